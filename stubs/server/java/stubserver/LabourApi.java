/*
 * Registers the labour handlers on StubServer under one path prefix. Each handler reads a Req and
 * answers through Reply, with Store holding the shared tables and files. uploadPerson creates
 * worker rows; the roster, exit, detail, edit, photo and delete handlers find them through
 * worker(), which looks the id up with req.own. keep stores image bytes and opens a route for
 * their path, and serveSeedImages opens routes for the seed's labour images at registration,
 * throwing if that folder cannot be walked. The ID-card and bank-card handlers hash the first
 * uploaded image instead of reading it, so each image maps to one fixed result.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

/**
 * Stand-in endpoints of labour: enter a worker, roster, departed, exits, export, worker detail and edits.
 * Tables (seed/labour.json): workers, teams, banks, contracts,
 * workTypes, posts, lwDevices. Photo and card images are kept with Store.putFile and served on the
 * path the app loads ("http://" + the stored path).
 */
final class LabourApi {

    private static final String L = "/lwbuilding_record/l/";
    /** The host part of stored image paths (the app adds "http://"). */
    private static final String HOST = "labour.example";

    private LabourApi() {
    }

    static void register() {
        serveSeedImages();
        StubServer.route(L + "builder/getIdCardInformation", LabourApi::recogniseIdCard);
        StubServer.route(L + "work/getJobNameList", req -> Reply.ok(Store.table("workTypes")));
        StubServer.route(L + "team/applist", req -> Reply.ok(Store.where("teams", "officeId", req.officeId())));
        StubServer.route(L + "toolBuilder/joblist", req -> Reply.ok(Store.where("posts", "unit", req.param("type", ""))));
        StubServer.route(L + "device/getDeviceNewNum", req -> {
            JSONObject device = Store.find("lwDevices", "officeId", req.officeId());
            return device == null ? Reply.fail("本项目未绑定考勤设备") : Reply.ok(Reply.object("dev_mac", device.getString("dev_mac")));
        });
        StubServer.route(L + "builder/uploadPerson", LabourApi::uploadPerson);
        StubServer.route(L + "api/backCardIdentify", LabourApi::recogniseBankCard);
        StubServer.route(L + "api/saveBackInfo", LabourApi::saveBank);
        StubServer.route(L + "file/upload", req -> Reply.ok(Store.find("contracts", "builderId", req.param("builderId"))));
        StubServer.route(L + "file/uploadImage", LabourApi::saveContract);
        StubServer.route(L + "api/queryBuilderList", LabourApi::roster);
        StubServer.route(L + "api/stopList", LabourApi::stop);
        StubServer.route(L + "api4/outExcelPerson", LabourApi::exportRoster);
        StubServer.route(L + "api/queryUserInfo", LabourApi::userInfo);
        StubServer.route(L + "api/saveIDCardInfo", LabourApi::saveIdentity);
        StubServer.route(L + "api/saveBuilderInfo", LabourApi::saveEmployment);
        StubServer.route(L + "builder/additionalBuilderInfo", LabourApi::replacePhoto);
        StubServer.route(L + "builder/deleteForApp", LabourApi::delete);
    }

