/*
 * Holds one record of study data as public, mutable fields with plain getters and setters, and no
 * logic beyond storing values. The same type serves at several levels: subjectList, taskList,
 * pointList and childPointListMap each hold further StudyItems, so one instance can be the parent
 * of a tree of them. Nothing is checked or derived on assignment, and every field starts at its
 * Java default (null, false or 0). The adapters in this package read only name, isDo and
 * isFavorite.
 */
package app.study.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets an instance and its nested children go through Java serialization, provided
 * the List implementations assigned to the list fields are themselves serializable, as ArrayList
 * is.
 */
public class StudyItem implements Serializable{

    /**
     * These flags about the following item are set from outside; nothing here works them out from
     * nextId or from any list.
     */
    public boolean nextIsDone;
    public boolean nextIsNewSubject;

    /**
     * The child lists start null and stay null unless set, so callers must check them before
     * iterating.
     */
    public List<StudyItem>subjectList;

    /**
     * The four numbered done flags are independent booleans with their own accessors; no method
     * combines them into one status.
     */
    public boolean isDone1;
    public boolean isDone2;
    public boolean isDone3;
    public boolean isDone4;
    /**
     * Read by ReviewTaskAdapter, but only for items that are also done.
     */
    public boolean isFavorite;
    public boolean isOk;

    /**
     * Kept as a ready-made string; nothing here formats or counts down.
     */
    public String countDownStr;
    public String taskName;
    public String nextId;
    /**
     * The counters are plain ints defaulting to 0, and no method keeps them consistent with one
     * another or with the lists.
     */
    public int userDoNum;
    public int userTwoNum;
    public int userToDayNum;
    public int oneNum;
    public int surplusTwoNum;

    /**
     * Both adapters colour a cell in the main colour when this is true; PointAdapter also
     * highlights the next item in the list.
     */
    public boolean isDo;
    public String id;
    public String name;

    /**
     * An int rather than a boolean, stored and returned unchanged; callers decide what each value
     * means.
     */
    public int isCurrent;

    public boolean isReview;
    public boolean isNewTask;
    public int userOneNum;

    public String planName;

    /**
     * The sign and share fields and price are Strings, so any numeric text is kept as given and
     * never parsed here.
     */
    public String signNum;
    public String signNumBefore;
    public String signNumAfter;

    public String shareAfterNum;
    public String shareTitle;
    public String shareContent;
    public String price;

    public List<StudyItem> taskList;

    public String content;

    public String subjectId;
    public String summary;
    public String teaching;
    public String testQuestion;
    public String title;
    public String preheatQuestion;

    public String courseSectionId;

    public List<StudyItem>pointList;

    /**
     * Holds a List of StudyItem despite its name, handled like the other child lists.
     */
    public List<StudyItem>childPointListMap;

    public boolean nextIsNull;

    public boolean isNextIsNull() {
        return nextIsNull;
    }

    public void setNextIsNewSubject(boolean nextIsNewSubject) {
        this.nextIsNewSubject = nextIsNewSubject;
    }

    public void setNextIsNull(boolean nextIsNull) {
        this.nextIsNull = nextIsNull;
    }

