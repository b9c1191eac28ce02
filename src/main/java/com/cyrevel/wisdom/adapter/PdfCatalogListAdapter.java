/*
 * Shows a PDF outline in a ListView, one row per bookmark with its title and page index, reusing
 * row views through a tag-stored holder. The list given to the constructor is kept as is, not
 * copied, so getCount and getView read the caller's list directly.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shockwave.pdfium.PdfDocument;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class PdfCatalogListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The empty list is replaced by the constructor argument, which must not be null because
	 * getCount calls size on it.
	 */
	private List<PdfDocument.Bookmark> mOutlineItems = new ArrayList<>();

	public PdfCatalogListAdapter(Context context, List<PdfDocument.Bookmark> list) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mOutlineItems = list;
	}

	@Override
	public int getCount() {
		return mOutlineItems.size();
	}

	@Override
	public PdfDocument.Bookmark getItem(int position) {
		return (PdfDocument.Bookmark) mOutlineItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		PdfDocument.Bookmark bookmark = mOutlineItems.get(position);
		ItemViewHolder itemViewHolder;
		// A row is inflated only when no recycled view is offered. The holder stored as the tag
		// saves repeated findViewById lookups on reuse.
		if (convertView == null) {
			view = inflater.inflate(
					R.layout.adapter_pdf_outline_list_item, null);
			itemViewHolder = new ItemViewHolder();
			itemViewHolder.title = (TextView) view.findViewById(R.id.title);
			itemViewHolder.page = (TextView) view.findViewById(R.id.page);
			view.setTag(itemViewHolder);
		} else {
			view = convertView;
			itemViewHolder = (ItemViewHolder) view.getTag();
		}
		itemViewHolder.title.setText(CommonUtils.nullToString(bookmark
				.getTitle()));
		// The page index is turned into text by string concatenation before display.
		itemViewHolder.page.setText(CommonUtils.nullToString(bookmark
				.getPageIdx() + ""));
		return view;
	}

	/**
	 * Caches the title and page text views of one row.
	 */
	private class ItemViewHolder {
		public TextView title;
		public TextView page;
	}
}
