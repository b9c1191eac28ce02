/*
 * Describes one page of a book: its number, its image and the sections laid out on it, each
 * carrying an audio URL, an index and a rectangle. The lookup methods find a section in three
 * ways: by a local audio file path, by the section's own index, or by a tap position mapped
 * through a resolution transform. The page is Parcelable, with sections carried as a typed list
 * through ReadingPageSectionBean.CREATOR.
 */
package com.cyrevel.wisdom.bean;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.ReadBookResolutionTransfor;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.WisDomApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReadingPageBean implements Parcelable {

    private String _id = "";
    private int pageNumber = -1;
    private String unit = "";
    private String imageUrl = "";
    private List<ReadingPageSectionBean> sections = new ArrayList<>();

    public ReadingPageBean(){}

    protected ReadingPageBean(Parcel in) {
        _id = in.readString();
        pageNumber = in.readInt();
        unit = in.readString();
        imageUrl = in.readString();
        // createTypedArrayList pairs with writeTypedList in writeToParcel and builds a new list
        // from the section CREATOR.
        sections = in.createTypedArrayList(ReadingPageSectionBean.CREATOR);
    }

    public static final Creator<ReadingPageBean> CREATOR = new Creator<ReadingPageBean>() {
        @Override
        public ReadingPageBean createFromParcel(Parcel in) {
            return new ReadingPageBean(in);
        }

        @Override
        public ReadingPageBean[] newArray(int size) {
            return new ReadingPageBean[size];
        }
    };

    public String getPageId() {
        return _id;
    }

    public void setPageId(String pageId) {
        this._id = pageId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Prepends a fixed base address to the stored relative path on every call, so setImageUrl
     * takes the relative part, and only that raw value is parceled.
     */
    public String getImageUrl() {
        return "http://res.example/"+imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<ReadingPageSectionBean> getPageSectionList() {
        return sections;
    }

    public void setPageSectionList(List<ReadingPageSectionBean> sections) {
        this.sections = sections;
    }

    /**
     * For each section, builds the expected local path as download directory, then bookId, then
     * the file name taken from the section's audio URL. It returns the first section whose path
     * equals url either directly or after FileUtils.getResourceFilePath. A null or empty url
     * returns null at once, as does no match.
     */
    public ReadingPageSectionBean getPageSectionIndex(String url,String bookId) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (int i = 0; i < sections.size(); i++) {
            ReadingPageSectionBean section = sections.get(i);
            SDFileManager sdFileManager = WisDomApplication.getInstance().getSDFileManager();
            String audioUrl = sdFileManager.getDownLoadPath() + File.separator + bookId + File.separator + CommonUtils.getUrlContrainFileName(section.getAudioUrl());
            if (url.equals(audioUrl)||url.equals(FileUtils.getResourceFilePath(audioUrl))) {
                return section;
            }
        }
        return null;
    }

    /**
     * Returns the first section whose own index equals the argument, comparing getIndex rather
     * than the position in the list, or null when none matches.
     */
    public ReadingPageSectionBean getPageSectionIndex(int index) {
        for (ReadingPageSectionBean section : sections) {
            if (index == section.getIndex()) {
                return section;
            }
        }
        return null;
    }


    /**
     * 根据点击坐标 (x, y) 查找所在的段落, 没有则返回 null
     */
    public ReadingPageSectionBean getReadingPageSectionBean(float x, float y, ReadBookResolutionTransfor resolutionTransfor) {
        ReadingPageSectionBean pageSectionBean = null;
        for (ReadingPageSectionBean readingPageSectionBean : sections) {
            // Null entries in the list are skipped rather than failing.
            if (readingPageSectionBean == null) {
                continue;
            }
            // Each section rectangle is converted by the resolution transform before the tap point
            // is tested, and when rectangles overlap the earliest section in the list wins.
            RectF rectF = resolutionTransfor.getTargetRectF(readingPageSectionBean.getRectF());
            if (rectF.contains(x, y)) {
                pageSectionBean = readingPageSectionBean;
                break;
            }
        }
        return pageSectionBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeInt(pageNumber);
        dest.writeString(unit);
        dest.writeString(imageUrl);
        dest.writeTypedList(sections);
    }
}
