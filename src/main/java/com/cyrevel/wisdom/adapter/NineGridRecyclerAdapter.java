/*
 * Shows attachments as grid cells. Images load from their URL, other file types that have a URL
 * show a fixed audio picture, and entries without a URL get their picture cleared. A tap hands the
 * cell's drawee view and its bean to the AttachClickListener set through setListener. Taps are
 * ignored while no listener is set.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.cloud.R;

public class NineGridRecyclerAdapter extends RecycleCommonAdapter<AttachBean> {

    private AttachmentRecyclerAdapter.AttachClickListener listener;
    private Context context;

    public NineGridRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(AttachmentRecyclerAdapter.AttachClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindData(final RecycleCommonViewHolder holder, int position, final AttachBean data) {
        // Clearing the image when the URL is null or empty keeps a reused cell from showing the
        // previous attachment. With a URL present, the file type must be non-null because equals
        // is called on it.
        if (data.getUrl() != null && !TextUtils.isEmpty(data.getUrl())) {
            if (data.getFileType().equals("image")) {
                  ImageLoader.loadImage( holder.getSimpleDraweeView(R.id.attach_image), data.getUrl());
            } else {
                ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.attach_image), R.drawable.audio_default_image);
            }
        } else {
            // The cast selects the Uri overload of setImageURI for the null argument.
            holder.getSimpleDraweeView(R.id.attach_image).setImageURI((Uri) null);
        }
        holder.getSimpleDraweeView(R.id.attach_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAttachClick(holder.getSimpleDraweeView(R.id.attach_image), data);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_nine_grid_item;
    }
}
