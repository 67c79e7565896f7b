/*
 * Carries the series for the device-state bar chart, with online, offline and exceeded values and
 * their x-axis labels, all as strings. The analyse fragment hands an instance, or null when the
 * request fails, to RaiseBarChartManager.
 */
package com.example.Assistant.module.raise.entity;

import java.util.List;

public class RaiseAnalyseState {

    private List<String> onlineData;
    private List<String> exceedData;
    private List<String> xAxisData;
    private List<String> offlineData;

    public List<String> getOnlineData() {
        return onlineData;
    }

    public void setOnlineData(List<String> onlineData) {
        this.onlineData = onlineData;
    }

    public List<String> getExceedData() {
        return exceedData;
    }

    public void setExceedData(List<String> exceedData) {
        this.exceedData = exceedData;
    }

    /**
     * The lower-case x after "get" keeps the field name's spelling. Renaming the accessor changes
     * the property name that bean-based JSON mapping sees.
     */
    public List<String> getxAxisData() {
        return xAxisData;
    }

    public void setxAxisData(List<String> xAxisData) {
        this.xAxisData = xAxisData;
    }

    public List<String> getOfflineData() {
        return offlineData;
    }

    public void setOfflineData(List<String> offlineData) {
        this.offlineData = offlineData;
    }
}
