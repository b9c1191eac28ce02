/*
 * Collects a user's rating of a micro-course resource and posts it in one request: per-option
 * scores held by the adapter, optional tag checkboxes, and free text. The caller must call setData
 * before showing the dialog, because commit reads the adapter that setData creates. commit checks
 * scores, then tags, then text, and only then locks further submits through canCommit; requestSave
 * unlocks it from either callback. On success the dialog closes and notifies the registered
 * listener.
 */
package com.cyrevel.wisdom.structure.source.weike.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseResponse;
import com.lornevik.utils.GsonUtils;
import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.TagLayoutView;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.structure.base.BaseDialog;
import com.cyrevel.wisdom.structure.http.EvalOptionsResponseBean;
import com.cyrevel.wisdom.structure.source.weike.adapter.MicroCourseEvalOptionAdapter;
import com.cyrevel.wisdom.structure.source.weike.bean.EvalBean;

import java.util.ArrayList;
import java.util.List;

public class MicroCourseEvalDialog extends BaseDialog implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private MicroCourseEvalOptionAdapter mAdapter;
    private TextView mTVCommit;
    private EditText editText;
    private TagLayoutView tagLayoutView;
    private List<CheckBox> mMarkViews;
    /**
     * False only while a save request is in flight, so a second tap on commit shows a toast
     * instead of sending a duplicate.
     */
    private boolean canCommit = true;
    private int productId;
    private int sourceId;
    private EvalOptionsResponseBean evalOptionsBean;
    private OnCommitSuccessListener onCommitSuccessListener;

    public MicroCourseEvalDialog(@NonNull Context context) {
        super(context, R.layout.dialog_micro_course_eval);
        initView();
        initData();
    }

    private void initData() {

    }

    /**
     * Resets every input so a reused dialog starts blank: the text is cleared, each option's score
     * goes back to 0, and the tag views are rebuilt from the new bean.
     */
    public void setData(EvalOptionsResponseBean evalOptionsBean, int productId, int sourceId) {
        editText.setText("");
        this.productId = productId;
        this.sourceId = sourceId;
        this.evalOptionsBean = evalOptionsBean;
        List<EvalOptionsResponseBean.EvalOptionBean> evalOptions = evalOptionsBean.getEvalOptions();
        if (evalOptions != null) {
            if (evalOptions.size() != 0) {
                for (int i = 0; i < evalOptions.size(); i++) {
                    // A score of 0 means not rated, which commit skips; without this reset, scores
                    // left on the same bean from an earlier opening would be sent again.
                    evalOptions.get(i).setTempNum(0);
                }
            }
        }
        mAdapter = new MicroCourseEvalOptionAdapter(getContext(), evalOptions);
        mRecyclerView.setAdapter(mAdapter);

        // Old tag views and the list tracking them are discarded; if the new bean has no marks,
        // mMarkViews stays null and commit builds no tag list.
        tagLayoutView.removeAllViews();
        mMarkViews = null;
        List<EvalOptionsResponseBean.EvalMarkBean> evaMarks = evalOptionsBean.getEvaMarks();
        if (evaMarks != null) {
            mMarkViews = new ArrayList<>();
            for (int i = 0; i < evaMarks.size(); i++) {
                // Inflated without attaching, then added explicitly, so the same view is also kept
                // in mMarkViews for reading its checked state later.
                CheckBox textView = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.layout_text_view_micro_course_eval_options, tagLayoutView, false);
                textView.setText(evaMarks.get(i).getLabelName());
                tagLayoutView.addView(textView);
                mMarkViews.add(textView);
            }
            tagLayoutView.requestLayout();
        }

    }


    private void initView() {
        editText = findViewById(R.id.et_content);
        tagLayoutView = findViewById(R.id.tag_layout);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        mTVCommit = findViewById(R.id.tv_commit);
        mTVCommit.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * All checks run before canCommit is cleared, so input rejected with a toast never blocks the
     * next attempt.
     */
    private void commit() {
        if (!canCommit) {
            ToastUtils.show("点击太快了,请稍候再试吧!");
            return;
        }
        List<EvalOptionsResponseBean.EvalOptionBean> dataList = mAdapter.getDataList();
        List<EvalBean.EvaDataBean> evaDataList = null;
        if (dataList != null) {
            evaDataList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                EvalOptionsResponseBean.EvalOptionBean optionBean = dataList.get(i);
                // Example: three options scored 4, 0 and 5 yield two entries, one with 4 and one
                // with 5, each with its subject; if every score is 0 the list is empty and the
                // next check stops the submit.
                if (optionBean.getTempNum() != 0) {//0没选择评分
                    evaDataList.add(new EvalBean.EvaDataBean(optionBean.getTempNum(), optionBean.getEvalSubject()));
                }
            }
        }
        if (evaDataList == null || evaDataList.size() == 0) {
            ToastUtils.show("请先打完分再提交!");
            return;
        }
        List<String> markList = null;
        // Only checked tags are sent, identified by their label text.
        if (mMarkViews != null) {
            markList = new ArrayList<>();
            for (int i = 0; i < mMarkViews.size(); i++) {
                CheckBox checkBox = mMarkViews.get(i);
                if (checkBox.isChecked()) {
                    markList.add(checkBox.getText().toString());
                }
            }
        }

        String content = editText.getText().toString();
        // Text shorter than five characters, such as "good", is refused; this check comes after
        // the score check, so an unrated form reports the score problem first.
        if (TextUtils.isEmpty(content) || content.length() < 5) {
            ToastUtils.show("评论内容不少于5个字符!");
            return;
        }

        canCommit = false;
        requestSave(content, GsonUtils.objectToJson(evaDataList), GsonUtils.objectToJson(markList));

    }

    private void requestSave(String content, String evaData, String markData) {
        // Posts under the current user's id and sourceId; productId is stored by setData but not
        // sent in this request.
        RetrofitRequest.getInstance().getNormalRetrofit().saveSourceEvalUserMap(WisDomApplication.getInstance().getUserModule().getUserId(), sourceId, content, evaData, markData).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                canCommit = true;
                ToastUtils.show("提交成功!");
                dismiss();
                if (onCommitSuccessListener != null) {
                    onCommitSuccessListener.onCommitSuccess();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The submit button is unlocked without closing the dialog, so the user can retry
                // with the same input.
                canCommit = true;
            }
        });
    }

    public void setOnCommitSuccessListener(OnCommitSuccessListener onCommitSuccessListener) {
        this.onCommitSuccessListener = onCommitSuccessListener;
    }

    public interface OnCommitSuccessListener {
        void onCommitSuccess();
    }
}
