/*
 * Fetches one page of a user's mistake books for a discipline and tags every returned
 * MistakeBookBean with the page it was requested for. getNewMistakeBookList records pageNo in a
 * field before posting, and praseResoneString reads that field after parsing, so the two calls
 * share state. The listener receives the server's code and message, or "-1" on any exception.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.MistakeBookBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetNewMistakeBookListEntry extends BaseEntry {
    private GetNewMistakeBookListListener listener;
    /**
     * Holds the page number of the latest request; it stays -1 until getNewMistakeBookList is
     * first called.
     */
    private int pageNo = -1;

    public GetNewMistakeBookListEntry(Activity activity, GetNewMistakeBookListListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * hyun/selftest/getNewMistakeBookList
     *
     * @param userId
     * @param pageNo
     * @param pageSize
     */
    public void getNewMistakeBookList(String userId, String disciplineCode, int pageNo, int pageSize) {
        // Stored before the request goes out so the reply can be stamped with it. A second call
        // made before the first reply arrives overwrites it, and both replies are then tagged with
        // the newer page.
        this.pageNo = pageNo;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("disciplineCode", disciplineCode);
        // Numbers are sent as decimal strings, e.g. pageNo 2 and pageSize 20 become "2" and "20".
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("version", "1.0");
        postUrl("https://m.studyhub.example/", "hyun/selftest/getNewMistakeBookList", params, "");
    }

    @Override
    public void praseResoneString(String result) {
        String resultCode;
        String resultMessage;
        List<MistakeBookBean> datas = new ArrayList<>();

        try {
            JSONObject jsons = new JSONObject(result);
            resultCode = jsons.optString("resultCode");
            resultMessage = jsons.optString("message");
            if (resultCode.equals("0")) {
                String jsonData = jsons.optString("data");
                Gson gson = new Gson();
                datas = gson.fromJson(jsonData, new TypeToken<List<MistakeBookBean>>() {
                }.getType());

                // Each book carries the page it came from, e.g. every item in the reply to pageNo
                // 3 gets setPageNo(3).
                for (MistakeBookBean mistakeBookBean : datas) {
                    mistakeBookBean.setPageNo(pageNo);
                }
            }
        } catch (Exception e) {
            // Exceptions, malformed JSON among them, leave the listener with code "-1" and the
            // fixed timeout message.
            e.printStackTrace();
            resultCode = "-1";
            resultMessage = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetBookListFinish(resultCode, resultMessage, datas);
        }
    }


    public interface GetNewMistakeBookListListener {
        void onGetBookListFinish(String resultCode, String resultMessage, List<MistakeBookBean> datas);
    }


}
