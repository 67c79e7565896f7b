/*
 * Holds one cloud-drive entry as plain fields with getters and setters and no other logic; every
 * field is a String except the boolean file flag.
 */
package com.example.Assistant.module.storage.entity;

/**
 * 云盘中的一项：文件夹（typeName）或文件（name + suffixName）
 */
public class TechHome {

    private String id;
    private String name;
    /** 带点的后缀，如 ".pdf" */
    private String suffixName;
    private String typeName;
    /**
     * Size is kept as the text it was given; nothing here parses it into a number or a unit.
     */
    private String size;
    private String createTime;
    /**
     * Set directly by whoever fills the object; nothing here derives it from suffixName or
     * typeName, so the flag and those fields can disagree.
     */
    private boolean file;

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

    public String getSuffixName() {
        return suffixName;
    }

    public void setSuffixName(String suffixName) {
        this.suffixName = suffixName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isFile() {
        return file;
    }

    public void setFile(boolean file) {
        this.file = file;
    }
}
