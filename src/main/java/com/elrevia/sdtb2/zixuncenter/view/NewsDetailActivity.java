/*
 * Shows one news article: the header comes from the MainBean.Data2Bean passed as "bean", and the
 * body is fetched by content ID through PNewsDetailActivity. init starts that request and fills
 * the header; the presenter answers through setWebViewData, which stores the share link, loads the
 * HTML into the WebView and installs its clients. The share button passes that link to ShareUtils,
 * and onActivityResult forwards results to UMShareAPI. When the activity gets a new Intent,
 * onNewIntent repeats the load for the new bean.
 */
package com.elrevia.sdtb2.zixuncenter.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.utils.DateUtil;
import com.elrevia.sdtb2.common.utils.ShareUtils;
import com.elrevia.sdtb2.common.view.BaseActivity;
import com.elrevia.sdtb2.zixuncenter.bean.ContentDetailsBean;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.interfaces.INewsDetailsActivity;
import com.elrevia.sdtb2.zixuncenter.presenter.PNewsDetailActivity;
import com.umeng.socialize.UMShareAPI;

import java.util.Arrays;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 新闻详情页
 */

@ContentView(R.layout.activity_news_detail)
public class NewsDetailActivity extends BaseActivity implements INewsDetailsActivity {

    @ViewInject(R.id.title)
    private TextView title;//新闻标题
    @ViewInject(R.id.tvTopTitle)
    private TextView tvTitle;//新闻还是删电头报
    @ViewInject(R.id.tv_date)
    private TextView date;//发布日期
    @ViewInject(R.id.tv_origin)
    private TextView origin;//发布来源
    @ViewInject(R.id.imgRight)
    private ImageView imgRight;
    @ViewInject(R.id.webView)
    private WebView mWebView;

    private PNewsDetailActivity mPNewsDetailActivity;
    private MainBean.Data2Bean bean;
    /**
     * Stays empty until setWebViewData stores Object2 from the response, so a share tapped before
     * then passes an empty link.
     */
    private String contentShareLink = "";

    @Override
    public void init() {
        super.init();
        mPNewsDetailActivity = new PNewsDetailActivity(this);
        bean = (MainBean.Data2Bean)getIntent().getSerializableExtra("bean");
        boolean isHead = getIntent().getBooleanExtra("isHead", false);
        // A missing "isHead" extra counts as false, which picks the sdtb title.
        tvTitle.setText(isHead ? getString(R.string.newsHead) : getString(R.string.sdtb));
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.drawable.ic_share_black_24dp);
        getWebViewData(bean.getContentID());
        setData(bean);
    }

    @Override
    public void setData(MainBean.Data2Bean bean) {
        title.setText(bean.getTitle());
        // The release date is made a String by concatenation before DateUtil.sortDate formats it,
        // and the time label goes in front.
        date.setText(getString(R.string.time)+ DateUtil.sortDate(bean.getReleaseData()+""));
        // A null origin shows "暂无". The whole label text is later reused as the share description.
        origin.setText(getString(R.string.origin)+(bean.getOrigin() == null ? "暂无":bean.getOrigin()));
        Log.i("NewsDetailActivityLog",bean.getContentID() + "");
    }

    @Override
    public void setWebView() {
        // JavaScript has to be on, or the javascript: URL loaded in onPageFinished would not run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every image at least as wide as the screen is set to screen.width minus 20, e.g.
                // a 1500-wide image on a 1080-wide screen becomes 1060, and its height shrinks by
                // the same ratio b. Narrower images are left as they are.
                String js = "var b;var oldWidth;var oldHeight;for(i = 0; i < document.images.length;i++) {" +
                        "oldWidth = document.images[i].width;" +
                        "oldHeight = document.images[i].height;" +
                        "if(oldWidth >= screen.width){" +
                        "document.images[i].width = screen.width - 20;" +
                        "b = oldWidth / document.images[i].width;" +
                        "document.images[i].height = oldHeight / b;" +
                        "}};";
                mWebView.loadUrl("javascript:" + js);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Defers to the default alert handling, so alerts behave as if no override
                // existed.
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    @Event({R.id.imgLeft, R.id.imgRight})
    private void onSetBackListener(View view){
        switch (view.getId()){
            case R.id.imgLeft:
                finish();
                break;
            case R.id.imgRight:
                ShareUtils shareUtils = ShareUtils.getInstance();
                // Shares the link from the response, the article title, the origin text as
                // displayed (label prefix included) and the logo image.
                shareUtils.onShare(NewsDetailActivity.this, shareListener, contentShareLink, bean.getTitle(), origin.getText().toString(), R.mipmap.logo_share);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets the results of the screens it opens through this forwarding. Without
        // it, share callbacks would not be delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getWebViewData(int contentID) {
        // Names and values are paired by position: one parameter "contentID" with the ID as text,
        // e.g. 42 becomes "42".
        mPNewsDetailActivity.getWebViewData(getString(R.string.getWebMessageByContentID),Arrays.asList("contentID"),Arrays.asList(contentID+""));
    }

    @Override
    public void setWebViewData(String msg) {
        // The response is JSON. Object holds the article HTML and Object2 the share link; both are
        // trimmed before use.
        ContentDetailsBean bean = new Gson().fromJson(msg,ContentDetailsBean.class);
        contentShareLink = bean.getObject2().trim();
        // Each `style="width` becomes `"width`, e.g. `<img style="width:600px">` turns into `<img
        // "width:600px">`, so inline widths no longer apply. Given with a base URL, the HTML is
        // taken as it is, so '#' and '%' in it stay text.
        mWebView.loadDataWithBaseURL(null, bean.getObject().trim().replace("style=\"width","\"width"), "text/html", "utf-8", null);
        // The clients are set again on every response, so the image resize script runs for each
        // loaded article.
        setWebView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing bean makes the header and the share title follow the new article.
        // contentShareLink keeps the previous link until the new response arrives.
        bean = (MainBean.Data2Bean)intent.getSerializableExtra("bean");
        getWebViewData(bean.getContentID());
        setData(bean);
    }
}
