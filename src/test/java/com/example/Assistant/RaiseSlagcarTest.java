/*
 * Drives the dust-monitor and slag-truck screens through AppTest's helpers against seeded server
 * data, and checks what each screen shows or writes back. Each test opens its screen from the
 * project home with raiseList or slagcar, which wait until the first data has been drawn, so later
 * assertions read loaded views. Assertions read visible text with screenText, chart values with y,
 * and the server's stored rows with record. Actions go through clicks, dialogs and pickers,
 * followed by settle or waitUntil so the app's replies are handled before the next check. Two
 * tests rebuild an activity with recreate to check that its pages load again.
 */
package com.example.Assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.module.raise.RaiseAnalyseActivity;
import com.example.Assistant.module.raise.RaiseInfoActivity;
import com.example.Assistant.module.raise.RaiseListActivity;
import com.example.Assistant.module.slagcar.SlagcarBaQueryActivity;
import com.example.Assistant.module.slagcar.SlagcarHistoryListActivity;
import com.example.Assistant.module.slagcar.SlagcarStatisticsActivity;
import com.example.Assistant.view.SwitchView;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Test;

import java.time.LocalDate;

import stubserver.Store;

/** Dust and noise monitors and slag trucks, from the project home's shortcuts. */
public class RaiseSlagcarTest extends AppTest {

    /**
     * Opens the raise list from the project home and waits for the "设备号：" label, which only
     * appears once a device row is bound, so callers start from a filled list.
     */
    private static RaiseListActivity raiseList() {
        RaiseListActivity list = fromMain(R.id.project_open_raise_list, RaiseListActivity.class);
        waitUntil(() -> screenText(list).contains("设备号："));
        return list;
    }

    /** The y value of a chart's data set at an index. */
    private static float y(View page, int chart, int set, int index) {
        // Goes from the chart to its data, then to the set at index set, then to that set's entry
        // at index. getData is null until the chart has been filled, so callers wait for loaded
        // data before reading; otherwise the cast chain fails on null.
        IDataSet<?> data = ((Chart<?>) page.findViewById(chart)).getData().getDataSetByIndex(set);
        return ((Entry) data.getEntryForIndex(index)).getY();
    }

    @Test
    public void raiseListSortsByStateAndListsExceedances() {
        RaiseListActivity list = raiseList();
        // A row's text runs in this order: reading, state, district, national limit, device
        // number, project. The full block pins that order for device 1.
        assertTrue(screenText(list).contains("85\n正常\n滨江区\n国控：150\n设备号：861100000001\n滨江花园一期"));
        // Each sort button filters the same list again. The exceeding sort brings in device 2, and
        // under the offline sort device 3 shows while device 1 no longer does.
        list.findViewById(R.id.raise_sort_state_exceeding_btn).performClick();
        settle();
        assertTrue(screenText(list).contains("设备号：861100000002"));
        list.findViewById(R.id.raise_sort_state_offline_btn).performClick();
        settle();
        assertTrue(screenText(list).contains("设备号：861100000003"));
        assertFalse(screenText(list).contains("设备号：861100000001"));

        // The exceedances button moves the pager to page 1, and the recycler is read from that
        // page. Its five rows come from the seeded exceedance records.
        list.findViewById(R.id.raise_exceeding_btn).performClick();
        RecyclerView over = page(list, R.id.raise_view_pager, 1).findViewById(R.id.raise_exceeding_recycler_view);
        waitUntil(() -> over.getAdapter().getItemCount() == 5);
        // a row showing an unhandled exceedance, bound again to a handled one, drops the red
        RecyclerView.ViewHolder row = over.getAdapter().createViewHolder(over, 0);
        over.getAdapter().bindViewHolder(row, 0);
        TextView state = row.itemView.findViewById(R.id.item_raise_info_excessive_record_state);
        assertEquals("未处理", state.getText().toString());
        assertEquals(Color.parseColor("#FB242B"), state.getCurrentTextColor());
        over.getAdapter().bindViewHolder(row, 1);
        assertEquals("已处理", state.getText().toString());
        assertNotEquals(Color.parseColor("#FB242B"), state.getCurrentTextColor());
    }

