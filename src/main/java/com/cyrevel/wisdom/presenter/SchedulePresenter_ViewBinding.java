/*
 * Binds 56 TextView fields of a SchedulePresenter to views in a layout, then releases them again.
 * The constructor looks up each view by its resource id under `source` and stores it straight into
 * the matching field of `target`. `unbind` nulls every one of those fields and then drops its own
 * reference to `target`. The field names pair a first digit 1 to 7 with a second digit 1 to 8. The
 * constructor must run once before `unbind`, and `unbind` may run only once: a second call finds
 * `target` already null and throws.
 */
package com.cyrevel.wisdom.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this object keeps it and calls `unbind`
 * when the views go away. The type parameter lets a subclass of SchedulePresenter be bound with
 * its own type.
 */
public class SchedulePresenter_ViewBinding<T extends SchedulePresenter> implements Unbinder {
    /**
     * Non-null from construction until `unbind` finishes. Its null value afterward is the only
     * marker that the bindings were cleared, and `unbind` checks it at its start.
     */
    protected T target;

    /**
     * The view lookups touch the view hierarchy, so this constructor must be called on the main
     * thread.
     */
    @UiThread
    public SchedulePresenter_ViewBinding(T target, View source) {
        // Stored before any lookup runs. If a later lookup throws, the constructor never returns,
        // so the caller gets no binding object to unbind even though some fields are already set.
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under `source` or the view is not a
        // TextView. The quoted field name only feeds the error message, so a missing id in the
        // layout fails here at bind time.
        target.course11 = Utils.findRequiredViewAsType(source, R.id.course11, "field 'course11'", TextView.class);
        target.course21 = Utils.findRequiredViewAsType(source, R.id.course21, "field 'course21'", TextView.class);
        target.course31 = Utils.findRequiredViewAsType(source, R.id.course31, "field 'course31'", TextView.class);
        target.course41 = Utils.findRequiredViewAsType(source, R.id.course41, "field 'course41'", TextView.class);
        target.course51 = Utils.findRequiredViewAsType(source, R.id.course51, "field 'course51'", TextView.class);
        target.course61 = Utils.findRequiredViewAsType(source, R.id.course61, "field 'course61'", TextView.class);
        target.course71 = Utils.findRequiredViewAsType(source, R.id.course71, "field 'course71'", TextView.class);
        // The lookups run through the first digit 1 to 7 for each second digit in turn. The order
        // matters only for which missing view is reported first, since each lookup is independent.
        target.course12 = Utils.findRequiredViewAsType(source, R.id.course12, "field 'course12'", TextView.class);
        target.course22 = Utils.findRequiredViewAsType(source, R.id.course22, "field 'course22'", TextView.class);
        target.course32 = Utils.findRequiredViewAsType(source, R.id.course32, "field 'course32'", TextView.class);
        target.course42 = Utils.findRequiredViewAsType(source, R.id.course42, "field 'course42'", TextView.class);
        target.course52 = Utils.findRequiredViewAsType(source, R.id.course52, "field 'course52'", TextView.class);
        target.course62 = Utils.findRequiredViewAsType(source, R.id.course62, "field 'course62'", TextView.class);
        target.course72 = Utils.findRequiredViewAsType(source, R.id.course72, "field 'course72'", TextView.class);
        target.course13 = Utils.findRequiredViewAsType(source, R.id.course13, "field 'course13'", TextView.class);
        target.course23 = Utils.findRequiredViewAsType(source, R.id.course23, "field 'course23'", TextView.class);
        target.course33 = Utils.findRequiredViewAsType(source, R.id.course33, "field 'course33'", TextView.class);
        target.course43 = Utils.findRequiredViewAsType(source, R.id.course43, "field 'course43'", TextView.class);
        target.course53 = Utils.findRequiredViewAsType(source, R.id.course53, "field 'course53'", TextView.class);
        target.course63 = Utils.findRequiredViewAsType(source, R.id.course63, "field 'course63'", TextView.class);
        target.course73 = Utils.findRequiredViewAsType(source, R.id.course73, "field 'course73'", TextView.class);
        target.course14 = Utils.findRequiredViewAsType(source, R.id.course14, "field 'course14'", TextView.class);
        target.course24 = Utils.findRequiredViewAsType(source, R.id.course24, "field 'course24'", TextView.class);
        target.course34 = Utils.findRequiredViewAsType(source, R.id.course34, "field 'course34'", TextView.class);
        target.course44 = Utils.findRequiredViewAsType(source, R.id.course44, "field 'course44'", TextView.class);
        target.course54 = Utils.findRequiredViewAsType(source, R.id.course54, "field 'course54'", TextView.class);
        target.course64 = Utils.findRequiredViewAsType(source, R.id.course64, "field 'course64'", TextView.class);
        target.course74 = Utils.findRequiredViewAsType(source, R.id.course74, "field 'course74'", TextView.class);
        target.course15 = Utils.findRequiredViewAsType(source, R.id.course15, "field 'course15'", TextView.class);
        target.course25 = Utils.findRequiredViewAsType(source, R.id.course25, "field 'course25'", TextView.class);
        target.course35 = Utils.findRequiredViewAsType(source, R.id.course35, "field 'course35'", TextView.class);
        target.course45 = Utils.findRequiredViewAsType(source, R.id.course45, "field 'course45'", TextView.class);
        target.course55 = Utils.findRequiredViewAsType(source, R.id.course55, "field 'course55'", TextView.class);
        target.course65 = Utils.findRequiredViewAsType(source, R.id.course65, "field 'course65'", TextView.class);
        target.course75 = Utils.findRequiredViewAsType(source, R.id.course75, "field 'course75'", TextView.class);
        target.course16 = Utils.findRequiredViewAsType(source, R.id.course16, "field 'course16'", TextView.class);
        target.course26 = Utils.findRequiredViewAsType(source, R.id.course26, "field 'course26'", TextView.class);
        target.course36 = Utils.findRequiredViewAsType(source, R.id.course36, "field 'course36'", TextView.class);
        target.course46 = Utils.findRequiredViewAsType(source, R.id.course46, "field 'course46'", TextView.class);
        target.course56 = Utils.findRequiredViewAsType(source, R.id.course56, "field 'course56'", TextView.class);
        target.course66 = Utils.findRequiredViewAsType(source, R.id.course66, "field 'course66'", TextView.class);
        target.course76 = Utils.findRequiredViewAsType(source, R.id.course76, "field 'course76'", TextView.class);
        target.course17 = Utils.findRequiredViewAsType(source, R.id.course17, "field 'course17'", TextView.class);
        target.course27 = Utils.findRequiredViewAsType(source, R.id.course27, "field 'course27'", TextView.class);
        target.course37 = Utils.findRequiredViewAsType(source, R.id.course37, "field 'course37'", TextView.class);
        target.course47 = Utils.findRequiredViewAsType(source, R.id.course47, "field 'course47'", TextView.class);
        target.course57 = Utils.findRequiredViewAsType(source, R.id.course57, "field 'course57'", TextView.class);
        target.course67 = Utils.findRequiredViewAsType(source, R.id.course67, "field 'course67'", TextView.class);
        target.course77 = Utils.findRequiredViewAsType(source, R.id.course77, "field 'course77'", TextView.class);
        target.course18 = Utils.findRequiredViewAsType(source, R.id.course18, "field 'course18'", TextView.class);
        target.course28 = Utils.findRequiredViewAsType(source, R.id.course28, "field 'course28'", TextView.class);
        target.course38 = Utils.findRequiredViewAsType(source, R.id.course38, "field 'course38'", TextView.class);
        target.course48 = Utils.findRequiredViewAsType(source, R.id.course48, "field 'course48'", TextView.class);
        target.course58 = Utils.findRequiredViewAsType(source, R.id.course58, "field 'course58'", TextView.class);
        target.course68 = Utils.findRequiredViewAsType(source, R.id.course68, "field 'course68'", TextView.class);
        target.course78 = Utils.findRequiredViewAsType(source, R.id.course78, "field 'course78'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local so that the check and all the clearing below use one
        // reference.
        T target = this.target;
        // Guards against a double unbind. For example, a first call clears the fields and sets
        // `this.target` to null, so a second call stops here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field assigned in the constructor is set back to null, so the presenter holds no
        // view references after this.
        target.course11 = null;
        target.course21 = null;
        target.course31 = null;
        target.course41 = null;
        target.course51 = null;
        target.course61 = null;
        target.course71 = null;
        target.course12 = null;
        target.course22 = null;
        target.course32 = null;
        target.course42 = null;
        target.course52 = null;
        target.course62 = null;
        target.course72 = null;
        target.course13 = null;
        target.course23 = null;
        target.course33 = null;
        target.course43 = null;
        target.course53 = null;
        target.course63 = null;
        target.course73 = null;
        target.course14 = null;
        target.course24 = null;
        target.course34 = null;
        target.course44 = null;
        target.course54 = null;
        target.course64 = null;
        target.course74 = null;
        target.course15 = null;
        target.course25 = null;
        target.course35 = null;
        target.course45 = null;
        target.course55 = null;
        target.course65 = null;
        target.course75 = null;
        target.course16 = null;
        target.course26 = null;
        target.course36 = null;
        target.course46 = null;
        target.course56 = null;
        target.course66 = null;
        target.course76 = null;
        target.course17 = null;
        target.course27 = null;
        target.course37 = null;
        target.course47 = null;
        target.course57 = null;
        target.course67 = null;
        target.course77 = null;
        target.course18 = null;
        target.course28 = null;
        target.course38 = null;
        target.course48 = null;
        target.course58 = null;
        target.course68 = null;
        target.course78 = null;

        // Cleared only after all fields are nulled, so the check at the top of this method catches
        // every later call.
        this.target = null;
    }
}
