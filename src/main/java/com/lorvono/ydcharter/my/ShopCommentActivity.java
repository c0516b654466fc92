/*
 * Lets the user rate and review an order's goods. It shows the goods logo and name from the
 * "entity" extra, then collects text, a star rating and photos up to the grid's maximum. With no
 * photos, the submit click sends the comment through the presenter at once. With photos, it first
 * asks the presenter for OSS credentials; showOssInfo then uploads every photo in parallel. When
 * the last upload reports back, success or failure, submitComment joins the uploaded keys into one
 * comma-separated string. onCommentSubmitted broadcasts the order's request id and closes the
 * screen.
 */
package com.lorvono.ydcharter.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.entitys.OSSEntity;
import com.lorvono.ydcharter.entitys.OrderEntity;

import app.api.ApiConfig;
import app.oss.presenter.OssContract;
import app.oss.presenter.OssPresenterImpl;
import app.util.AppConfig;
import app.util.FileNameUtils;
import app.util.NetworkUtils;
import app.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @class describe 店铺评价页
 */
public class ShopCommentActivity extends BaseActivity<OssPresenterImpl> implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate, OssContract.OssView {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.draweeView)
    public SimpleDraweeView draweeView;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.ratingBar)
    public MaterialRatingBar ratingBar;

    @BindView(R.id.nine_photo_layout)
    public BGASortableNinePhotoLayout ninePhotoLayout;
    @BindView(R.id.editText)
    public EditText editText;
    @BindView(R.id.inputNumber)
    public TextView inputNumber;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    @BindView(R.id.submit)
    public TextView submit;

    /**
     * Set by getPresenter and used by both submit paths; each call to getPresenter replaces it
     * with a newly attached instance.
     */
    public OssPresenterImpl presenter;
    public OrderEntity order;
    /**
     * Local paths last returned by the picker or preview screen; null until one of them returns,
     * which the submit click checks before choosing the upload path.
     */
    public ArrayList<String> selectedPhotos;
    /**
     * Holds one slot per selected photo, in selection order: "/" plus the object key after
     * success, an empty string after failure.
     */
    public ArrayList<String> uploadPaths = new ArrayList<>();//服务器返回的图片地址（上传阿里云oss后的图片地址）
    /**
     * Reset to zero per batch and only changed inside runOnUiThread blocks, so increments from
     * parallel uploads run one at a time on the main thread.
     */
    public int uploadedCount;// 已处理完成（成功或失败）的图片数

    public static final int REQUEST_PERMISSION_PHOTO = 1;
    public static final int REQUEST_PICK_PHOTO = 1;//相册选择结果返回
    public static final int REQUEST_PREVIEW_PHOTO = 2;//图片预览结果返回

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_comment;
    }

    @Override
    public void initData() {
        // The activity handles both clicks and text changes itself: onClick dispatches by view id
        // and afterTextChanged updates the counter.
        leftLayout.setOnClickListener(this);
        submit.setOnClickListener(this);
        editText.addTextChangedListener(this);
    }

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.evaluate_bill));

        // The cast requires the layout's background to be a GradientDrawable; a zero-width stroke
        // hides the border and the fill becomes color_f0f5f7.
        GradientDrawable redDrawable = (GradientDrawable) relativeLayout.getBackground();
        redDrawable.setStroke(0, 0);   //第一参数：设置的是边框宽度; 第二参数：设置边框颜色
        redDrawable.setColor(getResources().getColor(R.color.color_f0f5f7)); //设置背景颜色

        // 获取传递过来的数据
        Bundle bundle = getIntent().getExtras();
        // Everything below depends on the "entity" extra, so with no extras the header stays at
        // its layout defaults and the photo grid gets no delegate.
        if (bundle == null) {
            return;
        }
        order = (OrderEntity) bundle.getSerializable("entity");
        // The stored logo path is normalized by StringUtils.formatImageUrl and appended to
        // ApiConfig.imageBaseUrl to form the full URL.
        Uri uri = Uri.parse(ApiConfig.imageBaseUrl + StringUtils.formatImageUrl(order.getGoodsLogo()));
        draweeView.setImageURI(uri);
        name.setText(order.getGoodsName());

        // Routes add, delete, tap and reorder events from the grid to the Delegate methods below.
        ninePhotoLayout.setDelegate(this);
    }

    @Override
    public OssPresenterImpl getPresenter() {
        presenter = new OssPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts UTF-16 chars of the whole text, so typing "abc" shows "3".
        int length = s.toString().length();
        inputNumber.setText(length + "");
    }

    /**
     * 获取到上传阿里云OSS的信息
     *
     * @param ossEntity
     */
    @Override
    public void showOssInfo(final OSSEntity ossEntity) {
        // Checked before touching uploadPaths, so with no network the previous batch state is kept
        // and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("请先连接网络");
            return;
        }
        // 此步为了能够对uploadPaths集合长度预先就算好
        uploadPaths.clear();
        // The callbacks write with set(index), which needs that slot to exist; seeding with the
        // local paths gives exactly one slot per photo, each later overwritten.
        uploadPaths.addAll(selectedPhotos);
        // Reset so the completion check counts only this batch.
        uploadedCount = 0;
        // 开始上传图片
        for (int i = 0; i < selectedPhotos.size(); i++) {
            // All uploads start at once and may finish in any order; index ties each result back
            // to its photo's slot.
            uploadImage(selectedPhotos.get(i), i, ossEntity);
        }
    }

    /**
     * 上传图片到阿里云oss
     *
     * @param path      图片本地绝对路径
     * @param index     图片在集合中的位置
     * @param ossEntity 阿里云oss请求参数
     */
    private void uploadImage(final String path, final int index, OSSEntity ossEntity) {
        // 图片在阿里云oss上的上传路径
        String format = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The text after the last "." of the local path becomes the extension, e.g. ".../a.jpeg" gives
        // "jpeg". The key is the yyyyMMdd day folder, then "/topic_img/", then a unique name.
        String fileName = "/topic_img/" + FileNameUtils.getUniqueName() + "." + path.substring(path.lastIndexOf(".") + 1);
        // 因为上传时要用到此变量 ，所以为final类型
        final String finalPath = format + fileName;

        // Uploads the local file at path into AppConfig.BUCKET_NAME under the dated key built
        // above.
        PutObjectRequest put = new PutObjectRequest(AppConfig.BUCKET_NAME, finalPath, path);
        // A client is obtained from MyApplication with the same ossEntity for each image.
        OSS oss = MyApplication.getInstance().initOss(ossEntity);
        // Work that touches fields or views is posted with runOnUiThread so every update happens
        // on the main thread.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.i("lala", "成功了/...");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The leading "/" marks a successful entry; submitComment keeps only
                        // entries that start with "/".
                        uploadPaths.set(index, "/" + finalPath);
                        uploadedCount++;
                        // 图片上传完成，请求服务器评论接口
                        if (uploadedCount == selectedPhotos.size()) {
                            dismissLoadingDialog();
                            submitComment();
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The empty string drops this photo from the submitted list while still
                        // counting it as done, so one failed upload does not block the comment.
                        uploadPaths.set(index, "");
                        uploadedCount++;
                        // 图片上传完成，请求服务器评论接口
                        if (uploadedCount == selectedPhotos.size()) {
                            dismissLoadingDialog();
                            submitComment();
                        }
                    }
                });
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                // Runs on the callback thread after the UI work is posted; either exception may be
                // null.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        if (null == uploadPaths || uploadPaths.size() <= 0) {
            return;
        }

        StringBuffer path = new StringBuffer();
        for (int i = 0; i < uploadPaths.size(); i++) {
            // Example: slots ["/d/topic_img/a.jpg", "", "/d/topic_img/b.png"] build
            // "/d/topic_img/a.jpg,/d/topic_img/b.png," before the trim below.
            if (!TextUtils.isEmpty(uploadPaths.get(i)) && uploadPaths.get(i).substring(0, 1).equals("/")) {
                path.append(uploadPaths.get(i) + ",");
            }
        }
        // A comma exists only if something was appended, and then the last char is the trailing
        // comma; if every upload failed, an empty string is sent.
        if (path.toString().contains(",")) {
            path.deleteCharAt(path.length() - 1);
        }
        String text = editText.getText().toString();
        // The cast truncates, so a 3.5 rating sends 3.
        int stars = (int) ratingBar.getRating();
        presenter.submitComment(userId, order.getRequestId(), order.getId(), text, path.toString(), stars);
    }

    /**
     * 评论提交成功
     *
     */
    @Override
    public void onCommentSubmitted() {
        // EventBus subscribers receive the order's requestId before the screen closes.
        BaseEvent.ShopComment shopComment = new BaseEvent.ShopComment();
        shopComment.setRequestId(order.getRequestId());
        EventBus.getDefault().post(shopComment);
        finish();
    }

    //--------------------------------------评论图片上传逻辑------------------------
    @AfterPermissionGranted(REQUEST_PERMISSION_PHOTO)
    private void choicePhotoWrapper() {
        // Camera access is asked for along with storage because the picker can also take a new
        // photo.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // New camera shots are written to the DCIM directory on external storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), File.separator + Environment.DIRECTORY_DCIM + File.separator);
            // Passing the grid's current data preselects existing photos, and the limit is the
            // grid's own max count.
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(ninePhotoLayout.getMaxItemCount())
                    .selectedPhotos(ninePhotoLayout.getData())
                    .pauseOnScroll(true)
                    .build();
            startActivityForResult(photoPickerIntent, REQUEST_PICK_PHOTO);
        } else {
            // The rationale text is shown with the request; the answer returns through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.打开设备相机", REQUEST_PERMISSION_PHOTO, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_PERMISSION_PHOTO) {
            showToast("您拒绝了「图片选择」所需要的相关权限!");
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        ninePhotoLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens a preview of every grid photo, starting at the tapped one; the returned selection
        // arrives as REQUEST_PREVIEW_PHOTO.
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models)
                .selectedPhotos(models)
                .maxChooseCount(ninePhotoLayout.getMaxItemCount())
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build();
        startActivityForResult(photoPickerPreviewIntent, REQUEST_PREVIEW_PHOTO);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches replace selectedPhotos with the returned list and redraw the grid with it,
        // so the grid and the submit path work from the same selection.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_PHOTO) {
            selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            ninePhotoLayout.setData(selectedPhotos);
        } else if (requestCode == REQUEST_PREVIEW_PHOTO) {
            selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            ninePhotoLayout.setData(selectedPhotos);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.submit:
                String text = editText.getText().toString();
                // Text is required even when photos or a rating are set.
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入要发表的内容");
                    return;
                }
                // 如果选择了图片，先将图片上传到阿里云oss，上传成功后再将地址传递给服务器
                if (null != selectedPhotos && selectedPhotos.size() > 0) {
                    // 请求oss上传(回调为showOssInfo)
                    presenter.requestOssInfo();
                } else { // 没有选择图片，不用上传，直接提交评论
                    int stars = (int) ratingBar.getRating();
                    // Empty image string because there is nothing to upload.
                    presenter.submitComment(userId, order.getRequestId(), order.getId(), text, "", stars);// 请求服务器评论
                }

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and
        // re-run the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
