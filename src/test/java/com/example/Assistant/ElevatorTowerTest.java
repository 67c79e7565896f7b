package com.example.Assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Assistant.module.elevator.ElevatorAdminActivity;
import com.example.Assistant.module.elevator.ElevatorHistoryActivity;
import com.example.Assistant.module.elevator.ElevatorHomeActivity;
import com.example.Assistant.module.elevator.ElevatorPoliceActivity;
import com.example.Assistant.module.elevator.ElevatorPoliceHistoryActivity;
import com.example.Assistant.module.elevator.ElevatorRealtimeActivity;

import com.example.Assistant.module.tower.TowerHistoryActivity;
import com.example.Assistant.module.tower.TowerHomeActivity;
import com.example.Assistant.module.tower.TowerPoliceHistoryActivity;
import com.example.Assistant.module.tower.TowerRealtimeDataActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.time.LocalDate;

import stubserver.Store;

/** Elevators and tower cranes, from the project home's shortcuts. */
public class ElevatorTowerTest extends AppTest {

    /**
     * Signs in and taps the project home's elevator shortcut; every elevator test starts from the
     * hub this returns.
     */
    private static ElevatorHomeActivity elevatorHome() {
        return fromMain(R.id.project_open_elevator_list, ElevatorHomeActivity.class);
    }

    /** The history that a realtime screen opens: five rows a page, then the search for one day's rows. */
    private static Activity history(Activity live, Class<? extends Activity> type, LocalDate day) {
        // The history opens from the realtime screen's right action-bar button.
        Activity history = go(live, R.id.actionbar_right_layout, type);
        // The realtime screen below would poll on, and each reply's 3 s needle animation moves the
        // looper's clock onto its next poll: gone (as the system may destroy it), the history can rest.
        new Instrumentation().callActivityOnDestroy(live);
        // The first page has five rows, and one load-more brings the total to eight, so the seeded
        // history has three more rows on its second page.
        waitUntil(() -> rows(history, R.id.power_history_listview) == 5);
        loadMore(history, R.id.power_history_refresh_layout);
        waitUntil(() -> rows(history, R.id.power_history_listview) == 8);
        // The start and end pickers are both set to the same day, so the search covers that single
        // day.
        history.findViewById(R.id.activity_power_history_start_data).performClick();
        pickDate(day);
        history.findViewById(R.id.activity_power_history_date_closed).performClick();
        pickDate(day);
        history.findViewById(R.id.power_history_list_search_btn).performClick();
        // Returns before the search's reply arrives; each caller waits for its own filtered row
        // count.
        return history;
    }

    /** An alarm history: five rows a page, the sixth and last on the next, then the footer rests. */
    private static void alarmPages(Activity alarms) {
        // Five rows then six means the second page holds a single row, which is the last.
        waitUntil(() -> rows(alarms, R.id.activity_power_police_history_listview) == 5);
        loadMore(alarms, R.id.power_police_history_refresh_layout);
        waitUntil(() -> rows(alarms, R.id.activity_power_police_history_listview) == 6);
        // Two seconds on the looper clock let the footer finish closing, so the state read below
        // is taken after it settles.
        later(2000);
        assertEquals(RefreshState.None, ((SmartRefreshLayout) alarms.findViewById(R.id.power_police_history_refresh_layout)).getState());
    }

    @Test
    public void elevatorRealtimePollsTheChosenDevice() {
        ElevatorHomeActivity home = elevatorHome();
        home.findViewById(R.id.elevator_home_one_rl).performClick();
        ElevatorRealtimeActivity live;
        // the stand-in answers under the store's lock: held, the device list comes after the first poll's tick
        synchronized (Store.class) {
            live = nextBeforeReplies(home, ElevatorRealtimeActivity.class);
            // No device list has arrived yet, so the chooser shows only its prompt.
            live.findViewById(R.id.actionbar_right_layout).performClick();
            assertEquals("请选择电梯设备", dialogText());
            // Three seconds of looper time run the first poll's tick while the replies are still
            // held.
            later(3000);
        }
        // Once the lock is released, the first device's reading arrives: 36 m high and online.
        waitUntil(() -> "高度：36m".equals(text(live, R.id.elevator_real_time_height)));
        assertEquals("是", text(live, R.id.elevator_realtime_network_state));

        // Picking the second device from the middle action bar makes the next three-second tick
        // poll that device.
        choose(live, R.id.actionbar_middle_layout, "2号施工电梯");
        later(3000);
        // device 2 is offline ("1") and its newest reading is at the top (topping "1")
        waitUntil(() -> "高度：80m".equals(text(live, R.id.elevator_real_time_height)));
        assertEquals("否", text(live, R.id.elevator_realtime_network_state));
        assertEquals("是", text(live, R.id.elevator_real_time_header));
        // The SIM line now shows the second device's number, so the poll switched devices.
        assertEquals("设备号: 1064800000002", text(live, R.id.elevator_real_time_sim));
    }

