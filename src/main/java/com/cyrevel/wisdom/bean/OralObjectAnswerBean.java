/*
 * Keeps the raw JSON strings for a student's spoken subjective answer and the teacher's
 * correction, and unpacks each into a text and an attachment list held in transient fields.
 * initStudentAnswer and initTeacherCorrect parse answer and correct into content/attachList and
 * tContent/tAttachList. getAnswerJson and getTeacherCorrectJson rebuild JSON from those parsed
 * fields, not from the raw strings. So the parsed fields hold their defaults until an init method
 * runs, and edits made through the setters reach JSON only through the get...Json methods. The
 * parcel copy carries both the raw and the parsed fields.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 口语主观题中学生的作答和教师的批改，answer、correct 为 {"text":..,"attachUrl":[..]}
 */
public class OralObjectAnswerBean implements Parcelable {

    private int id = -1;
    private int star;//教师评星
    private String answer = "";//学生作答
    private String correct = "";//教师批改
    /**
     * transient keeps these four derived fields out of Java serialization and out of Gson's
     * default mapping, so only answer and correct carry the JSON form; writeToParcel still copies
     * them explicitly.
     */
    private transient String content = "";
    private transient List<AttachBean> attachList = new ArrayList<>();
    private transient String tContent = "";
    private transient List<AttachBean> tAttachList = new ArrayList<>();

    public OralObjectAnswerBean() {
    }

    public int getId() {
        return id;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AttachBean> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<AttachBean> attachList) {
        this.attachList = attachList;
    }

    public String gettContent() {
        return tContent;
    }

    public void settContent(String tContent) {
        this.tContent = tContent;
    }

    public List<AttachBean> gettAttachList() {
        return tAttachList;
    }

    public void settAttachList(List<AttachBean> tAttachList) {
        this.tAttachList = tAttachList;
    }

    /**
     * Overwrites content and attachList from answer. For example, {"text":"hi","attachUrl":[]}
     * gives content "hi" and an empty list, while an empty or malformed answer gives "" and an
     * empty list.
     */
    public void initStudentAnswer() {
        content = parseText(answer);
        attachList = parseAttachList(answer);
    }

    public void initTeacherCorrect() {
        tContent = parseText(correct);
        tAttachList = parseAttachList(correct);
    }

    /**
     * Serializes the current content and attachList, so calling it before initStudentAnswer or any
     * setter yields {"text":"","attachUrl":[]}.
     */
    public String getAnswerJson() {
        return toJson(content, attachList);
    }

    public String getTeacherCorrectJson() {
        return toJson(tContent, tAttachList);
    }

    private static String parseText(String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            // optString returns "" when there is no text key; a string that is not a JSON object
            // throws and falls through to the "" below.
            return new JSONObject(json).optString("text");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static List<AttachBean> parseAttachList(String json) {
        List<AttachBean> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // Only the attachUrl array is mapped by Gson to AttachBean objects; a missing key
                // or a non-array value leaves list null.
                JSONArray array = new JSONObject(json).optJSONArray("attachUrl");
                if (array != null) {
                    list = new Gson().fromJson(array.toString(), new TypeToken<List<AttachBean>>() {
                    }.getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Never returns null, so callers can iterate the result without a check.
        return list == null ? new ArrayList<AttachBean>() : list;
    }

    private static String toJson(String text, List<AttachBean> attachList) {
        JSONObject object = new JSONObject();
        try {
            object.put("text", text == null ? "" : text);
            // This Gson writes only AttachBean fields marked @Expose, unlike the plain Gson used
            // when parsing.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // The Gson output is parsed back into a JSONArray so it nests as an array rather than
            // as a quoted string; a null list becomes [].
            object.put("attachUrl", new JSONArray(gson.toJson(attachList == null ? new ArrayList<AttachBean>() : attachList)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values go out in a fixed order that the Parcel constructor mirrors. A null list is
        // written as a null marker, and createTypedArrayList then returns null, so a list set to
        // null through a setter stays null after the round trip.
        dest.writeInt(this.id);
        dest.writeInt(this.star);
        dest.writeString(this.answer);
        dest.writeString(this.correct);
        dest.writeString(this.content);
        dest.writeTypedList(this.attachList);
        dest.writeString(this.tContent);
        dest.writeTypedList(this.tAttachList);
    }

    protected OralObjectAnswerBean(Parcel in) {
        this.id = in.readInt();
        this.star = in.readInt();
        this.answer = in.readString();
        this.correct = in.readString();
        this.content = in.readString();
        this.attachList = in.createTypedArrayList(AttachBean.CREATOR);
        this.tContent = in.readString();
        this.tAttachList = in.createTypedArrayList(AttachBean.CREATOR);
    }

    public static final Creator<OralObjectAnswerBean> CREATOR = new Creator<OralObjectAnswerBean>() {
        @Override
        public OralObjectAnswerBean createFromParcel(Parcel source) {
            return new OralObjectAnswerBean(source);
        }

        @Override
        public OralObjectAnswerBean[] newArray(int size) {
            return new OralObjectAnswerBean[size];
        }
    };
}
