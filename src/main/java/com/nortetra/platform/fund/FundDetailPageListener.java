/*
 * Keeps the detail screen's scroll container tied to the visible page: when the ViewPager selects
 * page i, the view at index i of bottomViews becomes the container's bottom-view listener.
 */
package com.nortetra.platform.fund;

import android.support.v4.view.ViewPager;
import android.view.View;

class FundDetailPageListener implements ViewPager.OnPageChangeListener
{

    final FundDetailActivity detailActivity;

    FundDetailPageListener(FundDetailActivity fundDetailactivity)
    {
        detailActivity = fundDetailactivity;
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        // A null or empty list leaves the previous listener in place; a non-empty list needs an
        // entry for every page index, or get(i) throws.
        if (detailActivity.bottomViews != null && !detailActivity.bottomViews.isEmpty())
        {
            detailActivity.scrollContainer.setBottomViewListener((View)detailActivity.bottomViews.get(i));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }
}
