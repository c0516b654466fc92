/*
 * Holds one address: the receiver, the phone, the street text, and the province, city and area
 * each as an id and a name. The same class also serves as a node of the local region tree, where
 * childAreaList holds the next level down and toString shows areaName to the picker. Being
 * Serializable, an entry is written together with its whole child list.
 */
package app.model.goods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收货地址；childAreaList 只用于本地省市区列表
 */
public class AddressEntity implements Serializable {
    public String id;
    public String receiver;
    public String mobile;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String areaId;
    public String areaName;
    public String address;
    /**
     * isFirst has a getter but no setter, so it is filled only by direct field access or by
     * deserialization.
     */
    public int isFirst;
    /**
     * Nothing here creates this list, so it may be null; callers must check it before iterating.
     */
    public ArrayList<AddressEntity> childAreaList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public ArrayList<AddressEntity> getChildAreaList() {
        return childAreaList;
    }

    /**
     * The region picker shows each item's toString(), so a region entry shows its name.
     */
    @Override
    public String toString() {
        // Returns null when areaName is unset, and for a full address it shows only the area, not
        // the street or receiver.
        return areaName;
    }
}
