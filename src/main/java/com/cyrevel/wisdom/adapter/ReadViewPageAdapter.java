/*
 * Pages through a book's page images in a ViewPager. For each page it inflates one
 * SimpleDraweeView and adds it to the container. It loads the image from a local file under the
 * download folder when one exists, and from the page's image URL otherwise. The returned view
 * doubles as the page key, so isViewFromObject compares by identity and destroyItem removes that
 * object directly.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ReadingPageBean;
import com.cyrevel.wisdom.cloud.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReadViewPageAdapter extends PagerAdapter {
	private LayoutInflater layoutInflater;
	private List<ReadingPageBean> pageList = new ArrayList<>();
	private DisplayMetrics displayMetrics;
	/**
	 * Holds only the most recently instantiated page, because instantiateItem overwrites it each
	 * time.
	 */
	private SimpleDraweeView simpleDraweeView;
	private String bookId = "";

	public ReadViewPageAdapter(Context context, String bookId, List<ReadingPageBean> pageList, DisplayMetrics displayMetrics) {
		this.layoutInflater = LayoutInflater.from(context);
		this.displayMetrics = displayMetrics;
		this.pageList = pageList;
		this.bookId = bookId;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pageList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		simpleDraweeView = (SimpleDraweeView) layoutInflater.inflate(R.layout.adapter_reading_book_page_item, null);
		container.addView(simpleDraweeView);
		ReadingPageBean page = pageList.get(position);
		// A null page still adds an empty view, so pager positions stay aligned with pageList.
		if (page != null) {
			SDFileManager sdFileManager = WisDomApplication.getInstance().getSDFileManager();
			String fileName = CommonUtils.getUrlContrainFileName(page.getImageUrl());
			// The path is downloadPath/bookId/image/ followed by the file name taken from the URL.
			// A local copy is found only under a folder named exactly as bookId.
			String localFile = FileUtils
					.getResourceFilePath(sdFileManager.getDownLoadPath() + File.separator + bookId + File.separator + "image" + File.separator + fileName);
			if (FileUtils.fileExists(localFile)) {
				// Local files are decoded at screen size from displayMetrics, while remote loads
				// pass no target size.
				ImageLoader.loadFile(simpleDraweeView, localFile, displayMetrics.widthPixels, displayMetrics.heightPixels);
			} else {
				String url = page.getImageUrl();
				ImageLoader.loadImage(simpleDraweeView, url);
			}
		}
		return simpleDraweeView;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public int getItemPosition(Object object) {

		return super.getItemPosition(object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
