/*
 * Signs in as the first project's user and checks the personnel tab's dashboard and the three
 * screens it opens. These are roster statistics with the team grid and the exported roster file,
 * the project-settings form that loads and saves through the server's store, and the upload report
 * with its three tabbed pages. Figures on screen are compared with the seeded data, settings saves
 * with the stored officeSettings rows, and started activities with their intent extras.
 */
package com.example.Assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.Main.MainActivity;
import com.example.Assistant.Messages.OfficeSettingActivity;
import com.example.Assistant.Messages.PersonStatisticsActivity;
import com.example.Assistant.Messages.PersonStatusReportActivity;
import com.example.Assistant.Messages.view.RyCircleView;
import com.example.Assistant.module.labour.roster.LabourUserInfoActivity;
import com.example.Assistant.module.labour.team.LabourTeamRosterListActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The 人员 tab and the screens it opens: roster statistics, project settings, upload report. */
public class TabsPersonnelTest extends AppTest {

    @Test
    public void dashboardCountsThePresentPeopleAndTodaysAttendance() {
        MainActivity main = signIn();
        // 46% matches everyone clocked in over everyone on site: (5 + 1) / (12 + 1) = 6 / 13 =
        // 46.2, rounded. Waiting on it holds back the other checks until the dashboard has loaded.
        waitUntil(() -> "46%".equals(text(main, R.id.person_attendance_per)));
        // project 1: 12 workers and 1 manager on site; 5 workers and the manager clocked in today
        assertEquals("12", text(main, R.id.person_register_number));
        assertEquals("1", text(main, R.id.person_manager_number));
        assertEquals("5", text(main, R.id.person_attend_number));
        // Workers alone give 5 / 12 = 41.7, shown as 42%, and the manager's 1 / 1 gives 100%. The
        // ring's progress holds the same 42.
        assertEquals("42%", text(main, R.id.person_attend_rate));
        assertEquals("100%", text(main, R.id.person_manager_attend_rate));
        assertEquals(42f, ((RyCircleView) main.findViewById(R.id.person_attend_rate_per)).getProgress(), 0f);
    }

    @Test
    public void rosterStatisticsGroupTheWorkersAndExportTheRoster() throws Exception {
        MainActivity main = signIn();
        PersonStatisticsActivity stats = go(main, R.id.person_open_lw_people, PersonStatisticsActivity.class);
        waitUntil(() -> screenText(stats).contains("木工班"));
        // The two counts read 14 and 12. The team grid lists 木工班, and the trade 架子工 appears.
        assertEquals("14", text(stats, R.id.person_statistics_count));
        assertEquals("12", text(stats, R.id.person_statistics_tccount));
        assertTrue(screenText(stats).contains("架子工"));

        // The switch turns the grid from head counts to attendance rates, shown as 33.3 % for 木工班.
        // Its own label becomes 总人数, the view to switch back to.
        stats.findViewById(R.id.person_statistics_attend_switch).performClick();
        settle();
        assertTrue(screenText(stats).contains("33.3\n%\n木工班"));
        assertEquals("总人数", text(stats, R.id.person_statistics_attend_switch));

        // A team tile opens that team's roster, with the team id as a string extra: "2" for 钢筋班.
        tap(stats.findViewById(R.id.person_statistics_team_grid_recycler_view), "钢筋班");
        Intent roster = shadowOf(stats).getNextStartedActivity();
        assertEquals(LabourTeamRosterListActivity.class.getName(), roster.getComponent().getClassName());
        assertEquals("2", roster.getStringExtra("id"));

        stats.findViewById(R.id.person_statistics_download_roster).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件保存至："));
        // The toast reads "文件保存至：" followed by the path. That prefix is six characters, so
        // substring(6) leaves only the path.
        String path = ShadowToast.getTextOfLatestToast().substring(6);
        // The export is read as UTF-8 text with tab-separated fields. 张伟's name, sex and ID number
        // must be on one row, and 冯军 must not appear.
        String sheet = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        assertTrue(sheet.contains("张伟\t男\t330106198003121032"));
        assertFalse(sheet.contains("冯军"));
    }

