/*
 * A drop-down "curtain" menu over the page: it inflates a list of filter labels, hides it by
 * scrolling the content up by the panel height, and slides it open or closed with a bouncing
 * Scroller. A tap on the panel toggles it through onRopeClick. A label tap records a type and
 * text, then toggles; closing highlights the chosen label and passes type and text to the
 * registered CurtainViewItem. isMove blocks touch handling while an animation runs.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.utils.DisplayUtils;

/**
 * <p>
 * Title:自定义滑动窗帘效果
 * </p>
 */
public class CurtainView extends RelativeLayout implements View.OnClickListener,
		View.OnTouchListener {

	static String TAG = "CurtainView";
	private Scroller mScroller;
	/**
	 * Child index in mParent of the highlighted label; onClick sets only even values, which fits
	 * the two-step loop in setOnClickTextColor.
	 */
	private int mState;// 记录选中item的下标记录的位置
	
	private Context mContext;
	
	private LinearLayout mParent;//满页item的父布局

	private TextView mAll;// 显示全部
	private TextView mPay;// 充值
	private TextView mReturn_money;// 回款
	private TextView mPansom;// 赎回
	private TextView mTyj;// 体验金和钱包
	private TextView mInverstment;// 投资
	private TextView mDeposit;// 提现
	
	
	private ImageView img_curtain_rope1;

	private int mScreenHeigh = 0;
	private int mScreenWidth = 0;
	private int downY = 0;// 手指触碰屏幕时的Y坐标
	private int moveY = 0;// 手指移动时的Y坐标
	private int scrollY = 0;// 总的移动
	private int upY = 0;// 手指离开屏幕时的Y坐标

	/**
	 * Panel height measured after layout; it is both the closed scroll offset and the animation
	 * distance.
	 */
	int curtainHeigh = 0;
	/**
	 * Flipped when an animation starts, not when it ends.
	 */
	private boolean isOpen = false;//是否打开
	private boolean isMove = false;//是否移动中
	private int upDuration = 1000;//向上移动时间
	private int downDuration = 500;//向下移动时间

	/**
	 * Must be set through setOnCurtainViewItemListener before the panel is closed from the open
	 * state, since closing calls it.
	 */
	private CurtainViewItem item;
	
	/**
	 * Value passed to the listener as position; onClick sets 0 to 6.
	 */
	private int type = 0;
	private String clickText;
	
	LinearLayout layout;

	public CurtainView(Context context) {
		super(context);
		init(context);
	}

	public CurtainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CurtainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 控件初始化操作
	 */
	private void init(Context context) {
		mContext = context;
		mState = 0;
		BounceInterpolator bi = new BounceInterpolator();// 速度插值器
		mScroller = new Scroller(context, bi);
		mScreenHeigh = DisplayUtils.getScreenHeight(context);// 获取屏幕高度
		mScreenWidth = DisplayUtils.getScreenWidth(context);// 获取屏幕宽度
		
		setBackgroundColor(Color.argb(0, 0, 0, 0));
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.menu_fund_selected, null);
		layout = (LinearLayout) view.findViewById(R.id.layout_detailedListId_item_detailed);
		mParent = (LinearLayout) view.findViewById(R.id.menu_fund_layout_parentId);
		mPay = (TextView) view.findViewById(R.id.menu_fund_tvId_pay);
		mAll = (TextView) view.findViewById(R.id.menu_fund_tv_all);
		mReturn_money = (TextView) view.findViewById(R.id.menu_fund_tvId_return_money);
		mPansom = (TextView) view.findViewById(R.id.menu_fund_tvId_pansom);
		mTyj = (TextView) view.findViewById(R.id.menu_fund_tvId_tyj);
		mInverstment = (TextView) view.findViewById(R.id.menu_fund_tvId_inverstment);
		mDeposit = (TextView) view.findViewById(R.id.menu_fund_tvId_deposit);
		mPay.setOnClickListener(this);
		mAll.setOnClickListener(this);
		mReturn_money.setOnClickListener(this);
		mPansom.setOnClickListener(this);
		mTyj.setOnClickListener(this);
		mInverstment.setOnClickListener(this);
		mDeposit.setOnClickListener(this);
		addView(view);
		
		// Posted so it runs after the first layout pass, when getHeight is no longer 0; scrolling
		// down by that height hides the panel, so the view starts closed.
		layout.post(new Runnable() {
			@Override
			public void run() {
				curtainHeigh = layout.getHeight();
				Log.d(TAG, "curtainHeigh= " + curtainHeigh);
				scrollTo(0, curtainHeigh);
			}
		});
		
		layout.setOnTouchListener(this);
	}

	/**
	 *	窗帘移动动态 startY:起始Y坐标,dy要滑动的位置的偏移量,duration滑动时间
	 */
	public void startMoveAnim(int startY, int dy, int duration) {
		isMove = true;
		// invalidate leads to computeScroll, which moves the view one frame at a time until the
		// Scroller finishes.
		mScroller.startScroll(0, startY, 0, dy, duration);
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// postInvalidate asks for another frame, so computeScroll runs again while
			// computeScrollOffset returns true.
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
			isMove = true;
		} else {
			// Clearing isMove here lets onTouch react again once the animation is over.
			isMove = false;
		}
		super.computeScroll();
	}

	/**
	 * 触摸监听事件
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		if (!isMove) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen Y is used so the scroll of this view does not change the measured
				// distance.
				downY = (int) event.getRawY();// getRawY()是获取相对于屏幕的Y坐标点
				int touchHeight = downY - (int) event.getX();
				// Returning true on DOWN makes the panel receive the MOVE and UP events of the
				// same gesture.
				return true;
			case MotionEvent.ACTION_MOVE:
				moveY = (int) event.getRawY();
				scrollY = moveY - downY;
				if (scrollY < 0) {
				}
				break;
			case MotionEvent.ACTION_UP:
				upY = (int) event.getRawY();
				// A finger movement under 10 px counts as a tap and toggles the panel.
				if (Math.abs(upY - downY) < 10) {
					onRopeClick();
				} else {
					if (downY > upY) {// 上移
					}
				} 
				break;
			}
		}
		return false;
	}

	/**
	 * @说明： 窗帘绳索点击事件
	 */
	public void onRopeClick() {
		Log.i("Detailed", "自定义控件" + isOpen);
		// 打开状态，执行关闭
		if (isOpen) {
			setOnClickTextColor();
			
			// Reports the choice before the closing animation starts.
			item.getCurtainViewItemPosition(type, clickText);
			
			// Closing scrolls from 0 to curtainHeigh in 1000 ms; opening scrolls from curtainHeigh
			// back to 0 in 500 ms.
			startMoveAnim(0, curtainHeigh, upDuration);
		} else { // 关闭状态，执行打开
			clickText = "";
			setOnClickTextColor();// 重置字体颜色
			
			startMoveAnim(curtainHeigh, -curtainHeigh, downDuration);
		}
		isOpen = !isOpen;
	}
	
	/**
	 * 获取点击的信息提供调用此控件的页面 进行使用类型与信息段的匹配
	 */
	public String getOnclickMessage(){
	    	return clickText;
	}
	
	/**
	 * 获取当前控件的状态以决定主Activity 中的布局内容改变 
	 * @return
	 */
	public boolean getViewState(){
	    	return isOpen;
	}
	
	@Override
	public void onClick(View v) {
		// Each label stores its text, type and highlight index, then calls onRopeClick; when the
		// panel is open this closes it and reports the choice.
		switch (v.getId()) {
		case R.id.menu_fund_tv_all:// 全部
			clickText= "资金明细";
			type = 0;
			mState = 0;
			onRopeClick();
			break;
			
		case R.id.menu_fund_tvId_pay:// 充值
			clickText= "充值";
			type = 1;
			mState = 2;
			onRopeClick();
			break;
			
		case R.id.menu_fund_tvId_deposit:// 提现
			clickText= "提现";
			type = 2;
			mState = 4;
			onRopeClick();
			break;			
		case R.id.menu_fund_tvId_inverstment:// 投资
			clickText= "投资";
			type = 3;
			mState = 6;
			onRopeClick();
			break;
		case R.id.menu_fund_tvId_pansom:// 赎回
			clickText= "赎回";
			type = 4;
			mState = 8;
			onRopeClick();
			break;
		case R.id.menu_fund_tvId_return_money:// 回款
			clickText= "回款";
			type = 5;
			mState = 10;
			onRopeClick();
			break;
		case R.id.menu_fund_tvId_tyj:// 体验金和钱包
			clickText= "体验金和钱包";
			type = 6;
			mState = 12;
			onRopeClick();
			break;
		default:
			break;
		}

	}
	
	/**
	 * 变换文字选中颜色
	 */
	public void setOnClickTextColor(){
		int childSize = mParent.getChildCount();
		// i also grows at the end of the body, so each pass moves two children on and only even
		// indices 0, 2, 4... are colored.
		for (int i = 0; i < childSize; i++) {
			TextView mTv = (TextView) mParent.getChildAt(i);
			if (i == mState) {
				mTv.setTextColor(getResources().getColor(R.color.text_color_red));
			} else {
				mTv.setTextColor(getResources().getColor(R.color.text_color_black));
			}
			i++;
		}
	}
	
	/**
	 * @说明：注册
	 * @param item
	 */
	public void setOnCurtainViewItemListener(CurtainViewItem item) {
		this.item = item;
	}

	/**
	 * <p>Title: CurtainViewItem</p>
	 */
	public interface CurtainViewItem {
		/**
		 * @param position 0 -- 资金明细
		 * @param name
		 */
		void getCurtainViewItemPosition(int position, String name);
	}
}
