// Stand-in for the Tencent IM SDK (not available here): an image element.
package com.tencent;

/**
 * Holds the image file path or url as the sender gave it; there is no upload service here.
 */
public class TIMImageElem extends TIMElem {
    private String path = "";

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
