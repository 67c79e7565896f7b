/*
 * Holds the id and name of one switchable project as two strings, both null until set.
 */
package com.example.Assistant.Main.util;

/**
 * 可切换的项目
 */
public class AllOffice {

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
