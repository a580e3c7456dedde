/*
 * Creates the Retrofit instances behind the app's network services once, in a static initializer,
 * and hands out service implementations from them. Every client uses 15-second connect and read
 * timeouts. When AppContext.isVisible() is true, the clients also log full bodies and register
 * Stetho. The Gson instance backs createService, and the scalars instances return raw strings for
 * createRxService and createProxyService. The proxy instance can be rebuilt later through
 * initProxyRetrofit.
 */
package com.rallero.business.network;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.rallero.business.AppContext;
import com.rallero.business.common.storage.prefs.SpUtils;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import com.rallero.lib.common.utils.MainHandler;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceFactory
{
    private static Retrofit retrofit;
    private static Retrofit retrofitRx;
    private static Map<Integer, Retrofit> serviceCache = new ConcurrentHashMap<>();
    private static Retrofit retrofitInterceptor;
    private static Retrofit proxyRetrofit;

    static
    {
        OkHttpClient client;
        OkHttpClient clientInterceptor;
        // Stetho is initialized only in this branch, before the clients that add its network
        // interceptor are built.
        if (AppContext.isVisible())
        {
            Stetho.initializeWithDefaults(AppContext.getContext());
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // 15 * 1000 ms gives 15 seconds for connect and read, and the write timeout keeps
            // OkHttp's default.
            client = new OkHttpClient.Builder()
                    .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                    .addInterceptor(interceptor)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                    .build();
            // Same as client plus a pass-through interceptor. The logging interceptor instance is shared
            // between both clients.
            clientInterceptor = new OkHttpClient.Builder()
                    .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(chain -> chain.proceed(chain.request()))
                    .addNetworkInterceptor(new StethoInterceptor())
                    .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                    .build();
        }
        else
        {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                    .build();
            clientInterceptor = new OkHttpClient.Builder()
                    .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request()))
                    .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                    .build();
        }

        // The base URL matters only for relative @Url values, since an absolute URL replaces it.
        // This instance uses Gson, unlike the other three, which read bodies as plain strings
        // through ScalarsConverterFactory.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(MainHandler::post)
                .build();

        retrofitRx = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(MainHandler::post)
                .build();

        retrofitInterceptor = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(clientInterceptor)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(MainHandler::post)
                .build();

        // Runs last so that proxyRetrofit exists before any createProxyService call.
        initProxyRetrofit();
    }

    /**
     * Can be called again to rebuild proxyRetrofit from the current 'AllowProxy' preference and
     * app state. HttpHelper fetches the service per request, so later calls use the new instance.
     */
    public static void initProxyRetrofit()
    {
        OkHttpClient clientProxy;
        Boolean allowProxy = SpUtils.get("AllowProxy", false);
        // Any of the three conditions keeps OkHttp's default proxy selection. Otherwise
        // Proxy.NO_PROXY makes every request connect directly, ignoring a system proxy. The
        // preference reads as false when unset.
        if (allowProxy || AppContext.isVisible() || AppContext.isReady())
        {
            clientProxy = new OkHttpClient.Builder()
                    .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                    .build();
        }
        else
        {
            clientProxy = new OkHttpClient.Builder()
                    .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        proxyRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(clientProxy)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(MainHandler::post)
                .build();

    }

    public static <S> S createService(Class<S> clazz)
    {
        return retrofit.create(clazz);
    }

    public static <S> S createRxService(Class<S> clazz)
    {
        return retrofitRx.create(clazz);
    }

    public static <S> S createProxyService(Class<S> clazz)
    {
        return proxyRetrofit.create(clazz);
    }

}
