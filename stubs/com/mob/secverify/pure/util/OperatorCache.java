/*
 * Stand-in for SecVerify's operator cache: the operator of the last check.
 */
package com.mob.secverify.pure.util;

public class OperatorCache {
    private static final OperatorCache instance = new OperatorCache();
    private volatile String operator = "UNKNOWN";

    public static OperatorCache getInstance() {
        return instance;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }
}
