// Stand-in for the Tencent IM SDK (not available here): kinds of conversation.
package com.tencent;

/**
 * C2C is a chat with one user, Group a group chat, System the IM's own notices.
 */
public enum TIMConversationType {
    C2C,
    Group,
    System
}