    @Test
    public void elevatorHistoryPagesAndFiltersByDate() {
        ElevatorHomeActivity home = elevatorHome();
        ElevatorRealtimeActivity live = go(home, R.id.elevator_home_one_rl, ElevatorRealtimeActivity.class);
        // Waits until the first device is selected, so the history opened next belongs to it.
        waitUntil(() -> text(live, R.id.elevator_real_time_sim).endsWith("1064800000001"));
        Activity history = history(live, ElevatorHistoryActivity.class, LocalDate.now().minusDays(1));
        // Two of the seeded rows fall on yesterday, and one of them shows 2050.
        waitUntil(() -> rows(history, R.id.power_history_listview) == 2);
        assertTrue(screenText(history).contains("2050"));
    }

    @Test
    public void elevatorAlarmsOpenEachDevicesAlarmHistory() {
        ElevatorHomeActivity home = elevatorHome();
        ElevatorPoliceActivity alarms = go(home, R.id.elevator_home_two_rl, ElevatorPoliceActivity.class);
        // Waits for this count to show 7, then reads the other two counts without waiting again.
        waitUntil(() -> "7".equals(text(alarms, R.id.activity_elevator_police_leijirizhi_num_tv)));
        assertEquals("2", text(alarms, R.id.activity_elevator_police_baojinghebei_num_tv));
        assertEquals("2", text(alarms, R.id.activity_elevator_police_baojingrizhi_num_tv));
        String rows = screenText(alarms);
        assertTrue(rows, rows.contains("1号施工电梯\n在线\n设备SIM：1064800000001\n2/6"));
        assertTrue(rows, rows.contains("2号施工电梯\n离线"));

        // Tapping the device's name opens that device's alarm history, whose title carries the
        // device name.
        tap(alarms.getWindow().getDecorView(), "1号施工电梯");
        ElevatorPoliceHistoryActivity history = next(alarms, ElevatorPoliceHistoryActivity.class);
        alarmPages(history);
        assertTrue(screenText(history).contains("1号施工电梯-报警记录"));
    }

    @Test
    public void elevatorDeviceListCountsOnlineDevices() {
        ElevatorHomeActivity home = elevatorHome();
        ElevatorAdminActivity devices = go(home, R.id.elevator_home_three_rl, ElevatorAdminActivity.class);
        // Of the two seeded elevators, one is online and one offline. The offline row lists the
        // second device's SIM, its operator and phone number.
        waitUntil(() -> "2台".equals(text(devices, R.id.activity_elevator_administration_quanbushebei_num_tv)));
        assertEquals("1台", text(devices, R.id.activity_elevator_administration_zaixianshebei_num_tv));
        assertEquals("1台", text(devices, R.id.activity_elevator_administration_lixianshebei_num_tv));
        assertTrue(screenText(devices).contains("2号施工电梯\n离线\n设备SIM: 1064800000002\n钱师傅\n13911110002"));
    }

    @Test
    public void towerHubListsAlarmsThenDevices() {
        TowerHomeActivity hub = fromMain(R.id.project_open_tower_list, TowerHomeActivity.class);
        // At first the hub lists alarms, and its count line ends with the cumulative log total.
        waitUntil(() -> text(hub, R.id.tower_home_count).contains("累计"));
        assertEquals("报警设备：2台  报警日志：2条  累计日志：7条", text(hub, R.id.tower_home_count));
        assertTrue(screenText(hub).contains("1号塔吊\n在线\n设备SIM：1064900000001\n2/6"));

        // The devices entry swaps the same screen's list, and the count line's prefix shows which
        // list it holds.
        hub.findViewById(R.id.tower_home_three_rl).performClick();
        waitUntil(() -> text(hub, R.id.tower_home_count).startsWith("全部设备"));
        assertEquals("全部设备：2台  在线：1台  离线：1台", text(hub, R.id.tower_home_count));
        // The offline crane's row shows its SIM without a label, unlike the alarm rows.
        assertTrue(screenText(hub).contains("2号塔吊\n离线\n1064900000002\n吴师傅\n13922220002"));
    }

