package com.example.Assistant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.Main.LoginActivity;
import com.example.Assistant.Main.MainActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.utils.Const;

import androidx.core.content.FileProvider;

import com.example.Assistant.utils.ActivityManager;
import com.example.Assistant.utils.MoreLoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Base of the app's tests: the stand-in server runs (from its seed data again for each test),
 * and the helpers drive the app's own screens.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    /** A seeded account (stubs/server/seed/core.json). */
    protected static final String ACCOUNT = "13800000001";
    protected static final String PASSWORD = "123456";

    @Before
    public void startStandIn() {
        StubServer.start();
        Store.reset();
        // The app's singletons outlive a test (Robolectric keeps the classes loaded): start them afresh.
        ReflectionHelpers.<List<?>>getField(ActivityManager.getScreenManager(), "activities").clear();
        ReflectionHelpers.setStaticField(MoreLoginUtils.class, "isShow", false);
        // Const.FILE_PATH was fixed by the first test, Robolectric's external storage is new for each:
        // make them one folder again, as on a phone, for the code that asks Environment and FileProvider.
        File folder = new File(Const.FILE_PATH);
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().toPath());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Each test starts with the app's folder empty.
        deleteContents(folder);
    }

    /**
     * Lets the app's requests still on their way get their replies before the next test resets the
     * stand-in: a later reply would reach the next test's main looper, and a 401 (its session gone
     * with the reset) would log that test out.
     */
    @After
    public void letRequestsFinish() {
        Dispatcher calls = httpCalls();
        long end = System.currentTimeMillis() + TIMEOUT;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            pause();
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteContents(f);
                f.delete();
            }
        }
    }

    /** How long a wait may take before the test fails: generous, for slow and loaded machines. */
    private static final long TIMEOUT = 30000;

    /**
     * Runs the main looper's due tasks until the condition holds (the stand-in answers on other
     * threads). Delayed tasks are not run: see waitWhileTimePasses.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting; last dialog: " + dialogText(), System.currentTimeMillis() < end);
            pause();
        }
    }

    /** Lets pending requests get their replies and their callbacks run (the stand-in answers on other threads). */
    protected static void settle() {
        long end = System.currentTimeMillis() + TIMEOUT;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dispatcher calls = httpCalls();
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            pause();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Dispatcher httpCalls() {
        try {
            Field client = OKhttpManager.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(OKhttpManager.getInstance())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through LoginActivity with the seeded account; returns the MainActivity it opens. */
    protected static MainActivity signIn() {
        return signIn(ACCOUNT, PASSWORD);
    }

    protected static MainActivity signIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_username)).setText(account);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        View agree = login.findViewById(R.id.login_is_read);
        if (agree instanceof android.widget.CompoundButton) {
            ((android.widget.CompoundButton) agree).setChecked(true);
        }
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        return open(MainActivity.class, next);
    }

    /** Creates, starts and resumes the activity the intent names, as the app opened it. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertTrue("expected " + type.getSimpleName() + " but got " + intent,
                intent != null && intent.getComponent() != null
                        && type.getName().equals(intent.getComponent().getClassName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** The activity that the given one started last, opened. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    /** All visible text on a screen, for assertions on what the user sees. */
    protected static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** The texts of the dialog shown last (a tip such as toastFail's, a prompt), or "". */
    protected static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
