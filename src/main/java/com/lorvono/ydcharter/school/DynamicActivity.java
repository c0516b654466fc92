/*
 * Shows one user's profile header above a paged list of that user's forum posts, and lets the
 * viewer follow the user, send a private message, favorite or praise a post and preview a post's
 * photos. initView reads the "entity" extra, builds the list and header, and then requests page 1
 * through the presenter, using the shared params map and page counter. showForumItem adds each
 * result to entities and moves page forward until the last page. onRefresh starts again at page 1,
 * and O0 asks for the current page. Closing copies a matching list item's counts into the entity
 * and returns it as RESULT_OK data.
 */
package com.lorvono.ydcharter.school;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGAHeightWrapGridView;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.entitys.ImageViewInfo;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.my.adapters.MyDynamicAdapter;
import com.lorvono.ydcharter.views.LinearDividerDecoration;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;

import app.api.ApiConfig;
import app.util.StringUtils;
import app.dialog.CommentDialog;
import app.community.ForumContract;
import app.community.ForumPresenterImpl;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述: 个人主页
 */

public class DynamicActivity extends BaseActivity<ForumPresenterImpl> implements ForumContract.ForumView,
        BaseQuickAdapter.i_2, EasyPermissions.PermissionCallbacks, BGANinePhotoLayout.Delegate {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Created with no data in initView and filled by setNewData; the profile header is its header
     * view.
     */
    public MyDynamicAdapter adapter;
    /**
     * Set by getPresenter; every load, follow, favorite, praise and message request goes through
     * it.
     */
    public ForumPresenterImpl presenter;
    /**
     * Kept as a field so showFollowResult can change the label after the header has been built.
     */
    public TextView attentionText;
    /**
     * 私信输入框
     */
    public CommentDialog commentDialog;
    /**
     * Profile entity from the "entity" extra; its getUserId is the queried user, and closeActivity
     * returns it.
     */
    public CommunityEntity entity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic;
    }

    /**
     * 数据集合
     */
    public List<CommunityEntity> entities;
    /**
     * Next page to request. Example with totalPageSize 3: the page 1 result sets it to 2 and the
     * page 2 result sets it to 3; the page 3 result leaves it at 3 and turns load-more off.
     */
    public int page = 1;
    /**
     * Reused for every list request: userId and queryUserId are set once in initView, and later
     * calls only overwrite "page".
     */
    public Map<String, Object> params = new HashMap<>();

    @Override
    public ForumPresenterImpl getPresenter() {
        // Each call makes a new presenter and stores it in the field, and attachView runs before
        // it is returned so that view callbacks reach this activity.
        presenter = new ForumPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initView() {
        title.setText("动态");
        entities = new ArrayList<>();
        // The extra must be present, because addHeadView and the queryUserId parameter below read
        // from it without checks.
        entity = (CommunityEntity) getIntent().getSerializableExtra("entity");
        setStateView(StateView.inject(refreshLayout), true);
        // 设置颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);

        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // 设置分割线
        LinearDividerDecoration decoration = new LinearDividerDecoration(10,
                ContextCompat.getColor(this, R.color.color_f4f2f2));
        recyclerView.addItemDecoration(decoration);

        // Must exist before addHeadView, which attaches the header through adapter.addHeaderView.
        adapter = new MyDynamicAdapter(this, null);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setPhotoDelegate(this);
        adapter.setOnItemClickListener(this);
        // 设置收藏和点赞的监听
        adapter.setOnItemChildClickListener(this);
        // 添加头视图
        addHeadView();
        // First request, for page 1; refresh and load-more reuse this map.
        params.put("userId", userId);
        params.put("queryUserId", entity.getUserId());
        params.put("page", page);
        presenter.loadForumList(params);
    }

    /**
     * 添加头视图
     */
    private void addHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.include_dynamic_head, null);

        ImageView headImage = view.findViewById(R.id.head_image);
        TextView  name      = view.findViewById(R.id.name);
        TextView  time      = view.findViewById(R.id.time);

        attentionText = view.findViewById(R.id.attention_text);
        TextView privateLetter = view.findViewById(R.id.private_letter);

        // Corner radius 100 rounds both ends into a pill. The private-letter button is white with
        // a 1px orange stroke, and the follow button is solid orange.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(100);
        drawable.setStroke(1, ContextCompat.getColor(this, R.color.color_ff6633));
        drawable.setColor(Color.WHITE);
        privateLetter.setBackground(drawable);

        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(100);
        drawable.setColor(ContextCompat.getColor(this, R.color.color_ff6633));
        attentionText.setBackground(drawable);

        // The avatar URL is ApiConfig.IMAGE_URL joined to the entity's avatar path, loaded with a
        // circle crop.
        Glide.with(this).load(ApiConfig.IMAGE_URL + entity.getAvatar()).transform(new CircleCrop()).into(headImage);
        name.setText(entity.getUserName());
        // The time view shows the exam school name, or an empty string when it is null.
        time.setText(StringUtils.nullToEmpty(entity.getExamSchoolName()));
        // The starting label follows the entity's follow state; showFollowResult keeps it in step
        // after each change.
        if (entity.isIsFollow()) {
            attentionText.setText("已关注");
        } else {
            attentionText.setText("+关注");
        }

        attentionText.setOnClickListener(this);
        privateLetter.setOnClickListener(this);

        adapter.addHeaderView(view);
    }


    @Override
    public void showForumItem(CommunityEntity entity) {
        // A page 1 result first clears entities, so a refresh replaces the list instead of adding
        // to it.
        PageEntity page1 = entity.getPage();
        List<CommunityEntity> entities1 = entity.getForumList();
        if (page == 1) {
            entities.clear();
        }
        if (entities1 != null && entities1.size() > 0) {
            entities.addAll(entities1);
        }
        // Only an empty list shows the empty state. A later empty page leaves the existing items
        // and the page number as they were.
        if (entities != null && entities.size() > 0) {
            adapter.setNewData(entities);
            // 最后一页
            if (page == page1.getTotalPageSize()) {
                adapter.setEnableLoadMore(false);
            } else {
                this.page = this.page + 1;
                adapter.setEnableLoadMore(true);
            }
        } else {
            // 没有数据
            stateView.showEmpty();
        }
    }

    @Override
    public void showPage(int position) {
        // Marks the post at this index of entities as praised and adds one to its count, e.g. 7
        // becomes 8, then redraws the whole list.
        CommunityEntity entity = entities.get(position);
        entity.setIsPraise(true);
        entity.setPraiseNum(entity.getPraiseNum() + 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void V1(BaseQuickAdapter quickAdapter, View view, int position) {
        // With no userId, the viewer is sent to login and no request is made.
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
            return;
        }
        CommunityEntity item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.collect_image:
                // 收藏
                String type = item.isIsFavorite() ? "del" : "add";
                presenter.changeLike(userId, item.getId(), type, position);
                break;
            case R.id.praise_layout:
                // 点赞
                presenter.loadForum(userId, item.getId(), position);
                break;
            default:
                break;
        }
    }

    @Override
    public void A1(BaseQuickAdapter quickAdapter, View view, int position) {
        super.A1(quickAdapter, view, position);
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
        } else {
            // The clicked position is stored before the details screen opens with request code 3.
            clickPosition = position;
            CommunityEntity entity = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", entity.getId());
            openActivityForResultWithBundle(CircleDetailsActivity.class, bundle, requestCode);
        }
    }

    @Override
    public void showFollowResult(String type) {
        // Any type other than "add" is treated as unfollow.
        if (TextUtils.equals("add", type)) {
            entity.setIsFollow(true);
            attentionText.setText("已关注");
        } else {
            entity.setIsFollow(false);
            attentionText.setText("+关注");
        }
    }

    @Override
    public void onLikeChanged(String type, int position) {
        // "add" sets favorited and adds one (4 becomes 5), "del" does the reverse. Any other type
        // changes nothing but still redraws.
        CommunityEntity entity = adapter.getItem(position);
        if ("add".equals(type)) {
            entity.setIsFavorite(true);
            entity.setFavoriteNum(entity.getFavoriteNum() + 1);
        } else if ("del".equals(type)) {
            entity.setFavoriteNum(entity.getFavoriteNum() - 1);
            entity.setIsFavorite(false);
        }
        adapter.notifyDataSetChanged();
    }

    public final int requestCode = 3;
    public int clickPosition;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                closeActivity();
                break;
            case R.id.attention_text:
                // Follow toggle: a user already followed sends "del", otherwise "add";
                // showFollowResult updates the label.
                String type = entity.isIsFollow() ? "del" : "add";
                presenter.changeFollow(userId, entity.getUserId(), type);
                break;
            case R.id.private_letter:

                // A new dialog is made on every click, and the field keeps the latest one so
                // onCommentSent can close it.
                commentDialog = new CommentDialog(this);
                commentDialog.setCommentClickListener(new CommentDialog.CommentListener() {
                    @Override
                    public void onPublish(String t) {
                        // Empty text only shows a toast and leaves the dialog open; the message is
                        // sent only when checkNetwork returns true.
                        if (TextUtils.isEmpty(t)) {
                            showToast("请输入私信要发送的内容");
                        } else if (checkNetwork()) {
                            presenter.sendMessage(entity.getUserId(), userId, t);
                        }
                    }

                    @Override
                    public void onCancel() {
                        commentDialog.cancel();
                    }
                });
                commentDialog.setHint("在这里写下你想对“" + entity.getUsername() + "”说的话");
                commentDialog.setButtonText("发送");
                commentDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Stored so photoPreviewWrapper can later read the item count, data and clicked position.
        photoLayout = ninePhotoLayout; //当前点击的布局保存在成员变量中，用于预览图片
        List<ImageViewInfo> infos = new ArrayList<>();
        // With several images, child 1 of the layout is used as the grid, and child i's on-screen
        // rectangle becomes image i's start bounds. A missing child leaves an empty Rect, and with
        // no grid the preview starts with an empty list.
        if (models.size() > 1) {
            // 预览九宫图格式
            BGAHeightWrapGridView gridView = (BGAHeightWrapGridView) ninePhotoLayout.getChildAt(1);
            if (gridView != null) {
                for (int i = 0; i < models.size(); i++) {
                    View imageView = gridView.getChildAt(i);
                    ImageViewInfo imageViewInfo = new ImageViewInfo(models.get(i));
                    Rect rect = new Rect();
                    if (imageView != null) {
                        imageView.getGlobalVisibleRect(rect);
                    }
                    imageViewInfo.setBounds(rect);
                    infos.add(imageViewInfo);
                }
            }
        } else {
            // A single image takes its bounds from the clicked view itself.
            ImageViewInfo imageViewInfo = new ImageViewInfo(model);
            Rect          rect          = new Rect();
            if (view != null) {
                view.getGlobalVisibleRect(rect);
            }
            imageViewInfo.setBounds(rect);
            infos.add(imageViewInfo);
        }
        // position chooses which image the preview opens on.
        PreviewBuilder.from(this)
                .setImgs(infos)
                .setCurrentIndex(position)
                .setProgressColor(R.color.xui_config_color_main_theme)
                .setType(PreviewBuilder.IndicatorType.Dot)
                .start();
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

    }

    @Override
    public void closeActivity() {
        // Looks for the list item whose id equals the entity's id and copies its favorite state,
        // comment count and praise count from the first match. With no match, the entity is
        // returned as it is.
        Intent intent = new Intent();
        if (entities != null && entities.size() > 0) {
            for (CommunityEntity entity1 : entities) {
                if (TextUtils.equals(entity1.getId(), entity.getId())) {
                    entity.setIsFavorite(entity1.isIsFavorite());
                    entity.setCommentNum(entity1.getCommentNum());
                    entity.setPraiseNum(entity1.getPraiseNum());
                    break;
                }
            }
        }

        // Both the back key and the left_layout button end here, so the caller always receives the
        // entity as RESULT_OK data.
        intent.putExtra("entity", (Serializable) entity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCommentSent() {
        if (commentDialog != null) {
            commentDialog.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        if (adapter != null) {
            // A failed request also marks load-more as failed, so the list footer does not stay in
            // the loading state.
            adapter.loadMoreFail();
        }
    }

    @Override
    public void O0() {
        super.O0();
        // 加载时禁用下拉刷新
        refreshLayout.setEnabled(false);
        params.put("page", page);
        presenter.loadForumList(params);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resets page to 1 and writes it into params in one step. Load-more stays off until
        // showForumItem turns it back on for a page that is not the last.
        params.put("page", page = 1);
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        presenter.loadForumList(params);
    }

    /**
     * Matches the AfterPermissionGranted annotation, so EasyPermissions runs photoPreviewWrapper
     * again once storage access is granted.
     */
    public static final int photoPermissionRequestCode = 1;
    public BGANinePhotoLayout photoLayout;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 将请求权限的结果交给EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(photoPermissionRequestCode)
    private void photoPreviewWrapper() {
        // Does nothing until a photo has been clicked and photoLayout has been stored.
        if (photoLayout == null) {
            return;
        }

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {

            // The download directory sits at the root of external storage.
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
            BGAPhotoPreviewActivity.IntentBuilder photoPickerPreviewBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this);

            // One item previews the clicked photo, more than one previews all photos starting at
            // the clicked position, and zero items start the builder with no photos.
            if (photoLayout.getItemCount() == 1) {
                // 预览单张图片
                photoPickerPreviewBuilder.previewPhoto(photoLayout.getCurrentClickItem());
            } else if (photoLayout.getItemCount() > 1) {
                // 预览多张图片
                photoPickerPreviewBuilder.previewPhotos(photoLayout.getData())
                        .currentPosition(photoLayout.getCurrentClickItemPosition());
            }
            startActivity(photoPickerPreviewBuilder.build());
        } else {
            // When storage access is missing, a rationale is shown and access is requested with
            // photoPermissionRequestCode.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", photoPermissionRequestCode, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a denial for the photo request code shows a toast.
        if (requestCode == photoPermissionRequestCode) {
            showToast("您拒绝了「图片预览」所需要的相关权限!");
        }
    }
}