    @Test
    public void towerRealtimePollsTheChosenCrane() {
        TowerHomeActivity hub = fromMain(R.id.project_open_tower_list, TowerHomeActivity.class);
        hub.findViewById(R.id.tower_home_one_rl).performClick();
        TowerRealtimeDataActivity live;
        // as for the elevators: the device list comes after the first poll's tick, the second tick polls
        synchronized (Store.class) {
            live = nextBeforeReplies(hub, TowerRealtimeDataActivity.class);
            // The first tick runs while the replies wait on the lock, as in the elevator test.
            later(3000);
        }
        // Releases the held replies so the device list arrives; the next three seconds give the
        // tick that polls the first crane.
        settle();
        later(3000);
        // The first crane's seeded reading: 3 t load at 20 m range, 62% moment, 75% of rated
        // weight, 50 m.
        waitUntil(() -> "吊重：3t".equals(text(live, R.id.tower_real_time_hoisting)));
        assertEquals("幅度：20m", text(live, R.id.tower_real_time_range));
        assertEquals("62%", text(live, R.id.tv_tower_moment_data_moment_of_force));
        assertEquals("75%", text(live, R.id.tv_tower_moment_data_hanging_weight));
        assertEquals("50m", text(live, R.id.real_time_fragment_forwarderfrm_tv));

        // Choosing the second crane makes the next tick poll it, so the load changes to 4 t.
        choose(live, R.id.actionbar_middle_layout, "2号塔吊");
        later(3000);
        waitUntil(() -> "吊重：4t".equals(text(live, R.id.tower_real_time_hoisting)));
        assertEquals("设备号: 1064900000002", text(live, R.id.tower_real_time_sim));
    }

    @Test
    public void towerHistoryPagesAndFiltersByDate() {
        TowerHomeActivity hub = fromMain(R.id.project_open_tower_list, TowerHomeActivity.class);
        TowerRealtimeDataActivity live = go(hub, R.id.tower_home_one_rl, TowerRealtimeDataActivity.class);
        waitUntil(() -> text(live, R.id.tower_real_time_sim).endsWith("1064900000001"));
        // Today's date filter leaves three rows for the first crane.
        Activity history = history(live, TowerHistoryActivity.class, LocalDate.now());
        waitUntil(() -> rows(history, R.id.power_history_listview) == 3);
    }

    @Test
    public void towerAlarmHistoryPagesAndColoursEachWarning() {
        TowerHomeActivity hub = fromMain(R.id.project_open_tower_list, TowerHomeActivity.class);
        // Waits until the alarm list has drawn the crane's row before tapping its name.
        waitUntil(() -> screenText(hub).contains("1号塔吊"));
        tap(hub.getWindow().getDecorView(), "1号塔吊");
        TowerPoliceHistoryActivity alarms = next(hub, TowerPoliceHistoryActivity.class);
        alarmPages(alarms);

        // the third alarm is a height warning (height 49.5, weight 1.5 within its rating)
        ListView list = alarms.findViewById(R.id.activity_power_police_history_listview);
        // getView builds the third row from the adapter directly, whether or not the list has laid
        // it out.
        View row = list.getAdapter().getView(2, null, list);
        TextView height = row.findViewById(R.id.activity_power_history_listview_item_gaodu_tv);
        TextView weight = row.findViewById(R.id.activity_power_history_listview_item_zhongliang_tv);
        assertEquals("49.5", height.getText().toString());
        // The warned height is drawn in the red shade, and the weight, which is within its rating,
        // in the green one.
        assertEquals(Color.parseColor("#DA4646"), height.getCurrentTextColor());
        assertEquals(Color.parseColor("#51AF99"), weight.getCurrentTextColor());
    }
}
