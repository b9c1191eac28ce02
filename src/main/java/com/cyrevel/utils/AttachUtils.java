/*
 * Fills a container with a grid of up to twelve image slots, one for each attachment, inflating
 * layout_nine afresh on each call. The method hides all rows and blanks every slot, picks slots by
 * list size, shows the rows it needs, binds each attachment and loads its picture with Glide. Taps
 * are reported through OnNineViewClickListener along with the position the caller passed in.
 */
package com.cyrevel.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.widget.MySimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AttachUtils {

    public interface OnNineViewClickListener{
        void onNineViewClick(ImageView view, AttachBean attachBean, int position);
    }

    /**
     * These are the slot ids in grid order. The row thresholds below (row 2 at 4 items, 3 at 7, 4
     * at 10) match three slots per row, and index i uses res[i], so more than twelve attachments
     * overrun this array.
     */
    private static final int[] res = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6, R.id.img_7,
            R.id.img_8, R.id.img_9, R.id.img_10, R.id.img_11, R.id.img_12};



    public static void attachViews(Context context, final int position, LinearLayout viewGroup, List<AttachBean> data,
                                         final OnNineViewClickListener onNineViewClickListener){
        // A null argument makes this a no-op, and the container keeps its current children.
        if (context == null || viewGroup == null || data == null){
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout nineView = (LinearLayout) inflater.inflate(R.layout.layout_nine, viewGroup, false);
        // Clearing first means that repeated calls replace the grid instead of stacking new ones.
        viewGroup.removeAllViews();
        viewGroup.addView(nineView);
        View lin_1 = nineView.findViewById(R.id.lin1);
        View lin_2 = nineView.findViewById(R.id.lin2);
        View lin_3 =  nineView.findViewById(R.id.lin3);
        View lin_4 =  nineView.findViewById(R.id.lin4);
        lin_1.setVisibility(View.GONE);
        lin_2.setVisibility(View.GONE);
        lin_3.setVisibility(View.GONE);
        lin_4.setVisibility(View.GONE);
        // Each slot starts with no bitmap, listener or tags; any slot not picked below stays
        // blank.
        for (int anInt : res) {
            ImageView imgView = nineView.findViewById(anInt);
            imgView.setImageBitmap(null);
            imgView.setOnClickListener(null);
            imgView.setTag(null);
            imgView.setTag(R.id.key_glide, null);

        }

        List<ImageView> imageViews = new ArrayList<>();

        // Two or four items use a 2x2 pattern of img_1 and img_2, then img_4 and img_5, skipping
        // img_3 so that pairs line up.
        if (data.size() == 2 || data.size() == 4) {
            lin_1.setVisibility(View.VISIBLE);
            imageViews.add((ImageView) nineView.findViewById(R.id.img_1));
            imageViews.add((ImageView) nineView.findViewById(R.id.img_2));
            if (data.size() == 4) {
                lin_2.setVisibility(View.VISIBLE);
                imageViews.add((ImageView) nineView.findViewById(R.id.img_4));
                imageViews.add((ImageView) nineView.findViewById(R.id.img_5));
            }
        } else {
            // Other sizes fill slots in order and show a row once it holds an item; e.g. 5 items
            // show rows 1 and 2. Zero items show no row.
            if (data.size() >= 1) {
                lin_1.setVisibility(View.VISIBLE);
            }
            if (data.size() >= 4) {
                lin_2.setVisibility(View.VISIBLE);
            }
            if (data.size() >= 7) {
                lin_3.setVisibility(View.VISIBLE);
            }
            if (data.size() >= 10) {
                lin_4.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < data.size(); i++) {
                imageViews.add((ImageView) nineView.findViewById(res[i]));
            }
        }


        for (int i = 0; i < imageViews.size(); i++) {
            // The cast requires every slot to be a MySimpleDraweeView; slot i shows item i.
            final MySimpleDraweeView imageView = (MySimpleDraweeView) imageViews.get(i);
            AttachBean attachBean = data.get(i);
            imageView.setObject(attachBean);
            imageView.setTag(R.id.key_glide, attachBean.getUrl());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is read from the view at click time, so a later setObject on that
                    // view changes what is reported.
                    Object object = ((MySimpleDraweeView) v).getObject();
                    if (object == null) {
                        return;
                    }
                    final AttachBean attachBean = (AttachBean) object;
                    if (onNineViewClickListener != null) onNineViewClickListener.onNineViewClick((ImageView) v, attachBean, position);
                }
            });
            viewGroup.requestLayout();
            // Only a file type of exactly image loads the attachment URL; any other type shows the
            // audio picture.
            if (attachBean.getFileType().equals("image")) {
                Glide.with(context)
                        .load(attachBean.getUrl())
                        .apply(new RequestOptions()
                        .placeholder(R.drawable.default_book_image)
                        .error(R.drawable.default_book_image))
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(R.drawable.audio_default_image)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.default_book_image)
                                .error(R.drawable.default_book_image))
                        .into(imageView);
            }
        }
    }

}
