/*
 * Tests the forgotten-password flow, reached from the login screen's edit-password button. A
 * captcha is requested through RegisterTest.requestCaptcha with the purpose "forget". The form is
 * then filled in two taps of the same button. One test resets the password, then checks that the
 * new password signs in and the old one is refused. The other test covers the refusals: an
 * unregistered number gets no captcha, mismatched passwords are rejected, a wrong captcha is
 * rejected, and the screen stays open with the old password still working.
 */
package com.example.Assistant.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.example.Assistant.AppTest;
import com.example.Assistant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Reset a password with a captcha: the new one logs in, the old one is refused. */
public class ForgetPasswordTest extends AppTest {

    private static ForgetPasswordActivity openForget() {
        // Each call launches a fresh login screen, so the forget screen always comes from a clean
        // start.
        LoginActivity login = launch(LoginActivity.class, null).get();
        login.findViewById(R.id.login_edit_pwd_btn).performClick();
        return next(login, ForgetPasswordActivity.class);
    }

    private static String requestCaptcha(ForgetPasswordActivity screen, String phone) {
        // The purpose "forget" must match the purpose field of the Store's captcha records, or the
        // lookup returns null.
        return RegisterTest.requestCaptcha(screen, R.id.et_forget_password_phone_input,
                R.id.tv_forget_password_identifying_code_get, phone, "forget");
    }

    /** Captcha, then the first tap shows the new-password fields, the second submits. */
    private static void reset(ForgetPasswordActivity screen, String captcha, String password, String again) {
        type(screen, R.id.et_forget_password_identifying_code_input, captcha);
        screen.findViewById(R.id.tv_forget_password_upload).performClick();
        type(screen, R.id.et_forget_password_new_password, password);
        type(screen, R.id.et_forget_password_new_password_make_sure, again);
        screen.findViewById(R.id.tv_forget_password_upload).performClick();
        // Lets the submitted request and its reply run, so callers can read the resulting toast
        // straight away.
        settle();
    }

    @Test
    public void resetThenTheNewPasswordLogsIn() {
        ForgetPasswordActivity forget = openForget();
        reset(forget, requestCaptcha(forget, ACCOUNT), "newpass1", "newpass1");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, forget.isFinishing());
        assertSentOverHttps("/lwbuilding/l/forgetPassword");

        signIn(ACCOUNT, "newpass1");
        assertSentOverHttps("/lwbuilding/login");
        // The old PASSWORD must now be refused; the wait is needed because the refusal dialog
        // comes only after the reply.
        LoginTest.logIn(launch(LoginActivity.class, null).get(), ACCOUNT, PASSWORD, true);
        waitUntil(() -> "账号或密码错误".equals(dialogText()));
    }

    @Test
    public void resetRefusals() {
        ForgetPasswordActivity forget = openForget();
        assertEquals(null, requestCaptcha(forget, "13900000009"));
        assertEquals("该账号没注册,请先注册", ShadowToast.getTextOfLatestToast());

        String captcha = requestCaptcha(forget, ACCOUNT);
        reset(forget, captcha, "newpass1", "newpass2");
        assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
        // Picks a code that is sure to differ from the real one: a real captcha of "000000" gives
        // "111111", and any other gives "000000".
        reset(forget, captcha.equals("000000") ? "111111" : "000000", "newpass1", "newpass1");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        // The original password should still sign in, showing that neither refused reset changed
        // it.
        signIn(ACCOUNT, PASSWORD);
    }
}
