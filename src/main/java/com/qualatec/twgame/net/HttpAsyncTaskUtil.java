/*
 * Sends POST requests to configured servers. doRequest forms the URL from the SdkServer value in
 * the assets settings plus a path chosen by request type, then form-encodes the parameters on a
 * new thread, posts them through post, and delivers the reply on the main looper. post is
 * synchronous and is also called directly by code that already runs off the main thread. The
 * static context must be set before doRequest so the server address can be read.
 */
package com.qualatec.twgame.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpAsyncTaskUtil {
    /**
     * Request types accepted by doRequest; any other value maps to an empty path, so the request
     * goes to the bare server base.
     */
    public static final int TYPE_VERSION = 1;
    public static final int TYPE_SETTING = 2;
    public static final int TYPE_LOG = 3;
    public static final int TYPE_ABTEST = 9;

    // 用来读取 assets 里的服务器地址，VersionManager.getVersion 时设置
    public static Context context;

    private static String getPath(int type) {
        switch (type) {
            case TYPE_VERSION:
                return "version";
            case TYPE_SETTING:
                return "setting";
            case TYPE_LOG:
                return "log";
            case TYPE_ABTEST:
                return "abtest";
            default:
                return "";
        }
    }

    // 在子线程表单提交，回答(没有时为 "")在主线程交给 callback
    public static void doRequest(final int type, final Map<String, String> params, final HttpTaskCallback callback) {
        // Read on the calling thread for each request; if the context is unset or the tag is
        // missing, the prefix is empty, post fails on the bare path and the callback receives an
        // empty string.
        final String url = Tools.getValueFromAssetsByParamName(context, "TwGameSetting.xml", "SdkServer") + getPath(type);
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder body = new StringBuilder();
                try {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Pairs join in the map's iteration order, so a=1 and b=x y become
                        // a=1&b=x+y.
                        if (body.length() > 0) {
                            body.append("&");
                        }
                        // A null value is sent as an empty field, so b=null gives b=.
                        String value = entry.getValue() == null ? "" : entry.getValue();
                        body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                                .append(URLEncoder.encode(value, "UTF-8"));
                    }
                } catch (Exception e) {
                    // Only logged; the pairs built up to that point are still posted.
                    LogUtils.e("参数编码失败:" + e.getMessage());
                }
                String answer = post(url, "application/x-www-form-urlencoded", body.toString());
                // post returns null on failure; this turns it into an empty string, so the
                // callback never sees null.
                final String result = answer == null ? "" : answer;
                // The reply is posted to the main looper so the callback can touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.responseData(result);
                    }
                });
            }
        }).start();
    }

    // 同步 POST，失败返回 null
    public static String post(String url, String contentType, String body) {
        HttpURLConnection conn = null;
        try {
            LogUtils.i("请求:" + url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // Connecting and reading each give up after ten seconds, and the catch turns that
            // timeout into a null result.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, including other 2xx codes, counts as failure and returns
            // null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.w("请求失败 code:" + conn.getResponseCode() + " " + url);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                // The body is read in 4096-byte chunks until end of stream and decoded as UTF-8,
                // whatever charset the server declares.
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            LogUtils.e("请求失败:" + url + " " + e.getMessage());
            return null;
        } finally {
            // The connection is released on every path, including the early null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
