/*
 * Tests login from the launcher's guide through to the main screen, plus the login screen's input
 * checks, its remembered-accounts popup and its terms links. launchToLogin and logIn are the
 * shared steps, and logIn is package-visible so ForgetPasswordTest can reuse it. After a login,
 * the session is checked both in the saved preferences and through UserUtil. The popup's list is
 * located with find, a depth-first search of the popup's views.
 */
package com.example.Assistant.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.AppTest;
import com.example.Assistant.R;
import com.example.Assistant.common.ServiceActivity;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.utils.UserUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** Launcher → guide → login → main; the login's checks; remembered accounts; terms. */
public class LoginTest extends AppTest {

    private static SharedPreferenceUtils prefs() {
        return SharedPreferenceUtils.getSharedUtils(null);
    }

    /** From the launcher: the guide's last page leads to the login screen. */
    private static LoginActivity launchToLogin() {
        LauncherActivity launcher = LauncherTest.launch();
        ViewPager guide = launcher.findViewById(R.id.fl_launcher_vp);
        // The skip control is visible only on the third guide page (index 2); on index 1 it is
        // gone, as LauncherTest shows.
        guide.setCurrentItem(2);
        launcher.findViewById(R.id.fl_launcher_tiaoguo_rl).performClick();
        return next(launcher, LoginActivity.class);
    }

    /**
     * Sets the terms checkbox to agree and taps login without waiting, so each caller decides
     * whether to wait for a dialog or for the screen to finish.
     */
    static void logIn(LoginActivity login, String account, String password, boolean agree) {
        type(login, R.id.login_username, account);
        type(login, R.id.login_password, password);
        ((android.widget.CheckBox) login.findViewById(R.id.login_is_read)).setChecked(agree);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void launcherLoginStoresTheSessionAndTheProjects() {
        LoginActivity login = launchToLogin();
        logIn(login, ACCOUNT, PASSWORD, true);
        // The login reply arrives asynchronously; the screen finishing marks success.
        waitUntil(login::isFinishing);
        next(login, MainActivity.class);
        // The stand-in issued the stored session: the project list (which needs it) was answered.
        String websid = prefs().readString("websid");
        // A non-empty stored websid shows a session was saved, and it must equal the one UserUtil
        // holds.
        assertFalse(websid.isEmpty());
        assertEquals(websid, UserUtil.getUser().getWEBSID());
        // The seeded account has two projects, and the first one is the current office.
        assertEquals(2, UserUtil.getAllOffice().size());
        assertEquals("滨江花园一期", UserUtil.getOfficeName());
    }

    @Test
    public void loginRefusesMissingInputAndAWrongPassword() {
        LoginActivity login = launchToLogin();
        // Local checks come in order: empty username, then empty password, then unchecked terms.
        // Each dialog is asserted at once, with no wait.
        logIn(login, "", PASSWORD, true);
        assertEquals("请输入用户名", dialogText());
        logIn(login, ACCOUNT, "", true);
        assertEquals("请输入密码", dialogText());
        logIn(login, ACCOUNT, PASSWORD, false);
        assertEquals("请阅读服务条款", dialogText());

        // A wrong password needs the server's reply, hence the wait, and afterwards no session is
        // stored.
        logIn(login, ACCOUNT, "000000", true);
        waitUntil(() -> "账号或密码错误".equals(dialogText()));
        assertFalse(login.isFinishing());
        assertTrue(UserUtil.getWebSid().isEmpty());
    }

    @Test
    public void rememberedAccountsFillAndDelete() {
        // Two sign-ins record two accounts, with 13800000002 as the newer.
        signIn(ACCOUNT, PASSWORD);
        signIn("13800000002", "654321");
        LoginActivity login = launch(LoginActivity.class, null).get();
        login.findViewById(R.id.login_down_arrow).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is a view tree, so its ListView is located by type rather than by
        // id.
        ListView list = find(popup.getContentView(), ListView.class);
        // Newest first.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("13800000002", ((TextView) first.findViewById(R.id.tv_phone)).getText().toString());
        // A remembered row shows the phone number but never the password typed for it.
        assertFalse(texts(first).contains("654321"));
        View second = list.getAdapter().getView(1, null, list);
        // Tapping the older row, at index 1, puts ACCOUNT into the username field.
        second.findViewById(R.id.login_user_item_root).performClick();
        assertEquals(ACCOUNT, ((TextView) login.findViewById(R.id.login_username)).getText().toString());

        // Deleting the newest row shrinks the list to one entry and removes that number from the
        // stored list as well.
        first.findViewById(R.id.iv_delete_record).performClick();
        assertEquals(1, list.getAdapter().getCount());
        String stored = prefs().readString("user_login_list");
        assertFalse(stored.contains("13800000002"));
        assertTrue(stored.contains(ACCOUNT));
        // The records keep no password.
        assertFalse(stored.contains("password"));
    }

    @Test
    public void termsAndPrivacyFromLoginAndRegister() {
        LoginActivity login = launchToLogin();
        login.findViewById(R.id.login_clause).performClick();
        // Each terms link opens a ServiceActivity; next() reads the activity the tap started.
        assertTrue(screenText(next(login, ServiceActivity.class)).contains("软件服务条款"));
        login.findViewById(R.id.login_clause_privacy_setting_btn).performClick();
        assertTrue(screenText(next(login, ServiceActivity.class)).contains("隐私政策"));

        login.findViewById(R.id.login_register_btn).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        register.findViewById(R.id.tv_register_service).performClick();
        assertTrue(screenText(next(register, ServiceActivity.class)).contains("软件服务条款"));
        register.findViewById(R.id.tv_register_service_p).performClick();
        assertTrue(screenText(next(register, ServiceActivity.class)).contains("隐私政策"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: the view itself matches first, then each child subtree is searched in
        // order; returns null when nothing matches.
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