    /**
     * The recognition service's stand-in. It cannot read an ID card, so it derives the identity
     * record from the uploaded portrait-side image: a SHA-256 of its bytes picks the name, sex,
     * birth date, region and issue date, from which a well-formed ID number (with its check digit)
     * and validity are made. The same image always gives the same record, another image another one.
     */
    private static Object recogniseIdCard(Req req) throws Exception {
        List<Req.Upload> files = req.files("uploadfile");
        if (files.size() < 3 || files.stream().anyMatch(f -> f.data.length == 0)) {
            return Reply.fail("请上传身份证头像面、国徽面和实时照片");
        }
        byte[] h = MessageDigest.getInstance("SHA-256").digest(files.get(0).data);
        String[] surnames = {"王", "李", "张", "刘", "陈", "杨", "黄", "赵", "周", "吴", "徐", "孙"};
        String[] given = {"建华", "志强", "海涛", "秀英", "丽娟", "国平", "春梅", "永刚", "明亮", "桂兰"};
        String[][] regions = {{"330106", "浙江省杭州市西湖区文三路", "杭州市公安局西湖分局"},
                {"410102", "河南省郑州市中原区建设路", "郑州市公安局中原分局"},
                {"510104", "四川省成都市锦江区春熙路", "成都市公安局锦江分局"},
                {"340102", "安徽省合肥市瑶海区长江东路", "合肥市公安局瑶海分局"}};
        int male = h[2] & 1;
        String[] region = regions[(h[3] & 0xff) % regions.length];
        int year = 1965 + (h[4] & 0xff) % 36, month = 1 + (h[5] & 0xff) % 12, day = 1 + (h[6] & 0xff) % 28;
        int seq = ((h[7] & 0xff) * 4 + (h[8] & 0xff)) % 500 * 2 + male;
        String number = String.format("%s%04d%02d%02d%03d", region[0], year, month, day, seq);
        int issued = 2010 + (h[9] & 0xff) % 12;
        String from = String.format("%04d.%02d.%02d", issued, month, day);
        String key = hex(h).substring(0, 12);
        return Reply.ok(Reply.object(
                "name", surnames[(h[0] & 0xff) % surnames.length] + given[(h[1] & 0xff) % given.length],
                "sex", male == 1 ? "男" : "女",
                "people", "汉",
                "birthday", String.format("%04d年%02d月%02d日", year, month, day),
                "id_number", number + checkDigit(number),
                "address", region[1] + (1 + (h[10] & 0xff) % 200) + "号",
                "issue_authority", region[2],
                "validity", from + "-" + (issued + 20) + from.substring(4),
                "image", Base64.getEncoder().encodeToString(files.get(0).data),
                "frontUrl", keep("labour/idcard/" + key + "-front.jpg", files.get(0).data),
                "backUrl", keep("labour/idcard/" + key + "-back.jpg", files.get(1).data)));
    }

    /** Enters a worker into the session's project; answers {errcode, errmsg, data: new id}. */
    private static Object uploadPerson(Req req) {
        String office = req.officeId();
        String name = req.param("name", "");
        String idno = req.param("idno", "");
        if (name.isEmpty() || idno.isEmpty()) {
            return Reply.object("errcode", "1", "errmsg", "姓名和身份证号不能为空");
        }
        if (activeWorkerWithIdno(office, idno, null) != null) {
            return Reply.object("errcode", "1", "errmsg", "该人员已在本项目登记");
        }
        JSONObject w = new JSONObject(true);
        w.put("officeId", office);
        for (String key : new String[]{"name", "nation", "idno", "address", "idissue", "idperiod", "phone",
                "personUnit", "isLeader", "threeEdu", "frontUrl", "backUrl", "dev_mac"}) {
            w.put(key, req.param(key, ""));
        }
        w.put("gender", req.intParam("gender", 1));
        w.put("birthday", date(req.param("birthday", "")));
        w.put("nativePlace", w.getString("address").replaceAll("^(.+?(省|自治区|市)).*$", "$1"));
        w.put("usertype", req.intParam("usertype", 1));
        w.put("insurance", req.intParam("insurance", 0));
        setEmployment(w, req, office);
        w.put("isStop", "0");
        w.put("stUp", "0");
        w.put("remarks", "");
        w.put("regType", req.param("RegType", ""));
        w.put("createTime", System.currentTimeMillis());
        Store.insert("workers", w);
        byte[] photo = req.base64("photo");
        w.put("photo", photo.length == 0 ? "" : keep("labour/photo/" + w.getString("id") + ".jpg", photo));
        return Reply.object("errcode", "0", "errmsg", "上传成功", "data", w.getString("id"));
    }

