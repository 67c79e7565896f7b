/*
 * Models the labour analysis reply: headline totals, attendance, and breakdowns by work type, by
 * duty and by province. Each nested static class is one row shape inside those breakdowns, and the
 * sample values in their comments show the expected JSON. fastjson binds keys through the accessor
 * names, so the odd ones here, such as getGetWorkNameProvinceAna, decide which keys are read.
 */
package com.example.Assistant.module.labour.entity;

import java.util.List;

public class LabourAnalyse {

    /**
     * Overall total, separate from the sumCount kept inside WorkNameStatistics.
     */
    private int sumCount;
    private int todaysWorkLoad;
    private int queryOneDayCount;
    /**
     * A double, so a fractional rate is kept; its scale is not fixed by this model.
     */
    private double attendanceRate;
    /**
     * Despite the name this is a single object; the list of rows is its jsonArray field.
     */
    private WorkNameStatistics workNameInfoStatisticsList;
    private List<WorkNameAndCount> workNameAndCountList;
    private List<ResultInfoWorkName> resultInfoWorkNameList;
    /**
     * The getter is getGetWorkNameProvinceAna, so the bound property and JSON key are
     * getWorkNameProvinceAna, matching this field.
     */
    private List<GetWorkNameProvinceAna> getWorkNameProvinceAna;

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public int getTodaysWorkLoad() {
        return todaysWorkLoad;
    }

    public void setTodaysWorkLoad(int todaysWorkLoad) {
        this.todaysWorkLoad = todaysWorkLoad;
    }

    public List<WorkNameAndCount> getWorkNameAndCountList() {
        return workNameAndCountList;
    }

    public void setWorkNameAndCountList(List<WorkNameAndCount> workNameAndCountList) {
        this.workNameAndCountList = workNameAndCountList;
    }

    public int getQueryOneDayCount() {
        return queryOneDayCount;
    }

    public void setQueryOneDayCount(int queryOneDayCount) {
        this.queryOneDayCount = queryOneDayCount;
    }

    public double getAttendanceRate() {
        return attendanceRate;
    }

    public void setAttendanceRate(double attendanceRate) {
        this.attendanceRate = attendanceRate;
    }


    public List<ResultInfoWorkName> getResultInfoWorkNameList() {
        return resultInfoWorkNameList;
    }

    public void setResultInfoWorkNameList(List<ResultInfoWorkName> resultInfoWorkNameList) {
        this.resultInfoWorkNameList = resultInfoWorkNameList;
    }

    public WorkNameStatistics getWorkNameInfoStatisticsList() {
        return workNameInfoStatisticsList;
    }

    public void setWorkNameInfoStatisticsList(WorkNameStatistics workNameInfoStatisticsList) {
        this.workNameInfoStatisticsList = workNameInfoStatisticsList;
    }

    public List<GetWorkNameProvinceAna> getGetWorkNameProvinceAna() {
        return getWorkNameProvinceAna;
    }

    public void setGetWorkNameProvinceAna(List<GetWorkNameProvinceAna> getWorkNameProvinceAna) {
        this.getWorkNameProvinceAna = getWorkNameProvinceAna;
    }

    /**
     * One work type with its headcount, as in the sample with count 55.
     */
    public static class WorkNameAndCount {
        /**
         * count : 55
         * workName : 架子工
         */

        private int count;
        private String workName;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }
    }

    /**
     * Wraps a total and a list of per-work-type gender rows under one key.
     */
    public static class WorkNameStatistics {

        private int sumCount;
        /**
         * Named jsonArray so that it matches the key inside the wrapper object.
         */
        private List<WorkNameInfoStatistics> jsonArray;

        public int getSumCount() {
            return sumCount;
        }

        public void setSumCount(int sumCount) {
            this.sumCount = sumCount;
        }

        public List<WorkNameInfoStatistics> getJsonArray() {
            return jsonArray;
        }

        public void setJsonArray(List<WorkNameInfoStatistics> jsonArray) {
            this.jsonArray = jsonArray;
        }
    }

    /**
     * In the sample, woman 11 plus man 15 gives count 26, so count is the sum of the two.
     */
    public static class WorkNameInfoStatistics {
        /**
         * woman : 11
         * count : 26
         * man : 15
         * workName : 装饰工
         */

        private int woman;
        private int count;
        private int man;
        private String workName;

        public int getWoman() {
            return woman;
        }

        public void setWoman(int woman) {
            this.woman = woman;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getMan() {
            return man;
        }

        public void setMan(int man) {
            this.man = man;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }
    }

    /**
     * A headcount for a work type within a duty, as in the sample with count 5.
     */
    public static class ResultInfoWorkName {
        /**
         * count : 5
         * duty : 桩基
         * workName : 打桩工
         */

        private int count;
        private String duty;
        private String workName;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getDuty() {
            return duty;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }
    }

    /**
     * The ratio fields are strings, and the sample mixes forms: womanTion 19.89 and manTion 80.11
     * have no percent sign while sumTion is "100%".
     */
    public static class GetWorkNameProvinceAna {
        /**
         * womanTion : 19.89
         * sumTion : 100%
         * province : 黑龙江
         * manTion : 80.11
         * sumCont : 30
         */

        private String womanTion;
        private String sumTion;
        private String province;
        private String manTion;
        /**
         * Spelled sumCont to match the key; the sample gives 30 for a 100% province.
         */
        private int sumCont;

        public String getWomanTion() {
            return womanTion;
        }

        public void setWomanTion(String womanTion) {
            this.womanTion = womanTion;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getSumTion() {
            return sumTion;
        }

        public void setSumTion(String sumTion) {
            this.sumTion = sumTion;
        }

        public String getManTion() {
            return manTion;
        }

        public void setManTion(String manTion) {
            this.manTion = manTion;
        }

        public int getSumCont() {
            return sumCont;
        }

        public void setSumCont(int sumCont) {
            this.sumCont = sumCont;
        }
    }

}
