/*
 * Shows image files in a grid and reports taps and long presses on a thumbnail to a listener,
 * giving the file path. A frame and a tick are drawn over each file whose path is in the
 * selected-path list. Selection is not changed here: the caller decides it and passes the list
 * back through setCheckedFilePathList.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.FileInfo;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ImageFileExplorerGridAdapter extends RecycleCommonAdapter<FileInfo> {

    public interface OnFileExplorerGridListener {
        void onFileItemClick(String filePath);
        void browseFile(String filePath);
    }

    private OnFileExplorerGridListener listener;
    /**
     * Paths drawn as selected. The adapter keeps the caller's list object itself, and a row
     * matches when String.equals holds against its filePath.
     */
    private List<String> filePathList=new ArrayList<>();
    public int limitNumber=1;
    public int size=0;
    public ImageFileExplorerGridAdapter(Context context, List<FileInfo> fileList) {
        super(context, fileList);
        // One pixel size from the file_grid_size dimension, used as both decode width and height
        // for every thumbnail.
        size=context.getResources().getDimensionPixelOffset(R.dimen.file_grid_size);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_file_grid_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, final FileInfo fileInfo) {

        // Both branches set visibility, so a recycled cell never keeps the selection marks of the
        // file it showed before.
        if(filePathList.contains(fileInfo.filePath)){
            holder.getView(R.id.file_frame_bard).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.file_select_state).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.file_frame_bard).setVisibility(View.INVISIBLE);
            holder.getImageView(R.id.file_select_state).setVisibility(View.INVISIBLE);
        }

        ImageLoader.loadFile(holder.getSimpleDraweeView(R.id.file_image),fileInfo.filePath,size,size);

        holder.getSimpleDraweeView(R.id.file_image).setOnClickListener(v -> {
            if(listener!=null){
                listener.onFileItemClick(fileInfo.filePath);
            }
        });

        holder.getSimpleDraweeView(R.id.file_image).setOnLongClickListener(v -> {
            if(listener!=null){
                listener.browseFile(fileInfo.filePath);
            }
            // Returning true consumes the long press, so on release the click listener does not
            // also report onFileItemClick.
            return true;
        });
    }

    public void setListener(OnFileExplorerGridListener l){
        listener=l;
    }

    public void setLimitNumber(int number){
        limitNumber=number;
    }

    /**
     * Swaps the list without notifyDataSetChanged, so rows already on screen keep their old marks
     * until they are rebound; setCheckedFilePathList below also refreshes them.
     */
    public void setFilePathList(List<String>list){
        filePathList=list;
    }

    public void setCheckedFilePathList(List<String>list){
        filePathList=list;
        notifyDataSetChanged();
    }

    public void setFileList(List<FileInfo> fileList){
        setData(fileList);
    }

}
