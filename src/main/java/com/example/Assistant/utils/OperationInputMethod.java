/*
 * Static helpers that open and close the soft keyboard and move focus on an EditText, all through
 * the activity's InputMethodManager or window. The hide helpers catch any exception and only log
 * it, so a null current focus never reaches the caller. The show helpers let exceptions through.
 * hideSoftInputFromWindow and clearFocus make the field non-focusable, and the two-argument
 * showSoftInputFromWindow is what makes a field focusable again.
 */
package com.example.Assistant.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class OperationInputMethod {

    /**
     * 强制关闭软键盘
     *
     */
    public static void closeInputMethod(Activity paramContext) {
        try {
            InputMethodManager imm = (InputMethodManager) paramContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting
            // NullPointerException lands in the catch, so nothing is hidden in that case.
            imm.hideSoftInputFromWindow(paramContext.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e("", "关闭输入法异常");
        }
    }

    /**
     * 进入页面时总是弹出输入法
     * @param paramActivity 当前页面
     */
    public static void showSoftInputFromWindow(Activity paramActivity) {
        // This only changes the window's soft input mode; the system shows the keyboard when the
        // window gets input focus, not at this call.
        paramActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 设置弹出输入法
     * @param paramActivity 当前页面
     * @param ed 输入框
     */
    public static void showSoftInputFromWindow(Activity paramActivity, EditText ed) {
        // Focusability is turned back on first because the hide and clear helpers switch it off,
        // and requestFocus does nothing on a non-focusable view.
        ed.setFocusable(true);
        ed.setFocusableInTouchMode(true);
        ed.requestFocus();
        InputMethodManager imm = (InputMethodManager) paramActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so if the keyboard is already open
        // this call hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 关闭输入法同时编辑文本框取消焦点
     */
    public static void hideSoftInputFromWindow(Activity paramActivity, EditText paramEditText) {
        // Focus is cleared before hiding, so the edit text's own window token is used rather than
        // that of the current focus, which may be another view or null.
        paramEditText.setFocusable(false);
        paramEditText.setFocusableInTouchMode(false);
        paramEditText.clearFocus();
        try {
            InputMethodManager imm = (InputMethodManager) paramActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(paramEditText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.d("", "关闭输入法异常");
        }
    }

    /**
     * 编辑文本框取消焦点
     */
    public static void clearFocus(EditText paramEditText) {
        // Same focus removal as hideSoftInputFromWindow, but the keyboard is left as it is.
        paramEditText.setFocusable(false);
        paramEditText.setFocusableInTouchMode(false);
        paramEditText.clearFocus();
    }

}
