/*
 * Serializable base fund record with integer codes for fund type, product type and sale status,
 * and optional share texts. Its static helpers draw values onto Android views. Two helpers pick a
 * tag icon for a product type, and the third builds a row of digit images followed by a percent
 * sign.
 */
package com.nortetra.platform.bean.fundbase;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortetra.platform.R;

import java.io.Serializable;

public class FundBaseBean implements Serializable{
	/**
	 * Fund kind codes, independent of the Type_ codes below.
	 */
	public static final int FundType_Regular = 0;
	public static final int FundType_Ddb=1;
	public static final int FundType_Current=2;
	
	/**
	 * Product type codes switched on by setTypeImage and setSPTypeImage. The values are not
	 * contiguous, since the newcomer code is 20.
	 */
	public static final int Type_NORMAL = 0;
	public static final int Type_VIP = 1;
	public static final int Type_Hongbao = 2;
	public static final int Type_Newer = 20; // 新手专享

	/**
	 * Sale status codes for a fund.
	 */
	public static final int STATUS_BUY = 0;
	public static final int STATUS_NOTIFI = 1;
	public static final int STATUS_NOTIFIED = 2;
	public static final int STATUS_EMPTY = 3;
	public static final int STATUS_BACK = 4;
	public static final int STATUS_FINISH = 5; // 售卖结束
	
	public String id;

	public Share share;
	public int status;
	public int sptype;
	public String title;
	public String sptypeImage="";
	public String sptypeActionUrl="";
	public long public_time;
	public long serverTime; // 服务器时间戳
	
	public static class Share implements Serializable {
		public String shareContent;
		public String shareTitle;
		public String shareLink;
		public String shareImage;
	}

	/**
	 * Shows the icon for a product type. Normal and unknown types are hidden with INVISIBLE, so
	 * the view still takes up its space in the layout.
	 */
	public static void setTypeImage(int type,ImageView imageView){
		switch (type) {
		case Type_NORMAL:
			imageView.setVisibility(View.INVISIBLE);
			break;
		case Type_VIP:
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.icon_vip);
			break;
		case Type_Hongbao:
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.icon_fanxian);
			break;
		case Type_Newer:
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.icon_newer);
			break;
		default:
			imageView.setVisibility(View.INVISIBLE);
			break;
		}
	}
	
	/**
	 * Works like setTypeImage but uses the list tag drawables and hides with GONE, so hidden tags
	 * take up no space.
	 */
	public static void setSPTypeImage(int type,ImageView imageView){
		switch (type) {
		case Type_NORMAL:
			imageView.setVisibility(View.GONE);
			break;
		case Type_VIP:
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.icon_fundlist_tag_vip);
			break;
		case Type_Hongbao:
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.icon_fundlist_tag_hongbao);
			break;
		case Type_Newer:
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.icon_fundlist_tag_new);
			break;
		default:
			imageView.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Fills the layout with one ImageView per character of str followed by a percent image. For
	 * example, "8.5" gives four images: 8, a dot, 5 and %. blue selects one of two digit drawable
	 * sets.
	 */
	public static void  getNumImages(LinearLayout layout,String str,boolean blue){
		LinearLayout.LayoutParams	lllParams=new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		
		// Clears earlier children so repeated calls replace the row rather than append to it.
		layout.removeAllViews();
		
		// A null str becomes "null%" by Java string concatenation, which gives four dot images and
		// the percent sign.
		char chars[]=(str+"%").toCharArray();
		
		for (int i = 0; i < chars.length; i++) {
			ImageView imageView = new ImageView(layout.getContext());
			// Every child shares the same wrap-content LayoutParams instance.
			imageView.setLayoutParams(lllParams);
			switch (chars[i]) {
			case '0':
				imageView.setImageResource(blue?R.drawable.num_0:R.drawable.num_d_0);
				break;
			case '1':
				imageView.setImageResource(blue?R.drawable.num_1:R.drawable.num_d_1);
				break;

			case '2':
				imageView.setImageResource(blue?R.drawable.num_2:R.drawable.num_d_2);

				break;
			case '3':
				imageView.setImageResource(blue?R.drawable.num_3:R.drawable.num_d_3);

				break;
			case '4':
				imageView.setImageResource(blue?R.drawable.num_4:R.drawable.num_d_4);

				break;
			case '5':
				imageView.setImageResource(blue?R.drawable.num_5:R.drawable.num_d_5);

				break;
			case '6':
				imageView.setImageResource(blue?R.drawable.num_6:R.drawable.num_d_6);

				break;
			case '7':
				imageView.setImageResource(blue?R.drawable.num_7:R.drawable.num_d_7);

				break;
			case '8':
				imageView.setImageResource(blue?R.drawable.num_8:R.drawable.num_d_8);

				break;
			case '9':
				imageView.setImageResource(blue?R.drawable.num_9:R.drawable.num_d_9);

				break;
			case '%':
				imageView.setImageResource(R.drawable.icon_index_percent);

				break;

			// Any character that is not a digit or '%', such as the decimal point, is drawn as a
			// dot.
			default:
				imageView.setImageResource(R.drawable.num_dot);
				break;
			}
			layout.addView(imageView);
		}	
	}
}
