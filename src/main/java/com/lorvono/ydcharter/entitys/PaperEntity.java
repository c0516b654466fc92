/*
 * Serializable holder for a paper or an exam record, with its text, timing, score and accuracy
 * fields, a lock, and a nested paperMapList of the same type.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷、考试记录
 */
public class PaperEntity implements Serializable {
    public String id;
    public String name;
    public String paperName;
    public String content;
    public String info;
    public String num;
    public String questionNum;
    public String startTimeStr;
    public String endTimeStr;
    /**
     * replyTime and finish are the only int fields; every count, score and accuracy value is a
     * String.
     */
    public int replyTime;
    public int finish;
    public String paperRecordId;
    public String userScore;
    public String maxScore;
    public String average;
    public String accuracy;
    public String videoUrl;
    /**
     * LockEntity must be Serializable too, because serializing a PaperEntity whose lock is not
     * null writes the lock as well and otherwise throws NotSerializableException.
     */
    public LockEntity lock;
    public List<PaperEntity> paperMapList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getContent() {
        return content;
    }

    public String getInfo() {
        return info;
    }

    public String getNum() {
        return num;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public int getReplyTime() {
        return replyTime;
    }

    public int getFinish() {
        return finish;
    }

    public String getPaperRecordId() {
        return paperRecordId;
    }

    public String getUserScore() {
        return userScore;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public String getAverage() {
        return average;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public LockEntity getLock() {
        return lock;
    }

    public List<PaperEntity> getPaperMapList() {
        return paperMapList;
    }
}
