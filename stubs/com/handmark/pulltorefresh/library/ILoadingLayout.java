// Stand-in for the Android-PullToRefresh library (not served here): the labels of the pull header and footer.
package com.handmark.pulltorefresh.library;

import android.graphics.Typeface;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setTextTypeface(Typeface tf);
}
