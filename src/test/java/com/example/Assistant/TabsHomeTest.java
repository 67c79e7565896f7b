/*
 * Checks the home side after sign-in: the application hub's ads, app shortcuts and scanner, the
 * project home's figures as the chosen project changes, and the door list's commands. Started
 * activities are caught with Robolectric's shadow rather than launched. Where the flow needs the
 * next screen, the test opens it itself and delivers results by hand with receiveResult. Door
 * commands are checked in the server's stored door records, so each press is judged by the state
 * it left.
 */
package com.example.Assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.Main.LoginActivity;
import com.example.Assistant.Main.MainActivity;
import com.example.Assistant.Mine.RKE.ElectronicAccessControlActivity;
import com.example.Assistant.common.scan.ScanActivity;
import com.example.Assistant.common.scan.ScanResultActivity;
import com.example.Assistant.module.quality.QualityMainActivity;

import org.junit.Test;

import stubserver.Store;

/** The 应用 tab, the 首页 tab with its project switch and the door control it opens. */
public class TabsHomeTest extends AppTest {

    @Test
    public void applicationHubShowsAdsOpensAppsAndScans() {
        MainActivity main = signIn();
        // The title bar shows the signed-in user's first project.
        assertEquals("滨江花园一期", text(main.findViewById(R.id.app_bar_view), R.id.tv_title));
        ViewPager ads = main.findViewById(R.id.vp_application_fragment);
        // More than one ad page means the carousel has something to turn. assertSentOverHttps then
        // checks that the image request went out over HTTPS.
        waitUntil(() -> ads.getAdapter() != null && ads.getAdapter().getCount() > 1);
        assertSentOverHttps("/lwbuilding/l/ad/adInfo/getImage");

        tap(main.findViewById(R.id.application_fragment_app_title_scene_manage), "安全");
        Intent safety = shadowOf(main).getNextStartedActivity();
        assertEquals(QualityMainActivity.class.getName(), safety.getComponent().getClassName());
        // The default of true makes the check meaningful: the extra must be present and false for
        // the 安全 shortcut.
        assertEquals(false, safety.getBooleanExtra("isQuality", true));

        main.findViewById(R.id.app_scan).performClick();
        // The scan button starts its screen for a result. The test opens ScanActivity with that
        // same intent so the result can be matched back.
        Intent scanIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        ScanActivity scan = open(ScanActivity.class, scanIntent);
        type(scan, R.id.scan_text, "SD-0001 东门");
        scan.findViewById(R.id.scan_confirm).performClick();
        assertTrue(scan.isFinishing());
        // The scan screen's result intent is handed to main as the answer to the original request.
        // Main then opens the result screen with the typed code.
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        ScanResultActivity result = next(main, ScanResultActivity.class);
        assertTrue(screenText(result).contains("SD-0001 东门"));

        // Once the screen is gone, the carousel stops turning.
        int shown = ads.getCurrentItem();
        leave(main);
        later(5000);
        assertEquals(shown, ads.getCurrentItem());
    }

    @Test
    public void applicationTabLeftBeforeItsAdsArriveShowsNothing() {
        LoginActivity login = logIn(ACCOUNT, PASSWORD);
        // The stand-in answers nothing until the screen is gone.
        synchronized (Store.class) {
            // Main is left before its ad request is answered. settle then delivers the late
            // replies to a screen that is gone, and the test passes if that raises nothing.
            leave(nextBeforeReplies(login, MainActivity.class));
        }
        settle();
    }

    @Test
    public void projectHomeFiguresFollowTheChosenProject() {
        MainActivity main = signIn();
        View home = main.getWindow().getDecorView();
        // 42% is 5 of 12 workers clocked in: 41.67, rounded.
        waitUntil(() -> "42%".equals(text(home, R.id.project_lw_circle_progress_per)));
        assertEquals("12", text(home, R.id.project_lw_circle_register_number));
        assertEquals("5", text(home, R.id.project_lw_circle_scene_number));
        assertEquals("2", text(home, R.id.project_mj_online_number));
        assertEquals("/3", text(home, R.id.project_mj_sum_number));
        assertEquals("3", text(home, R.id.project_sp_online_number));
        assertEquals("/4", text(home, R.id.project_sp_sum_number));
        assertEquals("1", text(home, R.id.project_td_online_number));
        assertEquals("/2", text(home, R.id.project_td_sum_number));
        assertEquals("85", text(home, R.id.analysis_project_environment_number));

        choose(main, R.id.project_name_select, "城南学校改扩建");
        // project 2: 3 workers on site, 2 of them clocked in today; one door, online; one slag-truck camera, offline
        waitUntil(() -> "3".equals(text(home, R.id.project_lw_circle_register_number)));
        assertEquals("67%", text(home, R.id.project_lw_circle_progress_per));
        assertEquals("/1", text(home, R.id.project_mj_sum_number));
        assertEquals("0", text(home, R.id.project_yzc_online_number));
    }

    @Test
    public void doorsOpenAndCloseOneCommandPerPress() {
        ElectronicAccessControlActivity doors = fromMain(R.id.project_open_rke_list, ElectronicAccessControlActivity.class);
        waitUntil(() -> screenText(doors).contains("材料门"));
        RecyclerView list = doors.findViewById(R.id.rv_electronic_access_control);
        // The second row's open button acts on door SD-0002. Its stored sdoorState becomes "1" and
        // a success tip shows.
        list.getChildAt(1).findViewById(R.id.tv_item_electronic_access_control_open).performClick();
        expectTip("操作成功");
        assertEquals("1", record("doors", "imei", "SD-0002").get("sdoorState"));

        // the cards act on the first door, each press once
        doors.findViewById(R.id.iv_electronic_access_open_name).performClick();
        // The stored state follows each card press: "1" after open, "2" after close, then "1"
        // again once the third press has settled.
        waitUntil(() -> "1".equals(record("doors", "imei", "SD-0001").get("sdoorState")));
        doors.findViewById(R.id.iv_electronic_access_close_name).performClick();
        waitUntil(() -> "2".equals(record("doors", "imei", "SD-0001").get("sdoorState")));
        doors.findViewById(R.id.iv_electronic_access_open_name).performClick();
        settle();
        assertEquals("1", record("doors", "imei", "SD-0001").get("sdoorState"));

        // an offline door is refused and stays shut; the list stays
        list.getChildAt(2).findViewById(R.id.tv_item_electronic_access_control_open).performClick();
        // The third row is the offline door SD-0003. Its refusal shows a failure tip, and its
        // stored state stays at "2".
        expectTip("操作失败");
        assertEquals("2", record("doors", "imei", "SD-0003").get("sdoorState"));
        assertEquals(View.GONE, doors.findViewById(R.id.electronic_access_no_data).getVisibility());
    }
}
