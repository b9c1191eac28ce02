package com.cyrevel.http;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttpClient of RetrofitUtil, and the back-end address setting: when the system
 * property "wisdom.server" (for example http://127.0.0.1:8089) is set, every request to one of
 * the back end's host names goes to that address instead, path and query kept.
 */
public class OkHttp3Utils {
    public static final String SERVER_PROPERTY = "wisdom.server";
    /**
     * Per-request connect timeout in ms, set by RetrofitHttpCallBack; 0 keeps the default.
     */
    public static final String HEADER_CONNECT_TIME = "connectTime";

    /**
     * The host names of the app's own back end, and WeChat's token host, which the stand-in server
     * answers too (Chivox is an outside service).
     */
    private static final Set<String> SERVER_HOSTS = new HashSet<>(Arrays.asList(
            "m.service.example", "m.learning-app.example", "m.api-host.example", "m.learning.example",
            "m.study-service.example", "m.learnapp.example", "m.study-portal.example", "m.edu-service.example",
            "api.example", "m.studyhub.example", "m.learning-portal.example", "m.learning-platform.example",
            "m.poem-app.example", "m.app.example", "m.app-server.example", "www.learncloud.example",
            "www.share-portal.example", "www.share.example", "www.app.example", "www.app-share.example",
            "res.example", "h.example", "file.cloudapp.example", "api.weixin.qq.com"));

    private static OkHttpClient mOkHttpClient;

    public static OkHttpClient getClient() {
        if (mOkHttpClient == null) {
            synchronized (OkHttp3Utils.class) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request request = chain.request();
                                    Request.Builder builder = request.newBuilder().url(toServer(request.url()));
                                    String connectTime = request.header(HEADER_CONNECT_TIME);
                                    long timeout = 0;
                                    if (connectTime != null) {
                                        builder.removeHeader(HEADER_CONNECT_TIME);
                                        try {
                                            timeout = Long.parseLong(connectTime);
                                        } catch (NumberFormatException ignored) {
                                        }
                                    }
                                    if (timeout > 0) {
                                        return chain.withConnectTimeout((int) timeout, TimeUnit.MILLISECONDS)
                                                .proceed(builder.build());
                                    }
                                    return chain.proceed(builder.build());
                                }
                            })
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }

    /**
     * The url as it is to be sent: scheme, host and port of the "wisdom.server" address for a
     * back-end host when the property is set; otherwise the url unchanged.
     */
    public static HttpUrl toServer(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (url == null || server == null || server.trim().length() == 0 || !SERVER_HOSTS.contains(url.host())) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(server.trim());
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /**
     * Same as {@link #toServer(HttpUrl)} for a url in text; text that is no http(s) url is kept.
     */
    public static String toServer(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        HttpUrl moved = toServer(httpUrl);
        return moved == httpUrl ? url : moved.toString();
    }
}
