package com.example.Assistant.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.Assistant.AppTest;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.utils.UserUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The same account logs in on another phone: this phone's next request leads back to login. */
public class MoreLoginTest extends AppTest {

    /** A login of the seeded account from another phone. */
    private static void logInElsewhere() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://app.example/lwbuilding/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("accout=" + ACCOUNT + "&passwd=" + PASSWORD + "&loginType=1").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void takenSessionLeadsBackToLogin() throws Exception {
        signIn();
        logInElsewhere();
        // The app is started again; its screens' requests are answered as taken.
        LauncherActivity launcher = launch(LauncherActivity.class, null).get();
        later(2000);
        MainActivity main = next(launcher, MainActivity.class);
        waitUntil(() -> dialogText().contains("您的账号被多人登陆，请重新登陆!"));
        assertEquals("", UserUtil.getWebSid());
        tapInDialog("确定");
        assertTrue(main.isFinishing());
        next(main, LoginActivity.class);

        // The screens' own prompt (DataToView.moreLogin) shows and leads to login too.
        MainActivity other = signIn();
        other.moreLogin();
        assertTrue(dialogText().contains("您的账号在其他地方登陆"));
        tapInDialog("确定");
        next(other, LoginActivity.class);

        // closed by back instead, the prompt shows again at the next taken request
        signIn();
        MoreLoginUtils.moreLogin();
        ShadowDialog.getLatestDialog().onBackPressed();
        settle();
        MoreLoginUtils.moreLogin();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
