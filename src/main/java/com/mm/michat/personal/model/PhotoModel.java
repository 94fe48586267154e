/*
 * Holds one photo entry as twelve strings mapped from JSON keys by Gson, and carries it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor move the fields in
 * declaration order, and CREATOR rebuilds instances from that stream.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhotoModel implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("evaluationok")
    public String evaluationok;
    @SerializedName("evaluationno")
    public String evaluationno;
    @SerializedName("islock")
    public String islock;
    @SerializedName("lockhint")
    public String lockhint;
    @SerializedName("converurl")
    public String converurl;// 滴币解锁需要显示的图片
    @SerializedName("url")
    public String url;
    @SerializedName("verify")
    public String verify;
    @SerializedName("reason")
    public String reason;

    @SerializedName("dateline")
    public String dateline;
    @SerializedName("unlocktick")
    public String unlocktick;

    @SerializedName("iscover")
    public String iscover;

    /**
     * Leaves every field null; Gson then fills whichever keys the JSON provides.
     */
    public PhotoModel() {
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the Parcel constructor read for read. A field inserted in only one of
     * the two methods shifts every later value; for example, an extra write after id would be read
     * into evaluationok.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(evaluationok);
        dest.writeString(evaluationno);
        dest.writeString(islock);
        dest.writeString(lockhint);
        dest.writeString(converurl);
        dest.writeString(url);
        dest.writeString(verify);
        dest.writeString(reason);
        dest.writeString(dateline);
        dest.writeString(unlocktick);
        dest.writeString(iscover);
    }

    protected PhotoModel(Parcel in) {
        id = in.readString();
        evaluationok = in.readString();
        evaluationno = in.readString();
        islock = in.readString();
        lockhint = in.readString();
        converurl = in.readString();
        url = in.readString();
        verify = in.readString();
        reason = in.readString();
        dateline = in.readString();
        unlocktick = in.readString();
        iscover = in.readString();
    }

    /**
     * Android looks this field up by name; newArray returns an array of nulls.
     */
    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel in) {
            return new PhotoModel(in);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };
}
