/*
 * Stand-in for SecVerify's public callback.
 */
package com.mob.secverify.pure;

import com.mob.secverify.pure.exception.VerifyException;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T result);

    public abstract void onFailure(VerifyException e);
}
