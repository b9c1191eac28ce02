/*
 * Logs a user in and records the result in the app's account store. login sends the account and an
 * MD5 hash of the password through the shared Retrofit client and handles the typed reply in its
 * callback. praseResoneString parses a raw JSON reply instead and relies on the account and
 * password fields that login stores. Both routes save the user, initialise privileges on the
 * application's user module, cache that module with catchUserJsonStr, and then notify the
 * listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseResponse;
import com.lornevik.utils.GsonUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;

import org.json.JSONObject;

public class LoginEntry extends BaseEntry {

    /**
     * Set by login and read by praseResoneString, so that route has real credentials only after
     * login has run on this instance.
     */
    private String account = "";
    private String password = "";

    private UserLoginListener userLoginListener;

    /**
     * Kept as the Activity itself for catchUserJsonStr, while UserAccountManage.userLogin is given
     * context.get() from BaseEntry.
     */
    private Activity activity;

    public LoginEntry(Activity context, UserLoginListener userLoginListener) {
        super(context);
        this.activity = context;
        this.userLoginListener = userLoginListener;
    }

    public void login(final String account, final String password, final boolean saveData) {
        this.account = account;
        this.password = password;
        // Only the hash of the password is sent; the plain text stays in the field for later
        // storage.
        RetrofitRequest.getInstance().getNormalRetrofit().login(account, MD5Util.getMD5Code(password))
                .enqueue(new BaseCallback<BaseResponse<UserModule>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserModule> baseResponse) {
                        UserModule userModule = baseResponse.getData();

                        // The typed user is turned back into JSON because userLogin takes the user
                        // as a string.
                        String userInfo = GsonUtils.objectToJson(userModule);
                        // The password is stored only when saveData is true; otherwise an empty
                        // string is stored in its place.
                        UserAccountManage.userLogin(context.get(), account, saveData ? password : "", userInfo);

                        // initPrivilegesJson and the caching step act on the application's module,
                        // while the listener below receives the userModule taken from this reply.
                        WisDomApplication.getInstance().getUserModule().initPrivilegesJson();
                        UserAccountManage.catchUserJsonStr(activity,WisDomApplication.getInstance().getUserModule());
                        if (userLoginListener != null) {
                            userLoginListener.onSuccess(baseResponse.getResultCode(), baseResponse.getMessage(), userModule);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // The numeric code becomes text so that both routes report faults through
                        // the same String-based onFault.
                        if (userLoginListener != null)
                            userLoginListener.onFault(code + "", message);
                    }
                });
    }

    @Override
    public void praseResoneString(String loginResponse) {
        String resultCode = "";
        String message = "";
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject(loginResponse);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            data = jsonObject.optString("data");
            if (resultCode.equals("0")) {
                // On this route the password field is stored as given, with no saveData choice,
                // and data is the raw text of the data object.
                UserAccountManage.userLogin(context.get(), account, password, data);
                // Privileges are read from the data object and set on the application's module
                // before initPrivilegesJson runs on it.
                String privileges = new JSONObject(data).optString("privileges");
                WisDomApplication.getInstance().getUserModule().setPrivileges(privileges);
                WisDomApplication.getInstance().getUserModule().initPrivilegesJson();
                UserAccountManage.catchUserJsonStr(activity,WisDomApplication.getInstance().getUserModule());
            }
        } catch (Exception e) {
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
            e.printStackTrace();
        }

        if (userLoginListener != null) {
            // Success is decided by the code alone, and the listener then gets the application's
            // module rather than an object parsed from this reply.
            if (resultCode.equals("0")) {
                UserModule userModule = WisDomApplication.getInstance().getUserModule();
                userLoginListener.onSuccess(resultCode, message, userModule);
            } else {
                userLoginListener.onFault(resultCode, message);
            }
        }
    }

    /**
     * onFault receives "-1" for parse failures on the raw route, and the stringified code from
     * BaseCallback.onFailed on the Retrofit route.
     */
    public interface UserLoginListener {
        void onSuccess(String resultCode, String message, UserModule userModel);

        void onFault(String faultCode, String faultString);
    }
}
