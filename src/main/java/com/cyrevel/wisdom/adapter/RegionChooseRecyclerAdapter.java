/*
 * Lists RegionBean rows and shows a letter heading on each row that is the first in the list with
 * its lowercased pinyin initial. Grouping therefore looks right only when rows sharing an initial
 * are adjacent. Name taps go to the inherited onItemClickListener with the bound position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.RegionBean;
import com.cyrevel.wisdom.cloud.R;

public class RegionChooseRecyclerAdapter extends RecycleCommonAdapter<RegionBean>
{
	public RegionChooseRecyclerAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected void bindData(RecycleCommonViewHolder holder, final int position, final RegionBean data)
	{
		// Example: with initials a, a, b, position 1 maps to section 'a', whose first row is 0, so
		// its heading is hidden. Position 2 is the first 'b' and shows its heading.
		if (position == getPositionForSection(getSectionForPosition(position)))
		{
			holder.getTextView(R.id.letter_catalog).setVisibility(View.VISIBLE);
			holder.getTextView(R.id.letter_catalog).setText(data.getFirstpinying());
		} else
		{
			holder.getTextView(R.id.letter_catalog).setVisibility(View.GONE);
		}
		holder.getTextView(R.id.region_name).setText(data.getName());
		holder.getTextView(R.id.region_name).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onItemClickListener.onItemClick(v, position);
			}
		});
	}

	/**
	 * Scans from the top and returns the first row whose lowercased initial equals section,
	 * lowercased too, or -1 if none match.
	 */
	public int getPositionForSection(int section)
	{
		for (int i = 0; i < getItemCount(); i++)
		{
			char firstChar = commonDataList.get(i).getFirstpinying().toLowerCase().charAt(0);
			if (firstChar == Character.toLowerCase(section))
			{
				return i;
			}
		}

		return -1;
	}

	public int getSectionForPosition(int position)
	{
		// Returns the lowercased initial as a char code, the same value getPositionForSection
		// compares against. An empty pinyin string throws here.
		return commonDataList.get(position).getFirstpinying().toLowerCase().charAt(0);
	}

	@Override
	protected int getItemLayoutId(int viewType)
	{
		return R.layout.adapter_region_list_item;
	}
}
