package com.mm.michat.common.share.interfaces;

/**
 * Target of a share (ShareContent.shareType).
 */
public interface ShareType {
    /**
     * A WeChat chat.
     */
    int WECHAT = 1;
    /**
     * WeChat Moments (the friends' circle).
     */
    int WECHAT_FRIENDS = 2;
}
