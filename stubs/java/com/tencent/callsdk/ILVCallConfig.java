// Stand-in for the Tencent call SDK (not available here): settings of the call stand-in.
package com.tencent.callsdk;

/**
 * Call settings: the no-answer timeout and the automatic busy answer.
 */
public class ILVCallConfig {

    int timeOutSeconds = 60;
    boolean autoBusy;

    /**
     * Seconds a call may ring unanswered before it ends.
     */
    public ILVCallConfig setTimeOut(int seconds) {
        this.timeOutSeconds = seconds;
        return this;
    }

    /**
     * When true, a call coming in while another is going on is answered busy without telling the
     * incoming listeners.
     */
    public ILVCallConfig setAutoBusy(boolean autoBusy) {
        this.autoBusy = autoBusy;
        return this;
    }
}
