/*
 * Stores one timed-playback setting: an on/off switch, a boolean selection array, an hour and a
 * minute, a play mode, the chosen sound resource with its catalog entry, and a calendar time in
 * milliseconds. Hour, minute and playMode start at -1 and the time starts at 0 until they are set.
 * The bean is passed through a Parcel, with the switch as a byte, the two nested Parcelables, the
 * boolean array, three ints and a long, in that order on both the write and read sides.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 定时播放实体bean
 */
public class TimingPlayBean implements Parcelable {
    private boolean isSwitchOn = false;
    /**
     * Starts as an empty array rather than null, so a bean that was never configured still writes
     * a zero-length array and reads back a non-null one.
     */
    private boolean[] selectedArray = {};
    /**
     * A value of -1, outside the 0 to 23 hour range, marks the hour as not yet chosen; minute and
     * playMode use -1 the same way.
     */
    private int hour = -1;
    private int minute = -1;
    private int playMode = -1;
    private ResourceBean soundBook;
    private ResourceCatalogSubBean soundCatalog;
    private long calendarTimeInMillis = 0;

    public TimingPlayBean() {

    }

    public long getCalendarTimeInMillis() {
        return calendarTimeInMillis;
    }

    public void setCalendarTimeInMillis(long calendarTimeInMillis) {
        this.calendarTimeInMillis = calendarTimeInMillis;
    }

    public ResourceBean getSoundBook() {
        return soundBook;
    }

    public void setSoundBook(ResourceBean soundBook) {
        this.soundBook = soundBook;
    }

    public ResourceCatalogSubBean getSoundCatalog() {
        return soundCatalog;
    }

    public void setSoundCatalog(ResourceCatalogSubBean soundCatalog) {
        this.soundCatalog = soundCatalog;
    }

    public boolean[] getSelectedArray() {
        return selectedArray;
    }

    public void setSelectedArray(boolean[] selectedArray) {
        this.selectedArray = selectedArray;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public boolean isSwitchOn() {
        return isSwitchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        isSwitchOn = switchOn;
    }

    protected TimingPlayBean(Parcel in) {
        // The boolean travels as a single byte, and any non-zero byte reads back as true.
        this.isSwitchOn = in.readByte() != 0;
        // Each nested Parcelable is read with the class loader of its own class so its CREATOR can
        // be found; a null soundBook or soundCatalog comes back as null.
        this.soundBook = in.readParcelable(ResourceBean.class.getClassLoader());
        this.soundCatalog = in.readParcelable(ResourceCatalogSubBean.class.getClassLoader());
        this.selectedArray = in.createBooleanArray();
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.playMode = in.readInt();
        this.calendarTimeInMillis = in.readLong();
    }

    public static final Creator<TimingPlayBean> CREATOR = new Creator<TimingPlayBean>() {
        @Override
        public TimingPlayBean createFromParcel(Parcel in) {
            return new TimingPlayBean(in);
        }

        @Override
        public TimingPlayBean[] newArray(int size) {
            return new TimingPlayBean[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field, since nothing in the
        // parcel marks which value is which.
        dest.writeByte((byte) (isSwitchOn ? 1 : 0));
        dest.writeParcelable(this.soundBook, flags);
        dest.writeParcelable(this.soundCatalog, flags);
        dest.writeBooleanArray(this.selectedArray);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeInt(this.playMode);
        dest.writeLong(this.calendarTimeInMillis);
    }
}
