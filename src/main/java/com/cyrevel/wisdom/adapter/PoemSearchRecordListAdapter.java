/*
 * Binds saved search words into a recycler list, one PoemSearchRecordBean per row. Taps go to a
 * listener given at construction: a tap on the word reports a click, and a tap on the clear button
 * reports a delete. The adapter does not remove the row itself, so any deletion is up to the
 * listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.PoemSearchRecordBean;
import com.cyrevel.wisdom.cloud.R;

public class PoemSearchRecordListAdapter extends RecycleCommonAdapter<PoemSearchRecordBean>
{
	/**
	 * Callbacks receive the bean captured when the row was bound, not its position.
	 */
	public interface PoemSearchRecordListener
	{
		public void onRecordClick(PoemSearchRecordBean exchangeRecordBean);

		public void onRecordDelete(PoemSearchRecordBean exchangeRecordBean);
	}

	private PoemSearchRecordListener listener;

	public PoemSearchRecordListAdapter(Context context, PoemSearchRecordListener listener)
	{
		super(context);
		this.listener = listener;
	}

	@Override
	protected void bindData(RecycleCommonViewHolder holder, final int position, final PoemSearchRecordBean data)
	{
		holder.getTextView(R.id.search_text).setText(data.getSearchWord());
		holder.getTextView(R.id.search_text).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The listener may be null, in which case taps are ignored.
				if (listener!=null)
				{
					listener.onRecordClick(data);
				}
			}
		});
		holder.getImageView(R.id.clear_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener!=null)
				{
					listener.onRecordDelete(data);
				}
			}
		});
	}

	@Override
	protected int getItemLayoutId(int viewType)
	{
		return R.layout.adapter_poem_search_record_item;
	}


}
