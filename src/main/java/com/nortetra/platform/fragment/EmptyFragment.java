/*
 * Shows a fixed empty-state layout below the title bar and names itself by a type number that
 * newInstance stores in its arguments.
 */
package com.nortetra.platform.fragment;

import android.os.Bundle;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.act.impl.TitleBarVisible;

@Mobclick(pageName = "about")
@TitleBarVisible
public class EmptyFragment extends BaseFragment {
    int type;

    public static EmptyFragment newInstance(int type) {
        EmptyFragment fragment = new EmptyFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void loadContent() {
        addContentLayout(R.layout.layout_gift_empty);
    }

    @Override
    public String getPageName() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
        }
        String tag = "123";
        // Types 0 and 1 map to their labels, and any other value keeps the "123" default. Without
        // arguments the field keeps its last value, which starts at 0.
        switch (type) {
            case 0:
                tag = "多多宝";
                break;
            case 1:
                tag = "定期宝";
                break;
        }
        return tag;
    }
}
