/*
 * Tests registration, from the login screen's register button. A captcha is requested, and
 * requestCaptcha reads the code back from the Store's captcha records, matching both phone and
 * purpose. fill completes the form and submits it. A successful registration is then checked by
 * signing in with the new account. The refusals cover a malformed number, an already registered
 * account, a short password and a wrong captcha, and no account record may be created after them.
 */
package com.example.Assistant.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.example.Assistant.AppTest;
import com.example.Assistant.R;
import com.example.Assistant.utils.UserUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

/** Register with a captcha, then log in with the new account; the refusals on the way. */
public class RegisterTest extends AppTest {

    /**
     * A number with no account yet; ForgetPasswordTest uses the same number as its unregistered
     * case.
     */
    private static final String PHONE = "13900000009";

    private static RegisterActivity openRegister() {
        LoginActivity login = launch(LoginActivity.class, null).get();
        login.findViewById(R.id.login_register_btn).performClick();
        return next(login, RegisterActivity.class);
    }

    /** Asks for a captcha and returns the one the stand-in's SMS gateway sent, or null. */
    static String requestCaptcha(android.app.Activity screen, int phoneId, int buttonId, String phone, String purpose) {
        type(screen, phoneId, phone);
        screen.findViewById(buttonId).performClick();
        // Settling first makes sure the request has reached the Store before its records are
        // scanned.
        settle();
        // Returns the first record whose phone and purpose both match; a refused request leaves no
        // record, so the result is null.
        for (Map<String, Object> sent : Store.records("captchas")) {
            if (phone.equals(sent.get("phone")) && purpose.equals(sent.get("purpose"))) {
                return (String) sent.get("captcha");
            }
        }
        return null;
    }

    /**
     * Fills every field, ticks the terms box and submits, without waiting for the reply.
     */
    private static void fill(RegisterActivity screen, String captcha, String password) {
        type(screen, R.id.et_register_identifying_code_input, captcha);
        type(screen, R.id.et_register_password_input, password);
        type(screen, R.id.et_register_office_name, "江北新区安置房");
        type(screen, R.id.et_register_company_name, "江北建工");
        ((android.widget.CheckBox) screen.findViewById(R.id.cb_register_service_input)).setChecked(true);
        screen.findViewById(R.id.tv_register_upload).performClick();
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        RegisterActivity register = openRegister();
        String captcha = requestCaptcha(register, R.id.et_register_phone_input,
                R.id.tv_register_identifying_code_get, PHONE, "register");
        // A sent captcha has six characters.
        assertEquals(6, captcha.length());
        fill(register, captcha, "abc12345");
        waitUntil(register::isFinishing);
        assertEquals("注册成功", dialogText());
        assertSentOverHttps("/lwbuilding/l/webRegister");

        signIn(PHONE, "abc12345");
        assertEquals("江北新区安置房", UserUtil.getOfficeName());
        // The new account sees three projects and opens on the office it registered.
        assertEquals(3, UserUtil.getAllOffice().size());
    }

    @Test
    public void registerRefusals() {
        RegisterActivity register = openRegister();
        // "1380000" has only seven digits, so it is refused locally with a toast and no captcha is
        // sent.
        assertEquals(null, requestCaptcha(register, R.id.et_register_phone_input,
                R.id.tv_register_identifying_code_get, "1380000", "register"));
        assertEquals("该号码不是个手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, requestCaptcha(register, R.id.et_register_phone_input,
                R.id.tv_register_identifying_code_get, ACCOUNT, "register"));
        assertEquals("该账号已经注册，请直接登陆", dialogText());

        String captcha = requestCaptcha(register, R.id.et_register_phone_input,
                R.id.tv_register_identifying_code_get, PHONE, "register");
        // "abc" has three characters, outside the 6 to 16 range, so the form is stopped locally
        // with a toast.
        fill(register, captcha, "abc");
        assertEquals("密码请输入6-16位", ShadowToast.getTextOfLatestToast());
        // The same rule as in ForgetPasswordTest makes sure the code differs from the real
        // captcha.
        fill(register, captcha.equals("000000") ? "111111" : "000000", "abc12345");
        waitUntil(() -> "验证码错误".equals(dialogText()));
        assertFalse(register.isFinishing());
        // No account record has PHONE in its "accout" field, so the refused form created nothing.
        assertTrue(Store.records("accounts").stream().noneMatch(a -> PHONE.equals(a.get("accout"))));
    }
}
