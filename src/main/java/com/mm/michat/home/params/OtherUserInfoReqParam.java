/*
 * Holds another user's profile, both as the request body and as the parsed answer, and carries it
 * through a Parcel. Gson maps each field by its SerializedName key. The parcel constructor and
 * writeToParcel work as a matched pair: every value is written and read at the same position,
 * strings first, then the photo list, then the share info. Any field added to one of them must go
 * into the other at the same place, or every value read after that point shifts.
 */
package com.mm.michat.home.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.personal.model.PhotoModel;

import java.util.List;

/**
 * Another user's profile: the request of GET_OTHER_USER_INFO (userid or usernum, and the "Y" flags
 * asking for the friendliness, photo, trend, honor and gift headers) and, parsed from its data, the
 * answer: the profile fields, follow/black flags, friendliness with the signed-in user
 * (friendInfo), the first photos, trends and gifts with their counts, and the share info. The same
 * JSON is what OtherUserInfoCache stores by userid.
 */
public class OtherUserInfoReqParam implements Parcelable {

    /**
     * Plain String fields can be null both from JSON and after a parcel round trip, since
     * writeString and readString keep null.
     */
    @SerializedName("userid")
    public String userid;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("sex")
    public String sex;
    @SerializedName("age")
    public String age;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("area")
    public String area;
    @SerializedName("height")
    public String height;
    @SerializedName("wc")
    public String wc;
    @SerializedName("interest")
    public String interest;
    @SerializedName("work")
    public String work;
    @SerializedName("married")
    public String married;
    @SerializedName("canxxoo")
    public String canxxoo;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("midleheadpho")
    public String midleheadpho;
    @SerializedName("smallheadpho")
    public String smallheadpho;
    @SerializedName("videourl")
    public String videourl;
    @SerializedName("verify")
    public String verify;
    @SerializedName("memotext")
    public String memotext;
    /**
     * The Java name differs from the JSON key "memosound"; Gson uses the key.
     */
    @SerializedName("memosound")
    public String memoSound;
    @SerializedName("memomemotime")
    public String memomemotime;
    @SerializedName("plutevalue")
    public String plutevalue;
    @SerializedName("charmvalue")
    public String charmvalue;
    @SerializedName("assess")
    public String assess;
    @SerializedName("responseRate")
    public String responseRate;
    @SerializedName("videoprice")
    public String videoprice;
    @SerializedName("soundprice")
    public String soundprice;
    @SerializedName("pricedesc")
    public String pricedesc;
    /**
     * The values of these flags come from the server; nothing in this class checks them.
     */
    @SerializedName("isfollow")
    public String isfollow;
    @SerializedName("isblack")
    public String isblack;
    @SerializedName("friendtitle")
    public String friendtitle;
    @SerializedName("nexttitle")
    public String nexttitle;
    @SerializedName("nextvalue")
    public String nextvalue;
    @SerializedName("photoscount")
    public String photoscount;
    @SerializedName("trendscount")
    public String trendscount;
    @SerializedName("giftscount")
    public String giftscount;
    @SerializedName("getfriendly")
    public String getfriendly;
    @SerializedName("getphotoheader")
    public String getphotoheader;
    @SerializedName("gettrendheader")
    public String gettrendheader;
    @SerializedName("gethonorheader")
    public String gethonorheader;
    @SerializedName("getgiftheader")
    public String getgiftheader;

    /**
     * Gson parses this nested object and the lists below into their own types from the same
     * response.
     */
    @SerializedName("friendInfo")
    public FriendInfo friendInfo;
    /**
     * The only list that survives a parcel round trip, through PhotoModel's own Parcelable code.
     */
    @SerializedName("photosList")
    public List<PhotoModel> photosList;
    @SerializedName("trendsList")
    public List<OtherUserInfoTrends> trendsList;
    @SerializedName("giftsList")
    public List<OtherUserInfoGifts> giftsList;
    /**
     * Passed through the parcel as a Parcelable of its own.
     */
    @SerializedName("share")
    public ShareInfo share;

