/*
 * Shows a list of banks in a frameless dialog and passes the tapped bank to a registered callback.
 * getInstance stores the list and the application context in static fields, and onCreateView reads
 * them, so getInstance must run before each showing. A tap is handled only when an OnItemChecked
 * listener is set: it reports the bank, marks the row, dismisses the dialog and clears the static
 * list.
 */
package com.nortetra.platform.views;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.BankSelectAdapter;
import com.nortetra.platform.bean.Bank;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class BankSelectDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    static Context mContext;
    /**
     * Static, so it is shared by every instance, and the last getInstance call decides what any
     * dialog shows.
     */
    static ArrayList<Bank> list = null;

    ListView listView;
    BankSelectAdapter adapter = null;
    /**
     * Starts at -1 and nothing here changes it, so the first build of the view passes -1 to
     * setSelected.
     */
    int checkIndex = -1;
    OnItemChecked onItemChecked;


    /**
     * The constructor is public so the system can recreate the dialog; callers use getInstance.
     */
    public BankSelectDialog() {
    }


    public static BankSelectDialog getInstance(Context context, ArrayList<Bank> list) {
        BankSelectDialog.list = list;
        BankSelectDialog.mContext = context.getApplicationContext();
        return new BankSelectDialog();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.listview_dialog, container, false);

        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new BankSelectAdapter(getActivity());
        // The adapter's items are filled from the static list, which onItemClick sets to null, so
        // the dialog cannot be rebuilt without another getInstance call.
        adapter.items.addAll(list);
        adapter.setSelected(checkIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);


        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemEnum, int position, long id) {

        // With no listener, taps do nothing and the dialog stays open.
        if (onItemChecked != null) {
            onItemChecked.onChecked(adapter.getItem(position));
            adapter.setSelected(position);
            dismiss();
            adapter = null;
            // Clearing the static list after dismiss drops the shared reference until getInstance
            // sets it again.
            list = null;
        }
    }


    public void setOnItemChecked(OnItemChecked onItemChecked) {
        this.onItemChecked = onItemChecked;
    }

    public interface OnItemChecked {
        public void onChecked(Bank obj);
    }

    public interface ListItemImpl {
        public String getDisplayName();

        public String getOtherInfo();
    }


}
