/*
 * Shows a loaded image scaled to the screen width and lets the user drag a crop box over it, then
 * cut that box out as a new Bitmap. setLocalImagePath starts ReadBitmapTask, whose onPostExecute
 * stores the bitmap, resizes the view to it and places the first box using scale. onTouchEvent
 * moves the box edges (xLeft, xRight, yTop, yBottom), onDraw dims everything outside them and
 * refreshes the corner points, and cropImage reads the same edges. Because the bitmap is drawn at
 * 0,0, view coordinates and bitmap pixels are the same.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nortetra.a.log.BitmapUtils;
import com.nortetra.a.log.DeviceInfo;
import com.nortetra.a.log.LogUtil;

/**
 * 自定义图片裁剪控件
 * 可根据传入比例进行调整
 * 
 */
public class CropImageView extends View{

	private final int INDEX_POINT_LT = 0;
	private final int INDEX_POINT_RT = 1;
	private final int INDEX_POINT_LB = 2;
	private final int INDEX_POINT_RB = 3;
	private final int INDEX_RECT = 4;
	private final int INDEX_NONE = 5;
	/**
	 * Current drag target, one of the INDEX_ constants, chosen on ACTION_DOWN and reset to
	 * INDEX_NONE on ACTION_UP.
	 */
	int touIndex = INDEX_NONE;
	int width;
	int height;
	//drawPoint point
	float radius;
	
	//path point
	int xLeft;
	/**
	 * Crop box edges in view pixels, which equal bitmap pixels; set first in onPostExecute and
	 * changed only by dragging.
	 */
	int xRight;
	int yTop;
	int yBottom;
	
	Bitmap bitmap = null;
	/**
	 * Height-to-width ratio of the crop box: clipHeight = clipWidth * scale, and corner drags move
	 * one axis by the other axis times or divided by scale.
	 */
	float scale = 1;
	/**
	 * Corner positions in order LT, RT, LB, RB, matching INDEX_POINT_*; onDraw rewrites them, so
	 * hit testing uses the last drawn box.
	 */
	Point[] points = new Point[4];
    //裁剪区域宽高
	int clipWidth = 0;
	/**
	 * Size of the first box from onPostExecute; isInRect keeps using these values after the box is
	 * resized.
	 */
	int clipHeight = 0;
	boolean isTouching = false;
	int x = 0;
	/**
	 * Touch position of the previous event, so each ACTION_MOVE applies only the change since the
	 * last event.
	 */
	int y = 0;

	public CropImageView(Context context) {
		super(context);
		init(context);
	}

