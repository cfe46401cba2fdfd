// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no registry
// here serves. Own code, written from the app's callers: pull-down refresh is the support library's
// SwipeRefreshLayout; load-more fires when the list inside can scroll no further down (at once when auto
// load-more is on, else on a pull up), once until finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // Fully qualified: inside this class the simple name means SwipeRefreshLayout.OnRefreshListener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mLoading = false;
    private RecyclerView mWatchedList;
    private float mDownY = Float.NaN;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The swipe gesture's refresh goes on to this layout's listener.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        // The list may sit deeper than the direct child, so ask the list itself.
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return canScrollVertically(-1);
            }
        });
    }

    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        setEnabled(enable);
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        mLoading = false;
        return this;
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadmore();
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Shows the refresh spinner and calls the refresh listener, as a pull down would.
     */
    public boolean autoRefresh() {
        if (!isEnabled() || isRefreshing()) {
            return false;
        }
        setRefreshing(true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    /**
     * Answers for the list inside, so that a refresh layout around this one sees the list's scroll state.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        View list = findList(this);
        return list != null && list.canScrollVertically(direction);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View list = findList(this);
        if (list instanceof RecyclerView && list != mWatchedList) {
            mWatchedList = (RecyclerView) list;
            mWatchedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Auto load-more: the list has been scrolled and has reached its end.
                    if (mEnableAutoLoadmore && recyclerView.canScrollVertically(-1)
                            && !recyclerView.canScrollVertically(1)) {
                        startLoadmore();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A pull up while the list can scroll no further down.
                if (mDownY - ev.getY() > mTouchSlop && !canScrollVertically(1)) {
                    mDownY = Float.NaN;
                    startLoadmore();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startLoadmore() {
        if (!mEnableLoadmore || mLoading || isRefreshing() || mLoadmoreListener == null) {
            return;
        }
        mLoading = true;
        mLoadmoreListener.onLoadmore(this);
    }

    private static View findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView || child instanceof AbsListView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View list = findList((ViewGroup) child);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
