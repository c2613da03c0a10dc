/*
 * Stacks its children one below another, each measured to the container's size, starting at the
 * offset moveLen, so changing that offset and relaying out slides between the two pages.
 * dispatchTouchEvent watches vertical moves: a pull up when the top view can scroll no further, or
 * a pull down when the bottom view is at its start, begins a drag that follows the finger. On
 * release, showPage settles on one page, moves the offset there and shows the go-top button only
 * on the bottom page. A bottom AbsListView also reports its scroll positions to mListener.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.nortetra.platform.fragment.FundInvestFragment;

/**
 * A two-page container: child 0 (the top part, a scrolling view) and child 1 (the bottom part),
 * each as tall as the container. Pulling up at the end of the top part brings in the bottom part;
 * pulling down at the start of the bottom view (setBottomViewListener) goes back, as does the
 * go-top button, which shows only on the bottom page. Scrolls of a bottom list go to mListener.
 */
public class ScrollViewContainer extends ViewGroup {

    /**
     * Receives the first visible item, visible count and total count of a bottom AbsListView on
     * each scroll.
     */
    public FundInvestFragment.SelectionListener mListener;

    private View topView;
    private View bottomView;
    private View goTopButton;
    private boolean onBottomPage;
    /**
     * Top edge of child 0: 0 on the top page, -height on the bottom page, and anywhere between
     * during a drag.
     */
    private float moveLen;
    private float lastY;
    private boolean dragging;

    public ScrollViewContainer(Context context) {
        super(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Visibility is set at once from the current page, so the button matches whether it is added
     * before or after a page change.
     */
    public void setgoTopListener(View goTopButton) {
        this.goTopButton = goTopButton;
        goTopButton.setVisibility(onBottomPage ? VISIBLE : GONE);
        goTopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(false);
            }
        });
    }

    public void setBottomViewListener(View bottom) {
        bottomView = bottom;
        // Only an AbsListView forwards its scrolls; any other view is still used to check whether
        // the bottom page is at its start.
        if (bottom instanceof AbsListView) {
            ((AbsListView) bottom).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (mListener != null) {
                        mListener.onSelected(firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });
        }
    }

    private void showPage(boolean bottom) {
        onBottomPage = bottom;
        // Returning to the top also scrolls the top view back to its start.
        moveLen = bottom ? -getHeight() : 0;
        if (!bottom && topView != null) {
            topView.scrollTo(0, 0);
        }
        if (goTopButton != null) {
            goTopButton.setVisibility(bottom ? VISIBLE : GONE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Child 0 is read again on each measure, so topView follows the current first child.
        topView = getChildAt(0);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // For example, height 800 and moveLen -200 place child 0 at -200..600 and child 1 at
        // 600..1400.
        int top = (int) moveLen;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Once a drag has begun, every move is taken, including moves back the other way,
                // until the finger is lifted.
                boolean pullUp = !onBottomPage && dy < 0 && topView != null && !topView.canScrollVertically(1);
                boolean pullDown = onBottomPage && dy > 0 && (bottomView == null || !bottomView.canScrollVertically(-1));
                if (dragging || pullUp || pullDown) {
                    dragging = true;
                    // Clamped to -height..0, so a drag never goes above the bottom page or below
                    // the top page.
                    moveLen = Math.max(-getHeight(), Math.min(0, moveLen + dy));
                    requestLayout();
                    // A move taken for a drag returns without passing it on, so the children do
                    // not also scroll with it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Past a fifth of the height the other page comes in; otherwise the page returns.
                    showPage(onBottomPage ? moveLen < -getHeight() * 4 / 5 : moveLen < -getHeight() / 5);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
