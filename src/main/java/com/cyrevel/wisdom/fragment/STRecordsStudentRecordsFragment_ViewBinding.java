/*
 * Connects the fragment's annotated view fields to the views in its inflated layout and later
 * clears them. The constructor looks each view up by id, checks its type and assigns it to the
 * matching field, while unbind sets every one of those fields to null.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.cloud.R;

/**
 * Keeps the fragment as target so that unbind can reach the same fields it filled.
 */
public class STRecordsStudentRecordsFragment_ViewBinding<T extends STRecordsStudentRecordsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public STRecordsStudentRecordsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is of another
    // type. Its description argument names the field in that error.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.centerText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'centerText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.disciplineName = Utils.findRequiredViewAsType(source, R.id.discipline_name, "field 'disciplineName'", TextView.class);
    target.selectDisciplineView = Utils.findRequiredViewAsType(source, R.id.select_discipline_view, "field 'selectDisciplineView'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;
    target.title = null;
    target.leftText = null;
    target.centerText = null;
    target.rightText = null;
    target.disciplineName = null;
    target.selectDisciplineView = null;

    // Dropping the target means this binding no longer holds the fragment after unbinding.
    this.target = null;
  }
}
