/*
 * Runs the screen where a user posts a shared item, either a resource or a homework result, to a
 * circle. The static jumpActivity overloads pack the item into a ShareBean and start the activity
 * with it under the "share_bean" extra. onCreate reads that bean, fills the preview, and builds
 * one radio button per target circle; each button's tag holds the circle id. The share button
 * sends the selected tag, the bean's fields and the typed text in one request. If that request
 * succeeds, a second "forward" request is fired, a toast is shown and the screen closes.
 */
package com.cyrevel.wisdom.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseResponse;
import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.TagLayoutView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.TransUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.PostClassBigEventTopicEntry;
import com.cyrevel.wisdom.widget.StarView;

import java.util.ArrayList;
import java.util.List;

public class ShareToCircleActivity extends BaseActivity implements View.OnClickListener, PostClassBigEventTopicEntry.PostClassBigEventTopicListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.enter_content_edit_text)
    EditText contentEditText;

    /**
     * Created on the first share with this activity as its listener, and reused on later shares.
     */
    private PostClassBigEventTopicEntry shareResourceEntry;
    private String modelType = "";
    private String classId;
    private ShareBean mShareBean;
    /**
     * The checked circle button, whose string tag is sent as the circle id. initClass points it at
     * the first button, and onCheckedChanged keeps it in step with the user's choice.
     */
    private RadioButton mCurrentSelect;

    @BindView(R.id.resource_icon)
    SimpleDraweeView resourceIcon;
    @BindView(R.id.share_button)
    TextView shareButton;
    @BindView(R.id.resource_name)
    TextView resourceName;
    @BindView(R.id.resource_description)
    TextView resourceDescription;
    @BindView(R.id.resource_icon_view)
    AutoRelativeLayout resourceIconView;
    @BindView(R.id.tag_layout)
    TagLayoutView mTagLayoutView;
    /**
     * Every circle option in the order it was added, with the empty-tag default first.
     */
    private List<RadioButton> radioButtons;
    private final int TAG_SCHOOL_CIRCLE = -1;
    private final int TAG_CLASS_CIRCLE = -2;


    /**
     * Entry point used by the homework overload. The resource overload builds its own intent with
     * the same extra key.
     */
    public static void jumpActivity(Activity activity, ShareBean shareBean) {
        Intent intent = new Intent(activity, ShareToCircleActivity.class);
        intent.putExtra("share_bean", shareBean);
        activity.startActivity(intent);
    }

    /**
     * Turns a homework task into a ShareBean. The task's own record info wins over studentBean. If
     * both are null, the score is 0, the name and time are empty and userId is 0. For example, a
     * "written" task with correct rate 0.8 and score value 4.5 ends up with score 4.5.
     */
    public static void jumpActivity(Activity mActivity, HomeworkTaskInfoBean homeworkTaskInfoBean, HKStudentBean studentBean) {
        ShareBean bean = new ShareBean();
        bean.setResState(ShareBean.STATE_HOMEWORK);
        bean.setTitle(homeworkTaskInfoBean.getTitle());
        bean.setType(homeworkTaskInfoBean.getTaskType());
        bean.setModeType("hmwk");
        bean.setId(homeworkTaskInfoBean.getId());
        bean.setLogo(TransUtils.getLogo(homeworkTaskInfoBean.getTaskType()));
        double score = 0;
        String finishTime = "";
        String userName = "";
        int userId = 0;
        float presentScore = 0;
        if (homeworkTaskInfoBean.getStudentRecordInfo() != null) {
            score = homeworkTaskInfoBean.getStudentRecordInfo().getCorrectRate();
            userName = homeworkTaskInfoBean.getStudentRecordInfo().getUserName();
            finishTime = homeworkTaskInfoBean.getStudentRecordInfo().getUpdateTime();
            presentScore = homeworkTaskInfoBean.getStudentRecordInfo().getScoreValue();
            userId = homeworkTaskInfoBean.getStudentRecordInfo().getUserId();
        } else if (studentBean != null) {
            score = studentBean.getCorrectRate();
            userName = studentBean.getUserName();
            finishTime = studentBean.getUpdateTime();
            userId = studentBean.getUserId();
            presentScore = studentBean.getScoreValue();
        }
        // Written and oral homework is rated by score value instead of correct rate
        if ("written".equals(homeworkTaskInfoBean.getTaskType()) || "oral".equals(homeworkTaskInfoBean.getTaskType())
                || "oralObject".equals(homeworkTaskInfoBean.getTaskType()))
            score = presentScore;
        bean.setScore((float) score);
        bean.setTime(finishTime);
        bean.setOtherId(userId);
        // Builds JSON-shaped text by concatenation. userName "A", time "T" and score 0.8 give {
        // "userName" : "A", "time" : "T", "score" : 0.8}.
        bean.setObjectUrl("{  \"userName\" : \"" + userName + "\",  \"time\" : \"" + finishTime + "\",  \"score\" :  " + score + "}");
        bean.setIntroduce(TransUtils.getTextFromScore(homeworkTaskInfoBean.getTaskType(), score, false));
        jumpActivity(mActivity, bean);
    }

    /**
     * Falls back from product icon to product URL for the logo, and from product description to
     * remark for the introduce text, whenever the first is empty. otherId is left at the bean's
     * default.
     */
    public static void jumpActivity(Activity mActivity, ResourceBean resourceBean) {
        Intent intent = new Intent(mActivity, ShareToCircleActivity.class);
        ShareBean bean = new ShareBean();
        bean.setResState(ShareBean.STATE_RES);
        bean.setModeType("product");
        bean.setId(resourceBean.getId());
        bean.setLogo(TextUtils.isEmpty(resourceBean.getProductIcon()) ? resourceBean.getProductUrl() : resourceBean.getProductIcon());
        bean.setType(resourceBean.getProductType());
        bean.setIntroduce(TextUtils.isEmpty(resourceBean.getProductDesc()) ? resourceBean.getRemark() : resourceBean.getProductDesc());
        bean.setTitle(resourceBean.getProductName());
        intent.putExtra("share_bean", bean);
        mActivity.startActivity(intent);
    }

    /**
     * The order matters: views must be bound before anything touches them, and getExtra must fill
     * mShareBean before initView reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_circle_layout);
        ButterKnife.bind(this);
        getExtra();
        initView();
        initClass();
        bindClicks();
    }

    /**
     * Builds the circle choices. The first button always carries an empty tag and starts checked.
     * Teachers get one button per class from getClassInfoListNotSame, tagged with the class id as
     * a string. Other users get one class button only when their class id is neither 0 nor -1.
     */
    private void initClass() {
        UserModule module = getUserModule();
        if (radioButtons == null) {
            radioButtons = new ArrayList<>();
        }
        RadioButton radioButton = newRadioButton("", "学校圈");
        radioButtons.add(radioButton);
        // The listener is already attached, so this fires onCheckedChanged while mCurrentSelect is
        // still null. Nothing gets unchecked, and the listener sets mCurrentSelect itself.
        radioButton.setChecked(true);
        mTagLayoutView.addView(radioButton);
        mCurrentSelect = radioButton;
        if (module.isTeacher()) {
            List<ClassInfoBean> classInfoBeanList = module.getClassInfoListNotSame();
            if (classInfoBeanList != null && classInfoBeanList.size() > 0) {
                for (int i = 0; i < classInfoBeanList.size(); i++) {
                    ClassInfoBean classInfoBean = classInfoBeanList.get(i);
                    RadioButton classButton = newRadioButton(classInfoBean.getClassId() + "", classInfoBean.getClassName());
                    radioButtons.add(classButton);
                    mTagLayoutView.addView(classButton);
                }
            }
        } else {
            int classId = module.getClassId();
            if (classId != 0 && classId != -1) {
                RadioButton classButton = newRadioButton(classId + "", "班级圈");
                radioButtons.add(classButton);
                mTagLayoutView.addView(classButton);
            }
        }
        // Asks the tag layout to re-measure once all buttons have been added.
        mTagLayoutView.requestLayout();
    }

    /**
     * Inflates against mTagLayoutView for its layout params but does not attach the view; callers
     * add it. The tag is the circle id that shareResourceToCircle reads back.
     */
    private RadioButton newRadioButton(String tag, String text) {
        RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.check_box, mTagLayoutView, false);
        radioButton.setText(text);
        radioButton.setOnCheckedChangeListener(this);
        radioButton.setTag(tag);
        return radioButton;
    }

    /**
     * Precondition for initView: the launching intent must carry a ShareBean under "share_bean".
     */
    private void getExtra() {
        mShareBean = getIntent().getParcelableExtra("share_bean");
    }

    /**
     * Fills the preview for the resource and homework states only. The logo loads from the URL
     * string when it is non-empty, otherwise from the resource id. Both branches are cast to
     * Object so that one Glide load call accepts either.
     */
    private void initView() {
        if (mShareBean.getResState() == ShareBean.STATE_RES) {
            Glide.with(this).load(TextUtils.isEmpty(mShareBean.getLogo()) ? (Object) mShareBean.getLogoRes() : (Object) mShareBean.getLogo())
                    .apply(new RequestOptions().placeholder(R.drawable.default_book_image).error(R.drawable.default_book_image))
                    .into(resourceIcon);
            resourceName.setText(mShareBean.getTitle());
            resourceDescription.setText(mShareBean.getIntroduce());
        } else if (mShareBean.getResState() == ShareBean.STATE_HOMEWORK) {
            contentEditText.setHint("这么优秀的练习，分享给大家！");
            Glide.with(this).load(TextUtils.isEmpty(mShareBean.getLogo()) ? (Object) mShareBean.getLogoRes() : (Object) mShareBean.getLogo())
                    .apply(new RequestOptions().placeholder(R.drawable.default_book_image).error(R.drawable.default_book_image))
                    .into(resourceIcon);
            resourceName.setText("作业标题:" + mShareBean.getTitle());
            resourceDescription.setText(mShareBean.getIntroduce() + "\n完成时间:" + mShareBean.getTime());
            // The stars appear only for score-rated types, where getScore holds the score value
            // chosen in jumpActivity.
            if ("written".equals(mShareBean.getType()) || "oral".equals(mShareBean.getType())
                    || "oralObject".equals(mShareBean.getType())) {
                StarView starView = (StarView) findViewById(R.id.star_view);
                starView.setVisibility(View.VISIBLE);
                starView.setStar(mShareBean.getScore());
            }
        }
    }

    private void bindClicks() {
        shareButton.setOnClickListener(this);
        backArrow.setOnClickListener(this);
    }

    /**
     * Uses the trimmed text, or a default line per state when it is blank, as the post content.
     * The circle id comes from mCurrentSelect's tag. An otherId of -1 is sent as an empty string.
     */
    public void shareResourceToCircle() {
        if (shareResourceEntry == null) {
            shareResourceEntry = new PostClassBigEventTopicEntry(this, this);
        }
        int userId = getUserModule().getUserId();
        String content;

        if (!TextUtils.isEmpty(contentEditText.getText().toString().trim()))
            content = contentEditText.getText().toString().trim();
        else {
            content = mShareBean.getResState() == ShareBean.STATE_HOMEWORK ? "这么优秀的练习，分享给大家！" : "这个真是太棒了，你认为呢？";
        }
        showProgressDialog(this, "正在分享，请稍后...");
        RetrofitRequest.getInstance().getNormalRetrofit().shareToCircle(
                userId, (String)mCurrentSelect.getTag(), getUserModule().getSchoolId(),
                mShareBean.getModeType(), content,
                mShareBean.getId(),
                mShareBean.getTitle(),
                mShareBean.getType(),
                mShareBean.getIntroduce(),
                mShareBean.getLogo(),
                mShareBean.getObjectUrl(),
                mShareBean.getOtherId() == -1 ? "" : mShareBean.getOtherId() + "")
                .enqueue(new BaseCallback<ResourceBean>() {
                    @Override
                    public void onSuccess(ResourceBean data) {
                        // Records a "forward" against otherId, which is the student's user id for
                        // homework, unless it is 0; then the item id is used. Its result is
                        // ignored, and the toast and finish do not wait for it.
                        RetrofitRequest.getInstance().getNormalRetrofit().saveSourceEvalMap("forward",
                                mShareBean.getOtherId() != 0 ? mShareBean.getOtherId() : mShareBean.getId())
                                .enqueue(new BaseCallback<BaseResponse>(false) {
                                    @Override
                                    public void onSuccess(BaseResponse data) {

                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {

                                    }
                                });
                        dismissProgressDialog();
                        ToastUtils.show("分享成功!");
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure only the dialog is closed, so the user stays here and can
                        // retry.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Click actions for the back arrow and the share button are handled in onViewClick below.
     */
    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.share_button:
                shareResourceToCircle();
                break;

        }
    }

    /**
     * Does nothing.
     */
    @Override
    public void onPostFinish(String topicId, String name) {
    }

    /**
     * These buttons are not in a RadioGroup, so single selection is kept by hand. Example: the
     * default button is checked and the user taps a class button. The class button turns checked,
     * the default is unchecked with its listener detached so no second callback runs, and
     * mCurrentSelect becomes the class button. Tapping the checked button again leaves it checked,
     * since a RadioButton does not toggle off.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keep only one circle selected: uncheck the previous one without re-triggering this listener
        if (mCurrentSelect != null && mCurrentSelect != buttonView && isChecked) {
            mCurrentSelect.setOnCheckedChangeListener(null);
            mCurrentSelect.setChecked(false);
            mCurrentSelect.setOnCheckedChangeListener(this);
        }
        if (isChecked) {
            mCurrentSelect = (RadioButton) buttonView;
        }
    }
}
