/*
 * Covers the danger-source menu, the status tabs of the source list, and a source's detail with
 * its check records and downloadable attachment. It also covers removing a source, plus the
 * settings and timed-check screens. The helpers page, icon and detail read the list's ViewPager
 * fragments and open a detail by tapping a row's name. Tests that write data end by checking the
 * Store records the screens changed.
 */
package com.example.Assistant.module.danger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.R;
import com.example.Assistant.utils.Const;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/**
 * A 400dp by 2000dp window keeps more list rows laid out, so row lookups by index find real
 * children.
 */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2000dp")
/** The menu, sources by status, a source's detail, its phones, the timed check. */
public class DangerSourcesTest extends DangerTest {

    /**
     * Each of the four menu entries must start its own screen.
     */
    @Test
    public void menuOpensSourcesKindsLogsAndAnalysis() {
        DangerousMainActivity menu = openMenu();
        int[] entries = {R.id.dangerous_main_source, R.id.dangerous_main_type, R.id.dangerous_main_log, R.id.dangerous_main_analyse};
        Class<?>[] screens = {DangerousListActivity.class, DangerousTypeActivity.class, DangerousLogListActivity.class,
                DangerousAnalyseActivity.class};
        // entries[i] pairs with screens[i], so both arrays must keep the same length and order.
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // launch from its own click.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void sourcesAreListedByStatusForTheProject() {
        // Tab 0 holds all of the project's sources. Tab 2 holds 外墙悬挑脚手架 but not 1号楼深基坑, tab 3
        // shows 未检查 with the normal icon, and tab 4 shows 已拆除 with the demolish icon.
        DangerousListActivity list = fromMenu(R.id.dangerous_main_source, DangerousListActivity.class);
        String all = page(list, 0);
        for (String name : new String[]{"1号楼深基坑", "外墙悬挑脚手架", "1号塔吊吊装作业", "地下室高支模", "临时看台拆除"}) {
            assertTrue(name, all.contains(name));
        }
        // 教学楼基坑 must stay out of this project's list.
        assertFalse(all.contains("教学楼基坑"));
        // A row lays out its kind, then the responsible person and the checker, each followed by a
        // phone.
        assertTrue(all.contains("种类:深基坑工程\n负责人：\n张伟\n13900000011\n检查人：\n李强\n13900000012"));
        assertTrue(page(list, 2).contains("外墙悬挑脚手架") && !page(list, 2).contains("1号楼深基坑"));
        assertTrue(page(list, 3).contains("1号塔吊吊装作业\n") && page(list, 3).contains("未检查"));
        assertEquals(R.mipmap.dangerous_normal, icon(list, 3));
        assertTrue(page(list, 4).contains("临时看台拆除") && page(list, 4).contains("已拆除"));
        assertEquals(R.mipmap.dangerous_demolish, icon(list, 4));
        // Rebuilt after a rotation, each tab keeps its status.
        list = recreate(list);
        assertTrue(page(list, 2).contains("外墙悬挑脚手架") && !page(list, 2).contains("1号楼深基坑"));
    }

    /**
     * The detail shows the source's fields and its 5 check records. Tapping a record passes its
     * recId, and tapping the attachment downloads it and opens it with ACTION_VIEW.
     */
    @Test
    public void detailShowsTheSourceItsChecksAndItsAttachment() throws Exception {
        DangerousSourceDetailActivity detail = detail("1号楼深基坑");
        String text = screenText(detail);
        assertTrue(text.contains("深基坑工程\n"));
        assertTrue(text.contains("张伟     13900000011\n李强     13900000012"));
        assertTrue(text.contains("每日-0\n") && text.contains("创建人：王建国"));
        RecyclerView checks = detail.findViewById(R.id.rv_dangerous_source_detail_check_record);
        assertEquals(5, checks.getAdapter().getItemCount());
        TextView status = checks.getChildAt(1).findViewById(R.id.tv_item_dangerous_source_detail_status);
        assertEquals("异常", status.getText().toString());
        // The color span covers characters 0 to 2, the two-character status label.
        ForegroundColorSpan span = ((Spanned) status.getText()).getSpans(0, 2, ForegroundColorSpan.class)[0];
        assertEquals(Color.parseColor("#333333"), span.getForegroundColor());

        checks.getChildAt(1).performClick();
        // Record 1 in the list opens check record "3".
        assertEquals("3", shadowOf(detail).getNextStartedActivity().getStringExtra("recId"));

        // The attachment is expected under Const.FILE_PATH plus "/danger", saved under its own
        // file name.
        File plan = new File(Const.FILE_PATH + "/danger/深基坑支护施工方案.pdf");
        tap(detail.getWindow().getDecorView(), "深基坑支护施工方案.pdf");
        // The download is asynchronous; peekNextStartedActivity waits without removing the intent
        // read on the next line.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(plan.getPath(), view.getData().getPath());
        // ISO-8859-1 maps each byte to one character, so the file's leading bytes can be compared
        // with the "%PDF" marker.
        assertTrue(new String(Files.readAllBytes(plan.toPath()), "ISO-8859-1").startsWith("%PDF"));
        // The photo endpoint must have been called over https.
        assertSentOverHttps("/lwbuilding_record/l/dangerApi/getPhoto");
    }

