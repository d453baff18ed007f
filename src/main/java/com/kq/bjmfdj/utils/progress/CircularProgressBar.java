/*
 * Draws a stroked arc whose sweep shows the fractional part of a progress value, starting at the
 * top of the circle. onMeasure sizes the view (a 200dp square by default) and stores the center
 * and radius that onDraw reads, so nothing sensible is drawn before the first measure pass.
 * setProgress and setProgressColor change state and request a redraw. The color starts from the
 * first attribute of a styleable set read in the constructor and falls back to blue.
 */
package com.kq.bjmfdj.utils.progress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.kq.bjmfdj.R;

public class CircularProgressBar extends View {
    public final Paint paint;
    /**
     * Only the fractional part is drawn: 0.75 gives a three-quarter arc, while 1.0 and 2.0 give no
     * arc at all.
     */
    public float progress = 0; // Initial progress value
    public float radius;
    public float centerX, centerY;
    /**
     * Subtracted from the width before halving in onMeasure; endOffset is subtracted after
     * halving, so together they shrink the radius by 15 px.
     */
    public final  float startOffset = 10;
    public final  float endOffset = 10;
    public ObjectAnimator animator; // 动画器
    public boolean isAnimating = false;
    public boolean isStart = false;

    public boolean getIsStart() {
        return isStart;
    }


    public float getProgress() {
        return progress;
    }


    public int getProgressColor() {
        return progressColor;
    }


    public  int progressColor;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE); // Set stroke style

        paint.setStrokeWidth(10); // Set stroke width

        progressColor = Color.BLUE; // Default color

        // Reads index 0 of the styleable set, so the color attribute must be its first entry; the
        // array is recycled right after.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.attrSetOne, 0, 0);
          progressColor  = a.getColor(0, Color.BLUE);
        a.recycle();

    }



    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();}





    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float diameter = radius * 2;

        float left = centerX - radius;
        float top = centerY - radius;
        RectF rect = new RectF(left, top, left + diameter, top + diameter);

        // Example: progress 0.25 gives 0.25 * 360 = 90 degrees. Java's % keeps the sign of
        // progress, so a negative value gives a negative sweep.
        float userSweepAngle = (progress % 1) * 360;

        paint.setColor(progressColor);

        // -90 degrees is twelve o'clock, and positive sweeps run clockwise on an Android canvas;
        // useCenter false draws an open arc, not a pie slice.
        canvas.drawArc(rect, -90, userSweepAngle, false, paint);



    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate(); // Redraw the view when progress changes
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate(); // Redraw the view when color changes
    }



    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 200dp converted to pixels, for example 400 px at density 2.
        int desiredWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getDisplayMetrics());
        int desiredHeight = desiredWidth; // 圆形，所以宽度和高度相同


        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        int height;

        // EXACTLY takes the parent's size, AT_MOST caps the 200dp default, and UNSPECIFIED uses
        // the default as is.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(desiredWidth, widthSize);
        } else {
            width = desiredWidth;
        }

        // 测量高度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(desiredHeight, heightSize);
        } else {
            height = desiredHeight;
        }

        // Example: width 400 with paddings left 20 and right 0 gives centerX (400 + 20) / 2 = 210.
        centerX = (float) (width + getPaddingLeft() - getPaddingRight()) / 2;
        centerY = (float) (height + getPaddingTop() - getPaddingBottom()) / 2;

        // The larger of the horizontal and vertical padding totals is taken from the width alone,
        // so the radius ignores the measured height.
        int effectiveWidth = Math.max(getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
        float availableWidth = (float) ((float) width - effectiveWidth - startOffset) / 2;
        // Example: width 400, no padding: (400 - 0 - 10) / 2 = 195, minus 10 gives a radius of
        // 185. Half the 10 px stroke extends outside that radius.
        radius = availableWidth - endOffset;
        setMeasuredDimension(width, height);
    }
}
