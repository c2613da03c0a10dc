/*
 * Holds one fund listing as parsed from a list reply, along with two display helpers. getPlan
 * turns the stored progress fraction into a whole percentage. getNumImages draws a numeric string
 * as a row of digit images that ends in a percent sign. The class is Serializable, so whole items
 * can travel in Intent extras, as the detail result in FundFragment does.
 */
package com.nortetra.platform.bean;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortetra.platform.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class FundBean implements Serializable {

    public String id;

    /**
     *项目进度
     */
    public String plan;

    public String loan_cycle;
    /**
     *发布时间
     */
    public long public_time;
    /**
     *年化利息
     */
    public String interest_rates;
    /**
     * 项目状态
     */
    public int status;

    public String title;//项目名称
    public String loan_amount;//融资总额
    public String money;//待还金额
    public String interest_start_time;//计息起始时间
    public String interest_end_time;//计息结束时间
    public String available_amount;//可投
    public String create_time;//申请时间
    public String payment_type;//回款方式
    public String project_status;//项目状态码
    public String pre_invest;//上限
    public String buy_num;//购买总人数
    public ArrayList<BannerBean> banner;
    public ArrayList<FundInvestBean> user_invest;
    public ArrayList<FundPlanBean> payment_plan;
    public String descUrl ;
    public String url ;
    public String desc;
    public String guarantee_name ;
    public String safe_type ;
    /**
     * "1" means the item is already reminded. FundFragment also writes "1" here locally after a
     * successful remind request.
     */
    public String isNoti;
    public long serverTime;
    /**
     * In status-1 rows, 0 hides the fquanLayout view and any other value shows it.
     */
    public int sptype;

    /**
     * Multiplies plan by 100 and truncates the result to an int before converting to float, so
     * "0.365" becomes 36.5, then 36, then 36.0f. A null or non-numeric plan makes BigDecimal
     * throw, the catch swallows it, and the result is 0.
     */
    public float getPlan() {
        float plan=0;
        try {
            BigDecimal pl=new BigDecimal(this.plan);
            plan = Float.parseFloat(String.valueOf(pl.multiply(new BigDecimal("100")).intValue()));
        }catch (Exception e){}
        return plan;
    }

    /**
     * Adds one wrap-content ImageView per character of name plus a trailing '%'. Digits use the
     * num_ drawables when is is true and the num_d_ drawables otherwise. For example, "36.0" gives
     * 3, 6, dot, 0, percent. A null name becomes "null%", which shows four dots and a percent.
     */
    public static void getNumImages(LinearLayout ll, String name, boolean is) {
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Clears earlier images so that calling this again on the same layout replaces the number
        // instead of appending to it.
        ll.removeAllViews();
        name = name + "%";
        char[] a = name.toCharArray();
        for (int i = 0; i < a.length; i++) {
            ImageView im = new ImageView(ll.getContext());
            im.setLayoutParams(ll_param);
            switch (a[i]) {
                case '0':
                    im.setImageResource(is?R.drawable.num_0:R.drawable.num_d_0);
                    break;
                case '1':
                    im.setImageResource(is?R.drawable.num_1:R.drawable.num_d_1);
                    break;
                case '2':
                    im.setImageResource(is?R.drawable.num_2:R.drawable.num_d_2);
                    break;
                case '3':
                    im.setImageResource(is?R.drawable.num_3:R.drawable.num_d_3);
                    break;
                case '4':
                    im.setImageResource(is?R.drawable.num_4:R.drawable.num_d_4);
                    break;
                case '5':
                    im.setImageResource(is?R.drawable.num_5:R.drawable.num_d_5);
                    break;
                case '6':
                    im.setImageResource(is?R.drawable.num_6:R.drawable.num_d_6);
                    break;
                case '7':
                    im.setImageResource(is?R.drawable.num_7:R.drawable.num_d_7);
                    break;
                case '8':
                    im.setImageResource(is?R.drawable.num_8:R.drawable.num_d_8);
                    break;
                case '9':
                    im.setImageResource(is?R.drawable.num_9:R.drawable.num_d_9);
                    break;
                case '%':
                    im.setImageResource(R.drawable.icon_index_percent);
                    break;
                case '.':
                    im.setImageResource(R.drawable.num_dot);
                    break;
                // Any character other than a digit, '%' or '.' is drawn with the same dot image as
                // '.'.
                default:
                    im.setImageResource(R.drawable.num_dot);
                    break;
            }
            ll.addView(im);
        }
    }
}
