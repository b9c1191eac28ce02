/*
 * Binds fourteen view fields of a PDFViewActivity to views of its inflated layout, and clears them
 * again in unbind. The constructor needs the activity and the root view that holds the layout, so
 * it can only run after that layout is inflated. After unbind the binding holds no activity, and a
 * second unbind throws.
 */
package com.artifex.mupdf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Binds the view fields of PDFViewActivity to the views of its layout and clears them in unbind.
 */
public class PDFViewActivity_ViewBinding<T extends PDFViewActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind, so the binding can clear its fields; null means the
     * bindings are already cleared.
     */
    protected T target;

    /**
     * Each lookup searches source by id and casts to the given class. Butter Knife's
     * findRequiredViewAsType throws, naming the field in its message, when the id is absent or the
     * view has another type, so a layout that lacks any of these ids fails here rather than later.
     */
    @UiThread
    public PDFViewActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.audioSeekbar = Utils.findRequiredViewAsType(source, R.id.audio_seekbar, "field 'audioSeekbar'", SeekBar.class);
        target.audioPlay = Utils.findRequiredViewAsType(source, R.id.audio_play, "field 'audioPlay'", ImageView.class);
        target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
        target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
        target.bookmarkIcon = Utils.findRequiredViewAsType(source, R.id.bookmark_icon, "field 'bookmarkIcon'", ImageView.class);
        target.showTopBottom = Utils.findRequiredViewAsType(source, R.id.show_top_bottom, "field 'showTopBottom'", FrameLayout.class);
        target.openMenu = Utils.findRequiredViewAsType(source, R.id.open_menu, "field 'openMenu'", ImageView.class);
        target.bookMark = Utils.findRequiredViewAsType(source, R.id.book_mark, "field 'bookMark'", ImageView.class);
        target.bookLight = Utils.findRequiredViewAsType(source, R.id.activity_light, "field 'bookLight'", ImageView.class);
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.bookMoreInfoView = Utils.findRequiredViewAsType(source, R.id.bookmoreinfoview, "field 'bookMoreInfoView'", LinearLayout.class);
        target.bookmoreinfo = Utils.findRequiredViewAsType(source, R.id.bookmoreinfo, "field 'bookmoreinfo'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.audioSeekbar = null;
        target.audioPlay = null;
        target.currentTime = null;
        target.totalTime = null;
        target.pdfView = null;
        target.bookmarkIcon = null;
        target.showTopBottom = null;
        target.openMenu = null;
        target.bookMark = null;
        target.bookLight = null;
        target.titleBack = null;
        target.titleBar = null;
        target.bookMoreInfoView = null;
        target.bookmoreinfo = null;

        // Dropping the activity reference lets it be collected even if the binding object outlives
        // it.
        this.target = null;
    }
}