    /**
     * The bank-card recogniser's stand-in: like the ID card one it cannot read the card, so the
     * SHA-256 of the front image picks a bank and the digits of a card number with a valid Luhn
     * check digit; the same image always gives the same card.
     */
    private static Object recogniseBankCard(Req req) throws Exception {
        List<Req.Upload> files = req.files("file");
        if (files.isEmpty() || files.get(0).data.length == 0) {
            return Reply.fail("未识别到银行卡");
        }
        byte[] h = MessageDigest.getInstance("SHA-256").digest(files.get(0).data);
        String[][] banks = {{"622202", "中国工商银行"}, {"621700", "中国建设银行"}, {"622848", "中国农业银行"},
                {"621661", "中国银行"}, {"621483", "招商银行"}};
        String[] bank = banks[(h[0] & 0xff) % banks.length];
        StringBuilder number = new StringBuilder(bank[0]);
        for (int i = 1; number.length() < 18; i++) {
            number.append((h[i] & 0xff) % 10);
        }
        return Reply.ok(Reply.object("cardNumber", number.toString() + luhn(number.toString()), "issuer", bank[1], "type", "2"));
    }

    /** Saves (or replaces) a worker's bank card with its two photos. */
    private static Object saveBank(Req req) {
        JSONObject worker = worker(req, "builderId");
        List<Req.Upload> files = req.files("file");
        if (worker == null) {
            return Reply.fail("人员不存在");
        }
        if (files.size() < 2) {
            return Reply.fail("请上传银行卡正反面照片");
        }
        if (!req.param("cardNumber", "").matches("\\d{12,19}")) {
            return Reply.fail("银行卡号格式不正确");
        }
        JSONObject bank = Store.find("banks", "builderId", worker.getString("id"));
        if (bank == null) {
            bank = Store.insert("banks", Reply.object("builderId", worker.getString("id")));
        }
        String prefix = "labour/bank/" + worker.getString("id") + "-" + System.currentTimeMillis();
        bank.put("holderName", worker.getString("name"));
        bank.put("cardNumber", req.param("cardNumber"));
        bank.put("issuer", req.param("issuer", ""));
        bank.put("type", req.param("type", "0"));
        bank.put("bankUrl", keep(prefix + "-front.jpg", files.get(0).data) + "," + keep(prefix + "-back.jpg", files.get(1).data));
        return Reply.ok("保存成功");
    }

    /** Adds contract images (and the remarks) to a worker's contract. */
    private static Object saveContract(Req req) {
        JSONObject worker = worker(req, "builderId");
        List<Req.Upload> files = req.files("file");
        if (worker == null) {
            return Reply.fail("人员不存在");
        }
        if (files.isEmpty()) {
            return Reply.fail("请选择合同文件");
        }
        JSONObject contract = Store.find("contracts", "builderId", worker.getString("id"));
        if (contract == null) {
            contract = Store.insert("contracts", Reply.object("builderId", worker.getString("id"), "filePath", ""));
        }
        List<String> paths = new ArrayList<>();
        if (!contract.getString("filePath").isEmpty()) {
            paths.addAll(Arrays.asList(contract.getString("filePath").split(";")));
        }
        for (Req.Upload file : files) {
            paths.add(keep("labour/contract/" + worker.getString("id") + "-" + System.nanoTime() + ".jpg", file.data));
        }
        contract.put("builderName", req.param("builderName", worker.getString("name")));
        contract.put("remarks", req.param("remarks", ""));
        contract.put("filePath", String.join(";", paths));
        return Reply.ok("上传成功");
    }

