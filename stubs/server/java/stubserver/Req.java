package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request to the stand-in server: its path, parameters (query, form or multipart), files and session. */
public final class Req {

    /** One uploaded file of a multipart request. */
    public static final class Upload {
        public final String key;
        public final String fileName;
        public final byte[] data;

        Upload(String key, String fileName, byte[] data) {
            this.key = key;
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** The path with repeated slashes folded ("//lwbuilding/x" and "/lwbuilding/x" are one endpoint). */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Upload> files = new ArrayList<>();

    Req(HttpExchange exchange) throws IOException {
        java.net.URI uri = exchange.getRequestURI();
        // "//lwbuilding/x" reads as authority "lwbuilding" and path "/x": put it back together.
        String raw = uri.getScheme() == null && uri.getRawAuthority() != null
                ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        path = raw.replaceAll("/{2,}", "/");
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] data = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(data, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(data, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    /** A parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** A parameter, or def when it is absent or empty. */
    public String param(String name, String def) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? def : value;
    }

    /** A parameter sent as (MIME) base64, decoded; empty when it is absent or not base64. */
    public byte[] base64(String name) {
        try {
            return Base64.getMimeDecoder().decode(param(name, ""));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The files sent under one multipart key. */
    public List<Upload> files(String key) {
        List<Upload> list = new ArrayList<>();
        for (Upload upload : files) {
            if (upload.key.equals(key)) {
                list.add(upload);
            }
        }
        return list;
    }

    /** The live session named by the WEBSID parameter (any case), or null. */
    public Session session() {
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equalsIgnoreCase("websid")) {
                return Session.live(e.getValue());
            }
        }
        return null;
    }

    /** The project the session has chosen (the seed's first project without a session). */
    public String officeId() {
        Session session = session();
        return session != null ? session.officeId : Store.table("offices").get(0).getString("id");
    }

    /** The row of a table with this id when it belongs to the session's project, else null. */
    public JSONObject own(String table, String id) {
        JSONObject row = Store.find(table, "id", id);
        return row != null && officeId().equals(row.getString("officeId")) ? row : null;
    }

    /** The account record of the session, or null. */
    public JSONObject account() {
        Session session = session();
        return session == null ? null : Store.find("accounts", "accout", session.account);
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private void parseMultipart(byte[] data, String boundary) {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headerEnd);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] content = text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.add(new Upload(name, fileName, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(name + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 2;
        return new String(headers.substring(from, headers.indexOf('"', from)).getBytes(StandardCharsets.ISO_8859_1),
                StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
