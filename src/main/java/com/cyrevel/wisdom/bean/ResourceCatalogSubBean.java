/*
 * Holds one catalog sub-entry as a plain data object that Android can flatten into a Parcel and
 * rebuild, so it can be passed between components. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so adding or moving a field means changing both in step.
 * Besides accessors, it works out where audio should play from. getResourceFilePath asks the
 * application's SD file manager for a local path derived from mpUrl and keeps it only if that file
 * exists. getPlayAudioPath falls back to mpUrl itself when no local copy is found.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.application.WisDomApplication;

public class ResourceCatalogSubBean implements Parcelable {

    /**
     * Creator the Parcel framework calls to rebuild instances; createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Creator<ResourceCatalogSubBean> CREATOR = new Creator<ResourceCatalogSubBean>() {
        @Override
        public ResourceCatalogSubBean createFromParcel(Parcel in) {
            return new ResourceCatalogSubBean(in);
        }

        @Override
        public ResourceCatalogSubBean[] newArray(int size) {
            return new ResourceCatalogSubBean[size];
        }
    };
    private int id;
    private String sourceName;
    private String productUrl;
    private String catalogName;
    private int pid;
    private String productType;
    private String sourceType;
    private String disciplineCode;
    private String disciplineName;
    private int grade;
    private String remark;
    private int catalogId;
    private int bookId;
    private String bookName;
    private int haveExercise;
    private int star;
    private String pname;
    private String word;
    /**
     * mpUrl is the key for audio lookups: getResourceFilePath maps it to a local path, and
     * getPlayAudioPath returns it directly as the fallback source.
     */
    private String mpUrl;
    private String textch;
    private String texten;
    /**
     * These defaults apply to objects built with the no-argument constructor; the Parcel
     * constructor overwrites every one of them, and a string that was null when written comes back
     * as null rather than the empty default.
     */
    private int topicSelectNum = 0;
    private int duration = 0;
    private String standby1 = "";
    private String standby2 = "";
    private String attachUrl = "";
    private String productName = "";
    private String rightRate = "";
    private int productId = -1;
    private int pageNo = -1;
    private int pageSize = -1;
    private int markStatus = -1;
    private String productIcon;

    /**
     * Leaves fields at their declared defaults for callers that fill the bean through setters.
     */
    public ResourceCatalogSubBean() {
    }

    /**
     * Reads 33 values in the same sequence writeToParcel writes them; the Parcel carries no field
     * names, so any difference in order or type misassigns every later field.
     */
    protected ResourceCatalogSubBean(Parcel in) {
        id = in.readInt();
        pid = in.readInt();
        sourceName = in.readString();
        productUrl = in.readString();
        productIcon = in.readString();
        productType = in.readString();
        sourceType = in.readString();
        disciplineCode = in.readString();
        disciplineName = in.readString();
        grade = in.readInt();
        remark = in.readString();
        catalogId = in.readInt();
        catalogName = in.readString();
        bookId = in.readInt();
        bookName = in.readString();
        haveExercise = in.readInt();
        star = in.readInt();
        pname = in.readString();
        word = in.readString();
        mpUrl = in.readString();
        textch = in.readString();
        texten = in.readString();
        topicSelectNum = in.readInt();
        duration = in.readInt();
        standby1 = in.readString();
        standby2 = in.readString();
        attachUrl = in.readString();
        productName = in.readString();
        rightRate = in.readString();
        productId = in.readInt();
        pageNo = in.readInt();
        pageSize = in.readInt();
        markStatus = in.readInt();
    }

    public String getRightRate() {
        return rightRate;
    }

    public void setRightRate(String rightRate) {
        this.rightRate = rightRate;
    }

    public int getMarkStatus() {
        return markStatus;
    }

    public void setMarkStatus(int markStatus) {
        this.markStatus = markStatus;
    }

    public String getDisciplineName() {
        return disciplineName;
    }

    public void setDisciplineName(String disciplineName) {
        this.disciplineName = disciplineName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public String getStandby1() {
        return standby1;
    }

    public void setStandby1(String standby1) {
        this.standby1 = standby1;
    }

    public String getStandby2() {
        return standby2;
    }

    public void setStandby2(String standby2) {
        this.standby2 = standby2;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTopicSelectNum() {
        return topicSelectNum;
    }

    public void setTopicSelectNum(int topicSelectNum) {
        this.topicSelectNum = topicSelectNum;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMpUrl() {
        return mpUrl;
    }

    public void setMpUrl(String mpUrl) {
        this.mpUrl = mpUrl;
    }

    public String getTextch() {
        return textch;
    }

    public void setTextch(String textch) {
        this.textch = textch;
    }

    public String getTexten() {
        return texten;
    }

    public void setTexten(String texten) {
        this.texten = texten;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getDisciplineCode() {
        return disciplineCode;
    }

    public void setDisciplineCode(String disciplineCode) {
        this.disciplineCode = disciplineCode;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getHaveExercise() {
        return haveExercise;
    }

    public void setHaveExercise(int haveExercise) {
        this.haveExercise = haveExercise;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    private static String getFileSuffix(String fileName) {
        // Uses the last dot, so a name with several dots such as "a.b.MP3" yields only the final
        // extension.
        int k = fileName.lastIndexOf('.');
        if (k == -1)
            return "*/*";
        else {
            // Takes everything after the dot and lowercases it, so "Song.MP3" gives "mp3", while a
            // name ending in a dot gives an empty string.
            return fileName.substring(k + 1, fileName.length()).toLowerCase();
        }
    }

    /**
     * Chooses the source to play: the local file when getResourceFilePath finds one, otherwise the
     * remote mpUrl, which is null if it was never set.
     */
    public String getPlayAudioPath() {
        String audioLocalUrl = getResourceFilePath();
        // TextUtils.isEmpty treats both null and "" as absent, so either result leads to the mpUrl
        // fallback.
        if (TextUtils.isEmpty(audioLocalUrl)) {
            return mpUrl;
        } else {
            return audioLocalUrl;
        }
    }

    /**
     * Returns a local path for mpUrl only when that file is present, and the empty string
     * otherwise, so callers test the result for emptiness rather than for null.
     */
    public String getResourceFilePath() {
        // Mapping mpUrl to a path is done by the application-wide SD file manager, so the
        // application instance must exist before this runs.
        String url = WisDomApplication.getInstance().getSDFileManager().getResourceFilePath(mpUrl);
        // The existence check keeps a path from being returned for a file that is not on storage.
        if (FileUtils.fileExists(url)) {
            return url;
        }
        return "";
    }

    @Override
    public int describeContents() {
        // Nothing such as a file descriptor is written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(pid);
        dest.writeString(sourceName);
        dest.writeString(productUrl);
        dest.writeString(productIcon);
        dest.writeString(productType);
        dest.writeString(sourceType);
        dest.writeString(disciplineCode);
        dest.writeString(disciplineName);
        dest.writeInt(grade);
        dest.writeString(remark);
        dest.writeInt(catalogId);
        dest.writeString(catalogName);
        dest.writeInt(bookId);
        dest.writeString(bookName);
        dest.writeInt(haveExercise);
        dest.writeInt(star);
        dest.writeString(pname);
        dest.writeString(word);
        dest.writeString(mpUrl);
        dest.writeString(textch);
        dest.writeString(texten);
        dest.writeInt(topicSelectNum);
        dest.writeInt(duration);
        dest.writeString(standby1);
        dest.writeString(standby2);
        dest.writeString(attachUrl);
        dest.writeString(productName);
        dest.writeString(rightRate);
        dest.writeInt(productId);
        dest.writeInt(pageNo);
        dest.writeInt(pageSize);
        dest.writeInt(markStatus);
    }

    /**
     * showMenu is left out of both writeToParcel and the Parcel constructor, so a bean rebuilt
     * from a parcel always has it false.
     */
    boolean showMenu;

    public boolean getShowMenu(){
        return showMenu;
    }

    public void setShowMenu(boolean showMenu){
        this.showMenu=showMenu;
    }
}
