package com.example.Assistant;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Store;

/** Helpers for the tabs' tests: tapping what shows a text, reading views and stored records. */
abstract class TabsScreens extends AppTest {

    /** Taps the visible view showing exactly this text under root (or its nearest clickable parent). */
    static void tap(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) {
            fail("no \"" + text + "\" on screen");
        }
        view.performClick();
        settle();
    }

    /** Taps this text in the dialog or sheet shown last. */
    static void tapInDialog(String text) {
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), text);
    }

    static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The stand-in's record of a table whose key has this value, or null. */
    static Map<String, Object> record(String table, String key, Object value) {
        for (Map<String, Object> row : Store.records(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(key)))) {
                return row;
            }
        }
        return null;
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
