/*
 * Shows the self-testing menu: four entries (basic practice, English oral, exam, Chinese oral),
 * each an image plus a text label, positioned over a background scaled to the screen width at a
 * 1080 by 1920 aspect. onCreateView binds the views, sizes and places each one through
 * setViewLayoutParams, scrolls to the bottom and registers this fragment as the click listener of
 * every control. onClick hands each click to BaseFragment's onClickViewAnimal, and onViewClick,
 * overridden here, dispatches by view id. It either finishes the activity or forwards the choice
 * to the StudentSelfTestingListener, so setListener must be called first or entry taps do nothing.
 */
package com.cyrevel.wisdom.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

public class StudentSelfTestingMainFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.basic_practice_image)
    ImageView basicPracticeImage;
    @BindView(R.id.basic_practice_text)
    TextView basicPracticeText;
    @BindView(R.id.english_oral_practice_image)
    ImageView englishOralPracticeImage;
    @BindView(R.id.english_oral_practice_text)
    TextView englishOralPracticeText;
    @BindView(R.id.exam_image)
    ImageView examImage;
    @BindView(R.id.exam_text)
    TextView examText;
    @BindView(R.id.chinese_oral_practice_image)
    ImageView chineseOralPracticeImage;
    @BindView(R.id.chinese_oral_practice_text)
    TextView chineseOralPracticeText;
    @BindView(R.id.scrollview)
    ScrollView scrollView;

    /**
     * Both stay -1 until initViews; all ratio-based sizes in setViewLayoutParams depend on them
     * being set first.
     */
    private int backgroundWidth = -1, backgroundHeight = -1;
    /**
     * Null until setListener is called; onViewClick checks it, so taps on the four entries are
     * silently ignored while it is unset.
     */
    private StudentSelfTestingListener listener;


    /**
     * The arguments Bundle is empty; nothing in this class reads it back.
     */
    public static StudentSelfTestingMainFragment newInstance() {
        StudentSelfTestingMainFragment fragment = new StudentSelfTestingMainFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(StudentSelfTestingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the container; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_student_self_testing_layout, null, false);
        // Binding must come before initViews and bindClick, which both dereference the bound
        // fields.
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        backgroundWidth = CommonUtils.getDisplayMetricsWidth(getActivity());
        // Height keeps the 1080 by 1920 portrait aspect; multiplying before dividing keeps integer
        // precision, e.g. width 720 gives 720 * 1920 / 1080 = 1280.
        backgroundHeight = (backgroundWidth * 1920) / 1080;


        // Width and left margin scale by backgroundWidth, height and top margin by
        // backgroundHeight; at width 1080 this image becomes 432 by 499 at left 453, top 1171,
        // since each product is truncated to int.
        setViewLayoutParams(basicPracticeImage, 0.4, 0.26, 0.42, 0.61);
        setViewLayoutParams(basicPracticeText, 0.23, 0.06, 0.51, 0.58);

        setViewLayoutParams(englishOralPracticeImage, 0.31, 0.09, 0.21, 0.52);
        setViewLayoutParams(englishOralPracticeText, 0.34, 0.06, 0.2, 0.48);

        setViewLayoutParams(examImage, 0.3, 0.16, 0.53, 0.35);
        setViewLayoutParams(examText, 0.15, 0.06, 0.6, 0.3);

        setViewLayoutParams(chineseOralPracticeImage, 0.49, 0.2, 0.04, 0.09);
        setViewLayoutParams(chineseOralPracticeText, 0.34, 0.06, 0.15, 0.08);

        // post runs the scroll from the UI message queue after the new layout params have been
        // applied, so fullScroll sees the final content height and the menu opens scrolled to the
        // bottom.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Replaces the view's layout params with FrameLayout params, so the view's parent must be a
     * FrameLayout; the WRAP_CONTENT values are overwritten at once and every casted product is
     * truncated toward zero.
     */
    private void setViewLayoutParams(View view, double widthRatio, double heightRatio, double leftMarginRatio, double topMarginRatio) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int) (backgroundWidth * widthRatio);
        layoutParams.height = (int) (backgroundHeight * heightRatio);
        layoutParams.leftMargin = (int) (backgroundWidth * leftMarginRatio);
        layoutParams.topMargin = (int) (backgroundHeight * topMarginRatio);
        view.setLayoutParams(layoutParams);
    }


    /**
     * Image and text of each entry share this listener, so tapping either one reaches the same
     * case in onViewClick.
     */
    public void bindClick() {
        backArrow.setOnClickListener(this);
        basicPracticeText.setOnClickListener(this);
        basicPracticeImage.setOnClickListener(this);
        englishOralPracticeText.setOnClickListener(this);
        englishOralPracticeImage.setOnClickListener(this);
        examText.setOnClickListener(this);
        examImage.setOnClickListener(this);
        chineseOralPracticeText.setOnClickListener(this);
        chineseOralPracticeImage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks are routed through BaseFragment's onClickViewAnimal rather than dispatched
        // directly here.
        onClickViewAnimal(v);
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Catalog entries pass a type code (0 basic, 1 English oral, 2 Chinese oral) to
        // openSTCatalogChooseFragment, the exam entry has its own callback, and unknown ids fall
        // through to default with no effect.
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().finish();
                break;
            case R.id.basic_practice_text:
            case R.id.basic_practice_image:
                if (listener != null) {
                    // 0: basic practice catalog
                    listener.openSTCatalogChooseFragment(0);
                }
                break;
            case R.id.exam_text:
            case R.id.exam_image:
                if (listener != null) {
                    listener.openStudentExamChooseFragment();
                }
                break;
            case R.id.english_oral_practice_text:
            case R.id.english_oral_practice_image:
                if (listener != null) {
                    // 1: English oral practice catalog
                    listener.openSTCatalogChooseFragment(1);
                }
                break;
            case R.id.chinese_oral_practice_image:
            case R.id.chinese_oral_practice_text:
                if (listener != null) {
                    // 2: Chinese oral practice catalog
                    listener.openSTCatalogChooseFragment(2);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Implemented by the host that calls setListener; this fragment calls
     * openSTCatalogChooseFragment and openStudentExamChooseFragment from onViewClick.
     */
    public interface StudentSelfTestingListener {

        void openSTCatalogChooseFragment(int catalogTestingType);

        void openStudentExamChooseFragment();

        void openExamDetailChooseFragment(ResourcePackageBean resourcePackageBean);
    }
}
