package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 活期宝赎回配置信息
 **/
public class CurrentRedeemBean implements Serializable {

    /**
     * 赎回的最大金额
     */
    public String redeem_max;

    /**
     * 赎回的提示信息
     */
    public String redeem_tip_value;

    /**
     * 是否可以赎回
     * 1：可赎回  0:不可赎回
     */
    public int redeem;

    /**
     * 持有金额
     */
    public String hold_amount;

    /**
     * 是否可赎回
     * @return 1可赎回
     */
    public boolean isRedeem(){
        // Only 1 allows redemption. Any other value, including the default 0, blocks it.
        return redeem == 1;
    }
}
