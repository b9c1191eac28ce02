/*
 * Sends GET or POST requests through RetrofitUtil and turns each JSON reply into a callback. The
 * constructor used fixes daoType. In raw mode a subclass's praseResoneString gets the reply text.
 * In the other modes the reply is parsed here into code, message, an optional payload field and
 * paging values, then passed to one of four callback interfaces. Before each send,
 * addDevieceDefaultParams adds client and user fields and replaces the token with a signature over
 * all parameters.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyrevel.http.RetrofitStringCallback;
import com.cyrevel.http.RetrofitUtil;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.config.ApplicationConfig;
import com.cyrevel.wisdom.im.PostDaoEntryCallBack;
import com.cyrevel.wisdom.im.QueryDaoEntryCallBack;
import com.cyrevel.wisdom.im.QueryDaoListEntryCallBack;
import com.cyrevel.wisdom.im.QueryDaoListPageEntryCallBack;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;

public class BaseEntry implements RetrofitStringCallback {
    /**
     * Set only by the constructors, to one of the BaseResponseDaoType values.
     */
    protected int daoType = -1;//哪种回调
    protected QueryDaoEntryCallBack queryDaoEntryCallBack;//用于查询单对象数据
    protected QueryDaoListEntryCallBack queryDaoListEntryCallBack;//用于查询整个list
    protected QueryDaoListPageEntryCallBack queryDaoListPageEntryCallBack;//用于查询分页数据
    protected PostDaoEntryCallBack postDaoEntryCallBack;
    /**
     * Held weakly so a pending entry does not keep its Activity alive. Requests are skipped once
     * the context is gone.
     */
    protected WeakReference<Context> context;
    /**
     * The request started last. It is cancelled when another request starts or when cancelEntry
     * runs.
     */
    protected Call call;

    /**
     * Name of the reply field whose text becomes the data callback argument. Every getUrl and
     * postUrl call sets it.
     */
    protected String jsonObjectName = "";
    /**
     * EMPTY is the post-only mode: it has no payload field, only a code and a message.
     */
    public static final class BaseResponseDaoType {
        public static final int NULL = 0;
        public static final int EMPTY = 4;// 空集
        public static final int DAO_LIST = 1;
        public static final int DAO_LIST_PAGE = 2;
        public static final int DAO = 3;
    }

    /*得到字符串*/
    public void praseResoneString(String responeString) {

    }


    /**
     * Raw mode: praseResone passes the unparsed reply to praseResoneString, which subclasses
     * override.
     */
    public BaseEntry(Context context) {
        this.context = new WeakReference<Context>(context);
        daoType = BaseResponseDaoType.NULL;
    }

    public BaseEntry(Context context, QueryDaoListEntryCallBack queryDaoListEntryCallBack) {
        this.context = new WeakReference<Context>(context);
        this.queryDaoListEntryCallBack = queryDaoListEntryCallBack;
        daoType = BaseResponseDaoType.DAO_LIST;
    }

    public BaseEntry(Context context, QueryDaoListPageEntryCallBack queryDaoListPageEntryCallBack) {
        this.context = new WeakReference<Context>(context);
        this.queryDaoListPageEntryCallBack = queryDaoListPageEntryCallBack;
        daoType = BaseResponseDaoType.DAO_LIST_PAGE;
    }

    public BaseEntry(Context context, QueryDaoEntryCallBack queryDaoEntryCallBack) {
        this.context = new WeakReference<Context>(context);
        this.queryDaoEntryCallBack = queryDaoEntryCallBack;
        daoType = BaseResponseDaoType.DAO;
    }

    public BaseEntry(Context context, PostDaoEntryCallBack postDaoEntryCallBack) {
        this.context = new WeakReference<Context>(context);
        this.postDaoEntryCallBack = postDaoEntryCallBack;
        daoType = BaseResponseDaoType.EMPTY;
    }

    /**
     * Parses the reply once. The finally block then calls the callback for daoType, if one is set,
     * even when parsing fails. In that case errMsg holds the exception text, and errCode keeps
     * whatever was read before the failure, or stays empty if the JSON itself was invalid.
     */
    @Override
    public void praseResone(String string) {
        if (daoType == BaseResponseDaoType.NULL) {
            praseResoneString(string);
            return;
        }
        JSONObject jsonObject = null;
        String errCode = "";
        String errMsg = "";
        String data = "";
        int pageNumber = 0;
        int pageSize = 0;
        try {

            jsonObject = new JSONObject(string);

            errCode = jsonObject.optString("resultCode");
            errMsg = jsonObject.optString("message");

            // Post-only mode skips the payload. In the other modes a missing field gives an empty
            // string.
            if (daoType != BaseResponseDaoType.EMPTY) {
                data = jsonObject.optString(jsonObjectName);
            }

            if (daoType == BaseResponseDaoType.DAO_LIST_PAGE) {
                pageSize = jsonObject.optInt("pageSize");
                // pageNumber is used before pageNum, and with neither present the page is 0.
                // pageSize is 0 when absent.
                if (jsonObject.has("pageNumber")) {
                    pageNumber = jsonObject.optInt("pageNumber");

                } else if (jsonObject.has("pageNum")) {
                    pageNumber = jsonObject.optInt("pageNum");

                } else {
                    pageNumber = 0;
                }
            }

            // An empty JSON array payload replaces the server code. For example,
            // {"resultCode":"0","data":[]} reaches the callback as code -2.
            if (data.equals("[]")) {
                errCode = "-2";
            }


        } catch (Exception e) {
            e.printStackTrace();
            errMsg = e.toString();
        } finally {

            if (daoType == BaseResponseDaoType.EMPTY) {
                if (postDaoEntryCallBack != null) {
                    postDaoEntryCallBack.postDaoFinish(errCode, errMsg);
                }
            } else if (daoType == BaseResponseDaoType.DAO) {
                if (queryDaoEntryCallBack != null) {
                    queryDaoEntryCallBack.queryDaoFinish(errCode, errMsg, data);
                }
            } else if (daoType == BaseResponseDaoType.DAO_LIST) {
                if (queryDaoListEntryCallBack != null) {
                    queryDaoListEntryCallBack.queryDaoListFinish(errCode, errMsg, data);
                }
            } else if (daoType == BaseResponseDaoType.DAO_LIST_PAGE) {
                if (queryDaoListPageEntryCallBack != null) {
                    queryDaoListPageEntryCallBack.queryDaoListFinish(errCode, errMsg, data, pageSize, pageNumber);
                }

            }
        }


    }

    public void getUrl(String url, HashMap<String, String> map, String jsonObjectName, long timeout) {
        getUrl("", url, map, jsonObjectName, timeout);
    }

    public void getUrl(String baseUrl, String url, HashMap<String, String> map, String jsonObjectName, long timeout) {
        this.jsonObjectName = jsonObjectName;
        // The previous request is cancelled first, even if this one is then skipped.
        if (call != null) {
            call.cancel();
        }
        // Nothing is sent if the context has been collected or its Activity is finishing, so no
        // callback comes for this request.
        if (context.get() == null) {
            return;
        } else if (context.get() instanceof Activity && ((Activity) context.get()).isFinishing()) {
            return;
        }
        // Adds the default fields and signed token directly to the caller's map.
        map = addDevieceDefaultParams(map);
        logcatEntry(baseUrl, map);
        if (TextUtils.isEmpty(baseUrl)) {
            call = RetrofitUtil.build().getUrl(url, map, timeout, this);
        } else {
            call = RetrofitUtil.build().getUrl(baseUrl, url, map, timeout, this);
        }

    }

    public void postUrl(String url, HashMap<String, String> map, String jsonObjectName) {
        postUrl("", url, map, jsonObjectName);
    }

    public void postUrl(String baseUrl, String url, Map<String, String> params, String jsonObjectName) {
        // Copies params so the default fields and token go into a new map, leaving the caller's
        // map unchanged.
        HashMap<String, String> map = new HashMap<>(params);
        this.jsonObjectName = jsonObjectName;
        if (call != null) {
            call.cancel();
        }
        if (context.get() == null) {
            return;
        } else if (context.get() instanceof Activity && ((Activity) context.get()).isFinishing()) {
            return;
        }
        map = addDevieceDefaultParams(map);
        logcatEntry(baseUrl + url, map);
        if (TextUtils.isEmpty(baseUrl)) {
            call = RetrofitUtil.build().postUrl(url, map, this);
        } else {
            call = RetrofitUtil.build().postUrl(baseUrl, url, map, this);
        }
    }

    private String logcatEntry(String baseUrl, HashMap<String, String> map) {
        String url = baseUrl;
        if (!url.endsWith("?")) {
            url += "?";
        }

        Set<Map.Entry<String, String>> entrySet = map.entrySet();

        for (Map.Entry<String, String> entry : entrySet) {
            if (!url.contains("=")) {
                url += entry.getKey() + "=" + entry.getValue();
            } else {
                url += "&" + entry.getKey() + "=" + entry.getValue();
            }
        }
        // parameter values can carry the token or password hashes, so only the names are logged
        Log.i("requestUrl", "logcatEntry: " + baseUrl + " " + map.keySet());
        return url;
    }

    /**
     * Nulls call after cancelling, so repeated calls do nothing.
     */
    public void cancelEntry() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public HashMap<String, String> addDevieceDefaultParams(HashMap<String, String> map) {

        map.put("clientVersion", ApplicationConfig.getPackageVersion(context.get()));
        map.put("clientPackage", ApplicationConfig.getPackageName(context.get()));
        map.put("systemVersion", ApplicationConfig.getAndroidVersion());
        map.put("appType", "android");
        WisDomApplication application = WisDomApplication.getInstance();
        UserModule user = application.getUserModule();
        // The raw token goes in first so encryptToken signs over it. The put below then overwrites
        // it with the signature, so the map sent carries only the signature.
        map.put("token", CommonUtils.nullToString(user.getToken()));
        // operatorId is the user id as text, and a user id of -999 also gives "-999".
        if (-999 != user.getUserId()) {
            map.put("operatorId", user.getUserId() + "");
        } else {
            map.put("operatorId", "-999");
        }
        String tokenString = encryptToken(map);
        map.put("token", tokenString);
        return map;
    }

    /**
     * Sorts the keys in natural String order and appends each key followed by its value, e.g. b=2
     * and a=1 give "a1b2". It then MD5-hashes that text and keeps the 16 characters at positions 8
     * to 23. A null value is appended as the text null.
     */
    public static String encryptToken(Map<String, String> params) {
        Object[] objects = params.keySet().toArray();

        Arrays.sort(objects);

        StringBuffer sbuffer = new StringBuffer();
        for (Object key : objects) {
            sbuffer.append(key);
            sbuffer.append(params.get(key));
        }
        return MD5Util.getMD5Code(sbuffer.toString()).subSequence(8, 24).toString();
    }
}
