/*
 * Attaches the eleven views of the avatar-change layout to a UserChangeLogoActivity: four default
 * logo images, their four state labels, and the confirm, choose and close buttons. The constructor
 * looks each one up by id in the source view and checks its type. unbind nulls the same fields and
 * drops the target, and it throws on a second call.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserChangeLogoActivity_ViewBinding<T extends UserChangeLogoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserChangeLogoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.defaultUserLogo1 = Utils.findRequiredViewAsType(source, R.id.default_user_logo1, "field 'defaultUserLogo1'", SimpleDraweeView.class);
    target.defaultUserLogoState1 = Utils.findRequiredViewAsType(source, R.id.default_user_logo_state1, "field 'defaultUserLogoState1'", TextView.class);
    target.defaultUserLogo2 = Utils.findRequiredViewAsType(source, R.id.default_user_logo2, "field 'defaultUserLogo2'", SimpleDraweeView.class);
    target.defaultUserLogoState2 = Utils.findRequiredViewAsType(source, R.id.default_user_logo_state2, "field 'defaultUserLogoState2'", TextView.class);
    target.defaultUserLogo3 = Utils.findRequiredViewAsType(source, R.id.default_user_logo3, "field 'defaultUserLogo3'", SimpleDraweeView.class);
    target.defaultUserLogoState3 = Utils.findRequiredViewAsType(source, R.id.default_user_logo_state3, "field 'defaultUserLogoState3'", TextView.class);
    target.defaultUserLogo4 = Utils.findRequiredViewAsType(source, R.id.default_user_logo4, "field 'defaultUserLogo4'", SimpleDraweeView.class);
    target.defaultUserLogoState4 = Utils.findRequiredViewAsType(source, R.id.default_user_logo_state4, "field 'defaultUserLogoState4'", TextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    target.chooseButton = Utils.findRequiredViewAsType(source, R.id.choose_button, "field 'chooseButton'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the guard and the nulling use one reference; a target that is already
    // cleared means unbind has run before.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaultUserLogo1 = null;
    target.defaultUserLogoState1 = null;
    target.defaultUserLogo2 = null;
    target.defaultUserLogoState2 = null;
    target.defaultUserLogo3 = null;
    target.defaultUserLogoState3 = null;
    target.defaultUserLogo4 = null;
    target.defaultUserLogoState4 = null;
    target.confirmButton = null;
    target.chooseButton = null;
    target.closeButton = null;

    // Dropping the target last breaks the link from this binder to the activity.
    this.target = null;
  }
}
