package com.meltarex.shoppingguide.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dataoke.shoppingguide.app519843.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * @param path 相对于 goods_server_url 的路径，如 "api/goods?cid=1"；应答的 code 不为 0 时算失败
     */
    public static void get(Context context, String path, final Callback callback) {
        final String url = context.getString(R.string.goods_server_url) + path;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    read(url, body);
                    final JSONObject json = new JSONObject(body.toString("UTF-8"));
                    if (json.optInt("code", -1) != 0) {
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
                            callback.onFailure(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    private static void read(String url, java.io.OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
    }
}
