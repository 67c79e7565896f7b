/*
 * Password reset screen driven by a phone number and a verification code. Tapping the get-code
 * text posts the number to the checkAccout endpoint. A "401" reply makes the handler grey out that
 * text, start a 60-tick countdown thread and request a code, while a "200" reply shows a
 * not-registered toast. The submit button first reveals the new-password fields; on later presses
 * it checks length and match, posts the phone and code for verification, and posts the new
 * password only after a "200" reply. Network callbacks just send message codes to the Handler,
 * which does all UI work and the follow-up requests, and onDestroy stops the countdown and drops
 * pending messages.
 */
package com.example.Assistant.Main;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 忘记密码
 */
@ContentView(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BaseActivity {



    @ViewInject(R.id.et_forget_password_phone_input)
    private EditText etForgetPasswordPhoneInput;

    @ViewInject(R.id.tv_forget_password_identifying_code_get)
    private TextView tvForgetPasswordIdentifyingCodeGet;

    @ViewInject(R.id.et_forget_password_identifying_code_input)
    private EditText etForgetPasswordIdentifyingCodeInput;

    @ViewInject(R.id.ll_forget_password_new_password)
    private LinearLayout llForgetPasswordNewPassword;

    @ViewInject(R.id.et_forget_password_new_password)
    private EditText etForgetPasswordNewPassword;

    @ViewInject(R.id.iv_forget_password_password_get)
    private ImageView ivForgetPasswordPasswordGet;

    @ViewInject(R.id.et_forget_password_new_password_make_sure)
    private EditText etForgetPasswordNewPasswordMakeSure;

    @ViewInject(R.id.iv_forget_password_password_make_sure)
    private ImageView ivForgetPasswordPasswordMakeSure;

    @ViewInject(R.id.tv_forget_password_upload)
    private TextView tvForgetPasswordUpload;
    
    /**
     * Submit button stage: at 0 the new-password fields are hidden and the first press only
     * reveals them; at 1 each press validates and submits. Nothing shown sets it back to 0.
     */
    private int flags = 0;

    /**
     * True while the new password is masked; each eye tap flips it together with the input type
     * and the icon.
     */
    private boolean flag = true;
    /**
     * The same masking toggle for the confirmation field.
     */
    private boolean flagMakeSure = true;
    /**
     * Countdown worker. A Thread can be started only once, so handler case 2 replaces it after it
     * has finished.
     */
    private Thread thread;
    /**
     * Kept so that each countdown can build a fresh Thread from the same task.
     */
    private Runnable countdownTask;

    /**
     * Hides the new-password section until the first submit press and prepares, without starting,
     * the countdown thread.
     */
    @Override
    protected void initView() {
        llForgetPasswordNewPassword.setVisibility(View.GONE);
        countdownTask = new Runnable() {
            @Override
            public void run() {
                // Runs 61 iterations, i = 0 to 60, one second apart. Each sends message 3, and the
                // last one also sends message 4 to restore the button.
                for (int i = 0; i <=60; i++){
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt from onDestroy lands here during sleep and ends the
                        // countdown without sending more messages.
                        return;
                    }
                    handler.sendEmptyMessage(3);
                    if (i==60){
                        handler.sendEmptyMessage(4);
                    }
                }
            }
        };
        thread = new Thread(countdownTask);
    }

    @OnClick({R.id.iv_forget_password_password_get, R.id.tv_forget_password_upload, R.id.tv_forget_password_identifying_code_get, R.id.iv_forget_password_password_make_sure,R.id.iv_register_back})
    private void click( View view) {

        switch (view.getId()) {
            case R.id.iv_forget_password_password_get:
                // A true flag means the field is masked, so this branch shows the text and
                // switches to the open-eye icon.
                if (flag) {
                    ivForgetPasswordPasswordGet.setImageResource(R.mipmap.login_eyes_open_white_icon);
                    etForgetPasswordNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    flag = false;
                } else {
                    ivForgetPasswordPasswordGet.setImageResource(R.mipmap.login_eyes_closed_icon);
                    etForgetPasswordNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    flag = true;
                }
                break;
            case R.id.iv_forget_password_password_make_sure:
                if (flagMakeSure) {
                    ivForgetPasswordPasswordMakeSure.setImageResource(R.mipmap.login_eyes_open_white_icon);
                    etForgetPasswordNewPasswordMakeSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    flagMakeSure = false;
                } else {
                    ivForgetPasswordPasswordMakeSure.setImageResource(R.mipmap.login_eyes_closed_icon);
                    etForgetPasswordNewPasswordMakeSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    flagMakeSure = true;
                }
                break;
            case R.id.tv_forget_password_identifying_code_get:
                //TODO 获取验证码
                if (etForgetPasswordPhoneInput.getText().toString()==null||etForgetPasswordPhoneInput.getText().toString().equals("")){
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }else {
                    // Only a number that passes isMobileNO reaches the server; empty input was
                    // already caught above.
                    if (isMobileNO(etForgetPasswordPhoneInput.getText().toString())) {
                        Map<String ,String> map = new HashMap<>();
                        // The request key is spelled "accout" and is sent exactly as written.
                        map.put("accout",etForgetPasswordPhoneInput.getText().toString());
                        OKhttpManager.getInstance().postLogin(
                                "http://api.example//lwbuilding/l/checkAccout",
                                map,
                                new OKhttpManager.OkHttpCallback() {
                                    @Override
                                    public void onResponse(String response) {
                                        // The body is parsed into ResultCode and only its code
                                        // string is compared; any other code sends no message, so
                                        // the user sees nothing.
                                        ResultCode resultCode = JSON.parseObject(response, new TypeReference<ResultCode<String>>(){});
                                        // Here "401" is what lets the code request go ahead
                                        // (message 2), and "200" leads to the not-registered toast
                                        // (message 5).
                                        if ("401".equals(resultCode.getCode())){
                                            handler.sendEmptyMessage(2);
                                        }else if ("200".equals(resultCode.getCode())){
                                            handler.sendEmptyMessage(5);
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {
                                        // A network failure in any of these requests maps to
                                        // message 8, a generic retry toast.
                                        handler.sendEmptyMessage(8);
                                    }
                                }
                        );

                    }else {
                        Toast.makeText(this, "该号码不是个手机号", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.tv_forget_password_upload:
                //TODO 重置密码
                if (etForgetPasswordPhoneInput.getText().toString()==null ||etForgetPasswordPhoneInput.getText().toString().equals("")){
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }else {
                    if (etForgetPasswordIdentifyingCodeInput.getText().toString()==null || etForgetPasswordIdentifyingCodeInput.getText().toString().equals("")){
                        Toast.makeText(this, "请输入获取到的验证码", Toast.LENGTH_SHORT).show();
                    }else {
                        // The first valid press only reveals the password fields and relabels the
                        // button; nothing is sent until the next press.
                        if (flags ==0){
                            llForgetPasswordNewPassword.setVisibility(View.VISIBLE);
                            tvForgetPasswordUpload.setText("确认");
                            flags=1;
                        }else if (flags ==1){
                            // Only the lower bound of 6 characters is checked here.
                            if (etForgetPasswordNewPassword.getText().toString().length()<6){
                                Toast.makeText(this, "密码请输入6-16位", Toast.LENGTH_SHORT).show();
                            }else {
                                // The confirmation must equal the new password exactly before the
                                // code is verified.
                                if (etForgetPasswordNewPassword.getText().toString().equals(etForgetPasswordNewPasswordMakeSure.getText().toString())) {
                                    Map<String ,String> map = new HashMap<>();
                                    map.put("phone",etForgetPasswordPhoneInput.getText().toString());
                                    map.put("captcha",etForgetPasswordIdentifyingCodeInput.getText().toString());
                                    // Verification is the first of two requests; the new password
                                    // is sent only from handler case 0, after this reply is "200".
                                    OKhttpManager.getInstance().postLogin(
                                            "http://api.example//lwbuilding/l/checkCaptchaForget",
                                            map,
                                            new OKhttpManager.OkHttpCallback() {
                                                @Override
                                                public void onResponse(String response) {
                                                    // 验证码通过后才提交新密码
                                                    ResultCode resultCode = JSON.parseObject(response, new TypeReference<ResultCode<String>>(){});
                                                    // "201" maps to the expired-code toast and "400" to
                                                    // the wrong-code toast.
                                                    if ("200".equals(resultCode.getCode())){
                                                        handler.sendEmptyMessage(0);
                                                    }else if ("201".equals(resultCode.getCode())){
                                                        handler.sendEmptyMessage(6);
                                                    }else if ("400".equals(resultCode.getCode())){
                                                        handler.sendEmptyMessage(7);
                                                    }
                                                }

                                                @Override
                                                public void onError(String error) {
                                                    handler.sendEmptyMessage(8);
                                                }
                                            }
                                    );
                                } else {
                                    Toast.makeText(this, "两次密码不一样", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.iv_register_back:
                finish();
                break;
        }
    }

    /**
     * The ^ and $ anchors together with matches() reject any extra characters, so spaces or a
     * leading country code make the check fail. The pattern is compiled again on every call.
     */
    public boolean isMobileNO(String mobiles) {
        // 第一位为1，第二位为3-9，其余为0-9，共11位
        String telRegex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";

        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }

    /**
     * Built while the activity object is constructed, so it uses that thread's looper, the main
     * thread for an Activity. Request callbacks only post codes here, so views are changed from
     * this thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case -2:
                    Toast.makeText(ForgetPasswordActivity.this, "数据格式错误", Toast.LENGTH_SHORT).show();
                    break;
                // The code has been verified, so the phone and new password are sent. Their reply
                // maps 200 to success (1), and 201 and 400 to the same toasts as verification.
                case 0:
                    Map<String ,String> map = new HashMap<>();
                    map.put("phone",etForgetPasswordPhoneInput.getText().toString());
                    map.put("password",etForgetPasswordNewPassword.getText().toString());
                    OKhttpManager.getInstance().postLogin(
                            "https://api.example//lwbuilding/l/forgetPassword",
                            map,
                            new OKhttpManager.OkHttpCallback() {
                                @Override
                                public void onResponse(String response) {
                                    ResultCode resultCode = JSON.parseObject(response, new TypeReference<ResultCode<String>>(){});
                                    if ("200".equals(resultCode.getCode())){
                                        handler.sendEmptyMessage(1);
                                    }else if ("201".equals(resultCode.getCode())){
                                        handler.sendEmptyMessage(6);
                                    }else if ("400".equals(resultCode.getCode())){
                                        handler.sendEmptyMessage(7);
                                    }

                                }

                                @Override
                                public void onError(String error) {
                                    handler.sendEmptyMessage(8);
                                }
                            }
                    );
                    break;
                case 1:
                    Toast.makeText(ForgetPasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // A successful reset closes the screen.
                    finish();
                    break;
                case 2:
                    tvForgetPasswordIdentifyingCodeGet.setTextColor(getResources().getColor(R.color.color_666666));
                    // The get-code text stays disabled while the countdown runs and is re-enabled
                    // by message 4.
                    tvForgetPasswordIdentifyingCodeGet.setClickable(false);
                    // If a countdown is already running it is left as is, and no new code is
                    // requested.
                    if (thread.isAlive()) {
                        break;
                    }
                    // 线程只能启动一次，倒计时结束后需新建
                    if (thread.getState() != Thread.State.NEW) {
                        thread = new Thread(countdownTask);
                    }
                    // Resets the tick counter so that the first tick shows 60.
                    countdown = 0;
                    thread.start();
                    Map<String ,String> map2 = new HashMap<>();
                    map2.put("phone",etForgetPasswordPhoneInput.getText().toString());
                    // The code request passes null as its callback, so nothing here reacts to its
                    // reply.
                    OKhttpManager.getInstance().postLogin(
                            "http://api.example//lwbuilding/l/getCaptchaForget",
                            map2,
                            null
                    );
                    break;
                case 3:
                    // Trace: ticks 1 to 60 show 60 down to 1 and leave countdown at 60. The 61st
                    // tick wraps it to 0 and shows 60 just before message 4 replaces the text.
                    if (countdown==60){
                        countdown=0;
                    }
                    tvForgetPasswordIdentifyingCodeGet.setText("剩余时间("+(60-countdown)+")");
                    countdown++;
                    break;
                // Restores the blue colour, the label and clickability once the last second has
                // passed.
                case 4:
                    tvForgetPasswordIdentifyingCodeGet.setTextColor(getResources().getColor(R.color.color_name_2E8DEE));
                    tvForgetPasswordIdentifyingCodeGet.setTextColor(getResources().getColor(R.color.color_name_2E8DEE));
                    tvForgetPasswordIdentifyingCodeGet.setText("获取验证码");
                    tvForgetPasswordIdentifyingCodeGet.setClickable(true);
                    break;
                case 5:
                    Toast.makeText(ForgetPasswordActivity.this, "该账号没注册,请先注册", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(ForgetPasswordActivity.this, "验证码过期", Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    Toast.makeText(ForgetPasswordActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Toast.makeText(ForgetPasswordActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run, and that method is
            // not overridden here.
            return false;
        }
    });

    /**
     * Tick counter for the countdown label, reset in case 2 and advanced in case 3; it is read and
     * written only on the handler's thread.
     */
    private int countdown;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            // Interrupting ends the worker's sleep so it stops sending ticks once the screen is
            // gone.
            thread.interrupt();
        }
        // A null token removes every pending message, so no queued toast or request runs after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }



}
