package com.cyrevel.http;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The string service behind RetrofitUtil. get/post take a url relative to the base url,
 * getUrl/postUrl a full url. connectTime (ms, 0 for the client's default) travels in the
 * "connectTime" header, which OkHttp3Utils's client turns into the connect timeout.
 */
public interface RetrofitHttpCallBack {

    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, String> params, @Header(OkHttp3Utils.HEADER_CONNECT_TIME) long connectTime);

    @GET
    Call<String> getUrl(@Url String url, @QueryMap Map<String, String> params, @Header(OkHttp3Utils.HEADER_CONNECT_TIME) long connectTime);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<String> postUrl(@Url String url, @FieldMap Map<String, String> params);
}
