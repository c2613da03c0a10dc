package com.nortetra.platform.pay;

/**
 * Renaming a constant changes its name() and valueOf() strings.
 */
public enum Origin {
    fund, //基金交易
    ttp,
    mmp,
    experience, //体验
    append, //资金补加
    extend, //续存
    charge //充值
}
