/*
 * Fills the home resource package list from ResourcePackageBean rows and hands row taps and praise
 * taps, with the tapped bean, to a PackageListListener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

/**
 * 资源包列表：图标、名称、简介、浏览数和点赞数。点击行打开资源包，点击点赞交给监听者提交
 */
public class HomePackageListRecyclerAdapter extends RecycleCommonAdapter<ResourcePackageBean> {

    /**
     * May be null; taps are then ignored.
     */
    private PackageListListener listener;

    public HomePackageListRecyclerAdapter(Context context, PackageListListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_home_package_list_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, final ResourcePackageBean data) {
        ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.package_icon), data.getProductIcon());
        // Name and description pass through CommonUtils.nullToString before display; counts become
        // text by concatenation.
        holder.setText(R.id.package_name, CommonUtils.nullToString(data.getProductName()));
        holder.setText(R.id.package_desc, CommonUtils.nullToString(data.getProductDesc()));
        holder.setText(R.id.package_access_num, "" + data.getAccessNum());
        holder.setText(R.id.package_praise_num, "" + data.getPraiseNum());
        // An isMark of 1 shows the filled praise icon; any other value shows the empty one.
        holder.getImageView(R.id.package_praise_image).setImageResource(data.getIsMark() == 1 ? R.drawable.praise_selected : R.drawable.praise_unselect);

        // Each listener captures the bean bound here, so callers receive the data rather than a
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPackageClick(data);
                }
            }
        });
        // The praise area has its own listener on a child view, separate from the row's click.
        holder.getView(R.id.package_praise_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPraisePackage(data);
                }
            }
        });
    }

    public interface PackageListListener {
        void onPackageClick(ResourcePackageBean bean);

        void onPraisePackage(ResourcePackageBean bean);
    }
}
