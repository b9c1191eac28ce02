/*
 * Gathers what the circle home page shows: school-level and class-level news as CircleNewsBean,
 * three lists of EventBriefBean and one single school event. Everything crosses a Parcel in one
 * fixed order that both the Parcel constructor and writeToParcel follow, and a null news or event
 * object survives the trip as null.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  圈子页面首页面显示的bean
 */

public class CircleHomeBean implements Parcelable {
    //校级信息
    private CircleNewsBean scnews;
    //班级信息
    private CircleNewsBean clnews;
    //自己的专题
    private List<EventBriefBean> selfEvents = new ArrayList<>();
    //学校进行中的专题
    private List<EventBriefBean> eventIngList = new ArrayList<>();
    //班级进行中的专题
    private List<EventBriefBean> classEvents = new ArrayList<>();

    /**
     * A single event, kept apart from the three lists; it is declared last but is parcelled
     * between eventIngList and classEvents.
     */
    private EventBriefBean schoolEvent;

    public CircleHomeBean() {
    }

    /**
     * Order matters: schoolEvent is read after eventIngList and before classEvents, mirroring
     * writeToParcel. Reordering one side alone swaps data between fields.
     */
    protected CircleHomeBean(Parcel in) {
        // readParcelable uses the given class loader to locate each type's CREATOR.
        scnews = in.readParcelable(CircleNewsBean.class.getClassLoader());
        clnews = in.readParcelable(CircleNewsBean.class.getClassLoader());
        selfEvents = in.createTypedArrayList(EventBriefBean.CREATOR);
        eventIngList = in.createTypedArrayList(EventBriefBean.CREATOR);
        schoolEvent = in.readParcelable(EventBriefBean.class.getClassLoader());
        classEvents = in.createTypedArrayList(EventBriefBean.CREATOR);
    }

    public static final Creator<CircleHomeBean> CREATOR = new Creator<CircleHomeBean>() {
        @Override
        public CircleHomeBean createFromParcel(Parcel in) {
            return new CircleHomeBean(in);
        }

        @Override
        public CircleHomeBean[] newArray(int size) {
            return new CircleHomeBean[size];
        }
    };

    public List<EventBriefBean> getClassEvents() {
        return classEvents;
    }

    public void setClassEvents(List<EventBriefBean> classEvents) {
        this.classEvents = classEvents;
    }

    public CircleNewsBean getScnews() {
        return scnews;
    }

    public void setScnews(CircleNewsBean scnews) {
        this.scnews = scnews;
    }

    public CircleNewsBean getClnews() {
        return clnews;
    }

    public void setClnews(CircleNewsBean clnews) {
        this.clnews = clnews;
    }

    public List<EventBriefBean> getSelfEvents() {
        return selfEvents;
    }

    public void setSelfEvents(List<EventBriefBean> selfEvents) {
        this.selfEvents = selfEvents;
    }

    public List<EventBriefBean> getEventIngList() {
        return eventIngList;
    }

    public void setEventIngList(List<EventBriefBean> eventIngList) {
        this.eventIngList = eventIngList;
    }

    public EventBriefBean getSchoolEvent() {
        return schoolEvent;
    }

    public void setSchoolEvent(EventBriefBean schoolEvent) {
        this.schoolEvent = schoolEvent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change here must be repeated in the Parcel constructor.
        dest.writeParcelable(scnews, flags);
        dest.writeParcelable(clnews, flags);
        dest.writeTypedList(selfEvents);
        dest.writeTypedList(eventIngList);
        dest.writeParcelable(schoolEvent, flags);
        dest.writeTypedList(classEvents);
    }
}
