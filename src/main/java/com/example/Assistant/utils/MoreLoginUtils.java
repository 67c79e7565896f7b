/*
 * Handles an account that has been signed in from somewhere else. It clears the stored session
 * values from shared preferences, then shows a prompt over the current activity. The prompt's
 * confirm button opens the login screen and closes the other activities. A static flag, checked
 * and set inside the synchronized method, keeps repeated triggers from stacking prompts until the
 * user confirms or cancels.
 */
package com.example.Assistant.utils;

import android.app.Activity;
import android.content.Intent;

import com.example.Assistant.Main.LoginActivity;
import com.example.Assistant.R;
import com.example.Assistant.app.ZGWApp;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * 多人登录操作
 */

public class MoreLoginUtils {

    /**
     * True while a prompt is on screen; only the confirm action or a cancel resets it.
     */
    private static boolean isShow = false;

    public synchronized static void moreLogin(){
        // A second call while a prompt is up returns here, leaving storage and screens untouched.
        if (isShow) {
            return;
        }
        isShow = true;
        SharedPreferenceUtils sharedUtils = SharedPreferenceUtils.getSharedUtils(ZGWApp.getContext());
        // The session id and office list are overwritten with empty strings, while the two
        // serialized intents are removed outright.
        sharedUtils.saveString("websid", "");
        sharedUtils.saveString("allOffice", "");
        sharedUtils.remove("serializable_intent_two");
        sharedUtils.remove("serializable_intent_three");
        // The dialog is built on whichever activity is on top, and that same activity later
        // launches the login screen.
        final Activity activity = ActivityManager.getScreenManager().currentActivity();
        QMUIDialog prompt = new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("多地登陆提醒")
                .setMessage("您的账号被多人登陆，请重新登陆!")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setSkinManager(QMUISkinManager.defaultInstance(activity))
                .addAction(0, "确定", 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        isShow = false;
                        dialog.dismiss();
                        // The login screen is started before the manager pops the remaining
                        // activities, with LoginActivity named as the one kept.
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        ActivityManager.getScreenManager().popAllActivityExceptOne(LoginActivity.class);
                    }
                })
                .create(R.style.QMUI_Dialog);
        // Closing it by back or a touch outside lets a later multi-login show it again too.
        prompt.setOnCancelListener(d -> isShow = false);
        prompt.show();
    }


}
