/*
 * Builds one TextView tab per page of the bound ViewPager's adapter and draws an underline that
 * slides with the pager. setViewPager registers a PageListener and builds the tabs.
 * notifyDataSetChanged rebuilds them whenever padding or expand settings change, and does nothing
 * until a pager is set. PageListener records position and offset for the underline, recolours and
 * scrolls on selection, and passes every callback on to the delegate.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles over a ViewPager (child 0 is the LinearLayout of tabs). A tap selects the
 * page; the current tab is coloured and underlined.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFFFF7100;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    /**
     * Receives each pager callback after the strip has handled it.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * The page at the left edge during a swipe, so during a drag it can differ from the pager's
     * current item.
     */
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next page. onDraw uses it to
     * slide the underline.
     */
    private float currentOffset;
    private int tabPadding;
    private boolean shouldExpand;
    private final int indicatorHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport lets expanded tabs stretch across the full width. setWillNotDraw(false) is
        // needed because a HorizontalScrollView otherwise skips onDraw, where the underline is
        // painted.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // The underline is 2 dp high and tabs get 12 dp side padding by default: 4 px and 24 px at
        // density 2.
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /**
     * The padding is in pixels and is applied when tabs are built, so the tabs are rebuilt.
     */
    public void setTabPaddingLeftRight(int padding) {
        tabPadding = padding;
        notifyDataSetChanged();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        // Taking the pager's current item puts the underline under the selected tab before any
        // scroll event arrives.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (pager == null) {
            return;
        }
        // Tabs are rebuilt from scratch, one per adapter page, so the pager must already have an
        // adapter.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // A final copy of i is captured, so each tab selects its own page.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // When expanding, width 0 with weight 1 shares the row equally: four tabs on a 400 px
            // strip get 100 px each. Otherwise a tab is as wide as its text plus padding.
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        // The tabs are recoloured after every rebuild.
        updateTabColors();
    }

    private void updateTabColors() {
        // Selection is taken from pager.getCurrentItem rather than currentPosition, which follows
        // the left page during a swipe.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == pager.getCurrentItem() ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs built there is nothing to underline.
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // The underline moves part-way toward the next tab. With the current tab at 0–100, the
        // next at 100–250 and offset 0.4, left becomes 0 + 0.4·100 = 40 and right becomes 100 +
        // 0.4·150 = 160. The last tab has no next tab, so it stays put.
        if (currentOffset > 0 && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        // The bar spans the interpolated left and right and sits in the bottom indicatorHeight
        // pixels.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateTabColors();
            // Scrolls the strip so the selected tab's left edge is at the strip's left edge.
            smoothScrollTo(tabsContainer.getChildAt(position).getLeft(), 0);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
