/*
 * Shows a local image in a crop view and hands the path of the cropped result back to the caller.
 * onCreate binds the views, reads the source path and crop box size from the intent, loads the
 * image and wires the back and confirm buttons. Confirm saves the crop on a worker thread, which
 * reports back through a Handler with message 0 for success or -1 for failure. Each exit goes
 * through setActivityResult, and an empty path there means the user cancelled.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.CropImageView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.PictureUtils;
import com.cyrevel.wisdom.application.BaseActivity;

/**
 * 剪裁图片Activity
 *
 */
public class CropImageActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    public static final String CropFilePath = "CropFilePath";// 剪裁图片的文件地址
    public static final String CropSize = "CropSize";// 剪裁框大小
    public static final int ActivityResultCode = 65;

    @BindView(R.id.cropImg)
    CropImageView mCropImageView;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.back_arrow)
    ImageView backArrow;

    private String filePath = "";
    private String resultFilePath = "";
    /**
     * Default box size, kept when the intent does not carry both extras.
     */
    private int cropSize = 150;
    /**
     * Created with the activity, so messages are handled on the thread that built it, and
     * handleMessage can safely close the dialog and finish.
     */
    private Handler mhandler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        ButterKnife.bind(this);
        checkBundleExtras();
        initViews();
        bindClicks();
    }

    /**
     * Both keys must be present, or the defaults stay: an empty path and a 150 box. onCreate
     * ignores the return value, which is false only when there is no intent or no extras.
     */
    public boolean checkBundleExtras() {
        Intent intent = getIntent();
        if (intent == null)
            return false;
        Bundle bundle = intent.getExtras();
        if (bundle == null)
            return false;
        if (bundle.containsKey(CropFilePath) && bundle.containsKey(CropSize)) {
            filePath = bundle.getString(CropFilePath);
            cropSize = bundle.getInt(CropSize);
        }
        return true;
    }

    /**
     * The display width is passed as both bounds, so the loaded bitmap is limited to a square the
     * width of the screen.
     */
    private void initViews() {
        // 按屏幕宽度加载本地图片
        Bitmap bm = PictureUtils.getBitmapFromFile(filePath,
                CommonUtils.getDisplayMetricsWidth(this),
                CommonUtils.getDisplayMetricsWidth(this));
        BitmapDrawable bd = new BitmapDrawable(bm);
        // The crop box is always square, cropSize by cropSize.
        mCropImageView.setDrawable(bd, cropSize, cropSize);
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                // Leaving by the back arrow returns an empty path, which the caller reads as a
                // cancel.
                setActivityResult("");
                break;
            case R.id.confirm_button:
                saveBitmapToFile();
                break;
        }
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
    }

    /**
     * 保存剪裁
     */
    private void saveBitmapToFile() {
        showProgressDialog(this, "正在保存图片,请稍后...");
        // The crop and file write run off the main thread so the progress dialog stays responsive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap cBitmap = mCropImageView.getCropImage();
                    // resultFilePath is set before message 0 is sent, so handleMessage reads the
                    // path of the file just written.
                    resultFilePath = CommonUtils.getBitmapFilePath();
                    PictureUtils.bitmapToFile(cBitmap, resultFilePath);
                    mhandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from cropping or writing ends here. The activity stays open,
                    // so the user can try again.
                    mhandler.sendEmptyMessage(-1);
                }
            }
        }).start();
    }


    @Override
    public boolean handleMessage(Message msg) {
        // The dialog is closed before the switch, so it goes away on both success and failure.
        dismissProgressDialog();
        switch (msg.what) {
            case 0:
                setActivityResult(resultFilePath);
                break;
            case -1:
                CommonUtils.showShortToast(this, "图片保存失败");
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and handled like the back arrow, returning an empty
        // path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setActivityResult("");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置返回数据
     */
    private void setActivityResult(String filePath) {
        // The result code is always RESULT_OK, even on cancel. Callers must check the string under
        // CropFilePath, which is empty when nothing was saved.
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(CropFilePath, filePath);
        resultIntent.putExtras(bundle);
        this.setResult(RESULT_OK, resultIntent);
        this.finish();
    }
}
