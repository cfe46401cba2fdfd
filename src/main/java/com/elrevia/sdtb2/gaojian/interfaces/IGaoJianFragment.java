/*
 * Contract for the paged article list; onLoadData takes the same type and page values that
 * MGaoJianFragment sends to the server.
 */
package com.elrevia.sdtb2.gaojian.interfaces;

import com.elrevia.sdtb2.gaojian.bean.GJDataBean;

import java.util.List;

/**
 * 稿件
 */
public interface IGaoJianFragment {
    void init();
    void onDismissLoading();
    void onLoadData(int type, int page);
    void setAdapterData(List<GJDataBean.Data1Bean> data1Bean);
}
