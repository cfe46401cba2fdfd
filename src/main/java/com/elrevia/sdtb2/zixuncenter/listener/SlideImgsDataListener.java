/*
 * Callback that delivers slide image data as two separate URL lists plus an untyped Object
 * payload.
 */
package com.elrevia.sdtb2.zixuncenter.listener;

import java.util.List;

public interface SlideImgsDataListener {
    void onGetDataSuccessListener(List<String> urls, List<String> totalNewsUrl,
                                  Object data);
}
