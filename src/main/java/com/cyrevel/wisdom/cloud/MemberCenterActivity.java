/*
 * Shows a member-centre screen with a header and a WebView. The header shows the user's photo,
 * name and end time from getUserModule(). The WebView loads a URL that MemberCenterEntry builds
 * from the user code. The WebView client routes each navigation: weixin pay links go to an
 * external app, http(s) links are checked by the Alipay PayTask for order info and paid on a
 * worker thread, and all other schemes are dropped. The title-bar left view and the hardware back
 * key follow one rule: step back through web history if there is any, otherwise call
 * updateUserInformation() and finish. A page can also end the screen through the MobileObjec
 * JavaScript bridge.
 */
package com.cyrevel.wisdom.cloud;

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
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.MobileObjec;
import com.cyrevel.wisdom.config.ApplicationConfig;
import com.cyrevel.wisdom.entry.MemberCenterEntry;

import java.util.List;

public class MemberCenterActivity extends BaseActivity {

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
    @BindView(R.id.user_photo)
    SimpleDraweeView userPhoto;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.valid_time)
    TextView validTime;

    /**
     * Created on the first initViews() call; onDestroy cancels it and sets it back to null.
     */
    private MemberCenterEntry memberCenterEntry;

    /**
     * Entry page address; when it is null or empty, initViews loads no page.
     */
    private String originalUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center_layout);
        ButterKnife.bind(this);
        // Runs before the WebView has any history, so the left text shows the close label and the
        // separate close button is hidden.
        setTitleLeftView();
        initViews();
    }

    private void initViews() {
        if (memberCenterEntry == null)
            memberCenterEntry = new MemberCenterEntry(this);
        // The address is built from the current user's code.
        originalUrl = memberCenterEntry.getMemberCenterUrl(getUserModule().getUserCode());
        titleName.setText(getString(R.string.member_center));
        ImageLoader.loadImage(userPhoto, getUserModule().getLogoUrl());
        userName.setText(getUserModule().getUserName());
        // The label is joined to the raw end-time value with no formatting.
        validTime.setText("到期时间：" + getUserModule().getEndTime());

        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same rule as the hardware back key: with web history, go back one page
                // and refresh the left-view labels; on the first page, leave the screen.
                if (webview.canGoBack()) {
                    webview.goBack();
                    setTitleLeftView();
                } else {
                    updateUserInformation();
                    finish();
                }
            }
        });
        // The close button skips web history and leaves at once; setTitleLeftView shows it only
        // when there is history to skip.
        leftClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserInformation();
                finish();
            }
        });
        initWebview();
        // A null or empty address leaves the WebView blank.
        if (!TextUtils.isEmpty(originalUrl))
            webview.loadUrl(originalUrl);
    }

    private void setTitleLeftView() {
        // There are two states: with back history the left text reads back and close is shown;
        // without it the left text alone closes the screen.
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
        WebSettings settings = webview.getSettings();
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes of application cache, stored under the app's cache
        // directory set below.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachDir = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachDir);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // At 100 the page is done and the bar is hidden; any lower value re-shows a hidden
                // bar, so it reappears for the next page load.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);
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
                // Every page, the entry page included, updates the back/close state once it has
                // finished loading.
                setTitleLeftView();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtil.v("shouldInterceptRequest:" + url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // WebView cannot open the weixin scheme itself, so when the app is found the link
                // goes to the system with ACTION_VIEW. Otherwise the WebView steps back one page,
                // off the page that started the payment, and a toast is shown. Returning true in
                // both cases stops the WebView from loading the scheme.
                if (url.startsWith("weixin://wap/pay?")) {
                    if (isWeChatAppInstalled(MemberCenterActivity.this)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        if (webview.canGoBack()) {
                            webview.goBack();
                            setTitleLeftView();
                        }
                        CommonUtils.showShortToast(MemberCenterActivity.this, "您还未安装微信客户端");
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    final PayTask payTask = new PayTask(MemberCenterActivity.this);
                    // Non-empty order info means the URL is an Alipay H5 payment; any other web
                    // URL yields empty order info and is loaded in this WebView below.
                    final String orderInfo = payTask.fetchOrderInfoFromH5PayUrl(url);
                    if (!TextUtils.isEmpty(orderInfo)) {
                        System.out.println("paytask:::::" + url);
                        // h5Pay blocks until the payment ends, so it runs on its own thread. The
                        // return URL, if present, is loaded back on the UI thread because WebView
                        // calls must happen there.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("payTask:::" + orderInfo);
                                H5PayResultModel payResult = payTask.h5Pay(orderInfo, true);
                                // 支付宝返回该URL
                                if (!TextUtils.isEmpty(payResult.getReturnUrl())) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.loadUrl(payResult.getReturnUrl());
                                        }
                                    });
                                }
                            }
                        }).start();
                    } else {
                        //其他正常交易流程
                        view.loadUrl(url);
                    }
                    return true;
                }
                // Schemes that are neither weixin pay nor http(s) are swallowed: returning true
                // without acting means the page does not navigate.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so the page fails to load rather than
                // proceeding.
                handler.cancel();
            }
        });

        // Pages call this as MobileObjec.onPaySuccess(); bridge methods run on a WebView thread,
        // not the UI thread.
        webview.addJavascriptInterface(new MobileObjec() {
            @JavascriptInterface
            @Override
            public void onPaySuccess() {
                LogUtil.v("backMenberCenter");
                updateUserInformation();
                finish();
            }
        }, "MobileObjec");
    }

    @Override
    protected void onStop() {
        // The page reloads whenever the screen leaves the foreground, for example while the
        // payment app is open, so it shows fresh state when the user returns.
        webview.reload();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from rootView before destroy() is called on it.
        webview.clearCache(true);
        webview.clearHistory();
        rootView.removeView(webview);
        webview.destroy();
        if (memberCenterEntry != null) {
            memberCenterEntry.cancelEntry();
            memberCenterEntry = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both cases, so the default finish never runs; other keys go
        // to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webview.canGoBack()) {
                webview.goBack();
                setTitleLeftView();
            } else {
                updateUserInformation();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static, and replaced on every isWeChatAppInstalled call.
     */
    private static IWXAPI api; // 微信接口

    public boolean isWeChatAppInstalled(Context context) {
        // Two checks run in turn: the SDK's own install test, then a scan of installed packages
        // for the com.tencent.mm name, compared ignoring case. The method returns false only if
        // both fail.
        api = WXAPIFactory.createWXAPI(context, ApplicationConfig.WXPlatformAppId);
        Boolean isPaySupported = api.isWXAppInstalled();
        if (isPaySupported)
            return true;
        PackageManager manager = context.getPackageManager();
        // Flags 0 asks only for basic package info, which is enough to read packageName.
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        if (null != pkgList) {
            for (int i = 0; i < pkgList.size(); i++) {
                PackageInfo packageInfo = pkgList.get(i);
                if (packageInfo.packageName.equalsIgnoreCase("com.tencent.mm"))
                    return true;
            }
        }
        return false;
    }
}
