// Stand-in for the WeChat open SDK (not available here): the content of a shared message.
package com.tencent.mm.sdk.modelmsg;

/**
 * Title, description and the shared object (a web page).
 */
public class WXMediaMessage {

    public String title;
    public String description;
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
