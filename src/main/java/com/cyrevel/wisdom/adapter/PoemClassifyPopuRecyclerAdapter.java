/*
 * Backs a category pick list in which row 0 is always an "all" entry and rows 1 to n are names
 * from whichever grade, author or subject list was set last. Each setter replaces the names,
 * stores a tabState and refreshes. A click returns the raw adapter position plus that tabState, so
 * the listener knows which list the position refers to and must subtract one to index it, with 0
 * meaning all.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.wisdom.bean.PoemAuthorBean;
import com.cyrevel.wisdom.bean.PoemGradeBean;
import com.cyrevel.wisdom.bean.PoemSubjectBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class PoemClassifyPopuRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private PoemClassifyListener listener;
    /**
     * Holds display strings only. Entry i appears at adapter position i + 1.
     */
    private List<String> dataList = new ArrayList<>();

    public PoemClassifyPopuRecyclerAdapter(Context context, PoemClassifyListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Overwritten by each setter and reported with every click. It is 0 before any list is set.
     */
    private int tabState = 0;

    public interface PoemClassifyListener {
        void onClassClick(int position, int tabState);
    }

    public void setListener(PoemClassifyListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_popu_classify_item, parent, false);
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {
        // Row 0 is the fixed all entry, so every other row reads dataList at position minus one.
        if (position == 0) {
            holder.getTextView(R.id.class_name).setText("全部");
        } else {
            holder.getTextView(R.id.class_name).setText(dataList.get(position - 1));
        }
        // The last row is at position dataList.size() because the count is size plus one, and it
        // hides its divider. With 3 names, rows 0 to 3 exist and row 3 has no line. With no names,
        // the lone all row hides it too.
        if (position == dataList.size()) {
            holder.getView(R.id.bottom_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        }

        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position 3 here means dataList index 2 in the caller's list.
                    listener.onClassClick(position, tabState);
                }
            }
        });


    }

    public void setGradeList(List<PoemGradeBean> mPoemGradeList, int tabState) {
        this.tabState = tabState;
        // Clearing first keeps names from an earlier tab from mixing with the new ones.
        dataList.clear();
        for (PoemGradeBean mPoemGradeBean : mPoemGradeList) {
            // The grade name and semester description are joined with no separator.
            dataList.add(mPoemGradeBean.getGradeName() + mPoemGradeBean.getSemesterDesc());
        }
        notifyDataSetChanged();
    }

    public void setAuthorList(List<PoemAuthorBean> mPoemAuthorList, int tabState) {
        this.tabState = tabState;
        dataList.clear();
        for (PoemAuthorBean mPoemAuthorBean : mPoemAuthorList) {
            dataList.add(mPoemAuthorBean.getAuthor());
        }
        notifyDataSetChanged();
    }

    public void setSubjectList(List<PoemSubjectBean> mSubjectList, int tabState) {
        this.tabState = tabState;
        dataList.clear();
        for (PoemSubjectBean mPoemSubjectBean : mSubjectList) {
            dataList.add(mPoemSubjectBean.getClName());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row more than the names, for the leading all entry.
        return dataList.size() + 1;
    }
}
