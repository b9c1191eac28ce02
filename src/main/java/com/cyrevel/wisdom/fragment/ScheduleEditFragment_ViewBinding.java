/*
 * Attaches the six view fields of ScheduleEditFragment to an inflated layout and detaches them
 * later. Because the lottie library's R is imported here, title is looked up by that id, while
 * every other id is written with the app's fully qualified R. unbind nulls each field and the
 * stored target, and a second call throws IllegalStateException.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;

public class ScheduleEditFragment_ViewBinding<T extends ScheduleEditFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ScheduleEditFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.timeChosen = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.cloud.R.id.time_chosen, "field 'timeChosen'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.cloud.R.id.course_name, "field 'courseName'", EditText.class);
    target.colorGroup = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.cloud.R.id.color_group, "field 'colorGroup'", RadioGroup.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.cloud.R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.saveButton = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.cloud.R.id.save_button, "field 'saveButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.timeChosen = null;
    target.courseName = null;
    target.colorGroup = null;
    target.cancelButton = null;
    target.saveButton = null;

    this.target = null;
  }
}
