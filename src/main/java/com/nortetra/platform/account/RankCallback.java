/*
 * Host hook through which rank fragments report a rank, or null.
 */
package com.nortetra.platform.account;

import com.nortetra.platform.bean.RankBean;

public interface RankCallback {
    void onRankSelected(RankBean rankBean);
}
