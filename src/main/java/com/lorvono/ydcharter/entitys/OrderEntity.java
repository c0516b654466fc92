/*
 * Serializable holder for an order with its goods details and several status strings. The same
 * type also carries a page of nested orders in trxOrderList together with its PageEntity, so one
 * shape serves both a single order and a paged list.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 订单
 */
public class OrderEntity implements Serializable {
    /**
     * Because the class is Serializable, every object held in its fields, including the PageEntity
     * and the nested list entries, must also be Serializable, or writing fails at runtime.
     */
    public String requestId;
    public String id;
    public String type;
    public String amount;
    public String optionStatus;
    public String subjectId;
    public String trxStatus;
    public String assessStatus;
    public String goodsName;
    public String goodsLogo;
    public String goodsPrice;
    public String goodsRuleName;
    public String phone;
    public List<OrderEntity> trxOrderList;
    public PageEntity page;

    public String getRequestId() {
        return requestId;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getOptionStatus() {
        return optionStatus;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTrxStatus() {
        return trxStatus;
    }

    public String getAssessStatus() {
        return assessStatus;
    }

    /**
     * The only setter in the class; every other field is changed only through its public field.
     */
    public void setAssessStatus(String assessStatus) {
        this.assessStatus = assessStatus;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsLogo() {
        return goodsLogo;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsRuleName() {
        return goodsRuleName;
    }

    public String getPhone() {
        return phone;
    }

    public List<OrderEntity> getTrxOrderList() {
        return trxOrderList;
    }

    public PageEntity getPage() {
        return page;
    }
}
