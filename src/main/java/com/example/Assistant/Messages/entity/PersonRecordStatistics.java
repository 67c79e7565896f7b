/*
 * Carries a person statistics result: two totals, a gender split with its own work list, a list of
 * teams and a list of age brackets. The nested types only hold values. The team adapter displays
 * PersonRecordWork items and the age adapter displays PersonRecordAge items, and each works out
 * shares from an item's count and a total it is given separately. The existing field comments show
 * sample values for the gender and age parts.
 */
package com.example.Assistant.Messages.entity;

import java.util.List;

public class PersonRecordStatistics {

    /**
     * gwxx : {"man":9,"woman":10}
     * age : [{"ageRange":"16~20岁","count":4,"man":3,"woman":1}]
     */

    private int tcCount;
    /**
     * The field name is capitalised, but its accessors are getCount and setCount, so a lookup by
     * field name sees "Count" while a lookup through accessors sees "count".
     */
    private int Count;
    private PersonRecordGwxx gwxx;
    /**
     * teamInfoList and gwxx.workList both hold PersonRecordWork, so one holder type serves both
     * lists.
     */
    private List<PersonRecordWork> teamInfoList;
    private List<PersonRecordAge> age;

    public int getTcCount() {
        return tcCount;
    }

    public void setTcCount(int tcCount) {
        this.tcCount = tcCount;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public PersonRecordGwxx getGwxx() {
        return gwxx;
    }

    public void setGwxx(PersonRecordGwxx gwxx) {
        this.gwxx = gwxx;
    }

    public List<PersonRecordWork> getTeamInfoList() {
        return teamInfoList;
    }

    public void setTeamInfoList(List<PersonRecordWork> teamInfoList) {
        this.teamInfoList = teamInfoList;
    }

    public List<PersonRecordAge> getAge() {
        return age;
    }

    public void setAge(List<PersonRecordAge> age) {
        this.age = age;
    }

    /**
     * man and woman are separate counters; nothing here derives a total from them or checks them
     * against Count.
     */
    public static class PersonRecordGwxx {
        /**
         * man : 9
         * woman : 10
         */

        private int man;
        private int woman;
        private List<PersonRecordWork> workList;

        public List<PersonRecordWork> getWorkList() {
            return workList;
        }

        public void setWorkList(List<PersonRecordWork> workList) {
            this.workList = workList;
        }

        public int getWoman() {
            return woman;
        }

        public void setWoman(int woman) {
            this.woman = woman;
        }

        public int getMan() {
            return man;
        }

        public void setMan(int man) {
            this.man = man;
        }

    }

    /**
     * counts is the number shown for each team, and id may be null or empty; the team adapter does
     * not navigate from such rows.
     */
    public static class PersonRecordWork {
        /**
         * counts : 43
         */

        private int counts;
        private String name;
        private String id;

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Nothing checks that man plus woman equals count, though the sample has 3 + 1 = 4. ageRange
     * is free text shown unchanged as the row label.
     */
    public static class PersonRecordAge {
        /**
         * ageRange : 16~20岁
         * count : 4
         * man : 3
         * woman : 1
         */

        private String ageRange;
        private int count;
        private int man;
        private int woman;

        public String getAgeRange() {
            return ageRange;
        }

        public void setAgeRange(String ageRange) {
            this.ageRange = ageRange;
        }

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

    }
}
