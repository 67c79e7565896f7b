package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An answer of the stand-in server, and the JSON shapes the app parses. */
public final class Reply {
    final int status;
    final Object body;
    String contentType;

    Reply(int status, Object body) {
        this.status = status;
        this.body = body;
    }

    /** A file download, its type by the name's suffix; 404 when there is no file. */
    static Reply file(byte[] data, String name) {
        if (data == null) {
            return new Reply(404, fail("404", "文件不存在"));
        }
        Reply reply = new Reply(200, data);
        reply.contentType = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        return reply;
    }

    /** {"code":"200","msg":"操作成功","data":data}: what ResultCode.isOk_200() accepts. */
    static JSONObject ok(Object data) {
        JSONObject o = object("code", "200", "msg", "操作成功", "message", "操作成功");
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    static JSONObject ok() {
        return ok(null);
    }

    /** A refusal with the message the screen shows. */
    static JSONObject fail(String msg) {
        return fail("500", msg);
    }

    static JSONObject fail(String code, String msg) {
        return object("code", code, "msg", msg, "message", msg);
    }

    /** One page of rows (pageNum from 1), in the shape of the app's Page<T>: list, pageNum, total, nextPage, lastPage, hasNextPage. */
    static JSONObject page(List<?> rows, int pageNum, int pageSize) {
        pageNum = Math.max(pageNum, 1);
        pageSize = Math.max(pageSize, 1);
        int from = Math.min((pageNum - 1) * pageSize, rows.size());
        int to = Math.min(from + pageSize, rows.size());
        boolean last = to >= rows.size();
        return object("list", new ArrayList<>(rows.subList(from, to)), "pageNum", pageNum, "total", rows.size(),
                "nextPage", last ? 0 : pageNum + 1, "lastPage", last, "hasNextPage", !last);
    }

    static JSONObject object(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }
}
