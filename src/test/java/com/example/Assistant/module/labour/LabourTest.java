package com.example.Assistant.module.labour;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.AppTest;
import com.example.Assistant.Main.MainActivity;
import com.example.Assistant.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Store;

/** Helpers for the labour screens: the 人员 tab, sheets and dialogs, picked images. */
public abstract class LabourTest extends AppTest {

    protected MainActivity main;

    /** Signs in (as the given account), shows the 人员 tab and taps one of its entries. */
    protected <T extends Activity> T fromPeopleTab(int entry, Class<T> type, String... account) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        main = account.length == 0 ? signIn() : signIn(account[0], account[1]);
        ((QMUITabSegment) main.findViewById(R.id.main_tabs)).selectTab(0);
        settle();
        main.findViewById(entry).performClick();
        return next(main, type);
    }

    /** Lets this much time pass on the main looper (animations, delayed closes). */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The stand-in's first record whose key has this value, or null. */
    protected static Map<String, Object> record(String table, String key, Object value) {
        for (Map<String, Object> row : Store.records(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(key)))) {
                return row;
            }
        }
        return null;
    }

    /** Whether the screen has started another one. */
    protected static boolean started(Activity screen) {
        return shadowOf(screen).peekNextStartedActivity() != null;
    }

    /** Taps the view with exactly this text in the dialog or sheet on top. */
    protected static void tap(String text) {
        settle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), text, true) : null;
            while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view != null) {
                view.performClick();
                settle();
                return;
            }
        }
        fail("no \"" + text + "\" in a dialog");
    }

    /** Waits for a tip or prompt with this text among the dialogs showing. */
    protected static void expectTip(String text) {
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text, false) != null) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Waits for a condition while time passes (for what waits on animations, such as load-more). */
    protected static void waitWhileTimePasses(java.util.function.BooleanSupplier condition) {
        waitUntil(() -> {
            later(50);
            return condition.getAsBoolean();
        });
    }

    /** Sets the date picker shown last to this date (month from 1) and confirms it. */
    protected static void chooseDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Answers the picker the screen opened last (gallery or image selector) with these images. */
    protected static void pick(Activity screen, File... images) {
        Intent request = shadowOf(screen).getNextStartedActivity();
        Intent data = new Intent();
        if (Intent.ACTION_PICK.equals(request.getAction())) {
            data.setData(Uri.fromFile(images[0]));
        } else {
            java.util.ArrayList<String> paths = new java.util.ArrayList<>();
            for (File image : images) {
                paths.add(image.getAbsolutePath());
            }
            data.putStringArrayListExtra("extra_result_selection_path", paths);
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
        settle();
    }

    /** Taps a photo tile and picks an image from the gallery for it. */
    protected static void pickPhoto(Activity screen, int tile, File image) {
        screen.findViewById(tile).performClick();
        tap("从相册选择");
        pick(screen, image);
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

    /** The text view under view showing this text (exactly, or containing it). */
    private static View find(View view, String text, boolean exact) {
        String shown = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
