/*
 * A Fresco SimpleDraweeView that can carry one arbitrary object along with the image. The
 * constructors only forward to the superclass.
 */
package com.cyrevel.wisdom.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class MySimpleDraweeView extends SimpleDraweeView {
    /**
     * Null until setObject is called. Drawing never reads it; it is only stored and returned.
     */
    private Object object = null;

    public MySimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public MySimpleDraweeView(Context context) {
        super(context);
    }

    public MySimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MySimpleDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleSecond) {
        super(context, attrs, defStyle, defStyleSecond);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
