/*
 * Drives the app update screen: the launching intent says whether a newer version exists, and if
 * it does, a dialog offers it. On confirmation the old package file is deleted on a worker thread
 * and a download job is handed to the shared download manager. The activity listens to that
 * manager, and its callbacks move loadState through ready (0), running (1) and done (2) while
 * updating the progress views and the single action button. A finished package is opened with a
 * system view intent, and when the update info marks the upgrade as forced, declining or
 * cancelling exits the whole app instead of closing only this screen.
 */
package com.cyrevel.wisdom.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.utils.ProviderUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.AppUpgradeDialog;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;

import java.io.File;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 更新界面
 * 1.更新对话框
 * 2.当前已经是最新版本
 */

public class UpgradeActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, DownLoadFileListener {

    public final static String mFileName = "upgrade.apk";
    /**
     * Resolved once, when the class loads; downloadFile, initAPKFile and install all build the
     * same path from this directory and mFileName, so each new download lands on the previous
     * file.
     */
    public final static String RootFilePath = Environment.getExternalStorageDirectory().getPath() + "/download";
    @BindView(R.id.upgrade_title)
    TextView upgradeTitle;
    @BindView(R.id.upgrade_info)
    TextView upgradeInfo;

    @BindView(R.id.upgrade_percent)
    TextView upgradePercent;

    @BindView(R.id.upgrade_pb)
    ProgressBar upgradePb;

    @BindView(R.id.upgradeBtn)
    Button upgradeBtn;

    @BindView(R.id.upgrade_view)
    LinearLayout upgradeView;

