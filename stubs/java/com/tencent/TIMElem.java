// Stand-in for the Tencent IM SDK (not available here): one part of a message; the subclasses hold the content.
package com.tencent;

/**
 * Base of the message elements. The type is fixed by the subclass.
 */
public abstract class TIMElem {
    protected TIMElemType type;

    public TIMElemType getType() {
        return type;
    }
}
