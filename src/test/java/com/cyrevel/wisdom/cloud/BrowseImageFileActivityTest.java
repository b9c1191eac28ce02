/*
 * Checks the picture browser when it is opened on two images, at the second one, with deleting
 * allowed. Deleting removes the shown picture from the pager and updates the position counter. On
 * back, the browser returns the deleted pictures to its caller as the result.
 * openTwoPicturesAtTheSecond builds this state for both tests.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.AttachBean;

import org.junit.Test;

import java.util.ArrayList;

public class BrowseImageFileActivityTest extends BooksTestBase {

    /** The browser over a.png and b.png, opened at b.png with deleting allowed. */
    private static BrowseImageFileActivity openTwoPicturesAtTheSecond() throws Exception {
        logIn("student01");
        ArrayList<AttachBean> images = new ArrayList<>();
        // Both entries share one host and differ only in the file name, so the URL in the result
        // shows which picture was deleted.
        for (String name : new String[]{"a.png", "b.png"}) {
            AttachBean image = new AttachBean();
            image.setUrl("http://res.example/img/" + name);
            image.setFileType("image");
            images.add(image);
        }
        Bundle extras = new Bundle();
        extras.putSerializable(BrowseImageFileActivity.filePathList, images);
        // The position is zero-based, so 1 opens the browser at b.png and the counter reads 2/2.
        extras.putInt(BrowseImageFileActivity.initImageBrowsePosition, 1);
        extras.putBoolean(BrowseImageFileActivity.fileCanDelete, true);
        BrowseImageFileActivity activity = open(BrowseImageFileActivity.class, extras);
        return activity;
    }

    @Test
    public void aDeletedPictureIsHandedBackToTheScreenThatOpenedTheBrowser() throws Exception {
        BrowseImageFileActivity activity = openTwoPicturesAtTheSecond();
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.indication)).getText().toString());

        // The delete button removes the picture currently shown, b.png.
        activity.findViewById(R.id.deleteImage).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.image_viepager)).getAdapter().getCount());
        // Back finishes the screen, which must set RESULT_OK and put the deleted list into the
        // result intent.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<?> deleted = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra(BrowseImageFileActivity.deletefilePathList);
        assertEquals("http://res.example/img/b.png", ((AttachBean) deleted.get(0)).getUrl());
    }

    @Test
    public void afterDeletingTheLastOfTwoPicturesTheOtherIsCountedAndCanBeSaved() throws Exception {
        BrowseImageFileActivity activity = openTwoPicturesAtTheSecond();
        activity.findViewById(R.id.deleteImage).performClick();
        // Once b.png is gone only a.png remains, so both the position and the total read 1.
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.indication)).getText().toString());
        // the long press's only entry: save the picture shown
        activity.onItemClick(0);
    }
}
