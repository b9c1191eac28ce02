/*
 * Connects the recycler view, refresh layout and empty view of the fragment's layout to its
 * fields, and later releases them. The constructor looks up each view by id under the root and
 * checks its type. unbind() sets the three fields to null and forgets the target, and a second
 * unbind throws IllegalStateException.
 */
package com.cyrevel.wisdom.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class WrongCollectionAllCatalogListFragment_ViewBinding<T extends WrongCollectionAllCatalogListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WrongCollectionAllCatalogListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;

    // Setting target to null makes any later unbind call fail.
    this.target = null;
  }
}
