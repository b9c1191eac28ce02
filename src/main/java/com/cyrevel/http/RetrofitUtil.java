/*
 * Creates one shared Retrofit service on the first build() call and offers GET and POST helpers
 * that enqueue a request and hand the caller a single string: either the response body or a JSON
 * error text with message and resultCode keys. build() must run before getUrl or postUrl, because
 * both use the static service that build() assigns. An empty baseUrl sends the request through the
 * service's relative get or post method against the fixed base URL. A non-empty baseUrl goes
 * through getUrl or postUrl, with baseUrl and url concatenated.
 */
package com.cyrevel.http;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitUtil {
    /**
     * Service proxy created once in build() and used by every request; it stays null until build()
     * has run.
     */
    private static RetrofitHttpCallBack retrofitHttpCallBack;
    private static RetrofitUtil instance;
    private static Retrofit.Builder builder;
    private static OkHttpClient sClient;

    /**
     * Every call returns the same instance; only the first call creates the client, a string
     * converter so that bodies arrive as String, and the service proxy.
     */
    public static synchronized RetrofitUtil build() {
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (TextUtils.isEmpty("https://m.learning.example/")) {
                    throw new NullPointerException("baseUrl can not be null");
                }
                OkHttpClient client = OkHttp3Utils.getClient();
                builder = new Retrofit.Builder();
                retrofitHttpCallBack = builder.baseUrl("https://m.learning.example/").addConverterFactory(StringConverterFactory.create()).client(client).build()
                        .create(RetrofitHttpCallBack.class);
                instance = new RetrofitUtil();
            }
        }
        return instance;
    }

    /**
     * Passes an empty baseUrl, so the request is routed through the relative get method.
     */
    public Call getUrl(String url, Map<String, String> params, long connectTime, final RetrofitStringCallback callback) {
        return getUrl("", url, params, connectTime, callback);
    }

    /**
     * Null or empty strings become "", null params becomes an empty map and a negative connectTime
     * becomes 0 before the call is built. For example, baseUrl "B" with url "/list" calls getUrl
     * with "B/list", while baseUrl "" calls get with "/list".
     */
    public Call getUrl(String baseUrl, String url, Map<String, String> params, long connectTime, final RetrofitStringCallback callback) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "";
        }
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        if (params == null) {
            params = new HashMap<>();
        }
        if (connectTime <= 0) {
            connectTime = 0;
        }
        Call call;
        if (TextUtils.isEmpty(baseUrl)) {
            call = retrofitHttpCallBack.get(url, params, connectTime);
        } else {
            call = retrofitHttpCallBack.getUrl(baseUrl + url, params, connectTime);
        }
        // Runs asynchronously; the returned Call lets the caller cancel the request.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String resultString = "";
                // A null or empty body becomes "", so the callback never receives null. Retrofit
                // leaves body() null for non-2xx replies, so an HTTP error status also arrives as
                // "" rather than as error JSON.
                if (!TextUtils.isEmpty(response.body())) {
                    resultString = response.body();
                }
                Log.v("requestUrl", resultString);
                callback.praseResone(resultString);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                HttpExceptionUtils.ResponeThrowable responeThrowable = HttpExceptionUtils.handleException(t);
                // Starts from the fixed fallback text; only a non-null mapped exception whose code
                // is not UNKNOWN replaces it with that exception's message and resultCode "-1".
                String jsonString = getErrorJsonString(null, "");
                if (responeThrowable != null) {
                    if (responeThrowable.code != HttpExceptionUtils.UNKNOWN) {
                        jsonString = getErrorJsonString("-1", responeThrowable.message);
                    }
                }
                callback.praseResone(jsonString);
            }
        });
        return call;
    }

    public Call postUrl(String url, Map<String, String> params, final RetrofitStringCallback callback) {
        return postUrl("", url, params, callback);
    }

    /**
     * Same normalisation and routing as getUrl, without connectTime: an empty baseUrl uses post,
     * otherwise postUrl receives baseUrl + url.
     */
    public Call postUrl(String baseUrl, String url, Map<String, String> params, final RetrofitStringCallback callback) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "";
        }
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        if (params == null) {
            params = new HashMap<>();
        }
        Call call;
        if (TextUtils.isEmpty(baseUrl)) {
            call = retrofitHttpCallBack.post(url, params);
        } else {
            call = retrofitHttpCallBack.postUrl(baseUrl + url, params);
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String resultString = "";
                if (!TextUtils.isEmpty(response.body())) {
                    resultString = response.body();
                }
                Log.v("requestUrl", resultString);
                callback.praseResone(resultString);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                HttpExceptionUtils.ResponeThrowable responeThrowable = HttpExceptionUtils.handleException(t);
                String jsonString = getErrorJsonString(null, "");
                if (responeThrowable != null) {
                    if (responeThrowable.code != HttpExceptionUtils.UNKNOWN) {
                        jsonString = getErrorJsonString("-1", responeThrowable.message);
                    }
                }
                callback.praseResone(jsonString);
            }
        });
        return call;
    }

    /**
     * Builds {"message": message, "resultCode": result} when result is non-empty. A null or empty
     * result, or an exception from JSONObject, returns the fixed fallback with resultCode "-1".
     */
    private static String getErrorJsonString(String result, String message) {
        String errorString = "{\"message\":\"网络异常,请稍后再试\",\"resultCode\":\"-1\"}";
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", message);
                jsonObject.put("resultCode", result);
                errorString = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return errorString;
    }
}
