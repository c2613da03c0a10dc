/*
 * Turns a list of image URLs into a rotating banner inside a given RelativeLayout: a ViewPager
 * with one ImageView per URL and a row of indicator dots. create builds both and starts a
 * RollHandler that moves to the next page every rollTime ms, with the first step after half that
 * time. Touching the pager stops rotation, and lifting the finger starts it again. onPageSelected
 * keeps the dot for the current page highlighted. setSwipeRefreshLayout uses mViewPager, so it has
 * to be called after create. It replaces the touch listener set there with one that also disables
 * the given layout during a drag.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.nortetra.platform.R;

import java.util.ArrayList;
import java.util.List;

public class ADRollView implements ViewPager.OnPageChangeListener {
	public final String TAG = "ADRollView";
	public ViewPager mViewPager;
	private Handler mHandler;
	/**
	 * Delay between automatic page changes, in milliseconds. create keeps the default of 3000.
	 */
	private long rollTime = 3 * 1000;
	private LinearLayout mPointLayout;
	private BitmapUtils mBitmapUtils;
	private ADRollAdapter mAdapter;
	private View.OnClickListener mClickListener;
	/**
	 * Number of URLs passed to create, used to map the current page to an image index.
	 */
	private int adSize;
	
	/**
	 * While a finger is down on the banner the given layout is disabled, so a horizontal drag is
	 * not also taken as a pull gesture. It is enabled again on up or cancel.
	 */
	public void setSwipeRefreshLayout(final View swipeRefreshLayout){
		if (swipeRefreshLayout != null){
			mViewPager.setOnTouchListener(new View.OnTouchListener() {
	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						swipeRefreshLayout.setEnabled(false);
						cancel();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						swipeRefreshLayout.setEnabled(true);
						restar();
						break;
					case MotionEvent.ACTION_OUTSIDE:
						break;
					}
					// Returning false leaves the event to the ViewPager so it can still be swiped.
					return false;
				}
	
			});
		}
	}
	
	public void create(Context context, RelativeLayout ry, List<String> imageUrls, View.OnClickListener clickListener) {
		// BitmapUtils must exist before the adapter instantiates pages, which is why it is created
		// before _create.
		mBitmapUtils = new BitmapUtils(context);
		_create(context, ry, imageUrls, clickListener, rollTime);
	}
	
	private void _create(Context context, RelativeLayout ry, List<String> imageUrls, View.OnClickListener clickListener,
			long rollTime) {
		mClickListener = clickListener;
		this.rollTime = rollTime;
		// Clears the container first, so calling create again replaces the earlier banner instead
		// of stacking a second one.
		ry.removeAllViews();
		mViewPager = new ViewPager(context);
		ry.addView(mViewPager);
		mAdapter = new ADRollAdapter(context, imageUrls);
		mViewPager.setAdapter(mAdapter);

		// 5 dp converted to pixels for the dot spacing and margins. For example, density 2 gives
		// 10 px.
		final int dotMgr = (int) (5 * context.getResources().getDisplayMetrics().density);
		mPointLayout = new LinearLayout(context);
		mPointLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		mPointLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams mpLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mpLayoutParams.rightMargin = dotMgr;
		adSize = imageUrls.size();
		
		// One dot per URL, with the first one selected to match the pager's initial page 0.
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView child = new ImageView(context);
			if (i == 0) {
				child.setImageResource(R.drawable.icon_point_selected);
			} else {
				child.setImageResource(R.drawable.icon_point_unselected);
			}

			mPointLayout.addView(child, mpLayoutParams);
		}

		RelativeLayout.LayoutParams rlMlayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rlMlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlMlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlMlayoutParams.bottomMargin = dotMgr;
		rlMlayoutParams.rightMargin = dotMgr;
		ry.addView(mPointLayout, rlMlayoutParams);
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					cancel();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					restar();
					break;
				case MotionEvent.ACTION_OUTSIDE:

					break;
				}
				return false;
			}

		});
		// Starts automatic rotation as soon as the banner is built.
		restar();
	}
	
	/**
	 * Example: 3 images and current item 4 gives index 1.
	 */
	public int getClickIndex(){
		return mViewPager.getCurrentItem() % adSize;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int arg0) {
		// Maps the page index onto the dot count before highlighting exactly one dot.
		int selection = arg0 % mPointLayout.getChildCount();

		for (int i = 0; i < mPointLayout.getChildCount(); i++) {
			if (selection == i) {
				((ImageView) mPointLayout.getChildAt(i)).setImageResource(R.drawable.icon_point_selected);
			} else {
				((ImageView) mPointLayout.getChildAt(i)).setImageResource(R.drawable.icon_point_unselected);
			}
		}
	}

	/**
	 * Creates the handler if cancel removed it, and drops any queued tick so only one is pending.
	 * The first move comes after rollTime / 2, which is 1500 ms with the default.
	 */
	public void restar() {
		if (mHandler == null)
			mHandler = new RollHandler();
		mHandler.removeMessages(1000);
		mHandler.sendEmptyMessageDelayed(1000, rollTime / 2);
	}

	/**
	 * Setting mHandler to null also stops RollHandler from scheduling another tick, because
	 * handleMessage checks that field.
	 */
	public void cancel() {
		if (mHandler != null) {
			mHandler.removeMessages(1000);
			mHandler = null;
		}
	}

	class ADRollAdapter extends PagerAdapter {

		/**
		 * One reusable ImageView per URL, with the URL kept in its tag for loading in
		 * instantiateItem.
		 */
		private List<ImageView> mImageList = new ArrayList<ImageView>();

		public ADRollAdapter(Context mContext, List<String> imageUrls) {
			android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();
			for (String url : imageUrls) {
				ImageView img = new ImageView(mContext);
				img.setTag(url);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mImageList.add(img);
			}
		}

		@Override
		public int getCount() {
			// Equals the number of images in every case.
			return mImageList.size() != 1 ? mImageList.size() : 1;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mImageList.get(position % mImageList.size()));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Maps the pager position onto the image list, and destroyItem uses the same mapping.
			int realPosition = position % mImageList.size();

			container.addView(mImageList.get(realPosition));

			// Loads the image from the URL stored in the tag each time the page is attached.
			mBitmapUtils.display(mImageList.get(realPosition), mImageList.get(realPosition).getTag().toString());
			mImageList.get(realPosition).setOnClickListener(mClickListener);
			return mImageList.get(realPosition);
		}
	}

	class RollHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Advances by one and wraps to the first page after the last. Example: 3 images,
			// current item 2, goes to 0. It then queues the next tick after the full rollTime.
			if (mHandler != null && mAdapter.getCount() > 0) {
				mViewPager.setCurrentItem(((mViewPager.getCurrentItem() + 1) % mAdapter.getCount()), true);
				mHandler.sendEmptyMessageDelayed(1000, rollTime);
			}
		}
	}

	

}
