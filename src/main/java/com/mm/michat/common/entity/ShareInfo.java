/*
 * Share payload read from JSON by Gson and passed between components as a Parcelable, all eight
 * fields being strings.
 */
package com.mm.michat.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What to share (title, body, link, image) and the WeChat / QQ app ids and keys to share with.
 */
public class ShareInfo implements Parcelable {
    /**
     * The SerializedName keys are the JSON field names; the Java field names may change without
     * breaking parsing.
     */
    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;
    @SerializedName("url")
    public String url;
    @SerializedName("imgurl")
    public String imgurl;
    @SerializedName("wx_shareappid")
    public String wx_shareappid;
    @SerializedName("wx_shareapp_key")
    public String wx_shareapp_key;
    @SerializedName("qq_shareappid")
    public String qq_shareappid;
    @SerializedName("qq_shareapp_key")
    public String qq_shareapp_key;

    public ShareInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side without
     * the other mixes up the values.
     */
    protected ShareInfo(Parcel in) {
        title = in.readString();
        body = in.readString();
        url = in.readString();
        imgurl = in.readString();
        wx_shareappid = in.readString();
        wx_shareapp_key = in.readString();
        qq_shareappid = in.readString();
        qq_shareapp_key = in.readString();
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(url);
        dest.writeString(imgurl);
        dest.writeString(wx_shareappid);
        dest.writeString(wx_shareapp_key);
        dest.writeString(qq_shareappid);
        dest.writeString(qq_shareapp_key);
    }
}
