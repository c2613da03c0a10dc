/*
 * Draws one of three progress displays, chosen in onDraw: coloured parts when any ProgressBean has
 * been added, a ring once setArcProgress has set arc, and otherwise a horizontal bar with text
 * after its reached part. Every mode shares one Paint and one RectF, so each draw method sets the
 * style, colour and size it needs before drawing, and drawBlock refills rect each call. Setters
 * store a value and invalidate. setProgress can instead move the value over 600 ms with a
 * ValueAnimator, which the next call to setProgress cancels. setDefault puts every option back,
 * clears the parts and leaves ring mode.
 */
package com.nortetra.platform.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal progress bar (0-100) with an optional text ("N%" or setTextContent) at the end of
 * the reached part; or, after setArcProgress, a ring; or, after addProgressBean and setProgress(),
 * a bar of coloured parts in proportion to their values.
 */
public class QianYiProgressBar extends View {

    private static final int DEFAULT_REACHED_COLOR = 0xFFF94B4B;
    private static final int DEFAULT_UNREACHED_COLOR = 0xFFE5E5E5;
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;

    /**
     * Shared by all draw paths, so style, text size and stroke set by one mode stay for the next;
     * each path sets what it uses rather than relying on the last state.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Read once in the constructor; it turns dp into pixels for the bar height, the text size and
     * the 4 dp text padding.
     */
    private final float density;
    private final List<ProgressBean> beans = new ArrayList<>();

    /**
     * Percent, stored unclamped; drawing clamps it into 0..100, but getText shows the raw value,
     * so 120 fills the bar yet reads "120%".
     */
    private float progress;
    private int reachedColor;
    private int unreachedColor;
    private int textColor;
    private boolean showText;
    private boolean showTextBg;
    private boolean round;
    private boolean showUnReached;
    /**
     * Set only by setArcProgress and cleared only by setDefault; parts still win over it in
     * onDraw.
     */
    private boolean arc;
    private float barHeight;
    private String textContent;
    private ValueAnimator animator;

    public QianYiProgressBar(Context context) {
        this(context, null);
    }

