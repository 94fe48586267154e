package com.mm.michat.login.entity;

/**
 * The QQ profile read after QQ sign-in: result code, nickname, gender ("男"/"女"), avatar and
 * city.
 */
public class QqUserInfo {

    public int ret;

    public String nickname;

    public String gender;

    public String figureurl_qq_2;

    public String city;
}
