/*
 * Holds one contact and sorts contacts into letter groups. getFirstLetter takes the first
 * character of a name, upper-cases Latin letters and looks other characters up in GB2312 code
 * ranges. compareTo orders by that letter first, then by a Chinese-locale collator within the
 * group. Phone and the open flag are plain mutable state set after construction.
 */
package com.example.Assistant.Linkman.entity;

import java.nio.charset.Charset;
import java.text.Collator;
import java.util.Locale;

/**
 * 联系人：姓名、电话、号码面板是否展开；按姓名拼音首字母排序分组
 */
public class Contact implements Comparable<Contact> {

    /** GB2312 一级汉字按拼音排列，各字母的起始编码（最后一项为结束） */
    private static final int[] GB_BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * 23 letters against 24 bounds, so index i+1 in the lookup below never runs past the end of
     * GB_BOUNDS.
     */
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private String name;
    private String phone;
    private boolean open;

    public Contact(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /** 姓名首字的拼音首字母（A-Z），取不到时为 "#" */
    public String getFirstLetter() {
        return getFirstLetter(name);
    }

    /** 文字首字的拼音首字母（A-Z），取不到时为 "#" */
    public static String getFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(text.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        byte[] gb = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (gb.length == 2) {
            // Masking undoes sign extension: byte -80 becomes 0xB0, so the two bytes form an
            // unsigned 16-bit code.
            int code = ((gb[0] & 0xFF) << 8) | (gb[1] & 0xFF);
            for (int i = 0; i < GB_LETTERS.length(); i++) {
                // Ranges are half-open. A code outside all of them ends as "#", and so does a
                // character that does not encode to exactly two bytes, such as a digit.
                if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                    return String.valueOf(GB_LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }

    /** 先按首字母（"#" 排最后），再按姓名的拼音 */
    @Override
    public int compareTo(Contact other) {
        String a = getFirstLetter();
        String b = other.getFirstLetter();
        if (!a.equals(b)) {
            // "#" sorts after every letter, e.g. "B" against "#" gives -1; two real letters
            // compare alphabetically.
            return "#".equals(a) ? 1 : "#".equals(b) ? -1 : a.compareTo(b);
        }
        return Collator.getInstance(Locale.CHINA).compare(String.valueOf(name), String.valueOf(other.name));
    }
}
