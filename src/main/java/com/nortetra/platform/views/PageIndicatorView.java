/*
 * Draws count dots in one centred row and gives the dot at current the highlight colour.
 * setPropertise and setCurrentPosition only store values and invalidate. onDraw does all the
 * layout arithmetic.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the current page's dot highlighted.
 */
public class PageIndicatorView extends View {

    private int count;
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are fixed in dp: a 4 dp radius and 12 dp gaps, so density 2 gives 8 px and 24 px.
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 12 * density;
    }

    public void setPropertise(int count, int current) {
        this.count = count;
        this.current = current;
        invalidate();
    }

    public void setCurrentPosition(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Row width is count diameters plus count−1 gaps. At density 2, three dots give 3·16 +
        // 2·24 = 96 px. With count 0 the loop never runs and nothing is drawn.
        float width = count * 2 * radius + (count - 1) * spacing;
        // x starts at the row's left edge plus one radius, which is the centre of the first dot.
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // A current outside 0..count−1 matches no dot, so every dot gets the normal colour.
            paint.setColor(i == current ? 0xFFFF7100 : 0xFFD0D0D0);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
