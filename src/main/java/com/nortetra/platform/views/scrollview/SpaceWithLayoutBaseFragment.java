package com.nortetra.platform.views.scrollview;

import android.os.Bundle;
import android.view.View;

import com.nortetra.platform.R;
import com.nortetra.platform.fragment.BaseFragment;

/**
 * A page under a flexible header: its Scrollable (id scroll) follows the header's offset.
 */
public abstract class SpaceWithLayoutBaseFragment<S extends Scrollable> extends BaseFragment {

    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";

    /**
     * Keeps the header offset in the arguments, beside the page's other arguments.
     */
    public void setArguments(int scrollY) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putInt(ARG_SCROLL_Y, scrollY);
    }

    /**
     * Scrolls the page to the header offset, no further than threshold.
     */
    @SuppressWarnings("unchecked")
    public void setScrollY(int scrollY, int threshold) {
        View view = getView();
        if (view == null) {
            return;
        }
        S scrollable = (S) view.findViewById(R.id.scroll);
        if (scrollable != null) {
            scrollable.scrollVerticallyTo(Math.min(scrollY, threshold));
        }
    }

    /**
     * Records the offset the header now has.
     */
    public void updateFlexibleSpace(int scrollY) {
        setArguments(scrollY);
    }
}
