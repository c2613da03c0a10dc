package com.nortetra.platform.views.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that the flexible header of its page can scroll to an offset.
 */
public class ObservableListView extends ListView implements Scrollable {

    public ObservableListView(Context context) {
        super(context);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the first row y pixels above the top.
     */
    @Override
    public void scrollVerticallyTo(int y) {
        setSelectionFromTop(0, -y);
    }
}
