/*
 * Builds an endless image carousel: a ViewPager and a row of indicator dots are placed in the
 * given RelativeLayout. The adapter reports Integer.MAX_VALUE pages for two or more views and maps
 * each page back with a modulo, and the pager starts near the middle so it can be swiped both
 * ways. Automatic rolling is driven by a chain of Handler messages with what 1000; it only runs
 * after startRoll sets isRoll. Touching the pager cancels the chain and disables an attached
 * SwipeRefreshLayout, and lifting the finger restarts both.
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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nortetra.platform.R;

import java.lang.reflect.Field;
import java.util.List;

public class CarouselView {

    public final String TAG = "CarouselView"; //TAG
    public Context mContext; //上下文
    public CarouselAdapter mAdapter; //设配器
    public ViewPager mViewPager; //ViewPager组件
    HandleViewListener mViewListener; //回调接口
    private Handler mHandler; //Handler
    /**
     * Roll period in milliseconds; the first constructor keeps 3000, and after each restart the
     * first step comes after half of it.
     */
    private long rollTime = 3000; //滚动周期3秒
    private boolean isRoll = false;  //是否启动滚动
    LinearLayout mPointLayout;//位图布局
    /**
     * Only takes effect when there are exactly four views. Pages then light dots by page % 2, so
     * pages 0 to 3 light dots 0, 1, 0, 1.
     */
    private boolean isTwoPointMode = false; //四张轮播图时只显示两个位图
    private SwipeRefreshLayout mSwipeRefreshLayout; //布局刷新组件
    /**
     * Public and never set here; restart re-enables pull-to-refresh only while the caller has set
     * it to true.
     */
    public boolean isResume = false; //判断布局可见


    public CarouselView(Context context, RelativeLayout layout, List<View> list, HandleViewListener mViewListener) {

        _create(context, layout, list, mViewListener, rollTime, false);

    }


    public CarouselView(Context context, RelativeLayout layout, List<View> list, HandleViewListener mViewListener, boolean isTwoPointMode, long rollTime) {

        _create(context, layout, list, mViewListener, rollTime, isTwoPointMode);
    }


    private void _create(Context context, RelativeLayout layout, List<View> list, HandleViewListener mViewListener, long time, boolean twoPointMode) {

        mContext = context;
        this.mViewListener = mViewListener;
        isTwoPointMode = twoPointMode;

        rollTime = time;

        // Any earlier content is removed. The pager is added before the dots so the dots are drawn
        // on top of it.
        layout.removeAllViews();

        mViewPager = new ViewPager(context);

        layout.addView(mViewPager);

        mAdapter = new CarouselAdapter(context, list);

        mViewPager.setAdapter(mAdapter);

        initPoint(layout, list.size());

        mViewPager.setOffscreenPageLimit(1);
        //viewPager的翻页事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                //切换选中位图
                int index = arg0 % mPointLayout.getChildCount();
                // Example: in two-point mode with four pages, selecting page 1073741825 gives
                // 1073741825 % 2 = 1, so only dot 1 shows as selected.
                for (int i = 0; i < mPointLayout.getChildCount(); i++) {

                    if (index == i) {
                        ((ImageView) mPointLayout.getChildAt(i)).setImageResource(R.drawable.icon_point_selected);
                    } else {
                        ((ImageView) mPointLayout.getChildAt(i)).setImageResource(R.drawable.icon_point_unselected);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        //触摸取消事件
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any touch stops the roll and disables pull-to-refresh so the swipe stays with
                // the pager. Only ACTION_UP or ACTION_CANCEL restarts it. Returning false lets the pager still
                // handle the touch.
                cancel();  //取消定时轮播动作
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        restart();
                        break;
                }

                return false;
            }
        });


        //取中间位置并对齐到列表长度的倍数，使初始页为第一张
        int mid = mAdapter.getCount() / 2;
        // Example: with 5 views, mid is 2147483647 / 2 = 1073741823, and 1073741823 % 5 = 3, so
        // mid becomes 1073741820, which maps to view 0. The size check avoids a modulo by zero
        // when the list is empty.
        if (list.size() > 0 && mid % list.size() != 0) {
            mid -= mid % list.size();
        }
        //设置初始偏移
        mViewPager.setCurrentItem(mid);

    }


    /**
     * Both restart and cancel do nothing to the message chain until isRoll is true.
     */
    public void startRoll() {

        isRoll = true;
        restart();
    }


    private void initPoint(RelativeLayout layout, int size) {
        //初始化位图组件
        mPointLayout = new LinearLayout(mContext);

        mPointLayout.setOrientation(LinearLayout.HORIZONTAL);

        mPointLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        // 5 dp converted to pixels; used as the gap between dots and as the row's bottom margin.
        int d = (int) (5 * mContext.getResources().getDisplayMetrics().density);

        LinearLayout.LayoutParams re = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        re.rightMargin = d;

        int pointsize = size;

        if (isTwoPointMode && pointsize == 4) {
            pointsize = 2;
        }

        for (int i = 0; i < pointsize; i++) {

            ImageView point = new ImageView(mContext);

            // The first dot starts as selected because the starting page always maps to view 0.
            if (i == 0) {
                point.setImageResource(R.drawable.icon_point_selected);
            } else {
                point.setImageResource(R.drawable.icon_point_unselected);
            }

            mPointLayout.addView(point, re);
        }

        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        r.bottomMargin = d;

        layout.addView(mPointLayout, r);
    }


    /**
     * 轮播模式适配器
     */
    public class CarouselAdapter extends PagerAdapter {

        private List<View> mViewList;

        /**
         * The view index most recently instantiated; destroyItem never removes that view.
         */
        private int currentIndex = -1;

        public CarouselAdapter(Context con, List<View> list) {

            mViewList = list;

        }

        //返回要滑动的VIew的个数
        @Override
        public int getCount() {

            // A single view gives one page and no wrapping, and an empty list gives no pages. Any
            // larger size is treated as endless, and pages map back through getPosition.
            return mViewList.size() > 1 ? Integer.MAX_VALUE : mViewList.size();

        }


        /**
         * Example: pos 1073741822 with 5 views gives 2.
         */
        public int getPosition(int pos) {
            int p = pos % mViewList.size();
            return p;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            int p = getPosition(position);

            // With one or two views, neighbouring pages map to the same View object. For example,
            // with two views, pages p-1 and p+1 share one view, so removing it would detach a page
            // that is still shown.
            if (mViewList.size() > 2 && currentIndex != p) {
                container.removeView(mViewList.get(p));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {

            final int position = getPosition(pos);

            View mCurrent = mViewList.get(position);

            currentIndex = position;

            // A View can be attached only once, and several page positions share one view, so it
            // is added only when the container does not already hold it.
            if (container.indexOfChild(mCurrent) == -1) {

                container.addView(mCurrent);
            }

            if (mViewListener != null) {

                mViewListener.onInstantiateItem(mCurrent, position);
            }

            // The listener is replaced on every instantiation, so clicks report the view index,
            // not the page number.
            mCurrent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (mViewListener != null) {

                        mViewListener.onViewClick(v, position);
                    }

                }
            });

            // The view itself is the page key, matching the identity check in isViewFromObject.
            return mViewList.get(position);
        }

        public boolean isViewFromObject(View arg0, Object arg1) {

            return arg0 == arg1;
        }

    }


    /**
     * Handler
     *
     */
    class CarouselHandler extends Handler {

        public void handleMessage(Message msg) {

            // This checks the shared field, so once cancel sets it to null, a message already
            // delivered does not continue the chain.
            if (mHandler != null) {

                // Example: page 1073741820 advances to 1073741821 with animation. With a single
                // view the count is 1, so the page stays at 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mAdapter.getCount(), true);

                // Each step schedules the next one a full rollTime later.
                mHandler.sendEmptyMessageDelayed(1000, rollTime);
            }

        }

    }

    /**
     * 外部接口
     *
     */
    public interface HandleViewListener {

        public void onInstantiateItem(View item, int position);

        public void onViewClick(View item, int position);

    }


    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {

        if (swipeRefreshLayout != null) {

            mSwipeRefreshLayout = swipeRefreshLayout;

        }
    }


    /**
     * 恢复轮播
     */
    public void restart() {

        if (mSwipeRefreshLayout != null && isResume) {

            mSwipeRefreshLayout.setEnabled(true);
        }

        if (isRoll) {

            // Removing the pending message before replacing the handler keeps a single chain
            // running when restart is called repeatedly.
            if (mHandler != null) {
                //清空多余handler
                mHandler.removeMessages(1000);
                mHandler = null;
            }
            mHandler = new CarouselHandler();
            mHandler.sendEmptyMessageDelayed(1000, rollTime / 2);
        }
    }


    /**
     * 停止轮播
     */
    public void cancel() {

        // Refresh is disabled even when rolling is off, so touches on the pager never start a
        // pull-to-refresh.
        if (mSwipeRefreshLayout != null) {

            mSwipeRefreshLayout.setEnabled(false);
        }

        if (isRoll && mHandler != null) {
            mHandler.removeMessages(1000);
            mHandler = null;

        }
    }


    /**
     * 滚动速度设置
     */
    public void setScrollerSpeed() {
        // Uses reflection to replace the ViewPager's private mScroller field with a
        // FixedSpeedScroller set to 500. This needs mViewPager, so it must be called after
        // construction. Any failure is printed and ignored, and the pager keeps its default
        // scroller.
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mContext, new AccelerateDecelerateInterpolator());
            scroller.setmDuration(500);
            mField.set(mViewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
