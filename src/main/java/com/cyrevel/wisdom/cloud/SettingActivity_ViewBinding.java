/*
 * Binds SettingActivity's view fields. The constructor finds each id in the source view, casts it
 * and assigns it to the matching field of target. findRequiredViewAsType throws if a view is
 * absent or of the wrong type, and the quoted field name goes into that error. unbind nulls every
 * field and then target, so a second call throws IllegalStateException. The field list here must
 * match the @BindView fields in SettingActivity.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.widget.LanguageSwitch;

/**
 * Generic on T so that a subclass of SettingActivity can reuse the same binding.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The order of assignments does not matter, but each id must exist in the inflated layout, or
    // construction fails at that field.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.modifyPasswordView = Utils.findRequiredViewAsType(source, R.id.modify_password_view, "field 'modifyPasswordView'", AutoRelativeLayout.class);
    target.adjustTextSizeView = Utils.findRequiredViewAsType(source, R.id.adjust_text_size_view, "field 'adjustTextSizeView'", AutoRelativeLayout.class);
    target.shareAppView = Utils.findRequiredViewAsType(source, R.id.share_app_view, "field 'shareAppView'", AutoRelativeLayout.class);
    target.remarkAppView = Utils.findRequiredViewAsType(source, R.id.remark_app_view, "field 'remarkAppView'", AutoRelativeLayout.class);
    target.clearCacheView = Utils.findRequiredViewAsType(source, R.id.clear_cache_view, "field 'clearCacheView'", AutoRelativeLayout.class);
    target.feedbackView = Utils.findRequiredViewAsType(source, R.id.feedback_view, "field 'feedbackView'", AutoRelativeLayout.class);
    target.aboutUsView = Utils.findRequiredViewAsType(source, R.id.about_us_view, "field 'aboutUsView'", AutoRelativeLayout.class);
    target.checkUpdateView = Utils.findRequiredViewAsType(source, R.id.check_update_view, "field 'checkUpdateView'", AutoRelativeLayout.class);
    target.logOutButton = Utils.findRequiredViewAsType(source, R.id.log_out_button, "field 'logOutButton'", TextView.class);
    target.clearCacheText = Utils.findRequiredViewAsType(source, R.id.clear_cache_text, "field 'clearCacheText'", TextView.class);
    target.allowSwitch = Utils.findRequiredViewAsType(source, R.id.allow_switch, "field 'allowSwitch'", Switch.class);
    target.mWitchLanguage = Utils.findRequiredViewAsType(source, R.id.switch_language, "field 'mWitchLanguage'", LanguageSwitch.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.modifyPasswordView = null;
    target.adjustTextSizeView = null;
    target.shareAppView = null;
    target.remarkAppView = null;
    target.clearCacheView = null;
    target.feedbackView = null;
    target.aboutUsView = null;
    target.checkUpdateView = null;
    target.logOutButton = null;
    target.clearCacheText = null;
    target.allowSwitch = null;
    target.mWitchLanguage = null;

    // Dropping the reference releases the activity and arms the guard above.
    this.target = null;
  }
}