	public CropImageView(Context context, AttributeSet a) {
		super(context, a);
		init(context);
	}
	
	
	/**
	 * 初始化
	 */
	private void init(Context context){
		// Makes the base View consume touches, so onTouchEvent keeps getting MOVE and UP events
		// after DOWN.
		setLongClickable(true);
		radius = DeviceInfo.getScreenDensity(getContext()) * 10;
		initPoint();
	}
	/**
	 * 初始化4个index
	 */
	private void initPoint(){
		for(int i = 0; i < 4; i++){
			points[i] = new Point();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(bitmap!=null){
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			canvas.drawColor(Color.BLACK);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			//=====================drawRect======================
			Rect rect = new Rect(0, 0, width, yTop);
			// 0xAA alpha gives a semi-transparent black; the four rectangles (above, left, below,
			// right) cover everything outside the box.
			paint.setColor(0xAA000000);
			canvas.drawRect(rect, paint);
			rect.left = 0;
			rect.right = xLeft;
			rect.top = yTop;
			rect.bottom = yBottom;
			canvas.drawRect(rect, paint);
			rect.left = 0;
			rect.right = width;
			rect.top = yBottom;
			rect.bottom = height;
			canvas.drawRect(rect, paint);
			rect.left = xRight;
			rect.right = width;
			rect.top = yTop;
			rect.bottom = yBottom;
			canvas.drawRect(rect, paint);
			//=========================drawCircle==========================
			paint.setColor(Color.WHITE);
			// Corner points are derived from the edges here rather than in onTouchEvent.
			points[0].set(xLeft, yTop);
			points[1].set(xRight, yTop);
			points[2].set(xLeft, yBottom);
			points[3].set(xRight, yBottom);
			for(int i = 0; i < 4; i++){
				Point p = points[i];
				canvas.drawCircle(p.x, p.y, radius, paint);
			}
		}
	}
	/**
	 * 裁剪传入的图片
	 * @return 裁剪后的图片，未加载图片时为null
	 */
	public Bitmap cropImage(){
		if(bitmap!=null){
			// Left and top are clamped to 0 or more, width and height to at least 1, so
			// createBitmap gets a non-empty region; e.g. xLeft 120 and xRight 600 give width 480.
			int left = xLeft > 0 ? xLeft : 0;
			int top = yTop > 0 ? yTop : 0;
			int width = (xRight - xLeft) > 0 ? (xRight - xLeft) : 1;
			int height = (yBottom - yTop) > 0 ? (yBottom - yTop) : 1;
			return Bitmap.createBitmap(bitmap, left, top, width, height, null, false);
		}
		return null;
	}

	/**
	 * 从Path中获取图片
	 * @param imagePath
	 */
	public void setLocalImagePath(String imagePath){
		new ReadBitmapTask().execute(imagePath);
	}
	
	/**
	 * This runs on the background thread and only returns the result; the bitmap field is set on
	 * the UI thread. It decodes at about 1.5× the screen width, then scales to the screen width.
	 */
	private Bitmap getParentBitmap(String imagePath){
		DisplayMetrics dm = new DisplayMetrics();
		dm = getContext().getResources().getDisplayMetrics();
		Bitmap decoded = BitmapUtils.decodeBitmap(imagePath, (int)(dm.widthPixels * 1.5F));
		decoded = BitmapUtils.scaleBitmap(decoded, dm.widthPixels);
		return decoded;
	}
	
	/**
	 * 检查当前点击范围
	 * @param x
	 * @param y
	 * @return 被点中的角的下标，未点中时为INDEX_NONE
	 */
	private int checkWhichPointTouched(int x, int y) {
		for (int i = 0; i < points.length; i++) {
			// Euclidean distance truncated to int; e.g. with radius 30, a touch 20 px off on both
			// axes gives sqrt(800) = 28, which counts as a hit. The first corner in LT, RT, LB, RB
			// order wins.
			if ((int) Math
					.abs(Math.sqrt((points[i].x - x) * (points[i].x - x) + (points[i].y - y)
									* (points[i].y - y))) < radius) {
				return i;
			}
		}
		return INDEX_NONE;
	}
    /**
     * 检查触摸点是否在裁剪区域内
     * @param x
     * @param y
     * @return
     */
	private boolean isInRect(int x, int y) {
		// True when the point lies within clipWidth of both vertical edges and within clipHeight
		// of both horizontal edges. With edges 120 and 600 and clipWidth 480, x = 300 passes and x
		// = 650 fails.
		return Math.abs(x - xLeft) < clipWidth
				&& Math.abs(x - xRight) < clipWidth
				&& Math.abs(y - yTop) < clipHeight
				&& Math.abs(y - yBottom) < clipHeight;
	}
	/**
	 * 触摸监听
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				x = (int) event.getX();
				y = (int) event.getY();
				isTouching = true;
				// A corner hit takes priority; only a touch that misses every corner can start
				// moving the whole box.
				touIndex = checkWhichPointTouched(x, y);// 检测按中的角
				// 矩形是否被点住，被点住就可以移动了
				if (touIndex == INDEX_NONE && isInRect(x, y)) {
					touIndex = INDEX_RECT;
				}
				LogUtil.error(touIndex);				
				break;
			}
			case MotionEvent.ACTION_UP: {
				touIndex = INDEX_NONE;
				isTouching = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
					if (touIndex != INDEX_NONE) { // 按中一个角或矩形
						// Delta from the previous event; the larger of the two axes decides which
						// branch runs.
						int differenceX = (int) (event.getX() - x);
						int differenceY = (int) (event.getY() - y);
						if (Math.abs(differenceX) >= Math.abs(differenceY)) {
							// For corner drags the vertical change follows the horizontal one;
							// e.g. scale 1.5 and differenceX 10 give differenceX2 15.
							int differenceX2 = (int) (differenceX * scale);
							switch (touIndex) {
							case INDEX_POINT_LT: // 左上角，x坐标和y坐标是等比例的
								// A move is applied only if every bound holds, otherwise the whole
								// step is dropped; this keeps the box inside the view and keeps
								// left below right and top below bottom.
								if (xLeft + differenceX < xRight && xLeft + differenceX >= 0 && yTop + differenceX2 >= 0 && yTop + differenceX2 <yBottom) {
									xLeft += differenceX;
									yTop += differenceX2;
									invalidate();
								}
								break;
							case INDEX_POINT_RT: // 右上角，x坐标和y坐标是反向等比例的
								// Right-top and left-bottom corners move the y edge against the x
								// change, so the box keeps its ratio while the opposite corner
								// stays fixed.
								if (xRight + differenceX > xLeft && xRight + differenceX < width && yTop - differenceX2 >= 0 && yTop - differenceX2 < yBottom) {
									xRight += differenceX;
									yTop -= differenceX2;
									invalidate();
								}
								break;
							case INDEX_POINT_LB: // 左下角，x坐标和y坐标是反向等比例的
								if (xLeft + differenceX < xRight && xLeft + differenceX > 0 && yBottom - differenceX2 > yTop && yBottom - differenceX2 < height) {
									xLeft += differenceX;
									yBottom -= differenceX2;
									invalidate();
								}
								break;
							case INDEX_POINT_RB: // 右下角，x坐标和y坐标是等比例的
								if (xRight + differenceX < width && xRight + differenceX > xLeft && yBottom + differenceX2 > yTop && yBottom + differenceX2 < height) {
									xRight += differenceX;
									yBottom += differenceX2;
									invalidate();
								}
								break;
							case INDEX_RECT:
								// Whole-box moves shift both edges by the same amount, so the size
								// stays the same and only the position changes.
								if (differenceX > 0) {
									if (xRight + differenceX <= width) {
										xLeft += differenceX;
										xRight += differenceX;
										invalidate();	
									}
								}else{
									if (xLeft + differenceX > 0) {
									    xLeft += differenceX;
										xRight += differenceX;
									}
									invalidate();
								}
								break;
							default:
								break;
							}
						} else {
							// Vertical-dominant drags derive the horizontal change by dividing by
							// scale; e.g. differenceY 30 with scale 1.5 gives 20.
							int differenceY2 = (int) (differenceY / scale);
							LogUtil.error("y="+differenceY+"   x="+differenceY2);
							
							switch (touIndex) {
							case INDEX_POINT_LT: // 左上角，x坐标和y坐标是等比例的
								// In this branch the x bounds use a 10 px margin from the left
								// edge and from width, unlike the horizontal branch.
								if (yTop + differenceY >= 0 && yTop + differenceY < yBottom && xLeft + differenceY2 >= 10 && xLeft + differenceY2 < xRight) {
									yTop += differenceY;
									xLeft +=differenceY2;
									invalidate();
								}
								break;
							case INDEX_POINT_RT: // 右上角，x坐标和y坐标是反向等比例的
								if (yTop + differenceY >= 0 && yTop + differenceY < yBottom && xRight - differenceY2 >= xLeft && xRight-differenceY2 <= width-10) {
									yTop += differenceY;
									xRight -=differenceY2;
									invalidate();
								}
								break;
							case INDEX_POINT_LB: // 左下角，x坐标和y坐标是反向等比例的
								if (yBottom + differenceY >= yTop && yBottom + differenceY <= height && xLeft -differenceY2 >= 10 && xLeft - differenceY2 < xRight) {
									yBottom += differenceY;
									xLeft -=differenceY2;
									invalidate();
								}
								break;
							case INDEX_POINT_RB: // 右下角，x坐标和y坐标是等比例的
								if (yBottom + differenceY > yTop && yBottom + differenceY < height && xRight + differenceY2 > xLeft && xRight + differenceY2 <= width-10) {
									yBottom += differenceY;
									xRight +=differenceY2;
									invalidate();
								}
								break;
							case INDEX_RECT:
								if (differenceY > 0) {
									if (yBottom + differenceY <= height) {
										yTop += differenceY;
										yBottom += differenceY;
										invalidate();	
									}
								}else{
									if (yTop + differenceY > 0) {
										yTop += differenceY;
										yBottom += differenceY;
									}
									invalidate();
								}
								break;
							default:
								break;
							}
						}
					}
					// Updated on every MOVE, including ignored ones, so a rejected step is not
					// added to the next delta.
					x = (int) event.getX();
					y = (int) event.getY();
					break;
					}
			default:
				break;
			}
		// The base View's result, which is true here because the view is long-clickable.
		return super.onTouchEvent(event);
	}
	
	/**
	 * Only triggers a redraw; the first box height is computed from scale in onPostExecute, so set
	 * it before the image loads for the first box to use this ratio.
	 */
	public void setScale(float scale){
		this.scale = scale;
		invalidate();
	}
	
	

	/**
	 * Decodes on a worker thread in doInBackground; onPostExecute runs on the UI thread and is the
	 * only place that sets bitmap, width and height.
	 */
	class ReadBitmapTask extends AsyncTask<String , Bitmap, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			return getParentBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			bitmap = result;
			width = result.getWidth();
			height = result.getHeight();
			// Sizes the view to the bitmap; this needs the view to already have layout params, so
			// it must be attached to a parent.
			ViewGroup.LayoutParams params = getLayoutParams();
			params.width = width;
			params.height = height;
			setLayoutParams(params);
			
			// The first box is centered with sixth-width margins, e.g. width 720, height 960,
			// scale 1 give xLeft 120, xRight 600, clipWidth 480, yTop 240, yBottom 720.
			xLeft = width / 6;
			xRight = width - width / 6;
			clipWidth = width / 3 * 2;
			clipHeight = (int) (clipWidth * scale);
			yTop = (height - clipHeight) / 2;
			yBottom = yTop + clipHeight;
			invalidate();
		}
		
	}
	
	
	
}
