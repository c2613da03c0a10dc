/*
 * Contract for receiving a DdbStateBean once it has been loaded.
 */
package com.nortetra.platform.ddb;

import com.nortetra.platform.bean.DdbStateBean;

/** 点点宝状态回调接口 */
public interface DdbStateCallback {

  void onStateLoaded(DdbStateBean ddbState);
}
