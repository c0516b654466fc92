/*
 * Binds one order to a row of the order list: name, rule name, price, product image and order
 * number, then chooses which action buttons show and which child clicks are registered from the
 * order's transaction status. Row handling reads its colours from the stored context. One outline
 * drawable is built for each row and set on the row's four action buttons. The clicks registered
 * here reach whatever OnItemChildClickListener the owning screen installs. Statuses other than
 * SUCCESS, INIT and CANCEL change no visibility.
 */
package com.lorvono.ydcharter.my.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.OrderEntity;

import app.api.ApiConfig;
import app.util.StringUtils;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

    /**
     * Used only to read colour resources for the button outline.
     */
    public Context context;

    public MyOrderAdapter(Context context, @Nullable List<OrderEntity> data) {
        super(R.layout.item_my_order, data);
        this.context = context;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void convert(BaseViewHolder helper, OrderEntity item) {
        // A single white-filled drawable with a 2-pixel color_4a stroke, shared as the background
        // of the four action buttons below.
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(context.getResources().getColor(R.color.white));
        myGrad.setStroke(2, context.getResources().getColor(R.color.color_4a));

        // safeString is applied to the name, rule name and logo, so a missing value is turned into
        // text before it is shown or appended to the image URL.
        helper.setText(R.id.name, StringUtils.safeString(item.getGoodsName()));
        helper.setText(R.id.ruleName, StringUtils.safeString(item.getGoodsRuleName()));
        // An empty or missing price leaves the field blank; otherwise getGoodsPrice must be a
        // numeric string, or Double.parseDouble throws.
        String goodsPriceText = item.getGoodsPrice();
        if (TextUtils.isEmpty(goodsPriceText)) {
            helper.setText(R.id.money, "");
        } else {
            double goodsPrice = Double.parseDouble(goodsPriceText);
            helper.setText(R.id.money, "￥" + StringUtils.formatDecimal(goodsPrice, "#.##"));
        }
        // The logo is a path appended to ApiConfig.IMAGE_URL; an empty logo leaves just that base
        // URL.
        Uri imageUri = Uri.parse(ApiConfig.IMAGE_URL + StringUtils.safeString(item.getGoodsLogo()));
        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        draweeView.setImageURI(imageUri);

        TextView phoneService = helper.getView(R.id.phone_service);
        TextView contactService = helper.getView(R.id.contact_service);
        TextView lookLogistics = helper.getView(R.id.look_logistics);
        TextView goEvaluate = helper.getView(R.id.go_evaluate);
        phoneService.setBackground(myGrad);
        contactService.setBackground(myGrad);
        lookLogistics.setBackground(myGrad);
        goEvaluate.setBackground(myGrad);

        helper.setText(R.id.orderNumber, item.getRequestId());

        String status = StringUtils.safeString(item.getTrxStatus());

        // Delete and the two service buttons are clickable for every status; the remaining buttons
        // are registered only in the branch that shows them.
        helper.addOnClickListener(R.id.delete_layout);
        helper.addOnClickListener(R.id.phone_service);
        helper.addOnClickListener(R.id.contact_service);

        // A paid order hides the cancel/pay block, shows the success block and always offers the
        // evaluate button.
        if ("SUCCESS".equals(status)) {
            helper.setGone(R.id.cancel_pay_layout, false);
            helper.setVisible(R.id.success, true);
            goEvaluate.setVisibility(View.VISIBLE);

            // Logistics is shown only for orders whose type is "book", though its click is
            // registered for every paid order.
            if (TextUtils.equals(item.getType(), "book")) {
                lookLogistics.setVisibility(View.VISIBLE);
            } else {
                lookLogistics.setVisibility(View.GONE);
            }

            // Only "yes" counts as already evaluated; any other value, including null, shows "去评价"
            // and makes the button clickable.
            if (TextUtils.equals("yes", item.getAssessStatus())) {
                goEvaluate.setText("已评价");
            } else {
                goEvaluate.setText("去评价");
                helper.addOnClickListener(R.id.go_evaluate);
            }

            helper.addOnClickListener(R.id.look_logistics);
        } else if ("INIT".equals(status)) {
            helper.setVisible(R.id.cancel_pay_layout, true);
            helper.setGone(R.id.success, false);
            helper.setGone(R.id.cancel_success_order, false);
            helper.setVisible(R.id.cancel_order, true);
            helper.setVisible(R.id.go_pay, true);
            lookLogistics.setVisibility(View.GONE);
            goEvaluate.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.cancel_order);
            helper.addOnClickListener(R.id.go_pay);
        } else if ("CANCEL".equals(status)) {
            helper.setVisible(R.id.cancel_pay_layout, true);
            helper.setGone(R.id.success, false);
            helper.setGone(R.id.go_pay, false);
            helper.setVisible(R.id.cancel_success_order, true);
            helper.setGone(R.id.cancel_order, false);
            lookLogistics.setVisibility(View.GONE);
            goEvaluate.setVisibility(View.GONE);
        }
    }
}
