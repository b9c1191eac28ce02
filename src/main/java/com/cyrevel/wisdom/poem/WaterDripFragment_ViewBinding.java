/*
 * Butter Knife binding that assigns the fragment's four view fields from an inflated layout and
 * clears them on unbind. It writes the fields directly, so they must stay non-private and in this
 * package.
 */
package com.cyrevel.wisdom.poem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class WaterDripFragment_ViewBinding<T extends WaterDripFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WaterDripFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing from the layout or the
    // view has a different type.
    target.stone = Utils.findRequiredViewAsType(source, R.id.stone, "field 'stone'", ImageView.class);
    target.waterDrip = Utils.findRequiredViewAsType(source, R.id.water_drip, "field 'waterDrip'", ImageView.class);
    target.lantern = Utils.findRequiredViewAsType(source, R.id.lantern, "field 'lantern'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stone = null;
    target.waterDrip = null;
    target.lantern = null;
    target.recyclerView = null;

    this.target = null;
  }
}
