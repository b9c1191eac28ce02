/*
 * Carries one option's content, answer and grading fields. Gson fills it from JSON through the
 * field annotations, and it passes between Android components through a Parcel. The Parcel
 * constructor reads the nineteen fields in exactly the order writeToParcel writes them, and
 * CREATOR is the entry point Android calls to rebuild an instance. The accessors hold no logic, so
 * the bean has no rules of its own beyond its defaults and the parcel order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopicOptionBean implements Parcelable {
    /**
     * Gson reads and writes this field under the JSON key optionId rather than id, and the
     * accessors are named getOptionId and setOptionId to match.
     */
    @SerializedName("optionId")
    private String id = "";
    private String topicId = "";
    private String optionContent = "";
    private String position = "";
    private String optionUrl = "";
    private String optionType = "";
    private String LinkId = "";

    @Expose
    private boolean isCheckState = false;
    private String isCorrect = "";
    private String inputId = "";
    private String correctAnswer = "";
    private String studentAnswer = "";
    private List<String> answer = new ArrayList<>();
    private String studentMathsAnswer[] = new String[]{};
    @Expose
    private int order = 0;
    /**
     * start and end default to -1 while order defaults to 0; a Parcel round trip keeps whatever
     * value was last set.
     */
    private int start = -1;
    private int end = -1;
    /**
     * Held as an int defaulting to -1, while isCorrect is a separate String; nothing here keeps
     * the two in step.
     */
    private int isRight = -1;//是否是正确答案
    private String sortNumber = "";


    public TopicOptionBean() {
    }

    /**
     * Each read must match the type and position of the matching write in writeToParcel, or every
     * later field is read from the wrong bytes. The empty-string initializers above are replaced
     * here, so a null string that was written comes back as null.
     */
    protected TopicOptionBean(Parcel in) {
        id = in.readString();
        topicId = in.readString();
        optionContent = in.readString();
        position = in.readString();
        optionUrl = in.readString();
        optionType = in.readString();
        LinkId = in.readString();
        // The boolean travels as one byte: true is written as 1 and false as 0, and any nonzero
        // byte reads back as true.
        isCheckState = in.readByte() != 0;
        isCorrect = in.readString();
        inputId = in.readString();
        correctAnswer = in.readString();
        studentAnswer = in.readString();
        // Both containers are created new from the Parcel, so the rebuilt bean shares no list or
        // array with the bean that was written.
        answer = in.createStringArrayList();
        studentMathsAnswer = in.createStringArray();
        order = in.readInt();
        start = in.readInt();
        end = in.readInt();
        isRight = in.readInt();
        sortNumber = in.readString();
    }

    /**
     * Returns the stored array itself, so changing its elements changes this bean.
     */
    public String[] getStudentMathsAnswer() {
        return studentMathsAnswer;
    }

    public void setStudentMathsAnswer(String[] studentMathsAnswer) {
        this.studentMathsAnswer = studentMathsAnswer;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public String getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(String sortNumber) {
        this.sortNumber = sortNumber;
    }

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isCheckState() {
        return isCheckState;
    }

    public void setCheckState(boolean checkState) {
        isCheckState = checkState;
    }

    public String getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getInputId() {
        return inputId;
    }

    public void setInputId(String inputId) {
        this.inputId = inputId;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getLinkId() {
        return LinkId;
    }

    public void setLinkId(String linkId) {
        LinkId = linkId;
    }

    public String getOptionId() {
        return id;
    }

    public void setOptionId(String optionId) {
        this.id = optionId;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOptionUrl() {
        return optionUrl;
    }

    public void setOptionUrl(String optionUrl) {
        this.optionUrl = optionUrl;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    /**
     * Android looks up this static CREATOR field to unparcel the class; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<TopicOptionBean> CREATOR = new Creator<TopicOptionBean>() {
        @Override
        public TopicOptionBean createFromParcel(Parcel in) {
            return new TopicOptionBean(in);
        }

        @Override
        public TopicOptionBean[] newArray(int size) {
            return new TopicOptionBean[size];
        }
    };

    /**
     * Returning 0 declares that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them, so a new field must
     * go at the same position in both. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(topicId);
        dest.writeString(optionContent);
        dest.writeString(position);
        dest.writeString(optionUrl);
        dest.writeString(optionType);
        dest.writeString(LinkId);
        dest.writeByte((byte) (isCheckState ? 1 : 0));
        dest.writeString(isCorrect);
        dest.writeString(inputId);
        dest.writeString(correctAnswer);
        dest.writeString(studentAnswer);
        dest.writeStringList(answer);
        dest.writeStringArray(studentMathsAnswer);
        dest.writeInt(order);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeInt(isRight);
        dest.writeString(sortNumber);
    }
}
