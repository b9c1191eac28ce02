/*
 * Shows a book's pages as a strip of numbered thumbnails. Each row first looks for a file under
 * downloadPath/bookId/image named after the URL's file name and loads it at 88 by 110 dp. If no
 * such file exists, it loads the remote URL. setBookParams supplies the bookId used in that path,
 * so it belongs before the first bind.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ReadingPageBean;
import com.cyrevel.wisdom.cloud.R;

import java.io.File;

public class ReadingBookBriefListRecyclerAdapter extends RecycleCommonAdapter<ReadingPageBean> {

    private Context context;
    private DisplayMetrics displayMetrics;
	private String bookId = "";

    public ReadingBookBriefListRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setBookParams(DisplayMetrics displayMetrics, String bookId) {
        this.displayMetrics = displayMetrics;
        this.bookId = bookId;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, final ReadingPageBean data) {
		// For a null bean nothing is bound, including the click listener.
		if (data != null) {
			SDFileManager sdFileManager = WisDomApplication.getInstance().getSDFileManager();
			String fileName = CommonUtils.getUrlContrainFileName(data.getImageUrl());
			String localFile = FileUtils.getResourceFilePath(sdFileManager.getDownLoadPath() + File.separator + bookId + File.separator + "image" +
					File.separator + fileName);
			if (FileUtils.fileExists(localFile)) {
				ImageLoader.loadFile(holder.getSimpleDraweeView(R.id.reading_image), localFile, CommonUtils.dip2px(context,88), CommonUtils.dip2px(context,110));
			} else {
				String url = data.getImageUrl();
				ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.reading_image), url);
			}
		    // Numbers are 1-based: position 0 shows "1".
		    holder.getTextView(R.id.reading_number).setText(position+1+"");
	        holder.getSimpleDraweeView(R.id.reading_image).setOnClickListener(new View.OnClickListener()
	        {
		        @Override
		        public void onClick(View v)
		        {
			        if (onItemClickListener != null) {
						onItemClickListener.onItemClick(v, position);
					}
		        }
	        });
		}
	}

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_reading_book_brief_item;
    }


}
