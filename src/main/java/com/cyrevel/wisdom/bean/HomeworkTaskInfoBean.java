/*
 * Holds one assigned task with its descriptive fields, classes, question models, student record
 * and status counts, and moves it between components as a Parcelable. Three values are derived
 * after loading: initAttachBeanList parses attachUrl, and initModelList and initOralTopicList
 * parse oralModelListJson, which must first be set through setOralModelListJson. initModelList
 * overwrites oralModelList only when that JSON is non-empty. initOralTopicList falls back to
 * oralModelList and then gives each topic that lacks one an answer object. Transient fields are
 * still parceled, in the order the constructor reads them.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次作业（任务）；taskType 为 objective exam evaluation oral written oralObject
 */
public class HomeworkTaskInfoBean implements Parcelable {

    private int id;
    private String title = "";
    private String content = "";
    private String taskType = "";
    private String disciplineCode = "";
    private String disciplineName = "";
    private int grade;
    private String gradeName = "";
    private int schoolId;
    private String userName = "";//布置作业的教师
    private String createTime = "";
    private String startDate = "";
    private String finishDate = "";
    private int taskStatus;//1 已结束
    private int examStatus;//测试：0 未开始 1 进行中 2 已结束
    private int examDuration;//测试时长，秒
    private int itemNum;//题目数
    private String score = "";//评分
    private int recordStatus;//学生的完成状态
    private String modelName = "";//题型名称，逗号分隔
    private String classInfos = "";//布置的班级名称
    private List<ClassInfoBean> classList = new ArrayList<>();
    private List<TopicModelBean> modelList = new ArrayList<>();
    private List<TopicBean> oralModelList = new ArrayList<>();//口语主观题
    /**
     * May be null. It is parceled with Java serialization, which is why RecordStatusBean
     * implements Serializable.
     */
    private RecordStatusBean recordStatusVO;
    /**
     * May be null; it is parceled as a nested Parcelable with its own class name.
     */
    private HKStudentRecordBean studentRecordInfo;
    private String attachUrl = "";//附件 JSON 数组
    private transient List<AttachBean> attachBeanList = new ArrayList<>();
    /**
     * Filled only through setOralModelListJson or a parcel. While it is empty, both init methods
     * leave the oral lists unparsed.
     */
    private transient String oralModelListJson = "";
    /**
     * Empty until initOralTopicList chooses a source.
     */
    private transient List<TopicBean> oralTopicList = new ArrayList<>();
    private int pageNo;

    public HomeworkTaskInfoBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getDisciplineCode() {
        return disciplineCode;
    }

