/*
 * Serializable node in a tree of forms. Each entry carries its own id and its parent's id, a name,
 * type, sort and status codes, question counts and ids, and a list of child entries of the same
 * type. It has only fields and accessors, so other code fills and reads it. Java serialization
 * writes the whole child tree along with each entry.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;
import java.util.List;

public class FormInfoEntity implements Serializable {
    /**
     * Every id here, parentId and paperId included, is a String rather than the Long used in the
     * parcelable entities, so comparisons need equals.
     */
    public String id;
    public String formId;
    public String parentId;
    public String name;
    public int type;
    public String paperId;
    public String questionIds;
    public int questionNum;
    public int sort;
    public int status;
    public int finishNum;
    /**
     * Has no initializer, so childForm is null until it is set; code walking the tree must check
     * for null as well as for an empty list.
     */
    public List<FormInfoEntity> childForm;

    public List<FormInfoEntity> getChildForm() {
        return childForm;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public String getFormId() {
        return formId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setChildForm(List<FormInfoEntity> childForm) {
        this.childForm = childForm;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
