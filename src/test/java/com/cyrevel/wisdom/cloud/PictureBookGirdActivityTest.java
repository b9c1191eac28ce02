/*
 * Opens the picture-book grid for one book kind as a logged-in student, taps its single listed
 * book and checks that the introduction screen is started, then opens that screen from the
 * captured intent.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.BooksTestBase;

import org.junit.Test;

public class PictureBookGirdActivityTest extends BooksTestBase {

    @Test
    public void aKindsBooksAreShownAndOneOpensItsIntroduction() throws Exception {
        logIn("student01");
        Bundle extras = new Bundle();
        extras.putString("HuiBenType", "Chinese");
        final PictureBookGirdActivity activity = open(PictureBookGirdActivity.class, extras);
        final RecyclerView grid = activity.recycleView.getRefreshableView();
        // The grid fills after loading, so its row count is polled rather than read once.
        waitFor(() -> count(grid) == 1);
        clickRow(grid, 0);
        Intent intro = awaitStarted();
        assertEquals(IntroductionBookActivity.class.getName(), intro.getComponent().getClassName());
        IntroductionBookActivity book = open(intro);
    }
}
