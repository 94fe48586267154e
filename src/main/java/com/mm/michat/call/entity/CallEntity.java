package com.mm.michat.call.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The call part of a custom IM message: the action code ("UserAction", 136 = call heartbeat) and
 * the call type (1 = audio, else video).
 */
public class CallEntity {

    @SerializedName("UserAction")
    public int userAction;

    @SerializedName("callType")
    public int callType;
}
