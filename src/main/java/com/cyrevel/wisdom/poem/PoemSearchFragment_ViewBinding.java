/*
 * Connects PoemSearchFragment's view fields to the views with matching ids in an inflated layout,
 * and releases them again on unbind.
 */
package com.cyrevel.wisdom.poem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.flowlayout.TagFlowLayout;
import com.cyrevel.wisdom.cloud.R;

public class PoemSearchFragment_ViewBinding<T extends PoemSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PoemSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_recycler_view, "field 'historyRecyclerView'", RecyclerView.class);
    target.hotwordFlowLayout = Utils.findRequiredViewAsType(source, R.id.hotword_flow_layout, "field 'hotwordFlowLayout'", TagFlowLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_view_edit, "field 'searchEdit'", EditText.class);
    // Fetched as a plain View, because the fragment only passes it to SearchViewBar.
    target.searchView = Utils.findRequiredView(source, R.id.search_view_bar, "field 'searchView'");
    target.searchHistoryView = Utils.findRequiredViewAsType(source, R.id.search_history_view, "field 'searchHistoryView'", ScrollView.class);
    target.deleteHistory = Utils.findRequiredViewAsType(source, R.id.delete_history_search, "field 'deleteHistory'", TextView.class);
    target.hotWordTitle = Utils.findRequiredViewAsType(source, R.id.hot_word_title, "field 'hotWordTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyView = null;
    target.historyRecyclerView = null;
    target.hotwordFlowLayout = null;
    target.searchEdit = null;
    target.searchView = null;
    target.searchHistoryView = null;
    target.deleteHistory = null;
    target.hotWordTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Dropping the target makes any repeated unbind fail at the check above.
    this.target = null;
  }
}
