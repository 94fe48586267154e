package com.mm.michat.chat.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Cached profile of another user: the raw JSON of the GET_OTHER_USER_INFO data, keyed by userid.
 * Stored in the `OtherUserModel` table through OtherUserModelAdapter.
 */
public class OtherUserModel extends BaseModel {

    public String userid;

    public String json;
}
