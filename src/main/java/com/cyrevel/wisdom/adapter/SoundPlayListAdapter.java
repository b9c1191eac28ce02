/*
 * Shows a flat list of audio catalog entries in a RecyclerView, marking the entry that is
 * currently playing and any entry whose file SDFileManager reports as present. Callers fill it
 * with setDataList and move the highlight with setPlayingPosition, and both of these rebind every
 * row. setListen and setResId only store their values, so those values reach the rows at the next
 * rebind and should be set before either of those calls. Taps and long presses are forwarded to a
 * SoundBookPlayListener along with the tapped entry.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class SoundPlayListAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private SoundBookPlayListener listener;
    private List<ResourceCatalogSubBean> mListData = new ArrayList<>();
    /**
     * Entry to highlight, or null to highlight nothing; rows are matched against it by getId, not
     * by reference.
     */
    private ResourceCatalogSubBean resourceSoundBean = null;
    private boolean listen;
    /**
     * Converted to a string and passed with each entry's mpUrl to SDFileManager.checkFileExist to
     * decide whether the download icon shows.
     */
    private int resId;

    public SoundPlayListAdapter(Context context, SoundBookPlayListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListen(boolean listen) {
        this.listen = listen;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Despite its name this takes the playing entry, not an index; passing null clears the
     * highlight once the full rebind runs.
     */
    public void setPlayingPosition(ResourceCatalogSubBean resourceSoundBean) {
        this.resourceSoundBean = resourceSoundBean;
        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference, so later edits to it show only after a notify call; it must
     * not be null because getItemCount calls size on it.
     */
    public void setDataList(List<ResourceCatalogSubBean> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.adapter_resource_sound_play_item, viewGroup, false);
        return new RecycleCommonViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {

        final ResourceCatalogSubBean resourceSoundBean = mListData.get(position);
        // Matching by id lets the highlight follow the entry wherever it sits in the list; both
        // branches set visibility and color because a recycled holder keeps whatever its previous
        // row left.
        if (this.resourceSoundBean != null && this.resourceSoundBean.getId() == resourceSoundBean.getId()) {
            holder.getImageView(R.id.play_button).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.micro_video_name).setTextColor(Color.parseColor("#25adf9"));
        } else {
            holder.getImageView(R.id.play_button).setVisibility(View.INVISIBLE);
            holder.getTextView(R.id.micro_video_name).setTextColor(Color.parseColor("#606d8b"));
        }

        // resId + "" gives the int's decimal string, e.g. 12 becomes "12".
        if (SDFileManager.checkFileExist(resId + "", resourceSoundBean.getMpUrl())) {
            holder.getImageView(R.id.img_down_state).setVisibility(View.VISIBLE);
        } else {
            holder.getImageView(R.id.img_down_state).setVisibility(View.GONE);
        }

        holder.getView(R.id.bottom_line).setBackgroundColor(Color.parseColor("#e9e9ee"));

        holder.getTextView(R.id.micro_video_name).setText(CommonUtils.nullToString(resourceSoundBean.getSourceName()));
        holder.getTextView(R.id.resource_duration_text).setText(CommonUtils.formatDateTime(resourceSoundBean.getDuration()));

        holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(resourceSoundBean);
                }
            }
        });

        holder.getView(R.id.item_view).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (listener != null) {
                    listener.onItemLongClick(resourceSoundBean);
                }

                // Returning false leaves the long press unconsumed, so the view may still deliver
                // a click on release and onItemClick can follow onItemLongClick.
                return false;
            }
        });

        TextView listenCatalog = holder.getTextView(R.id.tv_listen);
        // The listen label appears on the first row only, and only when setListen(true) was called
        // before this bind.
        if (position == 0 && listen) {
            listenCatalog.setVisibility(View.VISIBLE);
        } else {
            listenCatalog.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an entry's id changes when rows shift.
        return i;
    }

    public interface SoundBookPlayListener {
        void onItemClick(ResourceCatalogSubBean resourceSoundBean);

        void onItemLongClick(ResourceCatalogSubBean resourceSoundBean);
    }

}
