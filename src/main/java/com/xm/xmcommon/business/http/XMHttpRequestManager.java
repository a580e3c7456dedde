/*
 * Sends asynchronous HTTP requests through two shared OkHttp clients and delivers the results on
 * the main thread. request builds either a GET with query parameters or a form POST, can transform
 * the parameters with XMBeinsHelper.ep and the response with dr, and retries failed calls.
 * postWithGzip gzip-compresses a string body and sends it through the client that has a
 * GzipInterceptor. Both clients share one Dispatcher backed by XMThreadManager's executor.
 * callbackSuccess and callbackFailure post to a main-looper Handler and skip null callbacks.
 */
package com.xm.xmcommon.business.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xm.xmcommon.business.helper.XMBeinsHelper;
import com.xm.xmcommon.business.http.interceptor.GzipInterceptor;
import com.xm.xmcommon.util.XMThreadManager;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

public class XMHttpRequestManager {
    /**
     * This value, in milliseconds, is used for both connect and read timeouts. The write timeout
     * stays at OkHttp's default.
     */
    private static final long TIME_OUT = 15000;

    private static OkHttpClient mOkHttpClient;
    private static OkHttpClient mOkHttpClientWithGzip;
    /**
     * The Handler is bound to the main looper, so results can be posted from any OkHttp worker
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        // 使用自定义线程池
        Dispatcher dispatcher = new Dispatcher(XMThreadManager.getExecutorService());
        // Because both clients share one dispatcher, its concurrency limits apply to their
        // combined calls.
        mOkHttpClient = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
        mOkHttpClientWithGzip = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new GzipInterceptor())
                .build();
    }

    public static void request(final XMRequestParams requestParams, final XMRequestCallback callback) {
        try {
            // A one-element array lets the anonymous callback change the count. The same Callback
            // is re-enqueued, so the count carries across retries.
            final int[] retryNumber = {0};
            String url = requestParams.getUrl();
            String method = requestParams.getMethod();
            Map<String, String> paramsMap = requestParams.getParamMap();
            // With a retry count of 2, the first and second failures (counts 1 and 2) re-enqueue
            // the call. The third failure (count 3) is reported, so there are at most three
            // attempts. A count of zero or less means no retry.
            final int retryCount = requestParams.getRetryCount();

            // A null map is replaced with an empty one, so ep and the loops below always get a
            // non-null map.
            if(paramsMap == null){
                paramsMap = new HashMap<>();
            }
            // Unlike the other failures, this one is called synchronously on the caller's thread
            // rather than posted to the main thread.
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onFailure("接口地址不能为空");
                }
                return;
            }

            if (requestParams.isEp()) {
                paramsMap = XMBeinsHelper.ep(paramsMap);
            }
            Request.Builder builder;
            // Get请求
            if ("get".equals(method)) {
                builder = new Request.Builder();
                // HttpUrl.parse returns null for a malformed URL. The resulting
                // NullPointerException is caught below and reported through callbackFailure.
                HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    String key = entry.getKey();
                    // Null values are sent as empty strings, and entries with null keys are
                    // dropped. The same rule applies to form fields and headers.
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    if (key != null) {
                        httpBuilder.addQueryParameter(key, value);
                    }
                }
                builder.url(httpBuilder.build()).get();
            }
            // Post请求
            else {
                builder = new Request.Builder();
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    if (key != null) {
                        formBuilder.add(key, value);
                    }
                }
                RequestBody requestBody = formBuilder.build();
                builder.url(url).post(requestBody);
            }

            // 设置头部信息
            Map<String, String> headerParams = requestParams.getHeaderMap();
            if (headerParams != null && !headerParams.isEmpty()) {
                for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    if (key != null) {
                        builder.addHeader(key, value);
                    }
                }
            }

            final Request request = builder.build();
            // The call runs asynchronously on the dispatcher's executor, and both outcomes are
            // posted to the main thread.
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (retryCount > 0) {
                        retryNumber[0]++;
                        if (retryNumber[0] <= retryCount) {
                            // A new Call is created from the same Request, because an OkHttp Call
                            // can run only once. Passing this keeps the shared retry count.
                            mOkHttpClient.newCall(request).enqueue(this);
                        } else {
                            callbackFailure(callback, e.getMessage());
                        }
                    } else {
                        callbackFailure(callback, e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The status code is not checked, so any response that has a body goes to
                    // onSuccess. string() reads the whole body and closes it.
                    if (response != null && response.body() != null) {
                        String rspStr = response.body().string();
                        if (requestParams.isDr()) {
                            rspStr = XMBeinsHelper.dr(rspStr);
                        }
                        callbackSuccess(callback, rspStr);

                    } else {
                        callbackFailure(callback, "服务器异常");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callbackFailure(callback, e.getMessage());
        }
    }

    // 压缩的post请求
    public static void postWithGzip(String url, final String content, final XMRequestCallback callback) {
        // Sends with no extra headers.
        postWithGzip(url, content, null, callback);
    }

    public static void postWithGzip(String url, final String content, Map<String, String> headerParams, final XMRequestCallback callback) {
        try {
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onFailure("接口地址不能为空");
                }
                return;
            }
            if (TextUtils.isEmpty(content)) {
                if (callback != null) {
                    callback.onFailure("content不能为空");
                }
                return;
            }

            RequestBody requestBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
                }

                @Override
                public void writeTo(BufferedSink sink) {
                    try {
                        // content.getBytes() uses the platform default charset, which is UTF-8 on
                        // Android. Closing the GZIPOutputStream writes the gzip trailer and closes
                        // the sink's stream underneath it.
                        DataOutputStream dos = new DataOutputStream(sink.outputStream());
                        GZIPOutputStream byteOut = new GZIPOutputStream(dos);
                        byteOut.write(content.getBytes());
                        byteOut.flush();
                        byteOut.close();
                        dos.flush();
                        dos.close();
                    } catch (Throwable throwable) {
                        // writeTo declares no checked exceptions, so sneakyThrow rethrows an
                        // IOException unchanged and it still reaches OkHttp as a call failure.
                        throw sneakyThrow(throwable);
                    }
                }

                // 不声明受检异常而直接抛出
                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
                    // The cast is unchecked and erased, so the original throwable is thrown as is.
                    // The RuntimeException return type lets callers write "throw
                    // sneakyThrow(...)".
                    throw (T) throwable;
                }
            };

            Request.Builder builder = new Request.Builder();
            builder.url(url).post(requestBody);

            // 设置头部信息
            if (headerParams != null && !headerParams.isEmpty()) {
                for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    if (key != null) {
                        builder.addHeader(key, value);
                    }
                }
            }

            final Request request = builder.build();
            // Unlike request, this path has no retry and does not apply dr to the response.
            mOkHttpClientWithGzip.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callbackFailure(callback, e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null && response.body() != null) {
                        String rspStr = response.body().string();
                        callbackSuccess(callback, rspStr);
                    } else {
                        callbackFailure(callback, "服务器异常");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callbackFailure(callback, e.getMessage());
        }
    }

    /**
     * Success and failure go through the main-thread Handler, so callbacks can touch UI. A null
     * callback turns the result into a no-op.
     */
    private static void callbackSuccess(final XMRequestCallback callback, final String result) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static void callbackFailure(final XMRequestCallback callback, final String errorMsg) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(errorMsg);
            }
        });
    }
}
