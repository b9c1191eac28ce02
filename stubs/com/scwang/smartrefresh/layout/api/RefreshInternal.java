// Stand-in for the SmartRefreshLayout library (not served here): what a header or footer view shows for each state of the layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    int STATE_NONE = 0;
    int STATE_PULL = 1;
    int STATE_RELEASE = 2;
    int STATE_REFRESHING = 3;
    int STATE_FINISH = 4;
    int STATE_NO_MORE = 5;

    View getView();

    void onStateChanged(int state);
}
