/*
 * Base activity for web pages: onCreate runs beforeLoad, setContentView, initData, initView and
 * initWebView, loads url, then calls onInitWebViewSuccess, and subclasses override these steps.
 * http and https links stay inside the same WebView and are tracked in lastUrl. Other schemes go
 * to overrideUrlLoading, which blocks them by default. The back key and back button step back
 * through the WebView history and call onGoBack, and they finish the activity once there is no
 * history left.
 */
package com.cyrevel.wisdom.structure.base;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyrevel.wisdom.cloud.R;

public abstract class BaseWebViewActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "webViewActivity";

    protected WebView mWebView;
    public static final String WEB_VIEW_URL = "url";
    public static final String WEB_VIEW_TITLE = "title";

    protected TextView mTVTitle;
    protected String url;
    protected String title;

    protected String lastUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView needs the layout from setContentView, and initWebView needs the
        // mWebView that initView finds.
        beforeLoad();
        setContentView(getContentView());
        initData();
        initView();
        initWebView();
        // When true the load is posted to the WebView's queue, so it runs after onCreate returns
        // and therefore after onInitWebViewSuccess.
        if (inMainThread()) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(url);
                }
            });
        } else {
            mWebView.loadUrl(url);
        }
        onInitWebViewSuccess();
    }

    protected abstract void beforeLoad();

    protected int getContentView() {
        return R.layout.activity_base_web_view;
    }

    protected void initData() {
        url = getIntent().getStringExtra(WEB_VIEW_URL);
        title = getIntent().getStringExtra(WEB_VIEW_TITLE);
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    protected void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return BaseWebViewActivity.this.handleUrl(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, with no prompt to continue.
                handler.cancel();
            }
        });
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ((WebView) view).requestDisallowInterceptTouchEvent(true);
                // The parent is told not to intercept gestures, so scroll containers cannot take
                // them; returning false lets the WebView still handle the touch.
                return false;
            }
        });
    }

    /**
     * http and https URLs are loaded here and reported as handled (true), so they stay in this
     * WebView; any other scheme is left to overrideUrlLoading.
     */
    private boolean handleUrl(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            mWebView.loadUrl(url);
            lastUrl = url;
            return true;
        }
        return overrideUrlLoading(view, url);
    }

    /**
     * @return false继续处理, true拦截处理
     */
    public boolean overrideUrlLoading(WebView view, String url) {
        // Returning true by default means non-http schemes are swallowed unless a subclass
        // overrides this.
        return true;
    }

    protected void initView() {
        mWebView = ((WebView) findViewById(R.id.webview));
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        mTVTitle = ((TextView) findViewById(R.id.title));
        if (mTVTitle != null && !TextUtils.isEmpty(title)) {
            mTVTitle.setText(title);
        }


    }

    /**
     * Hook run right after a WebView history step back from the back key or back button.
     */
    protected abstract void onGoBack();

    /**
     * Stops, blanks and destroys the WebView, then nulls it so onDestroy skips a second destroy
     * and the null checks elsewhere see it as gone.
     */
    protected void finishActivity() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
            mWebView = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * 是否在主线程执行
     */
    protected boolean inMainThread() {
        return false;
    }

    protected void onInitWebViewSuccess() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                onGoBack();
            } else {
                finishActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                    onGoBack();
                } else {
                    finishActivity();
                }
                break;
        }
    }

    /**
     * 加载地址
     */
    public void loadUrl(String url) {
        // Does nothing for an empty URL or once the WebView is destroyed; it goes through
        // handleUrl, so non-http schemes still pass to overrideUrlLoading.
        if (!TextUtils.isEmpty(url) && mWebView != null) {
            handleUrl(mWebView, url);
        }
    }

    protected String getUrl() {
        return url;
    }

    /**
     * 返回事件
     *
     * @return 会是否消耗
     */
    protected boolean back() {
        // Unlike the back key and button, this neither calls onGoBack nor finishes; the caller
        // acts on a false result, and mWebView must still exist.
        boolean canGoBack = mWebView.canGoBack();
        if (canGoBack) {
            mWebView.goBack();
        }
        return canGoBack;
    }

}
