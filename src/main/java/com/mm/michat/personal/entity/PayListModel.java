package com.mm.michat.personal.entity;

import java.util.List;

/**
 * PAY_LIST result: the recharge products, the banner page (mainadurl, adheight in dp), the coin
 * balance and the pay-page note (moneydesc).
 */
public class PayListModel {

    public List<PayProductsInfo> products;

    public String mainadurl;

    public String adheight;

    public String money;

    public String moneydesc;
}
