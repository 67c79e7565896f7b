/*
 * Registers the labour-record handlers. attendance() is the shared entry point for attendance
 * data, and the attendance list, per-worker, team and analysis handlers all build on it. The first
 * time it meets a row, it writes attendanceTime and date into that stored row, computed from
 * DangerApi.today() minus the row's day count plus its HH:mm time. Blacklist rows are never
 * deleted: removal sets removed to "1", and listed() finds the row still in force. Team counts
 * include only members whose isStop is not "1", and a team that still has such members cannot be
 * deleted. Trainings keep attachment files on their own routes and add trainees from parallel
 * comma-separated lists.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in endpoints of labour's records (seed labour-records.json): attendance, bad records, blacklist, teams, analysis, safety education. */
final class LabourRecordApi {

    private static final String L = "/lwbuilding_record/l/";
    private static final long DAY = 24L * 3600 * 1000;

    private LabourRecordApi() {
    }

    static void register() {
        StubServer.route(L + "api3/getAttendanceRecordHistoryList", LabourRecordApi::workerAttendance);
        StubServer.route(L + "api/list", req -> Reply.ok(Reply.page(records(attendance(req.officeId())), req.intParam("pageNum", 1), 10)));
        StubServer.route(L + "api/getApiBlackList", LabourRecordApi::badRecords);
        StubServer.route(L + "api/saveBlackList", LabourRecordApi::saveBlacklist);
        StubServer.route(L + "api/getblackList", LabourRecordApi::blacklist);
        StubServer.route(L + "api/removeBlackList", LabourRecordApi::removeBlacklist);
        StubServer.route(L + "api/downImg", LabourRecordApi::workerPhoto);
        StubServer.route(L + "team/appTeamCount", LabourRecordApi::teams);
        StubServer.route(L + "team/appsave", LabourRecordApi::saveTeam);
        StubServer.route(L + "team/appdelete", LabourRecordApi::deleteTeam);
        StubServer.route(L + "team/appTeamPerson", LabourRecordApi::teamWorkers);
        StubServer.route(L + "api3/queryDay", LabourRecordApi::analyseDay);
        StubServer.route(L + "api3/queryWeeksDays", LabourRecordApi::analyseWeek);
        StubServer.route(L + "api3/queryMonth", LabourRecordApi::analyseMonth);
        StubServer.route(L + "security3Edu/getList", LabourRecordApi::trainings);
        StubServer.route(L + "security3Edu/TrainingAdd", LabourRecordApi::addTraining);
        StubServer.route(L + "security3Edu/get", LabourRecordApi::training);
    }

    /**
     * The attendance rows of a project (null: all), newest first, each with attendanceTime (ms)
     * and date (yyyy-MM-dd) filled in from its day (days before today) and time (HH:mm).
     * Other areas read the attendance table through this.
     */
    static List<JSONObject> attendance(String officeId) {
        long today = DangerApi.today();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : Store.table("attendance")) {
            if (!row.containsKey("attendanceTime")) {
                String[] hm = row.getString("time").split(":");
                long time = today - row.getIntValue("day") * DAY
                        + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60000;
                row.put("attendanceTime", time);
                row.put("date", new SimpleDateFormat("yyyy-MM-dd").format(time));
            }
            if (officeId == null || officeId.equals(row.getString("officeId"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("attendanceTime")).reversed());
        return rows;
    }

    /** Attendance rows as AttendRecord: name, attendanceTime, inout, wtPhotoUrl. */
    private static List<JSONObject> records(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject worker = Store.find("workers", "id", row.getString("builderId"));
            list.add(Reply.object("name", worker == null ? "" : worker.getString("name"),
                    "attendanceTime", row.getLongValue("attendanceTime"), "inout", row.getString("inout"),
                    "wtPhotoUrl", row.getString("wtPhotoUrl")));
        }
        return list;
    }

    /** One worker's attendance, filtered by the date range when both ends are given. */
    private static Object workerAttendance(Req req) {
        String start = req.param("startTimes", "");
        String end = req.param("endTimes", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : attendance(req.officeId())) {
            String date = row.getString("date");
            if (row.getString("builderId").equals(req.param("builderId"))
                    && (start.isEmpty() || end.isEmpty() || (date.compareTo(start) >= 0 && date.compareTo(end) <= 0))) {
                rows.add(row);
            }
        }
        return Reply.ok(Reply.page(records(rows), req.intParam("pageNum", 1), 10));
    }

