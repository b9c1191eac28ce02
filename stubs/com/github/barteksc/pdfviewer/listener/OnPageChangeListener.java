// Stand-in for the AndroidPdfViewer library (not served here): the page now shown, counted from 0.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
