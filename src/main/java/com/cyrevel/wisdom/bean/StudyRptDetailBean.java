/*
 * Groups one study report's parts: a summary, a times chart, line-chart data, and a pie chart
 * built from the ratioStat JSON string. initStudyRptPieChartBean needs ratioStat set first. It
 * turns each other top-level key into a total-list entry and hands the kbDetail and kwDetail
 * objects to two helpers, which fill the kb and kw lists of the same pie chart object. Only
 * totalStat, timeStat and countStat are written to a Parcel.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyRptDetailBean implements Parcelable {
    private StudyRptBean totalStat;
    private StudyRptTimesChartBean timeStat;
    private List<StudyRptLineChartBean> countStat = new ArrayList<>();

    /**
     * Raw JSON of category counts, read only by initStudyRptPieChartBean.
     */
    private String ratioStat = "";
    /**
     * Created with the object and filled in place by the init methods; with no setter,
     * getPieChartBean does not return null.
     */
    private StudyRptPieChartBean pieChartBean = new StudyRptPieChartBean();

    public StudyRptDetailBean() {

    }


    public StudyRptPieChartBean getPieChartBean() {
        return pieChartBean;
    }


    public String getRatioStat() {
        return ratioStat;
    }

    public void setRatioStat(String ratioStat) {
        this.ratioStat = ratioStat;
    }

    public void initStudyRptPieChartBean() {
        // Empty ratioStat leaves the pie chart as it is. E.g. {"read":3,"kbDetail":{"a":1}} gives
        // a total list holding read = 3 and a kb list holding a = 1, in the order keys() returns.
        if (TextUtils.isEmpty(ratioStat))
            return;
        List<PieChartBean> totalList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(ratioStat);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals("kbDetail") || key.equals("kwDetail")) {
                    if (key.equals("kbDetail")) {
                        initPieChartKbList(jsonObject.getString(key));
                        continue;
                    }
                    if (key.equals("kwDetail")) {
                        initPieChartKwList(jsonObject.getString(key));
                        continue;
                    }
                } else {
                    // This local shadows the field; any key other than the two detail keys must
                    // hold an integer, or getInt throws and setTotalList is skipped, dropping
                    // entries gathered so far.
                    PieChartBean pieChartBean = new PieChartBean();
                    pieChartBean.setTypeName(key);
                    pieChartBean.setTypeNumber(jsonObject.getInt(key));
                    totalList.add(pieChartBean);
                }
            }
            pieChartBean.setTotalList(totalList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initPieChartKbList(String string) {
        // Replaces the kb list with one entry per key of the nested object; an empty string or a
        // parse error leaves the previous list in place.
        if (TextUtils.isEmpty(string))
            return;
        List<PieChartBean> kbList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(string);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Local shadows the field; the list is set on the field below.
                PieChartBean pieChartBean = new PieChartBean();
                pieChartBean.setTypeName(key);
                pieChartBean.setTypeNumber(jsonObject.getInt(key));
                kbList.add(pieChartBean);
            }
            pieChartBean.setKbList(kbList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initPieChartKwList(String string) {
        // Same as the kb helper but fills the kw list; each value must be an integer.
        if (TextUtils.isEmpty(string))
            return;
        List<PieChartBean> kwList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(string);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                PieChartBean pieChartBean = new PieChartBean();
                pieChartBean.setTypeName(key);
                pieChartBean.setTypeNumber(jsonObject.getInt(key));
                kwList.add(pieChartBean);
            }
            pieChartBean.setKwList(kwList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public StudyRptBean getTotalStat() {
        return totalStat;
    }

    public void setTotalStat(StudyRptBean totalStat) {
        this.totalStat = totalStat;
    }

    public StudyRptTimesChartBean getTimeStat() {
        return timeStat;
    }

    public void setTimeStat(StudyRptTimesChartBean timeStat) {
        this.timeStat = timeStat;
    }

    public List<StudyRptLineChartBean> getCountStat() {
        return countStat;
    }

    public void setCountStat(List<StudyRptLineChartBean> countStat) {
        this.countStat = countStat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.totalStat, flags);
        dest.writeParcelable(this.timeStat, flags);
        dest.writeTypedList(this.countStat);
    }

    protected StudyRptDetailBean(Parcel in) {
        this.totalStat = in.readParcelable(StudyRptBean.class.getClassLoader());
        this.timeStat = in.readParcelable(StudyRptTimesChartBean.class.getClassLoader());
        this.countStat = in.createTypedArrayList(StudyRptLineChartBean.CREATOR);
    }

    public static final Creator<StudyRptDetailBean> CREATOR = new Creator<StudyRptDetailBean>() {
        @Override
        public StudyRptDetailBean createFromParcel(Parcel source) {
            return new StudyRptDetailBean(source);
        }

        @Override
        public StudyRptDetailBean[] newArray(int size) {
            return new StudyRptDetailBean[size];
        }
    };
}
