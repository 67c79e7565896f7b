package com.example.Assistant;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.Main.LauncherActivity;
import com.example.Assistant.Main.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/**
 * The start command (mvn -B test -Dtest=StartApp): runs the app from its launcher intent with the
 * stand-in server, past the splash (and, on a first start, the guide), and prints each screen it
 * reaches: the activity and its visible texts. With no session stored it ends on LoginActivity.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.Assistant");
        Activity screen = launch(LauncherActivity.class, launch).get();
        print(screen);
        later(3000);
        ViewPager guide = screen.findViewById(R.id.fl_launcher_vp);
        if (!screen.isFinishing() && guide.getAdapter() != null) {
            // First start: the guide; its last page offers the way in.
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            settle();
            print(screen);
            screen.findViewById(R.id.fl_launcher_tiaoguo_rl).performClick();
        }
        screen = next(screen, LoginActivity.class);
        print(screen);
        assertEquals(LoginActivity.class, screen.getClass());
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        System.out.println(screenText(screen).replaceAll("\n+", "\n").trim());
    }
}
