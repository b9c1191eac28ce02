/*
 * Holds one bookmark record that xUtils database annotations map onto the BookMark table and that
 * a Parcel carries between components. The string id is the primary key and is not generated, so
 * it must be set, through the six-argument constructor or setId, before a row is saved. That
 * constructor also stamps insertTime with CommonUtils.dateFormat. catalogNum, txtfont, pageNUM,
 * txtstyle and fileStyle carry no Column annotation but still travel in the parcel.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.cyrevel.utils.CommonUtils;

/**
 * Description  书签实体类
 */
@Table(name = "BookMark")
public class BookMarkBean implements Parcelable {

    /**
     * Primary key supplied by the caller; NoAutoIncrement stops the library from generating it,
     * and the no-argument constructor leaves it null.
     */
    @Column(column = "id")
    @Id @NoAutoIncrement @NotNull
    private String id ;

    @Column(column = "user_id")
    private String userId  = "";

    @Column(column = "file_id")
    private String fileId  = "";

    @Column(column = "file_path")
    private String filePath  = "";

    @Column(column = "book_mark")
    private String bookMark  = "";

    @Column(column = "file_type")
    private String fileType  = "";

    @Column(column = "bei_zhu")
    private String beiZhu  = "";

    /**
     * Marked NotNull; the empty-string default and the constructor's timestamp keep it filled.
     */
    @Column(column = "insert_time")
    @NotNull
    private String insertTime  = "";

    //目录的序号
    private String catalogNum  = "";

    private String txtfont  = "";
    private String pageNUM  = "";
    private String txtstyle  = "";
    private String fileStyle  = "";



    /**
     * String constants named after the pdf and txt formats; nothing in this class compares against
     * them.
     */
    public static final String PDF = "pdf";
    public static final String TXT = "txt";


    public BookMarkBean() {
    }

    /**
     * fileType and the five unannotated fields keep their empty defaults here.
     */
    public BookMarkBean(String id, String userId, String fileId, String filePath, String bookMark, String beiZhu) {
        this.id = id;
        this.userId = userId;
        this.fileId = fileId;
        this.filePath = filePath;
        this.bookMark = bookMark;
        this.beiZhu = beiZhu;
        // Uses the pattern yyyy-MM-dd HH:mm:ss, whose fixed-width fields make the strings sort in
        // time order as plain text.
        this.insertTime = CommonUtils.dateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Reads in writeToParcel's order, which differs from declaration order: fileType comes after
     * bookMark, and txtfont comes before catalogNum. Both methods must change together.
     */
    protected BookMarkBean(Parcel in) {
        id = in.readString();
        userId = in.readString();
        fileId = in.readString();
        filePath = in.readString();
        bookMark = in.readString();
        fileType = in.readString();
        beiZhu = in.readString();
        insertTime = in.readString();
        txtfont = in.readString();
        catalogNum = in.readString();
        pageNUM = in.readString();
        txtstyle = in.readString();
        fileStyle = in.readString();
    }

    public static final Creator<BookMarkBean> CREATOR = new Creator<BookMarkBean>() {
        @Override
        public BookMarkBean createFromParcel(Parcel in) {
            return new BookMarkBean(in);
        }

        @Override
        public BookMarkBean[] newArray(int size) {
            return new BookMarkBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBookMark() {
        return bookMark;
    }

    public void setBookMark(String bookMark) {
        this.bookMark = bookMark;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getBeiZhu() {
        return beiZhu;
    }

    public void setBeiZhu(String beiZhu) {
        this.beiZhu = beiZhu;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getTxtfont() {
        return txtfont;
    }

    public void setTxtfont(String txtfont) {
        this.txtfont = txtfont;
    }

    public String getCatalogNum() {
        return catalogNum;
    }

    public void setCatalogNum(String catalogNum) {
        this.catalogNum = catalogNum;
    }

    public String getPageNUM() {
        return pageNUM;
    }

    public void setPageNUM(String pageNUM) {
        this.pageNUM = pageNUM;
    }

    public String getTxtstyle() {
        return txtstyle;
    }

    public void setTxtstyle(String txtstyle) {
        this.txtstyle = txtstyle;
    }

    public String getFileStyle() {
        return fileStyle;
    }

    public void setFileStyle(String fileStyle) {
        this.fileStyle = fileStyle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the Parcel constructor's reads, thirteen strings in all.
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(fileId);
        dest.writeString(filePath);
        dest.writeString(bookMark);
        dest.writeString(fileType);
        dest.writeString(beiZhu);
        dest.writeString(insertTime);
        dest.writeString(txtfont);
        dest.writeString(catalogNum);
        dest.writeString(pageNUM);
        dest.writeString(txtstyle);
        dest.writeString(fileStyle);
    }
}
