/*
 * Ties TeacherMineFragment's eight view fields to the inflated layout and later releases them. The
 * constructor looks up each id in the source view with a required, typed lookup and assigns the
 * result to the target. unbind sets the same eight fields and the stored target to null, so the
 * fragment keeps no references into the old view hierarchy. A binding can be cleared only once.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.wisdom.cloud.R;

public class TeacherMineFragment_ViewBinding<T extends TeacherMineFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TeacherMineFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view is not the given class; these classes
        // must match the fragment's field types, with SimpleDraweeView for both avatars and
        // RelativeLayout for all four rows.
        target.userPhotoBg = Utils.findRequiredViewAsType(source, R.id.user_photo_bg, "field 'userPhotoBg'", SimpleDraweeView.class);
        target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", SimpleDraweeView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userSchool = Utils.findRequiredViewAsType(source, R.id.user_school, "field 'userSchool'", TextView.class);
        target.selfTestRecordsView = Utils.findRequiredViewAsType(source, R.id.self_test_records_view, "field 'selfTestRecordsView'", RelativeLayout.class);
        target.localResourceView = Utils.findRequiredViewAsType(source, R.id.local_resource_view, "field 'localResourceView'", RelativeLayout.class);
        target.historyBrowseView = Utils.findRequiredViewAsType(source, R.id.history_browse_view, "field 'historyBrowseView'", RelativeLayout.class);
        target.settingView = Utils.findRequiredViewAsType(source, R.id.setting_view, "field 'settingView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After the first successful unbind this.target is null, so every later call throws
        // instead of clearing fields a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.userPhotoBg = null;
            target.userPhoto = null;
            target.userName = null;
            target.userSchool = null;
            target.selfTestRecordsView = null;
            target.localResourceView = null;
            target.historyBrowseView = null;
            target.settingView = null;

            this.target = null;
        }
    }
}
