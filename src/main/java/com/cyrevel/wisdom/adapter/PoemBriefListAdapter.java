/*
 * Lists poems with a title, a dynasty/author line and the content. A tap on a row's root view
 * reports its bound position to the inherited item click listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.PoemBriefBean;
import com.cyrevel.wisdom.cloud.R;

public class PoemBriefListAdapter extends RecycleCommonAdapter<PoemBriefBean>{
    public PoemBriefListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_poem_brief_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, PoemBriefBean mPoemBriefBean) {
        holder.getTextView(R.id.poem_name).setText(mPoemBriefBean.getPoetryTitle());
        // Joined with a slash, so dynasty "X" and author "Y" show as "X/Y". A null part shows as
        // the text "null".
        holder.getTextView(R.id.author_name).setText(mPoemBriefBean.getDynasty()+"/"+mPoemBriefBean.getAuthor());
        holder.getTextView(R.id.poem_content).setText(mPoemBriefBean.getContent());

        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position captured at bind time, not one looked up at click time.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

    }
}
