/*
 * Stand-in for a ShareSDK platform's user data.
 */
package cn.sharesdk.framework;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.UUID;

public class PlatformDb {
    private final String platform;
    private final HashMap<String, Object> data = new HashMap<>();

    PlatformDb(String platform) {
        this.platform = platform;
    }

    /**
     * In this stub the user fields are fixed strings built from the platform name plus a random
     * token, where ShareSDK gets them from the platform's sign-in.
     */
    HashMap<String, Object> authorize() {
        data.put("userID", platform + "-user");
        data.put("nickname", platform + " user");
        data.put("openid", platform + "-openid");
        data.put("unionid", platform + "-unionid");
        data.put("token", UUID.randomUUID().toString());
        return new HashMap<>(data);
    }

    public String getUserName() {
        return (String) data.get("nickname");
    }

    public String get(String key) {
        Object value = data.get(key);
        return value == null ? null : value.toString();
    }

    public String exportData() {
        return JSON.toJSONString(data);
    }
}
