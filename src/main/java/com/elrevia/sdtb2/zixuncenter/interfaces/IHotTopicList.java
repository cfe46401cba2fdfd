/*
 * Callback for a hot topic list view to fill in its data.
 */
package com.elrevia.sdtb2.zixuncenter.interfaces;

public interface IHotTopicList {
    void onSetData();
}
