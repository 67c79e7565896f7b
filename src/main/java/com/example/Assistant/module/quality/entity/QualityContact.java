package com.example.Assistant.module.quality.entity;

import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * A person in the contact picker, sorted by the pinyin initial of the name ("#" last).
 */
public class QualityContact implements Serializable, Comparable<QualityContact> {

    /** GB2312 area-position codes where each initial's characters start (level 1 is in pinyin order). */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private String name;
    private String id;
    private String firstLetter;
    private boolean checked;
    /** Hidden by a search when false. */
    private boolean show = true;

    public QualityContact(String name, String id) {
        this.name = name;
        this.id = id;
        this.firstLetter = initial(name);
    }

    /** The upper-case initial of a name: its first letter, or the pinyin initial of its first character, else "#". */
    private static String initial(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length == 2) {
            int code = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
            for (int i = 0; i < INITIALS.length(); i++) {
                if (code >= STARTS[i] && code < STARTS[i + 1]) {
                    return String.valueOf(INITIALS.charAt(i));
                }
            }
        }
        return "#";
    }

    @Override
    public int compareTo(QualityContact o) {
        boolean other = "#".equals(firstLetter), otherO = "#".equals(o.firstLetter);
        if (other != otherO) {
            return other ? 1 : -1;
        }
        int c = firstLetter.compareTo(o.firstLetter);
        return c != 0 ? c : String.valueOf(name).compareTo(String.valueOf(o.name));
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
