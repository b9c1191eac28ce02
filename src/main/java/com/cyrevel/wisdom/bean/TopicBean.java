/*
 * Models one question from the server, holds the student's work on it, and converts that work to
 * and from the answer string a TopicResult carries. The answer is stored on the options. For
 * choice questions it is each option's check state, for match questions each linkId, for drag
 * questions the order of optionList, and for the rest each option's studentAnswer. Oral questions
 * keep a score and recording path in a SpeechValuationBean instead. buildAnswer serialises this
 * state, and toTopicResult, toExamResult and toMistakeTopicResult wrap it in a TopicResult.
 * initHomeworkStudentAnswers and initSelfTestingStudentAnswers use initAnswer to put a saved
 * answer back. The whole object, transient fields included, can pass through a Parcel.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一道题；阅读题的小题在 subList 中。作答记在选项上（选中、studentAnswer、连线 linkId、拖动后的顺序），提交时转成 TopicResult
 */
public class TopicBean implements Parcelable {

    private int id;
    /**
     * Passed as the result's pid by toTopicResult and toExamResult. toMistakeTopicResult always
     * sends -1 instead.
     */
    private int pid = -1;//小题所属的大题，-1 为大题
    private int topicPos;//第几题，从 1 开始
    private int subPos;//第几小题
    private String exerciseId = "";
    /**
     * Used in place of id only by toMistakeTopicResult.
     */
    private int mistakeId;
    private String itemType = "";//singleChoice multipleChoice judgement fillBlank match drag classify reading oralWord 等
    private String title = "";
    private String topic = "";//题干
    private String content = "";
    private String analyse = "";//解析，{"text":..,"attachUrl":[..]}
    private String doingWay = "";//判断题：normal 打勾打叉 tf 对错
    private String selectionNumber = "";//多选题最多可选数
    /**
     * A double, so it can also hold a fractional rate. initHomeworkStudentAnswers copies the
     * result's correctRate here, and initSelfTestingStudentAnswers may replace it with userScore
     * parsed as a number.
     */
    private double optionState;//作答结果：1 正确 0 错误
    private double correctRate;
    private int evalScore;
    /**
     * Kept as text and parsed by initSelfTestingStudentAnswers. A value that does not parse leaves
     * optionState unchanged.
     */
    private String userScore = "";
    /**
     * Copied into every TopicResult that createResult builds.
     */
    private int userDuration;//用时，秒
    private int catalogId;
    private String catalogName = "";
    private int bookId;
    private String bookName = "";
    private String passName = "";
    private int pageNo;
    private String modelName = "";//题型名称
    private boolean checked;
    /**
     * Holds the answer state for every question type except oral. initAnswer may clear and refill
     * it in place for drag questions, so references held elsewhere see the new order.
     */
    private ArrayList<TopicOptionBean> optionList = new ArrayList<>();
    private List<TopicBean> subList = new ArrayList<>();
    private List<TopicAttachBean> topicAttachBeanList = new ArrayList<>();//题干的文字、图片、音频
    /**
     * Not read from JSON. getSubList points each sub-question's field at this question's own
     * topicAttachBeanList.
     */
    private transient List<TopicAttachBean> readingAttachList = new ArrayList<>();//阅读题小题显示大题的题干
    private List<TopicContentBean> contentList = new ArrayList<>();
    private List<ClassInfoBean> classList = new ArrayList<>();//分类题的类别
    private FillBlankCorrectBean fillBlankCorrectBean;
    private AxisFBBean axisFBBean;
    private List<MatchCorrectBean> matchCorrectBeanList = new ArrayList<>();
    /**
     * Not read from JSON. initAnswer rebuilds it on each call for match questions, holding one
     * source and target pair per saved link.
     */
    private transient List<MatchCorrectBean> matchStudentAnswerList = new ArrayList<>();
    private List<MatchCorrectBean> dragCorrectAnswerList = new ArrayList<>();
    private List<PinyinBlankOptionBean> pinyinBlankOptionList = new ArrayList<>();
    private List<TopicOptionBean> selectFillBlankoptionList = new ArrayList<>();//选词填空的备选词
    private String attachUrl = "";//口语主观题的附件 JSON 数组
    /**
     * Filled lazily from attachUrl by getAttachBeanList. The field itself is what gets parcelled,
     * so an unread list is sent empty.
     */
    private transient List<AttachBean> attachBeanList = new ArrayList<>();
    private SpeechValuationBean speechValuationBean;
    private OralObjectAnswerBean studentOralModel;
    private TopicResult studentAnswer;//作业中学生的作答
    /**
     * Set by callers through setChoiceOptionStatList. Nothing in this class fills it.
     */
    private transient List<TopicChoiceOptionStatisticBean> choiceOptionStatList = new ArrayList<>();
    /**
     * Set only through setStatBean. It may be null.
     */
    private transient TopicWrongNumStatBean statBean;

