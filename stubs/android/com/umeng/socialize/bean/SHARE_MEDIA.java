// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share SDK; no registry here serves it). Own code,
// written from the app's callers: the platforms the app lists.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, QZONE, WEIXIN_CIRCLE
}
