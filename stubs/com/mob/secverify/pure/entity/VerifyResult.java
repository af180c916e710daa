/*
 * Stand-in for SecVerify's verification result: the operator's token and the app's token, or
 * the error that stopped it.
 */
package com.mob.secverify.pure.entity;

public class VerifyResult {
    private final String operator;
    private final String operatorToken;
    private final String error;
    private String token;

    public VerifyResult(String operator, String operatorToken, String error) {
        this.operator = operator;
        this.operatorToken = operatorToken;
        this.error = error;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "VerifyResult{operator=" + operator + ", operatorToken=" + operatorToken + ", token=" + token + ", error=" + error + "}";
    }
}
