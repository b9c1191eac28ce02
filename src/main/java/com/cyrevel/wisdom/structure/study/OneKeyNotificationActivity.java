/*
 * Lists the students handed in by the caller as tags and offers two actions on them: one server
 * request that pushes a reminder to all of them, or a captured image of the list shared to QQ or
 * WeChat. jumpActivity packs the student list and a task id into the Intent, and onCreate reads
 * them back before building the tags. The share path goes from the button to ShowQQWXDialog, whose
 * click callback runs SaveViewBitmapAsyncTask on the scroll view and passes the saved file path to
 * ShareImgTool.
 */
package com.cyrevel.wisdom.structure.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseResponse;
import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.TagLayoutView;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.normal.async.SaveViewBitmapAsyncTask;
import com.cyrevel.wisdom.structure.normal.dialog.ShowQQWXDialog;
import com.cyrevel.wisdom.structure.utils.ShareImgTool;

import java.util.ArrayList;

/**
 * Acts as its own dialog listener, so the QQ or WeChat choice arrives in onQQWXClick.
 */
public class OneKeyNotificationActivity extends BaseActivity implements ShowQQWXDialog.OnQQWXDialogClickListener {

    @BindView(R.id.tag_layout)
    TagLayoutView mTagLayout;
    /**
     * Null when the Intent had no "data" extra; initView and both send actions check for that.
     */
    private ArrayList<HKStudentBean> mStudentBeans;
    /**
     * Built on the first share click and reused afterwards, so its settings and listener are
     * applied once.
     */
    private ShowQQWXDialog mShowQQWXDialog;
    private LoadingDialog mLoadingDialog;
    /**
     * Falls back to 0 when the Intent has no "task_id" extra, and is sent to the server as it
     * stands.
     */
    private int mTaskId;

    public static void jumpActivity(Context context, ArrayList<HKStudentBean> studentBeans, int taskId) {
        Intent intent = new Intent(context, OneKeyNotificationActivity.class);
        // Passed as a Serializable extra, so HKStudentBean must itself be serializable for the
        // list to survive the Intent.
        intent.putExtra("data", studentBeans);
        intent.putExtra("task_id", taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key);
        ButterKnife.bind(this);
        // Must run before initView, which reads mStudentBeans to build the tags.
        getExtra();
        initView();
        initData();
    }

    private void getExtra() {
        mStudentBeans = (ArrayList<HKStudentBean>) getIntent().getSerializableExtra("data");
        mTaskId = getIntent().getIntExtra("task_id", 0);
    }

    private void initView() {
        TextView tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        tvIntroduce.setText(Html.fromHtml("<font color = '#4e4e4e'>发送消息通知: </font>通过示例平台消息推送给未完成作业的学生.<br>" +
                "<font color = '#4e4e4e'>一键截图分享: </font>自动把未完成作业的学生名单截图,并一键分享给微信或着QQ."));
        // With a null or empty list no tags are added and the layout stays empty.
        if (mStudentBeans != null && mStudentBeans.size() > 0) {
            for (int i = 0; i < mStudentBeans.size(); i++) {
                // Inflated with attachToRoot false so it takes layout params from mTagLayout but
                // is attached by the explicit addView below.
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.text_1, mTagLayout, false);
                textView.setText(mStudentBeans.get(i).getUserName());
                mTagLayout.addView(textView);
            }
            mTagLayout.requestLayout();
        }
    }

    @OnClick({R.id.tv_send_wx_qq, R.id.tv_send_message, R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_wx_qq:
                // Only null is refused here; an empty list still opens the share dialog.
                if (mStudentBeans == null) {
                    ToastUtils.show("没有未完成的学生!");
                    return;
                }
                if (mShowQQWXDialog == null) {
                    mShowQQWXDialog = new ShowQQWXDialog(this);
                    mShowQQWXDialog.getWxTool().showCircle(false).showShareText(false);
                    mShowQQWXDialog.setOnQQWXClickListener(this);
                }
                mShowQQWXDialog.show();
                break;
            case R.id.tv_send_message:
                if (mStudentBeans == null) {
                    ToastUtils.show("没有未完成的学生!");
                    return;
                }
                // Joins the user ids with commas, e.g. ids 12 and 34 give "12,34,", which is
                // trimmed and wrapped to "[12,34]" before sending.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < mStudentBeans.size(); i++) {
                    stringBuilder.append(mStudentBeans.get(i).getUserId());
                    stringBuilder.append(",");
                }
                // The text is empty only for an empty list, in which case no request is made and
                // no loading dialog is shown.
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    if (mLoadingDialog == null) {
                        mLoadingDialog = new LoadingDialog(this);
                    }
                    mLoadingDialog.show();
                    // drop the trailing comma
                    stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
                    // The ids travel as one string shaped like a JSON array, together with
                    // mTaskId.
                    RetrofitRequest.getInstance().getNormalRetrofit().pushNoDoHmwkTips(mTaskId, "[" + stringBuilder.toString() + "]")
                            .enqueue(new BaseCallback<BaseResponse<UserModule>>() {
                                @Override
                                public void onSuccess(BaseResponse<UserModule> userModuleBaseResponse) {
                                    ToastUtils.show("消息通知推送成功!");
                                    mLoadingDialog.dismiss();
                                }

                                @Override
                                public void onFailed(int i, String s) {
                                    // Both outcomes dismiss the loading dialog; only success shows
                                    // a toast.
                                    mLoadingDialog.dismiss();
                                }
                            });
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }


    private void initData() {

    }

    @Override
    public void onQQWXClick(final ShowQQWXDialog dialog, final int type) {
        SaveViewBitmapAsyncTask task = new SaveViewBitmapAsyncTask(new SaveViewBitmapAsyncTask.OnSaveListener() {
            // Called when the bitmap save finishes; an empty path is treated as a failed save.
            @Override
            public void onSave(String path) {
                if (!TextUtils.isEmpty(path)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(path);
                    // Any type other than TYPE_QQ is shared as WeChat.
                    if (type == ShowQQWXDialog.WXTool.TYPE_QQ) {
                        new ShareImgTool().setImgList(list).share(OneKeyNotificationActivity.this, ShareImgTool.TYPE_QQ);
                    } else {
                        new ShareImgTool().setImgList(list).share(OneKeyNotificationActivity.this, ShareImgTool.TYPE_WX);
                    }
                } else {
                    ToastUtils.show("分享失败!请稍候再试");
                }
                // The dialog is dismissed whether sharing started or the save failed.
                dialog.dismiss();
            }
        });

        // Width and height are set explicitly so the captured image can be taller than the visible
        // scroll view.
        task.setViewWidth(findViewById(R.id.scroll_view).getWidth());
        task.setViewHeight(getHeight());

        task.execute(findViewById(R.id.scroll_view));
    }

    /**
     * Takes the larger of the scroll view's visible height and its content height, tag layout plus
     * the text view plus 20dp; e.g. tags 900px, text 100px and density 2 give 1040, which beats an
     * 800px scroll view. The int cast drops any fraction.
     */
    private int getHeight() {
        int height = findViewById(R.id.scroll_view).getHeight();
        float density = getResources().getDisplayMetrics().density;
        return Math.max((int) (mTagLayout.getHeight() + findViewById(R.id.text).getHeight() + density * 20), height);
    }
}
