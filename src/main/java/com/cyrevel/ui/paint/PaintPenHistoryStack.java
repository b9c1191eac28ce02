package com.cyrevel.ui.paint;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cyrevel.ui.DrawingBoardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 画板的历史记录，用于撤销。超过容量时丢弃最早的一步。
 */
public class PaintPenHistoryStack {

    private final int maxSize;
    private final List<PenAction> historyActionStack = new ArrayList<>();
    private DrawingBoardView drawingBoardView;
    private Bitmap baseBitmap;

    public PaintPenHistoryStack(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setDrawingBoardView(DrawingBoardView drawingBoardView) {
        this.drawingBoardView = drawingBoardView;
    }

    public void push(PenAction penAction) {
        if (penAction == null) {
            return;
        }
        if (historyActionStack.size() >= maxSize) {
            bakeIntoBase(historyActionStack.remove(0));
        }
        historyActionStack.add(penAction);
    }

    private void bakeIntoBase(PenAction penAction) {
        if (drawingBoardView == null || penAction.getShapeInterface() == null) {
            return;
        }
        if (baseBitmap == null) {
            Canvas boardCanvas = drawingBoardView.getBitmapCanvas();
            baseBitmap = Bitmap.createBitmap(boardCanvas.getWidth(), boardCanvas.getHeight(), Bitmap.Config.ARGB_8888);
        }
        penAction.getShapeInterface().draw(new Canvas(baseBitmap));
    }

    public List<PenAction> getHistoryActionStack() {
        return historyActionStack;
    }

    public boolean canUndoStep() {
        return historyActionStack.size() > 0;
    }

    /**
     * 去掉最后一步，把其余各步重新画到画板的位图上。调用前画板已换成空白位图（clearAll(false)）。
     */
    public void undoStep() {
        if (!canUndoStep()) {
            return;
        }
        historyActionStack.remove(historyActionStack.size() - 1);
        if (drawingBoardView == null) {
            return;
        }
        Canvas canvas = drawingBoardView.getBitmapCanvas();
        if (baseBitmap != null) {
            canvas.drawBitmap(baseBitmap, 0, 0, null);
        }
        for (PenAction penAction : historyActionStack) {
            if (penAction.getShapeInterface() != null) {
                penAction.getShapeInterface().draw(canvas);
            }
        }
        drawingBoardView.invalidate();
    }

    public void clearAll() {
        historyActionStack.clear();
        baseBitmap = null;
    }
}
