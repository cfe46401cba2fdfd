// Stand-in for io.rong.push.RongPushClient (RongCloud push SDK; no registry here serves it). Own code,
// written from the app's callers: checks that the manifest names the IM server (meta-data RONG_SERVER_URL).
package io.rong.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import io.rong.push.common.RongException;

public class RongPushClient {

    public static void checkManifest(Context context) throws RongException {
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RongException(e.getMessage());
        }
        if (info.metaData == null || TextUtils.isEmpty(info.metaData.getString("RONG_SERVER_URL"))) {
            throw new RongException("AndroidManifest.xml: application meta-data RONG_SERVER_URL missing");
        }
    }
}
