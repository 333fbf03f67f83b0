/*
 * Shows one web page in a WebView, with the title and URL passed by start through the Intent
 * extras PAGE_TITLE and WEB_URL. onCreate binds views with ButterKnife, configures the WebView and
 * the LoadLayout, then loads the URL. WebClient moves the LoadLayout between its loading, success
 * and failure states, and the LoadLayout's refresh click reloads the page. onDestroy detaches and
 * destroys the WebView before unbinding the views.
 */
package com.selnora.carrier.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.ui.view.loadlayout.LoadLayout;
import com.selnora.carrier.ui.view.loadlayout.RefreshListener;
import com.selnora.carrier.utils.LogUtils;

public class WebPageActivity extends BaseActivity{
    private String url, title;

    @BindView(R.id.loadLayout_WebPageActivity)
    LoadLayout loadLayout;
    @BindView(R.id.wv_WebPageActivity)
    WebView wv;
    @BindView(R.id.tl_WebPageActivity)
    TitleLayout tl;
    private Unbinder unbinder;

    /**
     * Both extras are read back in initData, and null values pass through to the title and
     * loadUrl.
     */
    public static void start(Activity activity, String title, String url){
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("PAGE_TITLE", title);
        intent.putExtra("WEB_URL", url);
        activity.startActivity(intent);
    }

    private void initWebView(){
        loadLayout.setOnRefreshClickListener(new ReloadOnRefresh());
        loadLayout.onRetry();

        WebSettings settings;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only on API 21 and up, where the method exists. HTTPS pages will not load HTTP
            // subresources.
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);  //不允许混合内容
        }

        wv.setWebViewClient(new WebClient());

        settings = wv.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);     //布局
        //  启用JavaScript
        settings.setJavaScriptEnabled(true);

        settings.setBuiltInZoomControls(false); //缩放操作
        settings.setSupportZoom(false); //防止页面缩放
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载cache中的内容
    }

    private void initData(){
        url = getIntent().getStringExtra("WEB_URL");
        title  = getIntent().getStringExtra("PAGE_TITLE");
        tl.setTitleText(title);
        // Runs after initWebView, so the WebViewClient is in place when the first page starts
        // loading.
        wv.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        unbinder = ButterKnife.bind(this);
        // initWebView must come after ButterKnife.bind because it uses wv and loadLayout.
        initWebView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (wv != null) {
            // The client is removed first, so no page callbacks reach loadLayout during teardown.
            wv.setWebViewClient(null);
            wv.clearHistory();

            ((ViewGroup) wv.getParent()).removeView(wv);
            wv.destroy();
            wv = null;
        }
        // Unbinding also nulls loadLayout and tl; wv is already null by this point.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first moves through the WebView history. With no history the activity finishes,
            // and the key is still passed to super.
            if (wv.canGoBack()) {
                wv.goBack();// 返回前一个页面
                return true;
            } else
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private class WebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {     //网页加载完毕
            super.onPageFinished(view, url);
            LogUtils.warn("网页加载完毕");
            // Switches loadLayout to its success state on each finished load.
            loadLayout.showSuccess();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadLayout.showLoading("网页加载中");
            LogUtils.warn("开始加载网页");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {       //加载出错时
            super.onReceivedError(view, request, error);
            loadLayout.showLoadFailedText("网页加载失败");
            LogUtils.warn("网页加载失败");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {             //证书无效时不继续加载
            // Cancelling stops the load, so a page with a failing certificate is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {       //非http(s)链接交给系统处理
            // Any other scheme, such as tel: or mailto:, goes to an ACTION_VIEW intent. Returning
            // true keeps the WebView from loading it.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    // Otherwise allow the OS to handle it
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
            // Returning false lets the WebView load http and https links itself.
            return false;
        }
    }

    private class ReloadOnRefresh implements RefreshListener {          //加载/重试回调接口
        @Override
        public void onRefreshClick() {
            // Reloads the current page, which fires onPageStarted and shows the loading state
            // again.
            wv.reload();
        }
    }
}
