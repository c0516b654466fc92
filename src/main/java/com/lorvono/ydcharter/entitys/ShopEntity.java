/*
 * Serializable holder that covers a goods item, a review, and paged lists of both: product fields,
 * review fields, nested goods and review lists with a PageEntity, and a map of counts. Nested
 * fields reuse ShopEntity, so one response can hold an item together with its related lists.
 * selectModel is the only field with a setter.
 */
package com.lorvono.ydcharter.entitys;

import app.model.goods.GoodsModel;
import app.model.goods.ImageEntity;
import app.model.goods.PostageEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 商品、商品列表与评价
 */
public class ShopEntity implements Serializable {
    /**
     * Because the class is Serializable, GoodsModel, ImageEntity, PostageEntity and every other
     * object held in these fields must also be Serializable for writing to succeed.
     */
    public String id;
    public String type;
    public String name;
    public String title;
    public String logo;
    public String price;
    public String labelPrice;
    public String describe;
    public String content;
    public String studyNum;
    public List<String> tagList;
    public List<String> labelList;
    public List<ImageEntity> imageList;
    public List<GoodsModel> modelList;
    /**
     * Starts at 0 and nothing here checks its range. If it is used as an index into modelList, it
     * must stay below that list's size.
     */
    public int selectModel;
    public Map<String, PostageEntity> postageMap;
    public List<ShopEntity> discountList;
    public String phone;
    public String expressName;
    public String praise;
    public int assessNum;
    public String username;
    public String avatar;
    public String examSchoolName;
    /**
     * mark is the only float and assessNum the only int count; praise and studyNum stay Strings.
     */
    public float mark;
    public String createTime;
    public ShopEntity goods;
    public List<ShopEntity> goodsList;
    public List<ShopEntity> trxOrderAssessList;
    /**
     * The values are boxed Integers. get on a missing key returns null, and unboxing that into an
     * int throws NullPointerException.
     */
    public Map<String, Integer> countMap;
    public PageEntity page;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public String getLabelPrice() {
        return labelPrice;
    }

    public String getDescribe() {
        return describe;
    }

    public String getContent() {
        return content;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public List<ImageEntity> getImageList() {
        return imageList;
    }

    public List<GoodsModel> getModelList() {
        return modelList;
    }

    public int getSelectModel() {
        return selectModel;
    }

    public void setSelectModel(int selectModel) {
        this.selectModel = selectModel;
    }

    public Map<String, PostageEntity> getPostageMap() {
        return postageMap;
    }

    public List<ShopEntity> getDiscountList() {
        return discountList;
    }

    public String getPhone() {
        return phone;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getPraise() {
        return praise;
    }

    public int getAssessNum() {
        return assessNum;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getExamSchoolName() {
        return examSchoolName;
    }

    public float getMark() {
        return mark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ShopEntity getGoods() {
        return goods;
    }

    public List<ShopEntity> getGoodsList() {
        return goodsList;
    }

    public List<ShopEntity> getTrxOrderAssessList() {
        return trxOrderAssessList;
    }

    public Map<String, Integer> getCountMap() {
        return countMap;
    }

    public PageEntity getPage() {
        return page;
    }
}
