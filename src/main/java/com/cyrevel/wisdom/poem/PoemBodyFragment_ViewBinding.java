/*
 * Connects PoemBodyFragment's four view fields to the views of an inflated layout and clears them
 * again. ButterKnife.bind(this, view) in the fragment sets up this binding, and the Unbinder it
 * returns is this object, whose unbind may run only once.
 */
package com.cyrevel.wisdom.poem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.cloud.R;

public class PoemBodyFragment_ViewBinding<T extends PoemBodyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PoemBodyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.poemName = Utils.findRequiredViewAsType(source, R.id.poem_name, "field 'poemName'", TextView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.poemContent = Utils.findRequiredViewAsType(source, R.id.poem_content, "field 'poemContent'", TextView.class);
    target.spaceView = Utils.findRequiredViewAsType(source, R.id.space_view, "field 'spaceView'", AutoLinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers should drop their reference
    // after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.poemName = null;
    target.authorName = null;
    target.poemContent = null;
    target.spaceView = null;

    this.target = null;
  }
}
