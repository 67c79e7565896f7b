/*
 * Pairs one page of LabourUser records with three counters for upload states. The counters are
 * stored as given and not derived from the page, so they can describe more users than the page
 * holds.
 */
package com.example.Assistant.Messages.entity;

import com.example.Assistant.entitly.Page;
import com.example.Assistant.module.labour.entity.LabourUser;

public class PersonStatusData {

    private int notUpdate;
    private int update;//上传成功
    private int failed;
    /**
     * Null until setPageList is called.
     */
    private Page<LabourUser> pageList;

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public int getFailed() {
        return failed;
    }

    public void setFailed(int failed) {
        this.failed = failed;
    }

    public Page<LabourUser> getPageList() {
        return pageList;
    }

    public void setPageList(Page<LabourUser> pageList) {
        this.pageList = pageList;
    }

    public int getNotUpdate() {
        return notUpdate;
    }

    public void setNotUpdate(int notUpdate) {
        this.notUpdate = notUpdate;
    }
}
