/*
 * Stateless helpers for view measurement, decimal rounding, the system navigation bar height,
 * masking ID numbers and checking numeric strings.
 */
package com.example.Assistant.utils;

import android.app.Activity;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 常用工具
 */
public class CommonUtil {

    /** 测量 View 的高度（未布局的 View 也可以） */
    public static int getViewHeight(View view) {
        // UNSPECIFIED in both directions lets the view report its full natural height, even before
        // layout and without any parent limit.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /** 四舍五入保留 scale 位小数 */
    public static double formatDouble(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 at scale 2
        // rounds HALF_UP to 2.68; NaN and infinities return 0 above because BigDecimal cannot hold
        // them.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** 底部导航栏的高度 */
    public static int getBottomNavigatorHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // The framework dimen holds the bar's configured size; 0 when that resource does not
        // exist.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 身份证号只显示前 6 位和后 4 位 */
    public static String idnoFormat(String idno) {
        // Null or 10 characters or fewer come back unchanged; an 18-character number keeps 6
        // leading and 4 trailing characters with 8 asterisks between.
        if (idno == null || idno.length() <= 10) {
            return idno;
        }
        StringBuilder sb = new StringBuilder(idno.substring(0, 6));
        for (int i = 6; i < idno.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idno.substring(idno.length() - 4)).toString();
    }

    /** 是否为数字（可带小数） */
    public static boolean isDouble(String text) {
        // Needs digits on both sides of a dot and allows only a leading minus: 1.5 and -3 pass,
        // while 1., .5, +1 and an empty string fail.
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }

    /** 是否为整数 */
    public static boolean isNumeric(String text) {
        // Digits only, with no sign or dot; an empty string fails.
        return text != null && text.matches("\\d+");
    }
}
