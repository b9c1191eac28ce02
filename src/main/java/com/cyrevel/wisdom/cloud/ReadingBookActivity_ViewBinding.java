/*
 * Binds seventeen fields of ReadingBookActivity to views found by id under the given root: light,
 * top and bottom layouts, the touch and clickable layers, the catalog container, the pager, text
 * views, the bottom function view and a page list. Every lookup is required, and unbind sets all
 * seventeen back to null before dropping the activity.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.MyViewPager;
import com.cyrevel.ui.ReadingBookBottomView;
import com.cyrevel.ui.ReadingBookFrameLayout;

/**
 * Binds the view fields of ReadingBookActivity to the views of its layout and clears them in unbind.
 */
public class ReadingBookActivity_ViewBinding<T extends ReadingBookActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; null means the bindings are cleared.
     */
    protected T target;

    @UiThread
    public ReadingBookActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each call throws if its id is missing under source or the found view is not of the named
        // class, so a layout change that drops or retypes a view fails here at bind time.
        target.readingLightLayout = Utils.findRequiredViewAsType(source, R.id.reading_light_layout, "field 'readingLightLayout'", RelativeLayout.class);
        target.rootiew = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootiew'", FrameLayout.class);
        target.readingTopLayout = Utils.findRequiredViewAsType(source, R.id.reading_top_layout, "field 'readingTopLayout'", RelativeLayout.class);
        target.readingBottomLayout = Utils.findRequiredViewAsType(source, R.id.reading_bottom_layout, "field 'readingBottomLayout'", LinearLayout.class);
        target.clickableView = Utils.findRequiredViewAsType(source, R.id.clickable_view, "field 'clickableView'", FrameLayout.class);
        target.readingBookCatalog = Utils.findRequiredViewAsType(source, R.id.reading_book_catalog, "field 'readingBookCatalog'", FrameLayout.class);
        // touch_view is cast to ReadingBookFrameLayout and page_view to MyViewPager, so those
        // fields must keep these custom types.
        target.onTouchView = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'onTouchView'", ReadingBookFrameLayout.class);
        target.lightSeekBar = Utils.findRequiredViewAsType(source, R.id.reading_light_bar, "field 'lightSeekBar'", SeekBar.class);
        target.switchPageView = Utils.findRequiredViewAsType(source, R.id.page_view, "field 'switchPageView'", MyViewPager.class);
        target.readingContent = Utils.findRequiredViewAsType(source, R.id.reading_content, "field 'readingContent'", TextView.class);
        target.speakingLight = Utils.findRequiredViewAsType(source, R.id.speaking_light, "field 'speakingLight'", TextView.class);
        target.readingBack = Utils.findRequiredViewAsType(source, R.id.reading_back, "field 'readingBack'", TextView.class);
        target.repeatTip = Utils.findRequiredViewAsType(source, R.id.repeat_tip, "field 'repeatTip'", TextView.class);
        target.activityImageView = Utils.findRequiredViewAsType(source, R.id.activity_button_rect, "field 'activityImageView'", ImageView.class);
        target.readingFunction = Utils.findRequiredViewAsType(source, R.id.reading_function_button, "field 'readingFunction'", ReadingBookBottomView.class);
        target.readBookName = Utils.findRequiredViewAsType(source, R.id.read_book_name, "field 'readBookName'", TextView.class);
        // The recycler view comes from page_brief_recycler_view, not a generic recycler_view id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.page_brief_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments the activity no longer holds any of the bound views.
        target.readingLightLayout = null;
        target.rootiew = null;
        target.readingTopLayout = null;
        target.readingBottomLayout = null;
        target.clickableView = null;
        target.readingBookCatalog = null;
        target.onTouchView = null;
        target.lightSeekBar = null;
        target.switchPageView = null;
        target.readingContent = null;
        target.speakingLight = null;
        target.readingBack = null;
        target.repeatTip = null;
        target.activityImageView = null;
        target.readingFunction = null;
        target.readBookName = null;
        target.recyclerView = null;

        // Cleared last so the null check above catches a repeated call.
        this.target = null;
    }
}
