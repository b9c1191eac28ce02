/*
 * Shows resource packages in a grid, each as a full-width subject title followed by resource
 * cells, and reports taps on a cell's image or name to the listener with its ResourceBean.
 * Positions are flat across all packages and are mapped back to a package and an offset by summing
 * each package's getItemCount, with the first offset of each package being its title. Title rows
 * save the layout's own colours when they are created, so binding can either set a subject colour
 * or put those saved colours back on a recycled title.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

public class LittleToolsCategoryRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Null until setDataList runs; every lookup below checks for null, and the item count is 0
     * until then.
     */
    private List<ResourcePackageBean> dataList = null;
    private LittleToolsCategoryListener listener;

    public interface LittleToolsCategoryListener {
        void onItemClick(ResourceBean resourceBean);
    }


    public LittleToolsCategoryRecyclerAdapter(Context context, LittleToolsCategoryListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<ResourcePackageBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_CATEGORY_ITEM:
                view = inflater.inflate(R.layout.adapter_little_tools_title_item, parent, false);
                // Keeps the layout's colours so that titles of other subjects can get them back.
                view.setTag(R.id.package_name, ((TextView) view.findViewById(R.id.package_name)).getTextColors());
                // The background is saved as its ConstantState rather than the Drawable, so each
                // restore below gets a fresh Drawable from newDrawable. A missing background is
                // saved as null and restored as no background.
                Drawable line = view.findViewById(R.id.color_line).getBackground();
                view.setTag(R.id.color_line, line == null ? null : line.getConstantState());
                break;
            case TYPE_ITEM:
                // No parent is passed, so the inflater does not apply the root's layout_
                // attributes.
                view = inflater.inflate(R.layout.adapter_little_tools_content_item, null);
                break;
        }
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_CATEGORY_ITEM:
                // Whatever the package's getItem returns at offset 0 is cast to String here.
                String title = (String) getItem(position);
                // Only these three subjects set a colour. Other titles get back the layout's
                // colours.
                if (title.equals("语文")) {
                    holder.getTextView(R.id.package_name).setTextColor(Color.parseColor("#FBBB3C"));
                    holder.getView(R.id.color_line).setBackgroundColor(Color.parseColor("#FBBB3C"));
                } else if (title.equals("数学")) {
                    holder.getTextView(R.id.package_name).setTextColor(Color.parseColor("#6FC588"));
                    holder.getView(R.id.color_line).setBackgroundColor(Color.parseColor("#6FC588"));
                } else if (title.equals("英语")) {
                    holder.getTextView(R.id.package_name).setTextColor(Color.parseColor("#6CA6EE"));
                    holder.getView(R.id.color_line).setBackgroundColor(Color.parseColor("#6CA6EE"));
                } else {
                    // The tags were filled in onCreateViewHolder for this same view, so a title
                    // row always has them. Without this restore, a recycled row would keep the
                    // previous subject's colour.
                    holder.getTextView(R.id.package_name).setTextColor((ColorStateList) holder.itemView.getTag(R.id.package_name));
                    Drawable.ConstantState line = (Drawable.ConstantState) holder.itemView.getTag(R.id.color_line);
                    holder.getView(R.id.color_line).setBackgroundDrawable(line == null ? null : line.newDrawable());
                }
                holder.getTextView(R.id.package_name).setText(title);
                break;
            case TYPE_ITEM:
                final ResourceBean resourceBean = (ResourceBean) getItem(position);
                holder.getTextView(R.id.resource_name).setText(resourceBean.getProductName());
                holder.getTextView(R.id.resource_name).setText(resourceBean.getProductName());
                // An empty or null icon URL falls back to the bundled default book image.
                if (!TextUtils.isEmpty(resourceBean.getProductIcon())) {
                    ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_image), resourceBean.getProductIcon());
                } else {
                    ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.resource_image), R.drawable.default_book_image);
                }
                // The image and the name both report the same bean, so either part of the cell
                // opens it.
                holder.getSimpleDraweeView(R.id.resource_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(resourceBean);
                        }
                    }
                });
                holder.getTextView(R.id.resource_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(resourceBean);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        // As in the cast above, a GridLayoutManager must be set before the adapter attaches; title
        // rows take all three spans.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (getItemViewType(position) == TYPE_CATEGORY_ITEM) {
                    //如果是标题，占3份（即整一排）
                    return 3;
                } else {
                    //如果不是标题，占1份
                    return 1;
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Sums every package's count, each including its title; packages of 4 and 2 give 6
        // positions.
        int count = 0;
        if (dataList != null) {
            for (ResourcePackageBean packageBean : dataList) {
                count += packageBean.getItemCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Titles are the positions equal to a running sum: with counts 4 and 2, positions 0 and 4
        // are titles, and 1 to 3 and 5 are items.
        if (dataList != null && position >= 0 && position <= getItemCount()) {
            int sum = 0;
            for (ResourcePackageBean packageBean : dataList) {
                int c = packageBean.getItemCount();
                if (position - sum == 0) {
                    return TYPE_CATEGORY_ITEM;
                }
                sum += c;
            }
            return TYPE_ITEM;
        }
        return TYPE_ITEM;
    }

    public Object getItem(int position) {
        if (dataList == null || position < 0 || position > getItemCount()) {
            return null;
        }

        int sum = 0;
        // Walks the packages, subtracting their counts until the remaining offset fits. With
        // counts 4 and 2, position 5 gives the second package's offset 1, and any position at or
        // past the count returns null.
        for (ResourcePackageBean packageBean : dataList) {
            int c = packageBean.getItemCount();
            if (position - sum < c) {
                return packageBean.getItem(position - sum);
            }
            sum += c;
        }
        return null;
    }
}
