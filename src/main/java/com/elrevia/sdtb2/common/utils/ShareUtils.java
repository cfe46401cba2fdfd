package com.elrevia.sdtb2.common.utils;

import android.app.Activity;

import com.elrevia.sdtb2.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享工具类
 * 使用umeng分享，支持QQ、微信、QQ空间、朋友圈
 */

public class ShareUtils {

    private static ShareUtils mShareUtils = new ShareUtils();

    public static ShareUtils getInstance() {
        return mShareUtils;
    }

    /**
     * app的分享
     * @param activity 或activity的上下文
     * @param umShareListener 监听器
     * @param targetUrlString 分享的app官网或 某条内容的url(稿件内容需再添加 id参数判断)
     * @param titleString 分享的头部
     * @param contentString 分享的内容
     * @param imageID 未使用，缩略图固定为logo_share
     */
    public void onShare(Activity activity, UMShareListener umShareListener,
                        String targetUrlString, String titleString, String contentString, Integer imageID){

        UMWeb web = new UMWeb(targetUrlString);//分享时的链接
        web.setTitle(titleString);//标题
        web.setThumb(new UMImage(activity, R.mipmap.logo_share));//缩略图
        web.setDescription(contentString);//描述

        new ShareAction(activity).withMedia(web).setDisplayList(SHARE_MEDIA.QQ,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).open();
    }

}
