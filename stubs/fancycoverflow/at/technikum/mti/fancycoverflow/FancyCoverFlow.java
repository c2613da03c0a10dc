// Stand-in for the FancyCoverFlow library, written for this app: a plain Gallery on which the cover-flow
// settings change nothing (Gallery itself applies the unselected alpha and the spacing), and which keeps
// the page's SwipeRefreshLayout from refreshing while the user drags it; b() releases it. It is made from
// its layout only, so only the (Context, AttributeSet) constructor stays.
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {

	private SwipeRefreshLayout swipeRefreshLayout;

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setReflectionEnabled(boolean reflectionEnabled) {
	}

	public void setUnselectedSaturation(float unselectedSaturation) {
	}

	public void setUnselectedScale(float unselectedScale) {
	}

	public void setMaxRotation(int maxRotation) {
	}

	public void setScaleDownGravity(float scaleDownGravity) {
	}

	public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
		this.swipeRefreshLayout = swipeRefreshLayout;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (swipeRefreshLayout != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				swipeRefreshLayout.setEnabled(false);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				swipeRefreshLayout.setEnabled(true);
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	public void b() {
		swipeRefreshLayout = null;
		setAdapter(null);
	}

	public static class LayoutParams extends Gallery.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
