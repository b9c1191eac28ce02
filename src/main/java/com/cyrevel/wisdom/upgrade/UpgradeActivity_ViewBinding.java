/*
 * Fills the activity's six bound view fields from a source view by resource id and clears them on
 * unbind. The constructor needs the layout to be inflated already, because every lookup is
 * required.
 */
package com.cyrevel.wisdom.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class UpgradeActivity_ViewBinding<T extends UpgradeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpgradeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class, and it
    // uses the quoted field description in the error message.
    target.upgradeTitle = Utils.findRequiredViewAsType(source, R.id.upgrade_title, "field 'upgradeTitle'", TextView.class);
    target.upgradeInfo = Utils.findRequiredViewAsType(source, R.id.upgrade_info, "field 'upgradeInfo'", TextView.class);
    target.upgradePb = Utils.findRequiredViewAsType(source, R.id.upgrade_pb, "field 'upgradePb'", ProgressBar.class);
    target.upgradePercent = Utils.findRequiredViewAsType(source, R.id.upgrade_percent, "field 'upgradePercent'", TextView.class);
    target.upgradeBtn = Utils.findRequiredViewAsType(source, R.id.upgradeBtn, "field 'upgradeBtn'", Button.class);
    target.upgradeView = Utils.findRequiredViewAsType(source, R.id.upgrade_view, "field 'upgradeView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.upgradeTitle = null;
    target.upgradeInfo = null;
    target.upgradePb = null;
    target.upgradePercent = null;
    target.upgradeBtn = null;
    target.upgradeView = null;

    // Dropping the reference marks the binding as cleared and no longer holds the activity.
    this.target = null;
  }
}
