package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/** Stand-in endpoints: face lookup, cloud disk, quick photo, broadcast. */
final class ToolsApi {

    private static final String TECH = "/lwbuilding/mobile/technical/";
    private static final String PIC = "/lwbuilding_record/l/takepic/";
    /** Mean grey-level difference (0..255) of two 16x16 thumbnails below which two photos match. */
    private static final int FACE_THRESHOLD = 12;

    private ToolsApi() {
    }

    static void register() {
        // Face lookup: the worker of the session's project whose stored photo is nearest the uploaded one.
        StubServer.route("/lwbuilding_record/l/toolBuilder/searchFace", req -> {
            int[] probe = thumbnail(req.base64("base64Image"));
            if (probe == null) {
                return Reply.fail("图片无法识别");
            }
            JSONObject best = null;
            int bestDiff = FACE_THRESHOLD;
            for (JSONObject w : Store.where("workers", "officeId", req.officeId())) {
                int[] photo = thumbnail(Store.file(photoPath(w.getString("photo"))));
                int diff = photo == null ? Integer.MAX_VALUE : difference(probe, photo);
                if (diff < bestDiff) {
                    best = w;
                    bestDiff = diff;
                }
            }
            if (best == null) {
                return Reply.fail("未找到匹配的人员");
            }
            return Reply.ok(Reply.object("photo", best.getString("photo"), "name", best.getString("name"),
                    "gender", best.getIntValue("gender"), "age", LabourApi.age(best.getLongValue("birthday")),
                    "teamName", best.getString("teamName"), "usertype", best.getIntValue("usertype"),
                    "workName", best.getString("workName"), "jobName", best.getString("jobName"),
                    "updateTime", best.getLongValue("createTime")));
        });

        // Cloud disk: the folders and files of one folder (pid "0" = top) of the project oid.
        StubServer.route(TECH + "getTtedhList", req -> {
            String office = req.param("oid", req.officeId());
            String pid = req.param("pid", "0");
            JSONArray folders = new JSONArray();
            for (JSONObject f : Store.where("cloudFolders", "pid", pid)) {
                if (office.equals(f.getString("officeId"))) {
                    folders.add(Reply.object("id", f.getString("id"), "typeName", f.getString("typeName"),
                            "createTime", f.getString("createTime")));
                }
            }
            JSONArray files = new JSONArray();
            for (JSONObject f : Store.where("cloudFiles", "pid", pid)) {
                byte[] data = Store.file(f.getString("path"));
                if (office.equals(f.getString("officeId")) && data != null) {
                    files.add(Reply.object("id", f.getString("id"), "name", f.getString("name"),
                            "suffixName", f.getString("suffixName"), "size", size(data.length),
                            "createTime", f.getString("createTime")));
                }
            }
            return Reply.object("code", "200", "msg", "操作成功", "folder", folders, "file", files);
        });
        StubServer.route(TECH + "downloadfile", req -> cloudFile(req, false));
        StubServer.route(TECH + "preview", req -> cloudFile(req, true));

        // Quick photo: the session project's quick photos, newest first; their images; an upload.
        StubServer.route(PIC + "getList", req -> {
            List<JSONObject> photos = new ArrayList<>(Store.where("sspPhotos", "officeId", req.officeId()));
            photos.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("createTime")).reversed());
            return Reply.ok(photos);
        });
        StubServer.route(PIC + "getImg", req -> {
            String file = "tools/ssp/" + req.param("fileName", "").replaceAll("[/\\\\]", "");
            return Reply.file(Store.file(file), file);
        });
        StubServer.route(PIC + "upload", req -> {
            List<Req.Upload> files = req.files("myfiles");
            if (files.isEmpty() || files.get(0).data.length == 0) {
                return Reply.fail("请选择图片");
            }
            JSONObject photo = Store.insert("sspPhotos", Reply.object("officeId", req.officeId(),
                    "account", req.session().account, "picDescribe", req.param("picDescribe", ""),
                    "address", req.param("address", ""), "createTime", System.currentTimeMillis()));
            String name = files.get(0).fileName;
            photo.put("fileName", "ssp-" + photo.getString("id") + name.substring(Math.max(name.lastIndexOf('.'), 0)));
            Store.putFile("tools/ssp/" + photo.getString("fileName"), files.get(0).data);
            return Reply.ok("上传成功");
        });

        // Broadcast: every speaker of the session's project (pageSize "0" = all on one page).
        StubServer.route("/lwbuilding_video/l/mobileBroadcast/getList", req -> {
            List<JSONObject> speakers = Store.where("speakers", "officeId", req.officeId());
            int size = req.intParam("pageSize", 0);
            return Reply.ok(Reply.page(speakers, req.intParam("pageNum", 1), size > 0 ? size : speakers.size()));
        });
    }

    /** A cloud-disk file of the session's project: its bytes (preview: PDFs only). */
    private static Object cloudFile(Req req, boolean preview) {
        JSONObject f = req.own("cloudFiles", req.param("id", ""));
        if (preview && f != null && !".pdf".equals(f.getString("suffixName"))) {
            return Reply.fail("该文件不支持预览");
        }
        return Reply.file(f == null ? null : Store.file(f.getString("path")), f == null ? "" : f.getString("path"));
    }

    /** "labour.example/labour/photo/1.jpg" (host and path, no scheme) → "/labour/photo/1.jpg". */
    private static String photoPath(String photo) {
        return photo == null || photo.indexOf('/') < 0 ? "" : photo.substring(photo.indexOf('/'));
    }

    /** The image as 16x16 grey levels, or null when it is no image. */
    private static int[] thumbnail(byte[] data) {
        BufferedImage image;
        try {
            image = data == null || data.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            return null;
        }
        int[] grey = new int[256];
        for (int i = 0; i < 256; i++) {
            int rgb = image.getRGB((i % 16) * image.getWidth() / 16, (i / 16) * image.getHeight() / 16);
            int alpha = rgb >>> 24;
            grey[i] = (((rgb >> 16) & 255) * 3 + ((rgb >> 8) & 255) * 6 + (rgb & 255)) / 10 * alpha / 255;
        }
        return grey;
    }

    private static int difference(int[] a, int[] b) {
        int sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs(a[i] - b[i]);
        }
        return sum / a.length;
    }

    private static String size(long bytes) {
        return bytes < 1024 ? bytes + "B" : String.format(Locale.ROOT, "%.1fKB", bytes / 1024.0);
    }
}
