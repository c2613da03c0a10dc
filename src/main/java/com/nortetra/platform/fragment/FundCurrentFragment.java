/*
 * A list fragment on FundBaseFragment, which supplies adapter and listHelper. Tapping a row opens
 * FundCurrentDetailActivity with the row's id and position. When that screen returns RESULT_OK
 * with the position and an "obj" bean, the row is replaced in place.
 */
package com.nortetra.platform.fragment;

import android.app.Activity;
import android.content.Intent;

import com.nortetra.platform.R;
import com.nortetra.platform.act.fundbase.FundBaseFragment;
import com.nortetra.platform.act.impl.TitleBarVisible;
import com.nortetra.platform.adapter.FundCurrentAdapter;
import com.nortetra.platform.bean.FundCurrentBean;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.hqb.FundCurrentDetailActivity;

@TitleBarVisible
public class FundCurrentFragment extends FundBaseFragment {

    @Override
    public void createAdapter() {
        // Uses the default row layout plus two extra view types, keyed 1 and 2, each with its own
        // layout.
        adapter = new FundCurrentAdapter(getActivity(), R.layout.item_current_fundlist);
        adapter.addViewType(1, R.layout.item_current_fundlist_empty);
        adapter.addViewType(2, R.layout.item_current_fundlist_buy);
        adapter.setListener(new FundCurrentItemListener(this));
    }

    /**
     * item点击事件  若子类需要监听  则重写此方法
     */
    @Override
    public void onItemClick(int position) {
        Intent it = new Intent(getActivity(), FundCurrentDetailActivity.class);
        it.putExtra("id", ((FundBaseBean) adapter.getItem(position)).id);
        it.putExtra("position", position);
        // onActivityResult matches 10004 to pick out this screen's result.
        startActivityForResult(it, 10004);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data.getExtras() != null && requestCode == 10004) {
            // A missing position reads as -1 and leaves the list unchanged, and so does a missing
            // bean.
            int position = data.getExtras().getInt("position", -1);
            if (position != -1 && data.getExtras().getSerializable("obj") != null) {
                FundCurrentBean bean = (FundCurrentBean) data.getExtras().getSerializable("obj");
                listHelper.getAdapter().replace(position, bean);
            }
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume, so it is already true during the superclass's resume
        // handling.
        resumed = true;
        super.onResume();
    }
}