    @Test
    public void projectSettingsLoadSaveAndShowTheSavedValues() {
        MainActivity main = signIn();
        OfficeSettingActivity form = go(main, R.id.person_open_project_setting, OfficeSettingActivity.class);
        waitUntil(() -> "浙江建工集团有限公司".equals(text(form, R.id.office_setting_enterprise_name)));
        assertEquals("房屋建筑工程", text(form, R.id.office_setting_type));

        // The name is typed and the type chosen from its list. The save is checked in the stored
        // row, where 市政工程 is kept as category "1".
        type(form, R.id.office_setting_item_name, "滨江花园一期东区");
        choose(form, R.id.office_setting_type, "市政工程");
        form.findViewById(R.id.office_setting_save).performClick();
        waitUntil(() -> "1".equals(record("officeSettings", "officeId", "1").get("projectcategory")));
        assertEquals("滨江花园一期东区", record("officeSettings", "officeId", "1").get("projectname"));

        // A second form opened afterwards shows the saved values, so they are read back from the
        // server.
        OfficeSettingActivity again = go(main, R.id.person_open_project_setting, OfficeSettingActivity.class);
        waitUntil(() -> "滨江花园一期东区".equals(text(again, R.id.office_setting_item_name)));
        assertEquals("市政工程", text(again, R.id.office_setting_type));
    }

    @Test
    public void projectSettingsAreRefusedWithoutAType() {
        // project 2 has no settings yet: the form is empty and its type unset
        OfficeSettingActivity form = go(signIn("13800000002", "654321"), R.id.person_open_project_setting, OfficeSettingActivity.class);
        type(form, R.id.office_setting_item_name, "城南学校改扩建");
        form.findViewById(R.id.office_setting_save).performClick();
        settle();
        assertEquals("请选择项目类型", dialogText());
        assertEquals(null, record("officeSettings", "officeId", "2"));
    }

    @Test
    public void uploadReportListsThePeopleOfEachState() {
        MainActivity main = signIn();
        PersonStatusReportActivity report = go(main, R.id.person_open_reported, PersonStatusReportActivity.class);
        QMUITabSegment tabs = report.findViewById(R.id.person_status_report_tab_segment);
        // Each tab title carries its page's count in brackets. The tab-1 title is waited on
        // because the counts arrive with the data.
        waitUntil(() -> "未上传(2)".equals(String.valueOf(tabs.getTab(1).getText())));
        assertEquals("上传成功(12)", String.valueOf(tabs.getTab(0).getText()));
        assertEquals("上传失败(1)", String.valueOf(tabs.getTab(2).getText()));
        assertTrue(screenText(report).contains("张伟(已上传)"));
        assertTrue(screenText(report).contains("赵磊(未上传)"));

        ((ViewPager) report.findViewById(R.id.person_status_report_view_pager)).setCurrentItem(2);
        waitUntil(() -> screenText(report).contains("孙丽(上传失败)"));
        assertTrue(screenText(report).contains("备注：身份证照片不清晰"));
        tap(report.getWindow().getDecorView(), "孙丽(上传失败)");
        Intent detail = shadowOf(report).getNextStartedActivity();
        assertEquals(LabourUserInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6", detail.getStringExtra("id"));

        // Back on 上传成功, its rebuilt page loads from the first page again.
        ((ViewPager) report.findViewById(R.id.person_status_report_view_pager)).setCurrentItem(0);
        waitUntil(() -> screenText(report).contains("张伟(已上传)"));

        // Rebuilt after a rotation, each page keeps its state and the tabs their counts.
        PersonStatusReportActivity rebuilt = recreate(report);
        QMUITabSegment rebuiltTabs = rebuilt.findViewById(R.id.person_status_report_tab_segment);
        waitUntil(() -> "未上传(2)".equals(String.valueOf(rebuiltTabs.getTab(1).getText())));
        ((ViewPager) rebuilt.findViewById(R.id.person_status_report_view_pager)).setCurrentItem(2);
        waitUntil(() -> screenText(rebuilt).contains("孙丽(上传失败)"));
    }
}
