package com.nortetra.platform.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.SingleSelectAdapter;

import java.util.List;

/**
 * A list dialog of ListItemImpl rows; a tap reports the row and closes the dialog.
 */
public class SingleSelectDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    private List<? extends ListItemImpl> list;
    private int checkIndex = -1;
    private SingleSelectAdapter adapter;
    private OnItemChecked onItemChecked;

    public static SingleSelectDialog getInstance(List<? extends ListItemImpl> list, int checkIndex) {
        SingleSelectDialog dialog = new SingleSelectDialog();
        dialog.list = list;
        dialog.checkIndex = checkIndex;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_dialog, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        adapter = new SingleSelectAdapter(getActivity());
        adapter.items.addAll(list);
        adapter.setSelected(checkIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onItemChecked != null) {
            onItemChecked.onChecked(position, adapter.getItem(position));
        }
        dismiss();
    }

    public void setOnItemChecked(OnItemChecked onItemChecked) {
        this.onItemChecked = onItemChecked;
    }

    public interface OnItemChecked {
        void onChecked(int position, ListItemImpl item);
    }

    public interface ListItemImpl {
        String getDisplayName();

        String getOtherInfo();
    }
}
