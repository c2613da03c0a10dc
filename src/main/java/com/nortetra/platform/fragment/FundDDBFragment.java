/*
 * A list fragment on FundBaseFragment for another fund list. A row tap opens DdbDetailActivity for
 * a result, and an OK result carrying a position and an "obj" bean replaces that row.
 */
package com.nortetra.platform.fragment;

import android.app.Activity;
import android.content.Intent;

import com.nortetra.platform.R;
import com.nortetra.platform.act.fundbase.FundBaseFragment;
import com.nortetra.platform.act.impl.TitleBarVisible;
import com.nortetra.platform.adapter.FundDDAdapter;
import com.nortetra.platform.bean.FundDDBean;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.ddb.DdbDetailActivity;

@TitleBarVisible
public class FundDDBFragment extends FundBaseFragment {

    @Override
    public void createAdapter() {
        // Uses the default row layout plus extra view types 1 and 2, each with its own layout.
        adapter = new FundDDAdapter(getActivity(), R.layout.item_ddb_fundlist);
        adapter.addViewType(1, R.layout.item_ddb_fundlist_empty);
        adapter.addViewType(2, R.layout.item_ddb_fundlist_buy);
        adapter.setListener(new FundDDBItemListener(this));
    }

    /**
     * item点击事件  若子类需要监听  则重写此方法
     */
    @Override
    public void onItemClick(int position) {
        Intent it = new Intent(getActivity(), DdbDetailActivity.class);
        it.putExtra("id", ((FundBaseBean) adapter.getItem(position)).id);
        it.putExtra("position", position);
        startActivityForResult(it, 10003);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles any RESULT_OK result that has extras, whatever its request code.
        if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
            int position = data.getExtras().getInt("position", -1);
            if (position != -1 && data.getExtras().getSerializable("obj") != null) {
                FundDDBean bean = (FundDDBean) data.getExtras().getSerializable("obj");
                FundDDBean oldBean = (FundDDBean) listHelper.getAdapter().getItem(position);
                // The returned bean takes sale and attent from the row it replaces, for example
                // row 2's current values, so the list keeps those two fields and the rest come
                // from the detail screen.
                bean.sale = oldBean.sale;
                bean.attent = oldBean.attent;
                listHelper.getAdapter().replace(position, bean);
            }
        }
    }
}
