/*
 * Request callback for the news center: an Object payload on success, a message String on failure.
 */
package com.elrevia.sdtb2.zixuncenter.listener;

public interface ZiXunCenterRequestListener {

    void onRequestSuccessListener(Object data);

    void onRequestFailureListener(String message);

}
