/*
 * Callback interface that receives a loaded state bean through its single method.
 */
package com.nortetra.platform.hqb;

import com.nortetra.platform.bean.HqbStateBean;

/**
 * 活期宝状态监听器。
 */
public interface HqbStateListener {

    void onStateLoaded(HqbStateBean state);
}
