/*
 * Binds ResourceCommentBean items as comment rows: the comment text, the author name, an avatar,
 * and the creation time formatted as year-month-day hour:minute. A tap on the row goes to the item
 * click listener. A long press reaches the long-click listener only when the commenter is the
 * signed-in user from WisDomApplication's user module.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceCommentBean;
import com.cyrevel.wisdom.cloud.R;

public class ResourceCommentListAdapter extends RecycleCommonAdapter<ResourceCommentBean> {

	private Context context;

	public ResourceCommentListAdapter(Context context) {
		super(context);
		this.context = context;


	}

	@Override
	protected int getItemLayoutId(int viewType) {
		return R.layout.adapter_resource_comment_item;
	}


	@Override
	protected void bindData(RecycleCommonViewHolder holder, final int position, final ResourceCommentBean data) {

		holder.getTextView(R.id.comment).setText(data.getComments());
		holder.getTextView(R.id.publisher_name).setText(data.getUserName());
		// An empty or null logo URL falls back to the bundled default head image.
		if (!TextUtils.isEmpty(data.getLogoUrl())) {
			ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.publisher_photo), data.getLogoUrl());
		} else {
			ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.publisher_photo), R.drawable.default_head_logo);
		}

		String time = CommonUtils.dateFormat(data.getCreateDate(), "yyyy-MM-dd HH:mm");
		holder.getTextView(R.id.publisher_create_time).setText(time);

		holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(v, position);
				}
			}
		});

		holder.getView(R.id.item_view).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The user check runs at press time, so it compares against whoever is signed in
				// then. Returning false leaves the long press unconsumed in every case.
				if (WisDomApplication.getInstance().getUserModule().getUserId() == data.getUserId()
						&& onItemLongClickListener != null) {
					onItemLongClickListener.onItemLongClick(v, position);
				}
				return false;
			}
		});
	}
}
