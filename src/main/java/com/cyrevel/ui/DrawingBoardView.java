/*
 * Implements a finger-drawing board: committed strokes live in an off-screen ARGB bitmap that
 * onDraw blits to the screen. Each touch-down builds a fresh PenAction with creatNewPen from the
 * current pen type, colour, size and shape type. Moves update that action and trigger redraws that
 * preview it over the bitmap. Touch-up draws it into the bitmap canvas and pushes it onto a
 * history stack of capacity 1000, which holds a back-reference to this view. The setters only
 * store values, so a new colour, size, pen type or shape takes effect at the next touch-down.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyrevel.ui.paint.Eraser;
import com.cyrevel.ui.paint.PaintPenHistoryStack;
import com.cyrevel.ui.paint.PenAction;
import com.cyrevel.ui.paint.PenActionInterface;
import com.cyrevel.ui.paint.PlainPen;
import com.cyrevel.ui.shape.Circle;
import com.cyrevel.ui.shape.Cross;
import com.cyrevel.ui.shape.PathLine;
import com.cyrevel.ui.shape.RoundRect;
import com.cyrevel.ui.shape.ShapeActionInterface;
import com.cyrevel.ui.shape.ShapesDrawInterface;
import com.cyrevel.ui.shape.StraightLine;
import com.cyrevel.ui.shape.Tick;

public class DrawingBoardView extends View {
    /**
     * Cleared by the first onDraw call and readable through isFirstCreate(), so callers can tell
     * whether a real frame has been drawn yet.
     */
    private boolean isFirstCreate = true;
    protected Canvas mBitmapCanvas;// 画图时的画布
    protected boolean canvasIsCreated = false;
    protected Bitmap mBitmap = null;
    /**
     * Never assigned in the code shown; it is only recycled and nulled by clearAll.
     */
    protected Bitmap mOrgBitMap = null;
    protected int bitmapWidth = 0, bitmapHeight = 0;
    protected Paint mBitmapPaint = null;
    private int penColor = Color.RED;
    private int penSize = 6;
    /**
     * 1 builds a PlainPen and 2 builds an Eraser in creatNewPen; any other value leaves the
     * previous pen and action in place.
     */
    private int paintType = 1;
    private Paint pathPaint;
    private ShapesDrawInterface currentShape = null;
    private PenAction currentPenAction = null;
    private PenActionInterface penTool;// 画笔工具
    private PaintPenHistoryStack mPaintPenHistoryStack;
    /**
     * Set on ACTION_UP so onDraw stops drawing the live preview once the stroke has been committed
     * into mBitmap.
     */
    private boolean isTouchUp = false;
    private DrawingBoardViewListener listener;
    /**
     * Selects the shape wrapper in setShape; types 5 and 8 make onTouchEvent ignore touches
     * altogether.
     */
    private int currentShapeType = 1;
    private final int PaintPenHistoryStackSize = 1000;

    public DrawingBoardView(Context context) {
        super(context);
        initParams();
    }

    public boolean isFirstCreate() {
        return isFirstCreate;
    }

    public void setListener(DrawingBoardViewListener listener) {
        this.listener = listener;
    }

    public DrawingBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams();
    }

    public DrawingBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initParams();
    }

    public void setShapeType(int type) {
        this.currentShapeType = type;
    }

    /**
     * The history stack must exist before setDrawingBoardView hands it this view. creatNewPen runs
     * last so that currentPenAction is set before any touch or draw.
     */
    protected void initParams() {
        mBitmapCanvas = new Canvas();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mBitmapPaint.setAntiAlias(true);
        pathPaint = new Paint(Paint.DITHER_FLAG);
        pathPaint.setAntiAlias(true);
        pathPaint.setColor(Color.RED);
        mPaintPenHistoryStack = new PaintPenHistoryStack(
                PaintPenHistoryStackSize);
        setDrawingBoardView();
        creatNewPen();
    }

    public void setDrawingBoardView() {
        mPaintPenHistoryStack.setDrawingBoardView(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 重写onDraw方法
        super.onDraw(canvas);
        // 需要第一次进入时不绘制，第二次才绘制
        if (isFirstCreate) {
            isFirstCreate = false;
            return;
        }
        // mBitmap is created in onSizeChanged, which comes before the first real draw because the
        // first onDraw call returns early.
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        // The eraser is excluded because its moves are already written straight into mBitmap;
        // drawing it again here would duplicate the stroke.
        if (!isTouchUp&&paintType != 2
                && currentPenAction != null
                && currentPenAction.getShapeInterface() != null) {
            currentPenAction.getShapeInterface().draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so this view gets no further events for
        // it and nothing is drawn.
        if (currentShapeType == 5)
            return false;
        if (currentShapeType == 8)
            return false;
        int action = event.getAction();
        float touchX = event.getX();
        float touchY = event.getY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isTouchUp = false;
                // 切换画布
                mBitmapCanvas.setBitmap(mBitmap);
                // A new pen per stroke gives each history entry its own PenAction object, built
                // from the settings current at touch-down.
                creatNewPen();
                if (currentPenAction != null)
                    currentPenAction.getShapeInterface()
                            .touchDown(touchX, touchY);

                break;
            case MotionEvent.ACTION_MOVE:
                currentPenAction.getShapeInterface().touchMove(touchX, touchY);
                // 判断画笔类型
                if (paintType == 2) {
                    // 橡皮擦直接在主画布上实时绘制
                    currentPenAction.getShapeInterface().draw(mBitmapCanvas);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                isTouchUp = true;

                currentPenAction.getShapeInterface().touchUp(touchX, touchY);
                // Commits the finished stroke into the persistent bitmap before it is recorded, so
                // the history entry matches what is on screen.
                currentPenAction.getShapeInterface().draw(mBitmapCanvas);
                mPaintPenHistoryStack.push(currentPenAction);
                break;
            default:
                break;
        }
        // Consuming every event, including the down, is what keeps MOVE and UP events arriving for
        // this gesture.
        return true;
    }

    /**
     * Pushes a shapeless PenAction with state 0 as a marker entry. undoStep removes such entries
     * and calls the listener instead of clearing and redrawing the bitmap.
     */
    public void pushCurrentPenAction() {
        currentPenAction = new PenAction();
        currentPenAction.setActionState(0);
        mPaintPenHistoryStack.push(currentPenAction);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 重写onSizeChanged方法
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap is sized once, at the first layout; later size changes keep the original
        // dimensions and contents.
        if (!canvasIsCreated) {
            bitmapWidth = w;
            bitmapHeight = h;
            // 新建空白的画布
            creatCanvasBitmap();
            canvasIsCreated = true;
        }
    }

    /**
     * Uses the stored bitmapWidth and bitmapHeight, so it needs onSizeChanged to have run first,
     * because Bitmap.createBitmap rejects a zero width or height.
     */
    public void creatCanvasBitmap() {
        // 新建空白的画布
        mBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        mBitmapCanvas.setBitmap(mBitmap);
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public void setPenSize(int penSize) {
        this.penSize = penSize;
    }

    public void setCurrentPainterType(int paintType) {
        this.paintType = paintType;
    }

    public void creatNewPen() {
        switch (paintType) {
            case 1:
                penTool = new PlainPen(penSize, penColor, Paint.Style.STROKE);
                currentPenAction = new PenAction();
                currentPenAction.setShapeInterface(penTool);
                setShape();
                break;
            case 2:
                penTool = new Eraser(penSize);
                currentPenAction = new PenAction();
                currentPenAction.setShapeInterface(penTool);
                setShape();
                break;

        }
    }

    /**
     * Acts only when the pen tool implements ShapeActionInterface. The shape wraps the tool and
     * the tool is given the shape back, giving a two-way link. Unlisted types such as 5 or 8 set
     * no shape and leave currentShape as it was.
     */
    private void setShape() {
        PenActionInterface shapeInterface = currentPenAction.getShapeInterface();
        if (shapeInterface instanceof ShapeActionInterface) {
            switch (currentShapeType) {
                case 3:
                    currentShape = new Circle(
                            (ShapeActionInterface) shapeInterface);
                    ((ShapeActionInterface) shapeInterface).setShap(currentShape);
                    break;
                case 2:
                    currentShape = new StraightLine(
                            (ShapeActionInterface) shapeInterface);
                    ((ShapeActionInterface) shapeInterface).setShap(currentShape);
                    break;
                case 4:
                    currentShape = new RoundRect((ShapeActionInterface) shapeInterface);
                    ((ShapeActionInterface) shapeInterface).setShap(currentShape);
                    break;
                case 1:
                    currentShape = new PathLine(
                            (ShapeActionInterface) shapeInterface);
                    ((ShapeActionInterface) shapeInterface).setShap(currentShape);
                    break;
                case 7:
                    currentShape = new Cross((ShapeActionInterface) shapeInterface);
                    ((ShapeActionInterface) shapeInterface).setShap(currentShape);
                    break;
                case 6:
                    currentShape = new Tick((ShapeActionInterface) shapeInterface);
                    ((ShapeActionInterface) shapeInterface).setShap(currentShape);
                    break;

            }
        }
    }


    /**
     * Nulling after recycle lets the isRecycled and null checks skip a second recycle on a later
     * call.
     */
    private void recycleMBitmap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    private void recycleOrgBitmap() {
        if (mOrgBitMap != null && !mOrgBitMap.isRecycled()) {
            mOrgBitMap.recycle();
            mOrgBitMap = null;
        }
    }

    /**
     * Swaps in a blank bitmap of the same size and leaves the history stack untouched.
     */
    public void clearMemory() {
        isTouchUp = false;
        recycleMBitmap();
        creatCanvasBitmap();
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each time the view is shown it resets to a red plain pen of size 3 (smaller than the
        // initial 6). The current shape type is kept.
        if (visibility == View.VISIBLE) {
            penColor = Color.RED;
            penSize = 3;
            paintType = 1;
            penTool = new PlainPen(penSize, penColor, Paint.Style.STROKE);
            currentPenAction = new PenAction();
            currentPenAction.setShapeInterface(penTool);
            setShape();
        }
    }

    /**
     * Example: with history [stroke A, marker M], the first undo removes M and calls
     * listener.deleteLastEdit(). The second undo clears the bitmap, keeps the history, and
     * delegates to the stack's undoStep. The listener must be set before a marker entry is undone.
     */
    public void undoStep() {
        if (mPaintPenHistoryStack.getHistoryActionStack().size() > 0) {
            PenAction penAction = (PenAction) mPaintPenHistoryStack.getHistoryActionStack()
                    .get(mPaintPenHistoryStack.getHistoryActionStack().size() - 1);
            if (penAction.getActionState() == 0) {
                mPaintPenHistoryStack.getHistoryActionStack().remove(penAction);
                listener.deleteLastEdit();
            } else {
                // Passing false keeps the history so the stack still has its entries when its own
                // undoStep runs.
                clearAll(false);
                mPaintPenHistoryStack.undoStep();
            }
        }
    }

    public boolean canUndoStep() {
        return mPaintPenHistoryStack.canUndoStep();
    }


    /**
     * Replaces both bitmaps with one blank canvas bitmap; only when isClearHistory is true are the
     * recorded actions discarded as well.
     */
    public void clearAll(boolean isClearHistory) {
        recycleMBitmap();
        recycleOrgBitmap();
        creatCanvasBitmap();
        if (isClearHistory) {
            mPaintPenHistoryStack.clearAll();
        }
        invalidate();
    }


    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    /**
     * The returned canvas is bound to mBitmap, so anything drawn on it appears at the next
     * invalidate.
     */
    public Canvas getBitmapCanvas() {
        return mBitmapCanvas;
    }

    /**
     * Notified only when undo removes a state-0 marker entry.
     */
    public interface DrawingBoardViewListener {
        void deleteLastEdit();
    }

}
