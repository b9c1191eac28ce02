/*
 * Connects the views of an inflated layout to the fields of an OralObjectHomeworkDoFragment and
 * later disconnects them. The constructor looks up six views by resource id inside the source view
 * and casts each one to its field's type. unbind sets the same fields to null and then drops the
 * target, so each binding can be unbound only once.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.AddAttachView;
import com.cyrevel.wisdom.cloud.R;

public class OralObjectHomeworkDoFragment_ViewBinding<T extends OralObjectHomeworkDoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OralObjectHomeworkDoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source layout or the view has
    // another type, so a layout without any of these six ids fails here at bind time.
    target.enterContentEditText = Utils.findRequiredViewAsType(source, R.id.enter_content_edit_text, "field 'enterContentEditText'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.attachRecyclerView = Utils.findRequiredViewAsType(source, R.id.attach_recycler_view, "field 'attachRecyclerView'", RecyclerView.class);
    target.addAttachView = Utils.findRequiredViewAsType(source, R.id.add_attach_view, "field 'addAttachView'", AddAttachView.class);
    target.addAttachText = Utils.findRequiredViewAsType(source, R.id.add_attach_text, "field 'addAttachText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of this method, so a second call to unbind on the same
    // binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.enterContentEditText = null;
    target.title = null;
    target.remark = null;
    target.attachRecyclerView = null;
    target.addAttachView = null;
    target.addAttachText = null;

    this.target = null;
  }
}
