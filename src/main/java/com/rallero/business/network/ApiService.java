package com.rallero.business.network;

import com.rallero.lib.retrofit2.Call;
import com.rallero.lib.retrofit2.http.FieldMap;
import com.rallero.lib.retrofit2.http.FormUrlEncoded;
import com.rallero.lib.retrofit2.http.GET;
import com.rallero.lib.retrofit2.http.POST;
import com.rallero.lib.retrofit2.http.QueryMap;
import com.rallero.lib.retrofit2.http.Url;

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
    rx.b_2<String> getObservable(@Url String url, @QueryMap() Map<String, String> params);

    /**
     * 下载文件
     */
    @GET
    Call<ResponseBody> download(@Url String url);
}
