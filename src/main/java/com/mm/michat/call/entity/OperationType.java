package com.mm.michat.call.entity;

/**
 * The buttons of the call screens' control panels, handed to OperationListener.onOperation.
 */
public enum OperationType {
    Accept,
    Reject,
    Hangup,
    Muted,
    LoudSpeaker,
    ChangeCamera,
    Beauty,
    SendGift,
    QuickReply,
    Packup
}
