/*
 * Looks up the answer-entry views of OralHomeworkDoFragment in an inflated root view and stores
 * them in the fragment's fields. It clears those fields again on unbind. The constructor needs the
 * layout already inflated, and unbind may run only once.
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

public class OralHomeworkDoFragment_ViewBinding<T extends OralHomeworkDoFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which marks the binding as
   * cleared.
   */
  protected T target;

  @UiThread
  public OralHomeworkDoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. ButterKnife throws if source lacks the id or the view has another
    // class, and puts the quoted field name in the error.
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
    // A second unbind fails here instead of silently doing nothing.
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
