/*
 * Serves as the base for the app's activities and ties their lifecycle to application-wide state.
 * onCreate registers the activity with the application's activity manager and applies the stored
 * practice font scale. onResume and onPause toggle isVisible, report to StatService and forward
 * the event to registered presenters. onDestroy reverses the registrations, clears the handler and
 * presenter list, and sets isDestroy. Helpers start activities without transition animation,
 * launch background services through intents, manage one reusable progress dialog, and run click
 * handling only after a view animation finishes.
 */
package com.cyrevel.wisdom.application;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mobstat.StatService;
import com.cyrevel.ui.ProgressCommonDialog;
import com.cyrevel.ui.autolayout.AutoLayoutConifg;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ViewAnimalOnClickUtils;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.MemberCenterActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.im.ViewAnimatorListener;
import com.cyrevel.wisdom.login.LoginActivity;
import com.cyrevel.wisdom.preferences.PracticeTextSizePreferences;
import com.cyrevel.wisdom.service.CheckAppUpdateService;
import com.cyrevel.wisdom.service.SaveOptLogInfoService;
import com.cyrevel.wisdom.service.UpdateUserInformationService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class BaseActivity extends FragmentActivity {

    /**
     * Presenters added through registerPersenter get onResume, onPause and onDestroy in
     * registration order; null entries are skipped. The list is cleared and set to null in
     * onDestroy.
     */
    private List<BasePresenter> presenterList = new ArrayList<>();

    private UpLoadFileListener upLoadFileListener;

    /**
     * This is false while a click animation runs, so further taps through onClickViewAnimal are
     * ignored until that animation ends.
     */
    private boolean canClickAniaml = true;

    /**
     * The 1.5 default is replaced in onCreate by the AutoLayoutConifg value.
     */
    protected float aspectRatio = 1.5f;
    protected DisplayMetrics displayMetrics;
    /**
     * Set to true as the last step of onDestroy; showProgressDialog checks it so the dialog is not
     * shown afterwards.
     */
    protected boolean isDestroy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aspectRatio = AutoLayoutConifg.getInstance().getAspectRatio();
        // Paired with popActivity in onDestroy, so the manager holds this activity only while it
        // is alive.
        WisDomApplication.getInstance().getActivityManager().pushActivity(this);
        // Runs inside super.onCreate, so a subclass inflating views after that call already gets
        // the scaled text metrics.
        initFontScale();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        StatService.onPause(this);
        handlePausePresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        StatService.onResume(this);
        WisDomApplication.getInstance().getSDFileManager();
        handleResumePresenter();
    }

    /**
     * True only between onResume and onPause.
     */
    private boolean isVisible = false;

    public boolean isVisible() {
        return isVisible;
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
        // This undoes registUpLoadBaseReceiver, so the application stops calling back into a
        // destroyed activity.
        if (upLoadFileListener != null) {
            WisDomApplication.getInstance().unregisterUpLoadStateChangeListener(upLoadFileListener);
            upLoadFileListener = null;
        }
        WisDomApplication.getInstance().getActivityManager().popActivity(this);
        if (uiHandler != null) {
            // A null token removes every pending message and callback, so a queued animalMessage
            // cannot reach initAnimal after destruction.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        displayMetrics = null;
        // Presenters get onDestroy before the list is emptied and dropped.
        handleDestroyPresenter();
        presenterList.clear();
        presenterList = null;
        isDestroy = true;
    }

    protected UserModule getUserModule() {
        return WisDomApplication.getInstance().getUserModule();
    }

    protected DisplayMetrics getDisplayMetrics() {
        // The metrics are computed on first use and cached until onDestroy clears them.
        if (displayMetrics == null) {
            displayMetrics = CommonUtils.getDisplayMetrics(this);
        }
        return displayMetrics;
    }

    public void registerPersenter(BasePresenter pre) {
        presenterList.add(pre);
    }

    protected void handleResumePresenter() {
        for (BasePresenter presenter : presenterList) {
            if (presenter != null) {
                presenter.onResume();
            }
        }
    }

    protected void handlePausePresenter() {
        for (BasePresenter presenter : presenterList) {
            if (presenter != null) {
                presenter.onPause();
            }
        }
    }

    private void initFontScale() {
        float fontScale = PracticeTextSizePreferences.getPracticeTextSize(this);
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = fontScale;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Text sizes in sp scale by scaledDensity. With fontScale 1.2 and density 3.0,
        // scaledDensity becomes 3.6, so 10sp text is drawn 36 px tall.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    protected void handleDestroyPresenter() {
        for (BasePresenter presenter : presenterList) {
            if (presenter != null) {
                presenter.onDestroy();
            }
        }
    }

    protected void openActivity(Class<?> c) {
        openActivity(c, null);
    }


    protected void openActivity(Class<?> c, Bundle bundle) {
        Intent intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Zero resource ids turn off the default enter and exit animations; finish does the same
        // when closing.
        overridePendingTransition(0, 0);
    }

    protected void openActivityForResult(Class<?> c, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * This is the what value that UIHandler handles by calling initAnimal.
     */
    protected static final int animalMessage = -1;
    protected UIHandler uiHandler = null;

    /**
     * The handler holds the activity only weakly, so queued messages do not keep a destroyed
     * activity reachable. On animalMessage it calls initAnimal if the activity still exists. It
     * then removes any other queued animalMessage, so several posts in a row lead to a single
     * call.
     */
    public static class UIHandler extends Handler {
        WeakReference<BaseActivity> mActivityReference;

        public UIHandler(BaseActivity mActivityReference) {
            this.mActivityReference = new WeakReference<>(mActivityReference);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == animalMessage) {
                BaseActivity activity = mActivityReference.get();
                if (activity != null) {
                    activity.initAnimal();
                }
                removeMessages(animalMessage);
            }
        }
    }

    /**
     * Subclasses override this to receive the click once onClickViewAnimal's animation has
     * finished.
     */
    protected void onViewClick(View view) {

    }

    protected void onClickViewAnimal(final View view) {
        if (!canClickAniaml) {
            return;
        }
        // Sequence: the animation start clears canClickAniaml, and the animation end sets it again
        // and then delivers the click to onViewClick.
        ViewAnimalOnClickUtils.startViewClickAnimal(view, new ViewAnimatorListener() {
            @Override
            public void onViewAnimatorStart() {
                canClickAniaml = false;
            }

            @Override
            public void onViewAnimatorEnd() {
                canClickAniaml = true;
                onViewClick(view);
            }
        });
    }

    /**
     * Subclass hook that UIHandler calls when an animalMessage is delivered.
     */
    protected void initAnimal() {

    }

    public void openLoginActicity() {
        openActivity(LoginActivity.class);
    }

    /**
     * A single dialog is created on first show, reused for later messages, and released by
     * dismissProgressDialog.
     */
    private ProgressCommonDialog dialog = null;

    public void showProgressDialog(Activity activity, String title) {
        // The activity argument is used only to create the dialog. If no dialog exists and the
        // activity is null, the call does nothing.
        if (dialog == null) {
            if (activity == null) {
                return;
            }
            dialog = new ProgressCommonDialog(activity, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(title);
        // Showing is skipped if the dialog is already visible or the activity is destroyed; the
        // message text is still updated.
        if (!dialog.isShowing() && !isDestroy) {
            dialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void updateUserInformation() {
        Intent intent = new Intent();
        intent.setClass(this, UpdateUserInformationService.class);
        // Any exception from startService is printed and swallowed, so the caller continues
        // without the update.
        try {
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存用户操作记录
     */
    public void saveUserActionInfo(String actionCode, String objectId, String objectType, String duration) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // actionCode is always put in the bundle. The other three values are added only when
        // non-empty, so the service finds them absent rather than blank.
        bundle.putString("actionCode", actionCode);
        if (!TextUtils.isEmpty(objectId)) {
            bundle.putString("objectId", objectId);
        }
        if (!TextUtils.isEmpty(objectType)) {
            bundle.putString("objectType", objectType);
        }
        if (!TextUtils.isEmpty(duration)) {
            bundle.putString("duration", duration);
        }
        intent.putExtras(bundle);
        intent.setClass(this, SaveOptLogInfoService.class);
        startService(intent);
    }

    /**
     * 检测app更新
     */
    public void checkAppUpdate(int updateState) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("UpdateState", updateState);
        intent.putExtras(bundle);
        intent.setClass(this, CheckAppUpdateService.class);
        try {
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is stored so onDestroy can unregister it.
     */
    public void registUpLoadBaseReceiver(UpLoadFileListener upLoadFileListener) {
        Log.v("test", "注册上传广播");
        this.upLoadFileListener = upLoadFileListener;
        WisDomApplication.getInstance().registerUpLoadStateChangeListener(upLoadFileListener);
    }

    public void showVipDialog(String message) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage(message);
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button opens the member center before closing the dialog. The cancel
                // button only closes it.
                openActivity(MemberCenterActivity.class);
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The decor view's window token hides the keyboard no matter which view currently has
        // focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 停止录音功能
     */
    public void startAudioStopService() {
        Log.v("test", "startAudioStopService");
        Intent intent = new Intent();
        intent.setAction("com.cyrevel.audiorecord.action.STOP");
        // Setting the package makes this action intent explicit to this app, so only its own
        // service receives the stop request.
        intent.setPackage(getPackageName());
        startService(intent);
        // The application's current MP3 file bean is cleared after the stop request is sent.
        WisDomApplication.getInstance().setMP3FileBean(null);
    }

}
