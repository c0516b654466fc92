/*
 * Lets the user pick which examination modules appear on their page using two grids: a drag grid
 * holding the chosen modules and a second grid holding those still available. initView counts
 * default entities, passes that count to the drag grid and fills the second grid with non-default
 * entities whose ids are not in the saved selection. A tap in either grid sets animating, adds the
 * item to the other grid's adapter and, 50 ms later, flies a bitmap snapshot of the tapped cell
 * there in a 300 ms overlay animation. The animation's end handler removes the item from its
 * source adapter and clears the flag. The right-hand "完成" (done) button stores the chosen ids in
 * SpUtils under a per-user, per-subject key and returns the entities as the activity result.
 */
package com.lorvono.ydcharter.school;

import android.app.Activity;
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
import com.lorvono.ydcharter.entitys.ExaminationEntity;
import com.lorvono.ydcharter.school.view.DragGrid;
import com.lorvono.ydcharter.school.view.OtherGridView;

import app.util.SpUtils;
import g.t.a.u.adapter.ExaminationAdapter;
import g.t.a.u.adapter.UserGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑我的模块
 */
public class CompileModuleActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.userGridView)
    public DragGrid userGridView;
    @BindView(R.id.otherGridView)
    public OtherGridView otherGridView;

    /**
     * Every module passed in by the caller; used only by initView to count defaults and build
     * otherList.
     */
    public ArrayList<ExaminationEntity> entityList;
    //当前我的模块页面的数据
    public List<ExaminationEntity> myList;
    /**
     * Starts at -1, so after the loop it equals the number of default modules minus one: three
     * defaults give 2, and no defaults leave -1. The result is handed to
     * userGridView.setLongNoPosition.
     */
    public int defaultCount = -1;
    /**
     * Every non-default entity whose id is not found in savedIds; this backs the second grid.
     */
    public List<ExaminationEntity> otherList;
    public UserGridAdapter userAdapter;
    public ExaminationAdapter otherAdapter;
    /**
     * True from an accepted tap until the flight ends or its delayed start throws; while it is
     * set, onItemClick drops taps.
     */
    public boolean animating = false;
    /**
     * Comma-wrapped id string written by an earlier saveSelection, for example ",3,14,".
     */
    public String savedIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_compile_module;
    }

    @Override
    public void initView() {
        // Both lists start empty, so if no bundle arrives they are still non-null after the early
        // return.
        myList = new ArrayList<>();
        otherList = new ArrayList<>();
        title.setText("编辑我的模块");

        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("完成");

        //从SP获取已经保存过的模块ids
        savedIds = (String) SpUtils.get(this, userId + subjectId + "infor", "");

        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        entityList = bundle.getParcelableArrayList("entityList");
        //获取当前页面的数据
        myList = bundle.getParcelableArrayList("myList");

        // With no entities, neither grid gets an adapter or a click listener.
        if (entityList == null || entityList.size() <= 0) {
            return;
        }
        for (ExaminationEntity examination : entityList) {
            String id = examination.getId();
            // getIsDefault() == 0 marks a default module; any other value is treated as movable.
            if (examination.getIsDefault() == 0) {
                //默认模块不可移动，只计数
                defaultCount = defaultCount + 1;
            }  else {
                // Searching for ","+id+"," matches whole ids only: in ",3,14," the id 14 matches,
                // while the id 1 or 4 does not.
                if (!TextUtils.isEmpty(savedIds)) {
                    if (! savedIds.contains(","+id+",")) {
                        otherList.add(examination);
                    }
                } else {
                    otherList.add(examination);
                }
            }
        }
        userGridView.setLongNoPosition(defaultCount);
        //放在九宫格的列表，可移动
        userAdapter = new UserGridAdapter(this, myList);
        userGridView.setAdapter(userAdapter);

        otherAdapter = new ExaminationAdapter(this, otherList);
        otherGridView.setAdapter(otherAdapter);
        //设置各个GridView的点击事件
        otherGridView.setOnItemClickListener(this);
        userGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                //点击完成要做什么
                List<ExaminationEntity> dataList = userAdapter.getSelectedItems();
                // If the adapter reports no selected items, nothing is saved and the screen stays
                // open.
                if (dataList != null && !dataList.isEmpty()) {
                    saveSelection(dataList);
                }
                break;
        }
    }

    /**
     * 保存选中的模块
     * @param dataList 要保存的数据
     */
    private void saveSelection(List<ExaminationEntity> dataList) {
        // Every id gets a leading comma and the last one also gets a trailing comma. For ids 3 and
        // 14, the loop appends ",3" and then ",14,", giving ",3,14,".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i=0;i<dataList.size();i++) {
            //使用“,”是因为，“,”分隔的唯代表14则不会包含140等
            if (i == dataList.size() - 1) {
                stringBuffer.append("," + dataList.get(i).getId() + ",");
            } else {
                stringBuffer.append("," + dataList.get(i).getId());
            }
        }
        //存储模块的ids
        String key = userId + subjectId + "infor";
        // Replaces any earlier selection; the next initView reads this value back into savedIds.
        SpUtils.put(this, key, stringBuffer.toString());
        Intent intent = new Intent();
        // The cast requires the adapter to hand back an ArrayList; the caller receives the chosen
        // entities under "entityList" with RESULT_OK.
        intent.putParcelableArrayListExtra("entityList", (ArrayList<? extends Parcelable>) dataList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Taps are ignored while a flight runs. The accepted tap sets the flag and onAnimationEnd
        // clears it.
        if (animating) {  //判断当前是否正在做动画
            return;
        }
        // The parent's id picks the direction; the two branches run the same sequence with source
        // and destination swapped.
        switch (parent.getId()) {
            case R.id.otherGridView://可选模块区域
                //可选模块区域被点击
                final ImageView moveImageView = createViewSnapshot(view);
                if (moveImageView != null) {
                    //获取被点击的图标
                    TextView newTextView = view.findViewById(R.id.text_item);
                    //声明一个长度为2的数组，并指向新创建的对象
                    final int[] startLocation = new int[2];
                    //获取被点击图标在屏幕的位置坐标
                    newTextView.getLocationInWindow(startLocation);
                    // The entity is read from the source adapter before any list changes, so
                    // position still points at the tapped item.
                    final ExaminationEntity channel = ((ExaminationAdapter) parent.getAdapter()).getItem(position);//获取点击的频道内容
                    // Setting the flag here, before the delay, also drops any taps that land
                    // during the 50 ms gap.
                    animating = true;
                    // setDeletable(false) here and setDeletable(true) in onAnimationEnd bracket
                    // the flight on the destination adapter, which receives the item immediately.
                    userAdapter.setDeletable(false);
                    userAdapter.addItem(channel);
                    // The delay lets the grid lay out the newly added item before the flight's end
                    // point is read from its last visible child.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If anything here throws, animating is cleared so the screen keeps
                            // accepting taps.
                            try {
                                int[] endLocation = new int[2];
                                //获取终点的坐标
                                userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                //这里是实现将点击的item在屏幕移动的关键方法
                                startFlyAnimation(CompileModuleActivity.this, moveImageView, startLocation, endLocation, channel, otherGridView);
                                // Records the tapped position in the source adapter for the
                                // removeSelected call made when the flight ends.
                                otherAdapter.setRemovePosition(position);
                            } catch (Exception localException) {
                                animating = false;
                            }
                        }
                    }, 50L);
                }
                break;
            case R.id.userGridView://我的模块区域
                // Only non-default modules can leave the first grid; taps on default ones do
                // nothing.
                if (myList.get(position).getIsDefault() != 0) {
                    final ImageView moveImageView2 = createViewSnapshot(view);
                    //如果imageView不为空，则执行如下操作

                    if (moveImageView2 != null) {
                        TextView newTextView = view.findViewById(R.id.text_item);
                        final int[] startLocation = new int[2];
                        newTextView.getLocationInWindow(startLocation);
                        final ExaminationEntity channel = ((UserGridAdapter) parent.getAdapter()).getItem(position);//获取点击的频道内容
                        animating = true;
                        otherAdapter.setDeletable(false);
                        otherAdapter.addItem(channel);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int[] endLocation = new int[2];
                                    //获取终点的坐标
                                    otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                    // The source grid passed here is a DragGrid, which is what
                                    // onAnimationEnd checks to choose the reverse direction.
                                    startFlyAnimation(CompileModuleActivity.this, moveImageView2, startLocation, endLocation, channel, userGridView);
                                    userAdapter.setRemovePosition(position);
                                } catch (Exception localException) {
                                    animating = false;
                                }
                            }
                        }, 50L);
                    }
                }
                break;
        }
    }

    /**
     * 获取触摸的item的图像
     */
    private ImageView createViewSnapshot(View v) {
        //启用DrawingCache并创建位图
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(true);
        //创建一个DrawingCache的拷贝，因为DrawingCache得到的位图在禁用后会被回收
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        //禁用DrawingCache否则会影响性能
        v.setDrawingCacheEnabled(false);
        // The copied bitmap goes into a new ImageView with no parent; addFloatingView attaches it
        // to the overlay.
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    /**
     * 新建一个屏幕大小的线性布局并将其作为添加移动view到目标位置的容器
     */
    private ViewGroup createAnimationLayer() {
        //通过此方法获得activity的decorview
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        //新创建一个线性布局，然添加到decorview中。
        LinearLayout animLayout = new LinearLayout(this);
        // A full-window layer added to the decor view lets the snapshot be placed by window
        // coordinates through margins; onAnimationEnd removes it again.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //将布局的layoutParams设置到屏幕大小
        animLayout.setLayoutParams(params);
        decorView.addView(animLayout);
        return animLayout;
    }



    /**
     * 开始移动动画，就是在创建动画结束后要把动画item删除掉
     *
     * @param activity  当前的Activity
     * @param imageView 移动的view
     * @param begin     移动起始坐标
     * @param end       移动结束坐标
     * @param channel   点击的item
     * @param gridView  点击的item所在的GridView
     */
    public static void startFlyAnimation(CompileModuleActivity activity, View imageView, int[] begin, int[] end, ExaminationEntity channel, GridView gridView) {
        //得到执行动画的视图
        activity.startMoveAnimation(imageView, begin, end, channel, gridView);
    }

    /**
     * 开始移动动画，就是在创建动画结束后要把动画item删除掉
     *
     * @param imageView 移动的view
     * @param begin     移动起始坐标
     * @param end       移动结束坐标
     * @param channel   点击的item
     * @param gridView  点击的item所在的GridView
     */
    private void startMoveAnimation(View imageView, int[] begin, int[] end, final ExaminationEntity channel, final GridView gridView) {
        //声明一个数组，存放点击图标的坐标
        int[] initLocation = new int[2];
        //获取选中图标的坐标
        imageView.getLocationInWindow(initLocation);
        //创建动画的容器布局
        ViewGroup moveViewGroup = createAnimationLayer();
        //把坐标添加到移动的视图的新建布局中
        final View moveView = addFloatingView(moveViewGroup, imageView, initLocation);
        //使用动画方式改变移动视图的位置
        TranslateAnimation translateAnimation = new TranslateAnimation(
                begin[0],
                end[0] ,
                begin[1],
                end[1]);
        //设置动画时长
        translateAnimation.setDuration(300L);
        //设置动作规划集合，就是上面设置的动作
        AnimationSet moveAnimationSet = new AnimationSet(true);
        //设置为false，动画完成后不停在最后位置
        moveAnimationSet.setFillAfter(false);
        //将平移动画添加到动画集合
        moveAnimationSet.addAnimation(translateAnimation);

        // The translation runs from the tapped cell's window coordinates to the destination cell's
        // over 300 ms; fillAfter is false, so the view does not stay at the end point before it is
        // removed.
        moveView.startAnimation(moveAnimationSet);
        //监听动画什么时候结束，当动画结束后
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            //重写结束方法
            @Override
            public void onAnimationEnd(Animation animation) {
                //移除移动的视图
                moveViewGroup.removeView(moveView);
                ((ViewGroup) getWindow().getDecorView()).removeView(moveViewGroup);

                // A DragGrid source means the item flew from the first grid to the second;
                // otherwise it flew the other way. In both cases the destination adapter is
                // re-enabled and refreshed, and the source adapter drops the item.
                if (gridView instanceof DragGrid) {
                    //当点击的是UserGridView的时候：点击后移动到OtherGridView
                    CompileModuleActivity.getOtherAdapter(CompileModuleActivity.this).setDeletable(true);
                    //刷新OtherGridView
                    CompileModuleActivity.getOtherAdapter(CompileModuleActivity.this).notifyDataSetChanged();
                    //从UserGridView中移除被点击的Item
                    CompileModuleActivity.getUserAdapter(CompileModuleActivity.this).removeSelected();
                } else {
                    //当点击的是OtherGridView的时候：点击后移动到UserGridView
                    CompileModuleActivity.getUserAdapter(CompileModuleActivity.this).setDeletable(true);
                    //刷新UserGridView
                    CompileModuleActivity.getUserAdapter(CompileModuleActivity.this).notifyDataSetChanged();
                    //从OtherGridView中移除被点击的Item
                    CompileModuleActivity.getOtherAdapter(CompileModuleActivity.this).removeSelected();
                }
                // The flag is cleared last, so the next tap is accepted only after both adapters
                // are updated.
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                // The flag is already true from onItemClick; setting it again keeps taps blocked
                // while the animation is running.
                animating = true;
            }
        });
    }

    /**
     * 点击Item放在获取UserGridView的适配器对象
     */
    public static UserGridAdapter getUserAdapter(CompileModuleActivity activity) {
        // Static accessor used from the animation listener; it reads the adapter straight off the
        // given activity.
        return activity.userAdapter;
    }

    /**
     * 点击Item放在获取OtherGridView的适配器对象
     */
    public static ExaminationAdapter getOtherAdapter(CompileModuleActivity activity) {
        // Static counterpart of getUserAdapter for the second grid's adapter.
        return activity.otherAdapter;
    }

    /**
     * 将移动视图的坐标添加到当前的补局容器中
     *
     * @param viewGroup    将要放置添加移动view的新建布局
     * @param view         移动的view
     * @param location 移动的view位置坐标
     */
    private View addFloatingView(ViewGroup viewGroup, View view, int[] location) {
        //相当于将图片和新建的线性布局的坐标添加到要移动item的视图上
        int x = location[0];
        // Margins inside the full-window LinearLayout place the view at the given window position;
        // for example, (120, 480) puts its top-left corner 120 px right and 480 px down.
        int y = location[1];
        //向ViewGroup中添加id为view的控件，这里也就是将view的样式添加进去了
        viewGroup.addView(view);
        //设置布局的宽度和高度
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        // Set after addView, these params replace the defaults the LinearLayout assigned when the
        // view was added.
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    @Override
    public void initData() {
        // Only the two header buttons use this activity as their click listener; the grids were
        // wired in initView.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }
}
