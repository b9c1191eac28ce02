/*
 * Represents one selectable subject as a code, a display name and a checked flag. All three are
 * written to an Android Parcel, so the selection state is kept when the bean is passed between
 * components.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DisciplineBean implements Parcelable {

    private String disciplineCode = "";
    private String disciplineName = "";
    private boolean isChecked = false;

    /**
     * This is the only public constructor, and there is no no-arg constructor, so the code and the
     * name must both be given when an instance is created.
     */
    public DisciplineBean(String disciplineCode, String disciplineName) {
        this.disciplineCode = disciplineCode;
        this.disciplineName = disciplineName;
    }

    public String getDisciplineName() {
        return disciplineName;
    }

    public void setDisciplineName(String disciplineName) {
        this.disciplineName = disciplineName;
    }

    /**
     * This getter and setDiscipline read and write disciplineCode.
     */
    public String getDiscipline() {
        return disciplineCode;
    }

    public void setDiscipline(String discipline) {
        this.disciplineCode = discipline;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    protected DisciplineBean(Parcel in) {
        disciplineCode = in.readString();
        disciplineName = in.readString();
        // The flag is sent as a byte: 1 when checked and 0 otherwise. Any nonzero byte reads back
        // as true.
        isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(disciplineCode);
        dest.writeString(disciplineName);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DisciplineBean> CREATOR = new Creator<DisciplineBean>() {
        @Override
        public DisciplineBean createFromParcel(Parcel in) {
            return new DisciplineBean(in);
        }

        @Override
        public DisciplineBean[] newArray(int size) {
            return new DisciplineBean[size];
        }
    };
}
