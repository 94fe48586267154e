package com.mm.michat.login.entity;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat access-token answer: the token and the user's openid.
 */
public class WxOpenInfo {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("openid")
    public String openid;
}
