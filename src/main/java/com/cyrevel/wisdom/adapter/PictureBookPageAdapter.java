/*
 * Pages through a picture book in a ViewPager, one image per page. Each image path is built from
 * the config's relative path plus the value getUrlContrainFileName returns for the page's image
 * URL, and is decoded at the screen's pixel size. The page list is read from the config once, in
 * the constructor, and getCount follows it.
 */
package com.cyrevel.wisdom.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class PictureBookPageAdapter extends PagerAdapter {
    private LayoutInflater layoutInflater;
    private List<ImageBookPageBean> imageBookPageBeanList = new ArrayList<>();
    /**
     * Holds only the most recently instantiated page. ViewPager keeps neighbors alive, so this is
     * not necessarily the visible page.
     */
    private SimpleDraweeView simpleDraweeView;
    private ImageBookConfigBean imageBookConfigBean;
    private DisplayMetrics displayMetrics;

    public PictureBookPageAdapter(Activity aty, ImageBookConfigBean imageBookConfigBean, DisplayMetrics displayMetrics) {
        layoutInflater = LayoutInflater.from(aty);
        this.imageBookConfigBean = imageBookConfigBean;
        imageBookPageBeanList = imageBookConfigBean.getImageBookPageBeanList();
        this.displayMetrics = displayMetrics;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view is enough, because instantiateItem returns the view itself as the page
        // key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageBookPageBeanList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent and then added by hand. The layout's root must be a
        // SimpleDraweeView or the cast fails.
        simpleDraweeView = (SimpleDraweeView) layoutInflater.inflate(R.layout.adapter_picture_book_page_detail, null);
        container.addView(simpleDraweeView);
        // Plain concatenation with no separator, so the relative path must carry any separator it
        // needs.
        String url = imageBookConfigBean.getRelativePath() + FileUtils.getUrlContrainFileName(imageBookPageBeanList.get(position).getImageUrl());
        // Decodes at the full screen width and height given in the constructor.
        ImageLoader.loadFile(simpleDraweeView, url, displayMetrics.widthPixels, displayMetrics.heightPixels);
        return simpleDraweeView;
    }

    @Override
    public void startUpdate(View container) {
    }


    @Override
    public int getItemPosition(Object object) {
        // The base PagerAdapter returns POSITION_UNCHANGED, so notifyDataSetChanged does not
        // recreate pages that already exist.
        return super.getItemPosition(object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view as its key object.
        return view == object;
    }

}
