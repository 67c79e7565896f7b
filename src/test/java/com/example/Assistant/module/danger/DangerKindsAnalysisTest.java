/*
 * Tests the danger module's kind catalogue and its analysis screen against records in the store.
 * One test walks from the kind list to a kind's check items, then adds, rejects, nests and
 * soft-deletes items while reading the dangerCheck rows. The other reads the day, week and month
 * pages of the analysis pager, with their counts, percentages and bar charts, including after the
 * activity is recreated. page, counts and perDay turn a pager page into comparable strings.
 */
package com.example.Assistant.module.danger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Kinds and their check items, the analysis of today, the week and the month. */
@Config(qualifiers = "w400dp-h2000dp")
public class DangerKindsAnalysisTest extends DangerTest {

    /**
     * A tall screen lets the lists lay out every row, so getChildCount can count all of them.
     */
    @Test
    public void checkItemsOfAKindAreAddedAndRemoved() {
        DangerousTypeActivity kinds = fromMenu(R.id.dangerous_main_type, DangerousTypeActivity.class);
        RecyclerView list = kinds.findViewById(R.id.rv_dangerous_type);
        waitUntil(() -> list.getChildCount() == 4);
        // Each row shows the first character of the kind, then its name.
        assertEquals("深\n深基坑工程\n脚\n脚手架工程\n起\n起重吊装工程\n模\n模板支撑工程\n", texts(list));
        tap(list, "脚手架工程");
        DangerousTypeDetailActivity detail = next(kinds, DangerousTypeDetailActivity.class);
        RecyclerView items = detail.findViewById(R.id.elv_dangerous_type_detail);
        waitUntil(() -> items.getChildCount() == 2);
        assertTrue(screenText(detail).contains("脚手架工程") && texts(items).startsWith("架体搭设\n"));

        detail.findViewById(R.id.dangerous_type_add).performClick();
        // Empty input is refused with a prompt, and no row is added.
        enter("");
        assertTrue(dialogText().contains("请输入检查内容"));
        enter("临边防护");
        waitUntil(() -> items.getChildCount() == 3);
        // A top-level item is stored with pid "0".
        assertEquals("0", record("dangerChecks", "name", "临边防护").get("pid"));
        detail.findViewById(R.id.dangerous_type_add).performClick();
        enter("临边防护");
        // Adding the same name again is refused with a tip.
        expectTip("检查内容已存在");

        tap(items, "安全防护");
        tap(items, "添加子项");
        enter("挡脚板设置");
        waitUntil(() -> record("dangerChecks", "name", "挡脚板设置") != null);
        // The nested item is stored with pid "9" instead of the top-level "0".
        assertEquals("9", record("dangerChecks", "name", "挡脚板设置").get("pid"));
        settle();
        // The list is expanded again after the reload, so the new child is shown.
        tap(items, "安全防护");
        assertTrue(texts(items).contains("脚手板铺满铺稳\n删除\n挡脚板设置\n删除\n"));
        tap(items, "脚手板铺满铺稳");
        tapInDialog("确定");
        // Deleting only sets delFlag to "1" on row 10; its sibling keeps "0".
        waitUntil(() -> "1".equals(record("dangerChecks", "id", "10").get("delFlag")));
        assertEquals("0", record("dangerChecks", "name", "挡脚板设置").get("delFlag"));
    }

    /**
     * The day page has 4 sources: 1 normal and 3 unchecked, so one deep-pit source is 1/4 = 25%.
     */
    @Test
    public void analysisCountsTheSourcesAndLogsOfEachPeriod() {
        DangerousAnalyseActivity analyse = fromMenu(R.id.dangerous_main_analyse, DangerousAnalyseActivity.class);
        View day = page(analyse, 0);
        waitUntil(() -> "4".equals(text(day, R.id.tv_analyse_data_all_dangerous_source_number)));
        assertEquals("1 0 0 3", counts(day));
        assertEquals("深基坑工程(25%)", text(day, R.id.dangerous_analyse_skgc));
        assertEquals("已检查：1      合格：1", text(day, R.id.dangerous_analyse_skgc_num));
        assertEquals("已检查：0      合格：0", text(day, R.id.dangerous_analyse_jsjgc_num));
        // One bar for each of the 4 kinds.
        assertEquals(4, ((BarData) ((BarChart) day.findViewById(R.id.dangerous_analyse_bar_chart)).getData())
                .getDataSetByIndex(0).getEntryCount());

        View week = page(analyse, 1);
        waitUntil(() -> "4".equals(text(week, R.id.tv_analyse_data_all_dangerous_source_number)));
        assertEquals("2 2 1 1", counts(week));
        assertEquals("已检查：1      合格：0", text(week, R.id.dangerous_analyse_jsjgc_num));
        // 7 days are drawn, with 3 normal and 2 abnormal logs.
        assertEquals("7 3.0 2.0", perDay(week));

        View month = page(analyse, 2);
        waitUntil(() -> "4".equals(text(month, R.id.tv_analyse_data_all_dangerous_source_number)));
        assertEquals("2 3 1 1", counts(month));
        assertEquals("30 8.0 3.0", perDay(month));

        // Rebuilt after a rotation, each page keeps its period.
        assertEquals("30 8.0 3.0", perDay(page(recreate(analyse), 2)));
    }

    /**
     * Selecting the tab first makes the pager build that page; with the pager's default of one
     * page off screen, page 2 may not exist while page 0 is shown.
     */
    private static View page(DangerousAnalyseActivity analyse, int tab) {
        ViewPager pager = analyse.findViewById(R.id.vp_analyse_data_day_week_month);
        pager.setCurrentItem(tab);
        settle();
        return page(analyse, R.id.vp_analyse_data_day_week_month, tab);
    }

    /** Normal, unqualified, abnormal and unchecked, as shown. */
    private static String counts(View page) {
        // Joined with spaces in the order normal, unqualified, abnormal, unchecked.
        return text(page, R.id.tv_dangerous_all_dangerous_source_normal) + " "
                + text(page, R.id.tv_dangerous_all_dangerous_source_unqualified) + " "
                + text(page, R.id.tv_dangerous_all_dangerous_source_exception) + " "
                + text(page, R.id.tv_dangerous_all_dangerous_source_not_check);
    }

    /** The days drawn in the risk chart and its normal and abnormal logs in all. */
    private static String perDay(View page) {
        // Waits for data, because the chart is filled asynchronously.
        BarChart chart = page.findViewById(R.id.bc_fragment_dangerous_analyse_check_logs);
        waitUntil(() -> chart.getData() != null);
        // The first number is the entry count of the first data set, which is one per day.
        StringBuilder sb = new StringBuilder().append(((BarData) chart.getData()).getDataSetByIndex(0).getEntryCount());
        for (IBarDataSet set : ((BarData) chart.getData()).getDataSets()) {
            float sum = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                // The y values are summed as floats, so a count of 3 prints as "3.0".
                sum += set.getEntryForIndex(i).getY();
            }
            sb.append(' ').append(sum);
        }
        return sb.toString();
    }
}
