/*
 * Carries one trends entry as read from JSON: string fields about the entry and its author, a
 * share object, and a list of picture or video items. It can also be passed through a Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and that
 * order differs from the declaration order. convertToOtherUserInfo is a separate path that copies
 * the author fields into a request parameter object and returns it as JSON.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.List;

public class TrendsModel implements Parcelable {


    @SerializedName("trendid")
    public String trendid;
    @SerializedName("userid")
    public String userid;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("smallheadpho")
    public String smallheadpho;
    @SerializedName("title")
    public String title;
    @SerializedName("unlocktick")
    public String unlocktick;
    @SerializedName("price")
    public String price;
    @SerializedName("evaluationok")
    public String evaluationok;
    @SerializedName("evaluationno")
    public String evaluationno;
    @SerializedName("islock")
    public String islock;
    @SerializedName("lockhint")
    public String lockhint;
    @SerializedName("isvideo")
    public String isvideo;
    @SerializedName("reason")
    public String reason;
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("viewmode")
    public String viewmode;
    @SerializedName("isfollow")
    public String isfollow;
    @SerializedName("is_up")
    public String is_up;
    @SerializedName("is_down")
    public String is_down;
    public String picturesJson;
    public String shareJson;

    @SerializedName("share")
    public ShareInfo share;

    @SerializedName("pictures")
    public List<PicturesBean> pictures;

    /**
     * Copies only userid, nickname, usernum, isfollow and smallheadpho into a new
     * OtherUserInfoReqParam and serializes it with a fresh Gson; any other fields of that object
     * keep their defaults. Null source fields stay null, and Gson leaves null fields out of its
     * output by default.
     */
    public String convertToOtherUserInfo(){
        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
        otherUserInfoReqParam.userid = this.userid;
        otherUserInfoReqParam.nickname = this.nickname;
        otherUserInfoReqParam.usernum = this.usernum;
        otherUserInfoReqParam.isfollow = this.isfollow;
        otherUserInfoReqParam.smallheadpho = this.smallheadpho;
        Gson gson = new Gson();
        return gson.toJson(otherUserInfoReqParam);
    }


    /**
     * One media item. isvideo is a string flag, and converurl is parceled alongside url.
     */
    public static class PicturesBean implements Parcelable {
        @SerializedName("url")
        public String url;
        @SerializedName("isvideo")
        public String isvideo;
        @SerializedName("converurl")
        public String converurl;

        public PicturesBean() {
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes url, converurl, isvideo, which is not the declaration order; the Parcel
         * constructor reads the same sequence.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeString(this.converurl);
            dest.writeString(this.isvideo);
        }

        protected PicturesBean(Parcel in) {
            this.url = in.readString();
            this.converurl = in.readString();
            this.isvideo = in.readString();
        }

        public static final Creator<PicturesBean> CREATOR = new Creator<PicturesBean>() {
            @Override
            public PicturesBean createFromParcel(Parcel source) {
                return new PicturesBean(source);
            }

            @Override
            public PicturesBean[] newArray(int size) {
                return new PicturesBean[size];
            }
        };
    }

    public TrendsModel() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * evaluationok and evaluationno are written right after title, ahead of unlocktick and price,
     * unlike the declarations. The Parcel constructor mirrors this exact order, so a new field
     * must go in at the same position in both.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.trendid);
        dest.writeString(this.userid);
        dest.writeString(this.usernum);
        dest.writeString(this.nickname);
        dest.writeString(this.smallheadpho);
        dest.writeString(this.title);
        dest.writeString(this.evaluationok);
        dest.writeString(this.evaluationno);
        dest.writeString(this.unlocktick);
        dest.writeString(this.price);
        dest.writeString(this.islock);
        dest.writeString(this.lockhint);
        dest.writeString(this.isvideo);
        dest.writeString(this.reason);
        dest.writeString(this.dateline);
        dest.writeString(this.viewmode);
        dest.writeString(this.isfollow);
        dest.writeString(this.is_up);
        dest.writeString(this.is_down);
        dest.writeString(this.picturesJson);
        dest.writeString(this.shareJson);
        // share goes through writeParcelable, which records null, so an entry without share info
        // still parcels.
        dest.writeParcelable(this.share, flags);
        dest.writeTypedList(this.pictures);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later string into the wrong field.
     */
    protected TrendsModel(Parcel in) {
        this.trendid = in.readString();
        this.userid = in.readString();
        this.usernum = in.readString();
        this.nickname = in.readString();
        this.smallheadpho = in.readString();
        this.title = in.readString();
        this.evaluationok = in.readString();
        this.evaluationno = in.readString();
        this.unlocktick = in.readString();
        this.price = in.readString();
        this.islock = in.readString();
        this.lockhint = in.readString();
        this.isvideo = in.readString();
        this.reason = in.readString();
        this.dateline = in.readString();
        this.viewmode = in.readString();
        this.isfollow = in.readString();
        this.is_up = in.readString();
        this.is_down = in.readString();
        this.picturesJson = in.readString();
        this.shareJson = in.readString();
        // The ShareInfo class loader lets readParcelable find that type's CREATOR.
        this.share = in.readParcelable(ShareInfo.class.getClassLoader());
        this.pictures = in.createTypedArrayList(PicturesBean.CREATOR);
    }

    /**
     * Android uses this CREATOR to rebuild TrendsModel instances and arrays from a Parcel.
     */
    public static final Creator<TrendsModel> CREATOR = new Creator<TrendsModel>() {
        @Override
        public TrendsModel createFromParcel(Parcel source) {
            return new TrendsModel(source);
        }

        @Override
        public TrendsModel[] newArray(int size) {
            return new TrendsModel[size];
        }
    };
}
