/*
 * Stand-in for SecVerify's internal exception.
 */
package com.mob.secverify.exception;

public class VerifyException extends Exception {
    public VerifyException(String message) {
        super(message);
    }
}
