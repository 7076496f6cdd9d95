package com.telvato.blindbox3.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvato.blindbox3.database.AppConfigManager;
import com.telvato.blindbox3.mvp.view.iface.IBaseView;
import com.telvato.blindbox3.utils.SpUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form parameters to the shop server, one request after another off the main thread, and
 * hands each answer to the view on the activity's main thread while the activity lives. A request
 * that fails on the way gives code "-1" and the error as msg.
 */
public class HttpsPresenter {
    /** The setting that holds the server's address. */
    public static final String BASE_URL = "base_url";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final IBaseView view;
    private final Activity activity;

    public HttpsPresenter(IBaseView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    public void request(Map map, String path) {
        request(map, path, true);
    }

    /**
     * showLoading: whether the caller wants a loading view; the app shows none.
     */
    public void request(Map map, String path, boolean showLoading) {
        String url = SpUtils.getString(BASE_URL, "http://localhost:8080/") + path;
        String token = AppConfigManager.getInitedAppConfig().getToken();
        EXECUTOR.execute(() -> {
            String code;
            String msg;
            try {
                StringBuilder form = new StringBuilder();
                for (Object key : map.keySet()) {
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(String.valueOf(key), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(map.get(key)), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setRequestProperty("token", token);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                }
                JSONObject answer = JSON.parseObject(body.toString("UTF-8"));
                code = answer.getString("code");
                msg = answer.get("data") != null ? answer.getString("data") : answer.getString("msg");
            } catch (Exception e) {
                code = "-1";
                msg = String.valueOf(e.getMessage());
            }
            String resultCode = code;
            String resultMsg = msg;
            // An answer that comes after the activity is gone (closed, or recreated) has no page to show it.
            activity.runOnUiThread(() -> {
                if (!activity.isDestroyed()) view.showResult(resultCode, resultMsg, path);
            });
        });
    }
}
