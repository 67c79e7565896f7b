package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stand-in endpoints: quality and safety inspections. Quality is reached under
 * /lwbuilding_record/l/q/secure/ and safety under /lwbuilding_record/l/secure/; each record keeps
 * its kind ("q" or "s") and project (officeId), and every list is of the session's project and the
 * path's kind. An inspection with result "2" carries its rectification: state counts the replies
 * and re-inspections so far (even: the rectifier replies next, odd: the inspector re-inspects),
 * "y" once closed. The people are the accounts of the project (id = the account).
 */
final class QualityApi {
    private static final int PAGE_SIZE = 10;

    private QualityApi() {
    }

    /** A handler that also gets the kind of its path. */
    private interface KindHandler {
        Object handle(Req req, String kind) throws Exception;
    }

    static void register() {
        route("secRect/rectCount", (req, kind) -> {
            int count = 0;
            for (JSONObject r : rows(req, kind)) {
                count += open(r) ? 1 : 0;
            }
            return Reply.object("code", "0", "rectCount", count);
        });
        route("secTree/treeList", (req, kind) -> Reply.ok(Reply.object("treeList", trees(req, kind))));
        route("secTree/modifyOrSave", QualityApi::saveTree);
        route("secTree/del", (req, kind) -> {
            JSONObject tree = tree(req, kind, req.param("id"));
            if (tree == null) {
                return Reply.fail("检查类别不存在");
            }
            Store.remove("qualityTrees", tree.getString("id"));
            return Reply.ok();
        });
        route("secInfo/addInfo", (req, kind) -> {
            JSONArray offices = new JSONArray();
            for (JSONObject office : Store.table("offices")) {
                offices.add(Reply.object("id", office.getString("id"), "name", office.getString("name")));
            }
            return Reply.object("code", "200", "officeList", offices, "treeList", trees(req, kind),
                    "uList", people(req));
        });
        route("secInfo/uploadFile", QualityApi::addInspection);
        route("secInfo/infoList", (req, kind) -> {
            String search = req.param("searchName", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : rows(req, kind)) {
                if ((name(r.getString("checker")) + r.getString("checkCon") + r.getString("issue")
                        + r.getString("treeName")).contains(search)) {
                    rows.add(listRow(r, r.getString("checker")));
                }
            }
            return listData(rows, req.intParam("pageNum", 1));
        });
        route("secInfo/infoFilter", QualityApi::filter);
        route("secInfo/infoForm", QualityApi::detail);
        route("secRect/rectList", (req, kind) -> {
            String status = req.param("rectStatus", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : rows(req, kind)) {
                if ("2".equals(r.getString("result")) && rectStatus(r, status)) {
                    rows.add(listRow(r, r.getString("rectUId")));
                }
            }
            return Reply.ok(listData(rows, req.intParam("pageNum", 1)));
        });
        route("secRects/rectsSave", (req, kind) -> reply(req, kind, req.param("id"), true));
        route("secReview/uploadFile", (req, kind) -> reply(req, kind, req.param("rectId"), false));
        // Both kinds load their contacts and pictures from the safety path.
        StubServer.route("/lwbuilding_record/l/secure/secInfo/getCheckSendUserList",
                req -> Reply.ok(Reply.object("data", people(req))));
        StubServer.route("/lwbuilding_record/l/secure/secInfo/showPic", req -> {
            String img = "quality/" + req.param("img", "");
            return Reply.file(Store.file(img), img);
        });
    }

    private static void route(String path, KindHandler handler) {
        StubServer.route("/lwbuilding_record/l/q/secure/" + path, req -> handler.handle(req, "q"));
        StubServer.route("/lwbuilding_record/l/secure/" + path, req -> handler.handle(req, "s"));
    }

