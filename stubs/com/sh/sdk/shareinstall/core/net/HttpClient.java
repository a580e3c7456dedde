// Stand-in for the ShareInstall SDK's HTTP client (com.sh.sdk.shareinstall.core.net.HttpClient).
package com.sh.sdk.shareinstall.core.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts on OkHttp's threads and answers on the main thread.
 */
public class HttpClient {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** A form POST; null values are sent empty. encoded is the SDK's flag for signed requests, which the stand-in sends plain. */
    public static void postForm(String url, Map<String, String> params, HttpCallback callback, boolean encoded) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        send(new Request.Builder().url(url).post(form.build()), callback);
    }

    /** Posts body as is, gzipped when the headers say Content-Encoding: gzip. */
    public static void postBody(String url, String body, Map<String, String> headers, HttpCallback callback) {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        Request.Builder request = new Request.Builder().url(url);
        try {
            if ("gzip".equals(headers.get("Content-Encoding"))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                    gz.write(bytes);
                }
                bytes = out.toByteArray();
            }
        } catch (IOException e) {
            fail(callback, -1, e.getMessage());
            return;
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            request.header(e.getKey(), e.getValue());
        }
        send(request.post(RequestBody.create(MediaType.parse(String.valueOf(headers.get("Content-Type"))), bytes)), callback);
    }

    private static void send(Request.Builder request, final HttpCallback callback) {
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text = response.body() == null ? "" : response.body().string();
                response.close();
                if (!response.isSuccessful()) {
                    fail(callback, code, text);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(text);
                    }
                });
            }
        });
    }

    private static void fail(final HttpCallback callback, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, message);
            }
        });
    }
}
