/*
 * Binds sixteen fields of HomeFragment to views in its inflated layout, covering the search bar,
 * banner, recycler view, scroll view, refresh layout, image views and background views. Views that
 * only need the View type are looked up with findRequiredView, and the rest with
 * findRequiredViewAsType, which also casts to the field's type. The Lottie animation view also
 * gets a click listener that forwards to target.onClick. That view is kept in a field so unbind
 * can remove the listener before clearing all the fields and target.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.ui.MyScrollView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable Lottie view only so unbind can detach its listener. The field name
   * contains the view's generated resource id.
   */
  private View view2131297240;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A shared temporary for the lookup that needs both a field assignment and a listener.
    View view;
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar_view, "field 'searchBar'", AutoRelativeLayout.class);
    target.topRightImage = Utils.findRequiredViewAsType(source, R.id.top_right_image, "field 'topRightImage'", SimpleDraweeView.class);
    target.topLeftImage = Utils.findRequiredViewAsType(source, R.id.top_left_image, "field 'topLeftImage'", ImageView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'convenientBanner'", ConvenientBanner.class);
    target.resourceTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.resource_type_recycler_view, "field 'resourceTypeRecyclerView'", RecyclerView.class);
    // These fields take any View, so no cast or type check is made.
    target.ktModuleView = Utils.findRequiredView(source, R.id.kt_module_view, "field 'ktModuleView'");
    target.kwModuleView = Utils.findRequiredView(source, R.id.kw_module_view, "field 'kwModuleView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
    target.titleBarBg = Utils.findRequiredView(source, R.id.title_bar_bg, "field 'titleBarBg'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", AutoRelativeLayout.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.poemImage = Utils.findRequiredViewAsType(source, R.id.poem_image, "field 'poemImage'", SimpleDraweeView.class);
    target.mBGView = Utils.findRequiredView(source, R.id.view_bg, "field 'mBGView'");
    target.mBGView2 = Utils.findRequiredView(source, R.id.view_bg_2, "field 'mBGView2'");
    // The description names both the field and the onClick method, so a missing view points to
    // both uses.
    view = Utils.findRequiredView(source, R.id.lottie_anim_view, "field 'mLottieAnimView' and method 'onClick'");
    // castView checks that the view already found is a LottieAnimationView before assigning it.
    target.mLottieAnimView = Utils.castView(view, R.id.lottie_anim_view, "field 'mLottieAnimView'", LottieAnimationView.class);
    view2131297240 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Uses the final target captured by the constructor, not this.target, so the listener
        // still calls the fragment if it is clicked after unbind has cleared the field.
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchBar = null;
    target.topRightImage = null;
    target.topLeftImage = null;
    target.convenientBanner = null;
    target.resourceTypeRecyclerView = null;
    target.ktModuleView = null;
    target.kwModuleView = null;
    target.scrollView = null;
    target.titleBarBg = null;
    target.titleBar = null;
    target.searchText = null;
    target.refreshLayout = null;
    target.poemImage = null;
    target.mBGView = null;
    target.mBGView2 = null;
    target.mLottieAnimView = null;

    // The listener has to be removed here, or the view would keep referencing the fragment through
    // the anonymous class.
    view2131297240.setOnClickListener(null);
    view2131297240 = null;

    // Clearing target makes any later unbind call throw.
    this.target = null;
  }
}
