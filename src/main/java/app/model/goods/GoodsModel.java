/*
 * Serializable holder for one goods model entry: every field is public and also has a plain getter
 * and setter, with no checks or conversions in either. OrderPresenter reads getId from the entry
 * picked out of a ShopEntity model list and sends it as the goodsModel request value when an order
 * is submitted.
 */
package app.model.goods;

import java.io.Serializable;

public class GoodsModel implements Serializable{
    /**
     * Read by OrderPresenter.submitOrder and sent as the goodsModel request value.
     */
    public String id;
    public String goodsId;
    public String goodsName;
    /**
     * Prices are kept as strings, so any numeric parsing or formatting is left to callers.
     */
    public String price;
    /**
     * An int rather than a boolean; nothing in this class limits which values it may hold.
     */
    public int isPromotion;
    public String promotionPrice;
    public String type;
    public String endTimeStr;
    public String expand;
    public String describe;

    public String getDescribe() {
        return describe;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getExpand() {
        return expand;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getId() {
        return id;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public String getPrice() {
        return price;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getType() {
        return type;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setType(String type) {
        this.type = type;
    }
}
