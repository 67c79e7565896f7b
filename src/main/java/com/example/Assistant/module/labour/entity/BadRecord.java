/*
 * A worker's name, the reason given for blacklisting and when it happened, as two strings and a
 * millisecond long.
 */
package com.example.Assistant.module.labour.entity;

/**
 * 一条不良记录（加入黑名单的历史）。
 */
public class BadRecord {

    private String name;
    private String blacklistCause;
    /** 违规时间（毫秒） */
    private long blacklistTime;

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

    /**
     * Returns 0 when the time was never set.
     */
    public long getBlacklistTime() {
        return blacklistTime;
    }

    public void setBlacklistTime(long blacklistTime) {
        this.blacklistTime = blacklistTime;
    }
}
