/*
 * Edits which community modules the user keeps: one grid holds the chosen modules, the other holds
 * the rest, and tapping an item moves it to the opposite grid with a short flying animation.
 * initView splits the passed-in entity list using ids saved in preferences. The done button writes
 * the selection back as a comma-wrapped id string and returns it as the activity result. During a
 * move, the target adapter gets the item first with deletion turned off. A snapshot image then
 * travels across a temporary overlay on the decor view, and only when the animation ends is the
 * item removed from the source adapter. The shared animating flag blocks taps for that whole span.
 */
package com.lorvono.ydcharter.school;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.school.view.CircleDragGrid;
import com.lorvono.ydcharter.school.view.OtherGridView;

import g.t.a.u.adapter.CommunityAdapter;
import lib.app.core.school.adapter.UserCommunityAdapter;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @name 圈子编辑我的模块
 */
public class CircleCompileModuleActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.userGridView)
    public CircleDragGrid userGridView;
    @BindView(R.id.otherGridView)
    public OtherGridView otherGridView;
    public CommunityAdapter otherAdapter;
    public UserCommunityAdapter userAdapter;
    /**
     * Built in initView from entityList: the editable entities whose ids are not in the saved
     * selection.
     */
    public List<CommunityEntity> otherList;
    /**
     * Comma-wrapped ids read from preferences, e.g. ",3,8,12,", and empty when nothing was saved.
     */
    public String savedCircleIds;
    public ArrayList<CommunityEntity> entityList;
    /**
     * Replaced by the list from the intent bundle, and indexed by onItemClick with the tapped
     * position.
     */
    public List<CommunityEntity> myList;
    // 最后一个不可编辑模块的位置
    public int fixedCount = -1;
    /**
     * True from an accepted tap until the animation ends or the delayed lookup fails; onItemClick
     * ignores every tap while it is set.
     */
    public boolean animating = false;

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        if (animating) {
            return;
        }
        switch (parent.getId()) {
            case R.id.userGridView:// 点击‘我的模块’
                // 是否可编辑
                if (myList.get(position).getIsDefault() != 0) {
                    // 获取imageView对象
                    final ImageView imageView = snapshotView(view);
                    if (imageView != null) {
                        TextView mTxtView = view.findViewById(R.id.text_item);
                        // 左上角的位置
                        final int[] startLocation = new int[2];
                        mTxtView.getLocationInWindow(startLocation);
                        // The entity is read before any change, so the same object is added to the
                        // other adapter and later removed from this one.
                        final CommunityEntity entity = ((UserCommunityAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
                        animating = true;
                        // The destination gets the entity at once with deletion turned off, so its
                        // cell exists for the end-point lookup and cannot be deleted mid-flight.
                        otherAdapter.setDeletable(false);
                        otherAdapter.addItem(entity);
                        // The 50 ms delay gives the grid time to lay out the cell just added
                        // before its window position is read as the end point.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int[] endLocation = new int[2];
                                    // 获取终点的坐标
                                    otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                    runItemAnimation(imageView, startLocation, endLocation, entity, userGridView);
                                    // Only marks the position; the item leaves this adapter in
                                    // onAnimationEnd through removeSelected.
                                    userAdapter.setRemovePosition(position);
                                } catch (Exception ignored) {
                                    // Any failure in the lookup or the animation start, such as a
                                    // missing child view, clears the flag so the grids do not stay
                                    // locked.
                                    animating = false;
                                }
                            }
                        }, 50L);
                    }
                }
                break;
            case R.id.otherGridView:// 点击‘更多模块’
                // 获取imageView对象
                final ImageView imageView = snapshotView(view);
                if (imageView != null) {

                    TextView mTxtView = view.findViewById(R.id.text_item);
                    // 左上角的位置
                    final int[] startLocation = new int[2];
                    mTxtView.getLocationInWindow(startLocation);
                    // Mirror of the branch above with the grids swapped; any item in this grid can
                    // move, since there is no isDefault check.
                    final CommunityEntity entity = ((CommunityAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
                    animating = true;
                    userAdapter.setDeletable(false);
                    userAdapter.addItem(entity);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                // 获取终点的坐标
                                userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                runItemAnimation(imageView, startLocation, endLocation, entity, otherGridView);
                                otherAdapter.setRemovePosition(position);
                            } catch (Exception ignored) {
                                animating = false;
                            }
                        }
                    }, 50L);
                }
                break;
        }
    }

    @Override
    public void initView() {
        // Both lists start empty, and myList is replaced by the bundle's list below.
        myList = new ArrayList<>();
        otherList = new ArrayList<>();
        title.setText("编辑我的模块");
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("完成");
        // The preference key joins the inherited userId and subjectId, so each user and subject
        // keep their own selection; saveSelection writes the same key.
        savedCircleIds = (String) SpUtils.get(this, userId + subjectId + "circle", "");
        Bundle mBundle = getIntent().getExtras();
        if (mBundle == null) {
            return;
        }
        entityList = mBundle.getParcelableArrayList("entityList");
        myList = mBundle.getParcelableArrayList("myList");
        // With no entities, the adapters and item listeners are never set up.
        if (entityList != null && entityList.size() > 0) {
            for (CommunityEntity entity : entityList) {
                String id = entity.getId();
                // isDefault 0 marks a fixed module: it only counts toward fixedCount and never
                // enters otherList.
                if (entity.getIsDefault() == 0) {
                    fixedCount++;
                } else if (!TextUtils.isEmpty(savedCircleIds)) {
                    // Ids are matched with commas on both sides, so with ",14," saved, id 4 is not
                    // taken as selected. A match keeps the entity out of otherList.
                    if (!savedCircleIds.contains("," + id + ",")) {
                        otherList.add(entity);
                    }
                } else {
                    otherList.add(entity);
                }
            }
            // Passes the count-minus-one value to the drag grid, e.g. 2 when three fixed entities
            // exist.
            userGridView.setLongNoPosition(fixedCount);
            userAdapter = new UserCommunityAdapter(this, myList);
            userGridView.setAdapter(userAdapter);
            otherAdapter = new CommunityAdapter(this, otherList);
            otherGridView.setAdapter(otherAdapter);
            otherGridView.setOnItemClickListener(this);
            userGridView.setOnItemClickListener(this);
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_compile_module;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout://关闭按钮
                finish();
                break;
            case R.id.right_layout:
                List<CommunityEntity> items = userAdapter.getItems();
                // With an empty selection, nothing is saved and the screen stays open.
                if (items == null || items.isEmpty()) {
                    return;
                }
                saveSelection(items);
                break;
            default:
                break;
        }
    }

    /**
     * 启动绘制动画
     */
    private void runItemAnimation(View view, int[] startLocation, int[] endLocation, final CommunityEntity entity, final GridView sourceGrid) {
        // The snapshot's window location is taken before it is placed in the overlay, and that
        // location sets its margins there.
        int[] initLocation = new int[2];
        // 获取传递过来的VIEW的坐标
        view.getLocationInWindow(initLocation);
        // 得到父布局
        final ViewGroup parent = createOverlayLayout();
        final View mAnimationView = addViewAtPosition(parent, view, initLocation);
        // 开始移动动画-位移动画
        TranslateAnimation translateAnimationX = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
        // 设置播放时长
        translateAnimationX.setDuration(300L);
        // The offsets run from the tapped cell's text position to the destination's last visible
        // cell over 300 ms. Fill-after is off because the view is removed at the end anyway.
        AnimationSet mSet = new AnimationSet(true);
        mSet.setFillAfter(false);
        // 将位移动画加入到动画集
        mSet.addAnimation(translateAnimationX);
        // 启动动画
        mAnimationView.startAnimation(mSet);
        mSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // animating is already true from the moment the tap was accepted.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 把移动的view移除父布局
                parent.removeView(mAnimationView);
                ((ViewGroup) getWindow().getDecorView()).removeView(parent);
                // sourceGrid is the grid the item left. The other adapter gets its delete controls
                // back, and the source adapter removes the item.
                if (sourceGrid instanceof CircleDragGrid) {// 移动到‘更多模块’
                    otherAdapter.setDeletable(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.removeSelected();
                } else {// 移动到‘我的模块’
                    userAdapter.setDeletable(true);
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.removeSelected();
                }
                // Cleared only after both adapters are updated, so no tap can land on a half-moved
                // pair of lists.
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 向ViewGroup中添加一个View
     */
    private View addViewAtPosition(ViewGroup parent, View view, int[] position) {
        // The coordinates become margins inside the full-screen overlay, placing the view at that
        // offset before the translation starts.
        int x = position[0];
        int y = position[1];
        parent.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 在DecorView上添加一个全屏的覆盖布局
     */
    private ViewGroup createOverlayLayout() {
        // A fresh overlay is added for every move and removed again in onAnimationEnd.
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout mLinearLayout = new LinearLayout(this);
        mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        viewGroup.addView(mLinearLayout);
        return mLinearLayout;
    }

    /**
     * 生成所点击view的截图imageView
     */
    private ImageView snapshotView(View view) {
        // Dropping any old cache first makes the drawing cache reflect the cell as it is now, and
        // Bitmap.createBitmap takes its own bitmap from it before caching is switched off.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    /**
     * 保存模块选择
     */
    private void saveSelection(List<CommunityEntity> datas) {
        // Each id gets a leading comma and the last one also gets a trailing comma, e.g. ids 3, 8
        // and 12 give ",3,8,12,". This is the form that initView's contains check expects.
        StringBuffer selectedIds = new StringBuffer();
        for (int i = 0; i < datas.size(); i++) {
            if (i == datas.size() - 1) {
                selectedIds.append("," + datas.get(i).getId() + ",");
            } else {
                selectedIds.append("," + datas.get(i).getId());
            }
        }
        SpUtils.put(this, userId + subjectId + "circle", selectedIds.toString());
        Intent data = new Intent();
        // The cast requires getItems to return an ArrayList, and the list goes back under the same
        // entityList key this screen reads on start.
        data.putParcelableArrayListExtra("entityList", (ArrayList<? extends Parcelable>) datas);
        setResult(RESULT_OK, data);
        finish();
    }
}
