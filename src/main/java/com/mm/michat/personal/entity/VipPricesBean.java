/*
 * Carries one price option of a VIP product, parsed by Gson and passed between Android components
 * as a Parcelable. Its three strings are written in a fixed order that the Parcel constructor
 * reads back.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One duration (time) and price of a VIP product; pricesid is sent with the VIP order.
 */
public class VipPricesBean implements Parcelable {
    @SerializedName("pricesid")
    public String pricesid;
    @SerializedName("time")
    public String time;
    @SerializedName("price")
    public String price;

    public VipPricesBean() {
    }

    /**
     * Reads pricesid, time and price in writeToParcel's order; any reordering must change both
     * methods.
     */
    protected VipPricesBean(Parcel in) {
        pricesid = in.readString();
        time = in.readString();
        price = in.readString();
    }

    /**
     * VipProductsBean uses this to rebuild its typed list of prices.
     */
    public static final Creator<VipPricesBean> CREATOR = new Creator<VipPricesBean>() {
        @Override
        public VipPricesBean createFromParcel(Parcel in) {
            return new VipPricesBean(in);
        }

        @Override
        public VipPricesBean[] newArray(int size) {
            return new VipPricesBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pricesid);
        dest.writeString(time);
        dest.writeString(price);
    }
}
