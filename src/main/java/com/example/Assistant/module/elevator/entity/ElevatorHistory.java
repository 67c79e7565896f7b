/*
 * Holds one elevator history record as twelve mutable String fields with plain getters and setters
 * and no validation. ElevatorHistoryAdapter reads nine of them and puts each straight into a
 * TextView.
 */
package com.example.Assistant.module.elevator.entity;

public class ElevatorHistory {
    /**
     * Date and time are separate strings, which the adapter shows in separate views.
     */
    private String date;
    private String frontDoor;
    private String load;
    private String backDoor;
    private String time;
    private String heightWarn;
    private String floor;
    private String topping;
    private String peopleNum;
    private String speed;
    private String loadWarn;
    /**
     * Kept as a String. TextView.setText given an int treats it as a string resource ID, so
     * changing this type would change what the adapter shows.
     */
    private String height;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFrontDoor() {
        return frontDoor;
    }

    public void setFrontDoor(String frontDoor) {
        this.frontDoor = frontDoor;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getBackDoor() {
        return backDoor;
    }

    public void setBackDoor(String backDoor) {
        this.backDoor = backDoor;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeightWarn() {
        return heightWarn;
    }

    public void setHeightWarn(String heightWarn) {
        this.heightWarn = heightWarn;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getTopping() {
        return topping;
    }

    public void setTopping(String topping) {
        this.topping = topping;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getLoadWarn() {
        return loadWarn;
    }

    public void setLoadWarn(String loadWarn) {
        this.loadWarn = loadWarn;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
