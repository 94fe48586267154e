/*
 * Holds one user's profile, mapped from JSON keys through Gson's SerializedName and passed between
 * Android components as a Parcelable. Most strings start as "", while canvideo, canvoice, canxxoo
 * and married start as "1", and udid through pwd start as null. Gson keeps these defaults for keys
 * missing from the JSON because it builds the object through the no-argument constructor.
 * writeToParcel and the Parcel constructor move the long id and 47 strings in one fixed order, and
 * CREATOR is how Android turns a parcel back into an instance.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class PersonalInfo extends BaseModel implements Parcelable {

    /**
     * This is the only long field. It has no SerializedName, so Gson fills it only from a JSON key
     * named id, and in the parcel it sits between pwd and userid.
     */
    public long id;

    @SerializedName("userid")
    public String userid = "";
    @SerializedName("usersig")
    public String usersig = "";
    @SerializedName("usernum")
    public String usernum = "";
    @SerializedName("nickname")
    public String nickname = "";
    @SerializedName("birthday")
    public String birthday = "";
    @SerializedName("memotext")
    public String memoText = "";
    @SerializedName("memosound")
    public String memoSound = "";
    @SerializedName("age")
    public String age = "";
    @SerializedName("area")
    public String area = "";
    @SerializedName("interest")
    public String interest = "";
    @SerializedName("work")
    public String work = "";
    @SerializedName("height")
    public String height = "";
    @SerializedName("wc")
    public String wc = "";
    @SerializedName("headpho")
    public String headpho = "";
    @SerializedName("midleheadpho")
    public String midleheadpho = "";
    @SerializedName("smallheadpho")
    public String smallheadpho = "";
    @SerializedName("videourl")
    public String videourl = "";
    @SerializedName("verify")
    public String verify = "";
    @SerializedName("checkheadpho")
    public String checkHeadpho = "";
    @SerializedName("checkvideourl")
    public String checkvideourl = "";
    /**
     * The default is "1", not "", so a profile built by either public constructor, or parsed from
     * JSON that lacks this key, reads "1". The same holds for canvoice, canxxoo and married.
     */
    @SerializedName("canvideo")
    public String canvideo = "1";
    @SerializedName("canvoice")
    public String canvoice = "1";
    @SerializedName("canxxoo")
    public String canxxoo = "1";
    @SerializedName("married")
    public String married = "1";
    @SerializedName("videoprice")
    public String videoprice = "";
    @SerializedName("soundprice")
    public String soundprice = "";
    @SerializedName("assess")
    public String assess = "";
    @SerializedName("plutevalue")
    public String plutevalue = "";
    @SerializedName("charmvalue")
    public String charmvalue = "";// 魅力值
    @SerializedName("minsoundprice")
    public String minsoundprice = "";// 声音图片聊天最小金币数
    @SerializedName("maxsoundprice")
    public String maxsoundprice = "";// 声音图片聊天最大金币数
    @SerializedName("minvideoprice")
    public String minvideoprice = "";// 视频聊天最小金币数
    @SerializedName("maxvideoprice")
    public String maxvideoprice = "";// 视频聊天最大金币数
    @SerializedName("pricedesc")
    public String pricedesc = "";
    @SerializedName("memomemotime")
    public String memomemotime = "";// 声音备忘签名时常
    @SerializedName("rechargemoney")
    public String rechargemoney = "";
    @SerializedName("rechargemoneydesc")
    public String rechargemoneydesc = "";
    @SerializedName("earnedmoney")
    public String earnedmoney = "";
    @SerializedName("earnedmoneydesc")
    public String earnedmoneydesc = "";
    @SerializedName("bind_qq_nickname")
    public String bind_qq_nickname = "";
    @SerializedName("bind_wx_nickname")
    public String bind_wx_nickname = "";
    /**
     * From here to pwd the fields have no initializer, so they stay null unless the JSON or a
     * parcel supplies them.
     */
    @SerializedName("udid")
    public String udid;
    @SerializedName("sex")
    public String sex;
    @SerializedName("imei")
    public String imei;
    @SerializedName("mac")
    public String mac;
    @SerializedName("imsi")
    public String imsi;
    @SerializedName("pwd")
    public String pwd;

    public PersonalInfo() {
    }

    /**
     * Sets only the avatar, nickname and memo text; every other field keeps its initializer, for
     * example canvideo "1" and udid null.
     */
    public PersonalInfo(String headpho, String nickname, String memoText) {
        this.headpho = headpho;
        this.nickname = nickname;
        this.memoText = memoText;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving, adding or removing one
     * read without the matching write shifts every later field. Every field that writeToParcel
     * writes is read back here.
     */
    protected PersonalInfo(Parcel in) {
        udid = in.readString();
        sex = in.readString();
        imei = in.readString();
        mac = in.readString();
        imsi = in.readString();
        pwd = in.readString();
        // id is read with readLong because writeToParcel writes it with writeLong in this slot.
        // Reading a string here would misread it and every value after it.
        id = in.readLong();
        userid = in.readString();
        usersig = in.readString();
        usernum = in.readString();
        nickname = in.readString();
        birthday = in.readString();
        memoText = in.readString();
        memoSound = in.readString();
        age = in.readString();
        area = in.readString();
        interest = in.readString();
        work = in.readString();
        height = in.readString();
        wc = in.readString();
        headpho = in.readString();
        smallheadpho = in.readString();
        videourl = in.readString();
        verify = in.readString();
        checkHeadpho = in.readString();
        checkvideourl = in.readString();
        canvideo = in.readString();
        canvoice = in.readString();
        videoprice = in.readString();
        soundprice = in.readString();
        assess = in.readString();
        plutevalue = in.readString();
        charmvalue = in.readString();
        minsoundprice = in.readString();
        maxsoundprice = in.readString();
        minvideoprice = in.readString();
        maxvideoprice = in.readString();
        pricedesc = in.readString();
        memomemotime = in.readString();
        rechargemoney = in.readString();
        rechargemoneydesc = in.readString();
        // midleheadpho is read here, after rechargemoneydesc rather than beside headpho, because
        // that is its slot in writeToParcel. The parcel order, not the declaration order, is what
        // must match.
        midleheadpho = in.readString();
        canxxoo = in.readString();
        married = in.readString();
        earnedmoney = in.readString();
        earnedmoneydesc = in.readString();
        bind_qq_nickname = in.readString();
        bind_wx_nickname = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel delegates
     * to the Parcel constructor, and newArray allocates an array of nulls.
     */
    public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel in) {
            return new PersonalInfo(in);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };

    /**
     * Returns 0 because the parcel holds no file descriptors, only one long and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString and readString carry null as null, so an instance with null in udid comes back
     * with null there, not "". The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(udid);
        dest.writeString(sex);
        dest.writeString(imei);
        dest.writeString(mac);
        dest.writeString(imsi);
        dest.writeString(pwd);
        dest.writeLong(id);
        dest.writeString(userid);
        dest.writeString(usersig);
        dest.writeString(usernum);
        dest.writeString(nickname);
        dest.writeString(birthday);
        dest.writeString(memoText);
        dest.writeString(memoSound);
        dest.writeString(age);
        dest.writeString(area);
        dest.writeString(interest);
        dest.writeString(work);
        dest.writeString(height);
        dest.writeString(wc);
        dest.writeString(headpho);
        dest.writeString(smallheadpho);
        dest.writeString(videourl);
        dest.writeString(verify);
        dest.writeString(checkHeadpho);
        dest.writeString(checkvideourl);
        dest.writeString(canvideo);
        dest.writeString(canvoice);
        dest.writeString(videoprice);
        dest.writeString(soundprice);
        dest.writeString(assess);
        dest.writeString(plutevalue);
        dest.writeString(charmvalue);
        dest.writeString(minsoundprice);
        dest.writeString(maxsoundprice);
        dest.writeString(minvideoprice);
        dest.writeString(maxvideoprice);
        dest.writeString(pricedesc);
        dest.writeString(memomemotime);
        dest.writeString(rechargemoney);
        dest.writeString(rechargemoneydesc);
        dest.writeString(midleheadpho);
        dest.writeString(canxxoo);
        dest.writeString(married);
        dest.writeString(earnedmoney);
        dest.writeString(earnedmoneydesc);
        dest.writeString(bind_qq_nickname);
        dest.writeString(bind_wx_nickname);
    }
}
