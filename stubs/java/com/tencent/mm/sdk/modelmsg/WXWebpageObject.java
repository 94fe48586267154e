// Stand-in for the WeChat open SDK (not available here): a web page to share.
package com.tencent.mm.sdk.modelmsg;

/**
 * The address of a shared web page.
 */
public class WXWebpageObject {

    public String webpageUrl;
}
