/*
 * Runs HTTP requests on a shared cached thread pool and delivers every outcome through a Handler
 * on the main looper, so callbacks may touch views. get appends a path to the goods_server_url
 * string resource, buffers the whole body and parses it as JSON. A missing or non-zero code counts
 * as failure, with msg as the message. download streams into a file and posts progress percents as
 * they change. Both go through read, which requires HTTP 200 and copies the body into a stream.
 */
package com.meltarex.shoppingguide.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dataoke.shoppingguide.app519843.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 访问商品服务器：请求在后台线程执行，结果回到主线程
 */
public class HttpUtil {

    public interface Callback {
        void onSuccess(JSONObject json);

        void onFailure(String message);
    }

    public interface DownloadCallback {
        void onProgress(int percent);

        void onFinish(File file);

        void onFailure(String message);
    }

    /**
     * A cached pool creates a thread whenever none is idle, so requests never queue behind each
     * other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * @param path 相对于 goods_server_url 的路径，如 "api/goods?cid=1"；应答的 code 不为 0 时算失败
     */
    public static void get(Context context, String path, final Callback callback) {
        final String url = context.getString(R.string.goods_server_url) + path;
        // This is built on the calling thread but bound to the main looper, so results land on the
        // main thread from any caller.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // With a null handler and callback, read posts no progress for a plain
                    // request.
                    read(url, body, null, null);
                    final JSONObject json = new JSONObject(body.toString("UTF-8"));
                    // A body without code reads as -1, so it fails too.
                    if (json.optInt("code", -1) != 0) {
                        // Thrown to reach the shared catch below; an absent msg gives an empty
                        // message.
                        throw new IOException(json.optString("msg"));
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(json);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into the text "null"
                            // rather than passing null on.
                            callback.onFailure(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    /**
     * 下载 url 到 file，进度（0 - 100）与结果回到主线程；失败时删除 file
     */
    public static void download(final String url, final File file, final DownloadCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file is opened before connecting, so even a failed connection leaves a
                    // file for the catch to delete.
                    OutputStream out = new FileOutputStream(file);
                    try {
                        read(url, out, mainHandler, callback);
                    } finally {
                        // Closing in finally releases the file even when read throws; onFinish is
                        // posted only after the close, so the file is complete by then.
                        out.close();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(file);
                        }
                    });
                } catch (final IOException e) {
                    // Removes whatever was written, down to an empty file when the connection
                    // itself failed.
                    file.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    private static void read(String url, OutputStream out, Handler mainHandler, final DownloadCallback callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 5 s to connect and 10 s of silence between reads; expiry surfaces as an IOException on
        // the callers' failure paths.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200 becomes an IOException with a message such as "HTTP 404".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // -1 when the server sends no Content-Length; every percent then computes as 0.
            long length = connection.getContentLength();
            long done = 0;
            // Starting at -1 makes the first chunk always post, even at 0%.
            int reported = -1;
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                // Long arithmetic keeps done * 100 from overflowing int; for example, 8192 of
                // 16384 bytes gives 50.
                final int percent = length > 0 ? (int) (done * 100 / length) : 0;
                // Posting only when the whole percent changes caps progress callbacks at about 101
                // per download.
                if (callback != null && percent != reported) {
                    reported = percent;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(percent);
                        }
                    });
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
