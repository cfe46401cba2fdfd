// Stand-in for com.umeng.socialize.PlatformConfig (Umeng share SDK; no registry here serves it). Own code,
// written from the app's callers: keeps each platform's keys.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<String, String[]> sKeys = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        sKeys.put("weixin", new String[]{appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sKeys.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setQQZone(String appId, String appKey) {
        sKeys.put("qzone", new String[]{appId, appKey});
    }
}
