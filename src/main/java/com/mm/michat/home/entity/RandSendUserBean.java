/*
 * Carries the list of users to greet and the suggested greeting from the random-users result to
 * the greeting screen. Gson fills the fields from JSON. Parcelable lets the whole bean pass
 * between screens: the outer bean writes its list through each RandSendUser's own writeToParcel
 * and reads it back through RandSendUser.CREATOR.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * FETCH_RANDOM_USERS result handed to the greeting screen: the users to greet and the suggested
 * greeting (willmsg).
 */
public class RandSendUserBean implements Parcelable {

    /**
     * Without SerializedName, Gson matches the JSON key "data" to the field name.
     */
    public List<RandSendUser> data;

    public String willmsg;

    public RandSendUserBean() {
    }

    protected RandSendUserBean(Parcel in) {
        // Reads in the same order writeToParcel writes: the list first, then the greeting.
        data = in.createTypedArrayList(RandSendUser.CREATOR);
        willmsg = in.readString();
    }

    public static final Creator<RandSendUserBean> CREATOR = new Creator<RandSendUserBean>() {
        @Override
        public RandSendUserBean createFromParcel(Parcel in) {
            return new RandSendUserBean(in);
        }

        @Override
        public RandSendUserBean[] newArray(int size) {
            return new RandSendUserBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list, and createTypedArrayList gives null back for it.
        dest.writeTypedList(data);
        dest.writeString(willmsg);
    }

    /**
     * One user to greet.
     */
    public static class RandSendUser implements Parcelable {
        @SerializedName("userid")
        public String userid;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("smallheadpho")
        public String smallheadpho;

        public RandSendUser() {
        }

        /**
         * The three strings are read back in the order they are written at 347–349; that order
         * must match.
         */
        protected RandSendUser(Parcel in) {
            userid = in.readString();
            nickname = in.readString();
            smallheadpho = in.readString();
        }

        /**
         * Android needs this static CREATOR to rebuild users from a parcel, including inside the
         * outer typed list.
         */
        public static final Creator<RandSendUser> CREATOR = new Creator<RandSendUser>() {
            @Override
            public RandSendUser createFromParcel(Parcel in) {
                return new RandSendUser(in);
            }

            @Override
            public RandSendUser[] newArray(int size) {
                return new RandSendUser[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userid);
            dest.writeString(nickname);
            dest.writeString(smallheadpho);
        }
    }
}
