package com.example.Assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.Assistant.Main.LoginActivity;
import com.example.Assistant.Main.MainActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.utils.ActivityManager;
import com.example.Assistant.utils.Const;
import com.example.Assistant.utils.MoreLoginUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Base of the app's tests: the stand-in server runs (from its seed data again for each test),
 * and the helpers drive the app's own screens.
 *
 * Robolectric's main looper is paused: waitUntil runs the tasks that are due while the stand-in
 * answers on other threads; tasks posted for later (a tip's close, a poll, a delayed finish) run
 * only as the looper's clock moves (later, waitWhileTimePasses). That clock also moves by itself
 * with each animation frame, so a tip may already be gone when a test looks: expectTip finds it
 * all the same.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    /** A seeded account (stubs/server/seed/core.json). */
    protected static final String ACCOUNT = "13800000001";
    protected static final String PASSWORD = "123456";

    /** How long a wait may take before the test fails: generous, for slow and loaded machines. */
    private static final long TIMEOUT = 30000;

    /** What a background thread of this test threw and nobody caught, or null. */
    private static volatile Throwable uncaught;

    /** The dialogs shown before this index were tips that expectTip has found already. */
    private static int tipsSeen;

    /** The screens this test opened, ended with it. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startStandIn() {
        StubServer.start();
        Store.reset();
        StubServer.schemes.clear();
        tipsSeen = 0;
        screens.clear();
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
        // A background thread that dies fails the test that runs, with its exception, rather than
        // having the app's crash reporter (set up by ZGWApp) end the whole JVM.
        uncaught = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught = e);
    }

    /**
     * Lets the app's requests still on their way get their replies before the next test resets the
     * stand-in: a later reply would reach the next test's main looper, and a 401 (its session gone
     * with the reset) would log that test out. Then fails the test if one of its threads died.
     * The test's screens end first, as when the user leaves them: a timer they left running (the
     * captcha's countdown) would post to the main looper while Robolectric sets up the next test,
     * before its application exists.
     */
    @After
    public void letRequestsFinish() {
        endScreens();
        waitForReplies();
        // Glide's image loads end too (it starts afresh with the next test's application): a late one
        // would lay out this test's screens during the next test's start.
        Glide.tearDown();
        if (uncaught != null) {
            throw new AssertionError("a background thread failed", uncaught);
        }
    }

    private static void endScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).close();
            }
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

    /** Waits until the app has asked for this path, and fails unless it went over https. */
    protected static void assertSentOverHttps(String path) {
        waitUntil(() -> StubServer.schemes.containsKey(path));
        assertEquals(path, "https", StubServer.schemes.get(path));
    }

    /** Runs the main looper's due tasks until the condition holds (the stand-in answers on other threads). */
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

    /** Like waitUntil, letting the looper's clock move on meanwhile (animations, timers, delayed closes). */
    protected static void waitWhileTimePasses(BooleanSupplier condition) {
        waitUntil(() -> {
            later(50);
            return condition.getAsBoolean();
        });
    }

    /** Lets this much time pass on the main looper, running what comes due. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the app's requests have their replies, leaving the callbacks queued on the main looper. */
    protected static void waitForReplies() {
        Dispatcher calls = httpCalls();
        long end = System.currentTimeMillis() + TIMEOUT;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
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
            java.lang.reflect.Field client = OKhttpManager.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(OKhttpManager.getInstance())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates, starts and resumes a screen, which ends with the test. */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** Rebuilds a screen from its saved state, as Android does after a rotation; returns the new one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T screen) {
        ActivityController<?> controller = controllerOf(screen);
        controller.recreate();
        settle();
        return (T) controller.get();
    }

    /** Ends a screen, as when the user leaves it. */
    protected static void leave(Activity screen) {
        controllerOf(screen).close();
    }

    private static ActivityController<?> controllerOf(Activity screen) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new AssertionError(screen + " was not opened by this test");
    }

    /** Page i of a screen's view pager, as the pager shows it (after a rebuild, the fragment Android restored). */
    protected static View page(Activity screen, int pager, int i) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(pager)).getAdapter();
        return ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager + ":" + adapter.getItemId(i)).getView();
    }

    /** Logs in through LoginActivity with the seeded account; returns the MainActivity it opens. */
    protected static MainActivity signIn() {
        return signIn(ACCOUNT, PASSWORD);
    }

    protected static MainActivity signIn(String account, String password) {
        return open(MainActivity.class, shadowOf(logIn(account, password)).getNextStartedActivity());
    }

    /** Logs in through LoginActivity; returns it, finishing, once it has started MainActivity. */
    protected static LoginActivity logIn(String account, String password) {
        LoginActivity login = launch(LoginActivity.class, null).get();
        ((TextView) login.findViewById(R.id.login_username)).setText(account);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        View agree = login.findViewById(R.id.login_is_read);
        if (agree instanceof android.widget.CompoundButton) {
            ((android.widget.CompoundButton) agree).setChecked(true);
        }
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        return login;
    }

    /** Signs in and taps a view of the main screen (a tab's entry or shortcut); returns the screen it opens. */
    protected static <T extends Activity> T fromMain(int view, Class<T> type) {
        return go(signIn(), view, type);
    }

    /** Signs in and taps a tile of the 应用 tab; returns the screen it opens. */
    protected static <T extends Activity> T openApp(String tile, Class<T> type) {
        MainActivity main = signIn();
        tap(main.findViewById(R.id.application_fragment_app_title_scene_manage).getRootView(), tile);
        return next(main, type);
    }

    /** Creates, starts and resumes the activity the intent names, as the app opened it. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertTrue("expected " + type.getSimpleName() + " but got " + intent,
                intent != null && intent.getComponent() != null
                        && type.getName().equals(intent.getComponent().getClassName()));
        T activity = launch(type, intent).get();
        settle();
        return activity;
    }

    /** The activity that the given one started last, opened. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    /** Taps a view of a screen and opens the screen it starts. */
    protected static <T extends Activity> T go(Activity from, int view, Class<T> type) {
        from.findViewById(view).performClick();
        return next(from, type);
    }

    /** Opens the screen that from started, without letting its first replies arrive. */
    protected static <T extends Activity> T nextBeforeReplies(Activity from, Class<T> type) {
        return launch(type, shadowOf(from).getNextStartedActivity()).get();
    }

    /** Whether the screen has started another one. */
    protected static boolean started(Activity screen) {
        return shadowOf(screen).peekNextStartedActivity() != null;
    }

    /** Waits for a screen to close with RESULT_OK and hands its result to the screen that opened it. */
    protected static void returnResult(Activity done, Activity opener) {
        waitWhileTimePasses(done::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        shadowOf(opener).receiveResult(done.getIntent(), Activity.RESULT_OK, shadowOf(done).getResultIntent());
        settle();
    }

    /** All visible text on a screen, for assertions on what the user sees. */
    protected static String screenText(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible texts under a view, one a line. */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The texts of the dialog shown last (a tip such as toastFail's, a prompt), or "". */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView()).trim();
    }

    /**
     * Waits for a tip or prompt with this text among the dialogs shown since the tip found last:
     * tips close themselves a second later, which may come before the test looks.
     */
    protected static void expectTip(String text) {
        waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = tipsSeen; i < shown.size(); i++) {
                if (texts(shown.get(i).getWindow().getDecorView()).contains(text)) {
                    tipsSeen = i + 1;
                    return true;
                }
            }
            return false;
        });
    }

    /** The text of a TextView. */
    protected static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the visible view showing exactly this text under root (or its nearest clickable parent). */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) {
            fail("no \"" + text + "\" on screen");
        }
        view.performClick();
        settle();
    }

    /** Taps this text in the topmost dialog or sheet showing it. */
    protected static void tapInDialog(String text) {
        settle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View window = dialogs.get(i).getWindow().getDecorView();
            if (dialogs.get(i).isShowing() && find(window, text) != null) {
                tap(window, text);
                return;
            }
        }
        fail("no \"" + text + "\" in a dialog");
    }

    /** Taps a view of a screen and, in the sheet or dialog it shows, an item. */
    protected static void choose(Activity screen, int view, String item) {
        screen.findViewById(view).performClick();
        tapInDialog(item);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the input dialog shown last and confirms it. */
    protected static void enter(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        int i = dialogs.size() - 1;
        while (!dialogs.get(i).isShowing() || dialogs.get(i).findViewById(R.id.dialog_edit_text) == null) {
            i--;
        }
        ((TextView) dialogs.get(i).findViewById(R.id.dialog_edit_text)).setText(text);
        dialogs.get(i).findViewById(R.id.dialog_edit_text_confirm).performClick();
        settle();
    }

    /** Sets the date picker shown last to this day and confirms it. */
    protected static void pickDate(LocalDate day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Pulls up a list's refresh layout for its next page, and lets the page come and the layout rest. */
    protected static void loadMore(Activity screen, int refreshLayout) {
        ((SmartRefreshLayout) screen.findViewById(refreshLayout)).autoLoadMore();
        later(1000);
        settle();
        later(1000);
    }

    /** The rows of a list (a RecyclerView's or an AdapterView's adapter). */
    protected static int rows(Activity screen, int list) {
        View view = screen.findViewById(list);
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        android.widget.Adapter adapter = ((AdapterView<?>) view).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The view of a RecyclerView's row at this position. */
    protected static View row(Activity screen, int list, int position) {
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The stand-in's first record of a table whose key has this value, or null. */
    protected static Map<String, Object> record(String table, String key, Object value) {
        for (Map<String, Object> row : Store.records(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(key)))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Answers the picker the screen opened last as Android's pickers do: the gallery with the file's
     * Uri, the file picker with content: Uris of a provider (several in the ClipData).
     */
    protected static void pick(Activity screen, File... files) {
        Intent request = shadowOf(screen).getNextStartedActivity();
        Intent data = new Intent();
        if (Intent.ACTION_PICK.equals(request.getAction())) {
            data.setData(Uri.fromFile(files[0]));
        } else if (files.length == 1) {
            data.setData(shared(files[0]));
        } else {
            ClipData clip = ClipData.newRawUri(null, shared(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(shared(files[i])));
            }
            data.setClipData(clip);
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
        settle();
    }

    /** A content: Uri that serves a copy of the file, as another app's provider would. */
    private static Uri shared(File file) {
        File copy = new File(Environment.getExternalStorageDirectory(), "Download/" + file.getName());
        copy.getParentFile().mkdirs();
        try {
            Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.example.Assistant.fileprovider", copy);
    }

    /** A small PNG of one colour. */
    protected static File image(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 32; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        File file = File.createTempFile("pick", ".png");
        ImageIO.write(img, "png", file);
        return file;
    }
}
