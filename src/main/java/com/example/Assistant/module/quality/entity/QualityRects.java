/*
 * Holds one reply or recheck. Fields are set only through the two constructors and read through
 * getters; there are no setters. The longer constructor delegates to the shorter one and then adds
 * reCheckIsPass, so an object built with five arguments has a null pass value.
 */
package com.example.Assistant.module.quality.entity;

import java.util.List;

/**
 * One rectification reply or re-inspection as the detail screen lists it.
 */
public class QualityRects {
    private String name;
    private String checkname;
    private String createDate;
    private String rectifiesBackInfo;
    private List<String> picLocation;
    private String reCheckIsPass;

    public QualityRects(String name, String checkname, String createDate, String rectifiesBackInfo, List<String> picLocation) {
        this.name = name;
        this.checkname = checkname;
        this.createDate = createDate;
        this.rectifiesBackInfo = rectifiesBackInfo;
        this.picLocation = picLocation;
    }

    public QualityRects(String name, String checkname, String createDate, String rectifiesBackInfo, List<String> picLocation, String reCheckIsPass) {
        // Delegating keeps the five shared fields assigned in one place, so only the pass result
        // is extra.
        this(name, checkname, createDate, rectifiesBackInfo, picLocation);
        this.reCheckIsPass = reCheckIsPass;
    }

    public String getName() {
        return name;
    }

    public String getCheckname() {
        return checkname;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getRectifiesBackInfo() {
        return rectifiesBackInfo;
    }

    /**
     * Returns the list given to the constructor, not a copy.
     */
    public List<String> getPicLocation() {
        return picLocation;
    }

    public String getReCheckIsPass() {
        return reCheckIsPass;
    }
}
