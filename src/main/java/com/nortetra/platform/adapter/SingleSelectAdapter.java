/*
 * Lists dialog choices by their display name. It keeps its own holder in each row's tag, and
 * colors the row whose position equals the selected index differently from all others.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortetra.adapter.BaseListAdapter;
import com.nortetra.platform.R;
import com.nortetra.platform.views.BankSelectDialog;

public class SingleSelectAdapter extends BaseListAdapter<BankSelectDialog.ListItemImpl> {

    /**
     * -1 matches no position, so no row is highlighted until setSelected is called.
     */
    private int selected=-1;

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelected() {
        return selected;
    }

    public SingleSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder=null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dialog_selecter,null);
            holder = new ItemHolder();
            holder.textView=(TextView) convertView.findViewById(R.id.textView);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Compared on every bind so recycled rows get recolored. setSelected alone does not
        // redraw, so the list must be refreshed before the colors change.
        if(selected==position)
            holder.textView.setTextColor(0xFFFF7100);
        else
            holder.textView.setTextColor(0xFFB0B0B0);

        holder.textView.setText(getItem(position).getDisplayName());
        return convertView;
    }

    class ItemHolder{
        TextView textView;
    }
}
