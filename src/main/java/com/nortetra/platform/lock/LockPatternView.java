/*
 * Custom view for drawing an unlock gesture: touches collect cells into an ordered list, and
 * onDraw paints the dots, the joining lines and a trailing line to the finger. Lifting the finger
 * reports a copy of the list. A down event clears the old pattern and the wrong marking, so the
 * red set by setWrong lasts until the next touch. Owners react to a result by calling setWrong or
 * clearPattern.
 */
package com.nortetra.platform.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots. The finger joins dots into a pattern (cell numbers 0 to 8, row by row),
 * which is handed to the listener when the finger is lifted.
 */
public class LockPatternView extends View {

    public interface OnPatternListener {
        void onPatternDetected(List<Integer> pattern);
    }

    private final List<Integer> pattern = new ArrayList<Integer>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnPatternListener listener;

    private boolean wrong;

    private boolean drawing;

    private float touchX;

    private float touchY;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Line thickness is 6 dp converted to pixels, for example 18 px at density 3.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the drawn pattern in red until the next touch.
     */
    public void setWrong(boolean wrong) {
        this.wrong = wrong;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        wrong = false;
        invalidate();
    }

    private float cellSize() {
        // Cells are square and fit the shorter side, so a 900 x 1200 view gives 300 px cells.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int cell) {
        // The grid is centred on the longer axis; in a 900 x 1200 view, column cell % 3 = 1 has x
        // = 0 + 1.5 * 300 = 450.
        return (getWidth() - cellSize() * 3) / 2 + (cell % 3 + 0.5f) * cellSize();
    }

    private float centerY(int cell) {
        // The row is cell / 3, and the offset (1200 - 900) / 2 = 150 centres the grid vertically,
        // so cell 4 has y = 150 + 1.5 * 300 = 600.
        return (getHeight() - cellSize() * 3) / 2 + (cell / 3 + 0.5f) * cellSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                addCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!pattern.isEmpty() && listener != null) {
                    // A copy is handed over so the listener can keep it after the next touch
                    // clears this list; a lift that hit no cell reports nothing.
                    listener.onPatternDetected(new ArrayList<Integer>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without being reported.
                drawing = false;
                clearPattern();
                break;
        }
        invalidate();
        // Consuming every event keeps the move and up events coming after a down.
        return true;
    }

    private void addCellAt(float x, float y) {
        // A cell is hit within 0.3 of the cell size from its centre, which is 90 px for 300 px
        // cells.
        float radius = cellSize() * 0.3f;
        for (int cell = 0; cell < 9; cell++) {
            // Each cell joins at most once, and only the current touch point is tested, so a fast
            // move can jump over a cell. Centres are one cell size apart, so the hit circles never
            // overlap and one point matches at most one cell.
            if (!pattern.contains(cell) && Math.hypot(x - centerX(cell), y - centerY(cell)) < radius) {
                pattern.add(cell);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int selected = wrong ? Color.RED : Color.rgb(0x4c, 0xa6, 0xf9);
        // Dots are drawn at 0.12 of the cell size, smaller than the 0.3 hit radius, so the finger
        // need not land on the dot itself.
        float radius = cellSize() * 0.12f;
        paint.setStyle(Paint.Style.FILL);
        for (int cell = 0; cell < 9; cell++) {
            paint.setColor(pattern.contains(cell) ? selected : Color.GRAY);
            canvas.drawCircle(centerX(cell), centerY(cell), radius, paint);
        }
        paint.setColor(selected);
        // Segments join cells in the order they were picked, starting at index 1 so that each
        // segment has a previous cell.
        for (int i = 1; i < pattern.size(); i++) {
            canvas.drawLine(centerX(pattern.get(i - 1)), centerY(pattern.get(i - 1)), centerX(pattern.get(i)), centerY(pattern.get(i)), paint);
        }
        // While the finger is down, a trailing line runs from the last picked cell to the current
        // touch point.
        if (drawing && !pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
    }
}