    public boolean isNextIsNewSubject() {
        return nextIsNewSubject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountDownStr(String countDownStr) {
        this.countDownStr = countDownStr;
    }

    public void setIsDone1(boolean isDone1) {
        this.isDone1 = isDone1;
    }

    public void setIsDone2(boolean isDone2) {
        this.isDone2 = isDone2;
    }

    public void setIsDone3(boolean isDone3) {
        this.isDone3 = isDone3;
    }

    public void setIsDone4(boolean isDone4) {
        this.isDone4 = isDone4;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Assigns through the parameter name ok, so isOk is written directly without this.
     */
    public void setIsOk(boolean ok) {
        isOk = ok;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }

    public void setOneNum(int oneNum) {
        this.oneNum = oneNum;
    }

    public void setPreheatQuestion(String preheatQuestion) {
        this.preheatQuestion = preheatQuestion;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTeaching(String teaching) {
        this.teaching = teaching;
    }

    public void setTestQuestion(String testQuestion) {
        this.testQuestion = testQuestion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserDoNum(int userDoNum) {
        this.userDoNum = userDoNum;
    }

    public void setUserOneNum(int userOneNum) {
        this.userOneNum = userOneNum;
    }

    public void setCourseSectionId(String courseSectionId) {
        this.courseSectionId = courseSectionId;
    }

    public String getCourseSectionId() {
        return courseSectionId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getSummary() {
        return summary;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getPreheatQuestion() {
        return preheatQuestion;
    }

    public String getTeaching() {
        return teaching;
    }

    public String getTestQuestion() {
        return testQuestion;
    }

    public String getTitle() {
        return title;
    }

    public void setSurplusTwoNum(int surplusTwoNum) {
        this.surplusTwoNum = surplusTwoNum;
    }

    public int getSurplusTwoNum() {
        return surplusTwoNum;
    }

    public int getUserDoNum() {
        return userDoNum;
    }

    public int getUserOneNum() {
        return userOneNum;
    }

    public String getNextId() {
        return nextId;
    }

    public int getOneNum() {
        return oneNum;
    }

    /**
     * The accessors for isDo are named isIsDo and setIsDo; code that looks up accessors by name
     * must use these exact names.
     */
    public boolean isIsDo() {
        return isDo;
    }

    public void setIsDo(boolean isDo) {
        this.isDo = isDo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public boolean isIsReview() {
        return isReview;
    }

    /**
     * This pair breaks the isIs pattern: the field isNewTask is read by isNewTask() and written by
     * setNewTask().
     */
    public boolean isNewTask() {
        return isNewTask;
    }

    public void setNewTask(boolean newTask) {
        isNewTask = newTask;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public void setIsReview(boolean isReview) {
        this.isReview = isReview;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setSignNum(String signNum) {
        this.signNum = signNum;
    }

    public void setSignNumBefore(String signNumBefore) {
        this.signNumBefore = signNumBefore;
    }

    public void setSignNumAfter(String signNumAfter) {
        this.signNumAfter = signNumAfter;
    }

    public void setShareAfterNum(String shareAfterNum) {
        this.shareAfterNum = shareAfterNum;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareAfterNum() {
        return shareAfterNum;
    }

    public String getSignNum() {
        return signNum;
    }

    public String getSignNumAfter() {
        return signNumAfter;
    }

    public String getSignNumBefore() {
        return signNumBefore;
    }

    public String getCountDownStr() {
        return countDownStr;
    }

    /**
     * The list getters hand back the stored list itself, so a caller that adds or removes entries
     * changes this item's children.
     */
    public List<StudyItem> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<StudyItem> taskList) {
        this.taskList = taskList;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<StudyItem> getPointList() {
        return pointList;
    }

    public void setPointList(List<StudyItem> pointList) {
        this.pointList = pointList;
    }

    public void setChildPointListMap(List<StudyItem> childPointListMap) {
        this.childPointListMap = childPointListMap;
    }

    public List<StudyItem> getChildPointListMap() {
        return childPointListMap;
    }

    public void setSubjectList(List<StudyItem> subjectList) {
        this.subjectList = subjectList;
    }

    public List<StudyItem> getSubjectList() {
        return subjectList;
    }

    public boolean isIsDone1() {
        return isDone1;
    }

    public boolean isIsDone2() {
        return isDone2;
    }

    public boolean isIsDone3() {
        return isDone3;
    }

    public boolean isIsDone4() {
        return isDone4;
    }

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public int getUserTwoNum() {
        return userTwoNum;
    }

    public int getUserToDayNum() {
        return userToDayNum;
    }

    public void setUserTwoNum(int userTwoNum) {
        this.userTwoNum = userTwoNum;
    }

    public void setUserToDayNum(int userToDayNum) {
        this.userToDayNum = userToDayNum;
    }

    public void setNextIsDone(boolean nextIsDone) {
        this.nextIsDone = nextIsDone;
    }

    public boolean isNextIsDone() {
        return nextIsDone;
    }
}
