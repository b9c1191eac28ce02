/*
 * Supplies a ViewPager with one zoomable image page per AttachBean in the list given to the
 * constructor. For each position, instantiateItem inflates a new page view, attaches the shared
 * click listener, adds the view to the container and passes it to Picasso. Web entries load
 * straight from their URL. Local entries load from a File and are fitted to the display size. The
 * page view itself serves as the page key, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.cyrevel.wisdom.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.cyrevel.ui.ZoomableDraweeView;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.cloud.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewPageImage2Adapter extends PagerAdapter {

	private Activity activity;
	private LayoutInflater layoutInflater;

	private List<AttachBean> attachBeanList = new ArrayList<>();

	private ZoomableDraweeView simpleDraweeView;
	private ZoomableDraweeView.OnClickListener listener;
	private DisplayMetrics displayMetrics;

	public ViewPageImage2Adapter(Activity activity, List<AttachBean> sdFileList, DisplayMetrics displayMetrics, ZoomableDraweeView.OnClickListener listener) {
		layoutInflater = LayoutInflater.from(activity);
		this.activity = activity;
		// The caller's list is kept by reference, so getCount and instantiateItem read whatever it
		// holds at the time of each call.
		this.attachBeanList = sdFileList;
		this.displayMetrics = displayMetrics;
		this.listener = listener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {

		return attachBeanList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflating with a null parent returns the layout's root view, so that root must be a
		// ZoomableDraweeView or this cast throws ClassCastException.
		simpleDraweeView = (ZoomableDraweeView) layoutInflater.inflate(R.layout.adapter_picture_book_page_detail, null);
		simpleDraweeView.setOnClickListener(listener);
		container.addView(simpleDraweeView);
		AttachBean attachBean = attachBeanList.get(position);
		if (attachBean.isWebUrl()) {
			Picasso.with(activity).load(attachBean.getBrowFileUrl()).placeholder(R.drawable.default_book_image)
					.error(R.drawable.default_book_image).into(simpleDraweeView);
		} else {
			// centerInside keeps the aspect ratio and fits both sides within the display. For
			// example, on a 1080×1920 screen a 4000×3000 file is decoded at 1080×810.
			Picasso.with(activity).load(new File(attachBean.getBrowFileUrl())).resize(displayMetrics.widthPixels,displayMetrics.heightPixels).centerInside()
					.placeholder(R.drawable.default_book_image)
					.error(R.drawable.default_book_image).into(simpleDraweeView);
		}

		// Returning the view as the key is what lets isViewFromObject use identity and destroyItem
		// cast the key back to a View.
		return simpleDraweeView;
	}

	@Override
	public int getItemPosition(Object object) {
		// The default PagerAdapter result is POSITION_UNCHANGED, so notifyDataSetChanged does not
		// rebuild pages that already exist.
		return super.getItemPosition(object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void startUpdate(View view) {
	}
}
