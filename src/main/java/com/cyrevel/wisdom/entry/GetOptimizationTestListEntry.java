/*
 * Fetches a page of optimization tests for a school, discipline, grade and textbook, and delivers
 * them as ResourceBean objects, each tagged with its page. getOptimizationTestList saves pageNo in
 * a field and posts the request. praseResoneString parses the reply and copies that saved pageNo
 * into every bean. pageNo and pageSize arrive as ints and are sent as strings.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ResourceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetOptimizationTestListEntry extends BaseEntry {
    private GetOptimizationTestListListener listener;
    /**
     * Page of the latest request, shared between the request and parse methods; -1 before any
     * request.
     */
    private int pageNo = -1;

    public GetOptimizationTestListEntry(Activity activity, GetOptimizationTestListListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * hyun/homework/getOptimizationTestList
     * <p>
     * *@param schoolId   	学校ID
     * *@param disciplineCode 学科代码
     * *@param grade  			年级
     * *@param textBook 		教材
     * *@param pageNo   		页码
     * *@param pageSize 		分页大小
     */
    public void getOptimizationTestList(String schoolId, String disciplineCode, String grade, String textBook, int pageNo, int pageSize) {
        // Saved first so the reply can be stamped. Overlapping requests on one instance stamp both
        // replies with the later page.
        this.pageNo = pageNo;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("schoolId", schoolId);
        params.put("disciplineCode", disciplineCode);
        params.put("grade", grade);
        params.put("textBook", textBook);
        // For example, pageNo 1 and pageSize 10 go out as "1" and "10".
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("version", "1.0");
        postUrl("https://m.studyhub.example/", "hyun/homework/getOptimizationTestList", params, "data");
    }

    @Override
    public void praseResoneString(String result) {
        String resultCode;
        String resultMessage;
        List<ResourceBean> datas = new ArrayList<>();

        try {
            JSONObject jsons = new JSONObject(result);
            resultCode = jsons.optString("resultCode");
            resultMessage = jsons.optString("message");
            // optString returns "" for a missing resultCode, which fails this test and leaves
            // datas empty.
            if (resultCode.equals("0")) {
                String jsonData = jsons.optString("data");
                Gson gson = new Gson();
                datas = gson.fromJson(jsonData, new TypeToken<List<ResourceBean>>() {
                }.getType());


                // Every resource gets the page of its request, e.g. all items for pageNo 4 report
                // 4.
                for (ResourceBean resourceBean : datas) {
                    resourceBean.setPageNo(pageNo);
                }
            }
        } catch (Exception e) {
            // On any exception the listener is still called, with code "-1" and the fixed timeout
            // message.
            e.printStackTrace();
            resultCode = "-1";
            resultMessage = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetListFinish(resultCode, resultMessage, datas);
        }
    }


    /**
     * Its method has the same name as in other listeners in this package, but it takes
     * ResourceBean items.
     */
    public interface GetOptimizationTestListListener {
        void onGetListFinish(String resultCode, String resultMessage, List<ResourceBean> datas);
    }


}