    @Test
    public void raiseAnalysisChartsComeFromTheReadings() {
        RaiseListActivity list = raiseList();
        // The analysis screen opens from the action bar's right button. Page 0 of its pager holds
        // the per-day charts.
        RaiseAnalyseActivity analyse = go(list, R.id.actionbar_right_layout, RaiseAnalyseActivity.class);
        View day = page(analyse, R.id.raise_analyse_view_pager, 0);
        waitUntil(() -> ((Chart<?>) day.findViewById(R.id.raise_analyse_line_chart)).getData() != null);
        // today: device 1 read PM10 85 and 160; both devices with readings, both exceeded
        assertEquals(122f, y(day, R.id.raise_analyse_line_chart, 0, 6), 0);
        // The three bar sets at today's point read 2, 1 and 2. The pie's first slice is 0.25 of
        // its whole, checked within 0.001 because it is a float fraction.
        assertEquals(2f, y(day, R.id.raise_analyse_bar_chart, 0, 6), 0);
        assertEquals(1f, y(day, R.id.raise_analyse_bar_chart, 1, 6), 0);
        assertEquals(2f, y(day, R.id.raise_analyse_bar_chart, 2, 6), 0);
        IDataSet<?> pie = ((Chart<?>) day.findViewById(R.id.raise_analyse_pie_chart)).getData().getDataSetByIndex(0);
        assertEquals(0.25f, ((Entry) pie.getEntryForIndex(0)).getY(), 0.001);

        // Choosing device 861100000002 in the picker dialog reloads the day page for that device
        // alone. Its line value for today becomes 210 and its state label reads 超标.
        day.findViewById(R.id.raise_analyse_select_device_num_layout).performClick();
        tapInDialog("861100000002");
        waitUntil(() -> y(day, R.id.raise_analyse_line_chart, 0, 6) == 210f);
        assertEquals("超标", text(day, R.id.raise_analyse_device_offline_state));

        // Rebuilt after a rotation, the week page loads its charts again.
        RaiseAnalyseActivity rebuilt = recreate(analyse);
        ((ViewPager) rebuilt.findViewById(R.id.raise_analyse_view_pager)).setCurrentItem(1);
        settle();
        View week = page(rebuilt, R.id.raise_analyse_view_pager, 1);
        waitUntil(() -> ((Chart<?>) week.findViewById(R.id.raise_analyse_line_chart)).getData() != null);
    }

