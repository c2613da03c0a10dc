/*
 * Holds the fields shared by contract records and formats two of them for display.
 */
package com.nortetra.platform.bean;

import android.text.TextUtils;

import com.nortetra.platform.utils.DateUtil;

import java.io.Serializable;

public class PeiziBase implements Serializable {
    public String id;
    public int contract_status;
    public String contract_name;
    public String contract_no;
    public int contract_type;
    public long contract_begin_date;
    public long contract_end_date;
    public long server_date;
    public String available;
    public String profit;
    public String operators;
    /**
     * Returns "" when contract_no is null, empty or "0", and the number otherwise.
     */
    public String  getNo(){
        return !TextUtils.isEmpty(contract_no) && !contract_no.equals("0")?contract_no:"";
    }

    /**
     * Gives "" unless contract_status is 2. Otherwise it formats both dates with DateUtil's
     * YYYY_M_d_POINT style and joins them with " - ".
     */
    public String getTerm(){
        return this.contract_status !=2?"":(DateUtil.format(this.contract_begin_date, DateUtil.DateStyle.YYYY_M_d_POINT)+" - "+DateUtil.format(this.contract_end_date, DateUtil.DateStyle.YYYY_M_d_POINT));

    }
}
