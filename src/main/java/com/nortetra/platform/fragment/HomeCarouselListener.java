/*
 * Home page banner carousel callbacks. Both bind and click read banners from the fragment's
 * current indexData.
 */
package com.nortetra.platform.fragment;

import android.view.View;
import android.widget.ImageView;

import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.UmengStats;
import com.nortetra.platform.views.CarouselView;

import org.xutils.x;

class HomeCarouselListener implements CarouselView.HandleViewListener {

    final HomeFragment homeFragment;

    HomeCarouselListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onInstantiateItem(View imgView, int positionInAdapter) {
        // Loads the image of the banner at positionInAdapter into the item view with the
        // fragment's imageOptions, via xUtils.
        x.image().bind((ImageView) imgView, homeFragment.indexData.banner.get(positionInAdapter).image, homeFragment.imageOptions);
    }

    @Override
    public void onViewClick(View view, int positionInAdapter) {
        UmengStats.logEvent(homeFragment.getContext(), "banner");
        // The banner to open comes from the pager's current item wrapped by the banner count, not
        // from positionInAdapter. For example, current item 7 with 3 banners opens banner 1.
        Navigator.dispatchUrl(homeFragment.getActivity(), homeFragment.indexData.banner.get(homeFragment.carousel.mViewPager.getCurrentItem() %
                homeFragment.indexData.banner.size()).url);
    }
}
