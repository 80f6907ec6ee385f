/*
 * Sends all HTTP calls through one shared OkHttpClient, always asynchronously with enqueue. Every
 * address passes through url, which swaps in the scheme, host and port of ApiConfig.host when that
 * is set; this lets the tests point all traffic at a local server. request posts a form built from
 * a map and hands the answer to the caller. trackEvent, trackError and sendRequest fire and forget
 * through ignore.
 */
package app.net;

import android.content.Context;

import app.util.LogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtil {

    /**
     * One client serves every call. Its callbacks run on OkHttp threads, not on the main thread.
     */
    public static final OkHttpClient client = new OkHttpClient();

    // Logs a failed report and drops the answer of a sent one.
    public static final Callback ignore = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            LogUtil.logError("httpresponse", call.request().url() + " " + e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) {
            // Closing the response frees its connection, because the body is never read.
            response.close();
        }
    };

    /**
     * Example: with host pointing at a local server on port 8080, a request to a remote https path
     * goes over plain http to that host and port, with the same path and query.
     */
    public static HttpUrl url(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        if (ApiConfig.host == null || ApiConfig.host.isEmpty()) {
            return httpUrl;
        }
        HttpUrl host = HttpUrl.get(ApiConfig.host);
        return httpUrl.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
    }

    public static void request(Context context, String url, Map<String, Object> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Each value becomes text through String.valueOf, so a null value is posted as the
            // text null.
            body.add(param.getKey(), String.valueOf(param.getValue()));
        }
        client.newCall(new Request.Builder().url(url(url)).post(body.build()).build()).enqueue(callback);
    }

    public static void trackEvent(String url, Context context, String sceneId, String appId, int type, String extraInfo) {
        trackError(url, context, sceneId, appId, type, extraInfo, null);
    }

    public static void trackError(String url, Context context, String sceneId, String appId, int type, String extraInfo, String code) {
        // A null sceneId, appId or extraInfo is posted as the text null. code is added only when
        // it is non-null.
        FormBody.Builder body = new FormBody.Builder().add("sceneId", String.valueOf(sceneId))
                .add("appId", String.valueOf(appId)).add("type", String.valueOf(type))
                .add("extraInfo", String.valueOf(extraInfo));
        if (code != null) {
            body.add("code", code);
        }
        client.newCall(new Request.Builder().url(url(url)).post(body.build()).build()).enqueue(ignore);
    }

    public static void sendRequest(String url, String path) {
        client.newCall(new Request.Builder().url(url(url + path)).build()).enqueue(ignore);
    }
}