    /**
     * Gson can build an instance through this no-argument constructor and then set the fields;
     * request callers fill the fields the same way.
     */
    public OtherUserInfoReqParam() {
    }

    /**
     * Reads what writeToParcel writes, in the same order. friendInfo, trendsList and giftsList are
     * not carried through a parcel and come back null.
     */
    protected OtherUserInfoReqParam(Parcel in) {
        // Order here must match writeToParcel exactly: userid first, share last.
        userid = in.readString();
        usernum = in.readString();
        nickname = in.readString();
        sex = in.readString();
        age = in.readString();
        birthday = in.readString();
        area = in.readString();
        height = in.readString();
        wc = in.readString();
        interest = in.readString();
        work = in.readString();
        married = in.readString();
        canxxoo = in.readString();
        headpho = in.readString();
        midleheadpho = in.readString();
        smallheadpho = in.readString();
        videourl = in.readString();
        verify = in.readString();
        memotext = in.readString();
        memoSound = in.readString();
        memomemotime = in.readString();
        plutevalue = in.readString();
        charmvalue = in.readString();
        assess = in.readString();
        responseRate = in.readString();
        videoprice = in.readString();
        soundprice = in.readString();
        pricedesc = in.readString();
        isfollow = in.readString();
        isblack = in.readString();
        friendtitle = in.readString();
        nexttitle = in.readString();
        nextvalue = in.readString();
        photoscount = in.readString();
        trendscount = in.readString();
        giftscount = in.readString();
        getfriendly = in.readString();
        getphotoheader = in.readString();
        gettrendheader = in.readString();
        gethonorheader = in.readString();
        getgiftheader = in.readString();
        // Pairs with writeTypedList at 627; a null list is read back as null.
        photosList = in.createTypedArrayList(PhotoModel.CREATOR);
        // ShareInfo's class loader is passed so the app class can be found while unmarshalling; a
        // null share is read back as null.
        share = in.readParcelable(ShareInfo.class.getClassLoader());
    }

    /**
     * The Parcelable contract needs this static CREATOR to rebuild instances and arrays from a
     * parcel.
     */
    public static final Creator<OtherUserInfoReqParam> CREATOR = new Creator<OtherUserInfoReqParam>() {
        @Override
        public OtherUserInfoReqParam createFromParcel(Parcel in) {
            return new OtherUserInfoReqParam(in);
        }

        @Override
        public OtherUserInfoReqParam[] newArray(int size) {
            return new OtherUserInfoReqParam[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 marks that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString here pairs with the readString at the same position in the constructor.
        dest.writeString(userid);
        dest.writeString(usernum);
        dest.writeString(nickname);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(birthday);
        dest.writeString(area);
        dest.writeString(height);
        dest.writeString(wc);
        dest.writeString(interest);
        dest.writeString(work);
        dest.writeString(married);
        dest.writeString(canxxoo);
        dest.writeString(headpho);
        dest.writeString(midleheadpho);
        dest.writeString(smallheadpho);
        dest.writeString(videourl);
        dest.writeString(verify);
        dest.writeString(memotext);
        dest.writeString(memoSound);
        dest.writeString(memomemotime);
        dest.writeString(plutevalue);
        dest.writeString(charmvalue);
        dest.writeString(assess);
        dest.writeString(responseRate);
        dest.writeString(videoprice);
        dest.writeString(soundprice);
        dest.writeString(pricedesc);
        dest.writeString(isfollow);
        dest.writeString(isblack);
        dest.writeString(friendtitle);
        dest.writeString(nexttitle);
        dest.writeString(nextvalue);
        dest.writeString(photoscount);
        dest.writeString(trendscount);
        dest.writeString(giftscount);
        dest.writeString(getfriendly);
        dest.writeString(getphotoheader);
        dest.writeString(gettrendheader);
        dest.writeString(gethonorheader);
        dest.writeString(getgiftheader);
        // Each PhotoModel is written through its own writeToParcel.
        dest.writeTypedList(photosList);
        // Writes the class name with the object, which readParcelable needs to pick the class.
        dest.writeParcelable(share, flags);
    }
}
