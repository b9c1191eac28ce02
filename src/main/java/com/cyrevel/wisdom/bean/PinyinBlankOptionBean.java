/*
 * Describes one option of a pinyin fill-in-the-blank item: its spelling text, its word, and the
 * size and start position of the blank within the blank's own view. All fields start as empty
 * strings or zero. As a Parcelable it writes two strings and then four ints, and the Parcel
 * constructor reads them back in the same order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PinyinBlankOptionBean implements Parcelable {

    private String optionSpell = "";
    private String optionWord = "";
    /**
     * Together with startX and startY these give the blank's rectangle; for example, startX 10,
     * startY 5, width 40 and height 20 cover x from 10 to 50 and y from 5 to 25 in the view's own
     * coordinates.
     */
    private int spellWidth = 0;//空格部分width
    private int spellHeight = 0;//空格部分高度
    private int startX = 0;//空格部分x起始坐标--空格相对于空格控件所在的位置
    private int startY = 0;//空格部分y起始坐标--空格相对于空格控件所在的位置

    public PinyinBlankOptionBean() {

    }

    public int getSpellHeight() {
        return spellHeight;
    }

    public void setSpellHeight(int spellHeight) {
        this.spellHeight = spellHeight;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public int getSpellWidth() {
        return spellWidth;
    }

    public void setSpellWidth(int spellWidth) {
        this.spellWidth = spellWidth;
    }

    public String getOptionSpell() {
        return optionSpell;
    }

    public void setOptionSpell(String optionSpell) {
        this.optionSpell = optionSpell;
    }

    public String getOptionWord() {
        return optionWord;
    }

    public void setOptionWord(String optionWord) {
        this.optionWord = optionWord;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.optionSpell);
        dest.writeString(this.optionWord);
        // The four ints go width, height, x, y; the constructor must read them in this order, or
        // the values land in the wrong fields.
        dest.writeInt(this.spellWidth);
        dest.writeInt(this.spellHeight);
        dest.writeInt(this.startX);
        dest.writeInt(this.startY);
    }

    /**
     * Mirrors writeToParcel field for field; reordering either side alone would swap values
     * silently, because all four ints share one type.
     */
    protected PinyinBlankOptionBean(Parcel in) {
        this.optionSpell = in.readString();
        this.optionWord = in.readString();
        this.spellWidth = in.readInt();
        this.spellHeight = in.readInt();
        this.startX = in.readInt();
        this.startY = in.readInt();
    }

    public static final Parcelable.Creator<PinyinBlankOptionBean> CREATOR = new Parcelable.Creator<PinyinBlankOptionBean>() {
        @Override
        public PinyinBlankOptionBean createFromParcel(Parcel source) {
            return new PinyinBlankOptionBean(source);
        }

        @Override
        public PinyinBlankOptionBean[] newArray(int size) {
            return new PinyinBlankOptionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
