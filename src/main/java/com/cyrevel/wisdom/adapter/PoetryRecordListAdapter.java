/*
 * Shows a history of poetry recitation check-ins. Each row turns one PoetryRecordsBean into a day
 * label, a title line, a formatted creation time and a formatted duration. The score appears
 * twice: as styled text and as a ring out of 100. Row taps go to the inherited onItemClickListener
 * with the bound position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.PoetryRecordsBean;
import com.cyrevel.wisdom.cloud.R;

public class PoetryRecordListAdapter extends RecycleCommonAdapter<PoetryRecordsBean>
{

	public PoetryRecordListAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected void bindData(RecycleCommonViewHolder holder, final int position, final PoetryRecordsBean data)
	{
		holder.getTextView(R.id.day_number_text).setText("诗词打卡第" + data.getDayNum()+"天");
		holder.getTextView(R.id.poem_name).setText("完成了《" + data.getPoetryTitle() +"》古诗背诵");
		holder.getTextView(R.id.create_time).setText(CommonUtils.dateFormat(data.getCreateTime(), "yyyy-MM-dd HH:mm"));
		holder.getTextView(R.id.spent_time).setText("用时：" + CommonUtils.formatDateTime(data.getDuration()));
		holder.getTextView(R.id.overall_score).setText(getScoreBuilder(data.getScore()));
		// The ring's maximum is fixed at 100, so the score is read as a value out of 100.
		holder.getRoundProgressView(R.id.round_progress_view).setSesameValues(data.getScore(), 100, false);
		holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (onItemClickListener!=null)
				{
                    onItemClickListener.onItemClick(v, position);
				}
			}
		});
	}

    /**
     * Builds the score text so that only the digits are styled. For score 85 both spans cover
     * indices 0 to 2, so "85" is recoloured and drawn 1.5 times larger, while the trailing unit
     * character keeps the TextView's own style.
     */
    public SpannableStringBuilder getScoreBuilder(int score){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(score+"分");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ddbb02"));
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, (score+"").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f*1);
        spannableStringBuilder.setSpan(relativeSizeSpan, 0, (score+"").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

	@Override
	protected int getItemLayoutId(int viewType)
	{
		return R.layout.adapter_poetry_record_item;
	}


}
