// Stand-in for the AndroidPdfViewer library (not served here): the document is open, with this many pages.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
