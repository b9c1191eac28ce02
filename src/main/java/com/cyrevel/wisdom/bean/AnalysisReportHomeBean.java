/*
 * Parcelable container that groups three report objects, for self-test, homework and study, so
 * they travel together in one Intent or Bundle. Each is written with writeParcelable and read back
 * with readParcelable in the order test, homework, study.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AnalysisReportHomeBean implements Parcelable {
    public static final Parcelable.Creator<AnalysisReportHomeBean> CREATOR = new Parcelable.Creator<AnalysisReportHomeBean>() {
        @Override
        public AnalysisReportHomeBean createFromParcel(Parcel source) {
            return new AnalysisReportHomeBean(source);
        }

        @Override
        public AnalysisReportHomeBean[] newArray(int size) {
            return new AnalysisReportHomeBean[size];
        }
    };
    private SelfTestRptBean testData;
    private HomeworkRptBean hmwkData;
    private StudyRptBean studyData;

    public SelfTestRptBean getTestData() {
        return testData;
    }

    public void setTestData(SelfTestRptBean testData) {
        this.testData = testData;
    }

    public HomeworkRptBean getHmwkData() {
        return hmwkData;
    }

    public void setHmwkData(HomeworkRptBean hmwkData) {
        this.hmwkData = hmwkData;
    }

    public StudyRptBean getStudyData() {
        return studyData;
    }

    public void setStudyData(StudyRptBean studyData) {
        this.studyData = studyData;
    }

    public AnalysisReportHomeBean() {
    }

    protected AnalysisReportHomeBean(Parcel in) {
        // Each nested object is read with its own class's loader, which readParcelable uses to
        // find that class's CREATOR. A field that was null when written comes back as null.
        this.testData = in.readParcelable(SelfTestRptBean.class.getClassLoader());
        this.hmwkData = in.readParcelable(HomeworkRptBean.class.getClassLoader());
        this.studyData = in.readParcelable(StudyRptBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the three reads in the constructor above. Passing flags on
        // lets each nested bean see the same write flags.
        dest.writeParcelable(this.testData, flags);
        dest.writeParcelable(this.hmwkData, flags);
        dest.writeParcelable(this.studyData, flags);
    }
}
