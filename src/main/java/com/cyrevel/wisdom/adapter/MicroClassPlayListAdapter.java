/*
 * Shows a playlist of micro-class videos as one flat RecyclerView built from a list of catalogs,
 * where each catalog gives a header row (its item 0, a String) followed by video rows
 * (ResourceCatalogSubBean). getItemCount, getItemViewType and getItem all walk mListData the same
 * way, summing each catalog's getItemCount to turn an adapter position into a catalog and an index
 * inside it. Video rows use the normal or the paid layout depending on resourceTabState, highlight
 * the bean passed to setPlayingPosition, show saved watch progress, and forward taps to
 * MicroVideoPlayListener. setMenuButton adds a praise, reply and share strip whose clicks go to
 * OnClickMenuListener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.preferences.VideoSharePreferences;

import java.util.ArrayList;
import java.util.List;

public class MicroClassPlayListAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    /**
     * View types returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so a new row kind needs a case in all three places.
     */
    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int NORMAL_TYPE_ITEM = 1;
    //付费内容
    private static final int FINE_TYPE_ITEM = 2;
    private Context context;
    private LayoutInflater inflater;
    private MicroVideoPlayListener listener;
    private List<ResourceCatalogBean> mListData = new ArrayList<>();
    /**
     * The video currently playing; rows whose id equals its id are drawn highlighted, and null
     * means no row is highlighted.
     */
    private ResourceCatalogSubBean resourceMicroBean = null;
    /**
     * Stays -1 until setResourceTabState is called; the value 1 makes every non-header row use the
     * paid layout, where the value also picks the corner tab image.
     */
    private int resourceTabState=-1;//0：vip资源标签 1：付费资源标签 2：正常
    private OnClickMenuListener onClickMenuListener;
    /**
     * When false, setMenuButton hides the menu toggle icon on each row it binds.
     */
    private boolean showMenuButton = true;
    /**
     * Read once at construction; its user id prefixes the key under which setMicroVideoProgress
     * looks up watch progress.
     */
    private UserModule userModule;

    public MicroClassPlayListAdapter(Context context, MicroVideoPlayListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userModule= WisDomApplication.getInstance().getUserModule();
    }

    /**
     * Rebinds every row, not just the new one, so the previous highlight is cleared as well.
     */
    public void setPlayingPosition(ResourceCatalogSubBean resourceMicroBean) {
        this.resourceMicroBean = resourceMicroBean;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later edits to it appear only after another notify call;
     * null is accepted and gives an empty list.
     */
    public void setDataList(List<ResourceCatalogBean> data) {
        mListData = data;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their layout and tab until
     * rebound; call it before setDataList for it to apply to the first layout.
     */
    public void setResourceTabState(int resourceTabState){
        this.resourceTabState=resourceTabState;
    }

    /**
     * Inflates one of three layouts by view type; a type outside the three leaves the view null.
     */
    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_CATEGORY_ITEM:
                v = inflater.inflate(R.layout.adapter_micro_class_title_item, parent, false);
                break;
            case NORMAL_TYPE_ITEM:
                v = inflater.inflate(R.layout.adapter_micro_class_normal_content_item, parent, false);
                break;
            case FINE_TYPE_ITEM:
                v = inflater.inflate(R.layout.adapter_micro_class_fine_content_item, parent, false);
                break;
        }
        return new RecycleCommonViewHolder(context, v);
    }

    /**
     * Header rows cast the catalog item at that index to String and video rows cast it to
     * ResourceCatalogSubBean, so each catalog must hold a String at index 0 and beans after it.
     */
    public void onBindViewHolder(final RecycleCommonViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_CATEGORY_ITEM:
                final String categoryText = (String) getItem(position);
                holder.getTextView(R.id.title_name).setText(categoryText);
                // Position 0 is the first header of the whole list, so only it has no separator
                // above it.
                if (position == 0) {
                    holder.getView(R.id.separate_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.separate_line).setVisibility(View.VISIBLE);
                }
                break;
            case NORMAL_TYPE_ITEM:
                final ResourceCatalogSubBean resourceSubBean = (ResourceCatalogSubBean) getItem(position);
                // The playing row gets the highlight colour with its progress label hidden; every
                // other row gets the plain colour and its saved progress.
                if (resourceMicroBean != null && resourceMicroBean.getId() == resourceSubBean.getId()) {
                    holder.getTextView(R.id.micro_video_name).setTextColor(Color.parseColor("#25adf9"));
                    holder.getTextView(R.id.video_duration).setVisibility(View.GONE);
                } else {
                    holder.getTextView(R.id.micro_video_name).setTextColor(Color.parseColor("#393939"));
                    setMicroVideoProgress(holder, resourceSubBean);
                }

                if (!TextUtils.isEmpty(resourceSubBean.getProductIcon())) {
                    ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_icon_image), resourceSubBean.getProductIcon());
                } else {
                    ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.resource_icon_image), R.drawable.default_book_image);
                }
                holder.getTextView(R.id.micro_video_name).setText(CommonUtils.nullToString(resourceSubBean.getSourceName()));

                // The practice button is hidden when getHaveExercise() is 0 and shown for any
                // other value.
                if(resourceSubBean.getHaveExercise()==0){
                    holder.getTextView(R.id.micro_practice).setVisibility(View.GONE);
                }else{
                    holder.getTextView(R.id.micro_practice).setVisibility(View.VISIBLE);
                }
                // Listeners are set again on each bind so a recycled view always reports the bean
                // now bound to it.
                holder.getView(R.id.micro_practice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMircoPractice(resourceSubBean);
                        }
                    }
                });

                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(resourceSubBean);
                        }
                    }
                });

                holder.getView(R.id.item_view).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onItemLongClick(resourceSubBean);
                        }
                        // Returning false leaves the long press unconsumed, so Android can still
                        // run the click listener when the finger lifts, calling onItemClick after
                        // onItemLongClick.
                        return false;
                    }
                });
                setMenuButton(holder,position);
                break;
            case FINE_TYPE_ITEM:
                // This local shadows the field of the same name, so the playing bean is reached
                // through this.resourceMicroBean in the comparison below.
                final ResourceCatalogSubBean resourceMicroBean = (ResourceCatalogSubBean) getItem(position);
                if (this.resourceMicroBean != null && this.resourceMicroBean.getId() == resourceMicroBean.getId()) {
                    // Only the paid layout has a play_button, and it is shown on the playing row
                    // alone.
                    holder.getImageView(R.id.play_button).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.micro_video_name).setTextColor(Color.parseColor("#25adf9"));
                    holder.getTextView(R.id.video_duration).setVisibility(View.GONE);
                } else {
                    holder.getImageView(R.id.play_button).setVisibility(View.GONE);
                    holder.getTextView(R.id.micro_video_name).setTextColor(Color.parseColor("#393939"));
                    setMicroVideoProgress(holder, resourceMicroBean);
                }
                holder.getTextView(R.id.micro_video_name).setText(CommonUtils.nullToString(resourceMicroBean.getSourceName()));
                if (!TextUtils.isEmpty(resourceMicroBean.getProductIcon())) {
                    ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_icon_image), resourceMicroBean.getProductIcon());
                } else {
                    ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.resource_icon_image), R.drawable.default_book_image);
                }
                holder.getTextView(R.id.resource_tab1).setText("知识要点:"+resourceMicroBean.getStandby1());
                holder.getTextView(R.id.resource_tab2).setText("知识运用:"+resourceMicroBean.getStandby2());
                if(resourceMicroBean.getHaveExercise()==0){
                    holder.getTextView(R.id.micro_practice).setVisibility(View.GONE);
                }else{
                    holder.getTextView(R.id.micro_practice).setVisibility(View.VISIBLE);
                }
                holder.getView(R.id.micro_practice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMircoPractice(resourceMicroBean);
                        }
                    }
                });

                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(resourceMicroBean);
                        }
                    }
                });

                holder.getView(R.id.item_view).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onItemLongClick(resourceMicroBean);
                        }
                        return false;
                    }
                });
                // With any state set, position 1 (the first video under the first header, when the
                // first catalog has one) gets the trial tab; other rows get the VIP tab for state
                // 0, the paid tab for state 1 and none otherwise. For example with state 1,
                // position 1 shows the trial image and position 2 the paid image.
                if(resourceTabState!=-1){
                    holder.getImageView(R.id.vip_image).setVisibility(View.VISIBLE);
                    if(position==1){
                        holder.getImageView(R.id.vip_image).setImageResource(R.drawable.resource_try_tab_image);
                    }else{
                        if(resourceTabState==0){
                            holder.getImageView(R.id.vip_image).setImageResource(R.drawable.is_vip_image);
                        }else if(resourceTabState==1){
                            holder.getImageView(R.id.vip_image).setImageResource(R.drawable.resource_pay_tab_image);
                        }else{
                            holder.getImageView(R.id.vip_image).setVisibility(View.GONE);
                        }
                    }
                }else{
                    holder.getImageView(R.id.vip_image).setVisibility(View.GONE);
                }

                setMenuButton(holder,position);
                break;
        }
    }

    /**
     * Binds the praise, reply and share buttons and the menu toggle of a video row. Each button
     * stores the row position as a tag and reads it back on click, then passes the bean at that
     * position and a TYPE_ constant to onClickMenuListener.
     */
    private void setMenuButton(RecycleCommonViewHolder holder,int position){
        ResourceCatalogSubBean resourceCatalogSubBean= (ResourceCatalogSubBean) getItem(position);
        // Mark status 1 shows the praised icon; any other value shows the unpraised one.
        if(resourceCatalogSubBean.getMarkStatus() == 1){
            holder.getImageView(R.id.img_praise).setImageResource(R.drawable.icon_praise_yes);
        }else{
            holder.getImageView(R.id.img_praise).setImageResource(R.drawable.icon_praise_no);
        }
        holder.getImageView(R.id.img_praise).setTag(position);
        holder.getImageView(R.id.img_reply).setTag(position);
        holder.getImageView(R.id.img_share).setTag(position);

        holder.getImageView(R.id.img_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if(onClickMenuListener!=null){
                    onClickMenuListener.onClickMenu((ResourceCatalogSubBean) getItem(position),position,OnClickMenuListener.TYPE_PRAISE);
                }
            }
        });

        holder.getImageView(R.id.img_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if(onClickMenuListener!=null){
                    onClickMenuListener.onClickMenu((ResourceCatalogSubBean) getItem(position),position,OnClickMenuListener.TYPE_REPLY);
                }
            }
        });
        holder.getImageView(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if(onClickMenuListener!=null){
                    onClickMenuListener.onClickMenu((ResourceCatalogSubBean) getItem(position),position,OnClickMenuListener.TYPE_SHARE);
                }
            }
        });

        // The strip's visibility comes from the bean's showMenu flag, so a strip opened with the
        // toggle stays open after the row scrolls away and is bound again.
        if(resourceCatalogSubBean.getShowMenu()){
            holder.getView(R.id.lin_button).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.lin_button).setVisibility(View.GONE);
        }

        // The toggle reaches its strip through its own tag, and the strip carries the row
        // position, so the click handler finds both the view and the bean without capturing them.
        holder.getImageView(R.id.img_menu).setTag(holder.getView(R.id.lin_button));
        holder.getView(R.id.lin_button).setTag(position);

        if(!showMenuButton){
            holder.getImageView(R.id.img_menu).setVisibility(View.GONE);
        }
        holder.getImageView(R.id.img_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View linView= (View) v.getTag();
                int p= (int) linView.getTag();
                ResourceCatalogSubBean resourceCatalogSubBean= (ResourceCatalogSubBean) getItem(p);
                // Flips the strip and writes the new state back to the bean so later binds of this
                // position match what is on screen.
                if(linView.getVisibility()==View.GONE){
                    linView.setVisibility(View.VISIBLE);
                    resourceCatalogSubBean.setShowMenu(true);
                }else{
                    linView.setVisibility(View.GONE);
                    resourceCatalogSubBean.setShowMenu(false);
                }
            }
        });

    }

    /**
     * Progress is stored per user and video under the key userId + productUrl and read as parts of
     * 1000; 0 hides the label. For example a stored 457 gives 457 * 100 / 1000 = 45 by integer
     * division, shown as 已看至45%.
     */
    public void setMicroVideoProgress(RecycleCommonViewHolder holder, ResourceCatalogSubBean resourceMicroBean) {
        String url = resourceMicroBean.getProductUrl();
        int progress = VideoSharePreferences.getProgress(userModule.getUserId() + url);
        if (progress == 0) {
            holder.getTextView(R.id.video_duration).setVisibility(View.GONE);
        } else {
            holder.getTextView(R.id.video_duration).setVisibility(View.VISIBLE);
            int percent = progress * 100 / 1000;
            holder.getTextView(R.id.video_duration).setText("已看至" + percent + "%");
        }
    }

    /**
     * Sums the row counts of all catalogs, headers included, so catalogs of 3 and 4 rows give 7; a
     * null list gives 0. It walks the whole list on each call, and getItemViewType and getItem
     * call it too.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (mListData != null) {
            for (ResourceCatalogBean catalogBean : mListData) {
                count += catalogBean.getItemCount();
            }
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A position is a header exactly when it equals the running total of the earlier catalogs'
     * counts. With catalogs of 3 and 4 rows, positions 0 and 3 are headers, while position 2 gives
     * offsets 2 then -1, matches neither and falls through. Video rows and out-of-range positions
     * get the paid type when resourceTabState is 1, otherwise the normal type.
     */
    @Override
    public int getItemViewType(int position) {
        if (mListData == null || position < 0 || position > getItemCount()) {
            if(resourceTabState==1){
                return FINE_TYPE_ITEM;
            }else{
                return NORMAL_TYPE_ITEM;
            }
        }
        int count = 0;
        for (ResourceCatalogBean catalogBean : mListData) {
            int itemCount = catalogBean.getItemCount();
            int position1 = position - count;
            if (position1 == 0) {
                return TYPE_CATEGORY_ITEM;
            }
            count += itemCount;
        }
        if(resourceTabState==1){
            return FINE_TYPE_ITEM;
        }else{
            return NORMAL_TYPE_ITEM;
        }
    }

    /**
     * Subtracts each catalog's count until the offset falls inside one, then asks that catalog for
     * the item at the offset; with counts 3 and 4, position 5 becomes offset 2 of the second
     * catalog. Gives null for a null list, a negative position, or a position no catalog contains.
     */
    public Object getItem(int position) {
        if (mListData == null || position < 0 || position > getItemCount()) {
            return null;
        }
        int count = 0;
        for (ResourceCatalogBean catalogBean : mListData) {
            int itemCount = catalogBean.getItemCount();
            int position1 = position - count;
            if (position1 < itemCount) {
                return catalogBean.getItem(position1);
            }
            count += itemCount;
        }
        return null;
    }

    public void setOnClickMenuListener(OnClickMenuListener onClickMenuListener){
        this.onClickMenuListener=onClickMenuListener;
    }

    public void setShowMenuButton(boolean showMenuButton){
        this.showMenuButton=showMenuButton;
    }

    public boolean getShowMenuButton(){
        return showMenuButton;
    }

    /**
     * Receives menu clicks with the bean, its adapter position and which button was pressed:
     * TYPE_PRAISE, TYPE_REPLY or TYPE_SHARE.
     */
    public interface OnClickMenuListener{
        public static final int TYPE_PRAISE=1;
        public static final int TYPE_REPLY=2;
        public static final int TYPE_SHARE=3;
        public void onClickMenu(ResourceCatalogSubBean resourceCatalogSubBean,int position,int type);
    }

    /**
     * Receives row taps, long presses and practice-button taps from both video layouts.
     */
    public interface MicroVideoPlayListener {
        public void onItemClick(ResourceCatalogSubBean resourceSubBean);
        public void onItemLongClick(ResourceCatalogSubBean resourceSubBean);
        /**
         * 微课练习
         * @param resourceSubBean
         */
        public void onMircoPractice(ResourceCatalogSubBean resourceSubBean);
    }
}
