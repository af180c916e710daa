/*
 * Stand-in for SecVerify's policy state: 0 once the privacy grant was submitted, 1 before.
 */
package com.mob.secverify.pure.util;

import com.mob.MobSDK;

public class PolicyConfig {
    public static int getStatus() {
        return Boolean.TRUE.equals(MobSDK.getPolicyGrant()) ? 0 : 1;
    }
}
