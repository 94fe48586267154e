// Stand-in for the Tencent IM SDK (not available here): the unsent input kept on a conversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Elements of a draft. The conversation stamps the time (seconds) when the draft is set on it.
 */
public class TIMMessageDraft {
    private final List<TIMElem> elems = new ArrayList<>();
    long timestamp;

    public void addElem(TIMElem elem) {
        if (elem != null) {
            elems.add(elem);
        }
    }

    public List<TIMElem> getElems() {
        return new ArrayList<>(elems);
    }

    public long getTimestamp() {
        return timestamp;
    }
}
