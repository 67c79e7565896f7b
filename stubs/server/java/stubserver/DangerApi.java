package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in endpoints: danger sources (tables dangers, dangerKinds, dangerChecks, dangerLogs; see
 * seed/danger.json). Sources and logs belong to the session's project; kinds and their check items
 * are shared.
 */
final class DangerApi {
    private static final String API = "/lwbuilding_record/l/dangerApi/";
    private static final long DAY = 24L * 3600 * 1000;

    private DangerApi() {
    }

    static void register() {
        // Sources by status ("" = all), paged.
        StubServer.route(API + "getDangerList", req -> {
            String status = req.param("status", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : Store.where("dangers", "officeId", req.officeId())) {
                if (status.isEmpty() || status.equals(d.getString("status"))) {
                    rows.add(view(d));
                }
            }
            return Reply.ok(Reply.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
        });
        // The source and its checks, newest first.
        StubServer.route(API + "getDetails", req -> {
            JSONObject d = req.own("dangers", req.param("id"));
            if (d == null) {
                return Reply.fail("危险源不存在");
            }
            JSONArray checks = new JSONArray();
            for (JSONObject log : logs(req.officeId())) {
                if (d.getString("id").equals(log.getString("dangerId"))) {
                    checks.add(Reply.object("id", log.getString("id"), "createTime", log.getLongValue("createTime"),
                            "timingCheck", log.getString("timingCheck"), "status", log.getString("status")));
                }
            }
            return Reply.ok(Reply.object("lwDanger", view(d), "checkList", checks));
        });
        // The source's photo, which is also its attachment (Glide sends no session).
        StubServer.open(API + "getPhoto", req -> {
            JSONObject d = Store.find("dangers", "id", req.param("id"));
            String file = d == null ? null : d.getString("planFile");
            return Reply.file(file == null ? null : Store.file(file), file);
        });
        StubServer.route("/lwbuilding_record/l/danger/removeDanger", req -> {
            JSONObject d = req.own("dangers", req.param("id"));
            if (d == null || "4".equals(d.getString("status"))) {
                return Reply.fail(d == null ? "危险源不存在" : "该危险源已拆除");
            }
            d.put("status", "4");
            return Reply.ok();
        });
        // The timed check is a project setting: every source of the project still in place takes it.
        StubServer.route(API + "updateTime", req -> {
            String timing = req.param("timingCheck", "");
            if (!timing.matches("每日-0|(每周|每月)-\\S+")) {
                return Reply.fail("请选择检测的日期");
            }
            for (JSONObject d : Store.where("dangers", "officeId", req.officeId())) {
                if (!"4".equals(d.getString("status"))) {
                    d.put("timingCheck", timing);
                }
            }
            return Reply.ok();
        });
        registerChecks();
        registerKinds();
        registerAnalysis();
    }

    /** Add a check log, the log history, one log. */
    private static void registerChecks() {
        StubServer.route(API + "addChecking", req -> {
            JSONArray names = new JSONArray();
            for (JSONObject d : Store.where("dangers", "officeId", req.officeId())) {
                if (!"4".equals(d.getString("status"))) {
                    names.add(Reply.object("id", d.getString("id"), "name", d.getString("name")));
                }
            }
            return Reply.ok(names);
        });
        // The check items of the source's kind, every child marked qualified to start with.
        StubServer.route(API + "getPidContent", req -> {
            JSONObject d = req.own("dangers", req.param("id"));
            if (d == null) {
                return Reply.fail("危险源不存在");
            }
            JSONArray groups = new JSONArray();
            for (JSONObject parent : checks(d.getString("kindId"), "0")) {
                JSONArray childs = new JSONArray();
                for (JSONObject c : checks(d.getString("kindId"), parent.getString("id"))) {
                    childs.add(item(c, parent, "0", req.officeId()));
                }
                groups.add(Reply.object("pname", parent.getString("name"), "pid", parent.getString("id"),
                        "status", 0, "childs", childs));
            }
            return Reply.ok(groups);
        });
        StubServer.route(API + "saveDangerCheck", req -> {
            JSONObject d = req.own("dangers", req.param("dangerId"));
            if (d == null || "4".equals(d.getString("status"))) {
                return Reply.fail(d == null ? "危险源不存在" : "该危险源已拆除");
            }
            String status = "0".equals(req.param("status")) ? "0" : "1";
            JSONObject account = req.account();
            JSONObject log = Store.insert("dangerLogs", Reply.object("officeId", req.officeId(),
                    "dangerId", d.getString("id"), "dangerName", d.getString("name"), "status", status,
                    "checker", account == null ? "" : account.getString("userName"),
                    "timingCheck", d.getString("timingCheck"), "passId", req.param("passId", ""),
                    "failId", req.param("failId", ""), "remark", req.param("remark", ""), "url", "",
                    "createTime", System.currentTimeMillis()));
            for (Req.Upload photo : req.files("uploadfile")) {
                log.put("url", "danger/check-" + log.getString("id") + "-" + photo.fileName);
                Store.putFile(log.getString("url"), photo.data);
            }
            d.put("status", status);
            return Reply.ok();
        });
        StubServer.route(API + "getList", req ->
                Reply.ok(Reply.page(logs(req.officeId()), req.intParam("pageNum", 1), req.intParam("pageSize", 10))));
        // One log with the result of each check item it covered.
        StubServer.route(API + "getIosCheckDetail", req -> {
            JSONObject log = req.own("dangerLogs", req.param("id"));
            if (log == null) {
                return Reply.fail("检查记录不存在");
            }
            JSONArray items = new JSONArray();
            for (String key : new String[]{"passId", "failId"}) {
                for (String id : log.getString(key).split(",")) {
                    JSONObject c = Store.find("dangerChecks", "id", id);
                    if (c != null) {
                        JSONObject parent = Store.find("dangerChecks", "id", c.getString("pid"));
                        items.add(item(c, parent, key.equals("passId") ? "0" : "1", req.officeId()));
                    }
                }
            }
            return Reply.ok(Reply.object("id", log.getString("id"), "status", log.getString("status"),
                    "checker", log.getString("checker"), "createTime", log.getLongValue("createTime"),
                    "timingCheck", log.getString("timingCheck"), "remark", log.getString("remark"),
                    "url", log.getString("url"), "secInfoId", "", "list", items));
        });
        StubServer.route(API + "getCheckPhoto", req -> {
            JSONObject log = req.own("dangerLogs", req.param("id"));
            String url = log == null ? "" : log.getString("url");
            return Reply.file(url.isEmpty() ? null : Store.file(url), url);
        });
    }

    /** Kinds and their check items. */
    private static void registerKinds() {
        StubServer.route(API + "getKindList", req -> Reply.ok(Store.table("dangerKinds")));
        StubServer.route("/lwbuilding_record/l/danger/getAppChecks", req -> {
            if (Store.find("dangerKinds", "id", req.param("kindId")) == null) {
                return Reply.fail("危险源种类不存在");
            }
            JSONArray rows = new JSONArray();
            for (JSONObject parent : checks(req.param("kindId"), "0")) {
                JSONArray childs = new JSONArray();
                for (JSONObject c : checks(req.param("kindId"), parent.getString("id"))) {
                    childs.add(Reply.object("id", c.getString("id"), "name", c.getString("name")));
                }
                rows.add(Reply.object("pid", parent.getString("id"), "pname", parent.getString("name"), "childs", childs));
            }
            return Reply.ok(rows);
        });
        StubServer.route(API + "addCon", req -> addCheck(req.param("kindId"), "0", req.param("name", "")));
        StubServer.route(API + "saveContent", req -> {
            JSONObject parent = Store.find("dangerChecks", "id", req.param("pid"));
            if (parent == null || !"0".equals(parent.getString("pid")) || "1".equals(parent.getString("delFlag"))) {
                return Reply.fail("检查内容不存在");
            }
            return addCheck(parent.getString("kindId"), parent.getString("id"), req.param("name", ""));
        });
        // Items are marked deleted (old logs still name them); a parent takes its children along.
        StubServer.route(API + "removeCon", req -> {
            List<String> ids = Arrays.asList(req.param("ids", "").split(","));
            int removed = 0;
            for (JSONObject c : Store.table("dangerChecks")) {
                if ("0".equals(c.getString("delFlag")) && (ids.contains(c.getString("id")) || ids.contains(c.getString("pid")))) {
                    c.put("delFlag", "1");
                    removed++;
                }
            }
            return removed > 0 ? Reply.ok() : Reply.fail("检查内容不存在");
        });
    }

    /** Counts, the distribution by kind and the logs per day, over today, 7 or 30 days. */
    private static void registerAnalysis() {
        String[] periods = {"Day", "Week", "Month"};
        int[] days = {1, 7, 30};
        for (int p = 0; p < periods.length; p++) {
            int span = days[p];
            StubServer.route(API + "get" + periods[p] + "Count", req -> Reply.ok(count(req.officeId(), null, span)));
            StubServer.route(API + "get" + periods[p] + "Analyze", req -> {
                JSONArray rows = new JSONArray();
                for (JSONObject kind : Store.table("dangerKinds")) {
                    rows.add(count(req.officeId(), kind, span));
                }
                return Reply.ok(rows);
            });
            StubServer.route(API + "get" + periods[p] + "Record", req -> {
                JSONArray rows = new JSONArray();
                List<JSONObject> logs = logs(req.officeId());
                for (long day = today() - (span - 1) * DAY; day <= today(); day += DAY) {
                    int normal = 0;
                    int abnormal = 0;
                    for (JSONObject log : logs) {
                        long t = log.getLongValue("createTime");
                        if (t >= day && t < day + DAY) {
                            if ("0".equals(log.getString("status"))) {
                                normal++;
                            } else {
                                abnormal++;
                            }
                        }
                    }
                    rows.add(Reply.object("click_date", day, "date", day, "normal", normal, "abnormal", abnormal));
                }
                return Reply.ok(rows);
            });
        }
    }

    /**
     * The sources in place (of one kind, or all): count; uncheck = no log in the period; normal and
     * abnormal = by their latest log in it; unqualified = the period's abnormal logs.
     */
    private static JSONObject count(String officeId, JSONObject kind, int span) {
        long from = today() - (span - 1) * DAY;
        int count = 0, uncheck = 0, normal = 0, abnormal = 0, unqualified = 0;
        List<JSONObject> logs = logs(officeId);
        for (JSONObject d : Store.where("dangers", "officeId", officeId)) {
            if ("4".equals(d.getString("status")) || kind != null && !kind.getString("id").equals(d.getString("kindId"))) {
                continue;
            }
            count++;
            String latest = null;
            for (JSONObject log : logs) {
                if (d.getString("id").equals(log.getString("dangerId")) && log.getLongValue("createTime") >= from) {
                    latest = latest == null ? log.getString("status") : latest;
                    unqualified += "0".equals(log.getString("status")) ? 0 : 1;
                }
            }
            if (latest == null) {
                uncheck++;
            } else if ("0".equals(latest)) {
                normal++;
            } else {
                abnormal++;
            }
        }
        return Reply.object("name", kind == null ? null : kind.getString("name"), "count", count, "uncheck", uncheck,
                "normal", normal, "abnormal", abnormal, "unqualified", unqualified);
    }

    private static JSONObject addCheck(String kindId, String pid, String name) {
        if (Store.find("dangerKinds", "id", kindId) == null) {
            return Reply.fail("危险源种类不存在");
        }
        if (name.trim().isEmpty()) {
            return Reply.fail("请输入检查内容");
        }
        for (JSONObject c : checks(kindId, pid)) {
            if (c.getString("name").equals(name)) {
                return Reply.fail("检查内容已存在");
            }
        }
        Store.insert("dangerChecks", Reply.object("kindId", kindId, "pid", pid, "name", name, "delFlag", "0"));
        return Reply.ok();
    }

    /** The check items of a kind under one parent ("0" = the top level) that are not deleted. */
    private static List<JSONObject> checks(String kindId, String pid) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : Store.where("dangerChecks", "kindId", kindId)) {
            if (pid.equals(c.getString("pid")) && "0".equals(c.getString("delFlag"))) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** A check item with its result, in the shape of AddCheckLogs.DataBean.ChildsBean. */
    private static JSONObject item(JSONObject c, JSONObject parent, String status, String officeId) {
        return Reply.object("id", c.getString("id"), "name", c.getString("name"), "pid", c.getString("pid"),
                "pname", parent == null ? "" : parent.getString("name"), "kindId", c.getString("kindId"),
                "officeId", officeId, "createBy", "", "delFlag", c.getString("delFlag"), "status", status, "createDate", "");
    }

    /** A source as the app shows it: its record with the kind's name. */
    private static JSONObject view(JSONObject d) {
        JSONObject row = new JSONObject(true);
        row.putAll(d);
        JSONObject kind = Store.find("dangerKinds", "id", d.getString("kindId"));
        row.put("kindName", kind == null ? "" : kind.getString("name"));
        return row;
    }

    /** The project's logs, newest first; seed logs get their time from daysAgo and hour. */
    private static List<JSONObject> logs(String officeId) {
        List<JSONObject> rows = Store.where("dangerLogs", "officeId", officeId);
        for (JSONObject log : rows) {
            if (!log.containsKey("createTime")) {
                log.put("createTime", today() - log.getIntValue("daysAgo") * DAY + log.getIntValue("hour") * 3600000L);
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject log) -> log.getLongValue("createTime")).reversed());
        return rows;
    }

    /** The start of today, in milliseconds. */
    static long today() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
