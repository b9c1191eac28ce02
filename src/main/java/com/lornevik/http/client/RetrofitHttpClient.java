/*
 * Wraps one Retrofit instance whose OkHttp client carries a MyRequestInterceptor. The static build
 * methods create it, setPopParams passes a map to that interceptor, and getRetrofit hands out the
 * configured Retrofit for creating service proxies.
 */
package com.lornevik.http.client;

import com.lornevik.retrofit2.interceptor.RequestInterceptor;
import com.cyrevel.wisdom.structure.http.MyRequestInterceptor;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHttpClient {


    private Retrofit retrofit;

    private RequestInterceptor requestInterceptor;

    private RetrofitHttpClient(String baseUrl) {
        this(baseUrl, true);
    }

    /**
     * The Gson converter is added only when the flag is true, and the one-argument constructor
     * passes true, so callers of build(baseUrl) always get JSON conversion.
     */
    private RetrofitHttpClient(String baseUrl, boolean needGsonConverterFactory) {
        //okHttpClient
        OkHttpClient.Builder okBuilder = new OkHttpClient().newBuilder();
        // The interceptor is kept in a field so setPopParams can reach it after the client is
        // built; it is the same object added to the OkHttp chain.
        requestInterceptor = new MyRequestInterceptor(true);
        okBuilder.addInterceptor(requestInterceptor);
        OkHttpClient okClient = okBuilder.build();
        okBuilder.connectTimeout(1500, TimeUnit.MILLISECONDS);
        okBuilder.readTimeout(1500, TimeUnit.MILLISECONDS);
        //retrofit
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okClient);
        if (needGsonConverterFactory) builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
    }

    public static RetrofitHttpClient build(String baseUrl) {
        return new RetrofitHttpClient(baseUrl);
    }

    public static RetrofitHttpClient build(String baseUrl, boolean needGsonConverterFactory) {
        return new RetrofitHttpClient(baseUrl, needGsonConverterFactory);
    }

    public void setPopParams(HashMap<String, String> popParams) {
        requestInterceptor.setPopParams(popParams);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
