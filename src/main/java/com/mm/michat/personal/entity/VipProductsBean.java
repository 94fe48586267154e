/*
 * Holds a VIP product as Gson parses it, and passes it between Android components as a Parcelable.
 * Its three strings go first and its prices go last. Each price is flattened by VipPricesBean's
 * own writeToParcel and rebuilt through VipPricesBean.CREATOR.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A VIP product of VIP_PRODUCTS: productid (sent with the VIP order), name, desc and its prices.
 */
public class VipProductsBean implements Parcelable {
    @SerializedName("productid")
    public String productid;
    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String desc;
    @SerializedName("prices")
    public List<VipPricesBean> prices;

    public VipProductsBean() {
    }

    protected VipProductsBean(Parcel in) {
        productid = in.readString();
        name = in.readString();
        desc = in.readString();
        // Rebuilds each price through VipPricesBean.CREATOR; a null list written by writeTypedList
        // comes back as null.
        prices = in.createTypedArrayList(VipPricesBean.CREATOR);
    }

    public static final Creator<VipProductsBean> CREATOR = new Creator<VipProductsBean>() {
        @Override
        public VipProductsBean createFromParcel(Parcel in) {
            return new VipProductsBean(in);
        }

        @Override
        public VipProductsBean[] newArray(int size) {
            return new VipProductsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productid);
        dest.writeString(name);
        dest.writeString(desc);
        // Written last to match the Parcel constructor, which reads the list after the three
        // strings.
        dest.writeTypedList(prices);
    }
}
