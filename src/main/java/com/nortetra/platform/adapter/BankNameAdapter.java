/*
 * Lists bank branches by their brabank_name, one TextView per row, using the inflate-and-cache
 * flow of BaseItemAdapter.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;
import com.nortetra.platform.bean.Bank;

import java.util.ArrayList;

public class BankNameAdapter extends BaseItemAdapter<Bank> {

    public BankNameAdapter(Context ctx, int layoutId) {
        super(ctx, layoutId);
    }

    @Override
    public void bindView(int position, View convertView, ViewHolder holder) {
        TextView bankName = holder.getTextView(R.id.bankName);
        bankName.setText(getItem(position).brabank_name);
    }

    /**
     * Replaces the rows with the given branches.
     */
    public void setData(ArrayList<Bank> banks) {
        // Clearing the list directly skips a separate notifyDataSetChanged. addAll then notifies
        // once for both the removal and the new rows. A null argument fails in addAll after the
        // old rows are already gone.
        items.clear();
        addAll(banks);
    }
}
