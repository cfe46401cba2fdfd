/*
 * Callback fired when a topic item is clicked, carrying that item's data.
 */
package com.elrevia.sdtb2.zixuncenter.listener;

public interface TopicItemClickListener {
    void onClickListener(Object data);
}
