/*
 * Binds the eight view fields of a DoTopicDraftView to views found by id in the given source tree,
 * checking each view's type. unbind nulls all eight fields and the target reference, and throws
 * IllegalStateException if called a second time.
 */
package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class DoTopicDraftView_ViewBinding<T extends DoTopicDraftView> implements Unbinder {
    protected T target;

    @UiThread
    public DoTopicDraftView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another class, so a layout
        // missing any of these ids fails while DoTopicDraftView is being constructed, not on first
        // use. The fields are non-private so these direct assignments compile.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AutoFrameLayout.class);
        target.draftImage = Utils.findRequiredViewAsType(source, R.id.draft_image, "field 'draftImage'", ImageView.class);
        target.draftView = Utils.findRequiredViewAsType(source, R.id.draft_view, "field 'draftView'", AutoRelativeLayout.class);
        target.drawingBoardView = Utils.findRequiredViewAsType(source, R.id.drawingBoardView, "field 'drawingBoardView'", DrawingBoardView.class);
        target.penBg = Utils.findRequiredViewAsType(source, R.id.pen_bg, "field 'penBg'", AutoRelativeLayout.class);
        target.rubberBg = Utils.findRequiredViewAsType(source, R.id.rubber_bg, "field 'rubberBg'", AutoRelativeLayout.class);
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
        target.drawView = Utils.findRequiredViewAsType(source, R.id.draw_view, "field 'drawView'", AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Once these are cleared, the view's methods that read them must not run, since only
        // clearDrawingBoardView checks its field for null.
        target.rootView = null;
        target.draftImage = null;
        target.draftView = null;
        target.drawingBoardView = null;
        target.penBg = null;
        target.rubberBg = null;
        target.closeButton = null;
        target.drawView = null;

        // Clearing target makes any later unbind hit the guard above.
        this.target = null;
    }
}
