/*
 * Lets the user rate and comment on a resource that arrives as a ResourceBean in the intent
 * extras. onCreate binds the views, reads the bean, shows the star row for resources that are not
 * ebooks, and registers this activity for clicks. onClick hands each view to the inherited
 * onClickViewAnimal, and onViewClick dispatches by id. A star tap updates currentStar, the score
 * labels and the star icons, then plays a short bounce; while the bounce runs, isAniming blocks
 * further star taps. Posting checks the comment length, sends it through a lazily created
 * SaveProductCommentEntry, and closes with RESULT_OK when onSaveCommentFinish reports code "0".
 */
package com.cyrevel.wisdom.course.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.SaveProductCommentEntry;

public class RemarkingResourceActivity extends BaseActivity implements View.OnClickListener, SaveProductCommentEntry.SaveProductCommentListener {

    public static final int RemarkingResourceRequest = 0x79;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.post_button)
    TextView postButton;
    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    @BindView(R.id.star3)
    ImageView star3;
    @BindView(R.id.star4)
    ImageView star4;
    @BindView(R.id.star5)
    ImageView star5;
    @BindView(R.id.score_text)
    TextView scoreText;
    @BindView(R.id.score_description_text)
    TextView scoreDescriptionText;
    @BindView(R.id.enter_comment_edit_text)
    EditText enterCommentEditText;
    @BindView(R.id.star_view)
    AutoLinearLayout starView;
    @BindView(R.id.separate_line)
    View separateLine;

    /**
     * Holds the most recent bounce animator; each star tap replaces it with a new one.
     */
    private ObjectAnimator beatAnimator;

    /**
     * Ordered star1 to star5, so index i is star number i + 1, which controlStars relies on.
     */
    private ImageView[] stars;
    /**
     * Starts at 5. A first tap on star5 therefore leaves the labels and icons unchanged and only
     * bounces, and a post without any tap sends score 5.
     */
    private int currentStar = 5;

    /**
     * Set true when a bounce starts and false when it ends; each star case returns early while it
     * is true.
     */
    private boolean isAniming = false;

    private ResourceBean resourceBean;
    private SaveProductCommentEntry saveProductCommentEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarking_resource_layout);
        ButterKnife.bind(this);
        // Must run before initView, which reads resourceBean's product type.
        getBundleExtras();
        initView(savedInstanceState);
        // Registered after ButterKnife.bind, so every view field is already set when its listener
        // is attached.
        bindClicks();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        // Reads the bean only under the key "ResourceBean". If the key is present but the bean is
        // null, the method shows a toast and returns.
        if (bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
            if (resourceBean == null) {
                CommonUtils.showShortToast(this, "缺少必要参数");
                return;
            }
        }
    }

    private void initView(Bundle savedInstanceState) {
        // Built after binding, so the array holds the bound star views rather than nulls.
        stars = new ImageView[]{star1, star2, star3, star4, star5};

        // The star row and the separator are made visible only for non-ebook resources.
        if (!resourceBean.getProductType().equals("ebook")) {
            starView.setVisibility(View.VISIBLE);
            separateLine.setVisibility(View.VISIBLE);
        }
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        postButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.star1:
                // Returning here ignores the tap completely while a bounce is running, so the
                // score cannot change mid-animation.
                if (isAniming) return;

                // The labels and icons are redrawn only when the rating changes, but the bounce
                // plays either way. The displayed score is twice the star count with one decimal,
                // so star1 shows "2.0" and star4 shows "8.0".
                if (currentStar != 1) {
                    currentStar = 1;
                    scoreText.setText("2.0");
                    scoreDescriptionText.setText("很差");
                    controlStars();
                }
                startStarBeatAnim(v);
                break;
            case R.id.star2:
                if (isAniming) return;

                if (currentStar != 2) {
                    currentStar = 2;
                    scoreText.setText("4.0");
                    scoreDescriptionText.setText("一般");
                    controlStars();
                }
                startStarBeatAnim(v);
                break;
            case R.id.star3:
                if (isAniming) return;

                if (currentStar != 3) {
                    currentStar = 3;
                    scoreText.setText("6.0");
                    scoreDescriptionText.setText("还可以");
                    controlStars();
                }
                startStarBeatAnim(v);
                break;
            case R.id.star4:
                if (isAniming) return;

                if (currentStar != 4) {
                    currentStar = 4;
                    scoreText.setText("8.0");
                    scoreDescriptionText.setText("很不错");
                    controlStars();
                }
                startStarBeatAnim(v);
                break;
            case R.id.star5:
                if (isAniming) return;

                if (currentStar != 5) {
                    currentStar = 5;
                    scoreText.setText("10.0");
                    scoreDescriptionText.setText("完美");
                    controlStars();
                }
                startStarBeatAnim(v);
                break;
            case R.id.post_button:
                String comment = enterCommentEditText.getText().toString().trim();
                // The check runs on trimmed text, so surrounding spaces do not count. For example,
                // "  nice  " trims to 4 characters and is rejected. length() counts UTF-16 chars,
                // so ten Chinese characters pass.
                if (TextUtils.isEmpty(comment) || comment.length() < 10) {
                    CommonUtils.showShortToast(this, "请输入评论内容,且不少于10个字");
                    return;
                }
                postComment();
                break;
        }
    }

    private void resetStars() {
        // Sets all five stars to the unselected image before controlStars selects a prefix.
        for (ImageView imageView : stars) {
            imageView.setImageResource(R.drawable.homework_star_unselect);
        }
    }

    private void controlStars() {
        resetStars();
        // Selects stars[0] through stars[currentStar - 1]. With currentStar = 3, stars 1 to 3 show
        // as selected and stars 4 and 5 stay unselected from resetStars.
        for (int i = 0; i < currentStar; i++) {
            stars[i].setImageResource(R.drawable.homework_star_select);
        }
    }

    /**
     * 点击后star动画
     */
    public void startStarBeatAnim(View view) {
        // The view moves from 0 up to -20 pixels and back to 0 over 200 ms. With the linear
        // interpolator, the top is reached at about 100 ms.
        beatAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -20, 0);
        beatAnimator.setDuration(200);
        beatAnimator.setInterpolator(new LinearInterpolator());
        beatAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                isAniming = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAniming = false;
            }


            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        beatAnimator.start();
    }

    public void postComment() {
        // Created once with this activity as both context and listener, then reused for later
        // posts.
        if (saveProductCommentEntry == null) {
            saveProductCommentEntry = new SaveProductCommentEntry(this, this);
        }

        // Numeric ids are turned into strings by concatenating them with an empty string.
        String userId = getUserModule().getUserId() + "";
        String resourceId = resourceBean.getId() + "";
        String content = enterCommentEditText.getText().toString().trim();
        // The score sent is the raw star count, 1 to 5, not the displayed 2.0 to 10.0 value. It
        // stays empty for ebooks.
        String score = "";

        // 电子教材的评论不带分数
        if (!resourceBean.getProductType().equals("ebook")) {
            score = currentStar + "";
        }

        // The dialog shown here is dismissed in onSaveCommentFinish, whatever the result code.
        showProgressDialog(this, "正在提交数据，请稍后...");
        saveProductCommentEntry.saveProductComment(userId, resourceId, score, content);
    }

    @Override
    public void onSaveCommentFinish(String resultCode, String resultMsg) {
        dismissProgressDialog();
        // Code "0" counts as success: the result is set to RESULT_OK for a caller waiting on this
        // screen, and the activity finishes. Any other code keeps the screen open and shows the
        // returned message.
        if (resultCode.equals("0")) {
            setResult(RESULT_OK);
            CommonUtils.showShortToast(this, "发表成功");
            finish();
        } else {
            CommonUtils.showShortToast(this, resultMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The entry is cancelled and released when the screen is destroyed. A later post would
        // have to create a new one.
        if (saveProductCommentEntry != null) {
            saveProductCommentEntry.cancelEntry();
            saveProductCommentEntry = null;
        }
    }
}
