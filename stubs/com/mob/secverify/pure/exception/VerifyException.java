/*
 * Stand-in for SecVerify's public exception; its message is the error code's name or the cause's.
 */
package com.mob.secverify.pure.exception;

public class VerifyException extends Exception {
    public VerifyException(VerifyErr err) {
        super(err.name());
    }

    public VerifyException(VerifyErr err, Throwable cause) {
        super(err.name(), cause);
    }

    public VerifyException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public VerifyException(com.mob.secverify.exception.VerifyException e) {
        super(e.getMessage(), e);
    }
}
