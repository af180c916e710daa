/*
 * Stand-in for a ShareSDK platform, a sign-in and share service that is not rebuilt here.
 * Authorising answers onComplete with the user data the platform keeps and is valid from then on.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public boolean isAuthValid() {
        return db.get("token") != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        HashMap<String, Object> user = db.authorize();
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, user);
        }
    }

    public PlatformDb getDb() {
        return db;
    }

    @Override
    public String toString() {
        return name;
    }
}
