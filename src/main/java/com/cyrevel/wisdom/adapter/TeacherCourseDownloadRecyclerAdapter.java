/*
 * Shows course resources as a list that mixes catalog title rows with downloadable content rows,
 * choosing the row type from each bean's isTitle flag. Content rows show a status icon picked in a
 * fixed order: bean already exists, bean downloading, multi-select mode, then the state that
 * ApplicationDownLoadManager reports for the resource URL. Taps are ignored for existing or
 * downloading beans. Otherwise a tap toggles the bean's selection in select mode, or asks the
 * listener to download the bean.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.wisdom.bean.ResourceDownloadBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;

import java.util.ArrayList;
import java.util.List;

public class TeacherCourseDownloadRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by reference in setData, so selection flags set here land on the caller's beans.
     */
    private List<ResourceDownloadBean> dataList = new ArrayList<>();
    private DownloadRecyclerListener listener;
    /**
     * When true, content taps toggle selection instead of starting a download.
     */
    private boolean isSelectState = false;

    /**
     * View type codes returned by getItemViewType and used by onCreateViewHolder to pick the
     * layout.
     */
    private final int Type_Title = 0;
    private final int Type_Content = 1;

    public TeacherCourseDownloadRecyclerAdapter(Context context, DownloadRecyclerListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<ResourceDownloadBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * A full redraw is needed because the status icon of every content row depends on this mode.
     */
    public void setSelectState(boolean isSelectState) {
        this.isSelectState = isSelectState;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType returns only these two values, so one of the two layouts is always
        // inflated.
        switch (viewType) {
            case Type_Title:
                view = inflater.inflate(R.layout.adapter_teacher_course_micro_title_item, parent, false);
                break;
            case Type_Content:
                view = inflater.inflate(R.layout.adapter_teacher_course_download_content_item, parent, false);
                break;
        }

        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {
        final ResourceDownloadBean resourceDownloadBean = dataList.get(position);

        switch (getItemViewType(position)) {
            case Type_Title:
                holder.getTextView(R.id.category_text_view).setText(resourceDownloadBean.getCatalogName());
                break;
            case Type_Content:

                holder.getTextView(R.id.download_name).setText(resourceDownloadBean.getResourceName());

                // Order matters: a bean flagged as existing or downloading shows that icon even in
                // select mode, and the manager is queried only when none of the earlier cases
                // apply.
                if (resourceDownloadBean.isExist()) {
                    holder.getImageView(R.id.download_state).setVisibility(View.VISIBLE);
                    holder.getImageView(R.id.download_state).setImageResource(R.drawable.sound_downloaded);
                } else if (resourceDownloadBean.isDownloading()) {
                    holder.getImageView(R.id.download_state).setVisibility(View.VISIBLE);
                    holder.getImageView(R.id.download_state).setImageResource(R.drawable.resource_downloading);
                } else if (isSelectState) {
                    if (resourceDownloadBean.isSelect()) {
                        holder.getImageView(R.id.download_state).setVisibility(View.VISIBLE);
                        holder.getImageView(R.id.download_state).setImageResource(R.drawable.resource_download_selected);
                    } else {
                        holder.getImageView(R.id.download_state).setVisibility(View.GONE);
                    }
                } else {

                    // Looks up any download the manager has for this URL; a null result means
                    // there is none, and the icon is hidden.
                    DownLoadFileBean downLoadFileBean = ApplicationDownLoadManager.getInstance().
                            checkDownloadUrl(resourceDownloadBean.getResourceUrl());

                    if (downLoadFileBean != null) {
                        // States 0 and 2 show the downloading icon, state 4 shows the downloaded
                        // icon, and any other state hides the icon.
                        if (downLoadFileBean.getDownLoadState() == 2 ||
                                downLoadFileBean.getDownLoadState() == 0) {
                            holder.getImageView(R.id.download_state).setVisibility(View.VISIBLE);
                            holder.getImageView(R.id.download_state).setImageResource(R.drawable.resource_downloading);
                        } else if (downLoadFileBean.getDownLoadState() == 4) {
                            holder.getImageView(R.id.download_state).setVisibility(View.VISIBLE);
                            holder.getImageView(R.id.download_state).setImageResource(R.drawable.sound_downloaded);
                        }else{
                            holder.getImageView(R.id.download_state).setVisibility(View.GONE);
                        }
                    } else {
                        holder.getImageView(R.id.download_state).setVisibility(View.GONE);
                    }
                }

                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the bean's own flags block the tap; a row whose icon came from the
                        // manager's state is still tappable.
                        if (resourceDownloadBean.isExist() || resourceDownloadBean.isDownloading())
                            return;

                        if (isSelectState) {
                            if (resourceDownloadBean.isSelect()) {
                                resourceDownloadBean.setSelect(false);
                            } else {
                                resourceDownloadBean.setSelect(true);
                            }

                            // Only this row is redrawn, then the listener is told that the
                            // selection changed.
                            notifyItemChanged(position);
                            if (listener != null) listener.onItemSelected();

                        } else {
                            if (listener != null) listener.onItemDownload(resourceDownloadBean);
                        }

                    }
                });
                break;

        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface DownloadRecyclerListener {
        public void onItemDownload(ResourceDownloadBean downloadBean);

        public void onItemSelected();
    }

    @Override
    public int getItemViewType(int position) {
        // A bean with isTitle true becomes a title row; every other bean becomes a content row.
        if (dataList.get(position).isTitle()) {
            return Type_Title;
        } else {
            return Type_Content;
        }
    }

    /**
     * The id is the row index, so it changes whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
