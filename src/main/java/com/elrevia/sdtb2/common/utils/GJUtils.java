/*
 * Tells whether a submitter ID equals the stored user ID; no stored ID reads as 0.
 */
package com.elrevia.sdtb2.common.utils;

public class GJUtils {

    /**
     * 判断此稿件是否属于本人的稿件
     * @param contentSubmiterID 稿件提交人ID
     */
    public static boolean isBelongSelfGJ(int contentSubmiterID){
        // A non-numeric stored ID throws NumberFormatException.
        Integer localUserID = Integer.parseInt((String) SPUtils.get(PersonMsgUtils.USERID, "0"));
        return localUserID == contentSubmiterID;
    }
}
