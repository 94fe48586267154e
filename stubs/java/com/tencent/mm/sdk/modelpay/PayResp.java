// Stand-in for the WeChat open SDK (not available here): WeChat Pay's answer; errCode 0 is paid,
// -2 cancelled by the user, anything else failed.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The answer to a PayReq, with the order's prepay id.
 */
public class PayResp extends BaseResp {

    public String prepayId;

    @Override
    public int getType() {
        return PayReq.TYPE;
    }
}
