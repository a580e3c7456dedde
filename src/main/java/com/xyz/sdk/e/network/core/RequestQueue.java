/*
 * Process-wide HTTP runner. enqueue runs each request on a pool of three worker threads, opens the
 * connection with HttpURLConnection and parses the bytes with the request's own parse. It then
 * posts the outcome to the request's callback on the main thread. Only 2xx codes count as success,
 * and any exception along the way, from the network or the parser, becomes an error callback with
 * the exception in response.error.
 */
package com.xyz.sdk.e.network.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xyz.sdk.e.components.utils.TaskQueue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on background threads and answers their callbacks on the main thread.
 */
public class RequestQueue {

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built queue.
     */
    public static volatile RequestQueue instance;

    /**
     * At most three requests are in flight at once; further ones wait in the executor's queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3, TaskQueue.DAEMON);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is not read; the first call creates the single queue and later calls return it.
     */
    public static RequestQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestQueue.class) {
                if (instance == null) {
                    instance = new RequestQueue();
                }
            }
        }
        return instance;
    }

    public <T> void enqueue(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = new Response<>();
                boolean ok = false;
                try {
                    byte[] data = perform(request, response);
                    response.body = request.parse(data);
                    // Checked after parse, so 4xx and 5xx bodies are parsed too and then go to
                    // onErrorResponse. The code stays 0 if the connection failed before one came
                    // back.
                    ok = response.code >= 200 && response.code < 300;
                } catch (Exception e) {
                    response.error = e;
                }
                // Copied into a final local because ok is reassigned and the inner Runnable can
                // only capture effectively final variables.
                final boolean success = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A request without a callback is still sent; only its result is dropped.
                        if (request.callback == null) {
                            return;
                        }
                        if (success) {
                            request.callback.onResponse(response);
                        } else {
                            request.callback.onErrorResponse(response);
                        }
                    }
                });
            }
        });
    }

    private byte[] perform(Request<?> request, Response<?> response) throws Exception {
        String url = request.url;
        if (request.method == Request.GET) {
            String query = request.encodedParams();
            if (query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            int timeout = request.getRetryPolicy().getTimeout();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            // Set after the custom headers, so this Content-Type replaces one supplied by
            // getHeaders.
            if (request.method == Request.POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(request.getBody());
                out.close();
            }
            response.code = conn.getResponseCode();
            // Bodies of 4xx and 5xx replies come from the error stream, which can be null; the
            // body is then empty.
            InputStream in = response.code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
                in.close();
            }
            return bos.toByteArray();
        } finally {
            // Runs even when writing or reading throws, so the connection is released in every
            // case.
            conn.disconnect();
        }
    }
}
