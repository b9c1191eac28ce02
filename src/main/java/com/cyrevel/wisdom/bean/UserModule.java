/*
 * Holds the signed-in user's profile and rights and lets it travel between Android components as a
 * Parcelable. isLogin treats the default userId as the signed-out state, so a fresh instance
 * counts as not logged in. Delete rights come from the privileges JSON text, but only after
 * initPrivilegesJson has parsed it into privilegeList, since canDeleteTopic reads only that list.
 * getClassInfoListNotSame gives a one-entry-per-class view of classInfoList.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户的信息，Gson 存在 UserSharedPreferences 中；未登录时 userId 为 -999
 */
public class UserModule implements Parcelable {

    /**
     * Any value other than -999, including 0, makes isLogin return true.
     */
    private int userId = -999;
    private String userCode = "";//学号、账号
    private String userName = "";
    private String userEngName = "";
    private String userType = "";//student teacher
    private String userIdentify = "";//2B 学校用户 2C 个人用户
    private String userSex = "";
    private String userSource = "";//注册来源，如 qq
    private String zhUserId = "";//第三方平台账号
    private String token = "";
    private String logoUrl = "";
    private String mobile = "";
    private int mobileStatus;//1 已绑定手机
    private String signature = "";
    private String idno = "";//身份证号
    private String xjh = "";//学籍号
    private int grade;
    private int classId;
    private String className = "";
    private int schoolId;
    private String schoolName = "";
    private int regionId;
    private int isVip;//1 会员
    private String endTime = "";//会员到期时间
    private int isClassManage;//1 可以管理班级
    private int isHeadMaster;//4 校级管理
    private int checkStatus;//教师审核状态：-1 未提交 0 审核中 1 通过 2 未通过
    private int schoolPurchase;//1 学校已购买
    /**
     * setPrivileges stores only this text; privilegeList stays unchanged until initPrivilegesJson
     * runs.
     */
    private String privileges = "";//权限代码的 JSON 数组
    /**
     * Can become null after unparcelling a null list, which is why canDeleteTopic checks for null.
     */
    private List<String> privilegeList = new ArrayList<>();//由 privileges 解析
    /**
     * Elements must be Parcelable because writeTypedList and ClassInfoBean.CREATOR carry them
     * across a Parcel.
     */
    private List<ClassInfoBean> classInfoList = new ArrayList<>();

    public UserModule() {
    }

