/*
 * Carries the series for one device's real-time line chart, all as strings. axisData holds the
 * axis labels and the other three lists hold pmbig, pmsmall and noise values. The analyse fragment
 * passes an instance, or null when the request fails, to RaiseLineChartManager.
 */
package com.example.Assistant.module.raise.entity;

import java.util.List;

public class RaiseAnalyseRealTime {
    private List<String> pmbigData;
    private List<String> noiseData;
    private List<String> axisData;
    private List<String> pmsmallData;

    public List<String> getPmbigData() {
        return pmbigData;
    }

    public void setPmbigData(List<String> pmbigData) {
        this.pmbigData = pmbigData;
    }

    public List<String> getNoiseData() {
        return noiseData;
    }

    public void setNoiseData(List<String> noiseData) {
        this.noiseData = noiseData;
    }

    public List<String> getAxisData() {
        return axisData;
    }

    public void setAxisData(List<String> axisData) {
        this.axisData = axisData;
    }

    public List<String> getPmsmallData() {
        return pmsmallData;
    }

    public void setPmsmallData(List<String> pmsmallData) {
        this.pmsmallData = pmsmallData;
    }
}
