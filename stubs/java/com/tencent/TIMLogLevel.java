// Stand-in for the Tencent IM SDK (not available here): how much the IM writes to the log.
package com.tencent;

/**
 * In order of detail; TIMManager logs a line when its level is at or below the set one.
 */
public enum TIMLogLevel {
    OFF,
    ERROR,
    WARN,
    INFO,
    DEBUG
}
