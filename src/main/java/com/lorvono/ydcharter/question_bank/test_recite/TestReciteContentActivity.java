/*
 * Pages through recite points in a ViewPager, one point per page. The points are either all of a
 * textbook's points or, in collect mode, the user's favorites. Above the pager it shows the point
 * name, the entry's ordinal within its point group, the group size and a favorite icon. initView
 * numbers each entry and fills pointMap so showPoint can show "n" and "/size". The page-change
 * listener calls showPoint on every page switch. The catalog and collect screens are opened for
 * result, and their answers move the pager or reset favorite flags. A favorite toggle updates the
 * entity, the local height_point table and the server.
 */
package com.lorvono.ydcharter.question_bank.test_recite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.RecitePointEntity;
import com.lorvono.ydcharter.entitys.TextBookEntity;

import app.api.ResultSubscriber;
import app.database.exam.ExamDatabase;
import g.t.a.network.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Des : 背诵内容
 */
public class TestReciteContentActivity extends BaseActivity {
    @BindView(R.id.left_text)
    public TextView leftText;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.currentNumber)
    public TextView currentNumber;
    @BindView(R.id.zongNumber)
    public TextView zongNumber;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.catalog_layout)
    public LinearLayout catalogLayout;
    @BindView(R.id.top_collect_layout)
    public LinearLayout topCollectLayout;
    @BindView(R.id.visible_image)
    public ImageView visibleImage;
    @BindView(R.id.collect_image)
    public ImageView collectImage;

    /**
     * Request codes that tell the two screen results apart in onActivityResult.
     */
    public final int collectRequestCode = 6;
    public final int catalogRequestCode = 7;
    public boolean isCollectMode = false;
    /**
     * Reused for the extras of whichever screen is opened next.
     */
    public Bundle bundle;
    /**
     * Flat list; page i of the pager shows points.get(i).
     */
    public List<RecitePointEntity> points;
    public TextBookEntity textBook;
    public TestReciteContentFragmentAdapter pagerAdapter;
    /**
     * Objects told through refresh() when contentVisible flips; created in initView, so
     * registration before that is ignored.
     */
    public List<ReciteContentListener> listeners;
    public boolean contentVisible = true;
    /**
     * Entries grouped by point id; showPoint takes the "/size" value from here.
     */
    public Map<Long, List<RecitePointEntity>> pointMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_recite_content;
    }

    @Override
    public void initView() {
        listeners = new ArrayList<>();
        pointMap = new LinkedHashMap<>();
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and points stays null.
        if (bundle == null) return;

        // Registered before setAdapter and setCurrentItem so the first jump to a later page fires
        // onPageSelected.
        viewPager.addOnPageChangeListener(this);
        isCollectMode = bundle.getBoolean("isCollect", false);

        if (isCollectMode) {
            // The collect and catalog buttons are hidden in collect mode because their handlers
            // read textBook, which only the textbook branch sets.
            topCollectLayout.setVisibility(View.GONE);
            catalogLayout.setVisibility(View.GONE);
            title.setText(getResources().getString(R.string.favorite));

            String subjectId = bundle.getString("subjectId");
            // Bundle.getLong gives 0 when the key is absent, which then matches no entry and
            // leaves index at 0.
            Long collectId = bundle.getLong("collectId");
            points = ExamDatabase.getInstance().getFavoriteRecitePoints(subjectId);
            if (points != null && points.size() > 0) {
                int index = 0;
                int i = 0;
                // i restarts at each newly seen point id, so setCurrent stores a 1-based ordinal
                // within the group. Example: point ids [A, A, B] give ordinals 1, 2, 1 and group
                // sizes 2 and 1, so the second page shows "2" and "/2".
                for (int position = 0; position < points.size(); position++) {
                    RecitePointEntity e = points.get(position);
                    if (e.getId().equals(collectId)) index = position;
                    if (!pointMap.containsKey(e.getPointId())) {
                        i = 0;
                        pointMap.put(e.getPointId(), new ArrayList<>());
                    }
                    e.setCurrent(++i);
                    pointMap.get(e.getPointId()).add(e);
                }

                pagerAdapter = new TestReciteContentFragmentAdapter(getSupportFragmentManager(), points);
                viewPager.setAdapter(pagerAdapter);

                // ViewPager only fires onPageSelected when the page changes, so page 0 needs an
                // explicit showPoint.
                if (index > 0) {
                    viewPager.setCurrentItem(index);
                } else {
                    showPoint(points.get(0));
                }
            } else {
                showToast("暂无考点");
                finish();
            }
        } else {
            textBook = bundle.getParcelable("entity");
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(textBook.getName());
            // Same grouping and numbering as collect mode, but for every point of the textbook.
            points = ExamDatabase.getInstance().getRecitePoints(textBook.getId());
            if (points != null && points.size() > 0) {
                int i = 0;
                for (RecitePointEntity e : points) {
                    if (!pointMap.containsKey(e.getPointId())) {
                        i = 0;
                        pointMap.put(e.getPointId(), new ArrayList<>());
                    }
                    e.setCurrent(++i);
                    pointMap.get(e.getPointId()).add(e);
                }

                pagerAdapter = new TestReciteContentFragmentAdapter(getSupportFragmentManager(), points);
                viewPager.setAdapter(pagerAdapter);

                // user_index must be below points.size(), since points.get(index) is read
                // directly. For index > 0 the page change has already called showPoint once.
                int index = textBook.getUser_index();
                if (index > 0) {
                    viewPager.setCurrentItem(index);
                }
                showPoint(points.get(index));
            } else {
                showToast("暂无考点");
                finish();
            }
        }
    }

    /**
     * 更新收藏状态
     */
    public void sendFavoriteUpdate(String act, Long otherId) {
        // Signs the parameters, then adds the user, the point id and a fixed type; act is "add" or
        // "del".
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("otherId", otherId);
        params.put("type", "heightPoint");
        // Runs the request on an io thread. Both callbacks are empty, so the local flag and table
        // row the caller already changed stay as they are whether the request succeeds or fails.
        setSubscription(ApiClient.getApiService().updateFavoriteByType(act, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                }));

    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        visibleImage.setOnClickListener(this);
        topCollectLayout.setOnClickListener(this);
        catalogLayout.setOnClickListener(this);
        collectImage.setOnClickListener(this);
    }

    public String getTitleText() {
        return title.getText().toString();
    }

    /**
     * Keeps the header in step with every page change, including jumps made by setCurrentItem.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        showPoint(points.get(position));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == catalogRequestCode) {
                // The catalog returns a flat index into the same points list; -1 is used when the
                // extra is missing.
                int position = data.getIntExtra("position", -1);
                if (position > -1) {
                    viewPager.setCurrentItem(position);
                }
            } else if (requestCode == collectRequestCode) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    List<String> collectIdList = bundle.getStringArrayList("collectIdList");
                    // Every flag is reset to 0 and set back to 1 only if the entity's id string is
                    // in the returned list. An absent or empty list therefore clears all flags.
                    for (RecitePointEntity entity : points) {
                        entity.setIsFavorite(0);
                        if (collectIdList != null && collectIdList.size() > 0 && collectIdList.contains(entity.getId() + "")) {
                            entity.setIsFavorite(1);
                        }
                    }
                    // Redraws the header so the favorite icon of the current page matches its new
                    // flag.
                    showPoint(points.get(viewPager.getCurrentItem()));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the left layout both finish with the current page as the "position" result.
        finishWithPosition();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finishWithPosition();
                break;
            case R.id.top_collect_layout:
                bundle = new Bundle();
                // The subject id is the textbook id, so both screens read the same points as this
                // pager.
                bundle.putString("subjectId", textBook.getId());
                openActivityForResultWithBundle(TestReciteCollectActivity.class, bundle, collectRequestCode);
                break;
            case R.id.catalog_layout:
                bundle = new Bundle();
                bundle.putString("subjectId", textBook.getId());
                // The current entity lets the catalog open and select its group and child.
                bundle.putParcelable("entity", points.get(viewPager.getCurrentItem()));
                openActivityForResultWithBundle(TestReciteCataLogActivity.class, bundle, catalogRequestCode);
                break;
            case R.id.visible_image:
                // The icon is swapped before the flag flips: when content was visible the "n"
                // image is shown.
                if (contentVisible) {
                    visibleImage.setImageResource(R.drawable.frequency_emphasis_n);
                } else {
                    visibleImage.setImageResource(R.drawable.frequency_emphasis_s);
                }
                contentVisible = !contentVisible;
                for (ReciteContentListener listener : listeners) {
                    listener.refresh();
                }
                break;
            case R.id.collect_image:
                // Only flags 0 and 1 are handled; any other value leaves everything unchanged. The
                // entity, the height_point row, the server and the icon are all updated in the
                // same click.
                RecitePointEntity point = points.get(viewPager.getCurrentItem());
                int isCollect = point.getIsFavorite();
                long id = point.getId();
                if (isCollect == 0) {
                    sendFavoriteUpdate("add", id);
                    point.setIsFavorite(1);
                    ExamDatabase.getInstance().executeSql("update height_point set is_favorite = 1 where id = " + id);
                    collectImage.setImageResource(R.drawable.recite_collect_s);
                } else if (isCollect == 1) {
                    sendFavoriteUpdate("del", id);
                    point.setIsFavorite(0);
                    ExamDatabase.getInstance().executeSql("update height_point set is_favorite = 0 where id = " + id);
                    collectImage.setImageResource(R.drawable.recite_collect_n);
                }
                break;
        }
    }

    public void setReciteContentListener(ReciteContentListener listener) {
        // Ignored until initView has created the list.
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public void unReciteContentListener(ReciteContentListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * pointMap always has the entity's point id for entries of points, since initView added each
     * one.
     */
    private void showPoint(RecitePointEntity entity) {
        name.setText(entity.getPointName());
        currentNumber.setText(entity.getCurrent() + "");
        zongNumber.setText("/" + pointMap.get(entity.getPointId()).size());

        if (entity.getIsFavorite() == 1) {
            collectImage.setImageResource(R.drawable.recite_collect_s);
        } else {
            collectImage.setImageResource(R.drawable.recite_collect_n);
        }
    }

    /**
     * Sets RESULT_OK with the current page index, then closes.
     */
    private void finishWithPosition() {
        Intent intent = new Intent();
        intent.putExtra("position", viewPager.getCurrentItem());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //刷新接口
    public interface ReciteContentListener {
        /**
         * Called on each registered listener after contentVisible flips.
         */
        void refresh();
    }
}
