// Stand-in for SmartRefreshLayout 1.0's com.scwang.smartrefresh.layout.listener.OnRefreshListener
// (no registry here serves it). Own code, written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
