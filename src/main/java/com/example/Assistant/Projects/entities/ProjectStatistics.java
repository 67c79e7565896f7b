/*
 * Holds the statistics shown on the project home page as plain mutable fields with getters and
 * setters. It carries six pairs of online and total counts for device types, a preview image
 * string, and two nested objects for attendance and dust readings. Nothing is computed here: every
 * value is whatever the setters were given, with ints left at 0 and objects left null when never
 * set.
 */
package com.example.Assistant.Projects.entities;

/**
 * 项目首页统计：各类设备在线数/总数、视频预览图、人员出勤（record）、扬尘读数（raise）
 */
public class ProjectStatistics {

    /**
     * Device figures come in Online and Count pairs, six in all. Nothing ties a pair together, so
     * an online value above its count, say 7 of 5, is kept as given.
     */
    private int videoOnline;
    private int videoCount;
    private int wtDeviceOnline;
    private int wtDeviceCount;
    private int towerOnline;
    private int towerCount;
    private int raiseOnline;
    private int raiseCount;
    private int elevatorOnline;
    private int elevatorCount;
    private int slagcarOnline;
    private int slagcarCount;
    /**
     * Stored as a plain string with no format check.
     */
    private String img;
    /**
     * Null until setRecord is called, and raise is likewise null until setRaise, so readers must
     * check both before use.
     */
    private ProjectStatisticsRecord record;
    private ProjectStatisticsRaise raise;

    public int getVideoOnline() {
        return videoOnline;
    }

    public void setVideoOnline(int videoOnline) {
        this.videoOnline = videoOnline;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getWtDeviceOnline() {
        return wtDeviceOnline;
    }

    public void setWtDeviceOnline(int wtDeviceOnline) {
        this.wtDeviceOnline = wtDeviceOnline;
    }

    public int getWtDeviceCount() {
        return wtDeviceCount;
    }

    public void setWtDeviceCount(int wtDeviceCount) {
        this.wtDeviceCount = wtDeviceCount;
    }

    public int getTowerOnline() {
        return towerOnline;
    }

    public void setTowerOnline(int towerOnline) {
        this.towerOnline = towerOnline;
    }

    public int getTowerCount() {
        return towerCount;
    }

    public void setTowerCount(int towerCount) {
        this.towerCount = towerCount;
    }

    public int getRaiseOnline() {
        return raiseOnline;
    }

    public void setRaiseOnline(int raiseOnline) {
        this.raiseOnline = raiseOnline;
    }

    public int getRaiseCount() {
        return raiseCount;
    }

    public void setRaiseCount(int raiseCount) {
        this.raiseCount = raiseCount;
    }

    public int getElevatorOnline() {
        return elevatorOnline;
    }

    public void setElevatorOnline(int elevatorOnline) {
        this.elevatorOnline = elevatorOnline;
    }

    public int getElevatorCount() {
        return elevatorCount;
    }

    public void setElevatorCount(int elevatorCount) {
        this.elevatorCount = elevatorCount;
    }

    public int getSlagcarOnline() {
        return slagcarOnline;
    }

    public void setSlagcarOnline(int slagcarOnline) {
        this.slagcarOnline = slagcarOnline;
    }

    public int getSlagcarCount() {
        return slagcarCount;
    }

    public void setSlagcarCount(int slagcarCount) {
        this.slagcarCount = slagcarCount;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public ProjectStatisticsRecord getRecord() {
        return record;
    }

    public void setRecord(ProjectStatisticsRecord record) {
        this.record = record;
    }

    public ProjectStatisticsRaise getRaise() {
        return raise;
    }

    public void setRaise(ProjectStatisticsRaise raise) {
        this.raise = raise;
    }

    /** 劳务人员、管理人员的出勤率（百分数）、注册人数、在场人数 */
    public static class ProjectStatisticsRecord {

        /**
         * Rates are ints, so only whole percentages fit. Each group has a rate, a plural count and
         * a singular count, and workers and worker, like managers and manager, differ by one
         * letter, so take care not to swap them.
         */
        private int workerRate;
        private int workers;
        private int worker;
        private int managerRate;
        private int managers;
        private int manager;

        public int getWorkerRate() {
            return workerRate;
        }

        public void setWorkerRate(int workerRate) {
            this.workerRate = workerRate;
        }

        public int getWorkers() {
            return workers;
        }

        public void setWorkers(int workers) {
            this.workers = workers;
        }

        public int getWorker() {
            return worker;
        }

        public void setWorker(int worker) {
            this.worker = worker;
        }

        public int getManagerRate() {
            return managerRate;
        }

        public void setManagerRate(int managerRate) {
            this.managerRate = managerRate;
        }

        public int getManagers() {
            return managers;
        }

        public void setManagers(int managers) {
            this.managers = managers;
        }

        public int getManager() {
            return manager;
        }

        public void setManager(int manager) {
            this.manager = manager;
        }
    }

    /** 扬尘：PM10、PM10 标准值、区域、风速、PM2.5 */
    public static class ProjectStatisticsRaise {

        /**
         * The three pollutant figures are ints and cannot hold fractions, while area and fengsu
         * are strings kept exactly as received, units and all.
         */
        private int pm10;
        private int cont10;
        private String area;
        private String fengsu;
        private int pm25;

        public int getPm10() {
            return pm10;
        }

        public void setPm10(int pm10) {
            this.pm10 = pm10;
        }

        public int getCont10() {
            return cont10;
        }

        public void setCont10(int cont10) {
            this.cont10 = cont10;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getFengsu() {
            return fengsu;
        }

        public void setFengsu(String fengsu) {
            this.fengsu = fengsu;
        }

        public int getPm25() {
            return pm25;
        }

        public void setPm25(int pm25) {
            this.pm25 = pm25;
        }
    }
}
