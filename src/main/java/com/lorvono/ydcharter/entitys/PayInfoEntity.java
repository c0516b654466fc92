/*
 * Read-only holder for payment parameters: an order-info string and a nested WXPayEntity held in
 * wxPayMap.
 */
package com.lorvono.ydcharter.entitys;

/**
 * 支付参数
 */
public class PayInfoEntity {
    public String aliPayOrderInfo;
    public WXPayEntity wxPayMap;

    public String getAliPayOrderInfo() {
        return aliPayOrderInfo;
    }

    public WXPayEntity getWxPayMap() {
        return wxPayMap;
    }
}
