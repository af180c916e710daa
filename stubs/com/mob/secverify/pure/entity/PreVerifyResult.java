/*
 * Stand-in for SecVerify's pre-verification result: the operator, or the error that stopped it.
 */
package com.mob.secverify.pure.entity;

import com.alibaba.fastjson.JSONObject;

public class PreVerifyResult {
    private final String operator;
    private final String error;

    public PreVerifyResult(String operator, String error) {
        this.operator = operator;
        this.error = error;
    }

    public String toJson() {
        JSONObject json = new JSONObject(true);
        json.put("operator", operator);
        json.put("error", error);
        return json.toJSONString();
    }
}
