/*
 * Reply with a code and one Data object of hazard counts for a period; both levels have getters
 * only.
 */
package com.example.Assistant.module.danger.entity;

/**
 * 一段时间内的危险源统计（Gson 解析）
 */
public class DayCount {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /** 危险源总数、正常、不合格、异常、未检查 */
    public static class Data {
        /**
         * A count missing from the reply stays at the int default 0, so it reads as zero rather
         * than unknown.
         */
        private int count;
        private int normal;
        private int unqualified;
        private int abnormal;
        private int uncheck;

        public int getCount() {
            return count;
        }

        public int getNormal() {
            return normal;
        }

        public int getUnqualified() {
            return unqualified;
        }

        public int getAbnormal() {
            return abnormal;
        }

        public int getUncheck() {
            return uncheck;
        }
    }
}
