/*
 * Returns the telephony device ID through the application context; the platform requires the
 * phone-state permission for this call.
 */
package com.elrevia.sdtb2.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.elrevia.sdtb2.common.application.BaseApplication;

public class UUIDUtil {
    public static String getUUID(){
        TelephonyManager tm = (TelephonyManager) BaseApplication.sContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
}
