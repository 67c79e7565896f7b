package com.example.Assistant.Main.util;

import java.util.ArrayList;

/**
 * Holds one set of counters and a list of LoginAnalyzelist items as a plain data object, with a
 * getter and setter for each field. The constructor starts the list empty, so getLTWList returns
 * null only if setLTWList was given null.
 */
public class LoginAnalyze {

    private int offline;//状态
    private int warn;
    private int CompletionSize;//任务总数
    /**
     * setLTWList stores the given list as is, replacing the one created in the constructor.
     */
    private ArrayList<LoginAnalyzelist> LTWList;//未完成任务集合

    private int size;//每日防疫总数
    private int ShutdownSize;//休息人数
    private int online;//在岗人数


    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public int getWarn() {
        return warn;
    }

    public void setWarn(int warn) {
        this.warn = warn;
    }

    public int getCompletionSize() {
        return CompletionSize;
    }

    public void setCompletionSize(int completionSize) {
        CompletionSize = completionSize;
    }

    public ArrayList<LoginAnalyzelist> getLTWList() {
        return LTWList;
    }

    public void setLTWList(ArrayList<LoginAnalyzelist> LTWList) {
        this.LTWList = LTWList;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getShutdownSize() {
        return ShutdownSize;
    }

    public void setShutdownSize(int shutdownSize) {
        ShutdownSize = shutdownSize;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * The int fields keep their default of zero until they are set.
     */
    public LoginAnalyze() {
        LTWList = new ArrayList<>();
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so each element appears as its class
        // formats it.
        return "LoginAnalyze{" +
                "offline=" + offline +
                ", warn=" + warn +
                ", CompletionSize=" + CompletionSize +
                ", LTWList=" + LTWList +
                ", size=" + size +
                ", ShutdownSize=" + ShutdownSize +
                ", online=" + online +
                '}';
    }
}
