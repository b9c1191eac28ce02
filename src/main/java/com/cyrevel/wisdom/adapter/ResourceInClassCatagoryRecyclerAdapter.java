/*
 * Shows a flat, sectioned list built from a list of ResourceTypeBean categories: each category
 * contributes a title row followed by its resources. A GridLayoutManager lays each title across
 * the full row and each resource in one column. Every positional method walks the categories,
 * summing each one's getItemCount, to turn a flat adapter position into a category and an index
 * within it, where the first index of each category is its title. Resources of five known product
 * types use the product layout and all others use the link layout. Taps on product and link cells
 * hand the bean to the ResourceInClassCategoryListener given to the constructor.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceTypeBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ResourceInClassCatagoryRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. getItemViewType returns -1 instead for positions outside the data.
     */
    private final int Type_Title = 0;
    private final int Type_Product = 1;
    private final int Type_Link = 2;
    /**
     * Starts empty, so the count is zero before setData is called. setData replaces this reference
     * with the caller's list.
     */
    private List<ResourceTypeBean> dataList = new ArrayList<>();
    private ResourceInClassCategoryListener listener;
    private Context context;
    private LayoutInflater inflater;

    public ResourceInClassCatagoryRecyclerAdapter(Context context, ResourceInClassCategoryListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Stores the given list and redraws everything. A null list is tolerated by the positional
     * methods, which then report no items.
     */
    public void setData(List<ResourceTypeBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || position < 0 || position > getItemCount()) {
            return -1;
        }
        // Walks the categories, with total holding the first flat position of the current one; a
        // position equal to that start is a title. With categories counting 3 and 4 items,
        // positions 0 and 3 are titles and positions 1, 2, 4, 5 and 6 are resources.
        int total = 0;
        for (ResourceTypeBean resourceTypeBean : dataList) {
            int sectionSize = resourceTypeBean.getItemCount();
            int sectionNum = position - total;
            if (sectionNum == 0) {
                return Type_Title;
            }
            total += sectionSize;
        }
        // Past the loop the position is a resource, so its bean chooses between the product and
        // link layouts. Any type outside the five listed here, including null, gets the link
        // layout.
        ResourceBean resourceBean = (ResourceBean) getItem(position);
        if ("reading".equals(resourceBean.getProductType())||"apk".equals(resourceBean.getProductType())
                ||"ebook".equals(resourceBean.getProductType())||"microclass".equals(resourceBean.getProductType())
                ||"sound".equals(resourceBean.getProductType())) {
            return Type_Product;
        }
        return Type_Link;
    }

    /**
     * Returns the index of the position inside its category, where 0 is the title. In the 3-and-4
     * example, position 5 gives 5 - 3 = 2. Positions outside the data also give 0, the same value
     * as a title.
     */
    public int getCategoryPosition(int position) {
        if (dataList == null || position < 0 || position > getItemCount()) {
            return 0;
        }
        int total = 0;
        for (ResourceTypeBean resourceTypeBean : dataList) {
            int sectionSize = resourceTypeBean.getItemCount();
            int sectionNum = position - total;
            if (sectionNum < sectionSize) {
                return sectionNum;
            }
            total += sectionSize;
        }

        return 0;
    }

    /**
     * Resolves a flat position to the object that its category returns for the local index. The
     * title binding casts index 0 to ResourceTypeBean, and the other bindings cast later indices
     * to ResourceBean. Returns null outside the data.
     */
    public Object getItem(int position) {
        if (dataList == null || position < 0 || position > getItemCount()) {
            return null;
        }
        int total = 0;
        for (ResourceTypeBean resourceTypeBean : dataList) {
            int sectionSize = resourceTypeBean.getItemCount();
            int sectionNum = position - total;
            if (sectionNum < sectionSize) {
                return resourceTypeBean.getItem(sectionNum);
            }
            total += sectionSize;
        }

        return null;
    }

    /**
     * Returns the zero-based index of the category that holds the position. In the 3-and-4
     * example, positions 0 to 2 give 0 and positions 3 to 6 give 1.
     */
    public int getCategoryNumber(int position) {
        if (dataList == null || position < 0 || position > getItemCount()) {
            return 0;
        }
        int categoryNumber = 0;
        int total = 0;
        for (ResourceTypeBean resourceTypeBean : dataList) {
            int sectionSize = resourceTypeBean.getItemCount();
            int sectionNum = position - total;
            if (sectionNum < sectionSize) {
                return categoryNumber;
            }
            categoryNumber++;
            total += sectionSize;
        }
        return categoryNumber;
    }

    /**
     * The total is recomputed on every call, and each category's count includes its title row.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if (dataList != null) {
            for (ResourceTypeBean typeBean : dataList) {
                size += typeBean.getItemCount();
            }
        }
        return size;
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout, and all three are wrapped in the same
        // RecycleCommonViewHolder type, so binding looks views up by id.
        View view = null;
        switch (viewType) {
            case Type_Title:
                view = inflater.inflate(R.layout.adapter_resource_in_class_catagory_title_item, parent, false);
                break;
            case Type_Product:
                view = inflater.inflate(R.layout.adapter_discipline_resource_item, parent, false);
                break;
            case Type_Link:
                view = inflater.inflate(R.layout.adapter_resource_in_class_catagory_link_item, parent, false);
                break;
        }
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(final RecycleCommonViewHolder holder, int position) {
        // The type is recomputed here rather than read from the holder, and it decides which
        // layout's views are looked up below.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case Type_Title:
                ResourceTypeBean resourceTypeBean = (ResourceTypeBean) getItem(position);
                String title = "";
                // An unknown category type keeps an empty title and a fully transparent colour
                // bar.
                String color = "#00000000";
                final ImageView vipImage = holder.getImageView(R.id.img_vip_icon);
                // The VIP icon is hidden first because holders are reused. Only the Practice
                // category shows it again.
                vipImage.setVisibility(View.GONE);

                switch (resourceTypeBean.getCategoryType()){
                    case "Reading":{
                        title = "课本";
                        color = "#72A6D8";
                        break;
                    }
                    case "MicroVideo":{
                        title = "配套讲解";
                        color = "#F87860";
                        break;
                    }
                    case "Practice":{
                        title = "配套练习";
                        color = "#FFBD50";
                        vipImage.setVisibility(View.VISIBLE);
                        break;
                    }
                    default:{}
                }
                holder.getView(R.id.title_color).setBackgroundColor(Color.parseColor(color));
                holder.getTextView(R.id.title).setText(title);
                break;
            case Type_Product:
                final ResourceBean resourceBean = (ResourceBean) getItem(position);
                holder.getTextView(R.id.resource_name_text).setText(resourceBean.getProductName());
                if (!TextUtils.isEmpty(resourceBean.getProductIcon())) {
                    ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_image), resourceBean.getProductIcon());
                } else {
                    ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.resource_image), R.drawable.default_book_image);
                }

                if (resourceBean.getIsVip() == 1) {
                    holder.getImageView(R.id.vip_image).setVisibility(View.VISIBLE);
                } else {
                    holder.getImageView(R.id.vip_image).setVisibility(View.INVISIBLE);
                }

                // Made visible before the switch so that a reused cell which hid it shows it
                // again. The default branch hides it for other types.
                holder.getTextView(R.id.resource_type_text).setVisibility(View.VISIBLE);
                String productType = resourceBean.getProductType();
                switch (productType) {
                    case "reading": {
                        holder.getTextView(R.id.resource_type_text).setText("点读");
                        holder.getTextView(R.id.resource_type_text).setTextColor(Color.parseColor("#FAB63B"));
                        holder.getTextView(R.id.resource_type_text).setBackgroundResource(R.drawable.resource_type_tab_yellow_bg);
                        break;
                    }
                    case "microclass": {
                        holder.getTextView(R.id.resource_type_text).setText("微课");
                        holder.getTextView(R.id.resource_type_text).setTextColor(Color.parseColor("#7CE591"));
                        holder.getTextView(R.id.resource_type_text).setBackgroundResource(R.drawable.resource_type_tab_green_bg);
                        break;
                    }
                    case "sound": {
                        holder.getTextView(R.id.resource_type_text).setText("静听");
                        holder.getTextView(R.id.resource_type_text).setTextColor(Color.parseColor("#B786F4"));
                        holder.getTextView(R.id.resource_type_text).setBackgroundResource(R.drawable.resource_type_tab_purple_bg);
                        break;
                    }
                    case "ebook": {
                        holder.getTextView(R.id.resource_type_text).setText("阅读");
                        holder.getTextView(R.id.resource_type_text).setTextColor(Color.parseColor("#FF796F"));
                        holder.getTextView(R.id.resource_type_text).setBackgroundResource(R.drawable.resource_type_tab_red_bg);
                        break;
                    }
                    case "apk": {
                        holder.getTextView(R.id.resource_type_text).setText("APP");
                        holder.getTextView(R.id.resource_type_text).setTextColor(Color.parseColor("#13D4EF"));
                        holder.getTextView(R.id.resource_type_text).setBackgroundResource(R.drawable.resource_type_tab_blue_bg);
                        break;
                    }
                    default: {
                        holder.getTextView(R.id.resource_type_text).setVisibility(View.GONE);
                    }
                }
                // The listener receives the bean itself rather than a position.
                holder.getView(R.id.click_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onProductClick(resourceBean);
                        }
                    }
                });
                break;
            case Type_Link:
                final ResourceBean resourceLinkBean = (ResourceBean) getItem(position);
                holder.getTextView(R.id.resource_name_text).setText(resourceLinkBean.getProductName());
                if (!TextUtils.isEmpty(resourceLinkBean.getProductIcon())) {
                    ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_image), resourceLinkBean.getProductIcon());
                } else {
                    ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.resource_image), R.drawable.default_book_image);
                }
                // Link cells react only to taps on the image, not to taps elsewhere in the cell.
                holder.getSimpleDraweeView(R.id.resource_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onProductClick(resourceLinkBean);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Requires the RecyclerView to use a GridLayoutManager, because the cast fails otherwise.
        // The span lookup is installed when the adapter is attached.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = getItemViewType(position);
                // Titles take 3 spans and every resource takes 1, so a title is as wide as three
                // resource cells.
                if (itemViewType == Type_Title) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * Callback for taps on product and link cells, receiving the tapped ResourceBean.
     */
    public interface ResourceInClassCategoryListener {
        void onProductClick(ResourceBean resourceBean);
    }
}
