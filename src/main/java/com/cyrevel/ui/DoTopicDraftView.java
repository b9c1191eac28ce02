/*
 * Provides a floating scratch-pad overlay made of a small draggable draft button and a drawing
 * board with pen and eraser tools. Touches on the button and the root view go through onTouch,
 * which tells taps from drags by a 50-pixel threshold. A tap opens the board, while a drag moves
 * the button through onDragItem, which sets layout margins clamped to bounds computed once after
 * the first layout. On release after a drag, startTranslationAnim slides the button to the nearer
 * bound. backToPosition then resets the translation, and onDragItem fixes the margins at that
 * edge.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.ui.utils.ScreenUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.cloud.R;

public class DoTopicDraftView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    @BindView(R.id.root_view)
    AutoFrameLayout rootView;
    @BindView(R.id.draft_image)
    ImageView draftImage;
    @BindView(R.id.draft_view)
    AutoRelativeLayout draftView;
    @BindView(R.id.drawingBoardView)
    DrawingBoardView drawingBoardView;
    @BindView(R.id.pen_bg)
    AutoRelativeLayout penBg;
    @BindView(R.id.rubber_bg)
    AutoRelativeLayout rubberBg;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.draw_view)
    AutoRelativeLayout drawView;

    private Context context;
    private Unbinder unbinder;

    private ObjectAnimator translationX;

    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Last pointer position of a drag, in raw screen coordinates minus the status bar height.
     * startTranslationAnim reads it after release to pick the edge and keep the vertical position.
     */
    private int moveX = -1;
    private int moveY = -1;
    private int downX = -1;
    private int downY = -1;
    /**
     * These four bounds stay at -1 until the first layout fills them; they limit where the
     * button's center may go.
     */
    private int topBoard = -1;
    private int leftBoard = -1;
    private int rightBoard = -1;
    private int bottomBoard = -1;
    /**
     * Set once the pointer has moved more than 50 pixels from the down point, and reset on
     * release.
     */
    private boolean isDrag = false;
    boolean showDrawBoard = false;
    private boolean touchOnDraftView = false;
    /**
     * True while the edge slide runs; touchOnDraftView returns false then, so a touch during the
     * slide cannot start a drag.
     */
    private boolean isAniming = false;
    /**
     * Signed slide distance: negative toward leftBoard, positive toward rightBoard; the end
     * callback uses its sign to pick the final edge.
     */
    private int moveDistance = 0;

    private boolean needClear = false;

    public DoTopicDraftView(Context context) {
        super(context);
        this.context = context;
        // Inflating with this view as root adds the layout as its child, and the returned view is
        // the one ButterKnife binds against.
        View v = LayoutInflater.from(context).inflate(R.layout.do_topic_draft_layout, this);
        unbinder = ButterKnife.bind(this, v);
        init(v);
    }

    public DoTopicDraftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.do_topic_draft_layout, this);
        unbinder = ButterKnife.bind(this, v);
        init(v);
    }

    public DoTopicDraftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.do_topic_draft_layout, this);
        unbinder = ButterKnife.bind(this, v);
        init(v);
    }

    public void setClearState(boolean needClear) {
        this.needClear = needClear;
    }

    private void init(View view) {
        initDrawBoardView();
        penBg.setOnClickListener(this);
        draftView.setOnClickListener(this);
        drawView.setOnClickListener(this);
        rubberBg.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        draftView.setOnTouchListener(this);
        rootView.setOnTouchListener(this);
    }

    public void initDrawBoardView() {
        //因为拿不到rootView的宽高，所以添加布局监听，在完成布局之后再拿值
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                // Removing itself first makes this run only once, so later layout changes do not
                // move the button back to its start position.
                rootView.removeOnLayoutChangeListener(this);
                screenWidth = ScreenUtils.getScreenSize(context, false)[0];
                screenHeight = ScreenUtils.getScreenSize(context, false)[1];
                initBoards();
                // The start position goes through the same clamping as a drag, so it ends up
                // inside the bounds computed just above.
                onDragItem(screenWidth - AutoUtils.transformValue(40), screenHeight - AutoUtils.transformValue(160));
            }
        });
        drawingBoardView.setPenColor(Color.parseColor("#ffffff"));
        // The pen starts as the highlighted tool, with a white pen color set on the board.
        penBg.setBackgroundResource(R.drawable.blue_rectangle_bg);
    }

    private void initBoards() {
        // Bounds are in screen pixels and limit the button's center, not its edges; onDragItem
        // converts the center to margins.
        topBoard = AutoUtils.transformValue(125) + CommonUtils.dip2px(context, 50);
        bottomBoard = screenHeight - AutoUtils.transformValue(285);
        leftBoard = AutoUtils.transformValue(100);
        rightBoard = screenWidth - AutoUtils.transformValue(100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pen_bg:
                // Selecting a tool sets its size and painter type on the board, and moves the
                // highlight to it while clearing the other tool's background.
                drawingBoardView.setPenSize(6);
                drawingBoardView.setCurrentPainterType(1);
                penBg.setBackgroundResource(R.drawable.draft_function_selected_bg);
                rubberBg.setBackgroundColor(Color.parseColor("#00000000"));
                break;
            case R.id.rubber_bg:
                drawingBoardView.setPenSize(60);
                drawingBoardView.setCurrentPainterType(2);
                rubberBg.setBackgroundResource(R.drawable.draft_function_selected_bg);
                penBg.setBackgroundColor(Color.parseColor("#00000000"));
                break;
            // Close hides the board, the button and this whole view, and clears showDrawBoard.
            case R.id.close_button:
                showDrawBoard = false;
                drawView.setVisibility(GONE);
                draftView.setVisibility(GONE);
                setVisibility(GONE);
                break;
            case R.id.draft_view:
                showDrawBoard = true;
                drawView.setVisibility(VISIBLE);
                draftView.setVisibility(GONE);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false except on the release that ends a drag, so the draft view's own click
        // listener still receives taps.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                // The status bar height is subtracted so the point shares a coordinate space with
                // draftView's hit rectangle, which is relative to its parent.
                downY = (int) event.getRawY() - ScreenUtils.getStatusBarHeight(context);
                touchOnDraftView = touchOnDraftView();
                break;
            case MotionEvent.ACTION_UP:
                // After a drag, the release slides the button to an edge and returns true so no
                // click is delivered. A release on the button without a drag opens the drawing
                // board directly.
                if (isDrag && touchOnDraftView) {
                    isDrag = false;
                    touchOnDraftView = false;
                    startTranslationAnim();
                    v.setPressed(false);
                    return true;
                } else if (!isDrag && touchOnDraftView) {
                    isDrag = false;
                    touchOnDraftView = false;
                    showDrawBoard = true;
                    drawView.setVisibility(VISIBLE);
                    draftView.setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touchOnDraftView)
                    return false;
                moveX = (int) event.getRawX();
                moveY = (int) event.getRawY() - ScreenUtils.getStatusBarHeight(context);
                // For example, down at (300, 800) and move to (330, 840) starts no drag, while
                // (360, 800) exceeds 50 on x and the button follows. The test always compares with
                // the down point, so a later move back within 50 pixels is not applied.
                if (Math.abs(moveX - downX) > 50 || Math.abs(moveY - downY) > 50) {
                    isDrag = true;
                    onDragItem(moveX, moveY);
                }
                break;
        }
        return false;
    }

    public void clearDrawingBoardView() {
        // The board is cleared only when drawingBoardView exists and isFirstCreate() reports
        // false.
        if (drawingBoardView != null && !drawingBoardView.isFirstCreate()) {
            drawingBoardView.clearAll(true);
        }
    }

    /**
     * Reads downX and downY, so it gives a meaningful answer only after ACTION_DOWN has stored
     * them.
     */
    public boolean touchOnDraftView() {
        if (isAniming) {
            return false;
        } else {
            Rect draftViewR = new Rect();
            draftView.getHitRect(draftViewR);
            if (draftViewR.contains(downX, downY)) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Clamps the requested center to the bounds, then turns it into top-left margins. With an 80
     * by 80 button and center (500, 900), leftMargin is 460 and topMargin is 860.
     */
    private void onDragItem(int x, int y) {
        int width = Math.round(draftView.getWidth());
        int height = Math.round(draftView.getHeight());

        Log.v("test", "onDragItem width:" + width);
        Log.v("test", "onDragItem height:" + height);

        if (x < leftBoard)
            x = leftBoard;
        if (x > rightBoard)
            x = rightBoard;
        if (y < topBoard)
            y = topBoard;
        if (y > bottomBoard)
            y = bottomBoard;

        FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) draftView
                .getLayoutParams();
        l.leftMargin = (int) (x - width / 2f);
        l.topMargin = (int) (y - height / 2f);
        draftView.setLayoutParams(l);
        draftView.clearFocus();
    }

    /**
     * Runs only when moveX lies strictly between the bounds. For example, with leftBoard 100,
     * rightBoard 980, screenWidth 1080 and moveX 400, which is at most 540, moveDistance becomes
     * -300. The button then slides 300 pixels left over 100 ms.
     */
    public void startTranslationAnim() {
        if (leftBoard < moveX && moveX < rightBoard) {
            //如果将要停留位置在一半之前，就向x-值移动
            moveDistance = 0;
            if (leftBoard < moveX && moveX <= screenWidth / 2) {
                moveDistance = -(moveX - leftBoard);
            } else {
                moveDistance = rightBoard - moveX;
            }
            translationX = ObjectAnimator.ofFloat(draftView, "translationX", 0.0f, moveDistance);
            translationX.setDuration(100);
            translationX.setInterpolator(new LinearInterpolator());
            translationX.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAniming = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The translation is reset and the margins are set to the same edge, so the
                    // button stays where the slide ended while its layout position, and thus its
                    // hit rectangle, now match.
                    isAniming = false;
                    backToPosition();
                    if (moveDistance < 0) {
                        onDragItem(leftBoard, moveY);
                    } else {
                        onDragItem(rightBoard, moveY);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            translationX.start();
        } else {
            return;
        }
    }

    /**
     * A zero-duration animation puts translationX back to 0 at once, so the margins set next alone
     * decide the position.
     */
    public void backToPosition() {
        translationX = ObjectAnimator.ofFloat(draftView, "translationX", moveDistance, 0);
        translationX.setDuration(0);
        translationX.start();
    }

    /**
     * Does the same as tapping the button: shows the drawing board and hides the button.
     */
    public void showDrawBoard() {
        drawView.setVisibility(VISIBLE);
        draftView.setVisibility(GONE);
    }

    /**
     * Hides both the board and the button while this view itself stays visible.
     */
    public void hideDrawBoard() {
        drawView.setVisibility(GONE);
        draftView.setVisibility(GONE);
    }
}
