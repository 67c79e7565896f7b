/*
 * A bean pairing a team's id and name as strings, each with a plain getter and setter and no
 * validation.
 */
package com.example.Assistant.module.labour.entity;

/**
 * 班组（选择用）。
 */
public class TeamTpye {

    private String id;
    private String teamName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
