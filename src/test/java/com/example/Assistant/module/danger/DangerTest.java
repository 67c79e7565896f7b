package com.example.Assistant.module.danger;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.AppTest;
import com.example.Assistant.Main.MainActivity;
import com.example.Assistant.R;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Helpers for the danger-source screens: the menu from the 应用 tab, taps by text, stored records. */
public abstract class DangerTest extends AppTest {

    /** Signs in and taps 危险源 on the 应用 tab: the danger-source menu. */
    protected static DangerousMainActivity openMenu() {
        MainActivity main = signIn();
        tap(main.findViewById(R.id.application_fragment_app_title_scene_manage), "危险源");
        return next(main, DangerousMainActivity.class);
    }

    /** The menu entry with this id tapped: the screen it opens. */
    protected static <T extends Activity> T fromMenu(int entry, Class<T> type) {
        DangerousMainActivity menu = openMenu();
        menu.findViewById(entry).performClick();
        return next(menu, type);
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

    /** Taps this text in the topmost shown dialog or sheet that has it. */
    protected static void tapInDialog(String text) {
        settle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && find(dialogs.get(i).getWindow().getDecorView(), text) != null) {
                tap(dialogs.get(i).getWindow().getDecorView(), text);
                return;
            }
        }
        fail("no \"" + text + "\" in a dialog");
    }

    /** Lets this much time pass on the main looper (delayed finishes). */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The stand-in's record of a table whose key has this value, or null. */
    protected static Map<String, Object> record(String table, String key, Object value) {
        for (Map<String, Object> row : Store.records(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(key)))) {
                return row;
            }
        }
        return null;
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
}
