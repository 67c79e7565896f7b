/*
 * Serves fake HTTP routes for video projects, cameras, live and playback URLs and pan-tilt-zoom
 * commands, reading and writing rows of a shared Store. Hikvision-style routes look cameras up by
 * cameraIndexCode and skip category "0" rows. Lechange-style routes need a non-empty token and
 * match deviceid plus channelid. Accepted PTZ commands of both kinds are only appended to the
 * ptzCommands table. Playback places each recording on today minus daysAgo and keeps those
 * overlapping the asked range, newest first.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stand-in endpoints: video projects, cameras, streams, playback and PTZ, plus the Lechange open
 * platform's channel info and PTZ. Cameras (table cameras) belong to a project (officeId); online
 * "1" is online, "0" offline; category "0" is a Lechange camera (deviceid, channelid, ability),
 * any other a Hikvision one (cameraIndexCode, mainUrl/subUrl, playbackUrl). Recordings name their
 * camera, a day ("daysAgo" from today) and begin/end times. PTZ commands of both kinds are kept in
 * ptzCommands.
 */
final class VideoApi {

    private static final String API = "/lwbuilding_video/l/mobileVideo/";
    private static final List<String> HK_COMMANDS = Arrays.asList("LEFT", "RIGHT", "UP", "DOWN", "ZOOM_IN", "ZOOM_OUT");

    private VideoApi() {
    }

    static void register() {
        StubServer.route(API + "getOfficeList", req -> {
            String name = req.param("name", "");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject office : Store.table("offices")) {
                if (office.getString("name").contains(name) && !Store.where("cameras", "officeId", office.getString("id")).isEmpty()) {
                    list.add(Reply.object("id", office.getString("id"), "name", office.getString("name")));
                }
            }
            return Reply.ok(list);
        });
        StubServer.route(API + "getList", req -> Reply.ok(Store.where("cameras", "officeId", req.param("officeId", req.officeId()))));
        StubServer.open(API + "getImage", req -> {
            return Reply.file(Store.file(req.param("imagePath", "")), req.param("imagePath", ""));
        });
        StubServer.route(API + "getEhomeRestUrl", req -> {
            JSONObject camera = hikCamera(req.param("cameraIndexCode"));
            if (camera == null || !"1".equals(camera.getString("online"))) {
                return Reply.fail(camera == null ? "设备不存在" : "设备不在线");
            }
            return Reply.ok(Reply.object("url", camera.getString("1".equals(req.param("streamType")) ? "subUrl" : "mainUrl")));
        });
        StubServer.route(API + "DevicePTZInfoHKEhomeAZ", req -> {
            if (hikCamera(req.param("cameraIndexCode")) == null || !HK_COMMANDS.contains(req.param("command"))
                    || !Arrays.asList("0", "1").contains(req.param("action"))) {
                return Reply.fail("云台指令有误");
            }
            Store.insert("ptzCommands", Reply.object("cameraIndexCode", req.param("cameraIndexCode"),
                    "command", req.param("command"), "action", req.param("action")));
            return Reply.ok();
        });
        StubServer.route(API + "getPlaybackURLs", VideoApi::playback);

        StubServer.open("/openapi/bindDeviceChannelInfo", req -> {
            JSONObject camera = lcChannel(req);
            if (camera == null || !"1".equals(camera.getString("online"))) {
                return Reply.fail(req.param("token", "").isEmpty() ? "token无效" : camera == null ? "通道不存在" : "设备不在线");
            }
            return Reply.ok(Reply.object("deviceId", camera.getString("deviceid"), "channelId", camera.getString("channelid"),
                    "channelName", camera.getString("locationName"), "channelAbility", camera.getString("ability")));
        });
        StubServer.open("/openapi/controlMovePTZ", req -> {
            JSONObject camera = lcChannel(req);
            if (camera == null || !camera.getString("ability").contains("PT")) {
                return Reply.fail(camera == null ? "通道不存在" : "设备不支持云台");
            }
            Store.insert("ptzCommands", Reply.object("deviceId", req.param("deviceId"), "channelId", req.param("channelId"),
                    "operation", req.param("operation"), "duration", req.param("duration")));
            return Reply.ok();
        });
    }

    /** The recordings of one camera that overlap beginTime..endTime (yyyy-MM-ddTHH:mm:ss.SSS), newest first. */
    private static Object playback(Req req) throws ParseException {
        JSONObject camera = hikCamera(req.param("cameraIndexCode"));
        if (camera == null) {
            return Reply.fail("设备不存在");
        }
        SimpleDateFormat asked = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        SimpleDateFormat told = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date from = asked.parse(req.param("beginTime", ""));
        Date to = asked.parse(req.param("endTime", ""));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject rec : Store.where("recordings", "cameraIndexCode", camera.getString("cameraIndexCode"))) {
            String day = LocalDate.now().minusDays(rec.getIntValue("daysAgo")) + "T";
            Date begin = asked.parse(day + rec.getString("begin") + ".000");
            Date end = asked.parse(day + rec.getString("end") + ".000");
            if (end.after(from) && begin.before(to)) {
                list.add(Reply.object("beginTime", told.format(begin), "endTime", told.format(end), "size", rec.getString("size")));
            }
        }
        list.sort((a, b) -> b.getString("beginTime").compareTo(a.getString("beginTime")));
        return Reply.ok(Reply.object("url", camera.getString("playbackUrl"), "list", list));
    }

    private static JSONObject hikCamera(String cameraIndexCode) {
        JSONObject camera = Store.find("cameras", "cameraIndexCode", cameraIndexCode);
        return camera == null || "0".equals(camera.getString("category")) ? null : camera;
    }

    /** The Lechange channel named by deviceId and channelId, or null (also when the token is missing). */
    private static JSONObject lcChannel(Req req) {
        if (req.param("token", "").isEmpty()) {
            return null;
        }
        for (JSONObject camera : Store.where("cameras", "deviceid", req.param("deviceId"))) {
            if (camera.getString("channelid").equals(req.param("channelId"))) {
                return camera;
            }
        }
        return null;
    }
}
