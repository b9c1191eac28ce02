package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.artifex.mupdf.PDFViewActivity;
import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class ResourceIntroduceActivityTest extends BooksTestBase {

    @Test
    public void anEbookIsDownloadedOnceAndThenOpensInTheReader() throws Exception {
        logIn("student01");
        receiveDownloadBroadcastsOneByOne();
        ResourceIntroduceActivity activity = open(ResourceIntroduceActivity.class, product(5));
        tap(activity.findViewById(R.id.download_view));
        runDownloads(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        Intent reader = awaitStarted();
        assertEquals(PDFViewActivity.class.getName(), reader.getComponent().getClassName());
        File book = new File(reader.getStringExtra("filepath"));
        assertEquals("%PDF-1.4 stand-in book6", new String(Files.readAllBytes(book.toPath()), "UTF-8"));
        book.delete();
    }
}
