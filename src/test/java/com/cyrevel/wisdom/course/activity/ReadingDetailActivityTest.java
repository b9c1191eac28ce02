/*
 * Tests the reading detail screen built from a stub product bean. Reading online must start the
 * web view screen with a link bean copied from the book. A product with practices must raise the
 * VIP offer dialog for a practice and open a recommended course. A downloaded zip encrypted with
 * the password the screen uses must unpack so that the screen offers to open the book. The last
 * test deletes its zip and folder in a finally block.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.WebViewActivity;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

public class ReadingDetailActivityTest extends BooksTestBase {

    @Test
    public void readingOnlineOpensTheBooksPageAsALink() throws Exception {
        logIn("student01");
        Bundle extras = new Bundle();
        // The bean is read from stub products record 10 and passed under the ResourceBean key that
        // the screen reads.
        ResourceBean book = record("products", 10, ResourceBean.class);
        extras.putParcelable("ResourceBean", book);
        ReadingDetailActivity detail = open(ReadingDetailActivity.class, extras);
        tap(detail.findViewById(R.id.online_reading_view));
        Intent web = awaitStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        ResourceBean link = web.getParcelableExtra("ResourceBean");
        assertEquals("link", link.getProductType());
        // The link bean must take productType "link", its link URL from the book's product URL,
        // and the same product name.
        assertEquals(book.getProductUrl(), link.getLinkUrl());
        assertEquals(book.getProductName(), link.getProductName());
    }

    @Test
    public void aReadingShowsItsPracticesForVipsAndOpensARecommendation() throws Exception {
        logIn("student01");
        Bundle extras = new Bundle();
        // Product 12000 is looked up in the stub table and converted with Gson. It has two
        // practices and one recommendation.
        for (com.google.gson.JsonElement record : StubServer.table("products")) {
            if (record.getAsJsonObject().get("id").getAsInt() == 12000) {
                extras.putParcelable("ResourceBean", new com.google.gson.Gson().fromJson(record, ResourceBean.class));
            }
        }
        ReadingDetailActivity activity = open(ReadingDetailActivity.class, extras);
        final RecyclerView practices = activity.findViewById(R.id.model_recycler_view);
        final RecyclerView recommended = activity.findViewById(R.id.recommend_recycler_view);
        waitFor(() -> count(practices) == 2 && count(recommended) == 1);
        TextView practice = clickRow(practices, 1).findViewById(R.id.model_name);
        assertEquals("字词练习", practice.getText().toString());
        ((android.view.View) practice.getParent()).findViewById(R.id.model_view).performClick();
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？"));

        clickRow(recommended, 0).findViewById(R.id.active_image).performClick();
        Intent next = awaitStarted();
        assertEquals(TeacherCourseMircoVideoActivity.class.getName(), next.getComponent().getClassName());
        // The recommended row's image starts the micro video course screen for product 1.
        assertEquals(1, ((ResourceBean) next.getParcelableExtra("ResourceBean")).getId());
    }

    @Test
    public void aBookPackedWithThePasswordUnpacksAndOpens() throws Exception {
        logIn("student01");
        ResourceBean book = record("products", 10, ResourceBean.class);
        Bundle extras = new Bundle();
        extras.putParcelable("ResourceBean", book);
        ReadingDetailActivity detail = open(ReadingDetailActivity.class, extras);
        SDFileManager files = WisDomApplication.getInstance().getSDFileManager();
        // The zip is written to the path the screen derives from the bean, and its parent folders
        // are created first because the storage folder may not exist yet.
        File zipFile = new File(files.getReadingBookZipFile(book));
        zipFile.getParentFile().mkdirs();
        // the downloaded book, its pages packed with the password that the screen unpacks with
        ZipParameters page = new ZipParameters();
        page.setEncryptFiles(true);
        page.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        page.setFileNameInZip("16000/image/page1.png");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile), "ZIP_PASSWORD_PLACEHOLDER".toCharArray())) {
            zip.putNextEntry(page);
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        final TextView state = detail.findViewById(R.id.download_text);
        tap(detail.findViewById(R.id.download_view));
        // The cleanup runs in finally so that a failed wait still leaves no zip or unpacked folder
        // for later tests.
        try {
            waitFor(() -> "打开".equals(state.getText().toString()));
        } finally {
            // the storage folder outlives the test: later tests start without the download
            zipFile.delete();
            CommonUtils.deleteFolder(files.getFileFolder(book));
        }
    }
}
