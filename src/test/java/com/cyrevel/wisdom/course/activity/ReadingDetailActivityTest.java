package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.WebViewActivity;

import org.junit.Test;

public class ReadingDetailActivityTest extends BooksTestBase {

    @Test
    public void readingOnlineOpensTheBooksPageAsALink() throws Exception {
        logIn("student01");
        Bundle extras = new Bundle();
        ResourceBean book = record("products", 10, ResourceBean.class);
        extras.putParcelable("ResourceBean", book);
        ReadingDetailActivity detail = open(ReadingDetailActivity.class, extras);
        tap(detail.findViewById(R.id.online_reading_view));
        Intent web = awaitStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        ResourceBean link = web.getParcelableExtra("ResourceBean");
        assertEquals("link", link.getProductType());
        assertEquals(book.getProductUrl(), link.getLinkUrl());
        assertEquals(book.getProductName(), link.getProductName());
    }
}