    /** The inspections of the session's project and this kind, newest first. */
    private static List<JSONObject> rows(Req req, String kind) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : Store.where("inspections", "officeId", req.officeId())) {
            if (kind.equals(r.getString("kind"))) {
                rows.add(r);
            }
        }
        rows.sort((a, b) -> b.getString("createDate").compareTo(a.getString("createDate")));
        return rows;
    }

    private static boolean open(JSONObject r) {
        return "2".equals(r.getString("result")) && !"y".equals(r.getString("state"));
    }

    /** rectStatus "y": closed rectifications; "1": open ones; else all. */
    private static boolean rectStatus(JSONObject r, String status) {
        return status.isEmpty() || ("y".equals(status) ? !open(r) : open(r));
    }

    private static JSONArray trees(Req req, String kind) {
        JSONArray trees = new JSONArray();
        for (JSONObject t : Store.where("qualityTrees", "officeId", req.officeId())) {
            if (kind.equals(t.getString("kind"))) {
                trees.add(Reply.object("id", t.getString("id"), "name", t.getString("name")));
            }
        }
        return trees;
    }

    private static JSONObject tree(Req req, String kind, String id) {
        JSONObject t = req.own("qualityTrees", id);
        return t != null && kind.equals(t.getString("kind")) ? t : null;
    }

    /** Adds a check type, or renames the one whose id is given; names are unique per project and kind. */
    private static Object saveTree(Req req, String kind) {
        String name = req.param("name", "").trim();
        if (name.isEmpty()) {
            return Reply.fail("请输入检查性质");
        }
        for (Object t : trees(req, kind)) {
            JSONObject other = (JSONObject) t;
            if (name.equals(other.getString("name")) && !other.getString("id").equals(req.param("id"))) {
                return Reply.fail("该检查类别已存在");
            }
        }
        JSONObject tree = tree(req, kind, req.param("id"));
        if (tree == null) {
            tree = Store.insert("qualityTrees", Reply.object("kind", kind, "officeId", req.officeId()));
        }
        tree.put("name", name);
        return Reply.ok();
    }

    /** The project's accounts as people to pick: id (the account) and name. */
    private static JSONArray people(Req req) {
        JSONArray people = new JSONArray();
        for (JSONObject a : Store.where("accounts", "officeId", req.officeId())) {
            people.add(Reply.object("id", a.getString("accout"), "name", a.getString("userName"),
                    "phoneNum", a.getString("accout")));
        }
        return people;
    }

    private static String name(String account) {
        JSONObject a = Store.find("accounts", "accout", account);
        return a == null ? "" : a.getString("userName");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Keeps the uploaded photos (served back by showPic) and returns their names. */
    private static List<String> photos(Req req, String prefix) {
        List<String> names = new ArrayList<>();
        for (Req.Upload upload : req.files("uploadfile")) {
            String name = prefix + "_" + System.nanoTime() + "_" + names.size() + ".jpg";
            Store.putFile("quality/" + name, upload.data);
            names.add(name);
        }
        return names;
    }

    /** A new inspection (secInfo/uploadFile), refused with the form's own messages. */
    private static Object addInspection(Req req, String kind) {
        String result = req.param("result", "");
        JSONObject tree = tree(req, kind, req.param("treeId"));
        if (Store.find("offices", "id", req.param("checkOffice")) == null) {
            return Reply.fail("请选择项目");
        }
        if (tree == null) {
            return Reply.fail("请选择检查性质");
        }
        if (!Arrays.asList("0", "1", "2").contains(result)) {
            return Reply.fail("请选择检查结果");
        }
        if (!"0".equals(result) && req.param("checkSend", "").isEmpty()) {
            return Reply.fail("请选择抄送人");
        }
        if ("2".equals(result) && req.param("describe", "").isEmpty()) {
            return Reply.fail("请输入整改要求");
        }
        if ("2".equals(result) && Store.find("accounts", "accout", req.param("rectUId")) == null) {
            return Reply.fail("请选择整改人");
        }
        JSONObject r = Store.insert("inspections", Reply.object("kind", kind, "officeId", req.officeId(),
                "checkOffice", req.param("checkOffice"), "treeId", tree.getString("id"),
                "treeName", tree.getString("name"), "checkCon", req.param("checkCon", ""),
                "issue", req.param("checkResult", ""), "result", result,
                "checkSend", "0".equals(result) ? "" : req.param("checkSend"),
                "rectUId", "2".equals(result) ? req.param("rectUId") : "",
                "required", req.param("describe", ""), "deadline", req.param("rectifiesteDate", ""),
                "checker", req.session().account, "createDate", now(),
                "state", "2".equals(result) ? "0" : "y", "zgReply", new JSONArray(), "fjReply", new JSONArray()));
        r.put("pics", String.join("|", photos(req, "info" + r.getString("id"))));
        return Reply.ok();
    }

    /** One page in the QualityListData shape: int code 0, list (each row with its pageNum), hasNextPage text. */
    private static JSONObject listData(List<JSONObject> rows, int pageNum) {
        JSONObject page = Reply.page(rows, pageNum, PAGE_SIZE);
        for (Object row : page.getJSONArray("list")) {
            ((JSONObject) row).put("pageNum", page.getIntValue("pageNum"));
        }
        return Reply.object("code", 0, "list", page.getJSONArray("list"),
                "hasNextPage", String.valueOf(page.getBooleanValue("hasNextPage")));
    }

    /** A list row (Quality): person is the inspector (inspections) or the rectifier (rectifications). */
    private static JSONObject listRow(JSONObject r, String person) {
        String result = r.getString("result");
        String pass = !"2".equals(result) ? "通过" : open(r) ? "整改中" : "整改完成";
        return Reply.object("id", r.getString("id"), "infoId", r.getString("id"), "name", name(person),
                "propertyName", r.getString("treeName"), "iosTime", r.getString("createDate"),
                "checkCon", r.getString("checkCon"), "rectifiesMess", r.getString("issue"),
                "result", result, "listInfoPass", pass, "rectifiesBack", r.getString("state"));
    }

    /** secInfo/infoFilter: a date range (both required), check types, result and rectification state. */
    private static Object filter(Req req, String kind) {
        String begin = req.param("beginDate", ""), end = req.param("endDate", "");
        if (begin.isEmpty() || end.isEmpty()) {
            return Reply.object("code", 1, "msg", "请选择开始时间和结束时间");
        }
        List<String> trees = Arrays.asList(req.param("treeId", "").split(","));
        String result = req.param("result", ""), status = req.param("rectStatus", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : rows(req, kind)) {
            String date = r.getString("createDate");
            if (date.compareTo(begin) >= 0 && date.compareTo(end) <= 0
                    && (req.param("treeId", "").isEmpty() || trees.contains(r.getString("treeId")))
                    && (result.isEmpty() || result.equals(r.getString("result")))
                    && (status.isEmpty() || "2".equals(r.getString("result")) && rectStatus(r, status))) {
                rows.add(listRow(r, r.getString("checker")));
            }
        }
        return listData(rows, req.intParam("pageNum", 1));
    }

    private static JSONObject inspection(Req req, String kind, String id) {
        JSONObject r = req.own("inspections", id);
        return r != null && kind.equals(r.getString("kind")) ? r : null;
    }

    /** secInfo/infoForm: one inspection as QualityInfo; toDo "0" lets the rectifier reply, "1" the inspector re-inspect. */
    private static Object detail(Req req, String kind) throws Exception {
        JSONObject r = inspection(req, kind, req.param("id"));
        if (r == null) {
            return Reply.fail("记录不存在");
        }
        List<String> sent = new ArrayList<>();
        for (String id : r.getString("checkSend").split(",")) {
            if (!id.isEmpty()) {
                sent.add(name(id));
            }
        }
        JSONObject office = Store.find("offices", "id", r.getString("checkOffice"));
        String toDo = !open(r) ? "" : turn(r) == 0 ? (me(req, r, "rectUId") ? "0" : "") : me(req, r, "checker") ? "1" : "";
        return Reply.ok(Reply.object("cId", r.getString("id"), "cName", name(r.getString("checker")),
                "describe", r.getString("issue"), "deadline", r.getString("deadline"),
                "checksend", String.join(",", sent), "treeName", r.getString("treeName"),
                "checkLocation", r.getString("checkCon"), "rectUserName", name(r.getString("rectUId")),
                "toDo", toDo, "required", r.getString("required"), "picLocation", r.getString("pics"),
                "isPass", r.getString("result"), "rectId", r.getString("id"),
                "typeName", "q".equals(kind) ? "质量类" : "安全类",
                "checkDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.getString("createDate")).getTime(),
                "checkOfficeName", office == null ? "" : office.getString("name"),
                "reCheckIsPass", r.getString("state"), "zgReply", r.getJSONArray("zgReply"),
                "fjReply", r.getJSONArray("fjReply")));
    }

    /** 0 when the rectifier replies next, 1 when the inspector re-inspects. */
    private static int turn(JSONObject r) {
        return Integer.parseInt(r.getString("state")) % 2;
    }

    private static boolean me(Req req, JSONObject r, String key) {
        return req.session().account.equals(r.getString(key));
    }

    /**
     * A rectification reply (by the rectifier) or a re-inspection (by the inspector; reviewIndex
     * "0" passes and closes it, "1" sends it back). Answers with the number code 0 on success.
     */
    private static Object reply(Req req, String kind, String id, boolean rectify) {
        JSONObject r = inspection(req, kind, id);
        String text = req.param(rectify ? "rectifiesBackInfo" : "reviewInfo", "");
        if (r == null || !open(r) || turn(r) != (rectify ? 0 : 1) || !me(req, r, rectify ? "rectUId" : "checker")) {
            return Reply.object("code", 1, "msg", rectify ? "当前无需整改回复" : "当前无需复检");
        }
        if (text.isEmpty()) {
            return Reply.object("code", 1, "msg", "请输入回复内容");
        }
        JSONArray pics = new JSONArray(new ArrayList<>(photos(req, (rectify ? "rect" : "review") + id)));
        boolean pass = "0".equals(req.param("reviewIndex"));
        if (rectify) {
            r.getJSONArray("zgReply").add(Reply.object("reactDetail", text, "replyDate", now(), "picLocation", pics));
        } else {
            r.getJSONArray("fjReply").add(Reply.object("reviewDetail", text, "reviewDate", now(),
                    "reCheckIsPass", pass ? "通过" : "不通过", "picLocation", pics));
        }
        r.put("state", !rectify && pass ? "y" : String.valueOf(Integer.parseInt(r.getString("state")) + 1));
        return Reply.object("code", 0, "msg", "提交成功");
    }
}
