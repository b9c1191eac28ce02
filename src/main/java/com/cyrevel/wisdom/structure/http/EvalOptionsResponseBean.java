/*
 * The response body for the evaluation options. The result code and message satisfy IBaseResponse,
 * and two lists carry the scoring items and the labels. The top-level fields start as empty
 * strings and empty lists, so reading one that was never set gives an empty value rather than
 * null.
 */
package com.cyrevel.wisdom.structure.http;

import com.lornevik.http.response.IBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课评价的评分项和标签
 */
public class EvalOptionsResponseBean implements IBaseResponse {

    private String resultCode = "";
    private String message = "";
    private List<EvalOptionBean> evalOptions = new ArrayList<>();
    private List<EvalMarkBean> evaMarks = new ArrayList<>();

    public EvalOptionsResponseBean() {
    }

    @Override
    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<EvalOptionBean> getEvalOptions() {
        return evalOptions;
    }

    public List<EvalMarkBean> getEvaMarks() {
        return evaMarks;
    }

    /**
     * 一项评分，tempNum 为用户选的星数
     */
    public static class EvalOptionBean {
        /**
         * Has no default, unlike the outer fields, so it reads null when unset.
         */
        private String evalSubject;
        private int tempNum;

        public String getEvalSubject() {
            return evalSubject;
        }

        public int getTempNum() {
            return tempNum;
        }

        /**
         * The only setter here; the star count lives in this bean until the caller reads it back.
         */
        public void setTempNum(int tempNum) {
            this.tempNum = tempNum;
        }
    }

    /**
     * 一个标签
     */
    public static class EvalMarkBean {
        private String labelName;

        public String getLabelName() {
            return labelName;
        }
    }
}
