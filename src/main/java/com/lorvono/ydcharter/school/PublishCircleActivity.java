/*
 * Collects a post's category, title, text, topic tags, photos and vote options, checks them and
 * publishes them through the upload presenter. initView reads the starting category from the
 * extras, builds the photo grid and asks the community presenter for topic tabs, which arrive in
 * showTabs. publish validates the form, then either sends the post at once or, when photos are
 * picked, asks for OSS credentials. showOssCredentials then uploads every photo in parallel, and
 * onPhotoDone gathers the keys before submitPost runs. uploadKeys and uploadedCount are reset on
 * each round, and onUploadSuccess hands the category back to the caller.
 */
package com.lorvono.ydcharter.school;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.entitys.OSSEntity;
import com.lorvono.ydcharter.entitys.TabEntity;
import com.lorvono.ydcharter.school.adapters.PublishImageAdapter;
import com.lorvono.ydcharter.school.adapters.PublishTopicsTabAdapter;

import app.dialog.AddLinkDialog;
import app.ui.community.CommunityContract;
import app.ui.community.CommunityPresenter;
import app.ui.upload.UploadContract;
import app.ui.upload.UploadPresenter;
import app.util.AppConfig;
import app.util.FileNameUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发布帖子: title, text, up to nine photos, an optional vote and the category. Photos are put on
 * OSS first; the post is sent with their keys. The chosen topic tags ("#name#") lead the text and
 * added links go into it. Returns RESULT_OK with the post's "classifyId".
 */
