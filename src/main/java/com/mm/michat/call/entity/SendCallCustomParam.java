/*
 * Carries a user's profile fields (user id, nickname, two value counters, head photo, sex) plus a
 * sendcallinfo string, and moves them either as JSON through the shared Gson instance or as a
 * Parcelable between Android components. The Parcel path writes and reads the seven strings in one
 * fixed order, so writeToParcel and the Parcel constructor must always change together.
 */
package com.mm.michat.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SendCallCustomParam implements Parcelable{
    @SerializedName("userid")
    public String userid ;
    @SerializedName("nickname")
    public String nickname ;
    @SerializedName("plutevalue")
    public String plutevalue ;
    @SerializedName("charmvalue")
    public String charmvalue ;
    @SerializedName("headpho")
    public String headpho ;
    @SerializedName("sex")
    public String sex ;


    /**
     * Has no SerializedName annotation, so Gson uses the field name itself as its JSON key; it is
     * also the last string written to and read from the Parcel.
     */
    public String sendcallinfo;



    /**
     * One Gson instance shared by every call to getSendcallinfo.
     */
    static Gson gson = new Gson();
    /**
     * 将数据封装成json字符串
     */
    public static String getSendcallinfo(SendCallCustomParam sendCallCustomParam) {
        return gson.toJson(sendCallCustomParam);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.nickname);
        dest.writeString(this.plutevalue);
        dest.writeString(this.charmvalue);
        dest.writeString(this.headpho);
        dest.writeString(this.sex);
        dest.writeString(this.sendcallinfo);

    }

    public SendCallCustomParam() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote, userid first and sendcallinfo last; a
     * mismatch would shift every later field.
     */
    protected SendCallCustomParam(Parcel in) {
        this.userid = in.readString();
        this.nickname = in.readString();
        this.plutevalue = in.readString();
        this.charmvalue = in.readString();
        this.headpho = in.readString();
        this.sex = in.readString();
        this.sendcallinfo = in.readString();
    }

    public static final Parcelable.Creator<SendCallCustomParam> CREATOR = new Parcelable.Creator<SendCallCustomParam>() {
        @Override
        public SendCallCustomParam createFromParcel(Parcel source) {
            return new SendCallCustomParam(source);
        }

        @Override
        public SendCallCustomParam[] newArray(int size) {
            return new SendCallCustomParam[size];
        }
    };
}