    public int getUserId() {
        return userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEngName() {
        return userEngName;
    }

    public void setUserEngName(String userEngName) {
        this.userEngName = userEngName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserIdentify() {
        return userIdentify;
    }

    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserSource() {
        return userSource;
    }

    public String getZhUserId() {
        return zhUserId;
    }

    public String getToken() {
        return token;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMobileStatus() {
        return mobileStatus;
    }

    public void setMobileStatus(int mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getXjh() {
        return xjh;
    }

    public void setXjh(String xjh) {
        this.xjh = xjh;
    }

    public int getGrade() {
        return grade;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsClassManage() {
        return isClassManage;
    }

    public int getIsHeadMaster() {
        return isHeadMaster;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public int getSchoolPurchase() {
        return schoolPurchase;
    }

    /**
     * Only stores the text; call initPrivilegesJson afterwards, or canDeleteTopic keeps answering
     * from the previous list.
     */
    public void setPrivileges(String privileges) {
        this.privileges = privileges;
    }

    public List<ClassInfoBean> getClassInfoList() {
        return classInfoList;
    }

    public static final String TYPE_2C = "2C";
    //管理所有帖子的权限代码
    private static final String PRIVILEGE_DELETE_TOPIC = "deleteTopic";

    public boolean isLogin() {
        return userId != -999;
    }

    public boolean isTeacher() {
        // Calling equals on the literal keeps this false instead of throwing when userType is
        // null, as it can be after unparcelling.
        return "teacher".equals(userType);
    }

    /**
     * 解析 privileges 到 privilegeList
     */
    public void initPrivilegesJson() {
        // A new list replaces the old one first, so a parse failure leaves it empty instead of
        // keeping privileges from an earlier call.
        privilegeList = new ArrayList<>();
        try {
            // Throws JSONException for text that is not a JSON array; the catch below reports it
            // and nothing is added.
            JSONArray array = new JSONArray(privileges);
            for (int i = 0; i < array.length(); i++) {
                // optString turns non-string elements into their string form, e.g. ["deleteTopic",
                // 5] yields "deleteTopic" and "5".
                privilegeList.add(array.optString(i));
            }
        } catch (Exception e) {
            // The error only reaches the stack trace; callers get no signal and simply see an
            // empty list.
            e.printStackTrace();
        }
    }

    /**
     * 有管理所有帖子的权限
     */
    public boolean canDeleteTopic() {
        // Exact, case-sensitive match on the code; returns false when the list is null or holds no
        // such entry.
        return privilegeList != null && privilegeList.contains(PRIVILEGE_DELETE_TOPIC);
    }

    /**
     * 自己发的帖子，或者有管理权限
     */
    public boolean canDeleteTopic(int topicUserId) {
        // Either the topic's author id equals this user's id or the privilege check passes; e.g.
        // userId 42 may delete a topic by user 42 without any privilege.
        return topicUserId == userId || canDeleteTopic();
    }

    /**
     * 去掉重复班级（同一班级可能有多个学科）
     */
    public List<ClassInfoBean> getClassInfoListNotSame() {
        // The result is a new list, so removing from it leaves classInfoList untouched; the beans
        // inside are shared, not copied.
        List<ClassInfoBean> list = new ArrayList<>();
        if (classInfoList == null) {
            // A null classInfoList, possible after unparcelling a null list, yields an empty list
            // rather than null.
            return list;
        }
        // Keeps the first bean seen for each classId in the original order; e.g. classIds 3, 3, 5
        // give two beans, the first class-3 bean and the class-5 one. Each bean is checked against
        // every kept one, so cost grows with the square of the list size.
        for (ClassInfoBean classInfoBean : classInfoList) {
            boolean same = false;
            for (ClassInfoBean bean : list) {
                if (bean.getClassId() == classInfoBean.getClassId()) {
                    same = true;
                    break;
                }
            }
            if (!same) {
                list.add(classInfoBean);
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format; the Parcel constructor must read the same types in
        // the same order, and any new field needs a matching line in both places.
        dest.writeInt(this.userId);
        dest.writeString(this.userCode);
        dest.writeString(this.userName);
        dest.writeString(this.userEngName);
        dest.writeString(this.userType);
        dest.writeString(this.userIdentify);
        dest.writeString(this.userSex);
        dest.writeString(this.userSource);
        dest.writeString(this.zhUserId);
        dest.writeString(this.token);
        dest.writeString(this.logoUrl);
        dest.writeString(this.mobile);
        dest.writeInt(this.mobileStatus);
        dest.writeString(this.signature);
        dest.writeString(this.idno);
        dest.writeString(this.xjh);
        dest.writeInt(this.grade);
        dest.writeInt(this.classId);
        dest.writeString(this.className);
        dest.writeInt(this.schoolId);
        dest.writeString(this.schoolName);
        dest.writeInt(this.regionId);
        dest.writeInt(this.isVip);
        dest.writeString(this.endTime);
        dest.writeInt(this.isClassManage);
        dest.writeInt(this.isHeadMaster);
        dest.writeInt(this.checkStatus);
        dest.writeInt(this.schoolPurchase);
        dest.writeString(this.privileges);
        // Both the raw privileges text and the parsed list are written, so a received copy needs
        // no second initPrivilegesJson call.
        dest.writeStringList(this.privilegeList);
        dest.writeTypedList(this.classInfoList);
    }

    protected UserModule(Parcel in) {
        // Reads mirror writeToParcel one to one; a missed or swapped line shifts every later field
        // and corrupts the result.
        this.userId = in.readInt();
        this.userCode = in.readString();
        this.userName = in.readString();
        this.userEngName = in.readString();
        this.userType = in.readString();
        this.userIdentify = in.readString();
        this.userSex = in.readString();
        this.userSource = in.readString();
        this.zhUserId = in.readString();
        this.token = in.readString();
        this.logoUrl = in.readString();
        this.mobile = in.readString();
        this.mobileStatus = in.readInt();
        this.signature = in.readString();
        this.idno = in.readString();
        this.xjh = in.readString();
        this.grade = in.readInt();
        this.classId = in.readInt();
        this.className = in.readString();
        this.schoolId = in.readInt();
        this.schoolName = in.readString();
        this.regionId = in.readInt();
        this.isVip = in.readInt();
        this.endTime = in.readString();
        this.isClassManage = in.readInt();
        this.isHeadMaster = in.readInt();
        this.checkStatus = in.readInt();
        this.schoolPurchase = in.readInt();
        this.privileges = in.readString();
        this.privilegeList = in.createStringArrayList();
        // Rebuilds each class bean through its CREATOR; a null list written on the other side
        // comes back as null.
        this.classInfoList = in.createTypedArrayList(ClassInfoBean.CREATOR);
    }

    public static final Creator<UserModule> CREATOR = new Creator<UserModule>() {
        @Override
        public UserModule createFromParcel(Parcel source) {
            return new UserModule(source);
        }

        @Override
        public UserModule[] newArray(int size) {
            return new UserModule[size];
        }
    };
}