    @Test
    public void raiseDeviceShowsLiveValuesHistoryAndSwitchesTheSpray() {
        // Tapping the device-number row opens that device's info screen. The wait on 正常 holds back
        // the assertions until the detail has loaded, and then the realtime, national-limit and
        // current PM10 fields are read.
        RaiseListActivity list = raiseList();
        tap(list.getWindow().getDecorView(), "设备号：861100000001");
        RaiseInfoActivity info = next(list, RaiseInfoActivity.class);
        waitUntil(() -> "正常".equals(text(info, R.id.raise_info_state)));
        assertEquals("42", text(info, R.id.raise_info_pm10_realtime));
        assertEquals("国控值：150 ug/m³", text(info, R.id.raise_info_pm10_con));
        assertEquals("85", text(info, R.id.raise_info_pm10));

        // The spray switch is checked on the server side: the device's stored bind turns from "0"
        // to "1". settle lets that reply finish before the manual button is pressed, which stores
        // auto as "0".
        info.findViewById(R.id.raise_info_spray_switch).performClick();
        waitUntil(() -> "1".equals(record("raises", "imei", "861100000001").get("bind")));
        settle();
        info.findViewById(R.id.raise_info_spray_manual).performClick();
        waitUntil(() -> "0".equals(record("raises", "imei", "861100000001").get("auto")));
        // A second info screen built from the same intent reads the device afresh. Its switch
        // state therefore comes from the saved record, not from the first screen's views.
        RaiseInfoActivity again = open(RaiseInfoActivity.class, info.getIntent());
        waitUntil(() -> ((SwitchView) again.findViewById(R.id.raise_info_spray_switch)).getState() == 4);

        // The state buttons page the pager. Exceeding goes to page 1, with this device's two
        // exceedances; offline goes to page 2, with its five history rows.
        info.findViewById(R.id.raise_info_state_exceeding_btn).performClick();
        RecyclerView over = page(info, R.id.raise_info_view_pager, 1).findViewById(R.id.raise_tnfo_excessive_record_recycler_view);
        waitUntil(() -> over.getAdapter().getItemCount() == 2);
        info.findViewById(R.id.raise_info_state_offline_btn).performClick();
        View history = page(info, R.id.raise_info_view_pager, 2);
        RecyclerView rows = history.findViewById(R.id.raise_info_history_recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
        // the picker offers today for both ends: only today's two readings remain
        for (int field : new int[]{R.id.raise_info_history_start_time, R.id.raise_info_history_end_time}) {
            history.findViewById(field).performClick();
            tapInDialog("确定");
        }
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);

        // Rebuilt after a rotation, the pages still belong to this device.
        RaiseInfoActivity rebuilt = recreate(info);
        // The rebuilt history shows five rows again. The device's rows come back, but the date
        // range picked before is not restored.
        RecyclerView rebuiltRows = page(rebuilt, R.id.raise_info_view_pager, 2).findViewById(R.id.raise_info_history_recycler_view);
        waitUntil(() -> rebuiltRows.getAdapter().getItemCount() == 5);
    }

    @Test
    public void raiseSprayBeforeTheDeviceHasLoadedIsRefused() {
        RaiseListActivity list = raiseList();
        tap(list.getWindow().getDecorView(), "设备号：861100000001");
        // While the Store class lock is held the server cannot answer. The info screen is reached
        // and its switch pressed before any device detail arrives, and the press is refused with a
        // failure dialog.
        synchronized (Store.class) {
            RaiseInfoActivity info = nextBeforeReplies(list, RaiseInfoActivity.class);
            info.findViewById(R.id.raise_info_spray_switch).performClick();
            assertTrue(dialogText().contains("操作失败，请刷新后重试"));
        }
        // This is checked after the lock is released. The stored bind is still "0", so the refused
        // press sent no switch command.
        assertEquals("0", record("raises", "imei", "861100000001").get("bind"));
    }

    /**
     * Opens the slag-truck statistics and waits until the record-count label holds "（", which
     * appears once the count has been filled in.
     */
    private static SlagcarStatisticsActivity slagcar() {
        SlagcarStatisticsActivity stats = fromMain(R.id.project_open_slagcar_list, SlagcarStatisticsActivity.class);
        waitUntil(() -> text(stats, R.id.slagcar_statistics_record_count).contains("（"));
        return stats;
    }

    @Test
    public void slagcarTodayFollowsTheChosenProject() {
        SlagcarStatisticsActivity stats = slagcar();
        // Shows project 1's day: five entry and exit records, an online camera, a device count of
        // 2, the identified driver with phone, and the latest plate. 浙B99887 shows as unregistered
        // and driving out.
        assertEquals("今日进出记录（5）", text(stats, R.id.slagcar_statistics_record_count));
        assertEquals("在线", text(stats, R.id.slagcar_statistics_offline_state));
        assertEquals("2", text(stats, R.id.slagcar_statistics_device_num));
        assertEquals("冯师傅\n13933330001", text(stats, R.id.slagcar_statistics_identify_device_num));
        assertEquals("浙A23456", text(stats, R.id.slagcar_statistics_plate_number));
        assertTrue(screenText(stats).contains("浙B99887\n未备案\n驶出"));
        // the 08:00–10:00 slot: 浙A12345 out, 浙B99887 (not on record) in
        assertEquals(2f, y(stats.getWindow().getDecorView(), R.id.slagcar_statistics_line_chart, 0, 4), 0);
        assertEquals(1f, y(stats.getWindow().getDecorView(), R.id.slagcar_statistics_line_chart, 1, 4), 0);

        // Choosing the second project reloads the figures: one record, the camera offline, and
        // another plate.
        choose(stats, R.id.slagcar_statistics_select_offcie_layout, "城南学校改扩建");
        waitUntil(() -> "今日进出记录（1）".equals(text(stats, R.id.slagcar_statistics_record_count)));
        assertEquals("离线", text(stats, R.id.slagcar_statistics_offline_state));
        assertEquals("浙A56789", text(stats, R.id.slagcar_statistics_plate_number));
    }

