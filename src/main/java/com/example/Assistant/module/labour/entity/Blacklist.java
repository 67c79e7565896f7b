/*
 * One blacklisted worker: builder id, name and cause, all strings with plain accessors.
 */
package com.example.Assistant.module.labour.entity;

/**
 * 黑名单中的一名工人。
 */
public class Blacklist {

    /**
     * Identifies the worker; null until set.
     */
    private String builderId;
    private String name;
    private String blacklistCause;

    public String getBuilderId() {
        return builderId;
    }

    public void setBuilderId(String builderId) {
        this.builderId = builderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBlacklistCause() {
        return blacklistCause;
    }

    public void setBlacklistCause(String blacklistCause) {
        this.blacklistCause = blacklistCause;
    }
}
