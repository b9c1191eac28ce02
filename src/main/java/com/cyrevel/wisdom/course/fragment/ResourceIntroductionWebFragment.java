/*
 * Shows the page at a resource's attach URL in a WebView, with a progress bar that follows the
 * load. The ResourceBean comes in through the newInstance arguments and is read in onCreate;
 * onCreateView configures the WebView and loads the URL, and setResourceBean can later swap in
 * another resource and reload. The WebViewClient keeps http and https links in the same view,
 * hands other schemes to the system and cancels on SSL errors. onDestroy clears and destroys the
 * WebView.
 */
package com.cyrevel.wisdom.course.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;

public class ResourceIntroductionWebFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.webview_progress_load)
    ProgressBar mProgressBar;

    private ResourceBean resourceBean;

    public static ResourceIntroductionWebFragment newInstance(ResourceBean resourceBean) {
        ResourceIntroductionWebFragment fragment = new ResourceIntroductionWebFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourceBean", resourceBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without this key resourceBean stays null, and initViews dereferences it, so the fragment
        // is expected to be created through newInstance.
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_resource_introduction_layout, null, false);
        ButterKnife.bind(this, rootView);
        initViews();
        bindClick();
        return rootView;
    }

    private void initViews() {

        initWebview();
        // Nothing is loaded when the URL is null or empty, and the WebView stays blank.
        if (resourceBean.getAttachUrl() != null && !TextUtils.isEmpty(resourceBean.getAttachUrl())) {
            webview.loadUrl(resourceBean.getAttachUrl());
        }
    }

    /**
     * Must be called after onCreateView, because it uses the bound webview.
     */
    public void setResourceBean(ResourceBean resourceBean) {
        this.resourceBean = resourceBean;
        if (this.resourceBean.getAttachUrl() != null && !TextUtils.isEmpty(this.resourceBean.getAttachUrl())) {
            webview.loadUrl(resourceBean.getAttachUrl());
        }
    }

    @SuppressLint("NewApi")
    private void initWebview() {
        webview.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webview.getSettings();
        webSettings.setDomStorageEnabled(true);
        // Caps the application cache at 8 MiB (1024 * 1024 * 8 = 8,388,608 bytes), stored in the
        // app's cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // Mixed content mode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //在进度条加载完毕前都一直显示
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完成的时候隐藏进度条
                } else {
                    // Shows the bar again when a new load begins after an earlier one hid it at
                    // 100.
                    if (mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);//更新进度条
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // These three overrides only log the URL and then keep the default behavior.
                LogUtil.v("onPageStarted:" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.v("onPageFinished:" + url);
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtil.v("shouldInterceptRequest:" + url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil.v("shouldOverrideUrlLoading:" + url);
                //点击网页里面的链接还是在当前的webview里跳转
                if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                    // URLs that are not http or https, such as app schemes, go to any activity
                    // that can view them; if none can, the failure is logged and the link is
                    // dropped.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtil.v("no activity for:" + url);
                    }
                    // Returning true tells the WebView not to load this URL itself.
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so the page fails to load instead of
                // going ahead.
                handler.cancel();
            }
        });
    }

    public void bindClick() {
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after the view is gone; the field still refers to the WebView bound in
        // onCreateView, which is cleared and then destroyed, so it must not be used afterwards.
        webview.clearCache(true);
        webview.clearHistory();
        webview.destroy();
    }
}
