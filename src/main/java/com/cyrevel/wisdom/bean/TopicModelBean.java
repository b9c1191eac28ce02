/*
 * Represents one question model within a task: its TopicBean items, progress and scoring fields,
 * and a JSON array of item references built from those items. It is serialized three ways. When
 * Gson is set to honour @Expose, only modelType, modelName and itemIds are written, and itemIds is
 * never read in. Java serialization leaves itemIds out, and the Parcel form carries every field.
 * getItemCount and getItem expose the model as a flat list with the model itself at position 0
 * followed by its items. initCompleteNum and initItemIds derive their fields from itemlist, so
 * they must be called after itemlist is set or changed.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicModelBean implements Parcelable, Serializable {
    /**
     * Equals the "all completed" value, 3, among the doState values.
     */
    public static final int DO_STATE_COMPLETE = 3;
    /**
     * Fixed so that streams written by Java serialization still load; changing it makes previously
     * stored instances unreadable.
     */
    private static final long serialVersionUID = -4083503801443301445L;
    /**
     * 分类ID
     */
    @Expose(serialize = false)
    private int catalogId;
    @Expose(serialize = false)
    private int id;
    @Expose(serialize = false)
    private int taskId;
    @Expose
    private String modelType;
    @Expose
    private String modelName;
    @Expose(serialize = false)
    private String createTime;
    @Expose(serialize = false)
    private List<TopicBean> itemlist = new ArrayList<>();
    @Expose(serialize = false)
    private double correctRate;
    @Expose(serialize = false)
    private int isDone;
    @Expose(serialize = false)
    /**
     * -1 未完成 1 完成一题  2  完成多题 3 全部完成
     */
    private int doState = -1;

    /**
     * Recomputed from itemlist by initCompleteNum, but it can also be overwritten directly through
     * setCurrentCompleteNum.
     */
    @Expose(serialize = false)
    private int currentCompleteNum = 0;

    /**
     * Filled by initItemIds from itemlist for output only. deserialize = false keeps incoming JSON
     * from setting it.
     */
    @Expose(deserialize = false)
    private JSONArray itemIds;

    /**
     * 选中人数
     */
    @Expose(serialize = false)
    private int selectedNumber = 0;
    /**
     * 题量
     */
    @Expose(serialize = false)
    private int itemSize = 0;

    public int getItemSize() {
        return itemSize;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    /**
     * 正确数量
     */
    @Expose(serialize = false)
    private int correctCount = 0;

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    /**
     * Counts the items whose student answer exists and has non-empty text. For example, three
     * items with answers "A", "" and none give 1. A null or empty itemlist gives 0.
     */
    public void initCompleteNum() {
        int count = 0;
        if (itemlist == null || itemlist.size() == 0) {
            currentCompleteNum = 0;
            return;
        }
        for (TopicBean bean : itemlist) {
            if (bean.getStudentAnswer() != null) {
                if (bean.getStudentAnswer().getAnswer() != null && !TextUtils.isEmpty(bean.getStudentAnswer().getAnswer())) {
                    count++;
                }
            }
        }
        currentCompleteNum = count;
    }

    public int getCurrentCompleteNum() {
        return currentCompleteNum;
    }

    public int getDoState() {
        return doState;
    }

    public void setDoState(int doState) {
        this.doState = doState;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<TopicBean> getItemlist() {
        return itemlist;
    }

    public void setItemlist(List<TopicBean> itemlist) {
        this.itemlist = itemlist;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(double correctRate) {
        this.correctRate = correctRate;
    }

    public int getIsDone() {
        return isDone;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setCurrentCompleteNum(int currentCompleteNum) {
        this.currentCompleteNum = currentCompleteNum;
    }

    public int getSelectedNumber() {
        return selectedNumber;
    }

    public void setSelectedNumber(int selectedNumber) {
        this.selectedNumber = selectedNumber;
    }

    /**
     * 试题
     */
    public void initItemIds() {
        // Builds one JSON object per item with id, catalogId, catalogName, bookId and bookName. If
        // a put fails, only that item is left out and the loop goes on. Unlike initCompleteNum,
        // this method does not guard against a null itemlist.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < itemlist.size(); i++) {
            JSONObject itemObject = new JSONObject();
            try {
                itemObject.put("id", itemlist.get(i).getId());
                itemObject.put("catalogId", itemlist.get(i).getCatalogId());
                itemObject.put("catalogName", itemlist.get(i).getCatalogName());
                itemObject.put("bookId", itemlist.get(i).getBookId());
                itemObject.put("bookName", itemlist.get(i).getBookName());
                jsonArray.put(itemObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.itemIds = jsonArray;
    }

    /**
     * itemIds is cleared around defaultWriteObject so the JSONArray is not written, and the
     * finally block restores it even if the write throws. A deserialized instance therefore has
     * itemIds set to null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        JSONArray ids = this.itemIds;
        this.itemIds = null;
        try {
            out.defaultWriteObject();
        } finally {
            this.itemIds = ids;
        }
    }

    public TopicModelBean() {
    }

    /**
     * Position 0 is the model itself and position n maps to itemlist index n - 1, so position 3
     * returns the third item. Positions past the list size throw from List.get.
     */
    public Object getItem(int position) {
        return position == 0 ? this : itemlist.get(position - 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order must match the Parcel constructor exactly. itemIds is sent as its JSON text,
     * or as a null string when it is null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.catalogId);
        dest.writeInt(this.id);
        dest.writeInt(this.taskId);
        dest.writeString(this.modelType);
        dest.writeString(this.modelName);
        dest.writeString(this.createTime);
        dest.writeTypedList(this.itemlist);
        dest.writeDouble(this.correctRate);
        dest.writeInt(this.isDone);
        dest.writeInt(this.doState);
        dest.writeInt(this.currentCompleteNum);
        dest.writeString(this.itemIds == null ? null : this.itemIds.toString());
        dest.writeInt(this.selectedNumber);
        dest.writeInt(this.itemSize);
        dest.writeInt(this.correctCount);
    }

    protected TopicModelBean(Parcel in) {
        this.catalogId = in.readInt();
        this.id = in.readInt();
        this.taskId = in.readInt();
        this.modelType = in.readString();
        this.modelName = in.readString();
        this.createTime = in.readString();
        this.itemlist = in.createTypedArrayList(TopicBean.CREATOR);
        this.correctRate = in.readDouble();
        this.isDone = in.readInt();
        this.doState = in.readInt();
        this.currentCompleteNum = in.readInt();
        // A null string means itemIds was null when written. JSON that fails to parse leaves
        // itemIds null after the stack trace is printed, and the remaining reads go on.
        String itemIdsJson = in.readString();
        if (itemIdsJson != null) {
            try {
                this.itemIds = new JSONArray(itemIdsJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.selectedNumber = in.readInt();
        this.itemSize = in.readInt();
        this.correctCount = in.readInt();
    }

    public static final Creator<TopicModelBean> CREATOR = new Creator<TopicModelBean>() {
        @Override
        public TopicModelBean createFromParcel(Parcel source) {
            return new TopicModelBean(source);
        }

        @Override
        public TopicModelBean[] newArray(int size) {
            return new TopicModelBean[size];
        }
    };

    /**
     * Adds one row for the model itself at position 0, so four items give a count of 5, matching
     * the indexing in getItem.
     */
    public int getItemCount() {
        return itemlist.size() + 1;
    }
}
