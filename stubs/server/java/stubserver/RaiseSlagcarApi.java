package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in endpoints: dust and noise monitors (raise) and slag trucks. Monitors (raises, by imei,
 * online "0"/"1" as for every device) keep their readings in raiseReadings; a reading whose pmbig is
 * above the monitor's controlledValue is an exceedance (dealFlag "1" while unhandled). The truck
 * cameras (slagcarDevices) keep their pass records in slagcarRecords (type "1" in, "2" out); a plate
 * in slagcarRegistrations is on record.
 */
final class RaiseSlagcarApi {

    private RaiseSlagcarApi() {
    }

    static void register() {
        String raise = "/lwbuilding_raise/l/raise/api/";
        StubServer.route(raise + "list", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject device : ElevatorTowerApi.devices("raises", req)) {
                list.add(monitor(device));
            }
            return Reply.ok(list);
        });
        StubServer.route(raise + "raiseOne", req -> {
            JSONObject device = Store.find("raises", "imei", req.param("imei"));
            return device == null ? Reply.fail("设备不存在") : Reply.ok(monitor(device));
        });
        StubServer.route(raise + "listHistoryRaise", req -> {
            String start = req.param("start", ""), end = req.param("end", "9999");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : readings(req.param("imei"), false)) {
                if (r.getString("date").compareTo(start) >= 0 && r.getString("date").compareTo(end) <= 0) {
                    list.add(over(r));
                }
            }
            return Reply.ok(list);
        });
        StubServer.route(raise + "listOverRaise", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : readings(req.param("imei"), true)) {
                list.add(over(r));
            }
            return Reply.ok(list);
        });
        StubServer.route(raise + "findRaiseHistoryDataOver", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : projectReadings(req, true)) {
                list.add(over(r));
            }
            return Reply.ok(Reply.page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
        });
        StubServer.route(raise + "getAnalyseData", req -> {
            int[] b = buckets(req);
            int[][] sum = new int[b[0]][4];
            for (JSONObject r : readings(req.param("imei"), false)) {
                int i = bucket(r, b);
                if (i >= 0) {
                    sum[i][0] += r.getIntValue("pmbig");
                    sum[i][1] += r.getIntValue("pmsmall");
                    sum[i][2] += r.getIntValue("noise");
                    sum[i][3]++;
                }
            }
            List<String> pmbig = new ArrayList<>(), pmsmall = new ArrayList<>(), noise = new ArrayList<>();
            for (int[] s : sum) {
                pmbig.add(String.valueOf(s[3] == 0 ? 0 : s[0] / s[3]));
                pmsmall.add(String.valueOf(s[3] == 0 ? 0 : s[1] / s[3]));
                noise.add(String.valueOf(s[3] == 0 ? 0 : s[2] / s[3]));
            }
            return Reply.ok(Reply.object("axisData", axis(b), "pmbigData", pmbig, "pmsmallData", pmsmall, "noiseData", noise));
        });
        StubServer.route(raise + "getAnalyseState", req -> {
            int[] b = buckets(req);
            List<String> online = new ArrayList<>(), offline = new ArrayList<>(), exceed = new ArrayList<>();
            List<JSONObject> devices = ElevatorTowerApi.devices("raises", req);
            for (int i = 0; i < b[0]; i++) {
                int on = 0, over = 0;
                for (JSONObject device : devices) {
                    boolean seen = false, exceeded = false;
                    for (JSONObject r : readings(device.getString("imei"), false)) {
                        if (bucket(r, b) == i) {
                            seen = true;
                            exceeded |= isOver(r);
                        }
                    }
                    on += seen ? 1 : 0;
                    over += exceeded ? 1 : 0;
                }
                online.add(String.valueOf(on));
                offline.add(String.valueOf(devices.size() - on));
                exceed.add(String.valueOf(over));
            }
            return Reply.ok(Reply.object("xAxisData", axis(b), "onlineData", online, "offlineData", offline, "exceedData", exceed));
        });
        StubServer.route(raise + "getAnalyseOverState", req -> {
            int[] b = buckets(req);
            int[] count = new int[8];
            for (JSONObject r : projectReadings(req, true)) {
                if (bucket(r, b) >= 0) {
                    int hour = Integer.parseInt(r.getString("time").substring(0, 2));
                    count[hour < 8 ? 0 : hour >= 20 ? 7 : (hour - 8) / 2 + 1]++;
                }
            }
            List<String> list = new ArrayList<>();
            for (int c : count) {
                list.add(String.valueOf(c));
            }
            return Reply.ok(Reply.object("list", list));
        });
        StubServer.route(raise + "updateSprayState", req -> {
            JSONObject device = Store.find("raises", "imei", req.param("imei"));
            if (device == null) {
                return Reply.fail("设备不存在");
            }
            device.put("auto", req.param("auto"));
            device.put("bind", req.param("bind"));
            return Reply.ok();
        });

        String slagcar = "/lwbuilding_video/l/slagcarApi/";
        StubServer.route(slagcar + "newData", req -> {
            List<JSONObject> devices = ElevatorTowerApi.devices("slagcarDevices", req);
            List<JSONObject> records = passes(req), today = new ArrayList<>();
            List<String> time = new ArrayList<>(), total = new ArrayList<>(), unrecord = new ArrayList<>();
            int[][] count = new int[12][2];
            for (JSONObject r : records) {
                if (ElevatorTowerApi.day(0).equals(r.getString("date"))) {
                    today.add(r);
                    int slot = Integer.parseInt(r.getString("time").substring(0, 2)) / 2;
                    count[slot][0]++;
                    count[slot][1] += "0".equals(r.getString("isRecord")) ? 1 : 0;
                }
            }
            for (int i = 0; i < count.length; i++) {
                time.add(String.format("%02d:00", i * 2));
                total.add(String.valueOf(count[i][0]));
                unrecord.add(String.valueOf(count[i][1]));
            }
            boolean online = devices.stream().anyMatch(d -> !"1".equals(d.getString("online")));
            return Reply.ok(Reply.object("deviceNum", String.valueOf(devices.size()), "state", online ? "1" : "0",
                    "contactPerson", devices.isEmpty() ? "" : devices.get(0).getString("contactPerson"),
                    "slagcar", records.isEmpty() ? null : records.get(0).clone(), "list", today, "total", today.size(),
                    "setime", time, "setotal", total, "seunrecord", unrecord));
        });
        StubServer.route(slagcar + "history", req -> {
            LocalDate now = LocalDate.now();
            String from = req.param("beginDate", ""), to = req.param("endDate", "9999");
            switch (req.param("flag", "")) {
                case "1":
                    from = now.toString();
                    break;
                case "2":
                    from = now.with(DayOfWeek.MONDAY).toString();
                    break;
                case "3":
                    from = now.withDayOfMonth(1).toString();
                    break;
                default:
                    break;
            }
            if (!req.param("flag", "4").equals("4")) {
                to = "9999";
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : passes(req)) {
                String at = r.getString("date") + " " + r.getString("time");
                if (at.compareTo(from) >= 0 && at.compareTo(to) <= 0
                        && r.getString("carNumber").contains(req.param("carNumber", ""))
                        && r.getString("type").equals(req.param("type", r.getString("type")))
                        && r.getString("isRecord").equals(req.param("isRecord", r.getString("isRecord")))) {
                    rows.add(r);
                }
            }
            return Reply.ok(Reply.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
        });
        StubServer.route(slagcar + "isRecord", req -> {
            Set<String> plates = new LinkedHashSet<>();
            for (String plate : req.param("carNums", "").trim().split("[,，\\s]+")) {
                if (!plate.isEmpty()) {
                    plates.add(plate.toUpperCase());
                }
            }
            if (plates.isEmpty()) {
                for (JSONObject r : passes(req)) {
                    plates.add(r.getString("carNumber"));
                }
            }
            JSONArray list = new JSONArray();
            for (String plate : plates) {
                list.add(Reply.object("carNum", plate, "isRecord", registered(plate)));
            }
            return Reply.ok(list);
        });
        StubServer.route(slagcar + "showPic", req -> {
            return Reply.file(Store.file(req.param("url", "")), req.param("url", ""));
        });
    }

    private static boolean isOver(JSONObject reading) {
        JSONObject device = Store.find("raises", "imei", reading.getString("imei"));
        return reading.getIntValue("pmbig") > device.getIntValue("controlledValue");
    }

    /** One monitor's readings, newest first (only its exceedances when overOnly). */
    private static List<JSONObject> readings(String imei, boolean overOnly) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : ElevatorTowerApi.dated("raiseReadings")) {
            if (r.getString("imei").equals(imei) && (!overOnly || isOver(r))) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** The readings of all the session's project's monitors, newest first. */
    private static List<JSONObject> projectReadings(Req req, boolean overOnly) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : ElevatorTowerApi.dated("raiseReadings")) {
            JSONObject device = Store.find("raises", "imei", r.getString("imei"));
            if (device.getString("officeId").equals(req.officeId()) && (!overOnly || isOver(r))) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** A monitor with its project, its newest reading and its state: "1" offline, "2" normal, "3" exceeding. */
    private static JSONObject monitor(JSONObject device) {
        JSONObject view = (JSONObject) device.clone();
        JSONObject office = Store.find("offices", "id", device.getString("officeId"));
        view.put("officeName", office == null ? "" : office.getString("name"));
        List<JSONObject> rows = readings(device.getString("imei"), false);
        String state = "2";
        if (!rows.isEmpty()) {
            JSONObject latest = rows.get(0);
            for (String key : new String[]{"pmbig", "pmsmall", "noise", "fengsu", "wendu"}) {
                view.put(key, latest.get(key));
            }
            view.put("realtimeValue", latest.get("pmsmall"));
            state = isOver(latest) ? "3" : "2";
        }
        view.put("state", "1".equals(device.getString("online")) ? "1" : state);
        return view;
    }

    /** A reading as an exceedance or history row (RaiseOver / RaiseHistory). */
    private static JSONObject over(JSONObject r) {
        JSONObject device = Store.find("raises", "imei", r.getString("imei"));
        JSONObject office = Store.find("offices", "id", device.getString("officeId"));
        String at = r.getString("date") + " " + r.getString("time");
        return Reply.object("imei", r.getString("imei"), "officeName", office == null ? "" : office.getString("name"),
                "timeDate", at, "timeHour", at.substring(0, 13) + ":00", "timeDay", r.getString("date"),
                "pmbig", r.getIntValue("pmbig"), "controlledValue", device.getIntValue("controlledValue"),
                "dealFlag", r.getString("dealFlag"), "overs", isOver(r) ? "超标" : "正常");
    }

    /** The analysis periods: type "2" is 4 weeks, else 7 days; {count, days per bucket}. */
    private static int[] buckets(Req req) {
        return "2".equals(req.param("type")) ? new int[]{4, 7} : new int[]{7, 1};
    }

    /** The bucket (0 = oldest) a reading falls in, or -1 before the first. */
    private static int bucket(JSONObject r, int[] b) {
        long daysAgo = LocalDate.parse(r.getString("date")).until(LocalDate.now(), java.time.temporal.ChronoUnit.DAYS);
        int i = b[0] - 1 - (int) (daysAgo / b[1]);
        return i >= 0 ? i : -1;
    }

    /** The first day of each bucket, as MM-dd. */
    private static List<String> axis(int[] b) {
        List<String> axis = new ArrayList<>();
        for (int i = 0; i < b[0]; i++) {
            axis.add(LocalDate.now().minusDays((long) (b[0] - i) * b[1] - 1).toString().substring(5));
        }
        return axis;
    }

    private static String registered(String plate) {
        return Store.find("slagcarRegistrations", "carNum", plate) == null ? "0" : "1";
    }

    /** The session's project's pass records, newest first, with isRecord and snapDate (ms). */
    private static List<JSONObject> passes(Req req) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : ElevatorTowerApi.dated("slagcarRecords")) {
            if (r.getString("officeId").equals(req.officeId())) {
                JSONObject view = (JSONObject) r.clone();
                view.put("isRecord", registered(r.getString("carNumber")));
                view.put("snapDate", LocalDateTime.parse(r.getString("date") + "T" + r.getString("time"))
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                rows.add(view);
            }
        }
        return rows;
    }
}
