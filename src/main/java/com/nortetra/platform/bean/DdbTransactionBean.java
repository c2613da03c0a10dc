/*
 * Holds one transaction record and maps a numeric type code to its label.
 */
package com.nortetra.platform.bean;

public class DdbTransactionBean {
    public int type;

    /**
     * Static, so the caller passes the code, such as the type field. Codes 1 to 4 get a label, and
     * any other value returns an empty string, never null.
     */
    public static String getTypeString(int index) {
        String result = "";
        switch (index) {
            case 1:
                result = "投资多多宝";
                break;
            case 2:
                result = "本息自动复投";
                break;
            case 3:
                result = "赎回多多宝";
                break;
            case 4:
                result = "自动赎回多多宝";
                break;
        }

        return result;
    }

    public String time_node;

    public String time;

    public String earnings;

    public String compensated;

    public String amount;
}
