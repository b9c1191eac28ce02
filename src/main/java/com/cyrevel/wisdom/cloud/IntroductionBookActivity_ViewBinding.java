/*
 * Connects IntroductionBookActivity's @BindView fields to the views of its inflated layout. The
 * constructor looks up each of the 23 ids inside source and writes the typed view into the
 * matching field of target, and unbind sets the same 23 fields back to null. The binding holds
 * target until unbind clears it, so a second unbind throws. Butter Knife creates this binding when
 * the activity calls ButterKnife.bind(this).
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type parameter lets a subclass of the activity reuse these bindings for the fields it
 * inherits.
 */
public class IntroductionBookActivity_ViewBinding<T extends IntroductionBookActivity> implements Unbinder {
    /**
     * Kept so unbind can reach the fields. It is null after unbind, which marks the binding as
     * cleared.
     */
    protected T target;

    @UiThread
    public IntroductionBookActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing from source or the view has a different type. A layout lacking one of these ids
        // therefore fails at bind time rather than later.
        target.themeBackground = Utils.findRequiredViewAsType(source, R.id.theme_background, "field 'themeBackground'", ImageView.class);
        target.butterfly = Utils.findRequiredViewAsType(source, R.id.butterfly, "field 'butterfly'", ImageView.class);
        target.childRead = Utils.findRequiredViewAsType(source, R.id.childRead, "field 'childRead'", ImageView.class);
        target.parentRead = Utils.findRequiredViewAsType(source, R.id.parentRead, "field 'parentRead'", ImageView.class);
        target.dragonfly = Utils.findRequiredViewAsType(source, R.id.dragonfly, "field 'dragonfly'", ImageView.class);
        target.leaf1 = Utils.findRequiredViewAsType(source, R.id.leaf1, "field 'leaf1'", ImageView.class);
        target.leaf2 = Utils.findRequiredViewAsType(source, R.id.leaf2, "field 'leaf2'", ImageView.class);
        target.readAudio = Utils.findRequiredViewAsType(source, R.id.readAudio, "field 'readAudio'", ImageView.class);
        target.themeBee1 = Utils.findRequiredViewAsType(source, R.id.theme_bee1, "field 'themeBee1'", ImageView.class);
        target.themeBee2 = Utils.findRequiredViewAsType(source, R.id.theme_bee2, "field 'themeBee2'", ImageView.class);
        target.authorization = Utils.findRequiredViewAsType(source, R.id.authorization, "field 'authorization'", ImageView.class);
        target.bookCover = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'bookCover'", SimpleDraweeView.class);
        target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
        target.briefIntroductionText = Utils.findRequiredViewAsType(source, R.id.brief_introduction_text, "field 'briefIntroductionText'", TextView.class);
        target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
        target.bookStar1 = Utils.findRequiredViewAsType(source, R.id.book_star_1, "field 'bookStar1'", ImageView.class);
        target.bookStar2 = Utils.findRequiredViewAsType(source, R.id.book_star_2, "field 'bookStar2'", ImageView.class);
        target.bookStar3 = Utils.findRequiredViewAsType(source, R.id.book_star_3, "field 'bookStar3'", ImageView.class);
        target.bookStar4 = Utils.findRequiredViewAsType(source, R.id.book_star_4, "field 'bookStar4'", ImageView.class);
        target.bookStar5 = Utils.findRequiredViewAsType(source, R.id.book_star_5, "field 'bookStar5'", ImageView.class);
        target.themeBack = Utils.findRequiredViewAsType(source, R.id.theme_back, "field 'themeBack'", ImageView.class);
        // The two action buttons are cast to Button, so the layout must use Button or a subclass
        // for these ids.
        target.commentBook = Utils.findRequiredViewAsType(source, R.id.commentBook, "field 'commentBook'", Button.class);
        target.downloadButton = Utils.findRequiredViewAsType(source, R.id.downloadButton, "field 'downloadButton'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of silently repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.themeBackground = null;
        target.butterfly = null;
        target.childRead = null;
        target.parentRead = null;
        target.dragonfly = null;
        target.leaf1 = null;
        target.leaf2 = null;
        target.readAudio = null;
        target.themeBee1 = null;
        target.themeBee2 = null;
        target.authorization = null;
        target.bookCover = null;
        target.bookName = null;
        target.briefIntroductionText = null;
        target.commentText = null;
        target.bookStar1 = null;
        target.bookStar2 = null;
        target.bookStar3 = null;
        target.bookStar4 = null;
        target.bookStar5 = null;
        target.themeBack = null;
        target.commentBook = null;
        target.downloadButton = null;

        // Clearing target drops the binding's reference to the activity and arms the check above.
        this.target = null;
    }
}
