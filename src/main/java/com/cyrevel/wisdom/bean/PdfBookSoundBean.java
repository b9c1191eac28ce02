/*
 * Read-only holder for one page's audio in an e-book: a record id, its product id and the audio
 * URL.
 */
package com.cyrevel.wisdom.bean;

/**
 * 电子书一页的音频
 */
public class PdfBookSoundBean {

    private int id;
    private int productId;
    private String attachUrl = "";

    public PdfBookSoundBean() {
    }

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    public String getAttachUrl() {
        return attachUrl;
    }
}
