/*
 * Shows forum posts requested with queryUserId set to the current user, in a paged RecyclerView
 * with pull-to-refresh and load-more. initData fills the request parameters and asks the
 * ForumPresenterImpl for a page. showForumItem receives each result, replaces or appends to
 * communityList depending on the page, and advances the page counter until the reported last page.
 * Item taps open a post's detail screen, and child-view taps call the presenter. Photo taps open a
 * preview built from each thumbnail's on-screen bounds. onAttach requires a MyDynamicActivity
 * host.
 */
package com.lorvono.ydcharter.my.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGAHeightWrapGridView;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseNewLazyFragment;
import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.entitys.ImageViewInfo;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.my.MyDynamicActivity;
import com.lorvono.ydcharter.my.adapters.MyDynamicAdapter;
import com.lorvono.ydcharter.school.CircleDetailsActivity;
import com.lorvono.ydcharter.views.LinearDividerDecoration;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;

import app.community.ForumContract;
import app.community.ForumPresenterImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的动态
 */
public class DynamicFragment extends BaseNewLazyFragment<ForumPresenterImpl>
        implements ForumContract.ForumView, BaseQuickAdapter.i_2, EasyPermissions.PermissionCallbacks, BGANinePhotoLayout.Delegate {
    public static final int REQUEST_CODE_PHOTO_PERMISSION = 1;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public MyDynamicAdapter adapter;

    public ForumPresenterImpl presenter;

    public final int pageSize = 3;

    /**
     * Reused for every load; only "page" is rewritten, so refreshes and repeat requests resend the
     * same user ids.
     */
    public Map<String, Object> requestParams = new HashMap<>();

    /**
     * While it is 1, the next result replaces the list; showForumItem raises it after each page
     * that is not the last.
     */
    public int page = 1;

    /**
     * The same list is handed to the adapter and refilled in place, so page 1 replaces the posts
     * and later pages append.
     */
    public List<CommunityEntity> communityList = new ArrayList<>();

    /**
     * Set by A1 to the position of the post being opened.
     */
    public int clickedPosition;

    /**
     * The photo layout tapped last; photoPreviewWrapper does nothing while it is null.
     */
    public BGANinePhotoLayout photoLayout;

    public MyDynamicActivity activity;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic, container, false);
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        initRefreshLayoutPlaceholder(refreshLayout);

        initStateView(StateView.inject(refreshLayout), false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        LinearDividerDecoration forumDivider = new LinearDividerDecoration(10, ContextCompat.getColor(getContext(), R.color.color_f4f2f2));
        recyclerView.addItemDecoration(forumDivider);

        // userId and queryUserId are both set to the current userId.
        requestParams.put("userId", userId);
        requestParams.put("queryUserId", userId);
        requestParams.put("page", page);

        presenter.loadForumList(requestParams);
    }

    @Override
    public void A1(BaseQuickAdapter adapter, View view, int position) {
        super.A1(adapter, view, position);
        clickedPosition = position;
        CommunityEntity communityItem = this.adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("topicId", communityItem.getId());
        openActivityForResultWithBundle(CircleDetailsActivity.class, bundle, 3);
    }

    @Override
    public void showForumItem(CommunityEntity communityEntity) {
        PageEntity pageEntity = communityEntity.getPage();
        List<CommunityEntity> forumList = communityEntity.getForumList();

        // Page 1 means a fresh load or a refresh, so old posts are dropped before the new ones are
        // added.
        if (page == 1) communityList.clear();

        if (forumList != null && forumList.size() > 0) communityList.addAll(forumList);

        // If nothing is left after merging, the empty state is shown. Otherwise the adapter is
        // created once and given the whole list on later results.
        if (communityList != null && communityList.size() > 0) {
            if (adapter == null) {

                adapter = new MyDynamicAdapter(getContext(), communityList);
                recyclerView.setAdapter(adapter);
                // On creation, load-more and the photo, item and child-view listeners are all
                // bound to this fragment.
                adapter.setOnLoadMoreListener(this, recyclerView);

                adapter.setPhotoDelegate(this);
                adapter.setOnItemClickListener(this);
                adapter.setOnItemChildClickListener(this);
            } else {
                adapter.setNewData(communityList);
            }

            //当前页数跟最大页数相同的时候，说明已经加载完了，应该下次加载的时候，不去进行加载了
            if (page == pageEntity.getTotalPageSize()) {
                // When page equals the reported total page count, load-more is turned off.
                // Otherwise the counter moves on; for example, page 1 of 3 becomes 2 and load-more
                // stays on.
                adapter.setEnableLoadMore(false);
            } else {
                page++;
                adapter.setEnableLoadMore(true);
            }
        } else {
            stateView.showEmpty();
        }
    }

    @Override
    public void showFollowResult(String success) {

    }

    @Override
    public void onLikeChanged(String result, int position) {

    }

    @Override
    public void onCommentSent() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any host other than MyDynamicActivity throws ClassCastException here.
        activity = (MyDynamicActivity) context;
    }

    @Override
    public ForumPresenterImpl getPresenter() {
        // Each call creates and attaches a new presenter and stores it in the field the other
        // methods use.
        presenter = new ForumPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh resets both the counter and the request to page 1 so the result replaces the
        // list. Load-more stays off until that result turns it back on.
        page = 1;
        requestParams.put("page", 1);

        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        presenter.loadForumList(requestParams);
    }

    @Override
    public void showPage(int total) {

    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
        // After a failed load, pull-to-refresh is disabled and the same request parameters are
        // sent again.
        refreshLayout.setEnabled(false);
        presenter.loadForumList(requestParams);
    }

    @Override
    public void onEmptyAction() {
        super.onEmptyAction();
        if (adapter != null) {
            // Marks the current load-more attempt as failed, if the adapter exists.
            adapter.loadMoreFail();
        }
    }

    @Override
    public void V1(BaseQuickAdapter adapter, View view, int position) {
        // Reads the post from this.adapter; a null item ends the handler without action.
        CommunityEntity communityItem = this.adapter.getItem(position);

        if (communityItem == null) return;

        switch (view.getId()) {
            case R.id.collect_image:
                // A post already marked favorite sends "del", otherwise "add"; the position is
                // passed along with it.
                String action = communityItem.isIsFavorite() ? "del" : "add";
                presenter.changeLike(userId, communityItem.getId(), action, position);
                break;

            case R.id.praise_layout:
                // The praise area asks the presenter to load that post, with its position.
                presenter.loadForum(userId, communityItem.getId(), position);
                break;
        }
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout photoLayout, View view, int position, String model, List<String> models) {
        this.photoLayout = photoLayout;
        List<ImageViewInfo> infos = new ArrayList<>();

        // With several photos, the layout's second child is taken as the grid, and each
        // thumbnail's visible screen rectangle is recorded for the preview. A missing cell keeps
        // an empty Rect.
        if (models.size() > 1) {
            BGAHeightWrapGridView gridView = (BGAHeightWrapGridView) photoLayout.getChildAt(1);
            if (gridView != null) {
                for (int i = 0; i < models.size(); i++) {
                    View imageView = gridView.getChildAt(i);
                    ImageViewInfo imageViewInfo = new ImageViewInfo(models.get(i));
                    Rect bounds = new Rect();
                    if (imageView != null) {
                        imageView.getGlobalVisibleRect(bounds);
                    }
                    imageViewInfo.setBounds(bounds);
                    infos.add(imageViewInfo);
                }
            }
        } else {
            // A single photo uses the tapped view's own screen bounds.
            ImageViewInfo imageViewInfo = new ImageViewInfo(model);
            Rect bounds = new Rect();
            if (view != null) {
                view.getGlobalVisibleRect(bounds);
            }
            imageViewInfo.setBounds(bounds);
            infos.add(imageViewInfo);
        }

        // The preview opens at the tapped index, with dot indicators.
        PreviewBuilder.from(this)
                .setImgs(infos)
                .setCurrentIndex(position)
                .setProgressColor(R.color.xui_config_color_main_theme)
                .setType(PreviewBuilder.IndicatorType.Dot)
                .start();
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout photoLayout, View view, int position, String model, List<String> models) {

    }

    @Override
    public void onPermissionsGranted(int position, List<String> models) {

    }

    @AfterPermissionGranted(REQUEST_CODE_PHOTO_PERMISSION)
    private void photoPreviewWrapper() {
        if (photoLayout == null) {
            return;
        }
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
            BGAPhotoPreviewActivity.IntentBuilder builder = new BGAPhotoPreviewActivity.IntentBuilder(getContext());

            // One item previews just the clicked photo; more items preview the whole set, starting
            // at the clicked position.
            if (photoLayout.getItemCount() == 1) {
                // 预览单张图片
                builder.previewPhoto(photoLayout.getCurrentClickItem());
            } else if (photoLayout.getItemCount() > 1) {
                // 预览多张图片
                builder.previewPhotos(photoLayout.getData())
                        .currentPosition(photoLayout.getCurrentClickItemPosition());
            }
            startActivity(builder.build());
        } else {
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PHOTO_PERMISSION, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only denials for the photo request code show the toast.
        if (requestCode == REQUEST_CODE_PHOTO_PERMISSION) {
            showToast("您拒绝了「图片预览」所需要的相关权限!");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsDenied or the annotated
        // preview method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
