/*
 * Binds resource package items to grid cells that show a transformed icon, the product name, and
 * its count with a fixed suffix. Image size is computed once in the constructor from the screen
 * width and span count, so a change of span needs a new adapter. setData swaps the list and
 * redraws, and a null list counts as empty. Clicks report the bound position to an optional
 * listener.
 */
package com.cyrevel.wisdom.structure.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornevik.glide.transformation.BitmapCircleAutoTransformation;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

public class HomePackageAdapter extends RecyclerView.Adapter<HomePackageAdapter.ViewHolder> {
    private static final String TAG = "HomePackageAdapter";
    protected RecycleCommonAdapter.OnItemClickListener onItemClickListener;
    private int imgWidth;
    private int imgHeight;
    private int viewHeight;
    private int dp8;
    private Context context;
    private final int horWidth;
    private List<ResourcePackageBean> mDataList;

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public HomePackageAdapter setOnItemClickListener(RecycleCommonAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public HomePackageAdapter(Context context, List<ResourcePackageBean> dataList, int spanCount) {
        this.context = context;
        mDataList = dataList;
        // 8dp in pixels, truncated, used by the image transformation.
        dp8 = (int) (8 * context.getResources().getDisplayMetrics().density);
        horWidth = context.getResources().getDimensionPixelOffset(R.dimen.hor_width_normal);
        // The screen width, minus horWidth margins on both sides of each column and one outer
        // pair, is split evenly. At 1080px, span 3 and horWidth 10 that gives (1080 - 80) / 3 =
        // 333.
        imgWidth = (context.getResources().getDisplayMetrics().widthPixels - (spanCount * horWidth * 2 + horWidth * 2)) / spanCount;
        // At imgWidth 333 the height is 300 after truncation.
        imgHeight = (int) (imgWidth * 0.9028571f);
        // The image height plus 35dp, which is 405 at density 3.
        viewHeight = (int) (imgHeight + 35 * context.getResources().getDisplayMetrics().density);
    }

    public void setData(List<ResourcePackageBean> data) {
        mDataList = data;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_package, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ResourcePackageBean bean = mDataList.get(position);
        holder.mTVPackage.setText(bean.getProductName());
        holder.mTVPackageNum.setText(bean.getProductNum() + "个");
        RequestOptions options = new RequestOptions().error(R.drawable.default_book_2).placeholder(R.drawable.default_book_2).transform(new BitmapCircleAutoTransformation(context, dp8));
        Glide.with(context).load(bean.getProductIcon()).apply(options).into(holder.mIVPackage);
        // The position is tagged again on every bind, so recycled views report the row they show
        // now.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick((View) v.getParent(), pos);
            }
        });
        // The computed image size overrides whatever size the layout gives the image view.
        ViewGroup.LayoutParams params = holder.mIVPackage.getLayoutParams();
        params.width = imgWidth;
        params.height = imgHeight;
        holder.mIVPackage.setLayoutParams(params);
        ViewGroup.LayoutParams vparams = holder.itemView.getLayoutParams();
        holder.itemView.setLayoutParams(vparams);

    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTVPackage;
        private TextView mTVPackageNum;
        private ImageView mIVPackage;

        public ViewHolder(View itemView) {
            super(itemView);
            mTVPackage = (TextView) itemView.findViewById(R.id.tv_package);
            mIVPackage = (ImageView) itemView.findViewById(R.id.img_package);
            mTVPackageNum = (TextView) itemView.findViewById(R.id.tv_num);


        }
    }
}
