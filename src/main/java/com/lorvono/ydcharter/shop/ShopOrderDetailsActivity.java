/*
 * Shows an order confirmation screen for one goods item and sends the order. initView reads the
 * address and the goods from the launching intent's extras. The goods carry the postage table, the
 * discount tiers and the model list; initView picks the model and its unit price, then calls
 * refreshPrices. The count buttons and an address returned from the address list each re-run
 * refreshPrices, which keeps the postage, discount and total fields in step with their views.
 * Submitting passes the ids, count and remark to the OrderPresenter, whose reply arrives in
 * showOrder and may open the payment confirmation screen.
 */
package com.lorvono.ydcharter.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.ShopEntity;
import com.lorvono.ydcharter.my.AffirmPayActivity;

import app.api.ApiConfig;
import app.model.goods.AddressEntity;
import app.model.goods.GoodsModel;
import app.model.goods.PostageEntity;
import app.order.submit.OrderContract;
import app.order.submit.OrderPresenter;
import app.util.AppInfoUtils;
import app.util.StringUtils;

import java.util.List;
import java.util.Map;

public class ShopOrderDetailsActivity extends BaseActivity<OrderPresenter> implements OrderContract.OrderView {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.user_phone)
    public TextView userPhone;
    @BindView(R.id.user_address)
    public TextView userAddress;
    @BindView(R.id.address_edit_layout)
    public LinearLayout addressEditLayout;
    @BindView(R.id.imageView)
    public SimpleDraweeView imageView;
    @BindView(R.id.book_name)
    public TextView bookName;
    @BindView(R.id.single_money)
    public TextView singleMoney;
    @BindView(R.id.minus_text)
    public TextView minusText;
    @BindView(R.id.count_text)
    public TextView countText;
    @BindView(R.id.add_text)
    public TextView addText;
    @BindView(R.id.express_money)
    public TextView expressMoney;
    @BindView(R.id.discount_text)
    public TextView discountText;
    @BindView(R.id.payment_text)
    public TextView paymentText;
    @BindView(R.id.submit_order)
    public TextView submitOrder;
    @BindView(R.id.remark_edit)
    public EditText remarkEdit;
    @BindView(R.id.express_name)
    public TextView expressName;

    public AddressEntity addressEntity;                          //地址信息
    public ShopEntity commodityEntity;                           //商品信息
    public GoodsModel selectedModel;                          //套餐信息
    public int count = 1;                                          //商品数量
    public Map<String, PostageEntity> postageMap;                //地区映射列表
    public List<ShopEntity> discountList;                      //折扣映射列表   ps : 折扣映射列表中的对象字段含义为   ->  价格字段存放  折扣率  描述字段  存放的为折扣条件
    public int postageNum;                                         //包邮数量
    public String unitPrice;                                       //单价(请单价以此为准,切记切记)
    public double expressUnitPrice;                                //本地区运费单价
    public double expressTotal;                                    //本地区运费
    public double discountRate = 0.0;                               //折扣率
    public double paymentTotal;                                    //付款总价
    /**
     * Serves as the index of the first discount tier and as the size at or below which the model
     * list counts as empty.
     */
    public final int baseIndex = 0;
    /**
     * Created and attached in getPresenter; onClick uses it to submit the order.
     */
    public OrderPresenter presenter;


    /**
     * Recomputes postage, discount and the payable total from count, the address province and
     * unitPrice, then writes all three to the views. It expects postageMap and addressEntity to be
     * set already, and does nothing while unitPrice is unset.
     */
    private void refreshPrices() {
        // Without a unit price there is nothing to total; this is the state initView leaves when
        // it finds no models.
        if (unitPrice == null) {
            return;
        }
        //计算运费
        if (postageMap.containsKey(addressEntity.getProvinceId())) {
            PostageEntity entity = postageMap.get(addressEntity.getProvinceId());
            // The province entry holds the free-postage quantity (num) and the per-item postage
            // (price) as strings; both are parsed here, so a non-numeric value throws
            // NumberFormatException.
            postageNum = Integer.parseInt(entity.getNum());
            expressUnitPrice = Double.parseDouble(entity.getPrice());
            // A num of 0 means postage is always charged per item; otherwise postage becomes free
            // once count reaches num. Example: price 5 and num 3 give 10.0 for count 2 and 0.0 for
            // count 3.
            if (postageNum == 0) {
                expressTotal = expressUnitPrice * count;
                expressMoney.setText("￥ " + expressTotal);
            } else {
                if (count >= postageNum) {
                    expressTotal = 0.0;
                    expressMoney.setText("￥ " + expressTotal);
                } else {
                    expressTotal = expressUnitPrice * count;
                    expressMoney.setText("￥ " + expressTotal);
                }
            }
        } else {
            // Provinces missing from the map pay no postage.
            expressTotal = 0.0;
            expressMoney.setText("￥ " + 0.0);
        }
        //计算折扣
        if (discountList != null && discountList.size() > 0) {
            // Each tier's price field holds the rate and its describe field the minimum count. The
            // loop keeps the last tier in list order whose minimum is reached, so if tiers are
            // sorted by ascending minimum, the highest tier reached wins. Example: tiers (9.5, 2)
            // and (8.5, 5) give 8.5 for count 5 and 9.5 for count 3.
            for (int i = 0; i < discountList.size(); i++) {
                ShopEntity discountEntity = discountList.get(i);
                Double rate = Double.parseDouble(discountEntity.getPrice());
                int discountCount = Integer.parseInt(discountEntity.getDescribe());
                if (count >= discountCount) {
                    discountRate = rate;
                    discountText.setText(discountRate + "折");
                }
            }
            // Below the first tier's minimum the rate is reset to 0; with the tiers above, count 1
            // shows 无优惠. Only the first tier's minimum is compared here.
            if (count < Integer.parseInt(discountList.get(baseIndex).getDescribe())) {
                discountRate = 0.0;
                discountText.setText("无优惠");
            }
        } else {
            discountText.setText("无优惠");
        }

        //计算总价
        double price = Double.parseDouble(unitPrice);
        // The rate is in tenths of the full price, so 8.5 means 85 percent, and postage is added
        // undiscounted. Example: unitPrice "20", count 3, rate 8.5 and postage 0 give 51.0.
        if (discountRate > 0.0) {
            paymentTotal = (price * count * (discountRate / 10)) + expressTotal;
        }else{
            paymentTotal = (price * count) + expressTotal;
        }
        paymentText.setText("￥" + AppInfoUtils.formatDecimal(2, paymentTotal + ""));
    }

    /**
     * Fills the receiver, phone and joined address; with no address the previous text stays.
     * Province, city and street are joined as they are, and only the area name goes through
     * safeText.
     */
    private void refreshAddress() {
        if (addressEntity != null) {
            userName.setText(StringUtils.safeText(addressEntity.getReceiver()));
            userPhone.setText(StringUtils.safeText(addressEntity.getMobile()));
            userAddress.setText(addressEntity.getProvinceName() + addressEntity.getCityName() + StringUtils.safeText(addressEntity.getAreaName()) + addressEntity.getAddress());
        }
    }

    @Override
    public int getLayoutId() {
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens instead of letting the
        // keyboard cover the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.activity_shop_order_details;
    }

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.order_details));
        // The launcher puts "addressEntity" and "commodityEntity" into the extras; the rest of the
        // setup runs only when commodityEntity is present.
        Bundle bundle = getIntent().getExtras();
        addressEntity = (AddressEntity) bundle.getSerializable("addressEntity");
        commodityEntity  = (ShopEntity) bundle.getSerializable("commodityEntity");
        refreshAddress();
        if (commodityEntity != null) {
            expressName.setText(StringUtils.safeText(commodityEntity.getExpressName()));

            postageMap = commodityEntity.getPostageMap();
            discountList = commodityEntity.getDiscountList();
            ShopEntity goodsEntity = commodityEntity.getGoods();
            Uri uri = Uri.parse(ApiConfig.IMAGE_URL  + goodsEntity.getLogo());
            imageView.setImageURI(uri);
            List<GoodsModel> models = commodityEntity.getModelList();
            // With no models, selectedModel and unitPrice stay null: refreshPrices is never
            // reached, and submitting only shows the 暂无套餐 toast.
            if(models == null || models.size() <= baseIndex){
                showToast("暂无套餐");
                return;
            }
            // selectModel is an index into the model list, chosen before this screen opens.
            int selectPos = commodityEntity.getSelectModel();
            selectedModel = models.get(selectPos);
            bookName.setText(StringUtils.safeText(goodsEntity.getName()) + "(" + selectedModel.getDescribe() + ")");
            // An isPromotion of 1 switches to the promotion price; every later total uses
            // unitPrice.
            if (selectedModel.getIsPromotion() == 1) {
                unitPrice = selectedModel.getPromotionPrice();
            } else {
                unitPrice = selectedModel.getPrice();
            }
            singleMoney.setText("￥" + unitPrice);
            refreshPrices();
        }
    }

    @Override
    public OrderPresenter getPresenter() {
        // Creates the presenter, attaches this activity as its view and keeps the reference that
        // submitOrder needs.
        presenter = new OrderPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only warns, from the 30th character on; the text itself is not shortened here.
        if (s.length() >= 30) {
            showToast("字数限制在30字以内哦!!!");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the address list opened from address_edit_layout. The returned
        // "entity" replaces the address, and prices are recomputed because postage depends on the
        // province. Any other result code leaves everything unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    addressEntity = (AddressEntity) data.getSerializableExtra("entity");
                    refreshAddress();
                    refreshPrices();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.address_edit_layout:
                openActivityForResultWithBundle(AddressListActivity.class, new Bundle(), 0);
                break;
            case R.id.minus_text:
                // Keeps the count at 1 or more.
                if (count == 1) {
                    showToast("亲,我也是有底线的哦!");
                } else {
                    count--;
                    countText.setText("" + count);
                    refreshPrices();
                }
                break;
            case R.id.add_text:
                count++;
                countText.setText("" + count);
                refreshPrices();
                break;
            case R.id.submit_order:
                if (selectedModel == null) {
                    showToast("暂无套餐");
                } else {
                    // Sends the user id, goods id, model id, count, address id, remark and the
                    // fixed type "book"; the reply comes back through showOrder.
                    presenter.submitOrder(userId, commodityEntity.getGoods().getId(), selectedModel.getId(), count, addressEntity.getId(), remarkEdit.getText().toString(), "book");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showOrder(OrderEntity orderEntity) {
        // "y" does nothing, "n" and "r" both open AffirmPayActivity with the order under "entity",
        // and an empty or other status does nothing.
        String status = orderEntity.getOptionStatus();
        if (!TextUtils.isEmpty(status)) {
            if ("y".equals(status)) {
            } else if ("n".equals(status)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", orderEntity);
                openActivityWithBundle(AffirmPayActivity.class, bundle);
            } else if ("r".equals(status)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", orderEntity);
                openActivityWithBundle(AffirmPayActivity.class, bundle);
            }
        }
    }

    @Override
    public void initData() {
        // Routes all clicks to onClick and remark edits to afterTextChanged.
        leftLayout.setOnClickListener(this);
        addressEditLayout.setOnClickListener(this);
        minusText.setOnClickListener(this);
        addText.setOnClickListener(this);
        remarkEdit.addTextChangedListener(this);
        submitOrder.setOnClickListener(this);
    }
}