    @Test
    public void slagcarHistoryPagesSearchesAndFilters() {
        SlagcarStatisticsActivity stats = slagcar();
        // History opens from the action bar. The first page holds 10 of the 12 records, and
        // loadMore on the refresh layout appends the last 2.
        SlagcarHistoryListActivity history = go(stats, R.id.actionbar_right_layout, SlagcarHistoryListActivity.class);
        RecyclerView rows = history.findViewById(R.id.slagcar_history_list_recycler_view);
        waitUntil(() -> "共12条记录".equals(text(history, R.id.slagcar_history_list_sum)));
        assertEquals(10, rows.getAdapter().getItemCount());
        loadMore(history, R.id.slagcar_history_list_refresh_layout);
        waitUntil(() -> rows.getAdapter().getItemCount() == 12);

        ((EditText) history.findViewById(R.id.slagcar_history_list_search_edit_text)).setText("C11223");
        history.findViewById(R.id.slagcar_history_list_search_btn).performClick();
        waitUntil(() -> "共2条记录".equals(text(history, R.id.slagcar_history_list_sum)));

        // a custom period of one day takes in that whole day
        ((EditText) history.findViewById(R.id.slagcar_history_list_search_edit_text)).setText("");
        history.findViewById(R.id.slagcar_history_list_filter_btn).performClick();
        history.findViewById(R.id.slagcar_history_list_custom).performClick();
        history.findViewById(R.id.slagcar_history_list_start_time).performClick();
        pickDate(LocalDate.now().minusDays(10));
        history.findViewById(R.id.slagcar_history_list_end_time).performClick();
        pickDate(LocalDate.now().minusDays(10));
        history.findViewById(R.id.slagcar_history_list_filter_confirm).performClick();
        waitUntil(() -> "共3条记录".equals(text(history, R.id.slagcar_history_list_sum)));

        // Today, direction in and type unregistered together leave one record: 浙B99887 driving in.
        history.findViewById(R.id.slagcar_history_list_today).performClick();
        ((RadioButton) history.findViewById(R.id.slagcar_history_list_state_in)).setChecked(true);
        ((RadioButton) history.findViewById(R.id.slagcar_history_list_type_unrecord)).setChecked(true);
        history.findViewById(R.id.slagcar_history_list_filter_confirm).performClick();
        waitUntil(() -> "共1条记录".equals(text(history, R.id.slagcar_history_list_sum)));
        assertTrue(screenText(history).contains("浙B99887\n驶入\n车辆未备案"));
    }

    @Test
    public void slagcarRegistrationCheck() {
        SlagcarStatisticsActivity stats = slagcar();
        // The registration check opens from the statistics screen with five rows. The search box
        // takes several plates separated by a space and answers one row per plate, registered or
        // not, in the order typed.
        SlagcarBaQueryActivity query = go(stats, R.id.slagcar_statistics_ba_query, SlagcarBaQueryActivity.class);
        RecyclerView rows = query.findViewById(R.id.slagcar_ba_query_recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
        ((EditText) query.findViewById(R.id.slagcar_ba_query_search_edit_text)).setText("浙A12345 浙Z00000");
        query.findViewById(R.id.slagcar_ba_query_search_btn).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(screenText(query).contains("浙A12345\n已备案\n浙Z00000\n未备案"));
    }
}
