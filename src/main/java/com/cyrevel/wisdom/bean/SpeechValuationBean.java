/*
 * Holds one sentence of a read-along speech evaluation: the reference text, audio paths, playback
 * states and the raw evaluator result string, and turns that result into a score, upload JSON and
 * colored text. initResult parses speechEvaluationResult into details, fluency, integrity and
 * accuracy. getSpeechEvaluationScore runs that parse lazily when evalState is 1 and fluency is
 * still null. getDetailsJsonArray and getDetailsJsonArray1 rebuild per-word arrays from details,
 * adding punctuation or unmatched text as extra entries scored 80. getWordSpannableString colors
 * each matched word by its score. The Parcel constructor and writeToParcel must list fields in the
 * same order.
 */
package com.cyrevel.wisdom.bean;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.galnerex.XSSingDetail;
import com.galnerex.XSSingFluency;
import com.lornevik.utils.TxtUtils;
import com.cyrevel.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ========================
 * 智能点读 语音评测 结果实体
 * <p>
 */

public class SpeechValuationBean implements Parcelable {
    public static final int TYPE_ORI = 0;
    public static final int TYPE_CHIVOX = 1;
    public static final int TYPE_SING_SOUND = 1;

    private String id = "";// id
    private String pid = "";//一级页码 ：va101,va102..........
    /**
     * Gson reads the JSON key texten into this reference sentence, which getEvalState, both JSON
     * builders and getWordSpannableString search in.
     */
    @SerializedName("texten")

    private String evaluationText = "";
    /**
     * Gson reads the JSON key textch into this field.
     */
    @SerializedName("textch")
    private String chinese = "";

    private String ptitle = "";

    /**
     * Gson reads the JSON key mp3Url into this field.
     */
    @SerializedName("mp3Url")
    private String webVoicePath = "";
    private String localWavVoicePath = "";//wav名称(内部参数使用）
    private String localMP3VoicePath = "";

    /**
     * Set to 0 again by resetSpeechValuation, as is playOriginalVoiceState.
     */
    private int playUserVoiceState = 0;

    private int playOriginalVoiceState = 0;

    /**
     * Raw evaluator JSON; initResult reads the details, fluency, integrity and accuracy keys from
     * it, and resetSpeechValuation empties it.
     */
    private String speechEvaluationResult = "";
    /**
     * -1 means no stored score; resetSpeechValuation puts -1 back.
     */
    private double speechEvaluationScore = -1;
    private int evalState = -1;//测评状态:0.未测评,2.已测评,3.超出最大上限，未测评,1测评带空格

    private int isNew = -1;//是否是吐槽过来的对象

    /**
     * Per-word results, walked in order by the JSON builders and the spannable; initResult can
     * replace it with null when the result has no details key.
     */
    private List<XSSingDetail> details = new ArrayList<>();

    private List<XSSingDetail> detailsUpdate = new ArrayList<>();//经过排版的details

    private XSSingFluency fluency;
    /**
     * Both stay -1 until initResult or a setter fills them; initResult's optInt gives 0 for a
     * missing key.
     */
    private int integrity = -1;
    private int accuracy = -1;

    private int duration = 0;

