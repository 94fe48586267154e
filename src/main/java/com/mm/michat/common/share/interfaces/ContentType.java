package com.mm.michat.common.share.interfaces;

/**
 * Kind of shared content (ShareContent.contentType).
 */
public interface ContentType {
    /**
     * A web page link with title, text and image.
     */
    int WEBPAG = 1;
}
