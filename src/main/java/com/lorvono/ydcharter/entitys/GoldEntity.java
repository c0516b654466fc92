/*
 * Serializable record for one account history entry, also used as the container for a page of such
 * entries through accountHistoryList and page. The amounts and the balance are kept as Strings, so
 * any arithmetic on them needs parsing first. The class has only fields and accessors.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 我的金币
 */

public class GoldEntity implements Serializable {
    /**
     * Nested entries of the same type; it stays null until set, since there is no initializer.
     */
    public List<GoldEntity> accountHistoryList;
    /**
     * A primitive long, so an entry without an id reads 0 rather than null, unlike the String
     * userId.
     */
    public long id;
    public String userId;
    public String createTime;
    public String description;
    /**
     * trxAmount, vmAmount, balance and cashAmount are all Strings, so they keep whatever
     * formatting the source gave them and must be parsed before they are compared or summed.
     */
    public String trxAmount;
    public String vmAmount;
    public String balance;
    public String cashAmount;
    public String actHistoryType;
    public String outTradeNo;
    public String requestId;
    public String  awardType; // 奖励类型（DAY，WEEK,MONTH）
    /**
     * Paging data for the list in accountHistoryList. PageEntity must itself be Serializable for
     * this object to serialize with a non-null page; otherwise writing it throws
     * NotSerializableException.
     */
    public PageEntity page;

    public List<GoldEntity> getAccountHistoryList() {
        return accountHistoryList;
    }

    public String getActHistoryType() {
        return actHistoryType;
    }

    public String getAwardType() {
        return awardType;
    }

    public String getBalance() {
        return balance;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public PageEntity getPage() {
        return page;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTrxAmount() {
        return trxAmount;
    }

    public String getUserId() {
        return userId;
    }

    public String getVmAmount() {
        return vmAmount;
    }

    public void setAccountHistoryList(List<GoldEntity> accountHistoryList) {
        this.accountHistoryList = accountHistoryList;
    }

    public void setActHistoryType(String actHistoryType) {
        this.actHistoryType = actHistoryType;
    }

    public void setAwardType(String awardType) {
        this.awardType = awardType;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTrxAmount(String trxAmount) {
        this.trxAmount = trxAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVmAmount(String vmAmount) {
        this.vmAmount = vmAmount;
    }
}
