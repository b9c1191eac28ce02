/*
 * Shows the invite-for-gifts sharing screen. On creation it builds a ThirdPlatformSharePresenter
 * and requests invite info for the user's code behind a progress dialog. onGetInfoFinish receives
 * the reply, builds the invite link with client and user parameters, and sets that link with a
 * fixed title, description and image as the share content. Each share button passes the presenter
 * a platform index from 0 to 3, and the card-holder button opens StudentCardHolderActivity.
 * Activity results are forwarded to the presenter, and onDestroy cancels the request and releases
 * the presenter.
 */
package com.cyrevel.wisdom.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.config.ApplicationConfig;
import com.cyrevel.wisdom.entry.GetInviteInfoEntry;
import com.cyrevel.wisdom.presenter.ThirdPlatformSharePresenter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @describe 邀请有礼分享界面
 */
public class StudentShareForPresentsActivity extends BaseActivity implements View.OnClickListener, GetInviteInfoEntry.GetInviteInfoListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;

    @BindView(R.id.share_to_qq)
    ImageView shareToQq;

    @BindView(R.id.share_to_qq_zone)
    ImageView shareToQqZone;

    @BindView(R.id.share_to_wx)
    ImageView shareToWx;

    @BindView(R.id.share_to_wx_circle)
    ImageView shareToWxCircle;

    @BindView(R.id.card_holder)
    ImageView cardHolder;

    /**
     * Holds the built link only after a successful reply with a non-empty url. Until then it is
     * empty and setShareParams has not run.
     */
    private String inviteUrl = "";
    private static final String share_title = "智趣园邀请有礼";
    private static final String share_description = "邀请好友注册智趣园免费送VIP了，赶快来领取啊~";

    private ThirdPlatformSharePresenter thirdSharePresenter;
    private GetInviteInfoEntry getInviteInfoEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_share_for_presents_layout);
        ButterKnife.bind(this);
        initViews();
        bindClick();
    }

    private void initViews() {
        thirdSharePresenter = new ThirdPlatformSharePresenter(this);
        getInviteInfo();
    }

    private void getInviteInfo() {
        // The entry is created once and reused on later calls.
        if (getInviteInfoEntry == null) {
            getInviteInfoEntry = new GetInviteInfoEntry(this, this);
        }
        String userCode = getUserModule().getUserCode();
        showProgressDialog(this, "正在加载数据，请稍后...");
        getInviteInfoEntry.getInviteInfo(userCode);
    }


    @Override
    public void onGetInfoFinish(String code, String msg, String url) {
        dismissProgressDialog();
        // A code of "0" counts as success, and any other code shows the returned message as a
        // toast. A success with an empty url only dismisses the dialog.
        if (code.equals("0")) {
            if (!TextUtils.isEmpty(url)) {
                inviteUrl = loadRequestUrl(url);
                thirdSharePresenter.setShareParams(share_title, share_description, inviteUrl, R.drawable.share_image);
                Log.v("test", inviteUrl);
            }
        } else {
            CommonUtils.showShortToast(this, msg);
        }
    }

    /**
     * Joins urlBase and each parameter with "&". For example, base "B" with the five fixed entries
     * plus userId and operatorId gives "B&" followed by seven "key=value" pairs separated by "&".
     * The order follows HashMap iteration, so it is unspecified, and values are concatenated as
     * they are.
     */
    private String loadRequestUrl(String urlBase) {
        Map<String, Object> params = new HashMap<>();

        params.put("clientVersion", ApplicationConfig.getPackageVersion(this));
        params.put("clientPackage", ApplicationConfig.getPackageName(this));
        params.put("systemVersion", ApplicationConfig.getAndroidVersion());
        params.put("appType", "android");
        params.put("version", "1.0");

        // Concatenating with "" turns the id into a string whatever its type.
        String userId = getUserModule().getUserId() + "";
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
            params.put("operatorId", userId);
        }

        String url;
        if (params.entrySet().size() > 0) {
            url = urlBase + "&";
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                url += (entry.getKey() + "=" + entry.getValue());
                // Checking hasNext before appending keeps a trailing "&" off the last pair.
                if (iter.hasNext()) {
                    url = url + "&";
                }
            }
        } else {
            url = urlBase;
        }
        return url;
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        shareToQq.setOnClickListener(this);
        shareToQqZone.setOnClickListener(this);
        shareToWx.setOnClickListener(this);
        shareToWxCircle.setOnClickListener(this);
        cardHolder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.share_to_qq:
                // Indices are 0 for shareToQq, 1 for shareToQqZone, 2 for shareToWx and 3 for
                // shareToWxCircle. Each call is guarded because onDestroy sets the presenter to
                // null.
                if (thirdSharePresenter != null) {
                    thirdSharePresenter.shareToThirdPlatform(0);
                }
                break;
            case R.id.share_to_qq_zone:
                if (thirdSharePresenter != null) {
                    thirdSharePresenter.shareToThirdPlatform(1);
                }
                break;
            case R.id.share_to_wx:
                if (thirdSharePresenter != null) {
                    thirdSharePresenter.shareToThirdPlatform(2);
                }
                break;
            case R.id.share_to_wx_circle:
                if (thirdSharePresenter != null) {
                    thirdSharePresenter.shareToThirdPlatform(3);
                }
                break;
            case R.id.card_holder:
                openActivity(StudentCardHolderActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaching this activity is passed to the presenter with its request and
        // result codes unchanged.
        if (thirdSharePresenter != null) {
            thirdSharePresenter.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending entry and drops both references with the activity. The null checks
        // skip anything already released.
        if (getInviteInfoEntry != null) {
            getInviteInfoEntry.cancelEntry();
            getInviteInfoEntry = null;
        }
        if (thirdSharePresenter != null) {
            thirdSharePresenter.onDestroy();
            thirdSharePresenter = null;
        }
    }
}
