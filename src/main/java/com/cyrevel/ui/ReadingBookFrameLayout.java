/*
 * A frame layout that sees touches before its children and maps a tap onto a section of the
 * reading page. On ACTION_DOWN it asks the page bean for the section under the point, using the
 * resolution transformer. If a section and a listener exist, it reports the section and takes over
 * the gesture. On ACTION_UP, a move under 10 pixels on both axes with no section counts as a page
 * tap. Until setPageParams supplies a page bean, no mapping happens.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.cyrevel.utils.ReadBookResolutionTransfor;
import com.cyrevel.wisdom.bean.ReadingPageBean;
import com.cyrevel.wisdom.bean.ReadingPageSectionBean;

public class ReadingBookFrameLayout extends FrameLayout
{
    /**
     * Stays at -1 until the first ACTION_DOWN.
     */
    private float downY = -1;
    private float downX = -1;
    private ReadingPageBean readingPageBean;
    private ReadBookResolutionTransfor readBookResolutionTransfor;
    private OnTouchDownReadingPageSectionListener onTouchDownReadingPageSectionListener;
    /**
     * The section hit by the last down; read on up to decide whether a page tap occurred.
     */
    private ReadingPageSectionBean readingPageSectionBean;

    public interface OnTouchDownReadingPageSectionListener
    {
        void onReadingPageSectionClick(ReadingPageSectionBean readingPageSectionBean);

        void onPageClick();
    }

    public ReadingBookFrameLayout(Context context)
    {
        super(context);
    }

    public void setOnTouchDownReadingPageSectionListener(OnTouchDownReadingPageSectionListener onTouchDownReadingPageSectionListener)
    {
        this.onTouchDownReadingPageSectionListener = onTouchDownReadingPageSectionListener;
    }

    public ReadingBookFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ReadingBookFrameLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        super.onInterceptTouchEvent(ev);
        if (readingPageBean == null)
        {
            return super.onInterceptTouchEvent(ev);
        }

        float downX, downY;
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                this.downX = downX;
                this.downY = downY;
                if (readingPageBean != null)
                {
                    readingPageSectionBean = readingPageBean.getReadingPageSectionBean(downX, downY, readBookResolutionTransfor);
                    if (readingPageSectionBean != null && onTouchDownReadingPageSectionListener != null)
                    {
                        onTouchDownReadingPageSectionListener.onReadingPageSectionClick(readingPageSectionBean);
                        // Returning true intercepts the gesture: children receive a cancel, and
                        // the rest of it goes to this view's onTouchEvent rather than here.
                        return true;
                    }
                }

                break;
            // Up events arrive here only while a child is handling the gesture.
            case MotionEvent.ACTION_UP:
                float upY = ev.getY();
                float upX = ev.getX();
                // For example, down at (100, 200) and up at (105, 208) give distances 5 and 8.
                // Both are under 10, so with no section this is a page tap.
                float disY = Math.abs(upY - this.downY);
                float disX = Math.abs(upX - this.downX);
                if (disY < 10 && disX < 10 && readingPageSectionBean == null && onTouchDownReadingPageSectionListener != null)
                {
                    onTouchDownReadingPageSectionListener.onPageClick();
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Passing a null page bean turns section mapping and page-tap detection off.
     */
    public void setPageParams(ReadingPageBean readingPageBean, ReadBookResolutionTransfor readBookResolutionTransfor)
    {
        this.readingPageBean = readingPageBean;
        this.readBookResolutionTransfor = readBookResolutionTransfor;
    }
}
