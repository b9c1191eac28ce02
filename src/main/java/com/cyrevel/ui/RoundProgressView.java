/*
 * Custom view that draws a ring gauge: a faded background arc, a coloured progress arc over it, a
 * title and subtitle at the centre, and a "value/max" caption in the gap at the bottom. init reads
 * sizes, colours and text from styled attributes and builds the paints. onMeasure and
 * onSizeChanged fit a circle of SemicircleSize at the centre of the view. setSesameValues turns a
 * value and a maximum into a sweep angle and either sets it at once or animates it through
 * startAnim. Each onDraw then paints the track, the arc up to mCurrentAngle and the text.
 */
package com.cyrevel.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.cyrevel.wisdom.cloud.R;

/**
 *
 * 自定义圆弧进度条
 *
 */
public class RoundProgressView extends View {
    private Paint mMiddleArcPaint, mBitmapPaint, mTextPaint, mTextPaint2, mArcProgressPaint; //大圆弧画笔
    private Context mContext;
    private int maxWidth;
    private int maxHeight;
    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so 125 begins at the lower left.
     * Sweeping 290 ends at 415, which is 55, leaving a 70-degree gap centred at the bottom.
     */
    private static final float mStartAngle = 125; // 半圆起始弧度
    private static final float mEndAngle = 290; // 圆弧扫过角度
    /**
     * Sweep the progress arc should reach, set by setSesameValues. startAnim moves mCurrentAngle
     * toward this value.
     */
    private float mTotalAngle = 290; // 总角度
    private Bitmap bitmap;
    private int mMinNum = 0;
    /**
     * setSesameValues overwrites this with the current value, and it is also the end point of the
     * number animation.
     */
    private int mMaxNum = 40;
    private static final int defaultPadding = 20;
    private String sesameLevel = "";
    private String Title = "";
    private String SubTile = "";
    private int SemicircleSize;
    private int radius;
    private int SemicirclelineSize;
    private int semicircletitleSize;
    private int semicirclesubtitleSize;
    private int width;
    private int height;
    private int backgroundLineColor;
    private int frontLineColor;
    private int titleColor;
    private int subtitleColor;
    private RectF mMiddleRect, mMiddleProgressRect;
    private float[] pos;
    private float[] tan;
    private Matrix matrix;
    /**
     * 当前进度
     */
    private float mCurrentAngle = 0;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(attrs);

    }

    private void init(AttributeSet attrs) {

        // Attributes are read by their position in the RoundProgressView styleable array, so these
        // indices have to match that array's order.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RoundProgressView);

        SemicircleSize = ta.getDimensionPixelSize(0, dp2px(100));
        SemicirclelineSize = ta.getDimensionPixelSize(3, dp2px(3));

        backgroundLineColor = ta.getColor(1, getResources().getColor(android.R.color.darker_gray));
        frontLineColor = ta.getColor(2, getResources().getColor(android.R.color.holo_orange_dark));
        titleColor = ta.getColor(7, getResources().getColor(android.R.color.holo_orange_dark));
        subtitleColor = ta.getColor(4, getResources().getColor(android.R.color.darker_gray));

        semicircletitleSize = ta.getDimensionPixelSize(8, sp2px(20));
        semicirclesubtitleSize = ta.getDimensionPixelSize(5, sp2px(17));
        Title = ta.getString(9);
        SubTile = ta.getString(6);
        ta.recycle();

        // getString returns null for an unset attribute. Replacing null with an empty string keeps
        // onDraw from getting null text.
        if (TextUtils.isEmpty(Title)) {
            Title = "";
        }
        if (TextUtils.isEmpty(SubTile)) {
            SubTile = "";
        }

        mMiddleArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMiddleArcPaint.setStrokeWidth(SemicirclelineSize);
        // 设置空心
        mMiddleArcPaint.setColor(backgroundLineColor);
        mMiddleArcPaint.setStyle(Paint.Style.STROKE);
        mMiddleArcPaint.setStrokeCap(Paint.Cap.ROUND);
        // setColor also sets the alpha, so this call has to come after it to fade the background
        // arc.
        mMiddleArcPaint.setAlpha(90);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(titleColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mTextPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint2.setColor(subtitleColor);
        mTextPaint2.setTextAlign(Paint.Align.CENTER);

        mArcProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcProgressPaint.setStrokeWidth(SemicirclelineSize);
        // 设置空心
        mArcProgressPaint.setColor(frontLineColor);
        mArcProgressPaint.setStyle(Paint.Style.STROKE);
        mArcProgressPaint.setStrokeCap(Paint.Cap.ROUND);

        mBitmapPaint = new Paint();  /* 图像画笔 */
        mBitmapPaint.setStyle(Paint.Style.FILL);
        mBitmapPaint.setAntiAlias(true); //去除锯齿

        // Filled by getPosTan on every drawRingProgress call and reused, so drawing does not
        // allocate these arrays.
        pos = new float[2];
        tan = new float[2];

        matrix = new Matrix();
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        // Does not invalidate. The new title appears on the next redraw, for example one triggered
        // by setSesameValues.
        Title = title;
    }

    public String getSubTile() {
        return SubTile;
    }

    public void setSubTile(String subTile) {
        SubTile = subTile;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mMeasureWidth = 0;
        int mMeasureHeight = 0;
        // The desired size covers the arc diameter plus its stroke width, or the suggested minimum
        // size if that is larger.
        int width = Math.max(getSuggestedMinimumWidth(), SemicircleSize + SemicirclelineSize);
        int height = Math.max(getSuggestedMinimumHeight(), SemicircleSize + SemicirclelineSize);
        mMeasureWidth = resolveMeasured(widthMeasureSpec, width);
        mMeasureHeight = resolveMeasured(heightMeasureSpec, height);
        setMeasuredDimension(mMeasureWidth, mMeasureHeight);  //设置View大小
    }

    /**
     * resolveMeasured: 由得到的desired(得到总体大小)，和MeasureSpec获取当前大小，得到测量值
     */
    private int resolveMeasured(int measureSpec, int desired) {
        // Example: a desired size of 206 under AT_MOST 150 gives 150. Under EXACTLY 300 the result
        // is 300, whatever is desired.
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec); //获取宽度或高度大小
        switch (MeasureSpec.getMode(measureSpec)) {

            case MeasureSpec.EXACTLY:
                //精确值模式，MATCH_PARENT，精确值EditText
                result = specSize; //测量值结果为当前宽度值
                break;
            case MeasureSpec.AT_MOST:
                //最大值模式，WARP_CONTENT
                result = Math.min(specSize, desired);  //测量值小于最大容量值
                break;
            case MeasureSpec.UNSPECIFIED:
                //无限制模式
                result = desired;
                break;
            default:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxWidth = w;
        maxHeight = h;
        // The circle's size comes from SemicircleSize, not from w or h, and the rect is centred in
        // the view. Example: SemicircleSize 200 px with a 6 px stroke measures a wrap_content view
        // at 206, so centre 103 and radius 100 give a rect from 3 to 203, leaving room for half
        // the stroke on each side.
        this.width = SemicircleSize;
        this.radius = width / 2;
        mMiddleRect = new RectF(maxWidth / 2 - radius, maxHeight / 2 - radius,
                maxWidth / 2 + radius, maxHeight / 2 + radius);

        // Same bounds as mMiddleRect, held as a separate object for the progress arc.
        mMiddleProgressRect = new RectF(maxWidth / 2 - radius, maxHeight / 2 - radius,
                maxWidth / 2 + radius, maxHeight / 2 + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is drawn first so the progress arc covers it, and the text is drawn last so it
        // sits on top.
        super.onDraw(canvas);  //自定义则需要重画控件上的UI
        drawMiddleArc(canvas);
        drawRingProgress(canvas);
        drawCenterText(canvas);
    }

    private void drawRingProgress(Canvas canvas) {
        // A new path each frame, holding only the arc from mStartAngle that sweeps mCurrentAngle
        // clockwise. For example, 145 ends at 270, straight up.
        Path path = new Path();
        /**
         * public void addArc(RectF oval, float startAngle, float sweepAngle)
         * oval :指定Path绘制时所填充的椭圆
         * startAngle ：绘制的起始角度（正右边为0度，顺时针方向角度增加）
         * sweepAngle：扫过的角度（正数为顺时针方向，负数为逆时针方向）
         */
        path.addArc(mMiddleProgressRect, mStartAngle, mCurrentAngle);
        PathMeasure mMeasure = new PathMeasure(path, false);

        //终点坐标存入pos，终点处的切线向量存入tan
        mMeasure.getPosTan(mMeasure.getLength() * 1, pos, tan);
        matrix.reset();
        canvas.drawPath(path, mArcProgressPaint);
    }

    /**
     * 绘制中心文字
     */
    private void drawCenterText(Canvas canvas) {

        mTextPaint.setTextSize(semicircletitleSize);
        // Title baseline sits 10dp above the centre, and the subtitle baseline 10dp below it.
        canvas.drawText(Title, maxWidth / 2,
                maxHeight / 2 - dp2px(10), mTextPaint);

        // The caption drawn next shares mTextPaint2, so it takes the subtitle size set here. Its
        // baseline is the centre plus radius, the bottom of the circle, which lies inside the
        // arc's gap.
        mTextPaint2.setTextSize(semicirclesubtitleSize);
        canvas.drawText(SubTile, maxWidth / 2, maxHeight / 2 + dp2px(10), mTextPaint2);
        // 画分数
        canvas.drawText(sesameLevel, maxWidth / 2, radius + maxHeight / 2, mTextPaint2);

    }

    /**
     * 绘制底层圆弧
     *
     * @param canvas 画布
     */
    private void drawMiddleArc(Canvas canvas) {
        // Always the full 290-degree track, independent of progress.
        canvas.drawArc(mMiddleRect, mStartAngle, mEndAngle, false, mMiddleArcPaint);
    }

    /**
     * 是否需要动画,再设置进度值
     */
    public void setSesameValues(int sesame, int max, boolean startAnim) {
        if (sesame < 0) {
            return; // 无效值跳过渲染
        }
        // mMaxNum receives the current value. The angle is value/max of the full sweep: 20 of 40
        // gives 0.5 × 290 = 145. max should be positive, because 0 makes the float division give
        // Infinity or NaN.
        mMaxNum = sesame;
        sesameLevel = mMaxNum + "/" + max;
        mTotalAngle = mMaxNum / (float) max * mEndAngle;
        // Without animation the arc jumps straight to the new angle. postInvalidate may be called
        // from any thread.
        if (startAnim) {
            startAnim();
        } else {
            mCurrentAngle = mTotalAngle;
            postInvalidate();
        }
    }

    /**
     * 开启动画
     */
    public void startAnim() {
        // 角度变化动画
        ValueAnimator mAngleAnimator = ValueAnimator.ofFloat(mCurrentAngle, mTotalAngle);
        // The angle animation starts from wherever the arc is now, so a lower value shrinks it,
        // for example from 145 to 72.5 over 1500 ms, easing in and out.
        mAngleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAngleAnimator.setDuration(1500);
        mAngleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the interpolated angle and requests a redraw, and
                // drawRingProgress reads that angle.
                mCurrentAngle = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mAngleAnimator.start();

        // 分数上升动画
        ValueAnimator mNumAnimator = ValueAnimator.ofInt(mMinNum, mMaxNum);
        // Counts mMinNum up to the value linearly over the same 1500 ms. mMinNum keeps its final
        // value, so a later run starts counting from there.
        mNumAnimator.setDuration(1500);
        mNumAnimator.setInterpolator(new LinearInterpolator());
        mNumAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMinNum = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mNumAnimator.start();
    }

    //-------------------------各类计算方法------------------------
    public int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 2.625 is 7.875,
        // which gives 8 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int sp2px(float spValue) {
        // scaledDensity includes the user's font-size setting, so text sizes follow it.
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
