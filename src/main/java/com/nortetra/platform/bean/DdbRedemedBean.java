/*
 * Carries a redemption result (id, rates, earnings and redemption amount) between Android
 * components as a Parcelable.
 */
package com.nortetra.platform.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赎回申请成功
 **/
public class DdbRedemedBean implements Parcelable{
    /**
     * ID
     */
    public String id;

    public String rates = "11.05";

    public String earnings = "18.26";

    public String redemption = "80608.00";

    /**
     * Keeps the field defaults; the parcel constructor overwrites all four fields.
     */
    public DdbRedemedBean() {
    }

    /**
     * Reads the four strings in the same order that writeToParcel writes them. Changing one order
     * without the other shifts values into the wrong fields.
     */
    protected DdbRedemedBean(Parcel in) {
        id = in.readString();
        rates = in.readString();
        earnings = in.readString();
        redemption = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(rates);
        dest.writeString(earnings);
        dest.writeString(redemption);
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Creator<DdbRedemedBean> CREATOR = new Creator<DdbRedemedBean>() {
        @Override
        public DdbRedemedBean createFromParcel(Parcel in) {
            return new DdbRedemedBean(in);
        }

        @Override
        public DdbRedemedBean[] newArray(int size) {
            return new DdbRedemedBean[size];
        }
    };
}
