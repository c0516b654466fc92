package app.ui.comment;

import com.lorvono.ydcharter.entitys.CommentEntity;
import com.lorvono.ydcharter.entitys.ExaminationEntity;

import app.base.BaseView;

/**
 * Describe：文章评论 MVP协议
 */
public interface CommentContract {
  interface View extends BaseView {
    void showComment(CommentEntity result);

    /**
     * Receives the shortUrl the caller passed to shareArticle, not a value from the response.
     */
    void showShareResult(String url);

    /**
     * Article data uses ExaminationEntity, the same type used for exam papers.
     */
    void showArticle(ExaminationEntity result);
  }

  /**
   * Comment, share and share-count requests all send type "article" with the article ID, as
   * otherId or as articleId.
   */
  interface Presenter {
    /**
     * 发表评论
     *
     * @param userId    用户 ID
     * @param otherId   文章 ID
     * @param content   评论内容
     */
    void postComment(String userId, String otherId, String content);

    /**
     * 根据id 加载指定文章
     *
     * @param userId    用户ID
     * @param articleId 文章ID
     */
    void loadArticle(String userId, String articleId);

    /**
     * 分享文章
     *
     * @param userId    用户 ID
     * @param otherId   文章 ID
     */
    void shareArticle(String userId, String otherId,String shortUrl);

    /**
     * 统计分享次数
     *
     * @param userId  用户ID
     * @param article 文章
     */
    void countShare(String userId, ExaminationEntity article);
  }
}