    public SpeechValuationBean() {

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, so a field added to one must be
     * added at the same position in the other.
     */
    protected SpeechValuationBean(Parcel in) {
        id = in.readString();
        pid = in.readString();
        evaluationText = in.readString();
        chinese = in.readString();
        ptitle = in.readString();
        webVoicePath = in.readString();
        localWavVoicePath = in.readString();
        localMP3VoicePath = in.readString();
        playUserVoiceState = in.readInt();
        playOriginalVoiceState = in.readInt();
        speechEvaluationResult = in.readString();
        speechEvaluationScore = in.readDouble();
        evalState = in.readInt();
        isNew = in.readInt();
        // createTypedArrayList gives null back when a null list was written, so details can be
        // null after unparcelling.
        details = in.createTypedArrayList(XSSingDetail.CREATOR);
        fluency = in.readParcelable(XSSingFluency.class.getClassLoader());
        integrity = in.readInt();
        accuracy = in.readInt();
        duration = in.readInt();
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public XSSingFluency getFluency() {
        return fluency;
    }

    public void setFluency(XSSingFluency fluency) {
        this.fluency = fluency;
    }

    //完整度
    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    //准确度
    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }


    public List<XSSingDetail> getDetails() {
        return details;
    }

    public String getId() {
        return id;
    }

    public String getEvaluationText() {
        return evaluationText;
    }

    public void setEvaluationText(String evaluationText) {
        this.evaluationText = evaluationText;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getEvalState() {
        if (evalState == 0 && !TextUtils.isEmpty(evaluationText)) {
            if (evaluationText.contains(" ") || evaluationText.contains("　")) {
                return 1;//有空格就变成新的类型，其他按照原定的值
            }
        }
        return evalState;
    }

    public void setEvalState(int evalState) {
        this.evalState = evalState;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public String getPtitle() {
        return ptitle;
    }

    public String getSpeechEvaluationResult() {
        return speechEvaluationResult;
    }

    public void setSpeechEvaluationResult(String speechEvaluationResult) {
        this.speechEvaluationResult = speechEvaluationResult;
    }

    public double getSpeechEvaluationScore() {
        // Only state 1 derives the score from the parsed parts; every other state returns the
        // stored speechEvaluationScore.
        if (evalState == 1) {
            //由准确度、流利度、完整度决定句子分数：两项满分且第三项达到阈值时给满分，否则按 4:2:4 加权
            if (getFluency() == null) {
                initResult();
            }
            if (getFluency() == null) {
                return speechEvaluationScore;
            }
            int accuracyScore = getAccuracy();
            int overall = getFluency().getOverall();
            int intergrityScore = getIntegrity();

            // For example, accuracy 100, fluency 100 and integrity 95 meet this first rule and
            // give 100 even though the weighted sum would be 98.
            if (accuracyScore == 100 && overall == 100 && intergrityScore >= 95) {
                return 100;
            }
            if (intergrityScore == 100 && overall == 100 && accuracyScore >= 95) {
                return 100;
            }
            if (accuracyScore == 100 && intergrityScore == 100 && overall >= 85) {
                return 100;
            }

            // Weighted sum computed in float and widened to double, e.g. accuracy 90, integrity 80
            // and fluency 70 give 36 + 32 + 14 = 82.
            return accuracyScore * 0.4f + intergrityScore * 0.4f + overall * 0.2f;
        }

        return speechEvaluationScore;
    }

    //解析数据
    public void initResult() {
        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(speechEvaluationResult);
            String detailsJson = jsonObject.optString("details");
            String fluencyJson = jsonObject.optString("fluency");
            integrity = jsonObject.optInt("integrity");
            accuracy = jsonObject.optInt("accuracy");
            // Gson gives null for an empty string, so a result without details or fluency leaves
            // that field null.
            details = gson.fromJson(detailsJson, new TypeToken<List<XSSingDetail>>() {
            }.getType());
            fluency = gson.fromJson(fluencyJson, XSSingFluency.class);
            // A zero integrity or accuracy forces the fluency overall to 0, so the weighted score
            // rests on the other component alone, e.g. integrity 0 and accuracy 80 give 32.
            if (fluency != null && (integrity == 0 || accuracy == 0)) {
                fluency.setOverall(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSpeechEvaluationScore(double speechEvaluationScore) {
        this.speechEvaluationScore = speechEvaluationScore;
    }

    public String getLocalWavVoicePath() {
        return localWavVoicePath;
    }

    public void setLocalWavVoicePath(String localWavVoicePath) {
        this.localWavVoicePath = localWavVoicePath;
    }

    public String getLocalMP3VoicePath() {
        return localMP3VoicePath;
    }

    public void setLocalMP3VoicePath(String localMP3VoicePath) {
        this.localMP3VoicePath = localMP3VoicePath;
    }

    public int getPlayOriginalVoiceState() {
        return playOriginalVoiceState;
    }

    public void setPlayOriginalVoiceState(int playOriginalVoiceState) {
        this.playOriginalVoiceState = playOriginalVoiceState;
    }

    public int getPlayUserVoiceState() {
        return playUserVoiceState;
    }

    public void setPlayUserVoiceState(int playUserVoiceState) {
        this.playUserVoiceState = playUserVoiceState;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getWebVoicePath() {
        return webVoicePath;
    }

    public void setWebVoicePath(String webVoicePath) {
        this.webVoicePath = webVoicePath;
    }

    /**
     * 判断本地是否有录音
     */
    public boolean canPlayLocalVoice() {
        // Only the WAV path is checked; a recording counts as present when that file exists and is
        // longer than zero bytes.
        if (TextUtils.isEmpty(localWavVoicePath)) {
            return false;
        }

        File voiceFile = new File(localWavVoicePath);
        return voiceFile.exists() && voiceFile.length() > 0;
    }

    /**
     * 重置 语音评测 结果
     */
    public void resetSpeechValuation() {
        // Clears the recording paths, playback states, raw result and score; details, fluency,
        // integrity, accuracy and evalState keep their values.
        localMP3VoicePath = "";
        localWavVoicePath = "";

        playUserVoiceState = 0;
        playOriginalVoiceState = 0;

        speechEvaluationResult = "";
        speechEvaluationScore = -1;
    }

    public String getDetailsJsonArray() {
        // String concatenation turns a null text into "null" instead of throwing.
        String originalText = "" + evaluationText;
        if (TextUtils.isEmpty(originalText)
                || details == null
                || details.size() == 0) {

            // Empty text or no details gives an empty JSON array rather than an empty string.
            return "[]";
        }
        // The text goes through TxtUtils.getTextOneSpace before the split on single spaces below
        // and the lookup in getWordWithPun.
        originalText = TxtUtils.getTextOneSpace(originalText);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < details.size(); i++) {
            XSSingDetail singDetail = details.get(i);
            JSONObject jsonObject = new JSONObject();

            try {
                // Each key is put in its own try, so a malformed phone or stress string drops only
                // that key and the detail is still emitted.
                if (!TextUtils.isEmpty(singDetail.getPhoneJsonArray())) {

                    jsonObject.put("phone", new JSONArray(singDetail.getPhoneJsonArray()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (!TextUtils.isEmpty(singDetail.getStressJsonArray())) {
                    jsonObject.put("stress", new JSONArray(singDetail.getStressJsonArray()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                jsonObject.put("score", singDetail.getScore());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {

                jsonObject.put("chn_char", singDetail.getChChar());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            //测评类型 0.未测评,1测评带空格2.已测评,3.超出最大上限
            if (evalState == 0 || evalState == 1) {
                String[] origin = originalText.split(" ");
                if (origin.length > i) {
                    try {

                        jsonObject.put("char", origin[i]);
                        jsonObject.put("rawChar", origin[i]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jsonArray.put(jsonObject);
            } else if (evalState == 2 || evalState == 3) {

                //处理汉字测评

                String chChar = singDetail.getChChar();
                boolean hasDirt = false;
                boolean charFirst = false;//true:标点在后，false:标点在先
                JSONObject punObject = null;
                if (!TextUtils.isEmpty(chChar)) {
                    // When TxtUtils.getWordWithPun gives a string for detail i that differs from
                    // the bare character, the extra part is split off into its own entry.
                    String dirtyWord = TxtUtils.getWordWithPun(originalText, chChar, i);
                    if (!TextUtils.equals(chChar, dirtyWord)) {
                        hasDirt = true;
                        int indexOf = dirtyWord.indexOf(chChar);
                        int punStart = 0;
                        int punEnd = indexOf;
                        // With the character at index 0, everything after the first position is
                        // the trailing part, e.g. "好！" gives "！" after the character; otherwise
                        // the prefix comes first, e.g. "“好" gives "“" before it.
                        if (indexOf == 0) {
                            charFirst = true;
                            punStart = 1;
                            punEnd = dirtyWord.length();
                        }
                        try {
                            punObject = new JSONObject();
                            punObject.put("chn_char", dirtyWord.substring(punStart, punEnd));
                            //标点符号的分数均提交80分
                            punObject.put("score", 80);
                        } catch (JSONException e) {
                            // A failed put drops the punctuation entry, so only the character is
                            // added.
                            hasDirt = false;
                            e.printStackTrace();
                        }
                    }
                }

                if (hasDirt) {
                    if (charFirst) {
                        jsonArray.put(jsonObject);
                        jsonArray.put(punObject);
                    } else {
                        jsonArray.put(punObject);
                        jsonArray.put(jsonObject);
                    }
                } else {
                    jsonArray.put(jsonObject);
                }

            }
        }


        return jsonArray.toString();
    }

    public static void main(String[] args) {
        String at = "\"我是好人哦!";
        at.split("");
    }

    /**
     * Walks details while tracking a position in the raw evaluationText and inserts any text that
     * is not a single space between words, before the first word and after the last as entries
     * scored 80. These are keyed chn_char or char by whether the current detail has a Chinese
     * character. A JSONException stops the walk but keeps entries already added. An empty array
     * comes back as an empty string rather than "[]".
     */
    public String getDetailsJsonArray1() {


        String originalText = "" + evaluationText;


        JSONArray jsonArray = new JSONArray();
        try {
            // location is the index just past the last consumed word; lastDetailWord is empty
            // before the first detail and after any detail with no text.
            int location = 0;
            String lastDetailWord = "";
            for (int i = 0; details != null && i < details.size(); i++) {
                boolean isCn = false;

                XSSingDetail singDetail = details.get(i);
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("char", singDetail.getEnChar());
                // -1 means no dp_type, and the key is then left out.
                if (singDetail.getDpType() != -1) {
                    jsonObject.put("dp_type", singDetail.getDpType());
                }

                if (!TextUtils.isEmpty(singDetail.getPhoneJsonArray())) {
                    jsonObject.put("phone", new JSONArray(singDetail.getPhoneJsonArray()));
                }
                if (!TextUtils.isEmpty(singDetail.getStressJsonArray())) {
                    jsonObject.put("stress", new JSONArray(singDetail.getStressJsonArray()));
                }
                jsonObject.put("chn_char", singDetail.getChChar());
                jsonObject.put("score", singDetail.getScore());

                //处理汉字跟标点符号测评
                String word;
                // The Chinese character takes precedence over the English word as the text to
                // find.
                if (!TextUtils.isEmpty(singDetail.getChChar())) {
                    isCn = true;
                    word = singDetail.getChChar();
                } else {
                    if (!TextUtils.isEmpty(singDetail.getEnChar())) {
                        word = singDetail.getEnChar();
                    } else {
                        word = "";
                    }

                }

                // Example: for "Hi, Tom" with words Hi and Tom, after Hi location is 2, Tom is
                // found at 4, and the gap ", " is added as its own entry before location moves to
                // 4.
                if (!TextUtils.isEmpty(lastDetailWord)) {
                    int index = originalText.indexOf(word, location);

                    if (location < index) {

                        //当前匹配位置在上一个结束位置之后，中间未匹配的一段有内容的话直接加进去
                        String noMatchWord = originalText.substring(location, index);
                        // A gap of exactly one space is not emitted, but location still moves past
                        // it.
                        if (!TextUtils.isEmpty(noMatchWord) && !" ".equals(noMatchWord)) {
                            JSONObject noMatchObject = new JSONObject();
                            if (isCn) {
                                noMatchObject.put("chn_char", noMatchWord);
                            } else {
                                noMatchObject.put("char", noMatchWord);
                            }
                            //标点符号的分数均提交80分
                            noMatchObject.put("score", 80);
                            jsonArray.put(noMatchObject);
                        }
                        location = location + noMatchWord.length();
                    }

                }

                if (i == 0) {

                    //判断 第一个是否是直接匹配到的
                    int index = originalText.indexOf(word, location);
                    // Text ahead of the first word, e.g. "“" in "“Hi", becomes its own entry, and
                    // location jumps to the word.
                    if (index > 0) {
                        String noMatchWord = originalText.substring(0, index);
                        if (!TextUtils.isEmpty(noMatchWord) && !" ".equals(noMatchWord)) {

                            JSONObject noMatchObject = new JSONObject();
                            if (isCn) {
                                noMatchObject.put("chn_char", noMatchWord);
                            } else {
                                noMatchObject.put("char", noMatchWord);
                            }
                            //标点符号的分数均提交80分
                            noMatchObject.put("score", 80);

                            jsonArray.put(noMatchObject);


                        }

                        location = location + index;
                    }
                }


                jsonArray.put(jsonObject);


                if (i == details.size() - 1) {
                    //最后一个之后剩下的文本也加上
                    int lastWordIndex = originalText.indexOf(word, location);
                    if (originalText.length() > lastWordIndex + word.length()) {
                        String noMatchWord = originalText.substring(lastWordIndex + word.length(), originalText.length());
                        if (!TextUtils.isEmpty(noMatchWord) && !" ".equals(noMatchWord)) {
                            JSONObject noMatchObject = new JSONObject();
                            if (isCn) {
                                noMatchObject.put("chn_char", noMatchWord);
                            } else {
                                noMatchObject.put("char", noMatchWord);
                            }
                            //标点符号的分数均提交80分
                            noMatchObject.put("score", 80);
                            jsonArray.put(noMatchObject);
                        }

                    }
                }

                // Moves on by the word length even when the word was not found, so the next search
                // still starts further along.
                location = location + word.length();
                lastDetailWord = word;


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonArray.length() > 0) {
            return jsonArray.toString();
        }
        return "";
    }


    public String getFluencyJsonObject() {
        // Gives an empty string when fluency is null or a put fails; speed is written as 1 in
        // every case.
        if (fluency != null) {
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("overall", fluency.getOverall());
                jsonObject.put("pause", fluency.getPause());
                jsonObject.put("speed", 1);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Colors each detail's word in evaluationText, searching forward from the end of the previous
     * match so repeated words map to successive occurrences. States 2 and 3 match
     * CommonUtils.format of the Chinese character, others the English word. Details with no text,
     * or whose text is not found, are skipped without moving the search start.
     */
    public SpannableStringBuilder getWordSpannableString() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(evaluationText);
        detailsUpdate.clear();
        if (details == null || details.size() == 0) {
            return spannableStringBuilder;
        }

        String point = null;
        int lastIndex = 0;
        for (XSSingDetail singDetail : details) {
            if (evalState == 2 || evalState == 3) {
                point = CommonUtils.format(singDetail.getChChar());
            } else {
                point = singDetail.getEnChar();
            }
            if (TextUtils.isEmpty(point)) {
                continue;
            }
            int startIndex = evaluationText.indexOf(point, lastIndex);
            int endIndex = startIndex + point.length();
            // indexOf gives -1 for a missing word, which this check rejects.
            if (startIndex >= 0 && endIndex <= evaluationText.length()) {
                String textColorByScore = getTextColorByScore(singDetail.getScore());
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(textColorByScore)), startIndex,
                        endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                lastIndex = endIndex;
            }
        }

        return spannableStringBuilder;
    }

    public String getTextColorByScore(int score) {
        // Below 60 and 90 to 100 get fixed colors in any state; 60 to 89, or a score above 100,
        // gets one color when evalState is 3 and another otherwise, e.g. 75 with evalState 2 gives
        // #65728f.
        if (score < 60) {
            return "#ff0000";
        } else if (score >= 90 && score <= 100) {
            return "#009944";
        }
        if (evalState == 3) {
            return "#535353";
        }
        return "#65728f";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field for field.
        dest.writeString(id);
        dest.writeString(pid);
        dest.writeString(evaluationText);
        dest.writeString(chinese);
        dest.writeString(ptitle);
        dest.writeString(webVoicePath);
        dest.writeString(localWavVoicePath);
        dest.writeString(localMP3VoicePath);
        dest.writeInt(playUserVoiceState);
        dest.writeInt(playOriginalVoiceState);
        dest.writeString(speechEvaluationResult);
        dest.writeDouble(speechEvaluationScore);
        dest.writeInt(evalState);
        dest.writeInt(isNew);
        dest.writeTypedList(details);
        dest.writeParcelable(fluency, flags);
        dest.writeInt(integrity);
        dest.writeInt(accuracy);
        dest.writeInt(duration);
    }

    public static final Creator<SpeechValuationBean> CREATOR = new Creator<SpeechValuationBean>() {
        @Override
        public SpeechValuationBean createFromParcel(Parcel in) {
            return new SpeechValuationBean(in);
        }

        @Override
        public SpeechValuationBean[] newArray(int size) {
            return new SpeechValuationBean[size];
        }
    };
}
