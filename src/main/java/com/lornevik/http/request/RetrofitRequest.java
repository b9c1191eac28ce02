/*
 * Lazily creates and caches Retrofit service proxies behind one shared instance. Each getter
 * builds a RetrofitHttpClient, hands it the map from PopParamsUtils.getPopParams, then creates a
 * RetrofitService from its Retrofit.
 */
package com.lornevik.http.request;

import com.lornevik.http.client.RetrofitHttpClient;
import com.cyrevel.wisdom.structure.http.PopParamsUtils;
import com.cyrevel.wisdom.structure.http.RetrofitService;

public class RetrofitRequest {

    private RetrofitService normalRetrofit;
    private RetrofitService chivoxRetrofit;
    private static RetrofitRequest retrofitRequest;


    private RetrofitRequest() {

    }

    public static RetrofitRequest getInstance() {
        if (null == retrofitRequest) {
            retrofitRequest = new RetrofitRequest();
        }
        return retrofitRequest;
    }

    /**
     * Built once on the first call and reused afterwards, so for this service the parameter map is
     * read from PopParamsUtils only at that moment.
     */
    public RetrofitService getNormalRetrofit() {
        if (null == normalRetrofit) {
            RetrofitHttpClient retrofitHttpClient = RetrofitHttpClient.build("https://m.app.example/");
            retrofitHttpClient.setPopParams(PopParamsUtils.getPopParams());
            normalRetrofit = retrofitHttpClient.getRetrofit().create(RetrofitService.class);
        }
        return normalRetrofit;
    }

    public RetrofitService getChivoxRetrofit() {
        if (null == chivoxRetrofit) {
            RetrofitHttpClient retrofitHttpClient = RetrofitHttpClient.build("http://auth.cloud.chivox.com:8001/");
            retrofitHttpClient.setPopParams(PopParamsUtils.getPopParams());
            chivoxRetrofit = retrofitHttpClient.getRetrofit().create(RetrofitService.class);
        }
        return chivoxRetrofit;
    }

    /**
     * Unlike the two no-argument getters, this overload caches nothing: every call builds a new
     * client and service for the given base URL, with the converter choice passed through.
     */
    public RetrofitService getNormalRetrofit(String baseUrl, boolean isNeedGsonConverterFactory) {
        RetrofitHttpClient retrofitHttpClient = RetrofitHttpClient.build(baseUrl, isNeedGsonConverterFactory);
        retrofitHttpClient.setPopParams(PopParamsUtils.getPopParams());
        return retrofitHttpClient.getRetrofit().create(RetrofitService.class);
    }
}
