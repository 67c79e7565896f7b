package com.example.Assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Assistant.Main.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

/** Helpers for the device screens' tests: shortcuts of the project home, clocks, pickers, paging. */
abstract class DeviceScreens extends TabsScreens {

    /** Signs in and taps a shortcut of the project home; returns the screen it opens. */
    static <T extends Activity> T fromHome(int shortcut, Class<T> type) {
        MainActivity main = signIn();
        main.findViewById(shortcut).performClick();
        return next(main, type);
    }

    /** Opens the screen that from started, without letting its first replies arrive. */
    static <T extends Activity> T start(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps a date field and picks the day in the date dialog it opens. */
    static void pickDate(Activity screen, int field, LocalDate day) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void loadMore(Activity screen, int refreshLayout) {
        ((SmartRefreshLayout) screen.findViewById(refreshLayout)).autoLoadMore();
        later(1);
        settle();
    }

    /** The texts of the dialog or tip shown last. */
    static String tip() {
        StringBuilder sb = new StringBuilder();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static int rows(Activity screen, int listView) {
        ListView list = screen.findViewById(listView);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
