/*
 * Shows the signed-in user's name, school and avatar (a blurred background plus a plain image) and
 * opens an activity for taps on the avatar and four rows. onCreateView inflates the layout, binds
 * the views, registers on the default EventBus, fills the views from getUserModule() and wires the
 * clicks. onClick hands the view to onClickViewAnimal, and the switch in onViewClick picks the
 * activity. An UpdateUserInfoEventMessage with what 0 only sets needRefresh. The images are then
 * reloaded in the next onResume, which clears the flag.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.BitmapBlurHelper;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.BrowseHistoryActivity;
import com.cyrevel.wisdom.cloud.LocalFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.SelfTestRecordsActivity;
import com.cyrevel.wisdom.cloud.SettingActivity;
import com.cyrevel.wisdom.cloud.UserInfoActivity;
import com.cyrevel.wisdom.event.UpdateUserInfoEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherMineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.user_photo_bg)
    SimpleDraweeView userPhotoBg;
    @BindView(R.id.user_photo)
    SimpleDraweeView userPhoto;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_school)
    TextView userSchool;
    @BindView(R.id.self_test_records_view)
    RelativeLayout selfTestRecordsView;
    @BindView(R.id.local_resource_view)
    RelativeLayout localResourceView;
    @BindView(R.id.history_browse_view)
    RelativeLayout historyBrowseView;
    @BindView(R.id.setting_view)
    RelativeLayout settingView;
    /**
     * Starts false because initViews has just loaded current data; it is set by the event
     * subscriber and cleared once onResume reloads the images.
     */
    private boolean needRefresh = false;

    public static TeacherMineFragment newInstance() {
        TeacherMineFragment fragment = new TeacherMineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // With a null parent, the layout_ attributes on the XML root are not resolved against any
        // container.
        view = inflater.inflate(R.layout.fragment_teacher_mine_layout, null, false);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so when the view is recreated the fragment
        // registers again without a duplicate registration.
        EventBus.getDefault().register(this);
        initViews();
        bindClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the avatar after the user info was updated elsewhere
        if (needRefresh) {
            String url = getUserModule().getLogoUrl();
            ImageLoader.loadImageBlur(userPhotoBg, url, new BitmapBlurHelper().getBlurPostprocessor());
            ImageLoader.loadImage(userPhoto, url);
            needRefresh = false;
        }
    }

    private void initViews() {

        UserModule userModule = getUserModule();
        userName.setText(userModule.getUserName());
        userSchool.setText(userModule.getSchoolName());
        String url = userModule.getLogoUrl();
        // A null or empty url falls back to a local drawable for the background, while the
        // foreground avatar below is still given the url as it is.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadImageBlur(userPhotoBg, url, new BitmapBlurHelper().getBlurPostprocessor());
        } else {
            ImageLoader.loadDrawable(userPhotoBg, R.drawable.teacher_user_head_bg);
        }
        ImageLoader.loadImage(userPhoto, url);
    }


    public void bindClick() {
        userPhoto.setOnClickListener(this);

        selfTestRecordsView.setOnClickListener(this);
        localResourceView.setOnClickListener(this);
        historyBrowseView.setOnClickListener(this);
        settingView.setOnClickListener(this);
    }


    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    /**
     * The self-test row passes examSource "selfTest" in a Bundle to SelfTestRecordsActivity; the
     * other ids open their activities with no extras, and unknown ids do nothing.
     */
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.user_photo:
                openActivity(UserInfoActivity.class);
                break;
            case R.id.local_resource_view:
                openActivity(LocalFileActivity.class);
                break;
            case R.id.history_browse_view:
                openActivity(BrowseHistoryActivity.class);
                break;
            case R.id.setting_view:
                openActivity(SettingActivity.class);
                break;
            case R.id.self_test_records_view:
                Bundle bundle = new Bundle();
                bundle.putString("examSource", "selfTest");
                openActivity(SelfTestRecordsActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread. Only what 0 is handled, and it just sets the flag, leaving the view
     * updates to the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadUserInfoEventBus(UpdateUserInfoEventMessage message) {
        switch (message.getWhat()) {
            case 0:
                needRefresh = true;
                break;
            default:
                break;
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
