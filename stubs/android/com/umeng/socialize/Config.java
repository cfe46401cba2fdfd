// Stand-in for com.umeng.socialize.Config (Umeng share SDK; no registry here serves it). Own code, written
// from the app's callers.
package com.umeng.socialize;

public class Config {

    public static boolean DEBUG = false;
}
