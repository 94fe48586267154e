// Stand-in for the Tencent call SDK (not available here): what an incoming call carries.
package com.tencent.callsdk;

/**
 * The caller, the caller's custom parameter (its call option's customParam) and the time of the
 * call in milliseconds.
 */
public class ILVIncomingNotification {

    private final String sponsorId;
    private final String userInfo;
    private final long timeStamp;

    ILVIncomingNotification(String sponsorId, String userInfo, long timeStamp) {
        this.sponsorId = sponsorId;
        this.userInfo = userInfo;
        this.timeStamp = timeStamp;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
