/*
 * Looks up the members of a class by its activation code and splits them into teachers and
 * students. getClassNumber posts the activeCode through BaseEntry.postUrl. praseResoneString,
 * overridden from BaseEntry, decodes two separate arrays from the response and passes both lists
 * to the listener at once.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ClassNumberBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetCMClassNumberEntry extends BaseEntry{

    public interface ClassNumberListener{
        void onClassNumberFinish(String resultCode, String message, List<ClassNumberBean> teacherList,
                                 List<ClassNumberBean> studentList);
    }

    private ClassNumberListener listener;


    public GetCMClassNumberEntry(Activity activity, ClassNumberListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getClassNumber(String activeCode){
        HashMap<String, String> params = new HashMap<>();
        params.put("activeCode", activeCode);

        params.put("version","1.0");
        postUrl("https://m.study-portal.example/", "hyun/school/getClassUsersByActiveCode", params, "");

    }

    @Override
    public void praseResoneString(String result) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // Both lists start empty, so on a non-"0" code or an early parse error the listener
        // receives two empty lists.
        List<ClassNumberBean> teacherBeans = new ArrayList<>();
        List<ClassNumberBean> studentBeans = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            resultCode = object.optString("resultCode");
            message = object.optString("message");

            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                // teacherList and studentList are read from the top level of the response, beside
                // resultCode, not from a data field.
                String teacherJson = object.optString("teacherList");
                String studentJson = object.optString("studentList");

                teacherBeans = gson.fromJson(teacherJson,new TypeToken<List<ClassNumberBean>>(){}.getType());
                // The two lists are decoded one after the other. If the student decode throws, the
                // catch reports "-1", yet teacherBeans may already hold the decoded teachers, and
                // both lists are still passed on.
                studentBeans = gson.fromJson(studentJson,new TypeToken<List<ClassNumberBean>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if(listener != null){
            listener.onClassNumberFinish(resultCode, message, teacherBeans, studentBeans);
        }
    }

}
