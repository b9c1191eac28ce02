/*
 * Shows a resource's introduction page in a WebView and runs a confirm button whose action depends
 * on the resource's product type and expiry state. For "topic" resources it fetches the event
 * brief through GetClassBigEventByIdEntry and stores it from onGetEventFinish. Confirm then opens
 * ClassDynamicActivity with that brief. For "hmwk" resources confirm hands off to the host through
 * ActiveHomeWorkListener, with teachers and students taking different paths. The fragment is built
 * with newInstance so that onCreate can read resourceBean before onCreateView builds the views
 * from it.
 */
package com.cyrevel.wisdom.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.ClassDynamicActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetClassBigEventByIdEntry;

public class ActiveIntroduceFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, GetClassBigEventByIdEntry.GetClassBigEventByIdListener {


    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.web_view_progress_load)
    ProgressBar webViewProgress;
    /**
     * Read from the arguments in onCreate. initViews and onViewClick use it directly, so the
     * fragment expects a non-null bean under "ResourceBean".
     */
    private ResourceBean resourceBean;
    private GetClassBigEventByIdEntry getClassBigEventByIdEntry;
    /**
     * Stays null until a topic fetch returns state "0". Confirm checks it to choose between
     * opening ClassDynamicActivity and fetching again.
     */
    private EventBriefBean eventBriefBean;
    /**
     * Optional; when it is null, confirm on an "hmwk" resource does nothing.
     */
    private ActiveHomeWorkListener listener;

    /**
     * Stores the bean under the same "ResourceBean" key that onCreate looks up.
     */
    public static ActiveIntroduceFragment newInstance(ResourceBean resourceBean) {
        ActiveIntroduceFragment activeIntroduceFragment = new ActiveIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourceBean", resourceBean);
        activeIntroduceFragment.setArguments(bundle);
        return activeIntroduceFragment;
    }

    public void setListener(ActiveHomeWorkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
            // Reached only when the key exists but holds null. The toast is the only reaction, and
            // resourceBean stays null.
            if (resourceBean == null) {
                CommonUtils.showShortToast(getActivity(), "缺少必要参数");
                return;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_active_introduce_layout, null, false);
        // onTouch returns true, so the root view consumes every touch that reaches it instead of
        // leaving it unhandled.
        rootView.setOnTouchListener(this);
        // Binding must happen before initViews and initClick, because both use the bound fields.
        ButterKnife.bind(this, rootView);
        initViews();
        initClick();
        return rootView;
    }


    private void initViews() {
        // The page load and the topic fetch happen only when a link URL is present. Without one,
        // the WebView stays blank, and a topic's confirm fetches the event on demand.
        if (resourceBean.getLinkUrl() != null && !TextUtils.isEmpty(resourceBean.getLinkUrl())) {
            initWebview();
            webView.loadUrl(resourceBean.getLinkUrl());
            if ("topic".equals(resourceBean.getProductType())) {
                getClassBigEventById();
            } else if ("hmwk".equals(resourceBean.getProductType())) {

            }
        }
        // 0: open, 1: finished, 2: not started yet
        if (resourceBean.getIsExpire() != 0) {
            // Any non-zero expiry greys the button. Values 1 and 2 also change its text, and any
            // other non-zero value keeps the layout's text.
            confirmButton.setBackgroundResource(R.drawable.grey_rectangle_bg);
            if (resourceBean.getIsExpire() == 1) {
                confirmButton.setText("已结束");
            } else if (resourceBean.getIsExpire() == 2) {
                confirmButton.setText("即将开始");
            }
        }
    }

    @SuppressLint("NewApi")
    private void initWebview() {
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB ceiling for the app cache, which is kept in
        // the application's cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();

        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some insecure subresources. The setting
            // exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {

                // At 100 the bar hides. Any lower value shows it again if it was hidden, so a
                // later navigation brings the bar back after an earlier page finished.
                if (i == 100) {
                    webViewProgress.setVisibility(View.GONE);
                } else {
                    if (webViewProgress.getVisibility() == View.GONE)
                        webViewProgress.setVisibility(View.VISIBLE);
                }
                webViewProgress.setProgress(i);
            }
        });

        // Each override logs the URL and keeps the default behavior, except URL overriding and SSL
        // errors.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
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
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.v("shouldOverrideUrlLoading:" + url);
                // Web URLs stay inside this WebView; returning true marks them as handled after
                // loading them here. Any other scheme falls through to an external app.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and the selector leaves resolution to the action,
                // category and data alone. setSelector exists only from API 15.
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                // If no app handles the scheme, the failure is only logged. The method still
                // returns true, so the WebView never tries to load that URL itself.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.v("no activity for:" + url);
                }
                return true;

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the request, so a page with a certificate problem is not
                // shown.
                handler.cancel();
            }
        });
    }


    /**
     * Creates the entry once and reuses it. The progress dialog shown here is dismissed in
     * onGetEventFinish. The id travels as a string, e.g. 42 becomes "42".
     */
    private void getClassBigEventById() {
        if (getClassBigEventByIdEntry == null)
            getClassBigEventByIdEntry = new GetClassBigEventByIdEntry(getActivity(), this);
        int eventId = resourceBean.getProductId();
        showProgressDialog("正在加载，请稍后...");
        getClassBigEventByIdEntry.getClassBigEventById("" + eventId);
    }


    public void initClick() {
        backArrow.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * The back arrow walks the WebView history first. After following two links, two presses
     * return to the intro page and a third press reaches the activity's back handling. Confirm is
     * ignored unless the resource is open (isExpire 0).
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.confirm_button:
                if (resourceBean.getIsExpire() != 0) {
                    return;
                }
                if ("topic".equals(resourceBean.getProductType())) {
                    if (eventBriefBean != null) {

                        Bundle bundle = new Bundle();
                        bundle.putParcelable("EventBriefBean", eventBriefBean);
                        bundle.putBoolean("FromActive", true);
                        openActivity(ClassDynamicActivity.class, bundle);
                    } else {
                        getClassBigEventById();
                        CommonUtils.showShortToast(getActivity(), "正在加载数据，请稍后再试...");
                    }
                } else if ("hmwk".equals(resourceBean.getProductType())) {
                    // Only the exact value "teacher" takes the teacher path; every other user type
                    // is treated as a student.
                    if (getUserModule().getUserType().equals("teacher")) {
                        //教师
                        if (listener != null) {
                            listener.onOpenStudentChooseFragment();
                        }
                    } else {
                        //学生
                        if (listener != null) {
                            listener.onOpenHomeworkCatalog();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Clicks on the back arrow and confirm button are passed to onClickViewAnimal from
     * BaseFragment. onViewClick, also from BaseFragment, holds the per-view handling.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
        onClickViewAnimal(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Always dismisses the dialog shown by getClassBigEventById. State "0" stores the brief; any
     * other state shows errorInfo and leaves eventBriefBean unchanged.
     */
    @Override
    public void onGetEventFinish(String state, String errorInfo, EventBriefBean eventList) {
        dismissProgressDialog();
        if (state.equals("0")) {
            eventBriefBean = eventList;
        } else {
            CommonUtils.showShortToast(getActivity(), errorInfo);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Implemented by the host to open the teacher's student chooser or the student's homework
     * catalog from confirm.
     */
    public interface ActiveHomeWorkListener {
        void onOpenStudentChooseFragment();

        void onOpenHomeworkCatalog();
    }
}
