/*
 * Carries the parameters for a WeChat Pay request: partner id, prepay id, nonce, timestamp and
 * signature, all as strings with getters only.
 */
package com.lorvono.ydcharter.entitys;

/**
 * 微信支付参数
 */
public class WXPayEntity {
    public String partnerid;
    public String prepayid;
    public String noncestr;
    /**
     * The timestamp is a string, so it is passed on exactly as received.
     */
    public String timestamp;
    public String paySign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