    public TopicBean() {
    }

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getTopicPos() {
        return topicPos;
    }

    public void setTopicPos(int topicPos) {
        this.topicPos = topicPos;
    }

    public int getSubPos() {
        return subPos;
    }

    public void setSubPos(int subPos) {
        this.subPos = subPos;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public int getMistakeId() {
        return mistakeId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnalyse() {
        return analyse;
    }

    public String getDoingWay() {
        return doingWay;
    }

    public String getSelectionNumber() {
        return selectionNumber;
    }

    public double getOptionState() {
        return optionState;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public int getEvalScore() {
        return evalScore;
    }

    public String getUserScore() {
        return userScore;
    }

    public int getUserDuration() {
        return userDuration;
    }

    public void setUserDuration(int userDuration) {
        this.userDuration = userDuration;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setPassName(String passName) {
        this.passName = passName;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getModelName() {
        return modelName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<TopicOptionBean> getOptionList() {
        return optionList;
    }

    public List<TopicAttachBean> getTopicAttachBeanList() {
        return topicAttachBeanList;
    }

    public List<TopicAttachBean> getReadingAttachList() {
        return readingAttachList;
    }

    public List<TopicContentBean> getContentList() {
        return contentList;
    }

    public List<ClassInfoBean> getClassList() {
        return classList;
    }

    public FillBlankCorrectBean getFillBlankCorrectBean() {
        return fillBlankCorrectBean;
    }

    public AxisFBBean getAxisFBBean() {
        return axisFBBean;
    }

    public List<MatchCorrectBean> getMatchCorrectBeanList() {
        return matchCorrectBeanList;
    }

    public List<MatchCorrectBean> getMatchStudentAnswerList() {
        return matchStudentAnswerList;
    }

    public List<MatchCorrectBean> getDragCorrectAnswerList() {
        return dragCorrectAnswerList;
    }

    public List<PinyinBlankOptionBean> getPinyinBlankOptionList() {
        return pinyinBlankOptionList;
    }

    public List<TopicOptionBean> getSelectFillBlankoptionList() {
        return selectFillBlankoptionList;
    }

    /**
     * attachUrl 中的附件 JSON 数组，第一次读取时解析
     */
    public List<AttachBean> getAttachBeanList() {
        // The parse runs whenever the list is empty, so an attachUrl that yields no items is
        // parsed again on every call.
        if (attachBeanList.isEmpty()) {
            attachBeanList = AttachBean.parseList(attachUrl);
        }
        return attachBeanList;
    }

    public OralObjectAnswerBean getStudentOralModel() {
        return studentOralModel;
    }

    public TopicResult getStudentAnswer() {
        return studentAnswer;
    }

    public List<TopicChoiceOptionStatisticBean> getChoiceOptionStatList() {
        return choiceOptionStatList;
    }

    public void setChoiceOptionStatList(List<TopicChoiceOptionStatisticBean> choiceOptionStatList) {
        this.choiceOptionStatList = choiceOptionStatList;
    }

    public TopicWrongNumStatBean getStatBean() {
        return statBean;
    }

    public void setStatBean(TopicWrongNumStatBean statBean) {
        this.statBean = statBean;
    }

    /**
     * 小题显示大题的题干
     */
    public List<TopicBean> getSubList() {
        // Side effect: each call makes every sub-question share this question's
        // topicAttachBeanList instance, so a sub-question sees later changes to that list.
        if (subList != null) {
            for (TopicBean sub : subList) {
                sub.readingAttachList = topicAttachBeanList;
            }
        }
        return subList;
    }

    /**
     * 口语题的评测对象，没有时按题目内容新建
     */
    public SpeechValuationBean getSpeechValuationBean() {
        if (speechValuationBean == null) {
            speechValuationBean = new SpeechValuationBean();
            // The id falls back to the numeric id, as text, when exerciseId is empty. Example: id
            // 42 with no exerciseId gives "42".
            speechValuationBean.setId(TextUtils.isEmpty(exerciseId) ? id + "" : exerciseId);
            // Text to evaluate is content, or topic when content is empty.
            speechValuationBean.setEvaluationText(TextUtils.isEmpty(content) ? topic : content);
        }
        return speechValuationBean;
    }

    public void initOralObjectAnswer() {
        // Always replaces any existing studentOralModel with a new empty one.
        studentOralModel = new OralObjectAnswerBean();
    }

    private boolean isChoice() {
        return "singleChoice".equals(itemType) || "multipleChoice".equals(itemType);
    }

    private boolean isOral() {
        // Types starting with "oral" count as oral, except oralMath. oralMath falls through to the
        // per-option JSON path.
        return itemType != null && itemType.startsWith("oral") && !"oralMath".equals(itemType);
    }

    /**
     * 全部作答时返回结果，否则返回 null
     */
    public TopicResult toTopicResult() {
        // Normal submit: buildAnswer(true) returns null as soon as anything is unanswered, and
        // then no result is built.
        String answer = buildAnswer(true);
        return answer == null ? null : createResult(id, pid, answer);
    }

    /**
     * 测试时间到时按当前作答提交，未作答的答案为空字符串
     */
    public TopicResult toExamResult() {
        // buildAnswer(false) never stops on a gap, and a null is turned into "", so a result is
        // always returned.
        String answer = buildAnswer(false);
        return createResult(id, pid, answer == null ? "" : answer);
    }

    /**
     * 错题重做，按错题 id 提交；未作答时返回 null
     */
    public TopicResult toMistakeTopicResult() {
        String answer = buildAnswer(true);
        // The result carries mistakeId instead of id, and pid is fixed at -1.
        return answer == null ? null : createResult(mistakeId, -1, answer);
    }

    /**
     * Shared by the three to* methods. Only the id, pid and answer differ between them.
     */
    private TopicResult createResult(int resultId, int resultPid, String answer) {
        TopicResult topicResult = new TopicResult();
        topicResult.setId(resultId);
        topicResult.setPid(resultPid);
        topicResult.setItemType(itemType);
        topicResult.setAnswer(answer);
        topicResult.setUserDuration(userDuration);
        return topicResult;
    }

    /**
     * 选择题为选中选项的 id，逗号分隔；其他题为 JSON 数组 [{"id":选项id,"answer":作答}]，
     * 口语题为 [{"score":分数,"url":录音地址}]。needComplete 为 true 时有未作答的返回 null
     */
    private String buildAnswer(boolean needComplete) {
        // A null optionList is treated as empty, so the loops below run zero times.
        List<TopicOptionBean> options = optionList == null ? new ArrayList<TopicOptionBean>() : optionList;
        if (isChoice()) {
            StringBuilder builder = new StringBuilder();
            for (TopicOptionBean option : options) {
                if (option.isCheckState()) {
                    // Example: options with ids 11, 12 and 13, where 11 and 13 are checked, give
                    // "11,13". The comma is added only before the second and later ids.
                    builder.append(builder.length() == 0 ? "" : ",").append(option.getOptionId());
                }
            }
            // No option checked gives null when completeness is required, and "" otherwise.
            return builder.length() == 0 ? (needComplete ? null : "") : builder.toString();
        }
        JSONArray array = new JSONArray();
        try {
            if (isOral()) {
                // This call creates the SpeechValuationBean if it is absent, so building an answer
                // can leave one on the question.
                SpeechValuationBean valuationBean = getSpeechValuationBean();
                // A negative score counts as not evaluated. initAnswer stores -1 when a saved
                // answer has no score.
                if (valuationBean.getSpeechEvaluationScore() < 0) {
                    return needComplete ? null : "";
                }
                JSONObject object = new JSONObject();
                // Example: score 85 and path p give [{"score":85,"url":"p"}].
                object.put("score", valuationBean.getSpeechEvaluationScore());
                object.put("url", valuationBean.getWebVoicePath());
                array.put(object);
                return array.toString();
            }
            for (TopicOptionBean option : options) {
                String answer;
                if ("match".equals(itemType)) {
                    // Only options whose position is "1" carry the answer. The other options are
                    // skipped and appear nowhere in the array.
                    if (!"1".equals(option.getPosition())) {
                        continue;
                    }
                    answer = option.getLinkId();
                } else if ("drag".equals(itemType)) {
                    // The option's own id is the answer. Because the loop walks optionList in its
                    // current order, the array order is the student's arrangement.
                    answer = option.getOptionId();
                } else {
                    answer = option.getStudentAnswer();
                }
                // One empty answer aborts the whole build when completeness is required. Otherwise
                // the gap is sent as "".
                if (TextUtils.isEmpty(answer) && needComplete) {
                    return null;
                }
                JSONObject object = new JSONObject();
                object.put("id", option.getOptionId());
                // Example: a fill-blank option with id 7 and answer "cat" gives
                // {"id":"7","answer":"cat"}.
                object.put("answer", answer == null ? "" : answer);
                array.put(object);
            }
        } catch (Exception e) {
            // If a put fails, the loop stops and the entries added so far are still returned.
            e.printStackTrace();
        }
        // Returns null or "" when no option produced an entry, for example when every match option
        // is skipped.
        return array.length() == 0 ? (needComplete ? null : "") : array.toString();
    }

    /**
     * 查看作业时把 studentAnswer 还原到选项上
     */
    public void initHomeworkStudentAnswers() {
        if (studentAnswer == null) {
            return;
        }
        // The saved result's correctRate becomes the question's correctness state before the
        // options are restored.
        optionState = studentAnswer.getCorrectRate();
        initAnswer(studentAnswer.getAnswer());
    }

    /**
     * 查看自测记录时还原作答，userScore 为得分率
     */
    public void initSelfTestingStudentAnswers() {
        if (studentAnswer != null) {
            // Restores the answer first. The score step below runs even when there is no saved
            // answer.
            initAnswer(studentAnswer.getAnswer());
        }
        try {
            // Example: userScore "0.5" sets optionState to 0.5. An empty userScore keeps the
            // current value.
            optionState = TextUtils.isEmpty(userScore) ? optionState : Double.parseDouble(userScore);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void initAnswer(String answer) {
        // An empty answer, or no options, leaves every option untouched.
        if (TextUtils.isEmpty(answer) || optionList == null) {
            return;
        }
        if (isChoice()) {
            // Each option is set checked or unchecked, so a restore also clears checks made
            // earlier.
            List<String> ids = Arrays.asList(answer.split(","));
            for (TopicOptionBean option : optionList) {
                option.setCheckState(ids.contains(option.getOptionId()));
            }
            return;
        }
        try {
            JSONArray array = new JSONArray(answer);
            if (isOral()) {
                // Only the first array element is read. A missing score becomes -1, which
                // buildAnswer treats as not evaluated.
                JSONObject object = array.optJSONObject(0);
                if (object != null) {
                    getSpeechValuationBean().setSpeechEvaluationScore(object.optDouble("score", -1));
                    getSpeechValuationBean().setWebVoicePath(object.optString("url"));
                }
                return;
            }
            // Collects drag options in saved order. Options are matched by id, and ids with no
            // matching option are ignored.
            List<TopicOptionBean> ordered = new ArrayList<>();
            // Reset on every restore, so repeated calls do not pile up old match pairs.
            matchStudentAnswerList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                String optionId = object.optString("id");
                String value = object.optString("answer");
                for (TopicOptionBean option : optionList) {
                    // Each saved entry is applied to every option whose id equals it.
                    if (!optionId.equals(option.getOptionId())) {
                        continue;
                    }
                    if ("match".equals(itemType)) {
                        MatchCorrectBean matchBean = new MatchCorrectBean();
                        // For match questions the option id is the source and the saved answer
                        // (the linkId) is the target. The options themselves are not changed.
                        matchBean.setSource(optionId);
                        matchBean.setTarget(value);
                        matchStudentAnswerList.add(matchBean);
                    } else if ("drag".equals(itemType)) {
                        ordered.add(option);
                    } else {
                        option.setStudentAnswer(value);
                    }
                }
            }
            // Example: three options and three matched entries reorder the list, while two matches
            // out of three leave the original order.
            if ("drag".equals(itemType) && ordered.size() == optionList.size()) {
                optionList.clear();
                optionList.addAll(ordered);
            }
        } catch (Exception e) {
            // A malformed answer stops the restore. Changes already applied stay in place.
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field, transient ones included, is written in this exact order. The Parcel
        // constructor reads in the same order, so a new field needs the same position in both.
        dest.writeInt(this.id);
        dest.writeInt(this.pid);
        dest.writeInt(this.topicPos);
        dest.writeInt(this.subPos);
        dest.writeString(this.exerciseId);
        dest.writeInt(this.mistakeId);
        dest.writeString(this.itemType);
        dest.writeString(this.title);
        dest.writeString(this.topic);
        dest.writeString(this.content);
        dest.writeString(this.analyse);
        dest.writeString(this.doingWay);
        dest.writeString(this.selectionNumber);
        dest.writeDouble(this.optionState);
        dest.writeDouble(this.correctRate);
        dest.writeInt(this.evalScore);
        dest.writeString(this.userScore);
        dest.writeInt(this.userDuration);
        dest.writeInt(this.catalogId);
        dest.writeString(this.catalogName);
        dest.writeInt(this.bookId);
        dest.writeString(this.bookName);
        dest.writeString(this.passName);
        dest.writeInt(this.pageNo);
        dest.writeString(this.modelName);
        // Parcel has no boolean write in this code path, so checked travels as one byte: 1 for
        // true and 0 for false.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.optionList);
        // Sub-questions are TopicBeans, so this recurses through their own writeToParcel.
        dest.writeTypedList(this.subList);
        dest.writeTypedList(this.topicAttachBeanList);
        // Written even though it is transient, so a sub-question keeps its parent's stem when
        // passed alone.
        dest.writeTypedList(this.readingAttachList);
        dest.writeTypedList(this.contentList);
        dest.writeTypedList(this.classList);
        dest.writeParcelable(this.fillBlankCorrectBean, flags);
        dest.writeParcelable(this.axisFBBean, flags);
        dest.writeTypedList(this.matchCorrectBeanList);
        dest.writeTypedList(this.matchStudentAnswerList);
        dest.writeTypedList(this.dragCorrectAnswerList);
        dest.writeTypedList(this.pinyinBlankOptionList);
        dest.writeTypedList(this.selectFillBlankoptionList);
        dest.writeString(this.attachUrl);
        // The field is written directly, not through getAttachBeanList, so an unparsed attachUrl
        // is sent as an empty list and parsed again after rebuild.
        dest.writeTypedList(this.attachBeanList);
        dest.writeParcelable(this.speechValuationBean, flags);
        dest.writeParcelable(this.studentOralModel, flags);
        dest.writeParcelable(this.studentAnswer, flags);
        dest.writeTypedList(this.choiceOptionStatList);
        dest.writeParcelable(this.statBean, flags);
    }

    /**
     * Reads fields positionally, in step with writeToParcel. Every list is a new instance, so
     * sharing set up by getSubList is not carried over.
     */
    protected TopicBean(Parcel in) {
        this.id = in.readInt();
        this.pid = in.readInt();
        this.topicPos = in.readInt();
        this.subPos = in.readInt();
        this.exerciseId = in.readString();
        this.mistakeId = in.readInt();
        this.itemType = in.readString();
        this.title = in.readString();
        this.topic = in.readString();
        this.content = in.readString();
        this.analyse = in.readString();
        this.doingWay = in.readString();
        this.selectionNumber = in.readString();
        this.optionState = in.readDouble();
        this.correctRate = in.readDouble();
        this.evalScore = in.readInt();
        this.userScore = in.readString();
        this.userDuration = in.readInt();
        this.catalogId = in.readInt();
        this.catalogName = in.readString();
        this.bookId = in.readInt();
        this.bookName = in.readString();
        this.passName = in.readString();
        this.pageNo = in.readInt();
        this.modelName = in.readString();
        // Any non-zero byte reads back as true.
        this.checked = in.readByte() != 0;
        this.optionList = in.createTypedArrayList(TopicOptionBean.CREATOR);
        // Recursion through CREATOR rebuilds each sub-question, with its own options and
        // sub-lists.
        this.subList = in.createTypedArrayList(TopicBean.CREATOR);
        this.topicAttachBeanList = in.createTypedArrayList(TopicAttachBean.CREATOR);
        this.readingAttachList = in.createTypedArrayList(TopicAttachBean.CREATOR);
        this.contentList = in.createTypedArrayList(TopicContentBean.CREATOR);
        this.classList = in.createTypedArrayList(ClassInfoBean.CREATOR);
        this.fillBlankCorrectBean = in.readParcelable(FillBlankCorrectBean.class.getClassLoader());
        this.axisFBBean = in.readParcelable(AxisFBBean.class.getClassLoader());
        this.matchCorrectBeanList = in.createTypedArrayList(MatchCorrectBean.CREATOR);
        this.matchStudentAnswerList = in.createTypedArrayList(MatchCorrectBean.CREATOR);
        this.dragCorrectAnswerList = in.createTypedArrayList(MatchCorrectBean.CREATOR);
        this.pinyinBlankOptionList = in.createTypedArrayList(PinyinBlankOptionBean.CREATOR);
        this.selectFillBlankoptionList = in.createTypedArrayList(TopicOptionBean.CREATOR);
        this.attachUrl = in.readString();
        this.attachBeanList = in.createTypedArrayList(AttachBean.CREATOR);
        this.speechValuationBean = in.readParcelable(SpeechValuationBean.class.getClassLoader());
        this.studentOralModel = in.readParcelable(OralObjectAnswerBean.class.getClassLoader());
        this.studentAnswer = in.readParcelable(TopicResult.class.getClassLoader());
        this.choiceOptionStatList = in.createTypedArrayList(TopicChoiceOptionStatisticBean.CREATOR);
        this.statBean = in.readParcelable(TopicWrongNumStatBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field to rebuild TopicBean instances and arrays, and TopicBean
     * uses it for its own subList.
     */
    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel source) {
            return new TopicBean(source);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };
}
