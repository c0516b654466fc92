/*
 * Screen for entering or editing a delivery address: receiver name, an 11-digit mobile number, a
 * province-city-area region from a three-level picker, and a street address. initView reads the
 * launch mode from the intent's "type" extra, and in "change" mode fills the fields and the region
 * ids and names from the passed AddressEntity. Tapping the region builds linked picker lists from
 * the application's province tree, and the picker callback writes the chosen ids and names into
 * shared fields. Save checks the input and calls the presenter; onSaveResult then either returns
 * RESULT_OK or, in "add" mode, sends the new address and the goods info on to the order screen.
 */
package com.lorvono.ydcharter.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.ShopEntity;

import app.model.contract.AddressPresenter;
import app.model.contract.AddressView;
import app.model.goods.AddressEntity;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：填写地址
 */

public class AddChangeAddressActivity extends BaseActivity<AddressPresenter> implements AddressView.View {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.user_name)
    public EditText userName;

    @BindView(R.id.user_phone)
    public EditText userPhone;

    @BindView(R.id.city_text)
    public TextView cityText;

    @BindView(R.id.address_edit)
    public EditText addressEdit;

    @BindView(R.id.save_use)
    public TextView saveUse;

    public AddressPresenter presenter;

    /**
     * Loaded from MyApplication on the first region tap. Each province's child list holds its
     * cities, and each city's child list holds its areas.
     */
    public List<AddressEntity> provinceList;//省数据

    /**
     * Position-aligned with provinceList: entry i is the city list of province i, as setPicker
     * expects for linked wheels.
     */
    public List<List<AddressEntity>> cityList = new ArrayList<>();//市数据

    /**
     * Entry [i][j] is the area list of city j in province i; it may be null for a city with no
     * areas.
     */
    public List<List<List<AddressEntity>>> areaList = new ArrayList<>();//区数据

    public OptionsPickerView pickerView;//地址选择控件

    /**
     * Positions found by selectInitialPosition and used only to preselect the picker in change
     * mode.
     */
    public int provinceIndex;//省下标

    public int cityIndex;//市下标

    public int areaIndex;//区下标

    /**
     * Region ids come from the passed entity or from the picker callback. Only cityId and areaId
     * are sent to saveAddress, and areaId becomes "" when the chosen city has no areas.
     */
    public String provinceId;//省id

    public String cityId;//市id

    public String areaId;//区id

    public String provinceName;//省名称

    public String cityName;//市名称

    public String areaName;//区名称

    public String actionType;//哪个界面进入 ，change表示地址列表进入修改地址，add表示商品订单填写订单界面进入

    public AddressEntity addressEntity;//收货地址

    public ShopEntity commodityEntity;//商品信息

    /**
     * The launching intent must carry extras, because the bundle is used without a null check and
     * a missing bundle throws NullPointerException.
     */
    @Override
    public void initView() {
        title.setText("填写地址");
        Bundle bundle = getIntent().getExtras();
        actionType = bundle.getString("type");
        if ("change".equals(actionType)) {
            //修改地址
            addressEntity = (AddressEntity) bundle.getSerializable("addressEntity");
            if (addressEntity != null) {
                provinceId = addressEntity.getProvinceId();
                cityId = addressEntity.getCityId();
                areaId = addressEntity.getAreaId();
                // Names go through StringUtils.nullToEmpty before being joined into the region
                // label. Ids are stored as given.
                provinceName = StringUtils.nullToEmpty(addressEntity.getProvinceName());
                cityName = StringUtils.nullToEmpty(addressEntity.getCityName());
                areaName = StringUtils.nullToEmpty(addressEntity.getAreaName());
                userName.setText(StringUtils.nullToEmpty(addressEntity.getReceiver()));
                userPhone.setText(StringUtils.nullToEmpty(addressEntity.getMobile()));
                // With no area the label is "A-B", otherwise "A-B-C". The picker callback writes
                // the same format.
                if (TextUtils.isEmpty(addressEntity.getAreaName())) {
                    cityText.setText(provinceName + "-" + cityName);
                } else {
                    cityText.setText(provinceName + "-" + cityName + "-" + areaName);
                }
                addressEdit.setText(addressEntity.getAddress());
            }
        } else if ("add".equals(actionType)) {
            //添加地址
            commodityEntity = (ShopEntity) bundle.getSerializable("commodityEntity");
        }
    }

    /**
     * The activity is the listener for back, region and save, and onClick tells them apart by view
     * id.
     */
    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        cityText.setOnClickListener(this);
        saveUse.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    /**
     * Creates the presenter, attaches this activity as its view and keeps it in the field that
     * onClick uses for saving.
     */
    @Override
    public AddressPresenter getPresenter() {
        presenter = new AddressPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                //左边返回键
                finish();
                break;
            case R.id.city_text:
                //弹出地址选择器
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);   //强制隐藏键盘
                // The province tree is fetched only while it is not yet loaded. If the application
                // has none either, the tap does nothing.
                if (provinceList == null || provinceList.size() <= 0) {
                    provinceList = MyApplication.getInstance().getAddressList();
                    if (provinceList == null || provinceList.size() <= 0) {
                        return;
                    }
                }
                showAddressPicker();
                break;
            case R.id.save_use:
                //保存使用
                String name = userName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请填写收货人姓名");
                    return;
                }
                String phone = userPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请填写收货人手机号");
                    return;
                }
                if (phone.length() != 11) {
                    showToast("手机号为11位,请输入正确的手机号");
                    return;
                }
                // The region is checked through the label, which stays empty until initView fills
                // it or the picker confirms a choice.
                if (TextUtils.isEmpty(cityText.getText().toString())) {
                    showToast("请选择您所在的省市县");
                    return;
                }
                String addressStr = addressEdit.getText().toString();
                if (TextUtils.isEmpty(addressStr)) {
                    showToast("请填写收货人详细地址");
                    return;
                }
                // Change mode sends the existing address id and other modes send an empty id. The
                // province id is not passed, only the city and area ids.
                if ("change".equals(actionType)) {
                    presenter.saveAddress(userId, addressEntity.getId(), cityId, areaId, name, phone, addressStr);
                } else {
                    presenter.saveAddress(userId, "", cityId, areaId, name, phone, addressStr);
                }
                break;
        }
    }

    /**
     * 显示省市区选择器
     */
    private void showAddressPicker() {
        // Builds the second and third wheel levels by position. If province i has cities c0 and
        // c1, cityList gets [c0, c1] and areaList gets [areas of c0, areas of c1].
        for (int i = 0; i < provinceList.size(); i++) {
            AddressEntity addressEntity = provinceList.get(i);
            List<AddressEntity> cityChildList = addressEntity.getChildAreaList();
            List<List<AddressEntity>> areaEntityList = new ArrayList<>();
            for (AddressEntity entity : cityChildList) {
                ArrayList<AddressEntity> areaChildList = entity.getChildAreaList();
                areaEntityList.add(areaChildList);
            }
            cityList.add(cityChildList);
            areaList.add(areaEntityList);
        }
        //条件选择器初始化
        pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            AddressEntity provinceEntity = provinceList.get(options1);
            provinceId = provinceEntity.getId();
            provinceName = provinceEntity.getAreaName();

            List<AddressEntity> cityChildList = provinceEntity.getChildAreaList();
            AddressEntity cityEntity = cityChildList.get(options2);
            cityId = cityEntity.getId();
            cityName = cityEntity.getAreaName();

            ArrayList<AddressEntity> areaChildList = cityEntity.getChildAreaList();
            // A city without areas sets both area fields to "", so the label falls back to two
            // parts and saveAddress gets an empty areaId.
            if (areaChildList != null && areaChildList.size() > 0) {
                areaId = areaChildList.get(options3).getId();
                areaName = areaChildList.get(options3).getAreaName();
            } else {
                areaId = "";
                areaName = "";
            }
            if (TextUtils.isEmpty(areaName)) {
                cityText.setText(provinceName + "-" + cityName);
            } else {
                cityText.setText(provinceName + "-" + cityName + "-" + areaName);
            }
        }).setTitleText("所在地区")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.DKGRAY)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.YELLOW)
                .setSubmitColor(Color.YELLOW)
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setOutSideColor(0x00FFFFFF)
                .build();
        // The three lists must stay aligned by position, or the city and area wheels show children
        // of the wrong parent.
        pickerView.setPicker(provinceList, cityList, areaList);
        // Only change mode preselects the stored region. The search starts at province level and
        // goes down.
        if ("change".equals(actionType)) {
            //设置地址的显示
            selectInitialPosition(1, provinceList);
        }
        pickerView.show();
    }

    /**
     * 设置地址的显示
     */
    public void selectInitialPosition(int type, List<AddressEntity> addressList) {
        // Searches one level at a time: type 1 matches provinceId and recurses with 2 into that
        // province's cities, and type 2 matches cityId and recurses with 3 into its areas. The
        // picker is preselected only at the deepest level reached. For example, a province at 2
        // and a city at 0 with areaId at 4 gives setSelectOptions(2, 0, 4), and a city with no
        // areas gives (2, 0). If an id is not found, the loop ends and the builder's defaults
        // stay.
        for (int i = 0; i < addressList.size(); i++) {
            AddressEntity addressEntity = addressList.get(i);
            if (type == 1) {
                if (addressEntity.getId().equals(provinceId)) {
                    provinceIndex = i;
                    selectInitialPosition(2, addressEntity.getChildAreaList());
                    break;
                }
            } else if (type == 2) {
                if (addressEntity.getId().equals(cityId)) {
                    cityIndex = i;
                    ArrayList<AddressEntity> areaList = addressEntity.getChildAreaList();
                    if (areaList != null && areaList.size() > 0) {
                        selectInitialPosition(3, areaList);
                    } else {
                        pickerView.setSelectOptions(provinceIndex, cityIndex);
                    }
                    break;
                }
            } else if (type == 3) {
                //区域
                if (addressEntity.getId().equals(areaId)) {
                    areaIndex = i;
                    pickerView.setSelectOptions(provinceIndex, cityIndex, areaIndex);
                    break;
                }
            }
        }
    }

    /**
     * 填充收货地址实体
     */
    public void fillAddressEntity(AddressEntity addressEntity) {
        // Copies the form and region state into the given entity. Change mode returns it to the
        // caller as "entity" with RESULT_OK, and add mode opens ShopOrderDetailsActivity with the
        // address and commodityEntity. The screen finishes whatever actionType is, and in this
        // class the method is called only from onSaveResult in add mode.
        addressEntity.setProvinceId(provinceId);
        addressEntity.setCityId(cityId);
        addressEntity.setAreaId(areaId);
        addressEntity.setReceiver(userName.getText().toString());
        addressEntity.setMobile(userPhone.getText().toString());
        addressEntity.setAddress(addressEdit.getText().toString());
        addressEntity.setProvinceName(provinceName);
        addressEntity.setCityName(cityName);
        addressEntity.setAreaName(areaName);
        if ("change".equals(actionType)) {
            Intent intent = new Intent();
            intent.putExtra("entity", addressEntity);
            setResult(RESULT_OK, intent);
        } else if ("add".equals(actionType)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressEntity", addressEntity);
            bundle.putSerializable("commodityEntity", commodityEntity);
            openActivityWithBundle(ShopOrderDetailsActivity.class, bundle);
        }
        finish();
    }

    /**
     * addressId is the id of the saved address. Change and addList modes only report RESULT_OK
     * without data, while add mode puts the id into a new entity for the order screen. Any other
     * actionType leaves the screen open.
     */
    @Override
    public void onSaveResult(String addressId) {
        //保存回调
        if ("change".equals(actionType) || "addList".equals(actionType)) {
            //表示从地址列表进来的
            setResult(RESULT_OK);
            finish();
        } else if ("add".equals(actionType)) {
            //表示从提交订单进来
            AddressEntity addressEntity = new AddressEntity();
            addressEntity.setId(addressId);
            fillAddressEntity(addressEntity);
        }
    }
}
