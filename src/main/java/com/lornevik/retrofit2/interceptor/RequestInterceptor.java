/*
 * intercept first rewrites the url through OkHttp3Utils.toServer, then picks one of three branches
 * by body type. Each branch copies the existing parameters into a rebuilt body or url while
 * filling paramMap with decoded values, adds popParams the request lacks, and then calls the
 * matching abstract hook with the builder and the full map. Subclasses therefore see every
 * parameter, pop ones included, before adding their own. The new body and the rewritten url are
 * set on a copy of the request, which proceeds down the chain.
 */
package com.lornevik.retrofit2.interceptor;

import android.util.Log;

import com.cyrevel.http.OkHttp3Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Collects the parameters of every request (form fields, multipart text parts or url query) into
 * a map, adds the pop params the request does not carry yet, and lets the subclass append its own
 * parameters, such as a token computed from that map. The url is moved to the configured back-end
 * address first (see OkHttp3Utils.toServer).
 */
public abstract class RequestInterceptor implements Interceptor {
    private static final String TAG = "RequestInterceptor";

    /**
     * Logs each sent request (method, url without query, parameter names).
     */
    protected boolean showUrl = false;

    /**
     * Parameters added to every request that does not already carry them.
     */
    protected HashMap<String, String> popParams = new HashMap<>();

    public void setPopParams(HashMap<String, String> popParams) {
        // A null map becomes empty so intercept can always iterate it.
        this.popParams = popParams == null ? new HashMap<String, String>() : popParams;
    }

    /**
     * Called with a builder already holding the original and pop fields and a map of all their
     * decoded values.
     */
    public abstract void putExtraParamsToFromBody(FormBody.Builder bodyBuilder, HashMap<String, String> paramMap);

    /**
     * The builder holds the full url and always contains a "?", so the subclass only appends
     * name=value pairs.
     */
    public abstract void putExtraParamsToUrl(StringBuilder builder, HashMap<String, String> paramMap);

    public abstract void putExtraParamsToMulFormBody(MultipartBody.Builder bodyBuilder, HashMap<String, String> paramMap);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = OkHttp3Utils.toServer(request.url());
        Request.Builder requestBuilder = request.newBuilder();
        RequestBody body = request.body();
        HashMap<String, String> paramMap = new HashMap<>();

        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < formBody.size(); i++) {
                paramMap.put(formBody.name(i), formBody.value(i));
                // The encoded forms are copied as they are, so values already encoded are not
                // encoded a second time; only new pop params go through add, which encodes them.
                builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
            for (Map.Entry<String, String> entry : popParams.entrySet()) {
                // A request's own value wins: with a=1 in the body and pops a=9 and v=2, a stays 1
                // and only v=2 is added. A null pop value is stored in the map as null but sent as
                // an empty field.
                if (!paramMap.containsKey(entry.getKey())) {
                    paramMap.put(entry.getKey(), entry.getValue());
                    builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            putExtraParamsToFromBody(builder, paramMap);
            requestBuilder.method(request.method(), builder.build());
        } else if (body instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) body;
            // Keeps the original boundary and type, and every part, file parts included, is copied
            // unchanged into the new body.
            MultipartBody.Builder builder = new MultipartBody.Builder(multipartBody.boundary())
                    .setType(multipartBody.type());
            for (MultipartBody.Part part : multipartBody.parts()) {
                builder.addPart(part);
                String name = getFormFieldName(part.headers());
                if (name != null) {
                    Buffer buffer = new Buffer();
                    // Only text fields get here, so just their contents are buffered and read as
                    // UTF-8.
                    part.body().writeTo(buffer);
                    paramMap.put(name, buffer.readUtf8());
                }
            }
            for (Map.Entry<String, String> entry : popParams.entrySet()) {
                if (!paramMap.containsKey(entry.getKey())) {
                    paramMap.put(entry.getKey(), entry.getValue());
                    builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            putExtraParamsToMulFormBody(builder, paramMap);
            requestBuilder.method(request.method(), builder.build());
        } else {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (String name : url.queryParameterNames()) {
                paramMap.put(name, url.queryParameter(name));
            }
            for (Map.Entry<String, String> entry : popParams.entrySet()) {
                if (!paramMap.containsKey(entry.getKey())) {
                    paramMap.put(entry.getKey(), entry.getValue());
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            // The url is turned into text because the hook appends raw text; the "?" guarantees a
            // query start even when nothing was added.
            StringBuilder builder = new StringBuilder(urlBuilder.build().toString());
            if (builder.indexOf("?") < 0) {
                builder.append("?");
            }
            putExtraParamsToUrl(builder, paramMap);
            // If the extended text cannot be parsed, the url without the subclass parameters is
            // sent.
            HttpUrl extended = HttpUrl.parse(builder.toString());
            if (extended != null) {
                url = extended;
            }
        }

        // The url here is the rewritten one in every branch, so form and multipart requests are
        // also sent to the toServer address.
        Request newRequest = requestBuilder.url(url).build();
        if (showUrl) {
            // values can carry the token or password hashes, so only the names are logged
            Log.v(TAG, newRequest.method() + " " + url.newBuilder().query(null).build() + " " + paramMap.keySet());
        }
        return chain.proceed(newRequest);
    }

    /**
     * The name of a multipart text field; null for a file part (one with a filename).
     */
    private static String getFormFieldName(Headers headers) {
        if (headers == null) {
            return null;
        }
        String disposition = headers.get("Content-Disposition");
        if (disposition == null || disposition.contains("filename=")) {
            return null;
        }
        // For form-data; name="age" the index of name=" plus its 6 characters points at a, and the
        // next quote ends the name, giving age. A missing closing quote gives null.
        int start = disposition.indexOf("name=\"");
        if (start < 0) {
            return null;
        }
        start += 6;
        int end = disposition.indexOf('"', start);
        return end < 0 ? null : disposition.substring(start, end);
    }
}
