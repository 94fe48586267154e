package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A gift a user received: gift id, name, image and how many.
 */
public class OtherUserInfoGifts {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("num")
    public String num;
}
