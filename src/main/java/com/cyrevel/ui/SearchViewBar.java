/*
 * Drives a search bar made of an input field, a clear icon and a cancel label, all looked up
 * inside a container view that the caller supplies. The constructor finds the three views and
 * installs every listener at once, so the container must already hold those ids. Text edits flow
 * through an inner text watcher that shows or hides the clear icon and reports when the field
 * becomes empty. The Enter key, the cancel label and the clear icon report through
 * SearchViewCallBack, while touches and focus loss report through OnSoftInputModeClickListener.
 * Both listeners are optional and read at event time, so they can be set after construction.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.wisdom.cloud.R;

public class SearchViewBar implements GestureDetector.OnGestureListener {
    private Context context;
    private View mContainer;

    private EditText searchEdit;
    private ImageView deleteIcon;
    private TextView searchViewCancel;
    private OnSoftInputModeClickListener onSoftInputModeClickListener;
    private GestureDetector mGestureDetector = new GestureDetector(this);
    private SearchViewCallBack mSearchViewCallBack;
    private SearchTextWatcher mSearchTextWatcher;

    public SearchViewBar(Context context, View mContainer) {
        this.context = context;
        this.mContainer = mContainer;

        searchEdit = (EditText) mContainer.findViewById(R.id.search_view_edit);
        deleteIcon = (ImageView) mContainer.findViewById(R.id.search_view_delete);
        searchViewCancel = (TextView) mContainer.findViewById(R.id.search_view_cancel);
        initListener();
    }

    /**
     * A View holds one focus listener, so this replaces the one installed in initListener, and
     * onHideSoftInputMode is then no longer sent on focus loss.
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        searchEdit.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Goes through the text watcher: non-empty text shows the clear icon, and empty text hides it
     * and calls OnEmptySearchText.
     */
    public void setText(String str) {
        searchEdit.setText(str);
    }

    public void setTextHint(String str) {
        searchEdit.setHint(str);
    }

    /**
     * Unlike the clear icon, this keeps the watcher attached, so the watcher reports
     * OnEmptySearchText.
     */
    public void clearData() {
        searchEdit.setText("");
    }

    public void clearFocus() {
        searchEdit.clearFocus();
    }

    private void initListener() {
        mSearchTextWatcher = new SearchTextWatcher();
        searchEdit.addTextChangedListener(mSearchTextWatcher);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点,隐藏键盘
                    if (onSoftInputModeClickListener != null)
                        onSoftInputModeClickListener.onHideSoftInputMode();
                }
            }
        });

        // The detector's result is returned, and its onDown below returns false, so the touch
        // still reaches the field's own handling for focus and cursor placement.
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });

        searchViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchViewCallBack != null)
                    mSearchViewCallBack.OnCancel();
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is consumed; the matching key-up and all other
                // keys return false and fall through to the field.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideSoftInputFromWindow();
                    // Surrounding spaces are trimmed, so "  tea " is sent as "tea"; a blank field
                    // sends an empty string.
                    String searchStr = searchEdit.getText().toString().trim();
                    if (mSearchViewCallBack != null)
                        mSearchViewCallBack.OnSearch(searchStr);
                    return true;
                }
                return false;
            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text watcher is detached while clearing, so one tap on the clear icon
                // notifies the callback once, below.
                searchEdit.removeTextChangedListener(mSearchTextWatcher);
                searchEdit.setText("");
                searchEdit.addTextChangedListener(mSearchTextWatcher);
                // The watcher was detached during the clear, so the icon is hidden here by hand.
                deleteIcon.setVisibility(View.GONE);
                if (mSearchViewCallBack != null)
                    mSearchViewCallBack.OnEmptySearchText();
            }
        });
    }

    public void setOnSoftInputModeClickListener(OnSoftInputModeClickListener onSoftInputModeClickListener) {
        this.onSoftInputModeClickListener = onSoftInputModeClickListener;
    }

    public void setSearchViewCallBack(SearchViewCallBack callBack) {
        this.mSearchViewCallBack = callBack;
    }

    /**
     * Also called by the Enter handler; the search field's window token identifies the window
     * whose keyboard is closed.
     */
    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Runs on the down event of every press on the field, before the field handles it, so the
     * listener hears each tap, including taps on a field that already has focus.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        if (onSoftInputModeClickListener != null)
            onSoftInputModeClickListener.onSoftInputModeClick();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * OnSearch may receive an empty string, and OnEmptySearchText comes from both the watcher and
     * the clear icon.
     */
    public interface SearchViewCallBack {
        void OnCancel();

        void OnSearch(String str);

        void OnEmptySearchText();
    }

    public interface OnSoftInputModeClickListener {
        void onSoftInputModeClick();

        void onHideSoftInputMode();
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Fires after every edit, including each keystroke, so typing "a" and then deleting it
         * gives one OnEmptySearchText report each time the text returns to empty.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0)
                deleteIcon.setVisibility(View.VISIBLE);
            else {
                deleteIcon.setVisibility(View.GONE);
                if (mSearchViewCallBack != null)
                    mSearchViewCallBack.OnEmptySearchText();
            }
        }
    }
}