    /** The project's workers, present ("0", the default) or departed (isStop "1"), by name, newest first, paged. */
    private static Object roster(Req req) {
        return Reply.ok(Reply.page(workers(req.officeId(), req.param("isStop", "0"), req.param("name", "")),
                req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
    }

    private static List<JSONObject> workers(String office, String isStop, String name) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject w : Store.where("workers", "officeId", office)) {
            if (isStop.equals(w.getString("isStop")) && w.getString("name").contains(name)) {
                rows.add(w);
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject w) -> w.getLongValue("createTime")).reversed());
        return rows;
    }

    /** Exit: the workers named by ids (comma list), or every worker of teamId, leave the site. */
    private static Object stop(Req req) {
        List<String> ids = Arrays.asList(req.param("ids", "").split(","));
        String teamId = req.param("teamId", "");
        if (req.param("ids", "").isEmpty() && teamId.isEmpty()) {
            return Reply.fail("请选择退场人员");
        }
        int count = 0;
        for (JSONObject w : Store.where("workers", "officeId", req.officeId())) {
            boolean named = ids.contains(w.getString("id")) || !teamId.isEmpty() && teamId.equals(w.getString("teamId"));
            if (named && !"1".equals(w.getString("isStop"))) {
                w.put("isStop", "1");
                w.put("stopTime", System.currentTimeMillis());
                count++;
            }
        }
        if (count == 0) {
            return Reply.fail("所选人员均已退场");
        }
        JSONObject reply = Reply.ok();
        reply.put("msg", "退场成功，共" + count + "人");
        return reply;
    }

    private static Object exportRoster(Req req) {
        return rosterSheet(workers(req.officeId(), "0", ""));
    }

    /** People as a tab-separated sheet (UTF-8 with BOM), which spreadsheet programs open. */
    static Reply rosterSheet(List<JSONObject> people) {
        StringBuilder sheet = new StringBuilder("\uFEFF姓名\t性别\t身份证号\t电话\t班组/部门\t工种/岗位\t进场时间\n");
        for (JSONObject w : people) {
            sheet.append(w.getString("name")).append('\t').append(w.getIntValue("gender") == 1 ? "男" : "女").append('\t')
                    .append(w.getString("idno")).append('\t').append(w.getString("phone")).append('\t')
                    .append(w.getString("teamName")).append('\t')
                    .append(w.getString(w.getIntValue("usertype") == 2 ? "jobName" : "workName")).append('\t')
                    .append(new SimpleDateFormat("yyyy-MM-dd").format(new Date(w.getLongValue("createTime")))).append('\n');
        }
        return Reply.file(sheet.toString().getBytes(StandardCharsets.UTF_8), "roster.xls");
    }

    /** One worker with the age (from the birth date) and bank card. */
    private static Object userInfo(Req req) {
        JSONObject w = worker(req, "id");
        if (w == null) {
            return Reply.fail("人员不存在");
        }
        JSONObject info = new JSONObject(true);
        info.putAll(w);
        info.put("age", String.valueOf(age(w.getLongValue("birthday"))));
        info.put("bank", Store.find("banks", "builderId", w.getString("id")));
        return Reply.ok(info);
    }

    private static Object saveIdentity(Req req) {
        JSONObject w = worker(req, "id");
        if (w == null) {
            return Reply.fail("人员不存在");
        }
        if (req.param("name", "").isEmpty() || req.param("idno", "").isEmpty()) {
            return Reply.fail("姓名和身份证号不能为空");
        }
        if (activeWorkerWithIdno(req.officeId(), req.param("idno"), w.getString("id")) != null) {
            return Reply.fail("该身份证号已被其他人员使用");
        }
        for (String key : new String[]{"name", "nation", "idno", "idissue", "address", "idperiod"}) {
            w.put(key, req.param(key, ""));
        }
        w.put("gender", req.intParam("gender", 1));
        if (!req.param("birthday", "").isEmpty()) {
            w.put("birthday", date(req.param("birthday")));
        }
        return Reply.ok("身份信息已保存");
    }

    private static Object saveEmployment(Req req) {
        JSONObject w = worker(req, "id");
        if (w == null) {
            return Reply.fail("人员不存在");
        }
        if (req.param("phone", "").isEmpty()) {
            return Reply.fail("请输入联系方式");
        }
        for (String key : new String[]{"personUnit", "isLeader", "threeEdu", "phone"}) {
            w.put(key, req.param(key, ""));
        }
        w.put("usertype", req.intParam("usertype", 1));
        w.put("insurance", req.intParam("insurance", 0));
        setEmployment(w, req, req.officeId());
        return Reply.ok("人员信息已保存");
    }

    /** Labour (usertype 1): work type and team (teamId, else found by name); management: department and post. */
    private static void setEmployment(JSONObject w, Req req, String office) {
        boolean labour = w.getIntValue("usertype") != 2;
        String teamId = req.param("teamId", "");
        if (labour && teamId.isEmpty()) {
            for (JSONObject team : Store.where("teams", "officeId", office)) {
                if (team.getString("teamName").equals(req.param("teamName"))) {
                    teamId = team.getString("id");
                }
            }
        }
        w.put("teamId", labour ? teamId : "");
        w.put("teamName", req.param("teamName", ""));
        w.put("workId", labour ? req.param("workId", "") : "");
        w.put("workName", labour ? req.param("workName", "") : "");
        w.put("jobId", labour ? "" : req.param("jobId", ""));
        w.put("jobName", labour ? "" : req.param("jobName", ""));
    }

    private static Object replacePhoto(Req req) {
        JSONObject w = worker(req, "id");
        List<Req.Upload> files = req.files("image");
        if (w == null) {
            return Reply.fail("人员不存在");
        }
        if (files.isEmpty() || files.get(0).data.length == 0) {
            return Reply.fail("请选择照片");
        }
        w.put("photo", keep("labour/photo/" + w.getString("id") + "-" + System.currentTimeMillis() + ".jpg", files.get(0).data));
        return Reply.ok("现场照片已更新");
    }

    /** Deletes a worker with the bank card and contract. */
    private static Object delete(Req req) {
        JSONObject w = worker(req, "id");
        if (w == null) {
            return Reply.fail("人员不存在");
        }
        Store.remove("workers", w.getString("id"));
        Store.table("banks").removeIf(b -> w.getString("id").equals(b.getString("builderId")));
        Store.table("contracts").removeIf(c -> w.getString("id").equals(c.getString("builderId")));
        return Reply.ok("删除成功");
    }

    /** The worker of the session's project whose id is the given parameter, or null. */
    static JSONObject worker(Req req, String param) {
        return req.own("workers", req.param(param, ""));
    }

    /** Whole years from a birth date (ms) to today. */
    static int age(long birthday) {
        return Period.between(Instant.ofEpochMilli(birthday).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears();
    }

    private static JSONObject activeWorkerWithIdno(String office, String idno, String exceptId) {
        for (JSONObject w : Store.where("workers", "idno", idno)) {
            if (office.equals(w.getString("officeId")) && !"1".equals(w.getString("isStop"))
                    && !w.getString("id").equals(exceptId)) {
                return w;
            }
        }
        return null;
    }

    /** Keeps a file and serves it on its path; returns the path as the app stores it (no scheme). */
    private static String keep(String path, byte[] data) {
        Store.putFile("/" + path, data);
        StubServer.open("/" + path, LabourApi::image);
        return HOST + "/" + path;
    }

    private static Object image(Req req) {
        byte[] data = Store.file(req.path);
        return Reply.file(data, req.path);
    }

    /** The seed's images (seed/files/labour/...) are served like uploaded ones. */
    private static void serveSeedImages() {
        Path root = new File(System.getProperty("stubserver.seed", "stubs/server/seed"), "files").toPath();
        try (Stream<Path> files = Files.walk(root.resolve("labour"))) {
            files.filter(Files::isRegularFile).forEach(f -> StubServer.open("/" + root.relativize(f).toString().replace(File.separatorChar, '/'), LabourApi::image));
        } catch (Exception e) {
            throw new IllegalStateException("no seed images", e);
        }
    }

    /** "yyyy-M-d" as milliseconds; 0 when it can't be read. */
    private static long date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The last character of an 18-digit ID number, from the first 17. */
    private static char checkDigit(String first17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11);
    }

    private static int luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return (10 - sum % 10) % 10;
    }
}
