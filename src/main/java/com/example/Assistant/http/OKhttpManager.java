/*
 * Wraps one shared OkHttpClient so every screen sends form GETs and POSTs, multipart uploads and
 * file downloads the same way, and gets its answers on the Android main thread. init should run
 * first with a Context: withSession reads the stored websid through that context and appends it as
 * the WEBSID query parameter, and while context is null no session is attached. Every public
 * request method builds a Request and hands it to one of two private dispatchers. enqueue turns
 * the reply into a string callback; save streams the body into a file and reports progress. Both
 * post back through the shared Handler, and both route a 401 status to MoreLoginUtils.moreLogin.
 */
package com.example.Assistant.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.utils.SharedPreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：每个请求都带上登录保存的会话（参数 WEBSID），回调在主线程执行。
 * 服务器以 401 回答时会话已被其他登录顶掉，交给 MoreLoginUtils 处理。
 */
public class OKhttpManager {

    /**
     * Single instance, created lazily by getInstance under the class lock.
     */
    private static OKhttpManager manager;
    /**
     * Null until init runs; withSession checks for null and then attaches no session.
     */
    private static Context context;
    private final OkHttpClient client;
    /**
     * Bound to the main looper; every callback and listener call is posted through it, so code
     * inside them runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Per request, exactly one of the two methods is called, on the main thread, provided the
     * callback passed in is not null.
     */
    public interface OkHttpCallback {
        void onResponse(String response);

        void onError(String msg);
    }

    /**
     * onDownloading may fire many times with a percentage before exactly one of onDownloadSuccess
     * or onDownloadFailed ends the request.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    /**
     * Built once and reused by every call, so all requests share the client's connection pool and
     * dispatcher.
     */
    private OKhttpManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static void init(Context c) {
        // Prefers the application context, which lives as long as the process, so the static field
        // holds no Activity; falls back to c only when getApplicationContext returns null.
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        getInstance();
    }

    /**
     * Synchronized so two threads cannot both see null and create two clients.
     */
    public static synchronized OKhttpManager getInstance() {
        if (manager == null) {
            manager = new OKhttpManager();
        }
        return manager;
    }

