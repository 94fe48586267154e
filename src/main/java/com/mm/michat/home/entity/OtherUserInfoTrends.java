package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A trend tile of a user's profile: trend id, image, the cover shown while it is locked, and the
 * lock flag ("Y" locked).
 */
public class OtherUserInfoTrends {
    @SerializedName("trendid")
    public String trendid;
    @SerializedName("url")
    public String url;
    @SerializedName("converurl")
    public String converurl;
    @SerializedName("islock")
    public String islock;
}
