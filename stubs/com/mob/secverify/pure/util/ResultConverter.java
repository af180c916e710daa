/*
 * Stand-in for SecVerify's result converter: a result that carries the error.
 */
package com.mob.secverify.pure.util;

import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.mob.secverify.pure.exception.VerifyException;

public class ResultConverter {
    public static PreVerifyResult convertPreVerifyError(VerifyException e) {
        return new PreVerifyResult(OperatorCache.getInstance().getOperator(), e.getMessage());
    }

    public static VerifyResult convertVerifyError(VerifyException e) {
        return new VerifyResult(OperatorCache.getInstance().getOperator(), null, e.getMessage());
    }
}
