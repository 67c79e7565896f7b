/*
 * Plain data holder for one named category, with a total count and separate counts for unchecked,
 * normal, unqualified and abnormal items. Nothing here links the total to the other counts or
 * requires them to add up to it. Every field is read and written only through its getter and
 * setter.
 */
package com.example.Assistant.module.danger.entity;

public class DangerousAnalyse {
    private String name;
    private int count;
    private int uncheck;
    private int normal;
    private int unqualified;
    private int abnormal;

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public int getUnqualified() {
        return unqualified;
    }

    public void setUnqualified(int unqualified) {
        this.unqualified = unqualified;
    }

    public int getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUncheck() {
        return uncheck;
    }

    public void setUncheck(int uncheck) {
        this.uncheck = uncheck;
    }
}