    public String getDisciplineName() {
        return disciplineName;
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public int getExamDuration() {
        return examDuration;
    }

    public int getItemNum() {
        return itemNum;
    }

    public String getScore() {
        return score;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getClassInfos() {
        return classInfos;
    }

    public List<ClassInfoBean> getClassList() {
        return classList;
    }

    public List<TopicModelBean> getModelList() {
        return modelList;
    }

    public List<TopicBean> getOralModelList() {
        return oralModelList;
    }

    public void setOralModelList(List<TopicBean> oralModelList) {
        this.oralModelList = oralModelList;
    }

    public RecordStatusBean getRecordStatusVO() {
        return recordStatusVO;
    }

    public HKStudentRecordBean getStudentRecordInfo() {
        return studentRecordInfo;
    }

    public List<AttachBean> getAttachBeanList() {
        return attachBeanList;
    }

    public void setOralModelListJson(String oralModelListJson) {
        this.oralModelListJson = oralModelListJson;
    }

    public List<TopicBean> getOralTopicList() {
        return oralTopicList;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * 把 attachUrl 中的附件 JSON 数组解析到 attachBeanList
     */
    public void initAttachBeanList() {
        // Each call replaces the list with a new parse result; earlier references keep the old
        // list.
        attachBeanList = AttachBean.parseList(attachUrl);
    }

    /**
     * 教师查看：由 oralModelListJson 得到口语主观题
     */
    public void initModelList() {
        // A null result means the JSON was null or empty, so the existing oralModelList from the
        // loaded data is kept.
        List<TopicBean> list = parseOralModelList();
        if (list != null) {
            oralModelList = list;
        }
    }

    /**
     * 学生作答或教师批改：由 oralModelListJson 得到题目，并保证每题都有作答对象
     */
    public void initOralTopicList() {
        List<TopicBean> list = parseOralModelList();
        // Picks the parsed JSON first, then oralModelList, then a new empty list. For example,
        // with empty JSON and an oralModelList of 2 topics, oralTopicList becomes that same list
        // object, so the loop below changes topics shared with oralModelList.
        oralTopicList = list != null ? list : (oralModelList != null ? oralModelList : new ArrayList<TopicBean>());
        for (TopicBean topicBean : oralTopicList) {
            // Only topics without a student oral model get initOralObjectAnswer, so topics that
            // already have one are left as they are.
            if (topicBean.getStudentOralModel() == null) {
                topicBean.initOralObjectAnswer();
            }
        }
    }

    private List<TopicBean> parseOralModelList() {
        // TextUtils.isEmpty covers both null and "", and null tells both callers there is nothing
        // to parse.
        if (TextUtils.isEmpty(oralModelListJson)) {
            return null;
        }
        // The anonymous TypeToken subclass carries the generic type List<TopicBean> to Gson.
        // Malformed JSON throws JsonSyntaxException, and the literal JSON null yields null, which
        // callers treat like empty input.
        return new Gson().fromJson(oralModelListJson, new TypeToken<List<TopicBean>>() {
        }.getType());
    }

    /**
     * 各班学生的完成人数统计
     */
    public static class RecordStatusBean implements Serializable {
        /**
         * The three counts have getters only; Serializable lets writeSerializable put the nested
         * object into the parcel.
         */
        private int submitNum;//已提交待批改
        private int finishNum;//已完成
        private int nodoNum;//未做

        public int getSubmitNum() {
            return submitNum;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public int getNodoNum() {
            return nodoNum;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.taskType);
        dest.writeString(this.disciplineCode);
        dest.writeString(this.disciplineName);
        dest.writeInt(this.grade);
        dest.writeString(this.gradeName);
        dest.writeInt(this.schoolId);
        dest.writeString(this.userName);
        dest.writeString(this.createTime);
        dest.writeString(this.startDate);
        dest.writeString(this.finishDate);
        dest.writeInt(this.taskStatus);
        dest.writeInt(this.examStatus);
        dest.writeInt(this.examDuration);
        dest.writeInt(this.itemNum);
        dest.writeString(this.score);
        dest.writeInt(this.recordStatus);
        dest.writeString(this.modelName);
        dest.writeString(this.classInfos);
        dest.writeTypedList(this.classList);
        dest.writeTypedList(this.modelList);
        dest.writeTypedList(this.oralModelList);
        // Java serialization of the nested counters; a null value is written as a null marker and
        // reads back as null.
        dest.writeSerializable(this.recordStatusVO);
        dest.writeParcelable(this.studentRecordInfo, flags);
        dest.writeString(this.attachUrl);
        dest.writeTypedList(this.attachBeanList);
        // The raw JSON and both parsed lists are written, so the receiver keeps whatever the
        // sender already derived without calling the init methods again.
        dest.writeString(this.oralModelListJson);
        dest.writeTypedList(this.oralTopicList);
        dest.writeInt(this.pageNo);
    }

    protected HomeworkTaskInfoBean(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.taskType = in.readString();
        this.disciplineCode = in.readString();
        this.disciplineName = in.readString();
        this.grade = in.readInt();
        this.gradeName = in.readString();
        this.schoolId = in.readInt();
        this.userName = in.readString();
        this.createTime = in.readString();
        this.startDate = in.readString();
        this.finishDate = in.readString();
        this.taskStatus = in.readInt();
        this.examStatus = in.readInt();
        this.examDuration = in.readInt();
        this.itemNum = in.readInt();
        this.score = in.readString();
        this.recordStatus = in.readInt();
        this.modelName = in.readString();
        this.classInfos = in.readString();
        this.classList = in.createTypedArrayList(ClassInfoBean.CREATOR);
        this.modelList = in.createTypedArrayList(TopicModelBean.CREATOR);
        this.oralModelList = in.createTypedArrayList(TopicBean.CREATOR);
        // readSerializable returns Object, so the value is cast back to RecordStatusBean.
        this.recordStatusVO = (RecordStatusBean) in.readSerializable();
        this.studentRecordInfo = in.readParcelable(HKStudentRecordBean.class.getClassLoader());
        this.attachUrl = in.readString();
        this.attachBeanList = in.createTypedArrayList(AttachBean.CREATOR);
        this.oralModelListJson = in.readString();
        this.oralTopicList = in.createTypedArrayList(TopicBean.CREATOR);
        this.pageNo = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild tasks from a parcel; newArray only
     * allocates null slots.
     */
    public static final Creator<HomeworkTaskInfoBean> CREATOR = new Creator<HomeworkTaskInfoBean>() {
        @Override
        public HomeworkTaskInfoBean createFromParcel(Parcel source) {
            return new HomeworkTaskInfoBean(source);
        }

        @Override
        public HomeworkTaskInfoBean[] newArray(int size) {
            return new HomeworkTaskInfoBean[size];
        }
    };
}
