/*
 * Keeps its own list of line records and draws each as a straight stroke with round caps between
 * its start and end points. setLinkLineBeanList replaces the records and the result state
 * together, then redraws. The coordinates are drawn as given, in this view's own pixels.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyrevel.wisdom.bean.LinkViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 连线题的连线层：画出左右两列之间的连线。doState 为 3（显示批改结果）时，
 * 正确的线为绿色、错误的线为红色，否则都为蓝色。
 */
public class LinkView extends View {

    private final List<LinkViewBean> lineList = new ArrayList<>();
    private int doState = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinkView(Context context) {
        this(context, null);
    }

    public LinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width is 3dp converted to pixels, for example 9px at density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * A null list clears all lines. The entries are copied into lineList, so later changes to the
     * caller's list are not drawn until this is called again.
     */
    public void setLinkLineBeanList(List<LinkViewBean> list, int doState) {
        lineList.clear();
        if (list != null) {
            lineList.addAll(list);
        }
        this.doState = doState;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (LinkViewBean bean : lineList) {
            // The color is set for each line because in result mode each line can differ.
            if (doState == 3) {
                paint.setColor(bean.isCorrect() ? Color.parseColor("#00B26A") : Color.parseColor("#EB6100"));
            } else {
                paint.setColor(Color.parseColor("#44ACF0"));
            }
            canvas.drawLine(bean.getStartX(), bean.getStartY(), bean.getEndX(), bean.getEndY(), paint);
        }
    }
}
