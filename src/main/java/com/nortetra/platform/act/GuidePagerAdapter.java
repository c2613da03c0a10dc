/*
 * Pages the first-run guide screens for a ViewPager from the activity's pageViews list, using each
 * page's view itself as the page key.
 */
package com.nortetra.platform.act;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter
{
  final GuideActivity activity;

  GuidePagerAdapter(GuideActivity paramGuideActivity)
  {
    this.activity = paramGuideActivity;
  }

  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    // Removes the view for that position from the container; the view stays in pageViews for
    // reuse.
    paramViewGroup.removeView((View)this.activity.pageViews.get(paramInt));
  }

  public int getCount()
  {
    return this.activity.pageViews.size();
  }

  public int getItemPosition(Object paramObject)
  {
    // The superclass returns POSITION_UNCHANGED, so pages are not rebuilt after
    // notifyDataSetChanged.
    return super.getItemPosition(paramObject);
  }

  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    // The view is inserted at index 0 of the container and returned as the key, which
    // isViewFromObject checks by identity.
    paramViewGroup.addView((View)this.activity.pageViews.get(paramInt), 0);
    return this.activity.pageViews.get(paramInt);
  }

  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }
}