    public QianYiProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setDefault();
    }

    public void setDefault() {
        progress = 0;
        reachedColor = DEFAULT_REACHED_COLOR;
        unreachedColor = DEFAULT_UNREACHED_COLOR;
        textColor = DEFAULT_TEXT_COLOR;
        showText = true;
        showTextBg = true;
        round = false;
        showUnReached = true;
        arc = false;
        // 4 dp, for example 8 px at density 2.
        barHeight = 4 * density;
        textContent = null;
        beans.clear();
        invalidate();
    }

    /**
     * @param showText   whether the text is drawn
     * @param showTextBg whether a bubble in the reached colour is drawn behind it
     */
    public void setShowTextBg(boolean showText, boolean showTextBg) {
        this.showText = showText;
        this.showTextBg = showTextBg;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setReachedColor(int color) {
        reachedColor = color;
        invalidate();
    }

    /**
     * Height of the bar in dp.
     */
    public void setProgressbarHeight(float height) {
        // The argument is in dp, for example 6 at density 3 gives an 18 px bar.
        barHeight = height * density;
        invalidate();
    }

    public void setRound(boolean round) {
        this.round = round;
        invalidate();
    }

    public void setShowUnReached(boolean showUnReached) {
        this.showUnReached = showUnReached;
        invalidate();
    }

    /**
     * Replaces the percentage text; "" shows none.
     */
    public void setTextContent(String text) {
        textContent = text;
        invalidate();
    }

    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    public void setProgress(float target, boolean animate) {
        // Cancelling first keeps two animators from writing progress in turn.
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            progress = target;
            invalidate();
            return;
        }
        // Starts from the current value, which is the value where a cancelled animation stopped.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setArcProgress(float progress) {
        arc = true;
        setProgress(progress);
    }

    /**
     * Does not redraw; call setProgress() afterwards. Parts are drawn left to right in the order
     * added, and duplicates each take their own share.
     */
    public void addProgressBean(ProgressBean bean) {
        beans.add(bean);
    }

    /**
     * Draws the parts added with addProgressBean.
     */
    public void setProgress() {
        invalidate();
    }

    private String getText() {
        // The cast truncates, so 45.9 shows "45%"; textContent "" gives empty text, which drawBar
        // then skips.
        return textContent != null ? textContent : (int) progress + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!beans.isEmpty()) {
            drawParts(canvas);
        } else if (arc) {
            drawArc(canvas);
        } else {
            drawBar(canvas);
        }
    }

    /**
     * Each part gets width * value / total, for example width 300 with values 1 and 2 gives 0..100
     * and 100..300; each right edge starts the next, so there are no gaps. Parts use plain
     * rectangles even when round is set.
     */
    private void drawParts(Canvas canvas) {
        float total = 0;
        for (ProgressBean bean : beans) {
            total += bean.value;
        }
        float top = (getHeight() - barHeight) / 2;
        paint.setStyle(Paint.Style.FILL);
        // With no positive total there is nothing to share out, so one unreached block fills the
        // width instead of dividing by zero.
        if (total <= 0) {
            paint.setColor(unreachedColor);
            drawBlock(canvas, 0, top, getWidth(), top + barHeight);
            return;
        }
        float left = 0;
        for (ProgressBean bean : beans) {
            float right = left + getWidth() * bean.value / total;
            paint.setColor(bean.color);
            canvas.drawRect(left, top, right, top + barHeight, paint);
            left = right;
        }
    }

    private void drawBar(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        String text = getText();
        boolean drawText = showText && text.length() > 0;
        // Room kept at the end for the text: its measured width plus 4 dp on each side, matching
        // the 4 dp start offset used when drawing it.
        float textWidth = drawText ? paint.measureText(text) + 8 * density : 0;
        float barWidth = getWidth() - textWidth;
        float top = (getHeight() - barHeight) / 2;
        // For example width 300 with 60 px of text leaves barWidth 240, so progress 50 ends the
        // reached part at 120 and the text starts there. The unreached track still spans the full
        // width, under the text.
        float reachedRight = barWidth * Math.max(0, Math.min(progress, 100)) / 100;
        if (showUnReached) {
            paint.setColor(unreachedColor);
            drawBlock(canvas, 0, top, getWidth(), top + barHeight);
        }
        paint.setColor(reachedColor);
        drawBlock(canvas, 0, top, reachedRight, top + barHeight);
        if (drawText) {
            float textHeight = paint.descent() - paint.ascent();
            if (showTextBg) {
                // The bubble is as tall as the text, centred on the view, and begins at the
                // reached edge; a radius of half its height makes it a pill.
                rect.set(reachedRight, (getHeight() - textHeight) / 2, reachedRight + textWidth, (getHeight() + textHeight) / 2);
                canvas.drawRoundRect(rect, textHeight / 2, textHeight / 2, paint);
            }
            // Without the bubble, white text would stand on the page: it takes the reached colour.
            paint.setColor(showTextBg || textColor != DEFAULT_TEXT_COLOR ? textColor : reachedColor);
            // Subtracting half of descent plus ascent from the middle puts the glyphs' vertical
            // centre on the view's centre.
            canvas.drawText(text, reachedRight + 4 * density, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    private void drawArc(Canvas canvas) {
        float stroke = barHeight;
        // Shrinking by the stroke keeps the outer half of the stroke inside the view: a 200x150
        // view with an 8 px stroke gives a 142 px circle.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        rect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        if (showUnReached) {
            paint.setColor(unreachedColor);
            canvas.drawArc(rect, 0, 360, false, paint);
        }
        paint.setColor(reachedColor);
        // The sweep starts at the top (-90 degrees) and runs clockwise; progress 25 sweeps 90
        // degrees.
        canvas.drawArc(rect, -90, 360 * Math.max(0, Math.min(progress, 100)) / 100, false, paint);
        if (showText) {
            paint.setStyle(Paint.Style.FILL);
            // The text is a fifth of the ring's diameter and uses the reached colour; textColor
            // and showTextBg are not used in ring mode.
            paint.setTextSize(size / 5);
            paint.setColor(reachedColor);
            String text = getText();
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    /**
     * With round, a radius of half the height turns the block into a capsule.
     */
    private void drawBlock(Canvas canvas, float left, float top, float right, float bottom) {
        rect.set(left, top, right, bottom);
        if (round) {
            canvas.drawRoundRect(rect, (bottom - top) / 2, (bottom - top) / 2, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * One part of the segmented bar: an ARGB colour and a weight that counts only relative to the
     * other parts' total.
     */
    public static class ProgressBean {
        int color;
        float value;

        public ProgressBean(int color, float value) {
            this.color = color;
            this.value = value;
        }
    }
}
