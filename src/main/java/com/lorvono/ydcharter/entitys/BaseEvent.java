/*
 * Groups the messages posted on an event bus as static nested classes, so a subscriber chooses
 * which message it handles by its parameter type. Several classes have no fields and act purely as
 * signals. Others carry a flag, an id or a batch of data that the subscriber reads after receiving
 * the event. The outer class has no members of its own beyond these nested types.
 */
package com.lorvono.ydcharter.entitys;

import java.util.List;
import java.util.Map;

public class BaseEvent {
    /**
     * Eventbus消息
     * 新闻-专业筛选
     */
    public static class NewsEntity {

        /**
         * 新闻-》专业筛选
         */
        public boolean isNews = false;

        public boolean isNews() {
            return isNews;
        }

        public void setNews(boolean isNews) {
            this.isNews = isNews;
        }

        /**
         * The no-argument constructor leaves isNews false, which is the same as passing false to
         * the other constructor.
         */
        public NewsEntity() {

        }

        public NewsEntity(boolean isNews) {
            this.isNews = isNews;
        }
    }

    /**
     * Bundles a loaded set of questions. examType selects the kind, maps holds ExamEntity values
     * keyed by a Long id, and questionList holds the questions. All three start as 0, null and
     * null until filled by a setter or by direct assignment.
     */
    public static class QuestionSuccess {
        /**
         * 试题类型
         */
        public int examType;
        /**
         * 章-点
         */
        public Map<Long, ExamEntity> maps;
        /**
         * 试题
         */
        public List<QuestionEntity> questionList;

        public int getExamType() {
            return examType;
        }

        public void setExamType(int examType) {
            this.examType = examType;
        }

        public Map<Long, ExamEntity> getMaps() {
            return maps;
        }

        public void setMaps(Map<Long, ExamEntity> maps) {
            this.maps = maps;
        }

        public List<QuestionEntity> getQuestionList() {
            return questionList;
        }

        public void setQuestionList(List<QuestionEntity> questionList) {
            this.questionList = questionList;
        }
    }

    /**
     * 课程购买成功通知刷新本地学习页面
     */
    public static class PaySuccess {
        /**
         * Identifies the subject whose purchase succeeded; it is null unless set before the event
         * is posted.
         */
        public String subjectId;

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }
    }

    /**
     * 直播间购买课程通知直播刷新
     */
    public static class PayLiveSuccess {
    }

    /**
     * 社区发帖成功通知后台社区刷新
     */
    public static class PayStudyEntity {
    }


    /**
     * 推送消息
     */
    public static class PushLiveEntity {
    }

    /**
     * 线下班刷新学习卡
     */
    public static class StudyCardEntity {
        /**
         * Two independent flags, so one event can ask for a card refresh, a study refresh, both or
         * neither; both default to false.
         */
        public boolean isCardRefresh;
        public boolean isStudyRefresh;

        public boolean isCardRefresh() {
            return isCardRefresh;
        }

        public void setCardRefresh(boolean cardRefresh) {
            isCardRefresh = cardRefresh;
        }

        public boolean isStudyRefresh() {
            return isStudyRefresh;
        }

        public void setStudyRefresh(boolean studyRefresh) {
            isStudyRefresh = studyRefresh;
        }
    }

    /**
     * 商城收货人评论
     */
    public static class ShopComment {
        public String requestId;

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }
    }
}
