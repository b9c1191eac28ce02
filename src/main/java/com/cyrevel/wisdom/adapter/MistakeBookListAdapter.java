/*
 * Shows mistake books as collapsible rows, each holding a nested RecyclerView of its catalog
 * entries. The expanded state lives on each MistakeBookBean, so a tap flips the bean and the views
 * together and a later bind restores the same state. Taps on a nested catalog entry come back
 * through MistakeBookListener together with the book that contains it.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cyrevel.ui.FullyLinearLayoutManager;
import com.cyrevel.wisdom.bean.MistakeBookBean;
import com.cyrevel.wisdom.bean.MistakeCatalogBean;
import com.cyrevel.wisdom.cloud.R;

public class MistakeBookListAdapter extends RecycleCommonAdapter<MistakeBookBean> {
    private MistakeBookListener listener;
    private Context context;

    public MistakeBookListAdapter(Context context, MistakeBookListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_mistake_book_item;
    }

    @Override
    protected void bindData(final RecycleCommonViewHolder holder, final int position, final MistakeBookBean data) {
        // The switch shows the close drawable while the book is open and the open drawable while
        // it is closed; the click handler below must keep the same pairing.
        if (data.isSwitchOn()) {
            holder.getImageView(R.id.open_switch).setImageResource(R.drawable.wrong_collection_book_close);
            holder.getRecyclerView(R.id.recycler_view).setVisibility(View.VISIBLE);
        } else {
            holder.getImageView(R.id.open_switch).setImageResource(R.drawable.wrong_collection_book_open);
            holder.getRecyclerView(R.id.recycler_view).setVisibility(View.GONE);
        }
        holder.getTextView(R.id.book_name).setText(data.getBookName());
        holder.getTextView(R.id.topic_number).setText(data.getStatNum()+"题");
        // The tap updates the views in place without notifying the adapter; the bean flag carries
        // the state into later binds.
        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isSwitchOn()) {
                    data.setSwitchOn(false);
                    holder.getImageView(R.id.open_switch).setImageResource(R.drawable.wrong_collection_book_open);
                    holder.getRecyclerView(R.id.recycler_view).setVisibility(View.GONE);
                } else {
                    data.setSwitchOn(true);
                    holder.getImageView(R.id.open_switch).setImageResource(R.drawable.wrong_collection_book_close);
                    holder.getRecyclerView(R.id.recycler_view).setVisibility(View.VISIBLE);
                }
            }
        });
        initMistakeCatalogList(holder,data);
    }

    /**
     * Runs on every bind, open or closed, giving the nested list a new vertical
     * FullyLinearLayoutManager and a new MistakeCatalogListAdapter, so a recycled row does not
     * keep the previous book's entries; the data is set only after the adapter is attached.
     */
    private void initMistakeCatalogList(RecycleCommonViewHolder holder,final MistakeBookBean bookData){
        FullyLinearLayoutManager fullyLinearLayoutManager=new FullyLinearLayoutManager(context);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.getRecyclerView(R.id.recycler_view).setLayoutManager(fullyLinearLayoutManager);
        MistakeCatalogListAdapter adapter=new MistakeCatalogListAdapter(context, new MistakeCatalogListAdapter.MistakeCatalogListener() {
            @Override
            public void onCatalogClick(MistakeCatalogBean catalogBean) {
               // Adds the owning book to the nested callback so the listener knows where the entry
               // came from; with a null listener the tap is dropped.
               if(listener!=null){
                   listener.onCatalogClick(catalogBean,bookData);
               }
            }
        });
        holder.getRecyclerView(R.id.recycler_view).setAdapter(adapter);
        adapter.setData(bookData.getMistakeList());
    }

    public interface MistakeBookListener{
        void onCatalogClick(MistakeCatalogBean catalogBean, MistakeBookBean bookData);
    }
}