    /**
     * Removing a source through the detail sets its status to "4" and shows 已移除. After returning,
     * the list shows it on tab 4.
     */
    @Test
    public void removedSourceMovesToTheRemovedTab() {
        DangerousListActivity list = fromMenu(R.id.dangerous_main_source, DangerousListActivity.class);
        tap(list.getWindow().getDecorView(), "外墙悬挑脚手架");
        DangerousSourceDetailActivity detail = next(list, DangerousSourceDetailActivity.class);
        tap(detail.getWindow().getDecorView(), "移除");
        tapInDialog("确定");
        waitUntil(() -> screenText(detail).contains("已移除"));
        assertEquals("4", record("dangers", "id", "2").get("status"));
        returnResult(detail, list);
        // Waiting on tab 0 lets the list finish reloading after the result before tab 4 is read.
        waitUntil(() -> page(list, 0).contains("外墙悬挑脚手架"));
        assertTrue(page(list, 4).contains("外墙悬挑脚手架"));
    }

    /**
     * Settings shows both phones. The timed check asks for a type and then a date before saving,
     * then writes the chosen weekdays joined by commas.
     */
    @Test
    public void settingsShowThePhonesAndTheTimedCheckIsSavedForTheProject() {
        DangerousSourceDetailActivity detail = detail("1号楼深基坑");
        detail.findViewById(R.id.actionbar_right_layout).performClick();
        DangerousSettingActivity setting = next(detail, DangerousSettingActivity.class);
        assertEquals("13900000011", ((TextView) setting.findViewById(R.id.dangerous_setting_fzr_phone)).getText().toString());
        assertEquals("13900000012", ((TextView) setting.findViewById(R.id.dangerous_setting_jdr_phone)).getText().toString());

        setting.findViewById(R.id.rl_dangerous_setting_check_one_clock).performClick();
        DangerousClockSettingActivity clock = next(setting, DangerousClockSettingActivity.class);
        View save = clock.findViewById(R.id.actionbar_right_layout);
        save.performClick();
        // Saving with nothing chosen reports the missing type first.
        assertTrue(dialogText().contains("请选择检测的类型"));
        choose(clock, R.id.rl_one_clock_check_week, "周");
        save.performClick();
        // With the type set, saving reports the missing date next.
        assertTrue(dialogText().contains("请选择检测的日期"));
        // The day picker allows several days: 星期二 is chosen, 星期五 is added in the same dialog, then
        // 确定 confirms both.
        choose(clock, R.id.rl_one_clock_check_month, "星期二");
        tapInDialog("星期五");
        tapInDialog("确定");
        assertTrue(screenText(clock).contains("星期二,星期五"));
        save.performClick();
        expectTip("设置成功");

        // After saving, record 3 holds "每周-星期二,星期五", record 5 holds "每周-星期五" and record 6 keeps
        // "每日-0".
        assertEquals("每周-星期二,星期五", record("dangers", "id", "3").get("timingCheck"));
        assertEquals("每周-星期五", record("dangers", "id", "5").get("timingCheck"));
        assertEquals("每日-0", record("dangers", "id", "6").get("timingCheck"));
        assertTrue(screenText(detail("1号楼深基坑")).contains("每周-星期二,星期五\n"));
    }

    /** The list's page at this tab: its visible texts. */
    private static String page(DangerousListActivity list, int tab) {
        // Switching to the tab first gets its fragment's view built; the method then waits for at
        // least one row. It joins the texts of the laid-out rows only, so rows outside the window
        // are left out.
        ViewPager pager = list.findViewById(R.id.vp_dangerous_list);
        pager.setCurrentItem(tab);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        waitUntil(() -> ((RecyclerView) page.findViewById(R.id.rv_dangerous_list)).getChildCount() > 0);
        StringBuilder sb = new StringBuilder();
        RecyclerView rows = page.findViewById(R.id.rv_dangerous_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            sb.append(texts(rows.getChildAt(i)));
        }
        return sb.toString();
    }

    /** The status icon of the first row on this tab. */
    private static int icon(DangerousListActivity list, int tab) {
        // Reads row 0's state ImageView, and the drawable's shadow reports which resource id it
        // was created from.
        View page = ((FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.vp_dangerous_list)).getAdapter()).getItem(tab).getView();
        ImageView icon = ((RecyclerView) page.findViewById(R.id.rv_dangerous_list)).getChildAt(0).findViewById(R.id.item_dangerous_list_right_state);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The list, its first tab's row with this name tapped: the detail it opens. */
    private static DangerousSourceDetailActivity detail(String name) {
        // Waits for "创建人", which appears only once the detail has loaded.
        DangerousListActivity list = fromMenu(R.id.dangerous_main_source, DangerousListActivity.class);
        waitUntil(() -> screenText(list).contains(name));
        tap(list.getWindow().getDecorView(), name);
        DangerousSourceDetailActivity detail = next(list, DangerousSourceDetailActivity.class);
        waitUntil(() -> screenText(detail).contains("创建人"));
        return detail;
    }
}
