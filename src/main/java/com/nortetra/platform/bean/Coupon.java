package com.nortetra.platform.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortetra.platform.utils.FormatUtils;

/**
 * A coupon for a purchase: type 1 is cash (value in 元), type 2 an extra rate (value in %).
 * Usable when the amount bought is at least invest_quota. The natural order puts the largest
 * value first.
 */
public class Coupon implements Parcelable, Comparable<Coupon> {

    public String id;
    public String title;
    public int type;
    public String value;
    /**
     * 起投金额
     */
    public double invest_quota;
    /**
     * 剩余天数，0 为不过期
     */
    public int day_expire;
    public String day_expire_detail;
    public String source;

    public Coupon() {
    }

    protected Coupon(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readInt();
        value = in.readString();
        invest_quota = in.readDouble();
        day_expire = in.readInt();
        day_expire_detail = in.readString();
        source = in.readString();
    }

    public double getValue() {
        return FormatUtils.parseDoubleSafe(value);
    }

    @Override
    public int compareTo(Coupon another) {
        return Double.compare(another.getValue(), getValue());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(value);
        dest.writeDouble(invest_quota);
        dest.writeInt(day_expire);
        dest.writeString(day_expire_detail);
        dest.writeString(source);
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
