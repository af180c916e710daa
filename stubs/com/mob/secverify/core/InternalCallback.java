/*
 * Stand-in for SecVerify's internal callback.
 */
package com.mob.secverify.core;

import com.mob.secverify.exception.VerifyException;

public interface InternalCallback {
    void onSuccess(Object o);

    void onFailure(VerifyException e);
}
