// Stand-in for com.umeng.socialize.PlatformConfig (Umeng share SDK; no registry here serves it). Own code,
// written from the app's callers. Sharing goes through Android's chooser, so no platform's keys are needed.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
