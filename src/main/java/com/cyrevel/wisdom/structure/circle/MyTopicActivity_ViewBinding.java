/*
 * Connects MyTopicActivity's annotated fields and back-button handler to views in its inflated
 * layout, and undoes that on unbind. The constructor fills the four view fields by id and attaches
 * a click listener to the back image that forwards to onClick; unbind nulls them all.
 */
package com.cyrevel.wisdom.structure.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class MyTopicActivity_ViewBinding<T extends MyTopicActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View imgBackView;

  @UiThread public MyTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type, naming
    // the field in the message.
    target.mIVEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mIVEmpty'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTVTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    // Debouncing drops a click that arrives right after another, so a quick double tap does not
    // call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIVEmpty = null;
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
    target.mTVTitle = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;

    this.target = null;
  }
}
