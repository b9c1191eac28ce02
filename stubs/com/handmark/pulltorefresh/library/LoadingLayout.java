// Stand-in for the Android-PullToRefresh library (not served here): a 60dp header or footer with a state line and a last-updated line.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text only in this stub: the library's loading layouts also show an arrow or spinning image
 * beside these labels.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {
    static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
    private final TextView stateText;
    private final TextView labelText;
    private final String[] texts;

    LoadingLayout(Context context, String[] texts) {
        super(context);
        this.texts = texts;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        stateText = new TextView(context);
        stateText.setTextColor(Color.DKGRAY);
        labelText = new TextView(context);
        labelText.setTextColor(Color.GRAY);
        labelText.setTextSize(12);
        labelText.setVisibility(View.GONE);
        addView(stateText);
        addView(labelText);
        setState(PULL);
    }

    void setState(int state) {
        stateText.setText(texts[state]);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        labelText.setText(label);
        labelText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        stateText.setTypeface(tf);
        labelText.setTypeface(tf);
    }
}
