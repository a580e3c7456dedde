/*
 * Declares the Retrofit endpoints used for string requests. Each method takes its target through
 * @Url. post sends the map as form fields, get and getObservable send it as query parameters, and
 * download returns the raw ResponseBody.
 */
package com.rallero.business.network;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.ResponseBody;

public interface ApiService
{
    /**
     * 提交表单请求
     */
    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap() Map<String, String> params);

    /**
     * 提交请求
     */
    @GET
    Call<String> get(@Url String url, @QueryMap() Map<String, String> params);

    /**
     * 提交请求
     */
    @GET
    rx.Observable<String> getObservable(@Url String url, @QueryMap() Map<String, String> params);

    /**
     * 下载文件
     */
    @GET
    Call<ResponseBody> download(@Url String url);
}
