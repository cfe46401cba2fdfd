/*
 * A ProgressBar subclass that paints its own ring: a full circle in bottomColor, an arc in
 * reachColor growing clockwise from 12 o'clock, and the percentage text centered inside.
 * setProgress accepts 0 to 100, stores the value and its sweep angle, and invalidates. onMeasure
 * derives the center and radius that onDraw reads. Colors, text size and ring width come from
 * styled attributes in the three-argument constructor.
 */
package com.elrevia.sdtb2.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.elrevia.sdtb2.R;

public class MyProgressBar extends ProgressBar implements View.OnClickListener {

    private int textSize = 50;
    private final int textHeight = 50;
    private final int textWidth = 100;
    private int bottomColor;
    private int reachColor;
    private int stroke = 10;
    private int mProgress;
    private Paint mPaint = new Paint();
    private final int startAngle = -90;
    private int sweepAngle = 0;
    private int radious;
    private int centerX;
    private int centerY;
    private final int defaultValue = 300;

    public MyProgressBar(Context context) {
        // Reads no attributes, so textSize and stroke keep their field values and both colors stay
        // 0.
        super(context);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MyProgressBar);
        // Dimensions come back in pixels. The fallbacks are 50 and 10 pixels, gray for the base
        // ring and #FF4081 for progress.
        textSize = (int) ta.getDimension(R.styleable.MyProgressBar_percentTextSize, textSize);
        bottomColor = ta.getColor(R.styleable.MyProgressBar_bottomColor, Color.GRAY);
        reachColor = ta.getColor(R.styleable.MyProgressBar_reachColor, Color.parseColor("#FF4081"));
        stroke = (int) ta.getDimension(R.styleable.MyProgressBar_ringStrokeWidth, stroke);
        ta.recycle();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An AT_MOST width forces both dimensions to 300. Otherwise the spec sizes are used for
        // the geometry, while the superclass measurement stands.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = defaultValue;
            height = defaultValue;
            setMeasuredDimension(width, height);
        }
        // The radius is half the shorter side minus the stroke: a 300 by 200 view with stroke 10
        // gives 100 - 10 = 90, centered at (150, 100).
        radious = width > height ? (height / 2) : (width / 2);
        radious -= stroke;
        centerX = width / 2;
        centerY = height / 2;
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画第一个圆环
        mPaint.setColor(bottomColor);
        mPaint.setStrokeWidth(stroke);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, radious, mPaint);

        //中间的进度百分比
        mPaint.setColor(reachColor);
        mPaint.setStrokeWidth(stroke);
        mPaint.setTextSize(textSize);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Subtracting half of bottom plus top shifts the baseline so that the text's vertical
        // middle sits on centerY.
        canvas.drawText(mProgress + "%", centerX, centerY - (fontMetrics.bottom + fontMetrics.top) / 2, mPaint);

        //画圆弧，画圆环的进度
        RectF rectF = new RectF(centerX - radious, centerY - radious, centerX + radious, centerY + radious);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        // A startAngle of -90 is 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(rectF, startAngle, sweepAngle, false, mPaint);

    }


    @Override
    public void onClick(View v) {

    }
    @Override
    public void setProgress(int progress) {
        // Out-of-range values are ignored, leaving the previous progress and arc.
        if(progress>100||progress<0){
            return;
        }
        mProgress = progress;
        // Maps percent to degrees: 25 gives 360 * 0.25 = 90, a quarter ring. The int cast
        // truncates, so 33 gives 118.
        sweepAngle = (int) (360*((float)progress/(float)100));
        invalidate();
    }

    @Override
    public int getProgress() {
        // Logs the value on every call under the tag MyProgressBar001.
        Log.i("MyProgressBar001", mProgress + "");
        return mProgress;
    }

    private int dp2px(float dpValue) {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }
}
