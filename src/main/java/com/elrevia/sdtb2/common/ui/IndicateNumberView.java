/*
 * Draws a page indicator: a white diagonal stroke from upper right to lower left, the current page
 * number in the upper-left quadrant and the total in the lower-right. setData stores both numbers
 * and calls invalidate. onMeasure records the spec sizes, and onDraw uses them for all positions.
 */
package com.elrevia.sdtb2.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;

public class IndicateNumberView extends View {

    private Paint mPaint,mPaint2;
    // 画笔

    private int width, height;
    // 控件宽高

    private int localPageNum = 1;
    //当前页

    private int pageSum = 1;
    //总页数

    public IndicateNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public IndicateNumberView(Context context) {
        this(context, null);
    }

    public IndicateNumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // The two paints share color, size and stroke and differ only in alignment: the current
        // number starts at its quadrant's center, while the total is centered on it.
        mPaint = getPaint();
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint2 = getPaint();
        mPaint2.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 初始化画笔
     */
    private Paint getPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // Text size comes from the lay_13sp dimension through the static application context, so
        // the view needs BaseApplication.onCreate to have run.
        paint.setTextSize(BaseApplication.sContext.getResources().getDimensionPixelSize(R.dimen.lay_13sp));
        paint.setStrokeWidth(3);
        return paint;
    }

    public void setData(int localNum, int pageSum) {
        //数据源
        this.localPageNum = localNum;
        this.pageSum = pageSum;
        // The values are not checked, so any ints, including zero or negatives, are drawn as
        // given.
        invalidate();
    }

    /**
     * 记录控件宽高
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the raw spec sizes, not the measured dimensions chosen by the superclass.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Matched by the restore at the end.
        canvas.save();
        //画斜线
        canvas.drawLine(width - width / 4, height / 4, width / 4, height - height / 4, mPaint);
        // The top-left and bottom-right quadrants hold the two numbers, and the diagonal drawn
        // just before runs between them from (3w/4, h/4) to (w/4, 3h/4).
        Rect rectLeft = new Rect(0, 0, width / 2, height / 2);
        Rect rectRight = new Rect(width / 2, height / 2, width, height);
        //获取文本高度
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Subtracting the average of top and bottom centers the glyphs vertically: a height of 100
        // gives centerY 25, and with top -40 and bottom 10 the baseline is 25 + 20 - 5 = 40, so
        // the text spans 0 to 50.
        int baseLineY_Left = (int) (rectLeft.centerY() - top / 2 - bottom / 2);
        int baseLineY_Right = (int) (rectRight.centerY() - top / 2 - bottom / 2);
        //文本
        canvas.drawText(localPageNum + "", rectLeft.centerX(), baseLineY_Left, mPaint);
        canvas.drawText(pageSum + "", rectRight.centerX(), baseLineY_Right, mPaint2);
        canvas.restore();
    }
}
