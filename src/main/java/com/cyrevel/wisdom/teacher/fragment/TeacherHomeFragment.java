/*
 * Shows the teacher home tiles and decides whether to flag new activities. Once the views are
 * bound, the fragment requests recommended active content. onGetListFinish collects the ids of
 * topic items and raises a tip when any id is absent from ActivePopHistoryPreferences. activeIds
 * and hasNewTopic are shared with the activity tile's click, which records those ids so the same
 * topics stop raising the tip. The request is cancelled when the view is destroyed.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.ActiveCenterActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.ScheduleActivity;
import com.cyrevel.wisdom.cloud.TeacherStudyRecordActivity;
import com.cyrevel.wisdom.course.activity.TeacherCourseCatalogActivity;
import com.cyrevel.wisdom.entry.GetRecommendListEntry;
import com.cyrevel.wisdom.preferences.ActivePopHistoryPreferences;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherHomeWorkMainActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomeFragment extends BaseFragment implements View.OnClickListener, GetRecommendListEntry.GetRecommendListListener {

    @BindView(R.id.teacher_home_homework_view)
    AutoRelativeLayout teacherHomeHomeworkView;
    @BindView(R.id.teacher_home_course_view)
    AutoRelativeLayout teacherHomeCourseView;
    @BindView(R.id.teacher_home_schedule_view)
    AutoRelativeLayout scheduleView;
    @BindView(R.id.study_record_view)
    AutoRelativeLayout studyRecordsView;
    @BindView(R.id.teacher_home_activity_view)
    AutoRelativeLayout activityView;
    @BindView(R.id.teacher_home_prize_view)
    AutoRelativeLayout prizeView;

    /**
     * Created lazily on the first request and dropped in onDestroyView, so a recreated view builds
     * a new one.
     */
    private GetRecommendListEntry getRecommendListEntry;
    @BindView(R.id.new_active_tip)
    TextView activeTip;

    public static TeacherHomeFragment newInstance() {
        TeacherHomeFragment fragment = new TeacherHomeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private List<ResourceBean> resourceBeanList = new ArrayList<>();
    /**
     * Holds the ids of topic items from the latest non-empty result, kept as strings; the activity
     * tile stores exactly these in preferences.
     */
    private List<String> activeIds = new ArrayList<>();
    /**
     * True when at least one id in activeIds is not yet in preferences; it keeps its old value
     * when a result holds no topic items.
     */
    boolean hasNewTopic = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_home_layout, null, false);
        // Binding must come before initViews and bindClick, since both use the bound fields.
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        getRecommendList();
    }

    public void bindClick() {
        teacherHomeHomeworkView.setOnClickListener(this);
        teacherHomeCourseView.setOnClickListener(this);
        scheduleView.setOnClickListener(this);
        studyRecordsView.setOnClickListener(this);
        activityView.setOnClickListener(this);
        prizeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hands the view to the base class helper; per-tile dispatch happens in the onViewClick
        // override below.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.teacher_home_homework_view:
                openActivity(TeacherHomeWorkMainActivity.class);
                break;
            case R.id.teacher_home_course_view:
                openActivity(TeacherCourseCatalogActivity.class);
                break;
            case R.id.teacher_home_schedule_view:
                openActivity(ScheduleActivity.class);
                break;
            case R.id.study_record_view:
                openActivity(TeacherStudyRecordActivity.class);
                break;
            case R.id.teacher_home_activity_view:
                // Stores the ids and hides the tip first, so the next result with the same topics
                // finds them all recorded and leaves the tip hidden.
                if(hasNewTopic){
                    recordActiveTopicId();
                    activeTip.setVisibility(View.GONE);
                }
                openActivity(ActiveCenterActivity.class);
                break;
            case R.id.teacher_home_prize_view:
                // This tile only shows a short toast and opens no screen.
                CommonUtils.showShortToast(getActivity(), "敬请期待");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getRecommendListEntry != null) {
            getRecommendListEntry.cancelEntry();
            getRecommendListEntry = null;
        }
    }

    /* 获取推荐列表 */
    private void getRecommendList() {
        if (getRecommendListEntry == null) {
            getRecommendListEntry = new GetRecommendListEntry(getActivity(), this);
        }
        String userType = getUserModule().getUserType();
        // The two numeric arguments are sent as strings, built by concatenation into "1" and "20".
        getRecommendListEntry.getRecommendList("active", "", userType, 1 + "", 20 + "");
    }

    @Override
    public void onGetListFinish(String flag, String msg, List<ResourceBean> list) {
        // Only flag "0" is handled, and any other flag is ignored without feedback; a null or
        // empty list keeps the previous list and tip state.
        if (flag.equals("0")) {
            if (list == null || list.size() == 0) {
                return;
            }
            resourceBeanList = list;
            showNewActiveTopicTip();
        }
    }

    private void showNewActiveTopicTip(){
        // Cleared on each call, so activeIds reflects only the newest list; an item counts when
        // getProductType equals "topic", so topics with ids 5 and 9 give ["5", "9"].
        activeIds.clear();
        for(ResourceBean resourceBean:resourceBeanList){
            if(resourceBean.getProductType().equals("topic")){
                activeIds.add(resourceBean.getId()+"");
            }
        }
        // With no topic ids, returns early without touching hasNewTopic or the tip.
        if(activeIds.size()==0) {
            return;
        }
        hasNewTopic=false;
        // Stops at the first id missing from preferences: if 5 is stored and 9 is not, hasNewTopic
        // turns true on 9, and the tip and a toast appear.
        for(String s:activeIds){
            if(!ActivePopHistoryPreferences.hasSameActiveInList(getActivity(),s)){
                hasNewTopic = true;
                break;
            }
        }
        if(hasNewTopic){
            activeTip.setVisibility(View.VISIBLE);
            CommonUtils.showShortToast(getActivity(),"有新的活动啦!!!");
        }
    }

    private void recordActiveTopicId(){
        // Records every id from the last result, including those already stored.
        for(String s:activeIds){
            ActivePopHistoryPreferences.catchActiveId(getActivity(),s);
        }
    }
}
