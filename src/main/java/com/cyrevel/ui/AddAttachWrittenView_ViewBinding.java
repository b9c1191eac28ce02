/*
 * Fills the three image fields of AddAttachWrittenView from the views with matching ids, and
 * clears them again on unbind.
 */
package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class AddAttachWrittenView_ViewBinding<T extends AddAttachWrittenView> implements Unbinder {
    protected T target;

    @UiThread
    public AddAttachWrittenView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source lacks an id or the view is not an ImageView, so
        // a bad layout fails here at construction.
        target.takePhotoImage = Utils.findRequiredViewAsType(source, R.id.take_photo_image, "field 'takePhotoImage'", ImageView.class);
        target.pictureImage = Utils.findRequiredViewAsType(source, R.id.picture_image, "field 'pictureImage'", ImageView.class);
        target.addImage = Utils.findRequiredViewAsType(source, R.id.add_image, "field 'addImage'", ImageView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target serves as the bound flag, so a second unbind throws; AddAttachWrittenView nulls
        // its unbinder after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.takePhotoImage = null;
        target.pictureImage = null;
        target.addImage = null;

        this.target = null;
    }
}
