/*
 * Holds a book's id and name for the wrong-question book, exposed through getters only.
 */
package com.cyrevel.wisdom.bean;

/**
 * 错题本中的书
 */
public class WCBookBean {

    private int bookId;
    private String bookName = "";

    public WCBookBean() {
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }
}
