/*
 * Shows picture-book pages as thumbnails in a RecyclerView. Each path is the config's relative
 * path joined with the value getUrlContrainFileName returns for the page URL, and is decoded at a
 * size derived from screen height. A tap plays a 200 ms alpha animation from 0.7 to 1, and only at
 * its end is the inherited item click listener called with the bound position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.util.DisplayMetrics;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

/**
 * 绘本阅读
 */
public class PictureBookPageRecycleAdapter extends RecycleCommonAdapter<ImageBookPageBean> {

    /**
     * Public and read on every bind, so replacing either one affects only rows bound afterward.
     */
    public DisplayMetrics displayMetrics;
    public ImageBookConfigBean imageBookConfigBean;

    public PictureBookPageRecycleAdapter(Context context, ImageBookConfigBean imageBookConfigBean,
                                         DisplayMetrics displayMetrics, List<ImageBookPageBean> list) {
        super(context, list);
        this.displayMetrics = displayMetrics;
        this.imageBookConfigBean = imageBookConfigBean;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_picture_book_page_brief;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, ImageBookPageBean mImageBookPageBean) {
        String url = imageBookConfigBean.getRelativePath() + FileUtils.getUrlContrainFileName(mImageBookPageBean.getImageUrl());
        // The height is 32% of the screen height and the width is 80% of that height. For a 1080
        // px tall screen that gives 346 for the height (345.6 rounded) and 276 for the width
        // (276.48 rounded), with the width passed first.
        ImageLoader.loadFile(holder.getSimpleDraweeView(R.id.imageBook), url,
                Math.round(displayMetrics.heightPixels * 0.32f * 0.8f),
                Math.round(displayMetrics.heightPixels * 0.32f));

        // Needed because this inside the anonymous animator listener would mean the listener, not
        // the adapter.
        PictureBookPageRecycleAdapter adapter = this;
        holder.setClickListener(R.id.imageBook,v->{

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.getSimpleDraweeView(R.id.imageBook), "alpha", 0.7f, 1f);
            objectAnimator.setDuration(200);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Checked at animation end, so a listener cleared during the 200 ms is not
                    // called.
                    if (adapter.onItemClickListener != null) {
                        adapter.onItemClickListener.onItemClick(holder.getSimpleDraweeView(R.id.imageBook), position);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            objectAnimator.start();
        });

    }
}
