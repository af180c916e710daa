/*
 * Stand-in for SecVerify's error codes: those this app uses.
 */
package com.mob.secverify.pure.exception;

public enum VerifyErr {
    C_NO_SIM,
    C_CELLULAR_DISABLED,
    C_UNSUPPORTED_OPERATOR,
    C_RESPONSE_DATA_ABNORMAL,
    C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR,
    C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR
}
