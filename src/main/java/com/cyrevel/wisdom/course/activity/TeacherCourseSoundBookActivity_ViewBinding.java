/*
 * Binds the sound-book activity's layout views onto the activity's fields and routes clicks on the
 * share view to the activity's onClick, then undoes all of it in unbind. The constructor looks up
 * each view by id in the source view and casts it to the field's type. The ButterKnife Utils
 * lookups fail with an exception naming the field when a view is missing, so every id here must
 * exist in the layout. The constructor runs once per binding and unbind at most once: a second
 * unbind throws IllegalStateException.
 */
package com.cyrevel.wisdom.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.CircleProgressBar;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class TeacherCourseSoundBookActivity_ViewBinding<T extends TeacherCourseSoundBookActivity> implements Unbinder {
  /**
   * Kept so unbind reaches the same instance that was bound; set back to null at the end of
   * unbind, which marks this binding as cleared.
   */
  protected T target;

  /**
   * Holds the share view so that unbind can detach the click listener set on it; it has no field
   * on the activity.
   */
  private View view2131297118;

  /**
   * Every lookup must run on the UI thread, and the activity's fields must be declared with the
   * types passed here, or the cast inside findRequiredViewAsType fails.
   */
  @UiThread
  public TeacherCourseSoundBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.resourceIcon = Utils.findRequiredViewAsType(source, R.id.resource_icon, "field 'resourceIcon'", SimpleDraweeView.class);
    target.resourceName = Utils.findRequiredViewAsType(source, R.id.resource_name, "field 'resourceName'", TextView.class);
    target.audioSeekbar = Utils.findRequiredViewAsType(source, R.id.audio_seekbar, "field 'audioSeekbar'", CircleProgressBar.class);
    target.playSong = Utils.findRequiredViewAsType(source, R.id.play_song, "field 'playSong'", ImageView.class);
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
    target.resourceCircleIcon = Utils.findRequiredViewAsType(source, R.id.resource_circle_icon, "field 'resourceCircleIcon'", SimpleDraweeView.class);
    target.bookshelfAddImage = Utils.findRequiredViewAsType(source, R.id.bookshelf_add_image, "field 'bookshelfAddImage'", ImageView.class);
    target.bookshelfAddText = Utils.findRequiredViewAsType(source, R.id.bookshelf_add_text, "field 'bookshelfAddText'", TextView.class);
    target.bookshelfAddView = Utils.findRequiredViewAsType(source, R.id.bookshelf_add_view, "field 'bookshelfAddView'", AutoRelativeLayout.class);
    target.downloadView = Utils.findRequiredViewAsType(source, R.id.download_view, "field 'downloadView'", AutoRelativeLayout.class);
    target.timingPlayView = Utils.findRequiredViewAsType(source, R.id.timing_play_view, "field 'timingPlayView'", AutoRelativeLayout.class);
    target.tab1Text = Utils.findRequiredViewAsType(source, R.id.tab1_text, "field 'tab1Text'", TextView.class);
    target.tab2Text = Utils.findRequiredViewAsType(source, R.id.tab2_text, "field 'tab2Text'", TextView.class);
    target.tab3Text = Utils.findRequiredViewAsType(source, R.id.tab3_text, "field 'tab3Text'", TextView.class);
    target.topTab1Text = Utils.findRequiredViewAsType(source, R.id.top_tab1_text, "field 'topTab1Text'", TextView.class);
    target.topTab2Text = Utils.findRequiredViewAsType(source, R.id.top_tab2_text, "field 'topTab2Text'", TextView.class);
    target.topTab3Text = Utils.findRequiredViewAsType(source, R.id.top_tab3_text, "field 'topTab3Text'", TextView.class);
    target.topTabView = Utils.findRequiredViewAsType(source, R.id.top_tab_view, "field 'topTabView'", AutoRelativeLayout.class);
    target.currentAudioView = Utils.findRequiredViewAsType(source, R.id.current_audio_view, "field 'currentAudioView'", AutoRelativeLayout.class);
    target.remarkButton = Utils.findRequiredViewAsType(source, R.id.remark_button, "field 'remarkButton'", TextView.class);
    target.resourcePrice = Utils.findRequiredViewAsType(source, R.id.resource_price, "field 'resourcePrice'", TextView.class);
    target.purchaseButton = Utils.findRequiredViewAsType(source, R.id.purchase_button, "field 'purchaseButton'", TextView.class);
    target.purchaseView = Utils.findRequiredViewAsType(source, R.id.purchase_view, "field 'purchaseView'", AutoRelativeLayout.class);
    // Only the click is bound for the share view; the string describes the method for the error
    // raised if the view is absent.
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    view2131297118 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread posts its re-enable,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter rather than the field, so the callback does not
        // depend on this.target being non-null.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.resourceIcon = null;
    target.resourceName = null;
    target.audioSeekbar = null;
    target.playSong = null;
    target.songName = null;
    target.resourceCircleIcon = null;
    target.bookshelfAddImage = null;
    target.bookshelfAddText = null;
    target.bookshelfAddView = null;
    target.downloadView = null;
    target.timingPlayView = null;
    target.tab1Text = null;
    target.tab2Text = null;
    target.tab3Text = null;
    target.topTab1Text = null;
    target.topTab2Text = null;
    target.topTab3Text = null;
    target.topTabView = null;
    target.currentAudioView = null;
    target.remarkButton = null;
    target.resourcePrice = null;
    target.purchaseButton = null;
    target.purchaseView = null;

    // Removing the listener drops the anonymous class's hold on the activity, so the view no
    // longer keeps it reachable.
    view2131297118.setOnClickListener(null);
    view2131297118 = null;

    this.target = null;
  }
}
