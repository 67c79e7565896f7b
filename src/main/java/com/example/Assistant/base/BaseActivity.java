/*
 * Base for the app's activities. Each one registers with the shared ActivityManager stack on
 * create and leaves it on destroy. It also gets an optional action bar whose back button finishes
 * it, a blocking loading dialog, a prompt dialog and the session id read from preferences.
 * Subclasses supply initView, which onCreate calls only after all of these are ready. As a
 * DataToView, it turns a request error into a snackbar and a multi-login notice into a prompt that
 * opens the login screen.
 */
package com.example.Assistant.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.Assistant.Main.LoginActivity;
import com.example.Assistant.R;
import com.example.Assistant.dialog.PromptDialog;
import com.example.Assistant.utils.ActivityManager;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.view.ActionBar;
import com.example.Assistant.viewinject.ViewUtils;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.android.material.snackbar.Snackbar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.Serializable;

public abstract class BaseActivity extends AppCompatActivity implements DataToView<String> {

    public static final String TAG = BaseActivity.class.getSimpleName();
    private LoadingDailog loading;
    private PromptDialog dialog;
    protected ActionBar actionBar;
    protected String webSID;
    protected SharedPreferenceUtils sharedPreferenceUtils = SharedPreferenceUtils.getSharedUtils(this);
    protected Handler handler = new Handler();
    /**
     * Only the most recent tip is kept here, and onDestroy dismisses it so a tip still inside its
     * one-second window does not outlive the activity. Earlier tips rely solely on their own
     * delayed dismissal.
     */
    private QMUITipDialog shownTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getScreenManager().pushActivity(this);
        //注解view
        ViewUtils.inject(this);
        actionBar = findViewById(R.id.action_bar);
        // The layout may lack an action_bar view; in that case the status colour and back handling
        // are simply skipped.
        if (actionBar != null){
            actionBar.setStatusColor(this);
            actionBar.setOnBackClickListener(v -> finish());
        }

        dialog = new PromptDialog(this, R.style.PromptDialog);
        //初始化加载dialog
        loading = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        // Read once per creation, so a session id saved later is seen only by activities created
        // afterwards.
        webSID = sharedPreferenceUtils.readString("websid");
        UltimateBar.Companion.with(this)
                .statusDark(false)
                .applyNavigation(false)
                .navigationDark(false)
                .create()
                .immersionBar();
        // Must stay last so that subclass initView code can use actionBar, the dialogs and webSID.
        initView();
    }

    protected abstract void initView();

    @Override
    protected void onDestroy() {
        if (shownTip != null) {
            shownTip.dismiss();
        }
        super.onDestroy();
        ActivityManager.getScreenManager().popActivity(this);
    }

    /**
     * Each pair becomes one extra keyed by its first value, and a repeated key keeps the later
     * value. Calling with no pairs starts the activity with a bare intent.
     */
    protected void openActivity(Class<?> targetActivityClass, Pair<String,Serializable>... par) {
        Intent i = new Intent(this, targetActivityClass);
        for (Pair<String, Serializable> item: par){
            i.putExtra(item.first,item.second);
        }
        startActivity(i);
    }

    protected void openActivityForResult(Class targetActivityClass, int requestCode, Pair<String,Serializable>... par) {
        Intent i = new Intent(this, targetActivityClass);
        for (Pair<String, Serializable> item: par){
            i.putExtra(item.first,item.second);
        }
        startActivityForResult(i,requestCode);
    }

    protected void showLoading() {
        loading.show();
    }

    protected void hideLoding() {
        loading.dismiss();
    }

    /**
     * 吐司
     */
    public void toast(String tip,  int icon){
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(icon)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        shownTip = tipDialog;
        // Dismisses after 1000 ms. The lambda captures this tipDialog rather than shownTip, so a
        // newer tip shown in the meantime is not closed early.
        handler.postDelayed(() -> tipDialog.dismiss(), 1000);
    }

    public void toast(String tip){
        toast(tip,QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    public void toastFail(String tip){
        toast(tip,QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    //网络请求失败
    @Override
    public void error(String errmsg) {
        // Hides any loading dialog first, so the error message is not left behind a blocking
        // overlay.
        loading.cancel();
        Snackbar.make(getWindow().getDecorView(), errmsg, Snackbar.LENGTH_SHORT).show();
    }

    //多点登录
    @Override
    public void moreLogin() {
        loading.cancel();

        if(dialog!=null){
            dialog.setContent("您的账号在其他地方登陆");
            // Submitting opens the login screen without finishing this activity, so this activity
            // stays beneath the login page on the back stack.
            dialog.setOnSubmitClickListener(() ->{
                openActivity(LoginActivity.class);
            });
            dialog.show();
        }
    }

    private void fullScreen(Activity activity) {
        // Below API 19 nothing changes. On 21 and up the layout is drawn under a transparent
        // status bar with stable insets; on 19 and 20 only a translucent status bar can be
        // requested, through the window flag.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }
}
