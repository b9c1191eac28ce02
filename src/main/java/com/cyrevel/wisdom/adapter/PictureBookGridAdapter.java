/*
 * Shows picture-book covers in a grid. A tap on a cover plays a 200 ms alpha animation from 0.7 to
 * 1 on it. The inherited item click listener is called only when that animation ends, so the
 * callback comes after the visual feedback.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

public class PictureBookGridAdapter extends RecycleCommonAdapter<PictureBookBean> {
    public PictureBookGridAdapter(Context context, List<PictureBookBean> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_picture_book_grid_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, PictureBookBean mPictureBookBean) {
        ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.imageBook),mPictureBookBean.getBookIcon());

        // Keeps a reference to the adapter, because inside the anonymous animator listener this
        // refers to the listener. The reference reaches the inherited onItemClickListener.
        PictureBookGridAdapter adapter = this;
        // A new click listener is set on every bind, replacing the one left on a recycled cell.
        holder.setClickListener(R.id.imageBook,v->{

                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.getSimpleDraweeView(R.id.imageBook), "alpha", 0.7f, 1f);
                objectAnimator.setDuration(200);
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Checked when the animation ends, not at the tap. A listener cleared
                        // during the 200 ms therefore gets no call.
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
