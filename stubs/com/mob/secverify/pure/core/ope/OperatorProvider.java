/*
 * Stand-in for an operator's one-key login, a sign-in service that is not rebuilt here: it
 * answers from the operator's login config.
 */
package com.mob.secverify.pure.core.ope;

import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;

import java.util.HashMap;
import java.util.UUID;

public abstract class OperatorProvider {
    private final String operator;
    private final HashMap config;

    protected OperatorProvider(String operator, HashMap config) {
        this.operator = operator;
        this.config = config;
    }

    public void preVerify(InternalCallback callback) {
        callback.onSuccess(new PreVerifyResult(operator, null));
    }

    public void verify(InternalCallback callback) {
        callback.onSuccess(new VerifyResult(operator, config.get("appId") + ":" + UUID.randomUUID(), null));
    }
}
