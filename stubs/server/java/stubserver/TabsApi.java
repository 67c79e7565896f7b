package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in endpoints: the tabs: personnel dashboard, roster statistics, project settings, upload report, application hub, project home, contacts, door control. */
final class TabsApi {

    private static final String[] SETTING_FIELDS = {"entid", "businessname", "creditcode", "wagesaccount", "openbank",
            "bankcode", "projectcode", "projectname", "builderlicencenum", "projectcategory"};
    private static final String[] AGE_RANGES = {"16~20岁", "21~30岁", "31~40岁", "41~50岁", "51~60岁", "60岁以上"};
    private static final int[] AGE_UPPER = {20, 30, 40, 50, 60, Integer.MAX_VALUE};

    private TabsApi() {
    }

    static void register() {
        // MessagesFragment: the project's people and today's attendance (officeId from the login, else the chosen project)
        StubServer.route("/lwbuilding_record/l/api4/getRecordData", req -> Reply.ok(record(req.param("officeId", req.officeId()))));
        StubServer.route("/lwbuilding_record/l/toolBuilder/lwryHomePage", TabsApi::rosterStatistics);
        StubServer.route("/builder/outExcelPersonByApp", TabsApi::rosterFile);
        StubServer.route("/lwbuilding_record/l/projectInfo/appForm", req -> Reply.ok(Store.find("officeSettings", "officeId", req.officeId())));
        StubServer.route("/lwbuilding_record/l/projectInfo/appSave", TabsApi::saveSetting);
        StubServer.route("/lwbuilding_record/l/api/getReportSt", TabsApi::uploadReport);
        StubServer.route("/lwbuilding/l/ad/adInfo/getHomePageAdInfo", req -> {
            JSONArray paths = new JSONArray();
            for (JSONObject ad : Store.table("homeAds")) {
                paths.add(ad.getString("imagePath"));
            }
            return Reply.ok(paths);
        });
        StubServer.open("/lwbuilding/l/ad/adInfo/getImage", req -> {
            return Reply.file(Store.file(req.param("imagePath", "")), req.param("imagePath", ""));
        });
        StubServer.route("/lwbuilding_record/l/api4/getAnalysisData", req -> Reply.ok(analysis(req.officeId())));
        StubServer.route("/lwbuilding/l/office/setGlobalChooseOfficeId", req -> {
            JSONObject office = Store.find("offices", "id", req.param("id"));
            if (office == null) {
                return Reply.fail("项目不存在");
            }
            req.session().officeId = office.getString("id");
            return Reply.ok();
        });
        StubServer.route("/lwbuilding_record/l/api2/getDeparmentGroub", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject department : Store.where("departments", "officeId", req.officeId())) {
                String id = department.getString("id");
                list.add(Reply.object("id", id, "name", department.getString("name"),
                        "count", String.valueOf(Store.where("contacts", "departmentId", id).size())));
            }
            return Reply.ok(list);
        });
        StubServer.route("/lwbuilding_record/l/api2/getAddressList", TabsApi::addressList);
        StubServer.route("/lwbuilding_raise/l/Sdoor/getSdoorList", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject door : Store.where("doors", "officeId", req.officeId())) {
                list.add(Reply.object("name", door.getString("name"), "imei", door.getString("imei"),
                        "sdoorState", door.getString("sdoorState")));
            }
            return Reply.ok(list);
        });
        StubServer.route("/lwbuilding_raise/l/Sdoor/sdoorControl", req -> {
            JSONObject door = Store.find("doors", "imei", req.param("imei"));
            String state = req.param("sdoorState", "");
            if (door == null || !req.officeId().equals(door.getString("officeId"))) {
                return Reply.fail("门禁设备不存在");
            }
            if (!state.equals("1") && !state.equals("2")) {
                return Reply.fail("门禁状态错误");
            }
            if ("1".equals(door.getString("online"))) {
                return Reply.fail("门禁设备离线");
            }
            door.put("sdoorState", state);
            return Reply.ok();
        });
    }

    /** Present people of a project (labour and managers), how many of them clocked in today, and the rates in whole percent. */
    static JSONObject record(String officeId) {
        int workers = 0;
        int managers = 0;
        int worker = 0;
        int manager = 0;
        List<String> today = attendedToday(officeId);
        for (JSONObject person : Store.where("workers", "officeId", officeId)) {
            if (!"0".equals(person.getString("isStop"))) {
                continue;
            }
            boolean came = today.contains(person.getString("id"));
            if ("2".equals(person.getString("usertype"))) {
                managers++;
                manager += came ? 1 : 0;
            } else {
                workers++;
                worker += came ? 1 : 0;
            }
        }
        return Reply.object("workers", workers, "managers", managers, "worker", worker, "manager", manager,
                "workerRate", rate(worker, workers), "managerRate", rate(manager, managers),
                "attendanceRate", rate(worker + manager, workers + managers));
    }

    /** Ids of the people with an attendance record today in the project (the attendance table of labour-records.json). */
    private static List<String> attendedToday(String officeId) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<String> ids = new ArrayList<>();
        for (JSONObject row : LabourRecordApi.attendance(officeId)) {
            if (day.equals(row.getString("date"))) {
                ids.add(row.getString("builderId"));
            }
        }
        return ids;
    }

    private static int rate(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 100f / whole);
    }

    /** The chosen project's labour (userType 1) or managers (2): teams or departments, work types or posts, ages. */
    private static Object rosterStatistics(Req req) {
        boolean managers = "2".equals(req.param("userType"));
        List<JSONObject> people = people(req.officeId(), managers, false);
        List<JSONObject> present = people(req.officeId(), managers, true);
        Map<String, JSONObject> ages = new LinkedHashMap<>();
        for (String range : AGE_RANGES) {
            ages.put(range, Reply.object("ageRange", range, "count", 0, "man", 0, "woman", 0));
        }
        int man = 0;
        for (JSONObject person : people) {
            int age = LabourApi.age(person.getLongValue("birthday"));
            int i = 0;
            while (age > AGE_UPPER[i]) {
                i++;
            }
            String sex = "1".equals(person.getString("gender")) ? "man" : "woman";
            JSONObject range = ages.get(AGE_RANGES[i]);
            range.put("count", range.getIntValue("count") + 1);
            range.put(sex, range.getIntValue(sex) + 1);
            man += sex.equals("man") ? 1 : 0;
        }
        JSONObject gwxx = Reply.object("man", man, "woman", people.size() - man,
                "workList", group(present, managers ? "jobName" : "workName", null));
        return Reply.ok(Reply.object("count", people.size(), "tcCount", present.size(),
                "teamInfoList", group(present, "teamName", managers ? null : "teamId"),
                "gwxx", gwxx, "age", new ArrayList<>(ages.values())));
    }

    private static List<JSONObject> people(String officeId, boolean managers, boolean presentOnly) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject person : Store.where("workers", "officeId", officeId)) {
            if ("2".equals(person.getString("usertype")) == managers && (!presentOnly || "0".equals(person.getString("isStop")))) {
                list.add(person);
            }
        }
        return list;
    }

    /** Head counts per value of nameKey, each with the group's id (idKey) or "" when the group opens nothing. */
    private static List<JSONObject> group(List<JSONObject> people, String nameKey, String idKey) {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject person : people) {
            String name = person.getString(nameKey);
            if (name == null || name.isEmpty()) {
                continue;
            }
            JSONObject group = groups.computeIfAbsent(name, k -> Reply.object("name", k,
                    "id", idKey == null ? "" : person.getString(idKey), "counts", 0));
            group.put("counts", group.getIntValue("counts") + 1);
        }
        return new ArrayList<>(groups.values());
    }

    /** The roster of present labour (type 1) or managers (2). */
    private static Object rosterFile(Req req) {
        return LabourApi.rosterSheet(people(req.officeId(), "2".equals(req.param("type")), true));
    }

    /** One settings record per project: the first save makes it, later saves overwrite it. */
    private static Object saveSetting(Req req) {
        JSONObject setting = Store.find("officeSettings", "officeId", req.officeId());
        if (setting == null) {
            setting = Store.insert("officeSettings", Reply.object("officeId", req.officeId()));
        }
        for (String field : SETTING_FIELDS) {
            setting.put(field, req.param(field, ""));
        }
        return Reply.ok(setting.getString("id"));
    }

    /** The project's people with upload state stUp, paged, and the count of each state. */
    private static Object uploadReport(Req req) {
        String state = req.param("stUp", "0");
        int[] counts = new int[3];
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject person : Store.where("workers", "officeId", req.officeId())) {
            String stUp = person.getString("stUp");
            counts["1".equals(stUp) ? 0 : "0".equals(stUp) ? 1 : 2]++;
            if (state.equals(stUp)) {
                rows.add(person);
            }
        }
        return Reply.ok(Reply.object("update", counts[0], "notUpdate", counts[1], "failed", counts[2],
                "pageList", Reply.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10))));
    }

    /** The contacts of one department, or those of the chosen project whose name holds the search text. */
    private static Object addressList(Req req) {
        String departmentId = req.param("departmentId");
        String name = req.param("name", "");
        JSONArray list = new JSONArray();
        for (JSONObject department : Store.table("departments")) {
            boolean wanted = departmentId != null ? departmentId.equals(department.getString("id"))
                    : req.officeId().equals(department.getString("officeId"));
            for (JSONObject contact : wanted ? Store.where("contacts", "departmentId", department.getString("id")) : new ArrayList<JSONObject>()) {
                if (contact.getString("name").contains(name)) {
                    list.add(Reply.object("id", contact.getString("id"), "name", contact.getString("name"),
                            "phoneNum", contact.getString("phoneNum")));
                }
            }
        }
        return Reply.ok(list);
    }

    /** The project home: attendance, online/total devices of each kind, the newest dust reading and an online camera's picture. */
    private static JSONObject analysis(String officeId) {
        JSONObject data = Reply.object("record", record(officeId));
        devices(data, "video", "cameras", officeId, "1");
        devices(data, "wtDevice", "doors", officeId, "0");
        devices(data, "tower", "towers", officeId, "0");
        devices(data, "raise", "raises", officeId, "0");
        devices(data, "elevator", "elevators", officeId, "0");
        devices(data, "slagcar", "slagcarDevices", officeId, "0");
        for (JSONObject camera : Store.where("cameras", "officeId", officeId)) {
            if ("1".equals(camera.getString("online"))) {
                data.put("img", camera.getString("screenshotUrl"));
                break;
            }
        }
        for (JSONObject reading : ElevatorTowerApi.dated("raiseReadings")) {
            JSONObject monitor = Store.find("raises", "imei", reading.getString("imei"));
            if (monitor != null && officeId.equals(monitor.getString("officeId"))) {
                data.put("raise", Reply.object("pm10", reading.getIntValue("pmbig"), "pm25", reading.getIntValue("pmsmall"),
                        "cont10", monitor.getIntValue("controlledValue"), "area", monitor.getString("areaName"),
                        "fengsu", reading.getString("fengsu")));
                break;
            }
        }
        return data;
    }

    /** kindOnline / kindCount from a device table whose rows carry officeId and online (onlineCode when online: "1" for cameras, "0" for the other devices). */
    private static void devices(JSONObject data, String kind, String table, String officeId, String onlineCode) {
        List<JSONObject> rows = Store.where(table, "officeId", officeId);
        data.put(kind + "Count", rows.size());
        data.put(kind + "Online", (int) rows.stream().filter(row -> onlineCode.equals(row.getString("online"))).count());
    }
}
