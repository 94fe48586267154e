// Stand-in for the Tencent IM SDK's qalsdk (not available here): the IM service's context.
package com.tencent.qalsdk.service;

import android.content.Context;

/**
 * context is the application context the IM was initialised with (set by TIMManager.init).
 */
public class QalService {
    public static Context context;
}
