/*
 * Base fragment with shared helpers for screens. It starts activities with no transition, keeps
 * one reusable progress dialog and gates clicks behind a click animation. It starts background
 * services for user info updates, action logging and stopping audio recording. It also holds an
 * upload listener that onDestroy unregisters from the application. The helpers that start
 * activities, services or dialogs return early when getActivity() is null.
 */
package com.cyrevel.wisdom.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.cyrevel.ui.ProgressCommonDialog;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ViewAnimalOnClickUtils;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.MemberCenterActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.im.ViewAnimatorListener;
import com.cyrevel.wisdom.service.SaveOptLogInfoService;
import com.cyrevel.wisdom.service.UpdateUserInformationService;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 所有界面Fragment的基类，提供与BaseActivity相同的公共操作
 */
public class BaseFragment extends Fragment {

    /**
     * Only one listener is held; a second registUpLoadBaseReceiver call replaces this reference,
     * so only the latest listener is unregistered in onDestroy.
     */
    private UpLoadFileListener upLoadFileListener;
    /**
     * Cleared when a click animation starts and set again when it ends.
     */
    private boolean canClickAniaml = true;
    protected DisplayMetrics displayMetrics;
    private ProgressCommonDialog dialog = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener was registered on the application singleton, which outlives this fragment,
        // so it is removed here and the reference is dropped.
        if (upLoadFileListener != null) {
            WisDomApplication.getInstance().unregisterUpLoadStateChangeListener(upLoadFileListener);
            upLoadFileListener = null;
        }
    }

    protected UserModule getUserModule() {
        return WisDomApplication.getInstance().getUserModule();
    }

    protected DisplayMetrics getDisplayMetrics() {
        // Computed once from the host activity and cached; call this only while attached, because
        // getActivity() is passed on without a check.
        if (displayMetrics == null) {
            displayMetrics = CommonUtils.getDisplayMetrics(getActivity());
        }
        return displayMetrics;
    }

    protected void openActivity(Class<?> c) {
        openActivity(c, null);
    }

    protected void openActivity(Class<?> c, Bundle bundle) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Zero animation resources suppress the window transition for the new activity.
        activity.overridePendingTransition(0, 0);
    }

    protected void openActivityForResult(Class<?> c, int requestCode) {
        openActivityForResult(c, null, requestCode);
    }

    /**
     * 结果回到本Fragment的onActivityResult
     */
    protected void openActivityForResult(Class<?> c, Bundle bundle, int requestCode) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Empty hook that subclasses override to react to a click.
     */
    protected void onViewClick(View view) {

    }

    /**
     * 点击动画结束后再调用onViewClick，动画进行中的点击被忽略
     */
    protected void onClickViewAnimal(final View view) {
        if (!canClickAniaml) {
            return;
        }
        ViewAnimalOnClickUtils.startViewClickAnimal(view, new ViewAnimatorListener() {
            @Override
            public void onViewAnimatorStart() {
                canClickAniaml = false;
            }

            @Override
            public void onViewAnimatorEnd() {
                canClickAniaml = true;
                // The gate reopens before onViewClick runs, so a click handler that starts another
                // click animation is not blocked.
                onViewClick(view);
            }
        });
    }

    public void showProgressDialog(String title) {
        // The dialog is created lazily and reused, so repeated calls only change the message; it
        // is built again after dismissProgressDialog sets it to null.
        if (dialog == null) {
            if (getActivity() == null) {
                return;
            }
            dialog = new ProgressCommonDialog(getActivity(), R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(title);
        // A dialog that is already visible is not shown again, and a detached fragment only gets
        // its message updated.
        if (!dialog.isShowing() && !isDetached()) {
            dialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Dropping the reference means the next showProgressDialog builds a new dialog from
            // the activity current at that time.
            dialog = null;
        }
    }

    public void updateUserInformation() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), UpdateUserInformationService.class);
        // startService can throw, for example IllegalStateException when the app is in the
        // background on newer Android releases; the failure is only printed.
        try {
            getActivity().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存用户操作记录
     */
    public void saveUserActionInfo(String actionCode, String objectId, String objectType, String duration) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("actionCode", actionCode);
        // Only actionCode is always sent; each other extra is added only when non-empty, so the
        // service finds it absent rather than empty.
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
        intent.setClass(getActivity(), SaveOptLogInfoService.class);
        getActivity().startService(intent);
    }

    public void registUpLoadBaseReceiver(UpLoadFileListener upLoadFileListener) {
        Log.v("test", "注册上传广播");
        this.upLoadFileListener = upLoadFileListener;
        WisDomApplication.getInstance().registerUpLoadStateChangeListener(upLoadFileListener);
    }

    public void showVipDialog(String message) {
        if (getActivity() == null) {
            return;
        }
        final MaterialDialog mMaterialDialog = new MaterialDialog(getActivity());
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage(message);
        // Confirm opens MemberCenterActivity and then dismisses; cancel only dismisses.
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * 停止录音功能
     */
    public void startAudioStopService() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        // The package makes the intent explicit so startService accepts it, and the action picks
        // the service within the app's own package.
        intent.setAction("com.cyrevel.audiorecord.action.STOP");
        intent.setPackage(getActivity().getPackageName());
        getActivity().startService(intent);
        // Clears the application's current MP3 file after the stop request is sent.
        WisDomApplication.getInstance().setMP3FileBean(null);
    }
}
