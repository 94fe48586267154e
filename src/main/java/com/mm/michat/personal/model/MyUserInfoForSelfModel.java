package com.mm.michat.personal.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Offline copy of a raw response about the signed-in user (own photo list, own trends), keyed by
 * type = the request url it answers. Stored in the `MyUserInfoForSelfModel` table.
 */
public class MyUserInfoForSelfModel extends BaseModel {

    public String type;

    public String responsejson;
}
