/*
 * Lists bookmark beans in a ListView-style BaseAdapter, reusing row views through a holder stored
 * as each view's tag. Each row shows the bookmark value and its insert time, both passed through
 * CommonUtils.nullToString.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.BookMarkBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class BookMarkListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<BookMarkBean> mBookMarkBeanList = new ArrayList<>();

    public BookMarkListAdapter(Context context, List<BookMarkBean> mBookMarkBeanList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The constructor's list replaces the empty default list and is kept by reference, so
        // later changes to the caller's list show up on the next redraw.
        this.mBookMarkBeanList = mBookMarkBeanList;
    }

    @Override
    public int getCount() {
        return mBookMarkBeanList.size();
    }

    @Override
    public BookMarkBean getItem(int i) {
        return mBookMarkBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder;
        BookMarkBean bookMarkBean = mBookMarkBeanList.get(position);
        // A null convertView means a fresh row: it is inflated without a parent, and its two
        // TextViews are looked up once and cached in the tag for later reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_pdf_outline_list_item, null);
            itemViewHolder = new ItemViewHolder();
            // The view with id title holds the bookmark value and the view with id page holds the
            // insert time, whatever the holder field names suggest.
            itemViewHolder.mPage = (TextView) view.findViewById(R.id.title);
            itemViewHolder.mTime = (TextView) view.findViewById(R.id.page);
            view.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        itemViewHolder.mTime.setText(CommonUtils.nullToString(bookMarkBean.getInsertTime()));
        // Appending "" turns the bookmark value into a String before it goes to nullToString.
        itemViewHolder.mPage.setText(CommonUtils.nullToString(bookMarkBean.getBookMark() + ""));
        return view;
    }

    private class ItemViewHolder {
        public TextView mPage;
        public TextView mTime;
    }
}
