/*
 * Callback a news row fires on click, passing the row's data and its view.
 */
package com.elrevia.sdtb2.zixuncenter.listener;

import android.view.View;

public interface ChannelDataItemClickListener {
    void onCallBackListener(Object data,View view);
}
