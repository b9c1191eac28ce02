/*
 * Backs a popup list of plain text rows. Callers fill dataList through one of the setters, which
 * either turn beans into display strings or take strings as they are, and each setter refreshes
 * through notifyDataSetChanged. A tap on a row's text reports only the row position to the
 * StudyRecordPopuListener, so callers must map it back to the list they passed in. The divider
 * under the last row is hidden.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.bean.StudyRecordDateBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class StudyRecordSelectDatePopuAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the display strings. After setStringList swaps in the caller's list, the clear calls
     * in the other setters empty that caller list too.
     */
    private List<String> dataList = new ArrayList<>();
    private StudyRecordPopuListener listener;

    public StudyRecordSelectDatePopuAdapter(Context context, StudyRecordPopuListener listener) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.adapter_popu_screen_bottom_list_item, parent, false);
        return new RecycleCommonViewHolder(context, convertView);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {
        String name = dataList.get(position);
        holder.getTextView(R.id.homework_condition_adapter_text).setText(name);
        holder.getTextView(R.id.homework_condition_adapter_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        // INVISIBLE keeps the divider's space, so the last row stays the same height as the
        // others. Every other row sets it back to visible because holders are reused between
        // positions.
        if (position == dataList.size() - 1) {
            holder.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setResourcePackageBeanList(List<ResourcePackageBean> beanList) {

        dataList.clear();
        // Only each bean's product name is kept, in the same order, so positions reported on click
        // match indices in beanList.
        for (ResourcePackageBean bean : beanList) {
            dataList.add(bean.getProductName());
        }
        notifyDataSetChanged();
    }

    public void setStringList(List<String> stringList) {
        this.dataList = stringList;
        notifyDataSetChanged();
    }

    /**
     * dateType picks the label format: 4 gives the year, 3 the year and quarter, 2 the year and
     * month, and 1 the year, week and week description. Any other value leaves the list empty
     * after the clear.
     */
    public void setDataList(List<StudyRecordDateBean> dateList, int dateType) {
        dataList.clear();
        if(dateType==4){
            for (StudyRecordDateBean studyRecordDateBean:dateList) {
                dataList.add(studyRecordDateBean.getYear()+"年");
            }
        }else if(dateType==3){
            for (StudyRecordDateBean studyRecordDateBean:dateList) {
                dataList.add(studyRecordDateBean.getYear()+"年 第"+
                        studyRecordDateBean.getSeason()+"季度");
            }
        }else if(dateType==2){
            for (StudyRecordDateBean studyRecordDateBean:dateList) {
                dataList.add(studyRecordDateBean.getYear()+"年 "+
                        studyRecordDateBean.getMonth()+"月");
            }
        }else if(dateType==1){
            for (StudyRecordDateBean studyRecordDateBean:dateList) {
                // The stored week is shown one higher, so a week of 0 is labelled 第1周.
                dataList.add(studyRecordDateBean.getYear()+"年 第"+
                        (studyRecordDateBean.getWeek()+1)+"周: "+
                        studyRecordDateBean.getWeekDes());
            }
        }
        notifyDataSetChanged();
    }

    public void clearDataList(){
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Receives only the adapter position of the tapped row.
     */
    public interface StudyRecordPopuListener {
        void onItemClick(int position);
    }
}
