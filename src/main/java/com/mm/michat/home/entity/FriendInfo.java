package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The friendliness between the signed-in user and another one (GET_FRIEND_INFO, and "friendInfo"
 * of GET_OTHER_USER_INFO): both sides' titles, next titles and friendliness, the other side's
 * avatar, whether the friendship is hidden ("1") or pinned, and the kicking value.
 */
public class FriendInfo {
    @SerializedName("friendtitle")
    public String friendtitle;
    @SerializedName("nexttitle")
    public String nexttitle;
    @SerializedName("otherfriendtitle")
    public String otherfriendtitle;
    @SerializedName("othernexttitle")
    public String othernexttitle;
    @SerializedName("otherfriendly")
    public String otherfriendly;
    @SerializedName("othersmallheadpho")
    public String othersmallheadpho;
    @SerializedName("friendhide")
    public String friendhide;
    @SerializedName("istop")
    public String istop;
    @SerializedName("kickingvalue")
    public String kickingvalue;
}
