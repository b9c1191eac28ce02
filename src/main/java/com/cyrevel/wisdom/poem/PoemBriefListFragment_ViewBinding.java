/*
 * Connects PoemBriefListFragment's list, refresh layout and empty view fields to its inflated
 * layout and clears them on unbind. ButterKnife.bind in that fragment's onCreateView sets this
 * binding up, and unbind may run only once.
 */
package com.cyrevel.wisdom.poem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class PoemBriefListFragment_ViewBinding<T extends PoemBriefListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PoemBriefListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so the layout must keep these ids and types.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.poem_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target below makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;

    this.target = null;
  }
}
