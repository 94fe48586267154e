/*
 * Holds one recharge product as Gson reads it from JSON, and carries it between Android components
 * as a Parcelable. The outer class writes its three strings, the modes list and the two titles in
 * a fixed order. The Parcel constructor reads them back in that same order. Title and Word follow
 * the same rule for their own fields, and Title writes its word lists as typed lists of Word.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A recharge product: id, price text, image, the pay modes it allows ("alipay", "wxpay"), and two
 * styled titles (title1 on the product list, title2 on the pay page).
 */
public class PayProductsInfo implements Parcelable {
    @SerializedName("productid")
    public String productid;
    @SerializedName("money")
    public String money;
    @SerializedName("url")
    public String url;
    @SerializedName("modes")
    public List<String> modes;
    @SerializedName("title1")
    public Title title1;
    @SerializedName("title2")
    public Title title2;

    public PayProductsInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: three strings, the mode list, then
     * title1 and title2; changing one side needs the same change on the other.
     */
    protected PayProductsInfo(Parcel in) {
        productid = in.readString();
        money = in.readString();
        url = in.readString();
        // createStringArrayList returns null when a null list was written, so a null modes stays
        // null across the parcel.
        modes = in.createStringArrayList();
        // Title's class loader lets readParcelable find Title.CREATOR; a title written as null
        // reads back as null.
        title1 = in.readParcelable(Title.class.getClassLoader());
        title2 = in.readParcelable(Title.class.getClassLoader());
    }

    /**
     * Parcel and Intent extras use this to rebuild the object; Parcelable requires the field to be
     * named CREATOR.
     */
    public static final Creator<PayProductsInfo> CREATOR = new Creator<PayProductsInfo>() {
        @Override
        public PayProductsInfo createFromParcel(Parcel in) {
            return new PayProductsInfo(in);
        }

        @Override
        public PayProductsInfo[] newArray(int size) {
            return new PayProductsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productid);
        dest.writeString(money);
        dest.writeString(url);
        dest.writeStringList(modes);
        dest.writeParcelable(title1, flags);
        dest.writeParcelable(title2, flags);
    }

    /**
     * A title of two lines, each a row of styled words.
     */
    public static class Title implements Parcelable {
        /**
         * Both lines start empty, so a Title built in code, or by Gson from JSON without that key,
         * has an empty list rather than null; the Parcel constructor replaces them.
         */
        @SerializedName("line1")
        public List<Word> line1 = new ArrayList<>();
        @SerializedName("line2")
        public List<Word> line2 = new ArrayList<>();

        public Title() {
        }

        protected Title(Parcel in) {
            // Reads both lines in writeToParcel's order; a line written as null comes back as
            // null.
            line1 = in.createTypedArrayList(Word.CREATOR);
            line2 = in.createTypedArrayList(Word.CREATOR);
        }

        public static final Creator<Title> CREATOR = new Creator<Title>() {
            @Override
            public Title createFromParcel(Parcel in) {
                return new Title(in);
            }

            @Override
            public Title[] newArray(int size) {
                return new Title[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(line1);
            dest.writeTypedList(line2);
        }
    }

    /**
     * A styled word: text t, colour c ("#rrggbb") and text size s (sp).
     */
    public static class Word implements Parcelable {
        @SerializedName("t")
        public String t;
        @SerializedName("c")
        public String c;
        @SerializedName("s")
        public float s;

        public Word() {
        }

        /**
         * Reads t, c and s in the same order writeToParcel writes them.
         */
        protected Word(Parcel in) {
            t = in.readString();
            c = in.readString();
            s = in.readFloat();
        }

        public static final Creator<Word> CREATOR = new Creator<Word>() {
            @Override
            public Word createFromParcel(Parcel in) {
                return new Word(in);
            }

            @Override
            public Word[] newArray(int size) {
                return new Word[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(t);
            dest.writeString(c);
            dest.writeFloat(s);
        }
    }
}
