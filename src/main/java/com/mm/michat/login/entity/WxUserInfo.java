package com.mm.michat.login.entity;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat user info: nickname, sex (1 male, 2 female, 0 unknown), city and avatar url.
 */
public class WxUserInfo {

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("sex")
    public int sex;

    @SerializedName("city")
    public String city;

    @SerializedName("headimgurl")
    public String headimgurl;
}
