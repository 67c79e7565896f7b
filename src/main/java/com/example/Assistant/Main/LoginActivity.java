/*
 * Runs the login screen. It checks the inputs, posts the credentials and parses the reply. On
 * success it stores the user, session and account fields, then requests the office list, and only
 * after that request answers does handler message 0 open the main screen. That step also stores
 * version_code and clears is_login, which LauncherActivity's first-run test reads. Failures reach
 * the user as a toast through handler message 1. A drop-down arrow opens a popup of earlier
 * accounts read from preferences, and the arrow's rotation stays paired with the popup's dismiss.
 */
package com.example.Assistant.Main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.Main.adapter.UserListAdapter;
import com.example.Assistant.Main.entity.LoginRecord;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.common.ServiceActivity;
import com.example.Assistant.entitly.User;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录页面
 */
@ContentView(R.layout.activity_login)//设置Activity的布局,参数是布局资源文件的id
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.login_username_layout)
    QMUIRoundLinearLayout loginUsernameLayout;
    @ViewInject(R.id.login_username)
    EditText loginUsername;
    @ViewInject(R.id.login_down_arrow)
    QMUIAlphaImageButton loginDownArrow;
    @ViewInject(R.id.login_is_show_password)
    QMUIAlphaImageButton loginIsShowPassword;
    @ViewInject(R.id.login_password)
    EditText loginPassword;
    @ViewInject(R.id.login_register_btn)
    QMUIAlphaTextView loginRegisterBtn;
    @ViewInject(R.id.login_edit_pwd_btn)
    QMUIAlphaTextView loginEditPwdBtn;
    @ViewInject(R.id.login_btn)
    QMUIRoundButton loginBtn;
    @ViewInject(R.id.login_is_read)
    CheckBox loginIsRead;
    @ViewInject(R.id.login_clause)
    QMUIAlphaTextView loginClause;
    @ViewInject(R.id.login_clause_privacy_setting_btn)
    QMUIAlphaTextView loginClausePrivacySettingBtn;

    /**
     * True while the password field is masked; each tap on the eye button flips it.
     */
    private boolean isTextPassword = true;
    /**
     * Tracks which way the arrow points. It is toggled when the popup opens and again when the
     * popup is dismissed.
     */
    private boolean isShowUserList = false;
    private boolean isAllowedLogin = false;
    /**
     * The open history popup, kept so that an item click can dismiss it.
     */
    QMUIPopup mGlobalAction;
    private LinearLayout llLoginRegister;

    private QMUITipDialog tipDialog;

    @Override
    protected void initView() {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord("登录中...")
                .create(false);

        loginBtn.setChangeAlphaWhenPress(true);
        loginClause.setChangeAlphaWhenPress(true);
        loginClausePrivacySettingBtn.setChangeAlphaWhenPress(true);
        loginRegisterBtn.setChangeAlphaWhenPress(true);
        loginEditPwdBtn.setChangeAlphaWhenPress(true);
        loginDownArrow.setChangeAlphaWhenPress(true);
        loginIsShowPassword.setChangeAlphaWhenPress(true);

        initData();
    }

    /**
     * The annotation routes clicks on these ids here, and the switch dispatches on the view id.
     */
    @OnClick({R.id.login_register_btn, R.id.login_edit_pwd_btn, R.id.login_clause_privacy_setting_btn, R.id.login_clause, R.id.login_is_show_password, R.id.login_down_arrow, R.id.login_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_register_btn:
                //注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_edit_pwd_btn:
                //忘记密码
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.login_down_arrow:
                //下拉列表
                showOrHideUserList();
                // Rotates the arrow before showing the popup; the popup's dismiss listener rotates
                // it back.
                popupsHistoryLoginList();
                break;
            case R.id.login_is_show_password:
                if (isTextPassword) {
                    //显示
                    loginIsShowPassword.setImageResource(R.mipmap.login_eyes_open_white_icon);
                    // The visible-password variation shows the typed text without masking.
                    loginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isTextPassword = false;
                } else {
                    //隐藏
                    loginIsShowPassword.setImageResource(R.mipmap.login_eyes_closed_icon);
                    loginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isTextPassword = true;
                }
                break;
            case R.id.login_btn://登录
                // Checked in order: username, then password, then the terms checkbox. Only the
                // first failure is toasted, and login runs only when all three pass.
                if (TextUtils.isEmpty(loginUsername.getText().toString())) {
                    toastFail("请输入用户名");
                } else if (TextUtils.isEmpty(loginPassword.getText().toString())) {
                    toastFail("请输入密码");
                } else if (!loginIsRead.isChecked()) {
                    toastFail("请阅读服务条款");
                } else {
                    login();
                }
                break;
            case R.id.login_clause:
                //阅读并同意《软件服务条款》
                Intent intent = new Intent(LoginActivity.this, ServiceActivity.class);
                // Extra 0 opens the service terms; the privacy button below passes 1 to the same
                // activity.
                intent.putExtra("serializable_intent_object_announcement", 0);
                startActivity(intent);
                break;
            case R.id.login_clause_privacy_setting_btn:
                //《隐私设置》
                Intent privacyIntent = new Intent(LoginActivity.this, ServiceActivity.class);
                privacyIntent.putExtra("serializable_intent_object_announcement", 1);
                startActivity(privacyIntent);
                break;
        }
    }

    //登录
    private void login() {

        showLoading();

        Map<String, String> params = new HashMap<>();
        // The keys accout and passwd are sent as written, the values are trimmed, and loginType is
        // always 1.
        params.put("accout", loginUsername.getText().toString().trim());
        params.put("passwd", loginPassword.getText().toString().trim());
        params.put("loginType", "1");
        OKhttpManager.getInstance().postLogin("https://app.example//lwbuilding/login", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                // The reply is passed to loginResult, which routes its UI steps through handler
                // messages.
                loginResult(response);
            }

            @Override
            public void onError(String msg) {
                hideLoding();
                toastFail(msg);

            }
        });
    }

    //登录结果
    private void loginResult(String result) {
        try {
            JSONObject json = JSON.parseObject(result);
            // Success means code equals 1. If code is absent, getInteger gives null, the unboxing
            // throws, and the catch block shows the generic failure text.
            if (json != null && json.getInteger("code") == 1) {
                User user = JSON.parseObject(result, User.class);
                LoginRecord record = new LoginRecord(this);
                record.save(user);
                // Stores the raw reply and selected fields in shared preferences for later
                // screens; websid holds the session id from the parsed user.
                sharedPreferenceUtils.saveString("user", result);
                sharedPreferenceUtils.saveString("websid", user.getWEBSID());
                sharedPreferenceUtils.saveString("账号", loginUsername.getText().toString());
                sharedPreferenceUtils.saveString("密码", loginPassword.getText().toString());
                sharedPreferenceUtils.saveString("office_name", user.getOfficeName());
                // Navigation waits until the office-list request has answered.
                getAlloffice();
            } else {
                // Uses the server's message when the reply parsed, otherwise a generic failure
                // text.
                String errorMsg=(json==null)?"登录失败":json.getString("message");
                Message msg = handler.obtainMessage(1,
                        errorMsg);
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = handler.obtainMessage(1,
                    "登录失败");
            handler.sendMessage(msg);
        }
    }

    /**
     * Created on the thread that builds the activity, so messages sent from network callbacks are
     * handled on that thread's looper. Message 0 means success; message 1 carries the error text
     * in obj.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hideLoding();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Storing version_code and setting is_login to false makes LauncherActivity's
                    // first-run test fail from now on, so the guide pager is not shown again.
                    SharedPreferenceUtils.getSharedUtils(LoginActivity.this).saveString("version_code", getVersionCode(LoginActivity.this));
                    SharedPreferenceUtils.getSharedUtils(LoginActivity.this).saveBoolean("is_login", false);
                    LoginActivity.this.finish();
                    break;
                case 1:
                    hideLoding();
                    toastFail((String) msg.obj);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });


    private void initData() {
    }

    private Animation createRotateAnimation(int startAngle, int toAngle) {
        // Rotates around the view's center for 300 ms; fillAfter keeps the arrow at the end angle
        // instead of snapping back.
        Animation animation = new RotateAnimation(startAngle, toAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    private void showOrHideUserList() {
        // Each call flips the arrow and the flag together, so a 0 to 180 turn is always followed
        // by a 180 to 0 turn.
        if (isShowUserList) {
            Animation animation = createRotateAnimation(180, 0);
            loginDownArrow.startAnimation(animation);
            isShowUserList = false;
        } else {
            Animation animation = createRotateAnimation(0, 180);
            loginDownArrow.startAnimation(animation);
            isShowUserList = true;
        }
    }

    /**
     * 初始化历史登录列表
     */
    public void popupsHistoryLoginList() {
        // The account history is a JSON list stored under user_login_list; null is passed as the
        // default value.
        String userListJson = SharedPreferenceUtils.getSharedUtils(this).readString("user_login_list", null);
        List<User> userList = JSON.parseObject(userListJson, new TypeReference<List<User>>() {
        });

        UserListAdapter listAdapter = new UserListAdapter(this, userList);
        // Picking an entry dismisses the popup and fills only the username.
        listAdapter.setOnItemClickListener((position, user) -> {
            if (mGlobalAction != null) mGlobalAction.dismiss();
            loginUsername.setText(user.getAccout());
        });

        // The popup is as wide as the username row and 300 dp tall, and it is anchored to that row
        // when shown.
        mGlobalAction = QMUIPopups.listPopup(this,
                loginUsernameLayout.getWidth(),
                QMUIDisplayHelper.dp2px(this, 300),
                listAdapter,
                null)
                .animStyle(0)
                .preferredDirection(1)
                .shadow(true)
                .edgeProtection(QMUIDisplayHelper.dp2px(this, 10))
                .offsetYIfTop(QMUIDisplayHelper.dp2px(this, 5))
                .onDismiss(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Turns the arrow back and resets isShowUserList, however the popup was
                        // closed.
                        showOrHideUserList();
                    }
                })
                .skinManager(QMUISkinManager.defaultInstance(this));

        mGlobalAction.show(loginUsernameLayout);

    }

    public void getAlloffice() {
        Map<String, String> map = new HashMap<>();
        map.put("officeOnly", "1");
        OKhttpManager.getInstance().post("http://app.example//lwbuilding/l/office/getAllofficeListJson", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                // Only a successful reply is stored as allOffice. Both callbacks send message 0,
                // so login completes even when the office list fails.
                sharedPreferenceUtils.saveString("allOffice", response);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String msg) {

                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Returns the versionName, or null when the lookup fails; message 0 stores it under the
     * version_code key.
     */
    public String getVersionCode(Context context) {
        String verCode = null;
        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verCode;
    }
}
