/*
 * Drives a letter-grouped region picker from a list of RegionAreaFirstLetterBean groups. Each
 * group reports its own item count and returns items by index. The adapter flattens the groups
 * into one position space by adding counts in order. getItemViewType, getItem and
 * getCatalogIndexInList all walk the groups with the same running offset. Rows are either a letter
 * heading or a region name, and a tap on a region name sends its RegionAreaBean to the listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.wisdom.bean.RegionAreaBean;
import com.cyrevel.wisdom.bean.RegionAreaFirstLetterBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

public class RegionAreaCategoryRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder>
{
	public interface RegionAreaCategoryListener
	{
		public void onItemClick(RegionAreaBean regionAreaBean);
	}

	// 列表中各项的类型标识定义
	private static final int TYPE_CATEGORY_ITEM = 0;
	/**
	 * A group's count includes its heading: the group's index 0 is read as the letter String, and
	 * later indices as RegionAreaBean.
	 */
	private static final int TYPE_ITEM = 1;
	private LayoutInflater inflater;
	private Context context;
	private List<RegionAreaFirstLetterBean> dataList = null;

	private RegionAreaCategoryListener listener;

	public RegionAreaCategoryRecyclerAdapter(Context context, RegionAreaCategoryListener listener)
	{
		this.context = context;
		this.listener = listener;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setDataList(List<RegionAreaFirstLetterBean> dataList)
	{
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public RecycleCommonViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
	{
		View view=null;
		switch (viewType)
		{
			case TYPE_CATEGORY_ITEM:
				view = inflater.inflate(R.layout.adapter_region_first_letter_item, parent, false);
				break;
			case TYPE_ITEM:
				view = inflater.inflate(R.layout.adapter_region_area_item, null);
				break;
		}
		return new RecycleCommonViewHolder(context, view);
	}

	@Override
	public void onBindViewHolder(final RecycleCommonViewHolder holder, final int position)
	{
		final int type = getItemViewType(position);
		switch (type)
		{
			case TYPE_CATEGORY_ITEM:
				// This relies on the group returning its letter as a String at index 0; any other
				// type would fail this cast.
				String letter = (String) getItem(position);
				holder.getTextView(R.id.letter_catalog).setText(letter);
				break;
			case TYPE_ITEM:
				final RegionAreaBean regionAreaBean = (RegionAreaBean) getItem(position);
				holder.getTextView(R.id.region_name).setText(regionAreaBean.getRegionName());
				holder.getTextView(R.id.region_name).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (listener != null)
						{
							listener.onItemClick(regionAreaBean);
						}
					}
				});
				break;
			default:
				break;
		}
	}

	@Override
	public int getItemCount()
	{
		// Example: groups with counts 3 and 5 give 8 rows, headings included.
		int sum = 0;
		if (dataList != null)
		{
			for (RegionAreaFirstLetterBean regionAreaFirstLetterBean : dataList)
			{
				sum += regionAreaFirstLetterBean.getItemCount();
			}
		}
		return sum;
	}

	@Override
	public int getItemViewType(int position)
	{
		if(dataList==null||position<0||position>getItemCount()){
			return TYPE_ITEM;
		}
		// c holds the first position of the current group, and a position equal to some c is a
		// heading. With counts 3 and 5, positions 0 and 3 are headings, while 1, 2 and 4 to 7 are
		// regions.
		int c = 0;
		for (RegionAreaFirstLetterBean regionAreaFirstLetterBean : dataList)
		{
			int itemCount = regionAreaFirstLetterBean.getItemCount();
			if (position - c == 0)
			{
				return TYPE_CATEGORY_ITEM;
			} else
			{
				c += itemCount;
			}
		}
		return TYPE_ITEM;
	}

	public Object getItem(int position)
	{
		if(dataList==null||position<0||position>getItemCount()){
			return null;
		}
		int c = 0;
		for (RegionAreaFirstLetterBean regionAreaFirstLetterBean : dataList)
		{
			int itemCount = regionAreaFirstLetterBean.getItemCount();
			// position - c is the index inside the current group. With counts 3 and 5, position 4
			// leaves c at 3 and gives group index 1.
			if (position - c < itemCount)
			{
				return regionAreaFirstLetterBean.getItem(position - c);
			} else
			{
				c += itemCount;
			}
		}
		return null;
	}

	// 传入分段标识，获取其在列表中的position
	public int getPositionForSection(int section)
	{
		if (dataList == null)
		{
			return -1;
		}

		for (RegionAreaFirstLetterBean regionAreaFirstLetterBean : dataList)
		{
			// Matches the lowercased first letter against the lowercased section, so 'B' and 'b'
			// both find it. getFirstLetter must not be empty.
			char firstChar = regionAreaFirstLetterBean.getFirstLetter().toLowerCase().charAt(0);
			if (firstChar == Character.toLowerCase(section))
			{
				// indexOf rescans dataList to turn the matched group into its index, which
				// getCatalogIndexInList then converts to a flattened position.
				int fatherIndex = dataList.indexOf(regionAreaFirstLetterBean);
				return getCatalogIndexInList(fatherIndex);
			}
		}
		return -1;
	}

	/**
	 * Returns the flattened position of a group's heading by summing the counts of every earlier
	 * group. With counts 3 and 5, index 1 gives 3 and index 0 gives 0. An index beyond the list
	 * size throws from dataList.get.
	 */
	public int getCatalogIndexInList(int fatherIndexOfGroupList)
	{
		if (dataList == null)
		{
			return -1;
		}
		int l = 0;
		for (int i = 0; i < fatherIndexOfGroupList; i++)
		{
			l += dataList.get(i).getItemCount();
		}
		return l;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

}
