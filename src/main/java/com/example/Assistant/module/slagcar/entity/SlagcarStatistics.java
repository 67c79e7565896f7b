/*
 * Holds one device's statistics result: a device number, a total, a contact person, a Slagcar, a
 * state, three string lists and a list of SlagcarRecord snapshots. All members are plain fields
 * with getters and setters, and none has validation or derived values. The record list is what
 * SlagcarStatisticsRecordListAdapter displays. That adapter reads each record's isRecord, type,
 * carNumber, snapDate and carNumImg.
 */
package com.example.Assistant.module.slagcar.entity;

import java.util.List;

public class SlagcarStatistics {

    private String deviceNum;
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int total;
    private String contactPerson;
    private Slagcar slagcar;
    private String state;
    private List<String> seunrecord;
    /**
     * Handed to SlagcarStatisticsRecordListAdapter.setList by reference. Changing it afterwards
     * alters the displayed rows without a refresh.
     */
    private List<SlagcarRecord> list;
    private List<String> setime;
    private List<String> setotal;

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public Slagcar getSlagcar() {
        return slagcar;
    }

    public void setSlagcar(Slagcar slagcar) {
        this.slagcar = slagcar;
    }

    public List<String> getSeunrecord() {
        return seunrecord;
    }

    public void setSeunrecord(List<String> seunrecord) {
        this.seunrecord = seunrecord;
    }

    /**
     * Returns the stored list itself, or null if it was never set. The record adapter treats null
     * as zero rows.
     */
    public List<SlagcarRecord> getList() {
        return list;
    }

    public void setList(List<SlagcarRecord> list) {
        this.list = list;
    }

    public List<String> getSetime() {
        return setime;
    }

    public void setSetime(List<String> setime) {
        this.setime = setime;
    }

    public List<String> getSetotal() {
        return setotal;
    }

    public void setSetotal(List<String> setotal) {
        this.setotal = setotal;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * One snapshot record, shown as a single row by SlagcarStatisticsRecordListAdapter. All values
     * are kept exactly as set.
     */
    public static class SlagcarRecord{

        private String id;
        /**
         * The adapter treats only "1" as recorded. Every other value, including null, is shown as
         * unrecorded.
         */
        private String isRecord;
        /**
         * The adapter treats "1" as entry. Every other value is shown as exit.
         */
        private String type;
        private String deviceNumber;
        private String carNumber;
        private String createBy;
        private String officeId;
        private long createTime;
        private String carNumImg;
        /**
         * Epoch milliseconds that the adapter turns into a Date and shows as HH:mm:ss. Being a
         * primitive long, it defaults to 0.
         */
        private long snapDate;
        private String carModel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsRecord() {
            return isRecord;
        }

        public void setIsRecord(String isRecord) {
            this.isRecord = isRecord;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDeviceNumber() {
            return deviceNumber;
        }

        public void setDeviceNumber(String deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getOfficeId() {
            return officeId;
        }

        public void setOfficeId(String officeId) {
            this.officeId = officeId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCarNumImg() {
            return carNumImg;
        }

        public void setCarNumImg(String carNumImg) {
            this.carNumImg = carNumImg;
        }

        public long getSnapDate() {
            return snapDate;
        }

        public void setSnapDate(long snapDate) {
            this.snapDate = snapDate;
        }

        public String getCarModel() {
            return carModel;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }
    }

}
