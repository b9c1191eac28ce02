package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ReadTextActivityTest extends BooksTestBase {

    @Test
    public void aTextBookOpensPagedAtItsFirstChapter() throws Exception {
        logIn("student01");
        StringBuilder text = new StringBuilder();
        for (int chapter = 1; chapter <= 2; chapter++) {
            text.append("第").append(chapter).append("章 秋天\n");
            for (int line = 0; line < 80; line++) {
                text.append("秋天的雨，是一把钥匙。它带着清凉和温柔，轻轻地，轻轻地，趁你没留意，把秋天的大门打开了。\n");
            }
        }
        File book = new File(RuntimeEnvironment.getApplication().getFilesDir(), "book6.txt");
        Files.write(book.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        Bundle extras = new Bundle();
        extras.putString("filename", "三年级语文电子课本");
        extras.putString("filepath", book.getAbsolutePath());
        extras.putString("fileid", "6");
        final ReadTextActivity activity = open(ReadTextActivity.class, extras);
        assertEquals("三年级语文电子课本", ((TextView) activity.findViewById(R.id.book_name)).getText().toString());
        final TextView pages = activity.findViewById(R.id.pageNumber);
        waitFor(() -> pages.getText().toString().startsWith("共"));
        // the first chapter fills several pages; the reader stands on the first
        assertTrue(Integer.parseInt(pages.getText().toString().replaceAll("\\D", "")) > 1);
        assertEquals("第1页", ((TextView) activity.findViewById(R.id.currentpageNumber)).getText().toString());
    }
}
