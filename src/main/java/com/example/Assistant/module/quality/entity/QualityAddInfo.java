/*
 * Groups the choices for a new inspection into three lists. Each list holds a type that adds
 * nothing to Named's id and name, so all three are read the same way. Each list stays null until
 * set, since none is created by default. The code field here is a string, not an int.
 */
package com.example.Assistant.module.quality.entity;

import java.util.List;

/**
 * The choices of a new inspection: projects, check types and inspectors.
 */
public class QualityAddInfo {
    private String code;
    private List<QualityOffice> officeList;
    private List<QualityTree> treeList;
    private List<UList> uList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<QualityOffice> getOfficeList() {
        return officeList;
    }

    public void setOfficeList(List<QualityOffice> officeList) {
        this.officeList = officeList;
    }

    public List<QualityTree> getTreeList() {
        return treeList;
    }

    public void setTreeList(List<QualityTree> treeList) {
        this.treeList = treeList;
    }

    public List<UList> getuList() {
        return uList;
    }

    public void setuList(List<UList> uList) {
        this.uList = uList;
    }

    /** A named choice with its id. */
    public static class Named {
        private String id;
        private String name;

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
    }

    /** A project. */
    public static class QualityOffice extends Named {
    }

    /** A check type. */
    public static class QualityTree extends Named {
    }

    /** An inspector. */
    public static class UList extends Named {
    }
}
