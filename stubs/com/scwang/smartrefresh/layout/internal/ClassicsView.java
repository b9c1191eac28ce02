// Stand-in for the SmartRefreshLayout library (not served here): a 60dp text line that names the current state, shared by the classic header and footer.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public abstract class ClassicsView extends TextView implements RefreshInternal {

    public ClassicsView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setTextSize(14);
        setHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        onStateChanged(STATE_NONE);
    }

    /**
     * The text for each state, indexed by the STATE_ constants.
     */
    protected abstract String[] texts();

    @Override
    public android.view.View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        setText(texts()[state]);
    }
}
