/*
 * List adapter backed by a public ArrayList. The count comes from the list size, and every
 * mutating helper changes the list and then calls notifyDataSetChanged so bound views refresh.
 * Subclasses still provide getView.
 */
package com.nortetra.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<M> extends BaseAdapter {

	public ArrayList<M> items = new ArrayList<>();
	protected Context context = null;

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public M getItem(int position) {
		// An out-of-range position, such as 5 on three items, yields null instead of throwing.
		M result = null;
		try {
			result = items.get(position);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		// Every item id is 0.
		return 0;
	}

	public void removeItem(M item) {
		items.remove(item);
		notifyDataSetChanged();
	}

	public void removeItems(ArrayList<M> data) {
		// Removes every element equal to any element in data, including duplicates.
		items.removeAll(data);
		notifyDataSetChanged();
	}

	public void addItems(ArrayList<M> data) {
		// Null or empty data is ignored without a notify; prependItems and replaceItems lack this
		// guard and throw on null.
		if (data != null && data.size() > 0) {
			items.addAll(data);
			notifyDataSetChanged();
		}
	}

	public void prependItems(ArrayList<M> data) {
		items.addAll(0, data);
		notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	public void replaceItems(ArrayList<M> data) {
		items.clear();
		items.addAll(data);
		notifyDataSetChanged();
	}

}
