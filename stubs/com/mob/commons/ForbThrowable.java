/*
 * Stand-in for the Mob SDK's error: the user refused the privacy policy.
 */
package com.mob.commons;

public class ForbThrowable extends Throwable {
    public ForbThrowable() {
        super("privacy policy refused");
    }
}
