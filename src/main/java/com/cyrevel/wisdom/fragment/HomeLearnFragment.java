/*
 * Drives the learning home tab. It inflates the layout, starts looping float animations on four
 * feature images plus the bezier view, and requests a recommendation list whose "topic" entries
 * decide whether a new-activity tip is shown. Taps on the homework, self-study, test and activity
 * images open their screens, and the homework and test screens are gated on the user's VIP flag.
 * The activity ids from the latest list are shared between the tip check and the tap handler. The
 * tap handler records those ids in ActivePopHistoryPreferences so they no longer count as new.
 * onDestroyView stops the animations and cancels the pending request.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.HomeBezierView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.anim.HomeRecycleFloatAnim;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.ActiveCenterActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.activity.StudentCourseCatalogActivity;
import com.cyrevel.wisdom.entry.GetRecommendListEntry;
import com.cyrevel.wisdom.preferences.ActivePopHistoryPreferences;
import com.cyrevel.wisdom.student.activity.HomeWorkMainActivity;
import com.cyrevel.wisdom.student.activity.StudentSelfTestingActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeLearnFragment extends BaseFragment implements View.OnClickListener, GetRecommendListEntry.GetRecommendListListener {

    @BindView(R.id.bezierView)
    HomeBezierView bezierView;

    @BindView(R.id.home_homework_image)
    ImageView homeHomeworkImage;
    @BindView(R.id.home_selfstudy_image)
    ImageView homeSelfstudyImage;
    @BindView(R.id.home_test_image)
    ImageView homeTestImage;
    @BindView(R.id.home_cloud_image)
    ImageView homeCloudImage;
    @BindView(R.id.home_activity_image)
    ImageView homeActivityImage;

    @BindView(R.id.new_active_tip)
    TextView activeTip;

    /**
     * Kept as fields so onDestroyView can stop each loop; the cloud image animates but gets no
     * click listener.
     */
    private HomeRecycleFloatAnim homeworkFloatAnim;
    private HomeRecycleFloatAnim selfstudyFloatAnim;
    private HomeRecycleFloatAnim testFloatAnim;
    private HomeRecycleFloatAnim cloudFloatAnim;

    /**
     * Holds the latest non-empty recommendation list; a failed or empty response leaves the
     * previous list in place.
     */
    private List<ResourceBean> resourceBeanList = new ArrayList<>();
    /**
     * Ids of the "topic" entries from resourceBeanList, as strings, rebuilt by each
     * showNewActiveTopicTip and written to preferences when the activity image is tapped.
     */
    private List<String> activeIds = new ArrayList<>();
    /**
     * True when at least one of activeIds is not yet recorded in preferences; it gates both the
     * tip and the recording on tap.
     */
    boolean hasNewTopic = false;

    public static HomeLearnFragment newInstance() {
        HomeLearnFragment fragment = new HomeLearnFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root element's layout_ attributes are not resolved against
        // container, and the view is not attached here.
        View rootView = inflater.inflate(R.layout.fragment_learn_layout, null, false);
        // Binding must come before initViews and bindClick, which use the bound fields and would
        // otherwise hit null views.
        ButterKnife.bind(this, rootView);
        initViews();
        bindClick();
        return rootView;
    }

    private void initViews() {
        homeworkFloatAnim = new HomeRecycleFloatAnim(homeHomeworkImage, 0);
        homeworkFloatAnim.startRecycleAnim();
        selfstudyFloatAnim = new HomeRecycleFloatAnim(homeSelfstudyImage, 1000);
        selfstudyFloatAnim.startRecycleAnim();
        testFloatAnim = new HomeRecycleFloatAnim(homeTestImage, 500);
        testFloatAnim.startRecycleAnim();
        cloudFloatAnim = new HomeRecycleFloatAnim(homeCloudImage, 1500);
        // Only the cloud animation overrides the duration pair and range; the other three keep
        // HomeRecycleFloatAnim's defaults.
        cloudFloatAnim.setDuration(4000, 8000);
        cloudFloatAnim.setRange(5.0f);
        cloudFloatAnim.startRecycleAnim();
        bezierView.start();
        // Runs on every onCreateView, so recreating the view fetches the list again.
        getRecommendList();
    }


    public void bindClick() {
        homeHomeworkImage.setOnClickListener(this);
        homeSelfstudyImage.setOnClickListener(this);
        homeTestImage.setOnClickListener(this);
        homeActivityImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Forwards to the base class helper; the routing by view id lives in onViewClick.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.home_homework_image:
                // Any value other than 1 counts as non-VIP, so the dialog is shown and no screen
                // opens.
                if (getUserModule().getIsVip() != 1) {
                    showVipDialog("该功能为VIP会员功能,请先开通VIP会员,是否要开通VIP会员？");
                    return;
                }
                openActivity(HomeWorkMainActivity.class);
                break;
            case R.id.home_selfstudy_image:
                openActivity(StudentCourseCatalogActivity.class);
                break;
            case R.id.home_test_image:
                if (getUserModule().getIsVip() != 1) {
                    showVipDialog("该功能为VIP会员功能,请先开通VIP会员,是否要开通VIP会员？");
                    return;
                }
                openActivity(StudentSelfTestingActivity.class);
                break;
            case R.id.home_activity_image:
                // Recording before opening means the same ids won't raise the tip on the next
                // fetch; the activity screen opens whether or not there was a new topic.
                if (hasNewTopic) {
                    recordActiveTopicId();
                    activeTip.setVisibility(View.GONE);
                }
                openActivity(ActiveCenterActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (homeworkFloatAnim != null) {
            homeworkFloatAnim.stopRecycleAnim();
            homeworkFloatAnim = null;
        }
        if (selfstudyFloatAnim != null) {
            selfstudyFloatAnim.stopRecycleAnim();
            selfstudyFloatAnim = null;
        }
        if (testFloatAnim != null) {
            testFloatAnim.stopRecycleAnim();
            testFloatAnim = null;
        }
        if (cloudFloatAnim != null) {
            cloudFloatAnim.stopRecycleAnim();
            cloudFloatAnim = null;
        }
        // Nulling the entry makes getRecommendList build a fresh one when the view is created
        // again.
        if (getRecommendListEntry != null) {
            getRecommendListEntry.cancelEntry();
            getRecommendListEntry = null;
        }
    }

    private GetRecommendListEntry getRecommendListEntry;

    /*
     * 获取推荐列表
     * */
    private void getRecommendList() {
        // Created lazily and reused across calls until onDestroyView clears it.
        if (getRecommendListEntry == null) {
            getRecommendListEntry = new GetRecommendListEntry(getActivity(), this);
        }
        String schoolLevel = getUserModule().getUserType();
        // Asks for the "active" type with the user type as school level, page "1" with 20 items,
        // all passed as strings.
        getRecommendListEntry.getRecommendList("active", "",
                schoolLevel, "" + 1, "" + 20);
    }

    @Override
    public void onGetListFinish(String resultCode, String message, List<ResourceBean> resourceList) {
        // Any code other than "0", a null list or an empty list returns early, leaving the stored
        // list and the tip unchanged.
        if (!resultCode.equals("0") || resourceList == null || resourceList.size() == 0) {
            return;
        }
        resourceBeanList = resourceList;
        showNewActiveTopicTip();
    }



    private void showNewActiveTopicTip() {
        activeIds.clear();
        for (ResourceBean bean : resourceBeanList) {
            if (bean.getProductType().equals("topic")) {
                activeIds.add(bean.getId() + "");
            }
        }
        // With no topic entries the method stops before touching hasNewTopic or the tip.
        if (activeIds.size() == 0) {
            return;
        }

        // Example: ids "7" and "9" with only "7" recorded set this to true at "9". If both were
        // recorded it stays false and the tip's visibility is left as it was.
        hasNewTopic = false;
        for (String activeId : activeIds) {
            if (!ActivePopHistoryPreferences.hasSameActiveInList(getActivity(), activeId)) {
                hasNewTopic = true;
                break;
            }
        }
        if (hasNewTopic) {
            activeTip.setVisibility(View.VISIBLE);
            CommonUtils.showShortToast(getActivity(), "有新的活动啦!!!");
        }
    }

    /**
     * Stores every id from the last list, not just the unseen ones, so all of them count as seen
     * afterwards.
     */
    private void recordActiveTopicId() {
        for (String activeId : activeIds) {
            ActivePopHistoryPreferences.catchActiveId(getActivity(), activeId);
        }
    }


}
