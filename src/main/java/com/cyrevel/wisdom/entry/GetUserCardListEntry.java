/*
 * Pages through a user's cards and returns them as UserCardBean objects through
 * GetUserCardListListener. getUserCardList posts the user code, mobile, page number, page size and
 * a fixed version. On code "0" the parse override decodes the "records" array from inside the
 * "data" object. It then stamps a page number on each card before calling the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.UserCardBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetUserCardListEntry extends BaseEntry {
    private GetUserCardListListener listener;

    public GetUserCardListEntry(Activity activity, GetUserCardListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getUserCardList(String userCode, String mobile, int pageNo, int pageSize) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("userCode", userCode);
        paramMap.put("mobile", mobile);
        // Page number and size are sent as decimal strings; for example, 2 and 10 become "2" and
        // "10".
        paramMap.put("pageNo", pageNo+"");
        paramMap.put("pageSize", pageSize+"");
        paramMap.put("version", "1.0");
        String api = "hyun/auth/getUserCardList";

        postUrl("https://m.learning.example/", api, paramMap, "data");
    }

    @Override
    public void praseResoneString(String resultString) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        List<UserCardBean> cardList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                // The stamped page number comes from a top-level "pageNo" field of the response,
                // not from the request or the data object. optInt yields 0 when that field is
                // absent.
                int pageNo = jsonObject.optInt("pageNo");
                String dataListString = jsonObject.optString("data");
                // The data text is parsed again as an object, and its records array is handed to
                // Gson with a TypeToken for List<UserCardBean>.
                cardList = gson.fromJson(new JSONObject(dataListString).optString("records"), new TypeToken<List<UserCardBean>>() {
                }.getType());
                for(UserCardBean userCardBean :cardList){
                    userCardBean.setPageNo(pageNo);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetCardsFinish(resultCode, message, cardList);
        }

    }

    public interface GetUserCardListListener {
        void onGetCardsFinish(String resultCode, String message, List<UserCardBean> cardList);
    }
}
