/*
 * Stand-in for SecVerify's token manager: hands out a new token for each request, as Mob's
 * server would.
 */
package com.mob.secverify.core;

import java.util.UUID;

public class TokenManager {
    public void requestToken(boolean refresh, InternalCallback callback) {
        callback.onSuccess(UUID.randomUUID().toString());
    }
}
