/*
 * Shows picture-book comments: user photo, name, text, a time derived from the creation time, and
 * a five-star score. The star drawable ids are resolved by name once in the constructor through
 * the application's getReflectId, then reused for every row.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommentStarUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookCommentBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

public class PictureBookCommentAdapter extends RecycleCommonAdapter<PictureBookCommentBean> {
    /**
     * These stay -1 until the constructor resolves them. Once set, all rows share them.
     */
    private int starId = -1;
    private int starEmptyId = -1;
    private int halfStarId = -1;
    public PictureBookCommentAdapter(Context context, List<PictureBookCommentBean> list) {
        super(context, list);
        // Resolving after super in the constructor means bindData never repeats this lookup for
        // each row.
        starId = WisDomApplication.getInstance().getReflectId("introduction_book_star");
        starEmptyId = WisDomApplication.getInstance().getReflectId("introduction_book_star_empty");
        halfStarId = WisDomApplication.getInstance().getReflectId("introduction_book_half_star");
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_picture_book_comment_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, PictureBookCommentBean itemData) {

        ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.userPhoto), itemData.getLogoUrl());
        holder.setText(R.id.userName, CommonUtils.nullToString(itemData.getUserName()));
        holder.setText(R.id.userComment, CommonUtils.nullToString(itemData.getContent()));
        // The text shown is the result of dateDifferent on createTime, wrapped in nullToString.
        holder.setText(R.id.userCommentDate, CommonUtils.nullToString(CommonUtils.dateDifferent(itemData.getCreateTime())));
        // The ids are passed in the order empty, full, half, followed by the score and the five
        // star views from first to fifth.
        CommentStarUtils.showStar(starEmptyId,starId,halfStarId,itemData.getScore(),
                holder.getImageView(R.id.book_star_1),holder.getImageView(R.id.book_star_2),holder.getImageView(R.id.book_star_3),
                holder.getImageView(R.id.book_star_4),holder.getImageView(R.id.book_star_5));
    }
}
