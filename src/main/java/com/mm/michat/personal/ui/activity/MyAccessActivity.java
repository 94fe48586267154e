package com.mm.michat.personal.ui.activity;

import java.util.List;

import unnamed.ChatUserItem;
import unnamed.ResultCallback;

/**
 * The users who visited my profile, latest first, with the time of their visit; a row opens the
 * visitor's profile. The rows are the block list's, without its remove button.
 */
public class MyAccessActivity extends DenialListActivity {

    @Override
    protected String getBarTitle() {
        return "访客";
    }

    @Override
    protected String getEmptyText() {
        return "还没有人来看过你";
    }

    @Override
    protected boolean canRevert() {
        return false;
    }

    @Override
    protected void loadUsers(ResultCallback<List<ChatUserItem>> callback) {
        listApi.getVisitors(callback);
    }
}