    /**
     * Stays -1 when the intent carries no "UpdateState" extra, and then initViews shows no dialog.
     */
    private int updateState = -1;
    private AppUpdateInfo appUpdateInfo;
    /**
     * Only the download callbacks write this; onViewClick reads it to choose between re-submitting
     * the job with a cancel prompt (1), installing (2) or doing nothing (0).
     */
    private int loadState = 0;//0-》准备下载 1-》正在下载 2-》下载完成
    /**
     * Created in a field initializer, so it uses the looper of the thread that builds the
     * activity; messages 0 and 1 posted from the worker thread are therefore handled there.
     */
    private Handler handler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_layout);
        // Paired with unregisterListener in onDestroy so the manager stops calling back into this
        // activity once it is destroyed.
        ApplicationDownLoadManager.getInstance().registerListener(this);
        ButterKnife.bind(this);
        // Extras must be read before initViews, which branches on updateState and may dereference
        // appUpdateInfo.
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null && mBundle.containsKey("UpdateState")) {
            updateState = mBundle.getInt("UpdateState");
        }
        if (mBundle != null && mBundle.containsKey("AppUpdateInfo")) {
            appUpdateInfo = mBundle.getParcelable("AppUpdateInfo");
        }
    }

    private void initViews() {
        switch (updateState) {
            case 1:
                // Requires the "AppUpdateInfo" extra whenever UpdateState is 1, because
                // appUpdateInfo is dereferenced here.
                showUpdateDialog("发现新版本", appUpdateInfo.getAppDesc());
                break;
            case 2:
                showComfirmDialog("当前已是最新版本");
                break;
            default:
                break;
        }
    }

    public void bindClick() {
        upgradeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.upgradeBtn:
                // While a download is running, a click submits the same job to the manager again
                // and then asks whether to cancel.
                if (loadState == 1) {
                    downloadFile();
                    showPauseDialog();
                } else if (loadState == 2) {
                    installApk();
                }
                break;
        }
    }

    public void showComfirmDialog(String mMsg) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("更新提示");
        mMaterialDialog.setMessage(mMsg);
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                finish();
            }
        });
        mMaterialDialog.show();
    }

    public void showUpdateDialog(final String mTitle, final String mMsg) {

        final AppUpgradeDialog mMaterialDialog = new AppUpgradeDialog(this, mMsg);

        mMaterialDialog.setListener(new AppUpgradeDialog.AppUpgradeDialogListener() {
            @Override
            public void onClick(boolean isConfirm, AppUpgradeDialog dialog) {
                // Confirming starts a fresh download; declining closes this screen or, when
                // getForceUpgrade() is 1, shows a toast and exits the app 500 ms later through
                // message 1.
                if (isConfirm) {
                    //点击确定，下载最新的安装包安装
                    initAPKFile();
                    mMaterialDialog.dismiss();
                } else {
                    mMaterialDialog.dismiss();
                    if (appUpdateInfo.getForceUpgrade() == 1) {
                        CommonUtils.showShortToast(UpgradeActivity.this, "必须更新到新版本后才能继续使用");
                        handler.sendEmptyMessageDelayed(1, 500);
                    } else {
                        finish();
                    }
                }
            }
        });
        // Because the dialog is not cancelable, back or an outside touch cannot close it without a
        // choice.
        mMaterialDialog.setCancelable(false);
        mMaterialDialog.show();
    }

    public void showPauseDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("您确定要取消更新吗？");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                // Applies the same forced-upgrade rule as the update dialog: confirming the
                // cancellation of a forced upgrade exits the app.
                if (appUpdateInfo.getForceUpgrade() == 1) {
                    CommonUtils.showShortToast(UpgradeActivity.this, "必须更新到新版本后才能继续使用");
                    handler.sendEmptyMessageDelayed(1, 500);
                } else {
                    finish();
                }
            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                // Declining the cancellation hands the job back to the download manager.
                downloadFile();
            }
        });
        mMaterialDialog.show();
    }


    private void initAPKFile() {
        // The progress area is shown on the calling thread before the file work moves to a
        // background thread.
        upgradeView.setVisibility(View.VISIBLE);
        upgradeTitle.setText("学多多(版本：" + appUpdateInfo.getAppVersion() + ")");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File mRootFile = new File(RootFilePath);
                if (!mRootFile.exists()) {
                    mRootFile.mkdirs();
                }
                // Removes any package that an earlier attempt left at the download path.
                File mFile = new File(mRootFile.getAbsoluteFile() + File.separator + mFileName);
                if (mFile.exists()) {
                    mFile.delete();
                }
                // The download starts through message 0 and not directly, so downloadFile runs on
                // the handler's thread 100 ms after the old file is removed.
                handler.sendEmptyMessageDelayed(0, 100);
            }
        }).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 0 starts the download once initAPKFile has cleared the old file; message 1 exits
        // the application and is the delayed step of every forced-upgrade path.
        switch (msg.what) {
            case 0:
                downloadFile();
                break;
            case 1:
                WisDomApplication.getInstance().exitApp(this);
                break;
            default:
                break;
        }
        // Returning false lets Handler go on to its own handleMessage, which does nothing for a
        // plain Handler.
        return false;
    }

    public void install() {
        final File mFile = new File(RootFilePath + File.separator + mFileName);
        // The toast goes through runOnUiThread so that it shows on the main thread, whichever
        // thread install runs on.
        if (!mFile.exists()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("安装文件不存在");
                }
            });
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // ProviderUtils builds the content URI for the file, and the package-archive MIME type
        // routes the intent to the system installer; FLAG_ACTIVITY_NEW_TASK starts it in its own
        // task.
        intent.setDataAndType(ProviderUtils.getProviderUri(this, intent, mFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // For a forced upgrade the app exits 500 ms after the installer opens; otherwise only this
        // screen closes.
        if (appUpdateInfo.getForceUpgrade() == 1) {
            handler.sendEmptyMessageDelayed(1, 500);
        } else {
            finish();
        }
    }

    public void installApk() {
        // This Handler uses the calling thread's looper, so install runs on that thread 3000 ms
        // after this call.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                install();
            }
        };
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    public void downloadFile() {
        String downloadPath = RootFilePath + File.separator + mFileName;
        // The job is built from appUpdateInfo's remark and version plus the fixed target path, so
        // every call targets the same file.
        DownLoadFileBean bean = new DownLoadFileBean(appUpdateInfo.getRemark(), appUpdateInfo.getAppVersion(), downloadPath);
        ApplicationDownLoadManager.getInstance().startDownLoadJob(this, bean);
    }

    @Override
    public void onDownLoadFailure(String filePath, String failInfo) {
        // Resetting to 0 leaves the action button inert until the retry dialog's confirmation
        // starts a new download.
        loadState = 0;
        showUpdateDialog("提示", "软件下载失败，是否重试？");
    }


    @Override
    public void onDownLoadLoading(String filePath, long totalSize, long downLoadSize, long speed) {
        // Each progress event sets the running state and the cancel label again before it updates
        // the bar.
        loadState = 1;
        upgradeBtn.setText("取消");
        changeProgress(totalSize, downLoadSize);
    }

    @Override
    public void onDownLoadStart(String filePath) {
        loadState = 1;
        upgradeBtn.setText("取消");

    }

    @Override
    public void onDownLoadSuccess(String filePath) {
        loadState = 2;
        // Scheduling the install here means a later click on the install button schedules another
        // delayed install.
        installApk();
        upgradeBtn.setText("安装");
    }

    @Override
    public void onDownLoadPause(String filePath) {
        // A pause keeps loadState at 1, so the next click again goes through downloadFile and the
        // cancel prompt, while the label offers to continue.
        loadState = 1;
        upgradeBtn.setText("继续下载");
    }

    private void changeProgress(long totalSize, long downLoadSize) {
        // The percent comes from long arithmetic: 512 of 2048 bytes gives 51200 / 2048 = 25.
        // totalSize must not be zero, because long division by zero throws ArithmeticException.
        int percent = (int) (downLoadSize * 100 / totalSize);
        String mMsg = "";
        // At 100 the text reports completion and a pending install, from 1 to 99 it shows the
        // number, and at 0 or below it shows the preparing text.
        if (percent == 100) {
            mMsg = "下载更新包完成,正在安装请稍后...";
        } else if (percent > 0) {
            mMsg = "正在下载更新包" + percent + "%";
        } else {
            mMsg = "正在准备下载更新包";
        }

        upgradePercent.setText(mMsg);
        upgradePb.setProgress(percent);
        upgradeInfo.setText("安装包大小:" + CommonUtils.convertStorage(totalSize));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApplicationDownLoadManager.getInstance().unregisterListener(this);
    }

}
