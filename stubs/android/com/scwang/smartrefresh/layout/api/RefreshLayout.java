// Stand-in for SmartRefreshLayout 1.0's com.scwang.smartrefresh.layout.api.RefreshLayout (no registry here
// serves it): the type the app's refresh and load-more listeners receive. The app calls nothing through it.
// Own code, written from the app's callers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
