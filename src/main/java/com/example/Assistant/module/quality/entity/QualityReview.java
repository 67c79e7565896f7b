/*
 * Holds one review entry as plain strings behind getter and setter pairs, with no logic and a
 * fixed serialVersionUID.
 */
package com.example.Assistant.module.quality.entity;

import java.io.Serializable;

public class QualityReview implements Serializable {
    private String id;
    /**
     * The field name starts with a capital letter, so setRectificationID assigns it directly; its
     * parameter differs only in case and does not shadow it, and the accessors still expose the
     * property as rectificationID.
     */
    private String RectificationID;
    /**
     * Protected rather than private, so subclasses and same-package classes can write it without
     * going through setCreateDate.
     */
    protected String createDate;
    private String  name;
    private String  rectsId;
    private String  reviewInfo;
    private String reviewFile;
    private String checkOffice;
    private String reviewIndex;

    public String getRectificationID() {
        return RectificationID;
    }

    public void setRectificationID(String rectificationID) {
        RectificationID = rectificationID;
    }

    /**
     * Fixed at 1L, so adding or removing fields does not by itself change the stream identifier.
     */
    private static final long serialVersionUID = 1L;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRectsId() {
        return rectsId;
    }

    public void setRectsId(String rectsId) {
        this.rectsId = rectsId;
    }

    public String getReviewInfo() {
        return reviewInfo;
    }

    public void setReviewInfo(String reviewInfo) {
        this.reviewInfo = reviewInfo;
    }

    public String getReviewFile() {
        return reviewFile;
    }

    public void setReviewFile(String reviewFile) {
        this.reviewFile = reviewFile;
    }

    public String getReviewIndex() {
        return reviewIndex;
    }

    public void setReviewIndex(String reviewIndex) {
        this.reviewIndex = reviewIndex;
    }

    public String getCheckOffice() {
        return checkOffice;
    }

    public void setCheckOffice(String checkOffice) {
        this.checkOffice = checkOffice;
    }
}
