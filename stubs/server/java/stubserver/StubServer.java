package stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend: one HTTP server on 127.0.0.1:80 and :443 that answers every
 * endpoint the app calls, by path alone (all the hosts the app names resolve to this machine
 * through stubs/server/hosts). The https side uses the certificate that the build makes
 * (target/stub-server.jks), which the JVM trusts through -Djavax.net.ssl.trustStore.
 */
public final class StubServer {

    /** One endpoint: returns a JSON-able object (map, list, bean), a String of JSON, byte[] or a Reply. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> open = new ConcurrentHashMap<>();
    /** The scheme (http or https) that each path was last asked over: what the app sent unencrypted. */
    public static final Map<String, String> schemes = new ConcurrentHashMap<>();
    private static boolean started;

    private StubServer() {
    }

    /** Starts the server once per JVM and loads the seed data. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        Store.reset();
        AccountApi.register();
        TabsApi.register();
        LabourApi.register();
        LabourRecordApi.register();
        QualityApi.register();
        DangerApi.register();
        ToolsApi.register();
        ElevatorTowerApi.register();
        RaiseSlagcarApi.register();
        VideoApi.register();
        try {
            String address = address();
            HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
            http.createContext("/", StubServer::serve);
            http.setExecutor(Executors.newFixedThreadPool(4));
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StubServer::serve);
            https.setExecutor(Executors.newFixedThreadPool(2));
            https.start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
        started = true;
    }

    /** An endpoint that needs a logged-in session (a request without a live one gets 401). */
    static void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** An endpoint that answers without a session (login, register, captchas, images, downloads). */
    static void open(String path, Handler handler) {
        routes.put(path, handler);
        open.put(path, true);
    }

    /** The address that the hosts file (-Djdk.net.hosts.file) gives the app's hosts: 127.0.0.1 unless set otherwise. */
    private static String address() throws IOException {
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts != null) {
            for (String line : Files.readAllLines(Paths.get(hosts))) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length > 1 && !parts[0].startsWith("#")) {
                    return parts[0];
                }
            }
        }
        return "127.0.0.1";
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("javax.net.ssl.trustStore", "target/stub-server.jks");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = new Req(exchange);
            schemes.put(req.path, exchange instanceof HttpsExchange ? "https" : "http");
            Handler handler = routes.get(req.path);
            if (handler == null) {
                System.err.println("stand-in server: no endpoint " + req.path);
                reply = new Reply(404, Reply.fail("404", "no endpoint " + req.path));
            } else if (!open.containsKey(req.path) && req.session() == null) {
                reply = new Reply(401, Reply.fail("401", "您的账号在其他地方登陆"));
            } else {
                Object result;
                synchronized (Store.class) {
                    result = handler.handle(req);
                }
                reply = result instanceof Reply ? (Reply) result : new Reply(200, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, Reply.fail("500", String.valueOf(e)));
        }
        byte[] body;
        if (reply.body instanceof byte[]) {
            body = (byte[]) reply.body;
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        } else {
            String text = reply.body instanceof String ? (String) reply.body : JSON.toJSONString(reply.body);
            body = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