    public void get(String url, Map<String, String> params, OkHttpCallback callback) {
        HttpUrl.Builder builder = withSession(url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    /**
     * The session id goes in the URL query while params go in the url-encoded form body.
     */
    public void post(String url, Map<String, String> params, OkHttpCallback callback) {
        enqueue(new Request.Builder().url(withSession(url).build()).post(form(params)).build(), callback);
    }

    /** 登录相关的请求：不带会话 */
    public void postLogin(String url, Map<String, String> params, OkHttpCallback callback) {
        // Uses the raw url string, so no WEBSID is added even when one is stored.
        enqueue(new Request.Builder().url(url).post(form(params)).build(), callback);
    }

    /** 上传文件：每个路径作为 fileKey 的一个文件，其余参数作为表单字段 */
    public void post(String url, String fileKey, List<String> paths, Map<String, String> params, OkHttpCallback callback) {
        // Builds a multipart/form-data body: text fields first, in the map's iteration order, then
        // one part per file, all under the same fileKey.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field rather than passed on as null.
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        if (paths != null) {
            for (String path : paths) {
                // The part's file name is the last path segment, e.g. /sdcard/a/b.jpg is sent as
                // b.jpg with a generic binary media type.
                File file = new File(path);
                body.addFormDataPart(fileKey, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        // With no files, an empty text field under fileKey is still sent, so that part name is
        // present in every upload.
        if (paths == null || paths.isEmpty()) {
            body.addFormDataPart(fileKey, "");
        }
        enqueue(new Request.Builder().url(withSession(url).build()).post(body.build()).build(), callback);
    }

    /** POST 下载，保存为 dir/fileName */
    public void download(String url, Map<String, String> params, File dir, String fileName, OnDownloadListener listener) {
        // Same form and session as post, but the reply is written to dir/fileName instead of being
        // read as text.
        Request request = new Request.Builder().url(withSession(url).build()).post(form(params)).build();
        save(request, new File(dir, fileName), listener);
    }

    /** GET 下载，保存为 file */
    public void downloadGet(String url, Map<String, String> params, File file, String fileName, OnDownloadListener listener) {
        // Query built exactly as in get; the reply body is written to file.
        HttpUrl.Builder builder = withSession(url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        save(new Request.Builder().url(builder.build()).get().build(), file, listener);
    }

    private HttpUrl.Builder withSession(String url) {
        // HttpUrl.get throws IllegalArgumentException for a URL OkHttp cannot parse; that happens
        // on the caller's thread, before any callback.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        String websid = context == null ? null : SharedPreferenceUtils.getSharedUtils(context).readString("websid");
        // An empty or missing websid leaves the URL unchanged.
        if (websid != null && !websid.isEmpty()) {
            builder.addQueryParameter("WEBSID", websid);
        }
        return builder;
    }

    /**
     * Null or empty params give an empty form body; null values become empty strings.
     */
    private static RequestBody form(Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return body.build();
    }

    private void enqueue(Request request, OkHttpCallback callback) {
        // The call runs on OkHttp's dispatcher threads; both branches below hop back to the main
        // thread before touching the callback.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No connection, timeouts and similar I/O failures all give the same fixed
                // message; the IOException is not passed on.
                handler.post(() -> {
                    if (callback != null) callback.onError("网络连接失败，请检查网络");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read here on the background thread because string() blocks on network I/O, which
                // Android forbids on the main thread; string() also closes the body.
                String body = response.body() == null ? "" : response.body().string();
                int status = response.code();
                handler.post(() -> {
                    // 401 is checked before the null-callback test, so the re-login handling runs
                    // even when the caller passed no callback.
                    if (status == 401) {
                        MoreLoginUtils.moreLogin();
                        if (callback != null) callback.onError("您的账号在其他地方登陆");
                    } else if (callback == null) {
                        return;
                    } else if (response.isSuccessful()) {
                        callback.onResponse(body);
                    } else {
                        callback.onError("服务器错误：" + status);
                    }
                });
            }
        });
    }

    /**
     * Streams the body into target on the OkHttp thread, posting progress, then posts one success
     * or failure result.
     */
    private void save(Request request, File target, OnDownloadListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> {
                    if (listener != null) listener.onDownloadFailed();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status, including 401, or a missing body skips writing and ends as
                // failure.
                boolean ok = response.isSuccessful() && response.body() != null;
                if (ok) {
                    try (InputStream in = response.body().byteStream()) {
                        // The mkdirs result is not checked; a directory that cannot be made shows
                        // up as an IOException from FileOutputStream, caught below.
                        if (target.getParentFile() != null) target.getParentFile().mkdirs();
                        // contentLength is -1 when the server sends no length; then total > 0
                        // fails and only the final result is reported.
                        long total = response.body().contentLength();
                        long done = 0;
                        try (FileOutputStream out = new FileOutputStream(target)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                                done += n;
                                if (total > 0 && listener != null) {
                                    // Multiplies before dividing in long arithmetic so integer
                                    // division keeps precision, e.g. 4096 of 8192 bytes gives 50.
                                    int progress = (int) (done * 100 / total);
                                    // Each read that returns data posts one message, so a large
                                    // file queues many progress updates.
                                    handler.post(() -> listener.onDownloading(progress));
                                }
                            }
                        }
                    } catch (IOException e) {
                        // Any read or write error marks the download failed; bytes already written
                        // stay in target.
                        ok = false;
                    }
                }
                // Closes the body in every case, including non-2xx replies whose stream was never
                // opened.
                if (response.body() != null) response.body().close();
                if (response.code() == 401) {
                    // Posted before the failure result below; the Handler runs messages in order,
                    // so re-login handling runs first.
                    handler.post(MoreLoginUtils::moreLogin);
                }
                // Copied into a final local because ok is reassigned above and so cannot be
                // captured by the lambda.
                boolean success = ok;
                handler.post(() -> {
                    if (listener == null) return;
                    if (success) listener.onDownloadSuccess(target.getAbsolutePath());
                    else listener.onDownloadFailed();
                });
            }
        });
    }
}