public class PublishCircleActivity extends BaseActivity<UploadPresenter> implements UploadContract.View,
        CommunityContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.issue_text)
    public TextView issueText;
    @BindView(R.id.preview_text)
    public TextView previewText;
    @BindView(R.id.vote_list_layout)
    public LinearLayout voteListLayout;
    @BindView(R.id.add_vote_layout)
    public LinearLayout addVoteLayout;
    @BindView(R.id.vote_layout)
    public LinearLayout voteLayout;
    @BindView(R.id.classifyName)
    public TextView classifyNameText;
    @BindView(R.id.classify_layout)
    public LinearLayout classifyLayout;
    @BindView(R.id.title_edit)
    public EditText titleEdit;
    @BindView(R.id.content_edit)
    public EditText contentEdit;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.vote_name)
    public TextView voteName;
    @BindView(R.id.fa_vote_layout)
    public LinearLayout faVoteLayout;

    /**
     * Caps how many photos the picker may return, and in refreshImages decides whether the empty
     * add cell is still shown.
     */
    public static final int MAX_IMAGES = 9;
    /**
     * Upper limit on vote option rows; the add_vote_layout click refuses to add past it.
     */
    public static final int MAX_VOTES = 10;
    /**
     * These request codes let onActivityResult and EasyPermissions tell apart the category picker,
     * the photo picker and the permission prompt. REQUEST_PERMISSION_PHOTO is also the code that
     * reruns choosePhotos once permission is granted.
     */
    public static final int REQUEST_CLASSIFY = 1;
    public static final int REQUEST_PICK_PHOTO = 2;
    public static final int REQUEST_PERMISSION_PHOTO = 3;

    public UploadPresenter presenter;
    /**
     * classifyId stays null until a category is known, and publish checks it before anything is
     * sent.
     */
    public String classifyId, classifyName;
    public ArrayList<CommunityEntity> classifyList;
    /**
     * Picked photos (local paths); the adapter shows them plus an empty "add" cell.
     */
    public ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * The image adapter was built with this list, so refreshImages clears and refills it instead
     * of replacing it, and the adapter keeps reading the same list.
     */
    public List<String> imageItems = new ArrayList<>();
    public PublishImageAdapter imageAdapter;
    /**
     * Holds one slot per picked photo, filled by index as each upload finishes, so the keys keep
     * the picking order whatever order the uploads end in. uploadedCount counts finished uploads,
     * successes and failures alike.
     */
    public String[] uploadKeys;
    public int uploadedCount;
    public RecyclerView topicRecyclerView;
    public PublishTopicsTabAdapter topicAdapter;
    /**
     * Topic names the user has toggled on, in the order they were chosen; getContentText turns
     * them into the leading tags.
     */
    public List<String> selectedTopics = new ArrayList<>();
    public CommunityPresenter topicPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_circle;
    }

    @Override
    public UploadPresenter getPresenter() {
        presenter = new UploadPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            classifyId = bundle.getString("classifyId");
            classifyName = bundle.getString("classifyName");
            classifyList = bundle.getParcelableArrayList("classifyList");
        }
        // The "全部" and "我的收藏" tabs have no id: the user must pick a category.
        if (TextUtils.isEmpty(classifyId)) {
            classifyId = null;
            classifyNameText.setText("请选择分类");
        } else {
            classifyNameText.setText(classifyName);
        }
        issueText.setText("发布");
        previewText.setText("预览");
        voteLayout.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new PublishImageAdapter(this, imageItems);
        recyclerView.setAdapter(imageAdapter);
        // Called once here so the grid starts with only the add cell.
        refreshImages();

        topicRecyclerView = findViewById(R.id.topic_recycler_view);
        topicRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Starts with no data; showTabs fills it when the topic tabs for the current subjectId
        // arrive.
        topicAdapter = new PublishTopicsTabAdapter(this, null);
        topicAdapter.setSelectedTopics(selectedTopics);
        topicRecyclerView.setAdapter(topicAdapter);
        topicPresenter = new CommunityPresenter();
        topicPresenter.attachView(this);
        topicPresenter.loadTabs(subjectId);
    }

    @Override
    public void showTabs(List<TabEntity> tabEntities) {
        // Only the tab names are kept, and each becomes a selectable topic tag.
        List<String> topics = new ArrayList<>();
        for (TabEntity tab : tabEntities) {
            topics.add(tab.getName());
        }
        topicAdapter.setNewData(topics);
    }

    /**
     * Required by CommunityContract.View; this screen uses only the tab list, so this does
     * nothing.
     */
    @Override
    public void showCommunity(CommunityEntity communityEntity) {
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        issueText.setOnClickListener(this);
        previewText.setOnClickListener(this);
        classifyLayout.setOnClickListener(this);
        faVoteLayout.setOnClickListener(this);
        addVoteLayout.setOnClickListener(this);
        findViewById(R.id.link_layout).setOnClickListener(this);
        // Tapping a topic toggles it. remove returns false when the topic was not chosen, and only
        // then is it added, so tapping "a" twice leaves selectedTopics as it was.
        topicAdapter.setOnItemClickListener((adapter, view, position) -> {
            String topic = topicAdapter.getItem(position);
            if (!selectedTopics.remove(topic)) {
                selectedTopics.add(topic);
            }
            topicAdapter.notifyDataSetChanged();
        });
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the empty add cell opens the picker; tapping a photo itself does nothing here.
            if (TextUtils.isEmpty(imageItems.get(position))) {
                choosePhotos();
            }
        });
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A tap on a cell's image child removes that photo. Positions match selectedPhotos
            // because the photos come first in imageItems and the add cell, if present, is last.
            if (view.getId() == R.id.image) {
                selectedPhotos.remove(position);
                refreshImages();
            }
        });
    }

    /**
     * Rebuilds the grid items from selectedPhotos and appends an empty string as the add cell
     * while fewer than MAX_IMAGES are picked. For example, 3 photos give 4 items, while 9 photos
     * give 9 items and no add cell.
     */
    private void refreshImages() {
        imageItems.clear();
        imageItems.addAll(selectedPhotos);
        if (selectedPhotos.size() < MAX_IMAGES) {
            imageItems.add("");
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then handles this screen's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.classify_layout:
                // The current category and the full list go to the selector so it can mark the
                // current choice; the answer comes back under REQUEST_CLASSIFY.
                Bundle bundle = new Bundle();
                bundle.putString("classifyId", classifyId);
                bundle.putString("classifyName", classifyName);
                bundle.putParcelableArrayList("classifyList", classifyList);
                openActivityForResultWithBundle(SelectCircleClassifyActivity.class, bundle, REQUEST_CLASSIFY);
                break;
            case R.id.fa_vote_layout:
                // Starts a vote with two empty options, or drops the vote.
                if (voteLayout.getVisibility() == View.VISIBLE) {
                    voteListLayout.removeAllViews();
                    voteLayout.setVisibility(View.GONE);
                } else {
                    voteLayout.setVisibility(View.VISIBLE);
                    addVoteOption();
                    addVoteOption();
                }
                break;
            case R.id.add_vote_layout:
                // The count includes empty rows, so ten rows block any more even if some of them
                // are blank.
                if (voteListLayout.getChildCount() >= MAX_VOTES) {
                    showToast("最多" + MAX_VOTES + "个选项");
                } else {
                    addVoteOption();
                }
                break;
            case R.id.link_layout:
                AddLinkDialog linkDialog = new AddLinkDialog(this);
                // The link is appended to the end of the typed text as " title link", so it is
                // posted and previewed as part of the content.
                linkDialog.setAddLinkListener((title, link) -> contentEdit.append(" " + title + " " + link));
                linkDialog.show();
                break;
            case R.id.preview_text:
                // The preview gets the same title, tagged text and filled vote options that
                // submitPost would send, but the photos go as local paths.
                Bundle preview = new Bundle();
                preview.putString("title", titleEdit.getText().toString());
                preview.putString("content", getContentText());
                preview.putStringArrayList("voteList", getVoteOptions());
                preview.putStringArrayList("imageList", selectedPhotos);
                openActivityWithBundle(CirclePreviewActivity.class, preview);
                break;
            case R.id.issue_text:
                publish();
                break;
        }
    }

    private void addVoteOption() {
        // Each option is a plain single-line EditText added straight into voteListLayout, so
        // getVoteOptions can read the rows back by child index. The hint and the counter both use
        // the row count, e.g. the third row's hint reads 选项3 and the label reads 投票选项(3/10).
        EditText option = new EditText(this);
        option.setHint("选项" + (voteListLayout.getChildCount() + 1));
        option.setSingleLine(true);
        voteListLayout.addView(option, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        voteName.setText("投票选项(" + voteListLayout.getChildCount() + "/" + MAX_VOTES + ")");
    }

    /**
     * The filled-in vote options, in order.
     */
    private ArrayList<String> getVoteOptions() {
        ArrayList<String> options = new ArrayList<>();
        // A hidden vote block yields an empty list, so a dropped vote sends nothing. Blank or
        // whitespace-only rows are skipped, so rows [" a ", "", "b"] give [a, b].
        if (voteLayout.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < voteListLayout.getChildCount(); i++) {
                String text = ((EditText) voteListLayout.getChildAt(i)).getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    options.add(text);
                }
            }
        }
        return options;
    }

    private void publish() {
        // The checks run in order and stop at the first failure with a toast: category, title,
        // content, then at least two filled vote options when the vote block is shown.
        if (TextUtils.isEmpty(classifyId)) {
            showToast("请先选择分类");
            return;
        }
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            showToast("请输入要发表的内容");
            return;
        }
        if (voteLayout.getVisibility() == View.VISIBLE && getVoteOptions().size() < 2) {
            showToast("投票至少需要两个选项");
            return;
        }
        // Without photos the post is sent at once with an empty image list.
        if (selectedPhotos.isEmpty()) {
            submitPost("");
        } else {
            // The photos go up once the OSS credentials arrive in showOssCredentials.
            presenter.loadOssCredentials();
        }
    }

    /**
     * The text as posted: the chosen topic tags first, then what was typed.
     */
    private String getContentText() {
        // Each topic becomes "#topic# " ahead of the trimmed text, so topics [a, b] and text " hi
        // " give "#a# #b# hi". With no topics the result is just the trimmed text.
        StringBuilder text = new StringBuilder();
        for (String topic : selectedTopics) {
            text.append('#').append(topic).append("# ");
        }
        return text.append(contentEdit.getText().toString().trim()).toString();
    }

    private void submitPost(String imageList) {
        // userId and subjectId come from the base activity, and tagId is the chosen category.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectId", subjectId);
        params.put("tagId", classifyId);
        params.put("title", titleEdit.getText().toString().trim());
        params.put("content", getContentText());
        params.put("imageList", imageList);
        // voteList is sent only when there are options, joined with commas, e.g. "yes,no".
        List<String> votes = getVoteOptions();
        if (!votes.isEmpty()) {
            params.put("voteList", TextUtils.join(",", votes));
        }
        // The presenter reports success through onUploadSuccess.
        presenter.publishForum(params);
    }

    @Override
    public void showOssCredentials(OSSEntity ossEntity) {
        // The loading dialog stays up until onPhotoDone has heard back about every photo.
        showLoadingDialog();
        // Fresh slots and a fresh counter for this round, sized to the photos picked when the
        // credentials arrive.
        uploadKeys = new String[selectedPhotos.size()];
        uploadedCount = 0;
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        OSS oss = MyApplication.getInstance().initOss(ossEntity);
        for (int i = 0; i < selectedPhotos.size(); i++) {
            final int index = i;
            String path = selectedPhotos.get(i);
            String fileName = new File(path).getName();
            // Each object key is the day folder, then topic_img, then a unique name with the
            // photo's extension. For example, a picked IMG_1.jpg becomes
            // <day>/topic_img/<unique>.jpg.
            final String key = day + "/topic_img/" + FileNameUtils.getUniqueName() + "." + fileName.substring(fileName.lastIndexOf('.') + 1);
            PutObjectRequest put = new PutObjectRequest(AppConfig.BUCKET_NAME, key, path);
            // Uploads run asynchronously, but both callbacks hop to the UI thread, so onPhotoDone
            // and its counter are only ever touched there.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The key saved for the post gets a leading slash; a failure stores null in
                    // that photo's slot instead.
                    runOnUiThread(() -> onPhotoDone(index, "/" + key));
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    runOnUiThread(() -> onPhotoDone(index, null));
                }
            });
        }
    }

    /**
     * When every photo is done the post is sent with the keys of those that went up.
     */
    private void onPhotoDone(int index, String key) {
        // Runs once per photo; until the count reaches the number of slots, it only records the
        // result.
        uploadKeys[index] = key;
        uploadedCount++;
        if (uploadedCount < uploadKeys.length) {
            return;
        }
        dismissLoadingDialog();
        List<String> keys = new ArrayList<>();
        // Null slots mark failed uploads. If any photo failed, e.g. only 2 of 3 keys came back,
        // the post is not sent and only a toast shows, leaving the form as it was for another try.
        for (String k : uploadKeys) {
            if (k != null) {
                keys.add(k);
            }
        }
        if (keys.size() < uploadKeys.length) {
            showToast("图片上传失败");
            return;
        }
        // With all keys present, they are joined in picking order, e.g. "/k1,/k2".
        submitPost(TextUtils.join(",", keys));
    }

    @Override
    public void onUploadSuccess() {
        // The caller gets back the category the post went into.
        Intent intent = new Intent();
        intent.putExtra("classifyId", classifyId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @AfterPermissionGranted(REQUEST_PERMISSION_PHOTO)
    private void choosePhotos() {
        // Both storage and camera permissions are requested because the picker can also take a new
        // photo into DCIM.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
            // The current selection is passed in so the picker opens with those photos checked;
            // its result then replaces selectedPhotos as a whole.
            Intent intent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(MAX_IMAGES)
                    .selectedPhotos(selectedPhotos)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        } else {
            // If the user denies now, EasyPermissions reports to onPermissionsDenied. If they
            // grant, the AfterPermissionGranted annotation calls choosePhotos again under the same
            // code.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.打开设备相机", REQUEST_PERMISSION_PHOTO, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which drives the granted and denied callbacks
        // and the annotated retry.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing to do here, because the annotation reruns choosePhotos.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast("您拒绝了「图片选择」所需要的相关权限!");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the current category and photos unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CLASSIFY) {
            classifyId = data.getStringExtra("classifyId");
            classifyName = data.getStringExtra("classifyName");
            classifyNameText.setText(classifyName);
        } else if (requestCode == REQUEST_PICK_PHOTO) {
            ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            // A null list from the picker clears the photos instead of leaving the field null.
            selectedPhotos = photos == null ? new ArrayList<>() : photos;
            refreshImages();
        }
    }
}
