/*
 * Connects PictureBookGirdActivity's fifteen view fields to its layout and later releases them.
 * The constructor finds each view by id inside the given root and assigns it, with its type
 * checked, directly into the activity's fields. unbind sets the same fields back to null. The
 * binding must be created after the layout is set and can be unbound only once.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PullRefushRecyclerView;
import com.cyrevel.ui.RecycleEmptyView;

public class PictureBookGirdActivity_ViewBinding<T extends PictureBookGirdActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public PictureBookGirdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.themeBackground = Utils.findRequiredViewAsType(source, R.id.theme_background, "field 'themeBackground'", ImageView.class);
    target.themeMiddleLayer = Utils.findRequiredViewAsType(source, R.id.theme_middle_layer, "field 'themeMiddleLayer'", ImageView.class);
    target.themePerspective = Utils.findRequiredViewAsType(source, R.id.theme_perspective, "field 'themePerspective'", ImageView.class);
    target.themeBee1 = Utils.findRequiredViewAsType(source, R.id.theme_bee1, "field 'themeBee1'", ImageView.class);
    target.themeBee2 = Utils.findRequiredViewAsType(source, R.id.theme_bee2, "field 'themeBee2'", ImageView.class);
    target.themeFlower = Utils.findRequiredViewAsType(source, R.id.theme_flower, "field 'themeFlower'", ImageView.class);
    target.themeRabbit = Utils.findRequiredViewAsType(source, R.id.theme_rabbit, "field 'themeRabbit'", ImageView.class);
    target.themeSquirrel = Utils.findRequiredViewAsType(source, R.id.theme_squirrel, "field 'themeSquirrel'", ImageView.class);
    target.themeBack = Utils.findRequiredViewAsType(source, R.id.theme_back, "field 'themeBack'", ImageView.class);
    target.themeTitle = Utils.findRequiredViewAsType(source, R.id.theme_title, "field 'themeTitle'", ImageView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", PullRefushRecyclerView.class);
    target.classifyContent = Utils.findRequiredViewAsType(source, R.id.classify_content, "field 'classifyContent'", TextView.class);
    target.ageGroupContent = Utils.findRequiredViewAsType(source, R.id.age_group_content, "field 'ageGroupContent'", TextView.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycle_empty_view, "field 'emptyView'", RecycleEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.themeBackground = null;
    target.themeMiddleLayer = null;
    target.themePerspective = null;
    target.themeBee1 = null;
    target.themeBee2 = null;
    target.themeFlower = null;
    target.themeRabbit = null;
    target.themeSquirrel = null;
    target.themeBack = null;
    target.themeTitle = null;
    target.recycleView = null;
    target.classifyContent = null;
    target.ageGroupContent = null;
    target.fragment = null;
    target.emptyView = null;

    this.target = null;
  }
}
