/*
 * Describes a downloadable image book: string metadata that defaults to empty strings, plus a list
 * of page beans filled from the JSON key "contents". It is Parcelable, writing the thirteen
 * strings and then the page list, and the Parcel constructor reads them back in exactly that
 * order. getRelativePath turns the zip URL into a local folder under the application's download
 * path. getImageBookPageBeanList sorts the stored pages in place before returning them, so readers
 * always see them in ImageBookPageBean's natural order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.WisDomApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageBookConfigBean implements Parcelable {

    private String bookType = "";
    private String bookIcon = "";
    private String id = "";
    private String bookPath = "";
    private String grade = "";
    private String createDate = "";
    private String bookName = "";
    private String bookDesc = "";
    private String gradeName = "";
    private String zipUrl = "";
    private String schoolId = "";
    private String bookLabel = "";
    private String delFlag = "";
    /**
     * Gson matches the JSON key "contents" to this field, so renaming the Java field leaves
     * parsing intact, but changing the annotation value does not.
     */
    @SerializedName("contents")
    private List<ImageBookPageBean> imageBookPageBeanList = new ArrayList<>();

    public ImageBookConfigBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bookType);
        dest.writeString(this.bookIcon);
        dest.writeString(this.id);
        dest.writeString(this.bookPath);
        dest.writeString(this.grade);
        dest.writeString(this.createDate);
        dest.writeString(this.bookName);
        dest.writeString(this.bookDesc);
        dest.writeString(this.gradeName);
        dest.writeString(this.zipUrl);
        dest.writeString(this.schoolId);
        dest.writeString(this.bookLabel);
        dest.writeString(this.delFlag);
        // writeList stores type information for each element, unlike writeTypedList, so the reader
        // must use readList with a class loader that can load ImageBookPageBean.
        dest.writeList(this.imageBookPageBeanList);
    }

    protected ImageBookConfigBean(Parcel in) {
        this.bookType = in.readString();
        this.bookIcon = in.readString();
        this.id = in.readString();
        this.bookPath = in.readString();
        this.grade = in.readString();
        this.createDate = in.readString();
        this.bookName = in.readString();
        this.bookDesc = in.readString();
        this.gradeName = in.readString();
        this.zipUrl = in.readString();
        this.schoolId = in.readString();
        this.bookLabel = in.readString();
        this.delFlag = in.readString();
        // readList appends into an existing list, so a fresh list is created first rather than
        // relying on the field initializer.
        this.imageBookPageBeanList = new ArrayList<>();
        in.readList(this.imageBookPageBeanList, ImageBookPageBean.class.getClassLoader());
    }

    public static final Creator<ImageBookConfigBean> CREATOR = new Creator<ImageBookConfigBean>() {
        @Override
        public ImageBookConfigBean createFromParcel(Parcel source) {
            return new ImageBookConfigBean(source);
        }

        @Override
        public ImageBookConfigBean[] newArray(int size) {
            return new ImageBookConfigBean[size];
        }
    };

    /**
     * Builds the folder as download path + separator + name + separator, where the name is the
     * string FileUtils.getUrlContrainFileName returns for zipUrl with ".zip" removed. For example,
     * if that string is "book1.zip" and the download path is "/sd/download", the result is
     * "/sd/download/book1/". The trailing separator lets callers append file names directly.
     */
    public String getRelativePath() {
        String unZipPath;
        String replace = FileUtils.getUrlContrainFileName(zipUrl);
        LogUtil.v("replace");
        // String.replace removes every ".zip" occurrence in the name, not only a trailing one.
        replace = replace.replace(".zip", "");
        LogUtil.v("replace:" + replace);
        // The download path is fetched from the application's SD file manager on each call, so the
        // result follows that path as it is at call time.
        unZipPath = WisDomApplication.getInstance().getSDFileManager().getDownLoadPath();
        LogUtil.v("unZipPath:" + unZipPath);
        unZipPath += File.separator + replace + File.separator;
        return unZipPath;

    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public String getBookIcon() {
        return bookIcon;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public String getBookLabel() {
        return bookLabel;
    }

    public void setBookLabel(String bookLabel) {
        this.bookLabel = bookLabel;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Collections.sort needs ImageBookPageBean to be Comparable. It reorders this field itself and
     * returns the same list object, so every call mutates the stored order.
     */
    public List<ImageBookPageBean> getImageBookPageBeanList() {
        Collections.sort(imageBookPageBeanList);
        return imageBookPageBeanList;
    }

    public void setImageBookPageBeanList(List<ImageBookPageBean> imageBookPageBeanList) {
        this.imageBookPageBeanList = imageBookPageBeanList;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
