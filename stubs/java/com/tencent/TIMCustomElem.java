// Stand-in for the Tencent IM SDK (not available here): an element with the app's own bytes.
package com.tencent;

/**
 * Carries the app's payload (data) and an optional extension tag (ext), both as given.
 */
public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];
    private byte[] ext = new byte[0];

    public TIMCustomElem() {
        type = TIMElemType.Custom;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public byte[] getExt() {
        return ext;
    }
}
