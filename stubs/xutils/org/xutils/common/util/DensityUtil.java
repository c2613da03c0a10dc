// Stand-in for xUtils3 (org.xutils.common.util.DensityUtil), written for this app: dip to pixels from
// the application's display metrics.
package org.xutils.common.util;

import org.xutils.x;

public final class DensityUtil {

	private DensityUtil() {
	}

	public static int dip2px(float dpValue) {
		float density = x.app().getResources().getDisplayMetrics().density;
		return (int) (dpValue * density + 0.5f);
	}
}
