/*
 * Holds a timetable whose cells arrive as one JSON object string in content and turns it into a
 * map of ScheduleCourseBean keyed by cell tag. initCourseListBean must run after content is
 * filled. Until then getCourseHashMap returns the empty map created with the object.
 */
package com.cyrevel.wisdom.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 课程表；content 是保存时提交的 JSON 对象：格子的 tag -> {"text":..,"color":..}
 */
public class ScheduleBean {

    private String content = "";
    /**
     * Transient, so Gson skips it. It is derived from content by initCourseListBean rather than
     * read from JSON.
     */
    private transient HashMap<String,ScheduleCourseBean> courseHashMap = new HashMap<>();

    public ScheduleBean() {
    }

    public HashMap<String,ScheduleCourseBean> getCourseHashMap() {
        return courseHashMap;
    }

    /**
     * 由 content 生成 courseHashMap
     */
    public void initCourseListBean() {
        // A fresh map on every call, so a rerun after content changes drops old cells. Empty
        // content leaves the map empty.
        courseHashMap = new HashMap<>();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(content);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives the cell object's JSON text, which Gson maps onto a
                // ScheduleCourseBean.
                ScheduleCourseBean courseBean = gson.fromJson(jsonObject.optString(key), ScheduleCourseBean.class);
                // The key is day digit, "0", course number, as ScheduleActivity.onCourseClick reads it
                String[] keyArray = key.split("0");
                // Example: tag "305" splits into ["3", "5"]. The day index is 3 - 1 = 2, which
                // picks 三, and courseNum becomes "5". A day digit of 7 picks 日. A digit outside 1
                // to 7 throws, which ends the loop in the catch.
                courseBean.setDay(String.valueOf("一二三四五六日".charAt(Integer.parseInt(keyArray[0]) - 1)));
                courseBean.setCourseNum(keyArray[1]);
                courseHashMap.put(key, courseBean);
            }
        } catch (Exception e) {
            // Any failure stops the loop. Cells added before it stay in the map.
            e.printStackTrace();
        }
    }
}
