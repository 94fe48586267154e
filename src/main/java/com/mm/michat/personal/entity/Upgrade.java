package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An available app update (UPGRADE, and "upgrade" of the system parameters): its version name
 * (JSON "version"), what is new ("desc"), and the apk url.
 */
public class Upgrade implements Parcelable {
    @SerializedName("version")
    public String versionname;
    @SerializedName("desc")
    public String content;
    @SerializedName("url")
    public String url;

    public Upgrade() {
    }

    protected Upgrade(Parcel in) {
        versionname = in.readString();
        content = in.readString();
        url = in.readString();
    }

    public static final Creator<Upgrade> CREATOR = new Creator<Upgrade>() {
        @Override
        public Upgrade createFromParcel(Parcel in) {
            return new Upgrade(in);
        }

        @Override
        public Upgrade[] newArray(int size) {
            return new Upgrade[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionname);
        dest.writeString(content);
        dest.writeString(url);
    }
}
