/*
 * ButterKnife view binding for the written-homework correction screen. The constructor looks up
 * each view by its layout id in the source view, casts it to the declared type and stores it
 * straight into the activity's fields. unbind later nulls those same fields so the activity no
 * longer holds its views. Each binder is meant to be used for one bind followed by exactly one
 * unbind.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.DrawingBoardView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.cloud.R;

public class TeacherCorrectWrittenHomeworkActivity_ViewBinding<T extends TeacherCorrectWrittenHomeworkActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; kept only so unbind can clear the same instance, and set
   * to null once unbind has run.
   */
  protected T target;

  @UiThread
  public TeacherCorrectWrittenHomeworkActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.attachImage = Utils.findRequiredViewAsType(source, R.id.attach_image, "field 'attachImage'", SimpleDraweeView.class);
    target.saveImage = Utils.findRequiredViewAsType(source, R.id.save_image, "field 'saveImage'", TextView.class);
    target.paintTool1 = Utils.findRequiredViewAsType(source, R.id.paint_tool1, "field 'paintTool1'", ImageView.class);
    target.paintTool2 = Utils.findRequiredViewAsType(source, R.id.paint_tool2, "field 'paintTool2'", ImageView.class);
    target.paintTool3 = Utils.findRequiredViewAsType(source, R.id.paint_tool3, "field 'paintTool3'", ImageView.class);
    target.paintTool4 = Utils.findRequiredViewAsType(source, R.id.paint_tool4, "field 'paintTool4'", ImageView.class);
    target.paintTool5 = Utils.findRequiredViewAsType(source, R.id.paint_tool5, "field 'paintTool5'", ImageView.class);
    target.paintTool6 = Utils.findRequiredViewAsType(source, R.id.paint_tool6, "field 'paintTool6'", ImageView.class);
    target.paintTool7 = Utils.findRequiredViewAsType(source, R.id.paint_tool7, "field 'paintTool7'", ImageView.class);
    target.paintTool8 = Utils.findRequiredViewAsType(source, R.id.paint_tool8, "field 'paintTool8'", ImageView.class);
    target.paintTool9 = Utils.findRequiredViewAsType(source, R.id.paint_tool9, "field 'paintTool9'", ImageView.class);
    target.paintTool10 = Utils.findRequiredViewAsType(source, R.id.paint_tool10, "field 'paintTool10'", ImageView.class);
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.audio_button, "field 'audioButton'", ImageView.class);
    target.textButton = Utils.findRequiredViewAsType(source, R.id.text_button, "field 'textButton'", ImageView.class);
    target.mDrawingBoardView = Utils.findRequiredViewAsType(source, R.id.drawingBoardView, "field 'mDrawingBoardView'", DrawingBoardView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", AutoFrameLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.title = null;
    target.attachImage = null;
    target.saveImage = null;
    target.paintTool1 = null;
    target.paintTool2 = null;
    target.paintTool3 = null;
    target.paintTool4 = null;
    target.paintTool5 = null;
    target.paintTool6 = null;
    target.paintTool7 = null;
    target.paintTool8 = null;
    target.paintTool9 = null;
    target.paintTool10 = null;
    target.audioButton = null;
    target.textButton = null;
    target.mDrawingBoardView = null;
    target.container = null;
    target.toolBar = null;

    this.target = null;
  }
}
