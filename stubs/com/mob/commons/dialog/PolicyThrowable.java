/*
 * Stand-in for the Mob SDK's error: no privacy grant was submitted.
 */
package com.mob.commons.dialog;

public class PolicyThrowable extends Throwable {
    public PolicyThrowable() {
        super("privacy policy not granted");
    }
}
