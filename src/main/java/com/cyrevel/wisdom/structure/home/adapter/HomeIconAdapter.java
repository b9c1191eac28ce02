/*
 * Binds home-screen icon items to a RecyclerView and sizes each cell from the screen width and a
 * layout type chosen by setType. Type TYPE_KT hides the text view, applies
 * BitmapCircleAutoTransformation with the 8dp value, and loads the big icon when ScreenUtils.is43
 * is true. Other types show square images with the item title in the text view. setType must run
 * before items bind, because the sizes it computes start at zero. Clicks report the bound position
 * to an optional listener.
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
import com.cyrevel.ui.utils.ScreenUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

public class HomeIconAdapter extends RecyclerView.Adapter<HomeIconAdapter.ViewHolder> {

    private Context context;
    private List<HomeIconBean> dataList;
    protected RecycleCommonAdapter.OnItemClickListener onItemClickListener;
    private int type;
    private boolean is43;
    public static int TYPE_KT = 0;
    public static int TYPE_KW = 1;
    public static int TYPE_JP = 2;
    private int imgWidth, imgHeight, viewHeight;
    private final int dp8;
    private int horWidth;

    public void setOnItemClickListener(RecycleCommonAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeIconAdapter(Context context) {
        this.context = context;
        // 8dp converted to pixels and truncated, for example 22 at density 2.75, which is passed
        // to the image transformation.
        dp8 = (int) (8 * context.getResources().getDisplayMetrics().density);


    }


    public void setDataList(List<HomeIconBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setType(int type, int span) {
        this.type = type;
        is43 = ScreenUtils.is43();
        horWidth = context.getResources().getDimensionPixelOffset(R.dimen.hor_width_normal);
        if (type == TYPE_KT) {
            // The screen width, minus a pair of horWidth margins per column and one outer pair, is
            // split evenly. At 1080px wide, span 4 and horWidth 10, that gives (1080 - 100) / 4 =
            // 245.
            imgWidth = (context.getResources().getDisplayMetrics().widthPixels - (span * horWidth * 2 + horWidth * 2)) / span;
            // The height ratio depends on is43. With imgWidth 245 it gives 154 when true and 197
            // otherwise, and the cell is exactly as tall as the image.
            imgHeight = (int) (imgWidth * (is43 ? 0.6299435f : 0.8063492f));
            viewHeight = imgHeight;
        } else {
            // Other types ignore span and use a ninth of the screen width as a square, with 30dp
            // more cell height for the title. At 1080px and density 3 that is 120px and 210px.
            imgWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / 9f);
            imgHeight = imgWidth;
            viewHeight = (int) (imgHeight + 30 * context.getResources().getDisplayMetrics().density);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeIconBean homeIconBean = dataList.get(position);
        RequestOptions options = new RequestOptions().error(R.drawable.default_book_2).placeholder(R.drawable.default_book_2);
        String imgUrl = homeIconBean.getNormalIcon();
        // Sizes are applied on bind, not in the layout, since they depend on values computed in
        // setType.
        ViewGroup.LayoutParams vParams = holder.itemView.getLayoutParams();
        vParams.height = viewHeight;
        holder.itemView.setLayoutParams(vParams);
        ViewGroup.LayoutParams params = holder.mIVIcon.getLayoutParams();
        params.height = imgHeight;
        params.width = imgWidth;
        holder.mIVIcon.setLayoutParams(params);
        if (type == TYPE_KT) {
            options.transform(new BitmapCircleAutoTransformation(context, dp8));
            holder.mTVIcon.setVisibility(View.GONE);
            if (is43)
                imgUrl = homeIconBean.getBigIcon();
        } else {
            holder.mTVIcon.setText(homeIconBean.getTitle());
        }
        // The position is stored as a tag on every bind, so a recycled view reports the row it
        // currently shows.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, pos);
            }
        });
        Glide.with(context).load(imgUrl)
                .apply(options).into(holder.mIVIcon);

    }

    @Override
    public int getItemCount() {

        // TYPE_JP shows at most four items even when the list is longer, and a null list counts as
        // empty.
        if (type == TYPE_JP && dataList != null && dataList.size() > 4) {
            return 4;
        }
        return dataList != null ? dataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIVIcon;
        private TextView mTVIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mIVIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            mTVIcon = (TextView) itemView.findViewById(R.id.tv_name);


        }
    }
}
