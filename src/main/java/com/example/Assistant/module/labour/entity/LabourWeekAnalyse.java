/*
 * Models the weekly labour analysis reply: week label, counts, weekly attendance and average, plus
 * a per-work-type share list. fastjson fills it through the setters, so the accessor names fix the
 * JSON keys.
 */
package com.example.Assistant.module.labour.entity;

import java.util.List;

public class LabourWeekAnalyse {

    /**
     * Kept as a string label, never parsed into a date.
     */
    private String weeks;
    private int count;
    /**
     * A string, while weeksAverage is a double, so the two need different handling before they can
     * be compared.
     */
    private String weeksAttendance;
    private int sumCount;
    private double weeksAverage;
    /**
     * Each entry pairs a work type with its count and share.
     */
    private List<WorkNamePercen> workNamePercen;

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public double getWeeksAverage() {
        return weeksAverage;
    }

    public void setWeeksAverage(double weeksAverage) {
        this.weeksAverage = weeksAverage;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWeeksAttendance() {
        return weeksAttendance;
    }

    public void setWeeksAttendance(String weeksAttendance) {
        this.weeksAttendance = weeksAttendance;
    }

    public List<WorkNamePercen> getWorkNamePercen() {
        return workNamePercen;
    }

    public void setWorkNamePercen(List<WorkNamePercen> workNamePercen) {
        this.workNamePercen = workNamePercen;
    }

    /**
     * The sample shows only count 144 and workName; percen is absent there and stays null when the
     * reply omits it.
     */
    public static class WorkNamePercen {
        /**
         * count : 144
         * workName : 杂工
         */

        private int count;
        private String workName;
        /**
         * The share is kept as a string, as in GetWorkNameProvinceAna, so its text form is passed
         * through as sent.
         */
        private String percen;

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

        public String getPercen() {
            return percen;
        }

        public void setPercen(String percen) {
            this.percen = percen;
        }
    }
}
