package com.example.Assistant.module.elevator.entity;

/**
 * Even the values named like numbers (maxLoad, maxFloor, speed) are Strings, so any arithmetic
 * must parse them first.
 */
public class ElevatorInfo {

    /**
     * ElevatorAdminAdapter formats this into its "设备SIM: %s" label, and a null SIM prints as
     * "null".
     */
    private String sim;
    private String id;
    /**
     * The admin adapter shows this in the row's id text view.
     */
    private String name;
    /**
     * Stored as Strings like everything else, so page values stay text and must be parsed before
     * any arithmetic.
     */
    private String pageNum;
    private String pageSize;
    private String frontDoor;
    private String maxLoad;
    private String maxFloor;
    private String peopleNum;
    private String speed;
    /**
     * Its accessors are named getxCoordinate and setxCoordinate, with a lowercase x after get and
     * set; the y coordinate follows the same pattern.
     */
    private String xCoordinate;
    private String load;
    private String yCoordinate;
    private String maxHeight;
    private String backDoor;
    private String maxPeopleNum;
    /**
     * Shown in the admin row's name view.
     */
    private String contact;
    /**
     * The admin adapter compares this with "1" using a null-safe equals. "1" shows the offline
     * style; any other value, null included, shows online.
     */
    private String online;
    private String floor;
    private String topping;
    /**
     * Shown in the admin row's phone view, exactly as stored.
     */
    private String contactPhone;
    private String height;

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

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

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getFrontDoor() {
        return frontDoor;
    }

    public void setFrontDoor(String frontDoor) {
        this.frontDoor = frontDoor;
    }

    public String getMaxLoad() {
        return maxLoad;
    }

    public void setMaxLoad(String maxLoad) {
        this.maxLoad = maxLoad;
    }

    public String getMaxFloor() {
        return maxFloor;
    }

    public void setMaxFloor(String maxFloor) {
        this.maxFloor = maxFloor;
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

    /**
     * The lowercase x is part of the method name, so any caller must use exactly getxCoordinate.
     */
    public String getxCoordinate() {
        return xCoordinate;
    }

    public void setxCoordinate(String xCoordinate) {
        this.xCoordinate = xCoordinate;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    /**
     * Same lowercase naming as the x accessors: getyCoordinate, not getYCoordinate.
     */
    public String getyCoordinate() {
        return yCoordinate;
    }

    public void setyCoordinate(String yCoordinate) {
        this.yCoordinate = yCoordinate;
    }

    public String getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(String maxHeight) {
        this.maxHeight = maxHeight;
    }

    public String getBackDoor() {
        return backDoor;
    }

    public void setBackDoor(String backDoor) {
        this.backDoor = backDoor;
    }

    public String getMaxPeopleNum() {
        return maxPeopleNum;
    }

    public void setMaxPeopleNum(String maxPeopleNum) {
        this.maxPeopleNum = maxPeopleNum;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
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

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Prints all 22 fields in declaration order, each in single quotes. A null field shows as
     * 'null', so sim "123" with everything else unset begins "ElevatorInfo{sim='123', id='null',
     * name='null'".
     */
    @Override
    public String toString() {
        return "ElevatorInfo{" +
                "sim='" + sim + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", frontDoor='" + frontDoor + '\'' +
                ", maxLoad='" + maxLoad + '\'' +
                ", maxFloor='" + maxFloor + '\'' +
                ", peopleNum='" + peopleNum + '\'' +
                ", speed='" + speed + '\'' +
                ", xCoordinate='" + xCoordinate + '\'' +
                ", load='" + load + '\'' +
                ", yCoordinate='" + yCoordinate + '\'' +
                ", maxHeight='" + maxHeight + '\'' +
                ", backDoor='" + backDoor + '\'' +
                ", maxPeopleNum='" + maxPeopleNum + '\'' +
                ", contact='" + contact + '\'' +
                ", online='" + online + '\'' +
                ", floor='" + floor + '\'' +
                ", topping='" + topping + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", height='" + height + '\'' +
                '}';
    }
}
