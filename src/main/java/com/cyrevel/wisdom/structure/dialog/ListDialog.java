/*
 * Shows a titled list of strings and reports a tapped row to an optional listener, passing the
 * dialog, the row text and its position. The constructor inflates the layout and wires the views,
 * so setData can be called at once and chained. A tap on the root view dismisses the dialog, while
 * choosing a row leaves dismissal to the listener.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.structure.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends BaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener {


    private TextView mTVTitle;
    private ListView mListView;
    private OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public ListDialog(@NonNull Context context) {
        super(context, R.layout.dialog_list);
        initView();
    }

    private void initView() {
        mTVTitle = findViewById(R.id.tv_title_dialog);
        mListView = findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.root_view).setOnClickListener(this);
    }

    public ListDialog setData(String title, List<String> data) {
        mTVTitle.setText(title);
        // Each row is inflated from the item layout, and its string is placed in the view with id
        // text.
        mListView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_dialog_select, R.id.text, data));
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // The row text is read back from the adapter at the tapped position, so it matches the
        // list from the last setData call.
        if (onItemSelectListener != null)
            onItemSelectListener.onItemSelect(this, (String) mListView.getAdapter().getItem(pos), pos);
    }


    public interface OnItemSelectListener {
        void onItemSelect(ListDialog dialog, String text, int pos);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }
}
