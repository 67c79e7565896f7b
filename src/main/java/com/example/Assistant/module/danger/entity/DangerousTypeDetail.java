/*
 * One check item of a hazard kind with its child items, which reuse the id and name pair, plus a
 * flag for whether the item is expanded.
 */
package com.example.Assistant.module.danger.entity;

import java.util.List;

/**
 * 危险源种类的一项检查内容（pid、pname）及其子项；open 为界面上是否展开
 */
public class DangerousTypeDetail {
    private String pid;
    private String pname;
    private List<Child> childs;
    /**
     * UI state kept beside the server data; false until setOpen(true).
     */
    private boolean open;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public List<Child> getChilds() {
        return childs;
    }

    public void setChilds(List<Child> childs) {
        this.childs = childs;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /** 检查内容子项 */
    public static class Child extends DangerousType.DataBean {
    }
}
