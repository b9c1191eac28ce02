/*
 * Shows a purchase web page in a WebView and connects its payment flow to native apps. onCreate
 * binds the views, reads the starting URL from the launching Intent, sets up the title bar, and
 * configures the WebView before loading that URL. The WebViewClient sends weixin pay links to an
 * external app through an intent. It passes http(s) links to the Alipay PayTask, which either runs
 * an in-app payment on a worker thread or lets the page load normally. The close button and the
 * page's JavaScript onPaySuccess callback call updateUserInformation and then finish. The back
 * arrow and the hardware back key do the same only once the WebView history is exhausted.
 */
package com.cyrevel.wisdom.course.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.MobileObjec;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.config.ApplicationConfig;

import java.util.List;

public class ResourcePurchaseActivity extends BaseActivity {
    @BindView(R.id.lefttext)
    TextView leftText;
    @BindView(R.id.lefttext_view)
    LinearLayout leftView;
    @BindView(R.id.leftclose)
    TextView leftClose;
    @BindView(R.id.titlename)
    TextView titleName;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.webview_progress_load)
    ProgressBar mProgressBar;
    @BindView(R.id.rootView)
    FrameLayout rootView;

    /**
     * Static, so it is shared by all instances and replaced on every isWeChatAppInstalled call
     * with an API created for the current context.
     */
    private static IWXAPI api;
    /**
     * Starts as an empty string rather than null, so the isEmpty checks and the equals call in
     * onPageFinished still work when the Intent carries no PurchaseUrl.
     */
    private String originalUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_purchase_layout);
        // Views must be bound before setTitleLeftView and initViews, because both read webview.
        ButterKnife.bind(this);
        // Runs before initViews so originalUrl is set when the first load is decided. A finish()
        // here does not stop the rest of onCreate, but initViews then skips loading because the
        // URL is empty.
        getBundleExtras();
        setTitleLeftView();
        initViews();
    }

    /**
     * If the extras lack PurchaseUrl, originalUrl stays empty and the screen opens with nothing
     * loaded. Only a present but empty value triggers the toast and finish.
     */
    private void getBundleExtras() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null && mBundle.containsKey("PurchaseUrl")) {
            originalUrl = mBundle.getString("PurchaseUrl");
            if (TextUtils.isEmpty(originalUrl)) {
                CommonUtils.showShortToast(this, "缺少必要参数");
                finish();
            }
        }
    }

    private void initViews() {
        titleName.setText("资源购买");
        // The back arrow steps one page back in the WebView history and refreshes the title bar.
        // With no history left it behaves like the close button.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webview.canGoBack()) {
                    webview.goBack();
                    setTitleLeftView();
                } else {
                    updateUserInformation();
                    finish();
                }
            }
        });

        leftClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUserInformation();
                finish();
            }
        });

        // The WebView is configured before loadUrl so the clients and the MobileObjec bridge
        // already apply to the first page.
        initWebview();
        if (!TextUtils.isEmpty(originalUrl)) {
            webview.loadUrl(originalUrl);
        }
    }

    /**
     * While WebView history exists, shows a back label plus a separate close button; otherwise
     * shows only a close label. It is called after each goBack and page finish so the bar follows
     * the history.
     */
    private void setTitleLeftView() {
        if (webview.canGoBack()) {
            leftText.setText(getString(R.string.back));
            leftClose.setVisibility(View.VISIBLE);
        } else {
            leftText.setText("关闭");
            leftClose.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    private void initWebview() {
        webview.getSettings().setJavaScriptEnabled(true);
        WebSettings ws = webview.getSettings();
        ws.setDomStorageEnabled(true);
        // Application cache capped at 1024 * 1024 * 8 = 8,388,608 bytes, stored in the app's cache
        // directory.
        ws.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        ws.setAppCachePath(appCachePath);
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and shown again as soon as a later load reports less,
                // so it reappears for each navigation.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                }
                mProgressBar.setProgress(newProgress);
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.v("onPageStarted:" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.v("onPageFinished:" + url);
                super.onPageFinished(view, url);
                // The title bar is left as is when the starting URL finishes. After any other page
                // it is refreshed, so a back option appears once history exists.
                if (!originalUrl.equals(url)) {
                    setTitleLeftView();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only logs; returning the default response lets the WebView fetch each resource
                // itself.
                LogUtil.v("shouldInterceptRequest:" + url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // weixin pay links are never loaded in the WebView. If the app is present, an
                // ACTION_VIEW intent hands the URL to it. Otherwise the WebView steps back off the
                // page that issued the link and a toast is shown.
                if (url.startsWith("weixin://wap/pay?")) {
                    if (isWeChatAppInstalled(ResourcePurchaseActivity.this)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        if (webview.canGoBack()) {
                            webview.goBack();
                            setTitleLeftView();
                        }
                        CommonUtils.showShortToast(ResourcePurchaseActivity.this, "您还未安装微信客户端");
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // fetchOrderInfoFromH5PayUrl yields order info only for a payment URL it
                    // recognizes. Any other http(s) URL yields empty and falls through to a normal
                    // load in this same WebView.
                    PayTask task = new PayTask(ResourcePurchaseActivity.this);
                    final String orderInfo = task.fetchOrderInfoFromH5PayUrl(url);
                    if (!TextUtils.isEmpty(orderInfo)) {
                        System.out.println("paytask:::::" + url);
                        // h5Pay blocks until the payment completes, so it runs on a new thread.
                        // The returned page is loaded back on the UI thread because WebView calls
                        // must be made there.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("payTask:::" + orderInfo);
                                H5PayResultModel result = task.h5Pay(orderInfo, true);
                                if (!TextUtils.isEmpty(result.getReturnUrl())) {
                                    ResourcePurchaseActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.loadUrl(result.getReturnUrl());
                                        }
                                    });
                                }
                            }
                        }).start();
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }
                // Any other scheme is consumed without being loaded.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so that page does not load.
                handler.cancel();
            }
        });


        // Exposed to page JavaScript under the name MobileObjec. onPaySuccess is invoked on a
        // WebView background thread, not the UI thread.
        webview.addJavascriptInterface(new MobileObjec() {
            @Override
            @JavascriptInterface
            public void onPaySuccess() {
                LogUtil.v("backMenberCenter");
                updateUserInformation();
                finish();
            }
        }, "MobileObjec");
    }

    @Override
    protected void onStop() {
        // Every stop reloads the current page. This includes the case where a payment app opened
        // through the intent above takes the foreground, so the page is fetched again before the
        // user returns.
        webview.reload();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCache(true) also deletes the on-disk cache files. The WebView is detached from
        // rootView before destroy() is called.
        webview.clearCache(true);
        webview.clearHistory();
        rootView.removeView(webview);
        webview.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and consumes the key. With no history left,
        // the activity finishes and the key is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
                setTitleLeftView();
                return true;
            } else {
                updateUserInformation();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isWeChatAppInstalled(Context context) {
        // The SDK check runs first. If it reports no app, the installed package list is scanned
        // for the com.tencent.mm package name, compared case-insensitively.
        api = WXAPIFactory.createWXAPI(context, ApplicationConfig.WXPlatformAppId);
        if (api.isWXAppInstalled()) {
            return true;
        }
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> pakageinfos = pManager
                .getInstalledPackages(0);
        if (pakageinfos != null) {
            for (int i = 0; i < pakageinfos.size(); i++) {
                String packageName = pakageinfos.get(i).packageName;
                if (packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
