/*
 * Presenter base holding its host activity. A null activity is allowed, in which case nothing is
 * registered and both dialog helpers do nothing. Subclasses override the empty lifecycle hooks.
 */
package com.cyrevel.wisdom.application;

import android.app.Activity;

import com.cyrevel.wisdom.bean.UserModule;

/**
 * Presenter基类，创建时向所在的BaseActivity注册，随其onResume/onPause/onDestroy被调用
 */
public class BasePresenter {

    protected BaseActivity activity;
    /**
     * 创建时的当前用户
     */
    protected UserModule userModule;

    public BasePresenter(BaseActivity activity) {
        this.activity = activity;
        // Captured once, so a later change of user is not seen by this presenter.
        this.userModule = WisDomApplication.getInstance().getUserModule();
        if (activity != null) {
            activity.registerPersenter(this);
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public void showProgressDialog(Activity context, String title) {
        if (activity != null) {
            activity.showProgressDialog(context, title);
        }
    }

    public void dismissProgressDialog() {
        if (activity != null) {
            activity.dismissProgressDialog();
        }
    }
}
