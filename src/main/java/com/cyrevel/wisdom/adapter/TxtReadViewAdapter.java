/*
 * Renders text pages for a page-turning reader. For each requested page it finds the matching
 * PageBean in the current catalog, draws that page's text onto one of three full-screen bitmaps
 * through BookPageFactory, and gives that bitmap to the page's TxtView. setTxtCatalog must be
 * called before getCount or addContent, since both read the catalog, and destory releases the
 * bitmaps once drawing is over.
 */
package com.cyrevel.wisdom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import com.cyrevel.ui.TxtView;
import com.cyrevel.utils.BookPageFactory;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.TxtCatalogBean;
import com.cyrevel.wisdom.cloud.R;

@SuppressLint("WrongCall")
public class TxtReadViewAdapter extends TxtPageAdapter {

    private TxtCatalogBean mTxtCatalogBean;
    private Bitmap mCurPageBitmap, mNextPageBitmap, mPreviousPageBitmap;
    private Canvas mCurPageCanvas, mNextPageCanvas, mPreviousPageCanvas;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private BookPageFactory mBookPageFactory;
    private Context context;

    public TxtReadViewAdapter(Context context, BookPageFactory mBookPageFactory) {
        this.context = context;
        screenHeight = CommonUtils.getDisplayMetricsHeight(context);
        screenWidth = CommonUtils.getDisplayMetricsWidth(context);
        this.mBookPageFactory = mBookPageFactory;
        initPageBitmap();
    }


    public void setTxtCatalog(TxtCatalogBean txtCatalogBean) {
        this.mTxtCatalogBean = txtCatalogBean;
    }

    @Override
    public void addContent(View view, int number) {
        TxtView mTxtView = (TxtView) view.findViewById(R.id.txtview);
        // Callers pass a one-based page number; it becomes the zero-based index compared with
        // PageBean page numbers.
        number = number - 1;
        if (number < 0 || number >= getCount()) {
            return;
        }
        TxtCatalogBean.PageBean mPageBean = showPagerTxt(number);
        if (mPageBean == null) {
            return;
        }
        // Rotates the three buffers by page: page 1 gives c=1 and the current bitmap, page 2 gives
        // 2 and the next bitmap, page 3 gives 0 and the previous bitmap, and page 4 returns to the
        // current one, so three consecutive pages never share a buffer.
        int c = (number + 1) % 3;
        if (c == 2) {
            mBookPageFactory.onDraw(mNextPageCanvas, mPageBean.getContent());
            mTxtView.setBitmaps(mNextPageBitmap);
        } else if (c == 1) {
            mBookPageFactory.onDraw(mCurPageCanvas, mPageBean.getContent());
            mTxtView.setBitmaps(mCurPageBitmap);
        } else if (c == 0) {
            mBookPageFactory.onDraw(mPreviousPageCanvas, mPageBean.getContent());
            mTxtView.setBitmaps(mPreviousPageBitmap);
        }
    }

    @Override
    public int getCount() {
        return mTxtCatalogBean.getPageBeanList().size();
    }

    @Override
    public View getView() {
        return LayoutInflater.from(context).inflate(R.layout.txt_page_layout, null);
    }

    /**
     * Searches by stored page number rather than list index, so the list need not be ordered;
     * returns null when no page matches, and addContent then draws nothing.
     */
    private TxtCatalogBean.PageBean showPagerTxt(int number) {
        for (TxtCatalogBean.PageBean mPageBean : mTxtCatalogBean.getPageBeanList()) {
            if (mPageBean.getPageNum() == number) {
                return mPageBean;
            }
        }
        return null;
    }

    private void initPageBitmap() {
        // Each ARGB_8888 bitmap takes four bytes per pixel, so a 1080 by 1920 screen costs about
        // 8.3 MB per buffer, three times over.
        mCurPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        mPreviousPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        mCurPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
        mPreviousPageCanvas = new Canvas(mPreviousPageBitmap);
    }


    public void destory() {
        if (mCurPageBitmap != null) {
            mCurPageBitmap.recycle();
        }
        if (mNextPageBitmap != null) {
            mNextPageBitmap.recycle();
        }
        if (mPreviousPageBitmap != null) {
            mPreviousPageBitmap.recycle();
        }
        mCurPageBitmap = null;
        mNextPageBitmap = null;
        mPreviousPageBitmap = null;
    }
}
