/*
 * Connects the view fields of a WrittenHomeworkLookFragment to its layout: the title text, the
 * teacher correction area, a content text, a list, a title color view, five star images and the
 * view that holds them. The constructor looks each one up in source, and unbind nulls all of them
 * and then the target.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

/**
 * Binds the view fields of WrittenHomeworkLookFragment to the views of its layout and clears them in unbind.
 */
public class WrittenHomeworkLookFragment_ViewBinding<T extends WrittenHomeworkLookFragment> implements Unbinder {
    protected T target;

    @UiThread
    public WrittenHomeworkLookFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The field titleText is bound to the id R.id.title, so the field name and the layout id
        // differ.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
        target.teacherCorrectView = Utils.findRequiredViewAsType(source, R.id.teacher_correct_view, "field 'teacherCorrectView'", AutoRelativeLayout.class);
        target.contentText1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'contentText1'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // findRequiredView returns a plain View without a type cast, so titleColor only needs to
        // exist in the layout and may be any kind of view.
        target.titleColor = Utils.findRequiredView(source, R.id.title_color, "field 'titleColor'");
        // The five stars are bound one field per id, star1 through star5, and each must be an
        // ImageView.
        target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
        target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
        target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
        target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", ImageView.class);
        target.star5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'star5'", ImageView.class);
        // mStarView is also bound as a plain View, the same way as titleColor.
        target.mStarView = Utils.findRequiredView(source, R.id.star_view, "field 'mStarView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After a successful unbind the target is null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleText = null;
        target.teacherCorrectView = null;
        target.contentText1 = null;
        target.recyclerView = null;
        target.titleColor = null;
        target.star1 = null;
        target.star2 = null;
        target.star3 = null;
        target.star4 = null;
        target.star5 = null;
        target.mStarView = null;

        // Clearing the target last lets the check above catch a repeated call.
        this.target = null;
    }
}
