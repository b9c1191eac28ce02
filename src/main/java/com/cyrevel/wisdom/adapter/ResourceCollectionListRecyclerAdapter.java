/*
 * Binds ResourceBean items as resource-package cells: a VIP badge, the product name and the
 * product icon loaded through ImageLoader. A tap anywhere on the cell view is forwarded to the
 * inherited item click listener with the bound position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

public class ResourceCollectionListRecyclerAdapter extends RecycleCommonAdapter<ResourceBean> {

	private UserModule userModule;

	public ResourceCollectionListRecyclerAdapter(Context context) {
		super(context);
		userModule = WisDomApplication.getInstance().getUserModule();
	}

	@Override
	protected int getItemLayoutId(int viewType) {
		return R.layout.adapter_teacher_resource_package_content_item;
	}

	@Override
	protected void bindData(RecycleCommonViewHolder holder, final int position, ResourceBean data) {

		// Only an isVip of 1 shows the badge. Any other value hides it with GONE, so it takes no
		// space, and setting it on every bind matters because holders are reused.
		if (data.getIsVip() == 1) {
			holder.getImageView(R.id.vip_icon).setVisibility(View.VISIBLE);
		} else {
			holder.getImageView(R.id.vip_icon).setVisibility(View.GONE);
		}

		holder.getTextView(R.id.resource_package_name).setText(data.getProductName());
		ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_package_icon), data.getProductIcon());

		holder.getView(R.id.resource_package_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(v, position);
				}
			}
		});
	}
}