    /** A worker's history of being put on the blacklist (BadRecord), newest first. */
    private static Object badRecords(Req req) {
        JSONObject worker = LabourApi.worker(req, "id");
        if (worker == null) {
            return Reply.fail("人员不存在");
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : Store.where("blacklist", "builderId", worker.getString("id"))) {
            list.add(Reply.object("name", worker.getString("name"), "blacklistCause", row.getString("blacklistCause"),
                    "blacklistTime", row.getLongValue("blacklistTime")));
        }
        list.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("blacklistTime")).reversed());
        return Reply.ok(list);
    }

    /** The row that keeps a worker on the blacklist now, or null. */
    private static JSONObject listed(String builderId) {
        for (JSONObject row : Store.where("blacklist", "builderId", builderId)) {
            if (!"1".equals(row.getString("removed"))) {
                return row;
            }
        }
        return null;
    }

    private static Object saveBlacklist(Req req) {
        JSONObject worker = LabourApi.worker(req, "builderId");
        if (worker == null) {
            return Reply.fail("人员不存在");
        }
        if (listed(worker.getString("id")) != null) {
            return Reply.fail("该人员已在黑名单中");
        }
        Store.insert("blacklist", Reply.object("officeId", worker.getString("officeId"), "builderId", worker.getString("id"),
                "blacklistCause", req.param("blacklistCause", ""), "blacklistTime", System.currentTimeMillis(), "removed", "0"));
        return Reply.ok();
    }

    /** The project's workers on the blacklist now, those whose name holds the search text. */
    private static Object blacklist(Req req) {
        String name = req.param("name", "");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : Store.where("blacklist", "officeId", req.officeId())) {
            JSONObject worker = Store.find("workers", "id", row.getString("builderId"));
            if (!"1".equals(row.getString("removed")) && worker != null && worker.getString("name").contains(name)) {
                list.add(Reply.object("builderId", worker.getString("id"), "name", worker.getString("name"),
                        "blacklistCause", row.getString("blacklistCause")));
            }
        }
        return Reply.ok(list);
    }

    private static Object removeBlacklist(Req req) {
        JSONObject worker = LabourApi.worker(req, "builderId");
        JSONObject row = worker == null ? null : listed(worker.getString("id"));
        if (row == null) {
            return Reply.fail("该人员不在黑名单中");
        }
        row.put("removed", "1");
        return Reply.ok();
    }

    /** A worker's site photo (its path without the host is the stored file's path). */
    private static Object workerPhoto(Req req) {
        JSONObject worker = LabourApi.worker(req, "builderId");
        String photo = worker == null ? "" : worker.getString("photo");
        return Reply.file(Store.file(photo.substring(Math.max(photo.indexOf('/'), 0))), photo);
    }

    /** One page, or every row when pageSize is 0 (the people picker). */
    private static JSONObject page(List<?> rows, Req req, int size) {
        int pageSize = req.intParam("pageSize", size);
        return Reply.page(rows, req.intParam("pageNum", 1), pageSize > 0 ? pageSize : Math.max(rows.size(), 1));
    }

    /** The workers of a team who are still on site. */
    private static List<JSONObject> members(String teamId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject worker : Store.where("workers", "teamId", teamId)) {
            if (!"1".equals(worker.getString("isStop"))) {
                list.add(worker);
            }
        }
        return list;
    }

    /** The project's teams with head count, today's attendance and how many are on site now. */
    private static Object teams(Req req) {
        String name = req.param("teamName", "");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        Map<String, String> last = new LinkedHashMap<>();
        for (JSONObject row : attendance(req.officeId())) {
            if (row.getString("date").equals(today)) {
                last.putIfAbsent(row.getString("builderId"), row.getString("inout"));
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject team : Store.where("teams", "officeId", req.officeId())) {
            if (!team.getString("teamName").contains(name)) {
                continue;
            }
            int attend = 0;
            int online = 0;
            List<JSONObject> members = members(team.getString("id"));
            for (JSONObject worker : members) {
                String inout = last.get(worker.getString("id"));
                attend += inout != null ? 1 : 0;
                online += "1".equals(inout) ? 1 : 0;
            }
            list.add(Reply.object("id", team.getString("id"), "teamName", team.getString("teamName"),
                    "teamLeader", team.getString("teamLeader"), "counts", String.valueOf(members.size()),
                    "attendanceCont", attend, "onlineCount", online));
        }
        return Reply.ok(page(list, req, 10));
    }

    private static Object saveTeam(Req req) {
        String name = req.param("teamName", "").trim();
        if (name.isEmpty()) {
            return Reply.fail("请输入班组名称");
        }
        for (JSONObject team : Store.where("teams", "officeId", req.officeId())) {
            if (team.getString("teamName").equals(name)) {
                return Reply.fail("班组名称已存在");
            }
        }
        Store.insert("teams", Reply.object("officeId", req.officeId(), "teamName", name, "teamLeader", ""));
        return Reply.ok();
    }

    private static Object deleteTeam(Req req) {
        JSONObject team = req.own("teams", req.param("id"));
        if (team == null) {
            return Reply.fail("班组不存在");
        }
        if (!members(team.getString("id")).isEmpty()) {
            return Reply.fail("班组内还有人员，不能删除");
        }
        Store.remove("teams", team.getString("id"));
        return Reply.ok();
    }

    /** A team's workers on site, those whose name holds the search text. */
    private static Object teamWorkers(Req req) {
        JSONObject team = req.own("teams", req.param("id"));
        if (team == null) {
            return Reply.fail("班组不存在");
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject worker : members(team.getString("id"))) {
            if (worker.getString("name").contains(req.param("name", ""))) {
                list.add(worker);
            }
        }
        return Reply.ok(page(list, req, 10));
    }

    /** The project's workers on site. */
    private static List<JSONObject> onSite(Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject worker : Store.where("workers", "officeId", req.officeId())) {
            if (!"1".equals(worker.getString("isStop"))) {
                list.add(worker);
            }
        }
        return list;
    }

    /** The ids of the workers who clocked in on days whose date starts with the prefix. */
    private static Set<String> attendees(Req req, String datePrefix) {
        Set<String> ids = new HashSet<>();
        for (JSONObject row : attendance(req.officeId())) {
            if (row.getString("date").startsWith(datePrefix)) {
                ids.add(row.getString("builderId"));
            }
        }
        return ids;
    }

    private static String percent(int part, int whole) {
        return String.format("%.2f", whole == 0 ? 0.0 : part * 100.0 / whole);
    }

    /** Today's dashboard: head counts, the rate, per work type and per native province. */
    private static Object analyseDay(Req req) {
        List<JSONObject> workers = onSite(req);
        Set<String> today = attendees(req, new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));
        int present = 0;
        Map<String, int[]> works = new LinkedHashMap<>();      // workName -> {on site, man, woman, present}
        Map<String, int[]> provinces = new LinkedHashMap<>();  // nativePlace -> {count, man, woman}
        for (JSONObject worker : workers) {
            boolean man = worker.getIntValue("gender") == 1;
            boolean here = today.contains(worker.getString("id"));
            present += here ? 1 : 0;
            String work = worker.getString("workName");
            if (work != null && !work.isEmpty()) {
                int[] w = works.computeIfAbsent(work, k -> new int[4]);
                w[0]++;
                w[man ? 1 : 2]++;
                w[3] += here ? 1 : 0;
            }
            int[] p = provinces.computeIfAbsent(worker.getString("nativePlace"), k -> new int[3]);
            p[0]++;
            p[man ? 1 : 2]++;
        }
        List<JSONObject> counts = new ArrayList<>();
        List<JSONObject> statistics = new ArrayList<>();
        List<JSONObject> rates = new ArrayList<>();
        for (Map.Entry<String, int[]> e : works.entrySet()) {
            int[] w = e.getValue();
            counts.add(Reply.object("workName", e.getKey(), "count", w[3]));
            statistics.add(Reply.object("workName", e.getKey(), "count", w[0], "man", w[1], "woman", w[2]));
            rates.add(Reply.object("workName", e.getKey(), "count", w[3], "duty", percent(w[3], w[0]) + "%"));
        }
        List<JSONObject> regions = new ArrayList<>();
        for (Map.Entry<String, int[]> e : provinces.entrySet()) {
            int[] p = e.getValue();
            regions.add(Reply.object("province", e.getKey(), "sumCont", p[0], "sumTion", percent(p[0], workers.size()) + "%",
                    "manTion", percent(p[1], p[0]) + "%", "womanTion", percent(p[2], p[0]) + "%"));
        }
        regions.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("sumCont")).reversed());
        return Reply.ok(Reply.object("sumCount", workers.size(), "queryOneDayCount", present,
                "attendanceRate", workers.isEmpty() ? 0 : present * 100.0 / workers.size(),
                "workNameAndCountList", counts,
                "workNameInfoStatisticsList", Reply.object("sumCount", workers.size(), "jsonArray", statistics),
                "resultInfoWorkNameList", rates, "getWorkNameProvinceAna", regions));
    }

    /** The last seven days, oldest first: how many clocked in each day out of those on site. */
    private static Object analyseWeek(Req req) {
        int sum = onSite(req).size();
        List<JSONObject> list = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            long day = System.currentTimeMillis() - i * DAY;
            int count = attendees(req, new SimpleDateFormat("yyyy-MM-dd").format(day)).size();
            list.add(Reply.object("weeks", new SimpleDateFormat("MM-dd").format(day), "count", count,
                    "sumCount", sum, "weeksAttendance", percent(count, sum)));
        }
        return Reply.ok(list);
    }

    /** The last six months, oldest first: how many different workers clocked in each month. */
    private static Object analyseMonth(Req req) {
        List<JSONObject> list = new ArrayList<>();
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -5);
        for (int i = 0; i < 6; i++, month.add(Calendar.MONTH, 1)) {
            String key = new SimpleDateFormat("yyyy-MM").format(month.getTime());
            list.add(Reply.object("months", key, "count", attendees(req, key).size()));
        }
        return Reply.ok(list);
    }

    /** A training as Educate / EducateInfo.ProjectTrainingdata (fid, the fields, personCount). */
    private static JSONObject educate(JSONObject row) {
        JSONObject o = new JSONObject(true);
        o.putAll(row);
        o.put("fid", row.getString("id"));
        o.put("personCount", Store.where("trainees", "trainid", row.getString("id")).size());
        return o;
    }

    /** The project's trainings whose name holds the search text, newest first. */
    private static Object trainings(Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : Store.where("trainings", "officeId", req.officeId())) {
            if (row.getString("trainingname").contains(req.param("trainingname", ""))) {
                list.add(educate(row));
            }
        }
        list.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("trainingtime")).reversed());
        return Reply.ok(list);
    }

    private static Object addTraining(Req req) throws Exception {
        String name = req.param("trainingname", "");
        if (name.isEmpty() || req.param("trainingtime", "").isEmpty()) {
            return Reply.fail("请输入课程名称和培训日期");
        }
        JSONObject row = Store.insert("trainings", Reply.object("officeId", req.officeId(), "trainingname", name,
                "trainingtypecode", req.intParam("trainingtypecode", 0),
                "trainingtime", new SimpleDateFormat("yyyy-MM-dd").parse(req.param("trainingtime")).getTime(),
                "trainingduration", req.intParam("trainingduration", 0), "trainaddr", req.param("trainaddr", ""),
                "description", req.param("description", ""), "trainorg", req.param("trainorg", ""),
                "trainer", req.param("trainer", ""), "trainAtt", ""));
        for (Req.Upload file : req.files("files")) {
            String path = "/educate/" + row.getString("id") + "/" + file.fileName;
            Store.putFile(path, file.data);
            row.put("trainAtt", "labour-api.example" + path);
            StubServer.route(new URI(null, null, path, null).toASCIIString(), r -> Reply.file(Store.file(path), path));
        }
        String[] ids = req.param("projectWorkIds", "").split(",");
        String[] names = req.param("workernames", "").split(",");
        String[] idnos = req.param("idcardnumbers", "").split(",");
        String[] scores = req.param("trainscores", "").split(",");
        String[] hgs = req.param("ishgs", "").split(",");
        for (int i = 0; i < ids.length && !ids[i].isEmpty(); i++) {
            double score;
            try {
                score = Double.parseDouble(scores[i]);
            } catch (RuntimeException e) {
                score = 0;
            }
            Store.insert("trainees", Reply.object("trainid", row.getString("id"), "projectworkerid", ids[i],
                    "workername", names[i], "idcardnumber", idnos[i], "trainscore", score, "ishg", "1".equals(hgs[i]) ? 1 : 0));
        }
        return Reply.ok();
    }

    /** One training with its trainees (EducateInfo). */
    private static Object training(Req req) {
        JSONObject row = req.own("trainings", req.param("fid"));
        if (row == null) {
            return Reply.fail("培训记录不存在");
        }
        JSONObject data = educate(row);
        data.put("trainingtypecode", row.getString("trainingtypecode"));
        return Reply.ok(Reply.object("projectTrainingdata", data,
                "byTrainIDResult", Store.where("trainees", "trainid", row.getString("id"))));
    }
}
