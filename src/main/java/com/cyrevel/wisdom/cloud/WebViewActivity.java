/*
 * Hosts one WebView page whose address comes from a ResourceBean in the launching Intent. The link
 * URL is preferred over the product URL, and the screen closes with a toast when both are empty.
 * onCreate reads the extras, wires the title bar, configures the WebView and its clients, then
 * loads the page, optionally adding client and user query parameters through loadRequestUrl. The
 * title bar's left label and close button follow the WebView's back history through
 * setTitleLeftView. Page JavaScript can call back into the activity through an object registered
 * as MobileObjec.
 */
package com.cyrevel.wisdom.cloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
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

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.bean.MobileObjec;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.config.ApplicationConfig;
import com.cyrevel.wisdom.student.activity.StudentSelfTestingActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WebViewActivity extends BaseActivity {

    @ViewInject(R.id.webview)
    private WebView webview;
    @ViewInject(R.id.webview_progress_load)
    private ProgressBar mProgressBar;
    @ViewInject(R.id.rootView)
    private FrameLayout rootView;
    @ViewInject(R.id.titlename)
    private TextView titleName;
    @ViewInject(R.id.lefttext_view)
    private LinearLayout leftView;
    @ViewInject(R.id.lefttext)
    private TextView leftText;
    @ViewInject(R.id.leftclose)
    private TextView leftClose;

    /**
     * Set only by getBundleExtras and stays null when the Intent carries no ResourceBean, which
     * onCreate treats like a missing address.
     */
    private ResourceBean resourceBean;

    private Handler handler = new Handler();

    /**
     * The address chosen in onCreate before any parameters are added. onPageFinished compares each
     * finished URL with it, so when parameters were appended the first loaded page no longer
     * matches it.
     */
    private String originalUrl = "";

    private boolean isFirstCreate = false;

    /**
     * Value of the orientation query parameter: 1 forces landscape, 2 forces portrait, and
     * anything else leaves the default.
     */
    private String orientation = "";

    /**
     * Defaults to true, so parameters are appended unless the LoadRequestUrl extra says otherwise.
     */
    private boolean loadRequestUrl = true;

    /**
     * Starts this screen with a ResourceBean holding only a link URL and a title, with parameter
     * appending switched off so the URL loads exactly as given. A null activity means nothing is
     * started.
     */
    public static void openActivity(Activity activity, String title, String linkUrl) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setLinkUrl(linkUrl);
        resourceBean.setProductName(title);
        bundle.putParcelable("ResourceBean", resourceBean);
        bundle.putBoolean("LoadRequestUrl", false);
        intent.putExtras(bundle);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        ViewUtils.inject(this);
        isFirstCreate = true;
        // Extras must be read before the address choice below and before the LoadRequestUrl check
        // at the end.
        getBundleExtras();

        // At creation the WebView has no history, so this shows the close label and hides the
        // separate close button.
        setTitleLeftView();
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through page history while any exists, otherwise leaves the screen.
                // The labels are refreshed right after stepping back.
                if (webview.canGoBack()) {
                    webview.goBack();
                    setTitleLeftView();
                } else {
                    finish();
                }
            }
        });
        leftClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        startAudioStopService();
        initWebview();
        // A non-empty link URL wins and the product URL is the fallback. With neither, the screen
        // closes before anything is loaded.
        if (resourceBean != null && resourceBean.getLinkUrl() != null && !TextUtils.isEmpty(resourceBean.getLinkUrl())) {
            originalUrl = resourceBean.getLinkUrl();
            titleName.setText(resourceBean.getProductName());
        } else if (resourceBean != null && resourceBean.getProductUrl() != null && !TextUtils.isEmpty(resourceBean.getProductUrl())) {
            originalUrl = resourceBean.getProductUrl();
            titleName.setText(resourceBean.getProductName());
        } else {
            CommonUtils.showShortToast(this, "缺少地址参数，无法打开");
            finish();
            return;
        }
        // For an address containing orientation=1, the screen is locked to landscape before the
        // first load.
        orientation = CommonUtils.getQueryString(originalUrl, "orientation");
        if (orientation.equals("1")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation.equals("2")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (loadRequestUrl) {
            webview.loadUrl(loadRequestUrl(originalUrl));
        } else {
            webview.loadUrl(originalUrl);
        }
    }

    /**
     * Shows a back label plus a separate close button while the WebView has history, and only a
     * close label otherwise.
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
        // JavaScript must stay enabled for the page to reach the MobileObjec bridge registered at
        // the end of this method.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        WebSettings webSettings = webview.getSettings();
        webSettings.setDomStorageEnabled(true);
        // The application cache is capped at 8 MB (1024 * 1024 * 8 bytes) and kept in the app's
        // cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // Mixed content mode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides when progress reaches 100 and reappears as soon as a new load
                // reports a lower value.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else if (mProgressBar.getVisibility() == View.GONE) {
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
                // Only pages whose URL differs from originalUrl refresh the title bar, so
                // navigating inside the page updates the back and close labels.
                if (!originalUrl.equals(url)) {
                    setTitleLeftView();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtil.v("shouldInterceptRequest:" + url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.v("shouldOverrideUrlLoading:" + url);
                // Web links are loaded inside this WebView and so join its back history. Other
                // schemes go to an outside app through a browsable VIEW intent. Both branches
                // return true, so the WebView never handles the URL by itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Component and selector are cleared so the system picks the handler from
                        // the data and browsable category alone.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show("您所打开的第三方App未安装！");
                    }
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        //mobileObjec要跟html中的一样
        webview.addJavascriptInterface(new MobileObjec() {

            // Called from page script: it refreshes the user information and closes this screen.
            @JavascriptInterface
            public void backMenberCenter() {
                LogUtil.v("backMenberCenter");
                updateUserInformation();
                finish();
            }

            // Opens the self-testing screen with a HomeIconBean carrying the test code and a
            // ResourceBean carrying the book id and name. bookid must be an integer string,
            // because Integer.parseInt throws otherwise.
            @JavascriptInterface
            public void goTest(String bookid, String bogeName, String testCode) {
                Bundle bundle = new Bundle();
                HomeIconBean iconBean = new HomeIconBean();
                iconBean.setTcode(testCode);
                iconBean.setTitle("模卷真题卷");
                bundle.putParcelable("HomeIconBean", iconBean);
                ResourceBean resourceBean = new ResourceBean();
                resourceBean.setBookId(Integer.parseInt(bookid));
                resourceBean.setProductName(bogeName);
                bundle.putParcelable("ResourceBean", resourceBean);
                openActivity(StudentSelfTestingActivity.class, bundle);
            }
        }, "MobileObjec");
    }

    @Override
    protected void onStop() {
        // The page is reloaded whenever the screen stops, so it is loaded afresh while hidden.
        webview.reload();
        super.onStop();
    }

    /**
     * Each key is read only when present. A missing ResourceBean leaves the field null, and a
     * missing LoadRequestUrl keeps the default of true.
     */
    private void getBundleExtras() {
        Intent mIntent = getIntent();
        Bundle bundle = mIntent.getExtras();
        if (null != bundle && bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
        }
        if (null != bundle && bundle.containsKey("LoadRequestUrl")) {
            loadRequestUrl = bundle.getBoolean("LoadRequestUrl");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstCreate) {
            isFirstCreate = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Cache and history are cleared, then the WebView is taken out of rootView before destroy,
        // so it is no longer in the view tree when torn down.
        super.onDestroy();
        webview.clearCache(true);
        webview.clearHistory();
        rootView.removeView(webview);
        webview.destroy();
    }

    /**
     * Appends client, system and user parameters to url and keeps any #fragment at the end. The
     * fragment is cut off first so the new parameters land in the query. The separator is ? or &,
     * depending on whether a query already exists, and each value is URI-encoded. Parameter order
     * follows HashMap iteration and is not fixed.
     */
    private String loadRequestUrl(String url) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clientVersion", ApplicationConfig.getPackageVersion(this));
        params.put("clientPackage", ApplicationConfig.getPackageName(this));
        params.put("systemVersion", ApplicationConfig.getAndroidVersion());
        params.put("appType", "android");
        params.put("version", "1.0");
        // userId and operatorId receive the same value, and both are added only when that text is
        // non-empty.
        String userId = getUserModule().getUserId() + "";
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
            params.put("operatorId", userId);
        }

        // The five fixed entries make size at least 5, so the separator branch below always runs.
        int size = params.entrySet().size();
        String fragment = "";
        int hashIndex = url.indexOf("#");
        if (hashIndex != -1) {
            fragment = url.substring(hashIndex);
            url = url.substring(0, hashIndex);
        }
        int index = url.indexOf("?");
        if (size > 0) {
            if (index == -1) {
                url = url + "?";
            } else {
                url = url + "&";
            }
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                url = url + (entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())));
                if (it.hasNext())
                    url += "&";
            }
        }
        return url + fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back walks the page history first. Only when no history remains does the
        // default handling close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Logs each download's details and passes its URL to whatever app handles a VIEW intent for
     * it.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }
    }
}
