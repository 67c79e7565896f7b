/*
 * Registers a new account by phone number, password, project name and company name, checking the
 * SMS code before the sign-up is sent. Clicks and network callbacks never touch the views
 * directly; they post int codes to one Handler, which does all UI work and sends the follow-up
 * requests. Getting a code takes three steps: an account check, then message 0, which starts a
 * 60-second countdown thread and requests the code. Submitting also takes three steps: a code
 * check, then message 1, which sends the sign-up, then message 2 on success. onDestroy stops the
 * countdown thread and drops any pending messages.
 */
package com.example.Assistant.Main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.common.ServiceActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.et_register_phone_input)
    private EditText etRegisterPhoneInput;
    @ViewInject(R.id.et_register_password_input)
    private EditText etRegisterPasswordInput;
    @ViewInject(R.id.et_register_identifying_code_input)
    private EditText etRegisterIdentifyingCodeInput;
    @ViewInject(R.id.tv_register_identifying_code_get)
    private TextView tvRegisterIdentifyingCodeGet;
    @ViewInject(R.id.cb_register_service_input)
    private CheckBox cbRegisterServiceInput;
    @ViewInject(R.id.iv_register_password_get)
    private ImageView ivRegisterPasswordGet;
    /**
     * Tracks password visibility: true means the text is masked, so the next tap on the eye icon
     * reveals it.
     */
    private boolean flag = true;
    /**
     * Countdown display counter, used only by handler cases 0 and 3 on the handler's thread. It is
     * separate from the loop variable of the same name inside the countdown runnable.
     */
    private int i=0;
    @ViewInject(R.id.tv_register_service)
    private TextView tvRegisterService;
    @ViewInject(R.id.et_register_company_name)
    private EditText etRegisterCompanyName;
    @ViewInject(R.id.et_register_office_name)
    private EditText etRegisterOfficeName;

    /**
     * A Thread object can be started only once, so message 0 replaces it with a new one once it
     * has run.
     */
    private Thread thread;
    // 倒计时任务，每次重新计时都用它创建新线程
    private Runnable countdown;

    @Override
    protected void initView() {
        // Runs 61 iterations (0 to 60), each sleeping one second and then posting message 3. On
        // the last iteration it also posts message 4, which restores the button. If it is
        // interrupted, as onDestroy does, it returns without posting anything more.
        countdown=new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= 60; i++) {
                    //告诉线程暂停1秒钟
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    handler.sendEmptyMessage(3);
                    if(i==60){
                        handler.sendEmptyMessage(4);
                    }
                }
            }
        };
        thread=new Thread(countdown);
        // Colors the text of the terms view when the screen opens.
        tvRegisterService.setText(setTextColorAndSizeTime1(tvRegisterService.getText().toString()));
    }

    /**
     * Created with the no-argument Looper form, so it binds to the thread that creates the
     * activity. Network callbacks post codes here so that views are only changed on that thread.
     * Returning false leaves the message available to other handling.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Reached only after checkAccout returned code 200. It greys out the button and
                // disables it before anything else.
                case 0:
                    tvRegisterIdentifyingCodeGet.setTextColor(getResources().getColor(R.color.color_666666));
                    tvRegisterIdentifyingCodeGet.setClickable(false);
                    // While a countdown is still running, this break skips both the restart and
                    // the second code request.
                    if (thread.isAlive()) {
                        break;
                    }
                    //再次启动线程
                    if (thread.getState() != Thread.State.NEW) {
                        thread = new Thread(countdown);
                    }
                    i = 0;
                    thread.start();
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", etRegisterPhoneInput.getText().toString());
                    // The code request runs in parallel with the countdown; only a "200" code
                    // produces feedback (message 5), and other codes are ignored.
                    OKhttpManager.getInstance().post("http://api.example//lwbuilding/l/getCaptcha", map, new OKhttpManager.OkHttpCallback() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws JSONException when "code" is missing, which is
                                // reported the same way as unparseable JSON (message -2).
                                if (jsonObject.getString("code").equals("200")) {
                                    handler.sendEmptyMessage(5);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(-2);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            toastFail(error);
                        }
                    });
                    break;
                // Reached only after checkCaptcha returned 200. It sends the four form fields
                // under the keys shown.
                case 1:
                    /**
                     ** 注册
                     */
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("phone", etRegisterPhoneInput.getText().toString());
                    map1.put("password", etRegisterPasswordInput.getText().toString());
                    map1.put("officeName", etRegisterOfficeName.getText().toString());
                    map1.put("commanyName", etRegisterCompanyName.getText().toString());
                    OKhttpManager.getInstance().post("https://api.example//lwbuilding/l/webRegister", map1, new OKhttpManager.OkHttpCallback() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // 200 leads to success and finish, 201 to the expired-code toast,
                                // and 400 to the wrong-code toast; any other code leaves the
                                // screen unchanged.
                                if (jsonObject.getString("code").equals("200")) {
                                    handler.sendEmptyMessage(2);
                                }else if(jsonObject.getString("code").equals("201")){
                                    handler.sendEmptyMessage(6);
                                }else if(jsonObject.getString("code").equals("400")){
                                    handler.sendEmptyMessage(7);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(-2);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            toastFail(error);
                        }
                    });
                    break;
                case 2:
                    toast("注册成功");
                    finish();
                    break;
                // Shows 60 minus i, then increments. Ticks 1 to 60 show 60 down to 1. On tick 61 i
                // has reached 60, so it wraps to 0 and shows 60 just before message 4 replaces the
                // text.
                case 3:
                    if(i==60){
                        i=0;
                    }
                    tvRegisterIdentifyingCodeGet.setText("剩余时间("+(60-i)+")");
                    i++;
                    break;
                // Sent once the runnable's last iteration is done; it makes the button clickable
                // again and restores its label and color.
                case 4:
                    tvRegisterIdentifyingCodeGet.setTextColor(getResources().getColor(R.color.color_name_2E8DEE));
                    tvRegisterIdentifyingCodeGet.setTextColor(getResources().getColor(R.color.color_name_2E8DEE));
                    tvRegisterIdentifyingCodeGet.setText("获取验证码");
                    tvRegisterIdentifyingCodeGet.setClickable(true);
                    break;
                case 5:
                    toast("获取验证码成功");
                    break;
                // Sent when checkAccout returns any code other than 200, including when the number
                // is already registered.
                case -1:
                    toastFail("该账号已经注册，请直接登陆");
                    break;
                case -2:
                    toastFail("数据格式错误");
                    break;
                case 6:
                    toastFail("验证码过期");
                    break;
                case 7:
                    toastFail("验证码错误");
                    break;
            }
            return false;
        }
    });

    @OnClick({
            R.id.iv_register_back, R.id.tv_register_identifying_code_get, R.id.tv_register_upload
            , R.id.tv_register_service, R.id.tv_register_service_p, R.id.iv_register_password_get
    })
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_register_back:
                finish();
                break;
            case R.id.tv_register_service:
                Intent intent2 = new Intent(RegisterActivity.this, ServiceActivity.class);
                // Both service links open ServiceActivity. The extra value (0 here, 1 for the
                // other link) tells it which document to show.
                intent2.putExtra("serializable_intent_object_announcement", 0);
                startActivity(intent2);
                break;
            case R.id.tv_register_service_p:
                Intent intent3 = new Intent(RegisterActivity.this, ServiceActivity.class);
                intent3.putExtra("serializable_intent_object_announcement", 1);
                startActivity(intent3);
                break;
            case R.id.tv_register_identifying_code_get:
                // The phone field must be non-empty and pass isMobileNO before the account check
                // is sent. A free account (code 200) leads to message 0; any other code leads to
                // -1.
                if (etRegisterPhoneInput.getText().toString() != null && !etRegisterPhoneInput.getText().toString().equals("")) {
                    // This local variable holds the regex result and hides the password-visibility
                    // field of the same name.
                    boolean flag = isMobileNO(etRegisterPhoneInput.getText().toString());
                    if (flag) {
                        Map<String, String> map = new HashMap<>();
                        // The server expects the key "accout" for this request, not "phone".
                        map.put("accout", etRegisterPhoneInput.getText().toString());
                        OKhttpManager.getInstance().post("http://api.example//lwbuilding/l/checkAccout", map, new OKhttpManager.OkHttpCallback() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("code").equals("200")) {
                                        handler.sendEmptyMessage(0);
                                    }else {
                                        handler.sendEmptyMessage(-1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(-2);
                                }
                            }

                            @Override
                            public void onError(String error) {
                                toastFail(error);
                            }
                        });
                    } else {
                        Toast.makeText(this, "该号码不是个手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_register_upload:
                // The checks run in this order: phone, password, project name, company name, code,
                // terms box, password length. Only the first failure is reported, and nothing is
                // sent until all of them pass.
                if (etRegisterPhoneInput.getText().toString() != null && !etRegisterPhoneInput.getText().toString().equals("")) {
                    if (etRegisterPasswordInput.getText().toString() != null && !etRegisterPasswordInput.getText().toString().equals("")) {
                        if (etRegisterOfficeName.getText().toString() != null && !etRegisterOfficeName.getText().toString().equals("")) {
                            if (etRegisterCompanyName.getText().toString() != null && !etRegisterCompanyName.getText().toString().equals("")) {
                                if (etRegisterIdentifyingCodeInput.getText().toString() != null && !etRegisterIdentifyingCodeInput.getText().toString().equals("")) {
                                    if (cbRegisterServiceInput.isChecked()) {
                                        // Rejects only passwords shorter than 6 characters; for
                                        // example, a 5-character password shows the toast and
                                        // sends nothing.
                                        if(etRegisterPasswordInput.getText().toString().length()<6){
                                            Toast.makeText(this, "密码请输入6-16位", Toast.LENGTH_SHORT).show();
                                        }else{
                                            Log.e(RegisterActivity.class.getSimpleName() + ".click:", "" + etRegisterPhoneInput.getText().toString());
                                            Map<String, String> map1 = new HashMap<>();
                                            map1.put("phone", etRegisterPhoneInput.getText().toString());
                                            map1.put("captcha", etRegisterIdentifyingCodeInput.getText().toString());
                                            OKhttpManager.getInstance().post("http://api.example//lwbuilding/l/checkCaptcha", map1, new OKhttpManager.OkHttpCallback() {
                                                @Override
                                                public void onResponse(String response) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        // A valid code (200) posts message 1, which sends
                                                        // the sign-up. 201 means the code has expired, and
                                                        // any other code is treated as a wrong code.
                                                        if (jsonObject.getString("code").equals("200")) {
                                                            handler.sendEmptyMessage(1);
                                                        } else if (jsonObject.getString("code").equals("201")) {
                                                            handler.sendEmptyMessage(6);
                                                        } else {
                                                            handler.sendEmptyMessage(7);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        handler.sendEmptyMessage(-2);
                                                    }
                                                }

                                                @Override
                                                public void onError(String error) {
                                                    toastFail(error);
                                                }
                                            });
                                        }
                                    } else {
                                        Toast.makeText(this, "请勾选隐私政策", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, "请输入获取到的验证码", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(this, "请输入公司名", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请输入项目名称", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_register_password_get:
                // Switches the input type between a visible and a masked password variation,
                // keeping TYPE_CLASS_TEXT, and swaps the eye icon to match.
                if (flag) {
                    etRegisterPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivRegisterPasswordGet.setImageResource(R.mipmap.login_eyes_open_white_icon);
                    flag = false;
                } else {
                    etRegisterPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivRegisterPasswordGet.setImageResource(R.mipmap.login_eyes_closed_icon);
                    flag = true;
                }
                break;
        }
    }

    /**
     * 判断手机号
     */
    private boolean isPhone(String phone) {
        // Matches 11 digits starting with 13 to 19; for example, "13812345678" matches and
        // "12812345678" does not.
        String regex = "^(13|14|15|16|17|18|19)\\d{9}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * 正则表达式：验证手机号
     */
    public boolean isMobileNO(String mobiles) {
        // Accepts the same numbers as isPhone: "1", then a digit from 3 to 9, any digit, and 8
        // more digits, so 11 digits in all. Surrounding spaces make the match fail.
        String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Greys the single character "和" in the given text. The text must contain it: otherwise
     * indexOf returns -1, and setSpan rejects the negative start with an
     * IndexOutOfBoundsException.
     */
    private SpannableString setTextColorAndSizeTime1(String str){
        SpannableString stringSpan=new SpannableString(str);
        stringSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_666666)), str.indexOf("和"), str.indexOf("和")+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return stringSpan;
    }

    @Override
    protected void onDestroy() {
        // Interrupting the thread makes its sleep throw, so the runnable returns and stops posting
        // ticks.
        if (thread != null) {
            thread.interrupt();
        }
        // Passing null removes every pending message and callback. Queued ticks or responses are
        // then never handled against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
