/*
 * Checks the text size screen end to end: one touch at the right edge of the slider must store the
 * largest practice scale and also apply it to the sample text. The user logs in first, and the
 * stored value is read back through the same preference helper the app uses.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.preferences.PracticeTextSizePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdjustTextSizeActivityTest extends PoemMineTestBase {

    @Test
    public void tappingTheLargestTickStoresAndPreviewsThatScale() throws Exception {
        logIn("student01");
        AdjustTextSizeActivity activity = Robolectric.buildActivity(AdjustTextSizeActivity.class).setup().get();
        View slider = activity.findViewById(R.id.font_seek_bar);
        long now = SystemClock.uptimeMillis();
        // One ACTION_DOWN event, one pixel inside the right edge and at half the height, is enough
        // to land on the last tick. No move or up event follows.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, slider.getHeight() / 2f, 0));
        assertEquals(1.3f, PracticeTextSizePreferences.getPracticeTextSize(activity), 0.0001f);
        Spanned sample = (Spanned) ((TextView) activity.findViewById(R.id.text_sample)).getText();
        // The sample text is a Spanned whose first RelativeSizeSpan carries the scale, so 1.3 here
        // shows the preview matches the stored value.
        assertEquals(1.3f, sample.getSpans(0, sample.length(), RelativeSizeSpan.class)[0].getSizeChange(), 0.0001f);
    }
}
