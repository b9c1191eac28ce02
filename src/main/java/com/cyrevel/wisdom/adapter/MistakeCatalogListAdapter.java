/*
 * Binds each mistake catalog entry to a row that shows its name and its stat count followed by
 * "题". A tap on the row is reported to the listener passed to the constructor. The
 * RecycleCommonAdapter base builds the rows through bindData and getItemLayoutId.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.MistakeCatalogBean;
import com.cyrevel.wisdom.cloud.R;

public class MistakeCatalogListAdapter extends RecycleCommonAdapter<MistakeCatalogBean> {

    private MistakeCatalogListener listener;

    public MistakeCatalogListAdapter(Context context, MistakeCatalogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, final MistakeCatalogBean data) {
        holder.getTextView(R.id.catalog_name).setText(data.getCatalogName());
        holder.getTextView(R.id.topic_number).setText(data.getStatNum() + "题");
        // The bean is captured by the click handler, so a tap always reports the bean bound to
        // that row. A null listener makes taps do nothing.
        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCatalogClick(data);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_mistake_catalog_item;
    }

    public interface MistakeCatalogListener {
        void onCatalogClick(MistakeCatalogBean data);
    }

}
