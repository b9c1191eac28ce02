/*
 * Connects the views of a reading-detail layout to the matching fields of a ReadingDetailActivity
 * and routes taps on the share image to the activity's onClick. The constructor looks up each view
 * in the given source view, stores it in the target, and keeps the share view so its listener can
 * be removed later. unbind reverses this by clearing every field and the listener. It must follow
 * the constructor and may run only once, because a second call throws.
 */
package com.cyrevel.wisdom.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class ReadingDetailActivity_ViewBinding<T extends ReadingDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener from the share view and then drop it.
     */
    private View view2131297118;

    @UiThread
    public ReadingDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class. The quoted text only names the field in that error message, so each
        // lookup either succeeds or stops binding.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.resourceIcon = Utils.findRequiredViewAsType(source, R.id.resource_icon, "field 'resourceIcon'", SimpleDraweeView.class);
        target.resourceName = Utils.findRequiredViewAsType(source, R.id.resource_name, "field 'resourceName'", TextView.class);
        target.resourceLabel = Utils.findRequiredViewAsType(source, R.id.resource_label, "field 'resourceLabel'", TextView.class);
        target.onlineReadingView = Utils.findRequiredViewAsType(source, R.id.online_reading_view, "field 'onlineReadingView'", AutoRelativeLayout.class);
        target.bookshelfAddImage = Utils.findRequiredViewAsType(source, R.id.bookshelf_add_image, "field 'bookshelfAddImage'", ImageView.class);
        target.bookshelfAddText = Utils.findRequiredViewAsType(source, R.id.bookshelf_add_text, "field 'bookshelfAddText'", TextView.class);
        target.bookshelfAddView = Utils.findRequiredViewAsType(source, R.id.bookshelf_add_view, "field 'bookshelfAddView'", AutoRelativeLayout.class);
        target.downloadView = Utils.findRequiredViewAsType(source, R.id.download_view, "field 'downloadView'", AutoRelativeLayout.class);
        target.downloadImage = Utils.findRequiredViewAsType(source, R.id.download_image, "field 'downloadImage'", ImageView.class);
        target.downLoadText = Utils.findRequiredViewAsType(source, R.id.download_text, "field 'downLoadText'", TextView.class);
        target.tipsText = Utils.findRequiredViewAsType(source, R.id.tips_text, "field 'tipsText'", TextView.class);
        target.modelRecyclerView = Utils.findRequiredViewAsType(source, R.id.model_recycler_view, "field 'modelRecyclerView'", RecyclerView.class);
        target.practiceView = Utils.findRequiredViewAsType(source, R.id.practice_view, "field 'practiceView'", AutoLinearLayout.class);
        target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_recycler_view, "field 'recommendRecyclerView'", RecyclerView.class);
        target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommendView'", AutoLinearLayout.class);
        target.relativeRecyclerView = Utils.findRequiredViewAsType(source, R.id.relative_recycler_view, "field 'relativeRecyclerView'", RecyclerView.class);
        target.relativeView = Utils.findRequiredViewAsType(source, R.id.relative_view, "field 'relativeView'", AutoLinearLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
        target.mIVVipIcon = Utils.findRequiredViewAsType(source, R.id.img_vip_icon, "field 'mIVVipIcon'", ImageView.class);
        // The share view is looked up without a cast because only its click is needed; the label
        // names the handler method in any error.
        view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
        view2131297118 = view;
        // Butter Knife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
        // itself on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through, so the activity's onClick can tell which
                // view fired by its id.
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.resourceIcon = null;
        target.resourceName = null;
        target.resourceLabel = null;
        target.onlineReadingView = null;
        target.bookshelfAddImage = null;
        target.bookshelfAddText = null;
        target.bookshelfAddView = null;
        target.downloadView = null;
        target.downloadImage = null;
        target.downLoadText = null;
        target.tipsText = null;
        target.modelRecyclerView = null;
        target.practiceView = null;
        target.recommendRecyclerView = null;
        target.recommendView = null;
        target.relativeRecyclerView = null;
        target.relativeView = null;
        target.emptyView = null;
        target.mIVVipIcon = null;

        // The listener is removed before the reference is dropped, so the share view no longer
        // holds the anonymous listener and, through it, the activity.
        view2131297118.setOnClickListener(null);
        view2131297118 = null;

        // Clearing target is what makes any later unbind call hit the already-cleared check.
        this.target = null;
    }
}
