/*
 * Hosts a web page in a WebView and registers itself with the page's JavaScript as "MobileObjec",
 * so the page can ask for a share. The page calls share or shareNoAlert with a params string and a
 * JSON description. The JSON becomes the dataBean field, and a UI-thread step then shows either a
 * share dialog or an inline share panel. Choosing a platform first posts params to the server
 * through saveUserClockInfo. It then shares either a link through ThirdPlatformSharePresenter or
 * an image through ShareImgTool. Before loading, the start URL gains package, user id and app type
 * parameters, and the screen orientation is taken from that URL.
 */
package com.cyrevel.wisdom.structure.action;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseResponse;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.ThirdPlatformSharePresenter;
import com.cyrevel.wisdom.structure.base.BaseWebViewActivity;
import com.cyrevel.wisdom.structure.normal.dialog.ShowQQWXDialog;
import com.cyrevel.wisdom.structure.utils.ShareImgTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ActionClockActivity extends BaseWebViewActivity {

    private LinearLayout mLLShare;
    ThirdPlatformSharePresenter platformSharePresenter;
    private ShowQQWXDialog showQQWXDialog;
    /**
     * Last share description parsed from page JSON; each share or shareNoAlert call replaces it,
     * and showShare, showShareDialog and onShareClick all read it assuming such a call has already
     * happened.
     */
    private DataBean dataBean;
    private ShowQQWXDialog.WXTool wxTool;
    private String TAG = "ActionClockAct";
    /**
     * Raw params string from the latest JavaScript share call, sent unchanged to the server by
     * saveUserClockInfo.
     */
    private String params;
    private boolean isDialogShareShow;
    private View mLLActionBar;
    private boolean isLLShareShow;
    private boolean canClickWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate returns; because inMainThread returns true the page load is
        // only posted, so the presenter exists before any page script can call into this activity.
        platformSharePresenter = new ThirdPlatformSharePresenter(this);

    }

    /**
     * Runs before setContentView and before initData appends parameters, so the orientation
     * markers are searched in the raw intent URL: "orientation=2" asks for portrait,
     * "orientation=1" for landscape, and anything else leaves the orientation unchanged.
     */
    @Override
    protected void beforeLoad() {
        //修改屏幕方向
        String temp = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(temp)) {
            if (temp.contains("orientation=2")) {
                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (temp.contains("orientation=1")) {
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_action_clock;
    }

    @Override
    protected void onInitWebViewSuccess() {
        super.onInitWebViewSuccess();
        // Registered while the load of url is still waiting in the view's queue, so the first page
        // already sees the MobileObjec object.
        mWebView.addJavascriptInterface(this, "MobileObjec");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles only fill the bar when no title extra was given; two specific page
                // titles get a red bar, every other page a blue one.
                if (TextUtils.isEmpty(ActionClockActivity.this.title)) {
                    if (TextUtils.equals("年俗知多少", title) || TextUtils.equals("打卡日历", title)) {
                        mLLActionBar.setBackgroundColor(Color.parseColor("#d61f1a"));
                    } else {
                        mLLActionBar.setBackgroundColor(Color.parseColor("#44acf0"));
                    }
                    mTVTitle.setText(title);
                }

            }
        });
    }

    @Override
    protected boolean inMainThread() {
        // true makes the base class post loadUrl instead of calling it at once, which lets
        // onInitWebViewSuccess install the JavaScript interface and chrome client first.
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // super.initData has already read the intent extra; an empty or missing url is left as it
        // is.
        if (!TextUtils.isEmpty(url)) {
            url = getUrlWithPackage(url);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mLLShare = ((LinearLayout) findViewById(R.id.lin_share));
        // The inline share panel starts hidden and is shown only through shareNoAlert.
        mLLShare.setVisibility(View.GONE);
        mLLActionBar = findViewById(R.id.rel);
    }

    /**
     * Toggles the inline share panel in mLLShare, building the WXTool once and reusing it; for
     * image shares the QQ Zone option depends on ShareImgTool.isApplicationAvailable for the
     * "com.qzone" package, while link shares always show it.
     */
    private void showShare(boolean show) {
        if (show) {
            if (wxTool == null) {
                wxTool = new ShowQQWXDialog.WXTool(ActionClockActivity.this, mLLShare)
                        .setOnQQWXClickListener(new ShowQQWXDialog.WXTool.OnQQWXClickListener() {

                            @Override
                            public void onQQWXClick(int type) {
                                onShareClick(type);
                            }

                            @Override
                            public void onBGClick() {

                            }
                        }).showCancelButton(false);
            }
            if (DataBean.TYPE_IMG.equals(dataBean.getType())) {
                wxTool.showQQZone(ShareImgTool.isApplicationAvailable(this, "com.qzone"));
            } else {
                wxTool.showQQZone(true);
            }
            mLLShare.setVisibility(View.VISIBLE);
        } else {
            mLLShare.setVisibility(View.GONE);
        }
        isLLShareShow = show;
    }

    /**
     * Called by page JavaScript, which WebView runs off the UI thread, so the fields are set here
     * and the dialog is shown through runOnUiThread.
     */
    @JavascriptInterface
    public void share(String params, String json) {
        this.params = params;
        dataBean = new Gson().fromJson(json, DataBean.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showShareDialog();
            }
        });
    }

    /**
     * Same as share, but shows the inline panel instead of the dialog.
     */
    @JavascriptInterface
    public void shareNoAlert(String params, String json) {
        this.params = params;
        dataBean = new Gson().fromJson(json, DataBean.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showShare(true);
            }
        });
    }

    /**
     * The dialog is built once and reused, and its listener dismisses it after passing on the
     * chosen platform; image shares get no background dimming (0), other types a 0.3 dim.
     */
    private void showShareDialog() {
        if (showQQWXDialog == null) {
            showQQWXDialog = new ShowQQWXDialog(this)
                    .setOnQQWXClickListener(new ShowQQWXDialog.OnQQWXDialogClickListener() {
                        @Override
                        public void onQQWXClick(ShowQQWXDialog wxDialog, int type) {
                            onShareClick(type);
                            wxDialog.dismiss();
                        }
                    });

        }
        if (DataBean.TYPE_IMG.equals(dataBean.getType())) {
            showQQWXDialog.getWindow().setDimAmount(0);
            showQQWXDialog.getWxTool().showQQZone(ShareImgTool.isApplicationAvailable(ActionClockActivity.this, "com.qzone"));
        } else {
            showQQWXDialog.getWindow().setDimAmount(0.3f);
            showQQWXDialog.getWxTool().showQQZone(true);
        }
        showQQWXDialog.show();
        isDialogShareShow = true;
    }

    /**
     * Any type other than TYPE_URL, null included, takes the image branch and shares
     * dataBean.getUrl() as an image; the server record is sent first, whatever the outcome of the
     * share.
     */
    private void onShareClick(int type) {
        saveUserClockInfo();
        if (DataBean.TYPE_URL.equals(dataBean.getType())) {
            platformSharePresenter.setShareParams(dataBean.getTitle(), dataBean.getDesc(), dataBean.getUrlWithPackage(), R.drawable.share_app_icon_image);
            platformSharePresenter.shareToThirdPlatform(type);
        } else {
            new ShareImgTool()
                    .setImg(dataBean.getUrl())
                    .setOnShareListener(new ShareImgTool.OnShareListener() {
                        @Override
                        public void onShareError(int requestCode, String msg) {
                            // requestCode 1 gets a fixed message saying image sharing only works
                            // with the QQ Zone app; other errors show the tool's own message.
                            if (requestCode == 1) {
                                ToastUtils.show("分享图片只支持分享到QQ空间APP!");
                            } else {
                                ToastUtils.show(msg);
                            }
                        }
                    })
                    .shareNet(ActionClockActivity.this, type);
        }
    }

    /**
     * Sends the current user id and params as an asynchronous request with empty callbacks, so the
     * outcome is neither shown to the user nor retried.
     */
    private void saveUserClockInfo() {
        Log.i(TAG, "saveUserClockInfo: " + params);
        try {
            URLEncoder.encode(params, "UTF-8");
            RetrofitRequest.getInstance()
                    .getNormalRetrofit()
                    .saveUserClockInfo(WisDomApplication.getInstance().getUserModule().getUserId(), params)
                    .enqueue(new BaseCallback<BaseResponse>() {
                        @Override
                        public void onFailed(int code, String failMsg) {

                        }

                        @Override
                        public void onSuccess(BaseResponse response) {

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }

    }

    @Override
    protected void onGoBack() {
        // Called after a WebView back step so the inline panel does not stay over the previous
        // page.
        showShare(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the presenter, since third-party share flows return through this
        // activity.
        platformSharePresenter.onActivityResult(requestCode, resultCode, data);
    }


    public static String getUrlWithPackage(String url) {
        String target = "clientPackage=" + CommonUtils.getPackageName(WisDomApplication.getInstance()) + "&userId=" + WisDomApplication.getInstance().getUserModule().getUserId() + "&appType=Android";
        return url.contains("?") ? (url + "&" + target) : (url + "?" + target);
    }

    /**
     * Shape of the page's share JSON; Gson fills the private fields type, url, title and desc by
     * name.
     */
    static class DataBean {
        public static final String TYPE_IMG = "image";
        public static final String TYPE_URL = "url";
        private String type;
        private String url;
        private String title;
        private String desc;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlWithPackage() {
            return ActionClockActivity.getUrlWithPackage(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            // An empty or missing title falls back to a fixed default title.
            return TextUtils.isEmpty(title) ? "学多多" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

}
