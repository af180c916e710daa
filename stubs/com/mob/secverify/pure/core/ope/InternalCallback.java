/*
 * Stand-in for SecVerify's operator callback.
 */
package com.mob.secverify.pure.core.ope;

import com.mob.secverify.pure.exception.VerifyException;

public interface InternalCallback {
    void onSuccess(Object o);

    void onFailure(VerifyException e);
}
