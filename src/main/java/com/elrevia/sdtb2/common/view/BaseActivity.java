/*
 * A base activity that runs xUtils view injection in onCreate and then calls init. It also offers
 * a title setter for the top bar and a share listener that shows a toast with the outcome.
 */
package com.elrevia.sdtb2.common.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.utils.ShowToast;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.xutils.x;

/**
 * 带顶部栏（include_topbar）页面的基类：注入 @ContentView 布局、@ViewInject 和 @Event 后调用 init()
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 分享结果的提示
     */
    protected UMShareListener shareListener = new UMShareListener() {
        // The start of a share gets no feedback; only success and failure show a toast.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ShowToast.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ShowToast.show("分享失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before init, since subclasses use the injected views there.
        x.view().inject(this);
        init();
    }

    /**
     * 页面初始化，子类覆盖时先调用 super.init()
     */
    public void init() {
    }

    /**
     * 设置顶部栏标题
     */
    public void onSetTitle(String title) {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(title);
    }
}
