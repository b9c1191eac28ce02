/*
 * Shows the current user's photo and name in a FrameLayout whose child views come from one
 * inflated layout. Each constructor inflates that layout into this view and binds the annotated
 * fields with ButterKnife. setUserModule then fills the fields from the application-wide user
 * module.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

public class StudentHeadLogoView extends FrameLayout {
    @BindView(R.id.user_photo)
    SimpleDraweeView userPhoto;
    @BindView(R.id.crown_image)
    SimpleDraweeView crownImage;
    @BindView(R.id.student_name)
    TextView studnetName;

    private Unbinder unbinder;


    public StudentHeadLogoView(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout directly, so the bound views are
        // children of this FrameLayout.
        unbinder = ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.student_head_logo_layout, this));
    }

    public StudentHeadLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        unbinder = ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.student_head_logo_layout, this));
    }

    public StudentHeadLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        unbinder = ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.student_head_logo_layout, this));
    }

    public void setUserModule() {
        // Reads the user at call time, so it must be called again to show a changed photo or name;
        // crownImage is not set here.
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        ImageLoader.loadImage(userPhoto, userModule.getLogoUrl());
        studnetName.setText(userModule.getUserName());
    }
}
