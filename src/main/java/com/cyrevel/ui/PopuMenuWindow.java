/*
 * Shows a horizontal menu of up to five text items, centred over an anchor view, in a transparent
 * popup window. Views are looked up once per window, and each show rebinds the texts, hides unused
 * items and their divider lines, and then places the window. A tap passes the item index and the
 * window to the listener, which decides whether to dismiss.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.cloud.R;

public class PopuMenuWindow {
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;
    protected View anchorView;
    /**
     * Read once in the constructor and subtracted from the anchor's screen y when placing the
     * menu.
     */
    private int statusBarHeight = 0;
    private OnPopuMenuListItemClickListener onPopuMenuListItemClickListener;
    private TextView[] itemText;
    private View[] intervalLine;

    public PopuMenuWindow(Context mContext) {
        this.context = mContext;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.popu_menu_layout, null);
        statusBarHeight = CommonUtils.getStatusBarHeight(context);
    }

    public void initPupWindow() {
        popupWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mOnDismissListener != null) {
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * data must be non-null; items beyond the fifth are ignored. The window is built only when
     * none exists, since dismiss clears it.
     */
    public void show(View anchorView, String[] data) {
        this.anchorView = anchorView;
        if (popupWindow == null) {
            initPupWindow();
            initView();
        }
        bindViewData(data);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int len = Math.min(data.length, 5);
        // Width assumes equal item widths. With a 100 px item width, three items and an anchor at
        // x 500 that is 80 px wide, menuWidth is 300 and the menu starts at 500 - 150 + 40 = 390.
        int menuWidth = context.getResources().getDimensionPixelSize(R.dimen.popu_menu_item_width) * len;
        // centre the menu horizontally over the anchor
        popupWindow.showAtLocation(this.anchorView, Gravity.NO_GRAVITY, location[0] - menuWidth / 2 + this.anchorView.getWidth() / 2, location[1] - statusBarHeight);
    }

    private void bindViewData(String[] data) {
        int len = data.length;
        if (len > 5) {
            len = 5;
        }
        for (int i = 0; i < len; i++) {
            itemText[i].setVisibility(View.VISIBLE);
            itemText[i].setText(data[i]);
            // The tag stores the item's index, so the shared click logic can report which item was
            // tapped.
            itemText[i].setTag(i);
            itemText[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    if (onPopuMenuListItemClickListener != null) {
                        // The window is passed along, so the listener can dismiss it; the click
                        // does not close the menu by itself.
                        onPopuMenuListItemClickListener.onItemClick(popupWindow, position);
                    }
                }
            });
        }
        for (int i = 1, j = 0; i < len; i++, j++) {
            intervalLine[j].setVisibility(View.VISIBLE);
        }
        for (int i = len; i < 5; i++) {
            itemText[i].setVisibility(View.GONE);
            if (i > 0) {
                intervalLine[i - 1].setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        itemText = new TextView[5];
        itemText[0] = (TextView) rootView.findViewById(R.id.menu_item_1);
        itemText[1] = (TextView) rootView.findViewById(R.id.menu_item_2);
        itemText[2] = (TextView) rootView.findViewById(R.id.menu_item_3);
        itemText[3] = (TextView) rootView.findViewById(R.id.menu_item_4);
        itemText[4] = (TextView) rootView.findViewById(R.id.menu_item_5);
        intervalLine = new View[4];
        intervalLine[0] = rootView.findViewById(R.id.menu_item_interval_line1);
        intervalLine[1] = rootView.findViewById(R.id.menu_item_interval_line2);
        intervalLine[2] = rootView.findViewById(R.id.menu_item_interval_line3);
        intervalLine[3] = rootView.findViewById(R.id.menu_item_interval_line4);
    }

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public PopuMenuWindow setListener(OnPopuMenuListItemClickListener listener) {
        this.onPopuMenuListItemClickListener = listener;
        return this;
    }

    public interface OnPopuMenuListItemClickListener {
        void onItemClick(PopupWindow popupWindow, int selectIndex);
    }
}
