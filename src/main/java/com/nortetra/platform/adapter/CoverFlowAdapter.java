/*
 * Feeds product cards to a cover-flow widget as an endless loop. getCount reports
 * Integer.MAX_VALUE whenever there are products, and positions are mapped back to list indexes
 * with position % products.size(). A product's type serves as both its view type and its index
 * into layoutIds, so it must be 0, 1 or 2. setSize should be called before views are created;
 * otherwise new item views get a 0 by 0 layout size.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;
import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.HomeIndexBean;
import com.nortetra.platform.utils.TextSpanUtils;

import java.util.ArrayList;

public class CoverFlowAdapter extends FancyCoverFlowAdapter {

	@Override
	public HomeIndexBean.Product getItem(int arg0) {
		return getProduct(arg0);
	}

	private ArrayList<HomeIndexBean.Product> products = new ArrayList<HomeIndexBean.Product>();
	public ArrayList<Integer> layoutIds = new ArrayList<Integer>();
	public int itemWidth;
	public int itemHeight;

	public Context context;

	public CoverFlowAdapter(Context context) {
		this.context = context;
		layoutIds.add(0, R.layout.item_index_product_dqb);
		layoutIds.add(1, R.layout.item_index_product_ddb);
		layoutIds.add(2, R.layout.item_index_product_hqb);
	}

	public void setSize(int width, int height) {
		itemWidth = width;
		itemHeight = height;
	}

	public void addProducts(ArrayList<HomeIndexBean.Product> products) {
		this.products.addAll(products);
		notifyDataSetChanged();
	}

	public void clearProducts() {
		this.products.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returning 0 when empty keeps the widget from asking for items, since getProduct and
		// getRealPosition divide by products.size().
		return products.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	public HomeIndexBean.Product getProduct(int position) {
		return products.get(position % products.size());
	}

	/**
	 * For example, with 3 products, position 7 maps to index 1.
	 */
	public int getRealPosition(int position) {
		return position % products.size();
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemViewType(int position) {
		return getProduct(position % products.size()).type;
	}

	@Override
	public View getCoverFlowItem(int position, View convertView, ViewGroup container) {
		try {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(layoutIds.get(getItemViewType(position)), null);
				convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(itemWidth, itemHeight));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView desc1 = (TextView) convertView.findViewById(R.id.desc1);
		TextView yield = (TextView) convertView.findViewById(R.id.yield);
		TextView desc2 = (TextView) convertView.findViewById(R.id.desc2);

		name.setText(getProduct(position).name);
		desc1.setText(getProduct(position).des1);
		desc2.setText(getProduct(position).des2);

		// Type 1 shows a yield range, the yield then a dash then maxYield, each number followed by
		// a styled %. Other types show a single yield with its %.
		if (getItemViewType(position) == 1) {
			yield.setText(getProduct(position).yield);
			TextSpanUtils.appendStyledText(yield, 0, 0.5f, "%");
			yield.append("-");
			yield.append(getProduct(position).maxYield);
			TextSpanUtils.appendStyledText(yield, 0, 0.5f, "%");
		}else {
			yield.setText(getProduct(position).yield);
			TextSpanUtils.appendStyledText(yield, 0, 0.5f, "%");
		}


		return convertView;
	}

}
