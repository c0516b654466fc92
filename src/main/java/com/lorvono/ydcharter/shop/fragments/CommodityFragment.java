/*
 * Shows one product's detail page: its image, name, sales counts, tag chips, selectable model
 * combos with prices and a promotion countdown, and a preview of comments. loadData asks the
 * presenter once the fragment is prepared and visible. showGoodsInfo fills the views from the
 * response: getGoods() supplies the product fields, while the models, rating and comments come
 * from the outer entity. Picking a combo reruns the price and countdown logic for that model. The
 * single CountDownTimer is cancelled before each response is shown, on each combo click and on
 * destroy. getSelectedShop hands out the outer entity with the chosen model index written into it.
 */
package com.lorvono.ydcharter.shop.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseLazyFragment;
import com.lorvono.ydcharter.entitys.ShopEntity;
import com.lorvono.ydcharter.shop.ShopDetailsActivity;
import com.lorvono.ydcharter.shop.ShopImageActivity;
import com.lorvono.ydcharter.shop.adapters.CommodityComboTagAdapter;
import com.lorvono.ydcharter.shop.adapters.CommodityTagAdapter;
import com.lorvono.ydcharter.shop.adapters.ShopCommentAdapter;

import app.api.ApiConfig;
import app.model.goods.GoodsModel;
import app.ui.goodsinfo.GoodsInfoContract;
import app.ui.goodsinfo.GoodsInfoPresenter;
import app.util.DateUtils;
import app.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class CommodityFragment extends BaseLazyFragment<GoodsInfoPresenter> implements GoodsInfoContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.draweeView)
    public SimpleDraweeView draweeView;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.info)
    public TextView info;
    @BindView(R.id.count)
    public TextView count;
    @BindView(R.id.buy_number)
    public TextView buyNumber;
    @BindView(R.id.money)
    public TextView money;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.recyclerCombo)
    public RecyclerView recyclerCombo;
    @BindView(R.id.recyclerView_comment)
    public RecyclerView recyclerViewComment;
    @BindView(R.id.comment_count)
    public TextView commentCount;
    @BindView(R.id.good_text)
    public TextView goodText;
    @BindView(R.id.good_layout)
    public LinearLayout goodLayout;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.promotion_layout)
    public LinearLayout promotionLayout;
    @BindView(R.id.sales_price)
    public TextView salesPrice;
    @BindView(R.id.original_price)
    public TextView originalPrice;
    @BindView(R.id.hour_text)
    public TextView hourText;
    @BindView(R.id.minute_text)
    public TextView minuteText;
    @BindView(R.id.second_text)
    public TextView secondText;

    public FlexboxLayoutManager tagLayoutManager;
    public FlexboxLayoutManager comboLayoutManager;
    public ShopCommentAdapter commentAdapter;
    public CommodityComboTagAdapter comboAdapter;
    public GoodsInfoPresenter presenter;
    /**
     * At most one timer runs, because every path that starts one cancels the previous timer first.
     */
    public CountDownTimer countDownTimer;

    public String goodsId;
    public String goodsType;
    /**
     * Holds the outer response entity, not its goods part; getSelectedShop and the image screen
     * use it.
     */
    public ShopEntity shopEntity;
    public List<GoodsModel> modelList;
    /**
     * Set in onAttach by a cast, so a host that is not a ShopDetailsActivity throws a
     * ClassCastException.
     */
    public ShopDetailsActivity shopDetailsActivity;

    /**
     * Index into modelList, reset to 0 with every response.
     */
    public int selectedPosition = 0;

    public static CommodityFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        CommodityFragment fragment = new CommodityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        isPrepared = true;
        goodsId = getArguments().getString("id");
        goodsType = getArguments().getString("type");
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        initRefreshLayout(refreshLayout);
        // The cast requires the background to be a GradientDrawable; it gets a 2-pixel white
        // stroke and a transparency fill.
        GradientDrawable gradientDrawable = (GradientDrawable) buyNumber.getBackground();
        gradientDrawable.setStroke(2, getResources().getColor(R.color.white));
        gradientDrawable.setColor(getResources().getColor(R.color.transparency));

        // Strike-through is added to the existing paint flags, which are kept.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tagLayoutManager = new FlexboxLayoutManager(getContext());
        tagLayoutManager.setFlexDirection(FlexDirection.ROW);
        tagLayoutManager.setFlexWrap(FlexWrap.WRAP);
        tagLayoutManager.setAlignItems(AlignItems.STRETCH);
        // A second manager is needed because a LayoutManager can be attached to only one
        // RecyclerView.
        comboLayoutManager = new FlexboxLayoutManager(getContext());
        comboLayoutManager.setFlexDirection(FlexDirection.ROW);
        comboLayoutManager.setFlexWrap(FlexWrap.WRAP);
        comboLayoutManager.setAlignItems(AlignItems.STRETCH);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(tagLayoutManager);
        recyclerViewComment.setHasFixedSize(true);
        recyclerViewComment.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the comment preview scrolls with the page instead of
        // on its own.
        recyclerViewComment.setNestedScrollingEnabled(false);
    }

    @Override
    public void loadData() {
        // isDataLoaded is set in showGoodsInfo, so the info is fetched only once unless the user
        // refreshes.
        if (isPrepared && isVisibleToUser && !isDataLoaded) {
            presenter.loadGoodsInfo(goodsId);
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this);
        goodLayout.setOnClickListener(this);
        draweeView.setOnClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_commodity, container, false);
    }

    @Override
    public GoodsInfoPresenter createPresenter() {
        presenter = new GoodsInfoPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showGoodsInfo(ShopEntity shopEntity) {
        this.shopEntity = shopEntity;

        isDataLoaded = true;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Any countdown from an earlier response is stopped before anything else, even when this
        // response is null.
        cancelCountDown();
        // A null response leaves the views unchanged, but the field is now null, so
        // getSelectedShop returns null.
        if (this.shopEntity == null) return;
        // The parameter is reassigned to the goods part; from here on, shopEntity means the goods,
        // and this.shopEntity means the outer entity.
        shopEntity = this.shopEntity.getGoods();

        Uri uri = Uri.parse(ApiConfig.IMAGE_URL + StringUtils.nullToEmpty(shopEntity.getLogo()));
        draweeView.setImageURI(uri);
        name.setText(StringUtils.nullToEmpty(shopEntity.getName()));
        info.setText(StringUtils.nullToEmpty(shopEntity.getTitle()));
        count.setText("已销售" + shopEntity.getStudyNum());
        buyNumber.setText(shopEntity.getStudyNum() + "人已购");

        List<String> tagList = shopEntity.getTagList();
        CommodityTagAdapter adapter = new CommodityTagAdapter(getContext(), tagList);
        recyclerView.setAdapter(adapter);

        modelList = this.shopEntity.getModelList();
        // Reset because the combo adapter is rebuilt below, and the first model is the one shown.
        selectedPosition = 0;
        if (modelList != null && modelList.size() > 0) {
            recyclerCombo.setHasFixedSize(true);
            recyclerCombo.setLayoutManager(comboLayoutManager);

            GoodsModel goodsModel = modelList.get(0);
            // A promotion value of 1 shows the promotion block, and the headline price becomes the
            // promotion price.
            if (goodsModel.getIsPromotion() == 1) {
                promotionLayout.setVisibility(View.VISIBLE);
                salesPrice.setText("￥ " + goodsModel.getPromotionPrice());
                originalPrice.setText("￥ " + goodsModel.getPrice());
                money.setText("￥ " + goodsModel.getPromotionPrice());

                long currentTimeMillis = System.currentTimeMillis();
                long endTimeMillis = DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", goodsModel.getEndTimeStr());
                // The countdown runs only when the end time is still ahead. For example, an end
                // time 90 s away starts a 90000 ms timer, while a past end time hides the
                // promotion block.
                if (currentTimeMillis < endTimeMillis) {
                    long countDown = endTimeMillis - currentTimeMillis;
                    // Any exception while starting the timer is caught and ignored, which leaves
                    // the prices already set.
                    try {
                        startCountDown(countDown);
                    } catch (Exception e) {
                    }
                } else {
                    promotionLayout.setVisibility(View.GONE);
                }
            } else {
                promotionLayout.setVisibility(View.GONE);
                money.setText("￥ " + goodsModel.getPrice());
            }

            comboAdapter = new CommodityComboTagAdapter(getContext(), modelList);
            recyclerCombo.setAdapter(comboAdapter);
            comboAdapter.setOnItemClickListener(this);
        }
        // The comment count and praise percentage come from the outer entity, not the goods part.
        int count = this.shopEntity.getAssessNum();
        commentCount.setText("全部评价 (" + count + ")");
        goodText.setText(this.shopEntity.getPraise() + "%");

        List<ShopEntity> list = this.shopEntity.getTrxOrderAssessList();
        // The adapter is built once and then given new data on later refreshes.
        if (commentAdapter == null) {
            commentAdapter = new ShopCommentAdapter(getContext(), list);
            recyclerViewComment.setAdapter(commentAdapter);
        } else {
            commentAdapter.setNewData(list);
        }
    }

    private void startCountDown(long countDown) {
        // Ticks every 1000 ms until countDown has elapsed.
        countDownTimer = new CountDownTimer(countDown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);

                // The remaining time is formatted as a timestamp in GMT, so the fields read as
                // hours, minutes and seconds of the duration itself.
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String hms = formatter.format(millisUntilFinished);
                String h = hms.split(":")[0];
                String m = hms.split(":")[1];
                String s = hms.split(":")[2];
                int i = Integer.parseInt(h);
                // The formatter wraps at 24 hours, so whole days are added back to the hour count
                if (day > 0) {
                    // Example: 90061000 ms remaining gives day = 1 and a formatted time of
                    // 01:01:01, so the hour becomes 1 + 24 = 25, shown as 25:01:01.
                    i += 24 * day;
                }

                // Values below 10 are padded to two digits, so 7 becomes "07".
                if (i > 9) {
                    hourText.setText(i + "");
                } else {
                    hourText.setText("0" + i);
                }
                i = Integer.parseInt(m);
                if (i > 9) {
                    minuteText.setText(i + "");
                } else {
                    minuteText.setText("0" + i);
                }
                int j = Integer.parseInt(s);
                if (j > 9) {
                    secondText.setText(j + "");
                } else {
                    secondText.setText("0" + j);
                }
            }

            @Override
            public void onFinish() {
                promotionLayout.setVisibility(View.GONE);
                // selectedPosition is the model this timer was started for, because a combo click
                // cancels the old timer before starting a new one.
                GoodsModel goodsModel = modelList.get(selectedPosition);
                // Marking the model as non-promotional means reselecting it later shows the
                // regular price with no countdown.
                goodsModel.setIsPromotion(0);
                money.setText("￥ " + goodsModel.getPrice());
            }
        }.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The old timer is cancelled first, so its onFinish cannot hide the block or change the
        // price for the newly chosen model.
        cancelCountDown();
        comboAdapter.setSelectedPosition(position);
        comboAdapter.notifyDataSetChanged();

        // The index is read back from the adapter after it is set, so getSelectedShop reports the
        // same model the adapter highlights.
        selectedPosition = comboAdapter.getSelectedPosition();
        GoodsModel goodsModel = comboAdapter.getItem(position);
        if (goodsModel.getIsPromotion() == 1) {
            promotionLayout.setVisibility(View.VISIBLE);
            salesPrice.setText("￥ " + goodsModel.getPromotionPrice());
            originalPrice.setText("￥ " + goodsModel.getPrice());
            money.setText("￥ " + goodsModel.getPromotionPrice());

            long currentTimeMillis = System.currentTimeMillis();
            long endTimeMillis = DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", goodsModel.getEndTimeStr());
            if (currentTimeMillis < endTimeMillis) {
                long countDown = endTimeMillis - currentTimeMillis;
                try {
                    startCountDown(countDown);
                } catch (Exception e) {
                }
            } else {
                promotionLayout.setVisibility(View.GONE);
            }
        } else {
            promotionLayout.setVisibility(View.GONE);
            money.setText("￥ " + goodsModel.getPrice());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.good_layout) {
            // Asks the host activity to select its tab at index 2.
            shopDetailsActivity.selectTab(2);
        } else if (view.getId() == R.id.draweeView) {
            Bundle bundle = new Bundle();
            // The image screen gets the outer entity, starting at index 0.
            bundle.putSerializable("entity", shopEntity);
            bundle.putInt("index", 0);
            openActivityWithBundle(ShopImageActivity.class, bundle);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The spinner is stopped by showGoodsInfo when the response arrives.
        presenter.loadGoodsInfo(goodsId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        shopDetailsActivity = (ShopDetailsActivity) context;
    }

    public ShopEntity getSelectedShop() {
        if (shopEntity != null) {
            // The chosen model index is written into the entity just before it is returned; before
            // any response, the result is null.
            shopEntity.setSelectModel(selectedPosition);
            return shopEntity;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancelled here so no further ticks update views after the fragment is destroyed.
        cancelCountDown();
        super.onDestroy();
    }
}
