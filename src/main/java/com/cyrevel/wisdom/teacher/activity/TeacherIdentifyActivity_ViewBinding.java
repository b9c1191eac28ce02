/*
 * Connects the activity's view fields to the layout by id, and clears them again. The constructor
 * looks up each of the nine views in source, requiring it to be present and of the declared type,
 * and stores it on target. unbind nulls the same fields and then drops target.
 */
package com.cyrevel.wisdom.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.wisdom.cloud.R;

/**
 * T is bounded by the activity type, so a subclass of the activity can use this binder too.
 */
public class TeacherIdentifyActivity_ViewBinding<T extends TeacherIdentifyActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TeacherIdentifyActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type. The quoted field
        // name identifies the field in that error.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
        target.disciplineEdit = Utils.findRequiredViewAsType(source, R.id.discipline_edit, "field 'disciplineEdit'", EditText.class);
        target.idEdit = Utils.findRequiredViewAsType(source, R.id.id_edit, "field 'idEdit'", EditText.class);
        target.takePhotoImage = Utils.findRequiredViewAsType(source, R.id.take_photo_image, "field 'takePhotoImage'", ImageView.class);
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", TextView.class);
        target.submitDescription = Utils.findRequiredViewAsType(source, R.id.submit_description, "field 'submitDescription'", TextView.class);
        target.chosenPhoto = Utils.findRequiredViewAsType(source, R.id.chosen_photo, "field 'chosenPhoto'", SimpleDraweeView.class);
        target.reUploadPhoto = Utils.findRequiredViewAsType(source, R.id.upload_photo_text, "field 'reUploadPhoto'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.nameEdit = null;
        target.disciplineEdit = null;
        target.idEdit = null;
        target.takePhotoImage = null;
        target.submitButton = null;
        target.submitDescription = null;
        target.chosenPhoto = null;
        target.reUploadPhoto = null;

        // Dropping target releases this binder's reference to the activity.
        this.target = null;
    }
}
