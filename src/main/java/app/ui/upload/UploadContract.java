package app.ui.upload;

import com.lorvono.ydcharter.entitys.OSSEntity;

import app.base.BaseView;

import java.util.Map;

/**
 * Contract for uploading. OSS credentials are fetched and an upload is submitted as separate
 * requests.
 */
public interface UploadContract {
  interface View extends BaseView {
    void showOssCredentials(OSSEntity ossEntity);

    void onUploadSuccess();
  }

  interface Presenter {
    /**
     * 获取oss 上传文件相关凭证
     */
    void loadOssCredentials();

    /**
     * 提交上传
     */
    void submitUpload(Map<String, Object> params);

    /**
     * 发布帖子 (or edit one, with "id"); the view hears onUploadSuccess.
     */
    void publishForum(Map<String, Object> params);
  }
}
