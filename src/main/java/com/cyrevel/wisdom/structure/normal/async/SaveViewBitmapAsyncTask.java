/*
 * Renders a View into a Bitmap on a background thread, writes it as a .jpg in the cache path's img
 * folder under a time-string name, and passes the saved path to an OnSaveListener on the main
 * thread. The path is null when saveBitmap reports failure.
 */
package com.cyrevel.wisdom.structure.normal.async;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.lornevik.utils.ImageUtils;
import com.cyrevel.utils.FileUtils;

public class SaveViewBitmapAsyncTask extends AsyncTask<View, Void, String> {
    private OnSaveListener onSaveListener;

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    private int viewWidth, viewHeight;

    public SaveViewBitmapAsyncTask(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    @Override
    protected String doInBackground(View... params) {
        View view = params[0];
        Bitmap bitmap;
        // A width of 0, the default, picks the one-argument overload, and viewHeight is read only
        // when viewWidth is non-zero. Setting only the height therefore changes nothing.
        if (viewWidth != 0) {
            bitmap = ImageUtils.getBitmapFromView2(view, viewWidth, viewHeight);
        } else {
            bitmap = ImageUtils.getBitmapFromView2(view);
        }
        String filePath = FileUtils.getCachePath("img").getAbsolutePath() + "/" + FileUtils.getTimeString() + ".jpg";
        if (ImageUtils.saveBitmap(filePath, bitmap, true)) {
            return filePath;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (onSaveListener != null) {
            onSaveListener.onSave(s);
        }
    }

    public interface OnSaveListener {
        void onSave(String path);
    }
}
