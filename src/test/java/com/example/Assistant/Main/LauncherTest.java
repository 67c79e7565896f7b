package com.example.Assistant.Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.AppTest;
import com.example.Assistant.R;
import com.example.Assistant.utils.Const;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import stubserver.Store;

/** The splash: the guide on a first start; later starts fetch the ads and show one before main. */
public class LauncherTest extends AppTest {

    /** Starts the app from its launcher and lets the splash pass. */
    static LauncherActivity launch() {
        LauncherActivity launcher = launch(LauncherActivity.class, null).get();
        later(3000);
        return launcher;
    }

    @Test
    public void firstStartShowsTheGuideAndItsWayIn() {
        LauncherActivity launcher = launch();
        ViewPager guide = launcher.findViewById(R.id.fl_launcher_vp);
        View skip = launcher.findViewById(R.id.fl_launcher_tiaoguo_rl);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.fl_launcher_viewpager_rl).getVisibility());
        assertEquals(3, guide.getAdapter().getCount());
        guide.setCurrentItem(1);
        assertEquals(View.GONE, skip.getVisibility());
        guide.setCurrentItem(2);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        next(launcher, LoginActivity.class);
    }

    @Test
    public void laterStartsDownloadTheAdsThenShowOne() throws Exception {
        signIn();
        File folder = new File(Const.FILE_PATH + "/ADFile/");
        // No ad on disk yet: straight to main, while the ad files download. The stand-in answers
        // under the store's lock: held, the ad list comes only after the splash, and both files are
        // asked for before either arrives (each request looks at the folder first).
        LauncherActivity first;
        synchronized (Store.class) {
            first = launch();
        }
        waitForReplies();
        synchronized (Store.class) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        next(first, MainActivity.class);
        waitUntil(() -> folder.listFiles() != null && folder.listFiles().length == 2);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/seed/files/ad/xxhdpi/ad_safety.png").toPath()),
                Files.readAllBytes(new File(folder, "ad_safety.png").toPath()));

        LauncherActivity launcher = launch();
        later(1000);
        assertTrue(screenText(launcher).contains("跳过"));
        launcher.findViewById(R.id.tvcdv_enter).performClick();
        next(launcher, MainActivity.class);

        // left during the splash: nothing opens once the screen is gone
        ActivityController<LauncherActivity> left = launch(LauncherActivity.class, null);
        left.pause().stop().destroy();
        later(7000);
        assertNull(shadowOf(left.get()).getNextStartedActivity().getComponent()); // its permission request
    }
}
