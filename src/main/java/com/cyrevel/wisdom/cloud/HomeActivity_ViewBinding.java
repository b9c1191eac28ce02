/*
 * Connects HomeActivity's view fields to its layout and sends taps on the four bottom text views
 * to the activity's onClick. The constructor looks up twenty-five views by id. For each bottom
 * text it finds the view, casts it to TextView, stores it in one of view2131297016 to
 * view2131297019 and installs a click listener. unbind clears the activity's fields, takes those
 * four listeners off their views, drops the stored views and finally clears target, so it can be
 * called only once.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.ui.NoScrollViewPager;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    protected T target;

    /**
     * The four bottom text views, kept so unbind can remove the listeners set on them; each
     * listener holds target.
     */
    private View view2131297016;
    private View view2131297017;
    private View view2131297018;
    private View view2131297019;

    @UiThread
    public HomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'homeViewPager'", NoScrollViewPager.class);
        target.homeBottomImage1 = Utils.findRequiredViewAsType(source, R.id.home_bottom_image1, "field 'homeBottomImage1'", ImageView.class);
        // Fetched untyped first so the same view can be cast for the field and also given a
        // listener; the description names both the field and onClick, so a missing view reports
        // both.
        view = Utils.findRequiredView(source, R.id.home_bottom_text1, "field 'homeBottomText1' and method 'onClick'");
        target.homeBottomText1 = Utils.castView(view, R.id.home_bottom_text1, "field 'homeBottomText1'", TextView.class);
        view2131297016 = view;
        // ButterKnife's DebouncingOnClickListener drops taps that come in quick succession and
        // passes the tapped view to target.onClick, so the activity tells the four tabs apart by
        // the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The second, third and fourth bottom texts repeat this pattern, each with its own stored
        // view field.
        target.homeBottomImage2 = Utils.findRequiredViewAsType(source, R.id.home_bottom_image2, "field 'homeBottomImage2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.home_bottom_text2, "field 'homeBottomText2' and method 'onClick'");
        target.homeBottomText2 = Utils.castView(view, R.id.home_bottom_text2, "field 'homeBottomText2'", TextView.class);
        view2131297017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.homeBottomImage3 = Utils.findRequiredViewAsType(source, R.id.home_bottom_image3, "field 'homeBottomImage3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.home_bottom_text3, "field 'homeBottomText3' and method 'onClick'");
        target.homeBottomText3 = Utils.castView(view, R.id.home_bottom_text3, "field 'homeBottomText3'", TextView.class);
        view2131297018 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.homeBottomImage4 = Utils.findRequiredViewAsType(source, R.id.home_bottom_image4, "field 'homeBottomImage4'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.home_bottom_text4, "field 'homeBottomText4' and method 'onClick'");
        target.homeBottomText4 = Utils.castView(view, R.id.home_bottom_text4, "field 'homeBottomText4'", TextView.class);
        view2131297019 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The rest are bound without listeners. Some field names differ from their ids, such as
        // postView from teacher_post_view and centerSendIcon from home_bottom_function_image, so
        // trace a field to the layout by its id.
        target.homeBottomFunction = Utils.findRequiredViewAsType(source, R.id.home_bottom_function, "field 'homeBottomFunction'", AutoRelativeLayout.class);
        target.homeBottomView1 = Utils.findRequiredViewAsType(source, R.id.home_bottom_view1, "field 'homeBottomView1'", LinearLayout.class);
        target.homeBottomView2 = Utils.findRequiredViewAsType(source, R.id.home_bottom_view2, "field 'homeBottomView2'", LinearLayout.class);
        target.homeBottomView3 = Utils.findRequiredViewAsType(source, R.id.home_bottom_view3, "field 'homeBottomView3'", LinearLayout.class);
        target.homeBottomView4 = Utils.findRequiredViewAsType(source, R.id.home_bottom_view4, "field 'homeBottomView4'", LinearLayout.class);
        // Fetched untyped because these two fields are plain View.
        target.emptyButton = Utils.findRequiredView(source, R.id.empty_button, "field 'emptyButton'");
        target.circleView = Utils.findRequiredView(source, R.id.circle_view, "field 'circleView'");
        target.postView = Utils.findRequiredViewAsType(source, R.id.teacher_post_view, "field 'postView'", ScrollView.class);
        target.oralView = Utils.findRequiredViewAsType(source, R.id.oral_view, "field 'oralView'", AutoRelativeLayout.class);
        target.evalView = Utils.findRequiredViewAsType(source, R.id.eval_view, "field 'evalView'", AutoRelativeLayout.class);
        target.writtenView = Utils.findRequiredViewAsType(source, R.id.written_view, "field 'writtenView'", AutoRelativeLayout.class);
        target.objectiveView = Utils.findRequiredViewAsType(source, R.id.objective_view, "field 'objectiveView'", AutoRelativeLayout.class);
        target.littleExamView = Utils.findRequiredViewAsType(source, R.id.little_exam_view, "field 'littleExamView'", AutoRelativeLayout.class);
        target.centerSendIcon = Utils.findRequiredViewAsType(source, R.id.home_bottom_function_image, "field 'centerSendIcon'", ImageView.class);
        target.centerTextView = Utils.findRequiredViewAsType(source, R.id.home_bottom_function_text, "field 'centerTextView'", TextView.class);
        target.mIVHomeIconBg = Utils.findRequiredViewAsType(source, R.id.img_home_icon_bg, "field 'mIVHomeIconBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException
        // before anything is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.homeViewPager = null;
        target.homeBottomImage1 = null;
        target.homeBottomText1 = null;
        target.homeBottomImage2 = null;
        target.homeBottomText2 = null;
        target.homeBottomImage3 = null;
        target.homeBottomText3 = null;
        target.homeBottomImage4 = null;
        target.homeBottomText4 = null;
        target.homeBottomFunction = null;
        target.homeBottomView1 = null;
        target.homeBottomView2 = null;
        target.homeBottomView3 = null;
        target.homeBottomView4 = null;
        target.emptyButton = null;
        target.circleView = null;
        target.postView = null;
        target.oralView = null;
        target.evalView = null;
        target.writtenView = null;
        target.objectiveView = null;
        target.littleExamView = null;
        target.centerSendIcon = null;
        target.centerTextView = null;
        target.mIVHomeIconBg = null;

        // Listeners are removed before the stored views are dropped, so the four views no longer
        // hold listeners that refer to the activity.
        view2131297016.setOnClickListener(null);
        view2131297016 = null;
        view2131297017.setOnClickListener(null);
        view2131297017 = null;
        view2131297018.setOnClickListener(null);
        view2131297018 = null;
        view2131297019.setOnClickListener(null);
        view2131297019 = null;

        // Cleared last so the null check at the top rejects any later call.
        this.target = null;
    }
}
