/*
 * Pager adapter over prebuilt TextViews, one per string passed in. Each page shows a fixed label
 * resource followed by its string in larger white text; the first page uses the account_jrs label
 * and every later page uses account_ydz. setData replaces all pages and notifies the pager, while
 * addPageViews only appends.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.utils.TextSpanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字页轮播适配器
 */
public class TextPagerAdapter extends PagerAdapter {
	private Context context;
	private List<TextView> pageViews;

	public TextPagerAdapter(Context context) {
		this.context = context;
		pageViews = new ArrayList<TextView>();
	}
	
	public void setData(List<String> list){
		if (pageViews == null) {
			pageViews = new ArrayList<TextView>();
		}else{
			pageViews.clear();
		}
		
		addPageViews(list);
		notifyDataSetChanged();
	}

	public void addPageViews(List<String> list) {
		// A null or empty list adds nothing; when reached through setData, this leaves the pager
		// with no pages.
		if (list == null || list.isEmpty()) {
			return;
		}

		// One LayoutParams object is shared by every page created in this call.
		ViewPager.LayoutParams params = new ViewPager.LayoutParams();
		
		for (int i = 0; i < list.size(); i++) {
			TextView textView = createPageView();
			textView.setLayoutParams(params);
			if(i==0){
				textView.setText(context.getResources().getText(R.string.account_jrs));
			}else{
				textView.setText(context.getResources().getText(R.string.account_ydz));
			}
			
			TextSpanUtils.appendStyledText(textView, context.getResources().getColor(R.color.text_color_white), 3f, list.get(i));
			pageViews.add(textView);
		}
	}

	public TextView createPageView(){
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(context.getResources().getColor(R.color.text_color_white));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		return textView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// getCount equals pageViews.size(), so the modulo leaves an in-range position unchanged;
		// with no pages, getCount is 0 and no item is requested.
		int current = position % pageViews.size();
		container.addView(pageViews.get(current));
		return pageViews.get(current);
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object arg1) {
		return view == arg1;
	}
}
