package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in endpoints: elevators and tower cranes. Devices (tables elevators, towers) belong to a
 * project (officeId); online "0" is online and "1" offline. Their readings (elevatorReadings,
 * towerReadings, by sim, newest first) give the live values and the history; a reading with a
 * warning flag "1" is an alarm.
 */
final class ElevatorTowerApi {

    /** Rows per page of the history and alarm-history lists (the app sends only the page number). */
    static final int PAGE = 5;
    static final String[] ELEVATOR_WARNS = {"heightWarn", "loadWarn"};
    static final String[] TOWER_WARNS = {"weightWarn", "amplitudeWarn", "heightWarn"};

    private ElevatorTowerApi() {
    }

    static void register() {
        String lift = "/lwbuilding_elevator/l/mobileElevator/";
        StubServer.route(lift + "realTimeDetail", req -> {
            List<JSONObject> list = devices("elevators", req);
            String sim = req.param("sim");
            JSONObject device = sim == null ? (list.isEmpty() ? null : list.get(0)) : Store.find("elevators", "sim", sim);
            if (sim != null && device == null) {
                return Reply.object("code", "1", "msg", "设备不存在");
            }
            JSONObject data = Reply.object("LwElevator", device == null ? null : live(device, "elevatorReadings"));
            if (sim == null) {
                data.put("list", list);
            }
            return Reply.object("code", "0", "data", data);
        });
        StubServer.route(lift + "getList", req -> {
            List<JSONObject> list = devices("elevators", req);
            int offline = (int) list.stream().filter(d -> "1".equals(d.getString("online"))).count();
            return Reply.object("code", "0", "data", Reply.object("list", list, "size", list.size(),
                    "onlinesize", list.size() - offline, "offlinesize", offline));
        });
        StubServer.route(lift + "alarm", req -> alarms("elevators", "elevatorReadings", ELEVATOR_WARNS, req));
        StubServer.route(lift + "alarmHistory", req -> Reply.ok(Reply.page(
                readings("elevatorReadings", req, ELEVATOR_WARNS), req.intParam("startPage", 1), PAGE)));
        StubServer.route(lift + "history", req -> {
            // timex: the newest reading when the first page was asked; later pages leave out readings taken after it
            List<JSONObject> rows = readings("elevatorReadings", req);
            String timex = req.param("timex", rows.isEmpty() ? "" : rows.get(0).getString("date") + " " + rows.get(0).getString("time"));
            rows.removeIf(r -> (r.getString("date") + " " + r.getString("time")).compareTo(timex) > 0);
            JSONObject reply = Reply.ok(pageRows(rows, req));
            reply.put("timex", timex);
            return reply;
        });

        String tower = "/lwbuilding_cranet/l/mobileTower/";
        StubServer.route(tower + "getList", req -> Reply.ok(devices("towers", req)));
        StubServer.route(tower + "detail", req -> {
            JSONObject device = Store.find("towers", "sim", req.param("sim"));
            if (device == null) {
                return Reply.fail("设备不存在");
            }
            JSONObject live = live(device, "towerReadings");
            live.put("realtimeHeight", live.getString("height"));
            live.put("height", device.getString("height"));
            live.put("max_height", device.getString("maxHeight"));
            live.put("max_lifting", device.getString("maxLifting"));
            live.put("forearm_length", device.getString("forearmLength"));
            live.put("hindarm_length", device.getString("hindarmLength"));
            live.put("contact_phone", device.getString("contactPhone"));
            return Reply.ok(Reply.object("tower", live));
        });
        StubServer.route(tower + "alarm", req -> alarms("towers", "towerReadings", TOWER_WARNS, req));
        StubServer.route(tower + "alarmHistory", req -> Reply.ok(pageRows(readings("towerReadings", req, TOWER_WARNS), req)));
        StubServer.route(tower + "history", req -> Reply.ok(pageRows(readings("towerReadings", req), req)));
    }

    /** Today's date plus offset days, as yyyy-MM-dd. */
    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /**
     * The rows of a table of dated records; a seed row's "daysAgo" becomes its "date" (today minus
     * that many days), so the seed's readings stay recent.
     */
    static List<JSONObject> dated(String table) {
        List<JSONObject> rows = Store.table(table);
        for (JSONObject row : rows) {
            if (row.containsKey("daysAgo")) {
                row.put("date", day(-row.getIntValue("daysAgo")));
                row.remove("daysAgo");
            }
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getString("date") + " " + r.getString("time")).reversed());
        return rows;
    }

    /** The session's project's devices of one kind. */
    static List<JSONObject> devices(String table, Req req) {
        return Store.where(table, "officeId", req.officeId());
    }

    /** A device with its newest reading's values. */
    private static JSONObject live(JSONObject device, String readings) {
        JSONObject live = (JSONObject) device.clone();
        for (JSONObject r : dated(readings)) {
            if (device.getString("sim").equals(r.getString("sim"))) {
                live.putAll(r);
                return live;
            }
        }
        return live;
    }

    private static boolean isAlarm(JSONObject reading, String... warns) {
        for (String warn : warns) {
            if ("1".equals(reading.getString(warn))) {
                return true;
            }
        }
        return false;
    }

    /** One device's readings (param sim), newest first, within start..end (yyyy-MM-dd) when given; only alarms when warns are given. */
    private static List<JSONObject> readings(String table, Req req, String... warns) {
        String start = req.param("start", ""), end = req.param("end", "9999");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : dated(table)) {
            String date = r.getString("date");
            if (r.getString("sim").equals(req.param("sim")) && date.compareTo(start) >= 0 && date.compareTo(end) <= 0
                    && (warns.length == 0 || isAlarm(r, warns))) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** The page startPage (from 1) of the rows, as an array. */
    private static JSONArray pageRows(List<JSONObject> rows, Req req) {
        return Reply.page(rows, req.intParam("startPage", 1), PAGE).getJSONArray("list");
    }

    /**
     * The project's devices with their alarm counts (nowWarnsize today, toweWarnsize in all), and
     * warnsize (devices with alarms), tsize (alarms today), warn (all alarms).
     */
    private static JSONObject alarms(String devices, String readings, String[] warns, Req req) {
        JSONArray list = new JSONArray();
        int warnDevices = 0, today = 0, all = 0;
        for (JSONObject device : devices(devices, req)) {
            int now = 0, total = 0;
            for (JSONObject r : dated(readings)) {
                if (device.getString("sim").equals(r.getString("sim")) && isAlarm(r, warns)) {
                    total++;
                    now += day(0).equals(r.getString("date")) ? 1 : 0;
                }
            }
            list.add(Reply.object("id", device.getString("id"), "name", device.getString("name"), "sim", device.getString("sim"),
                    "online", device.getString("online"), "nowWarnsize", now, "toweWarnsize", total));
            warnDevices += total > 0 ? 1 : 0;
            today += now;
            all += total;
        }
        return Reply.object("code", "200", "data", list, "warnsize", warnDevices, "tsize", today, "warn", all);
    }
}
