/*
 * Screen that fetches the list of error types when created, lets the user pick one from a list,
 * and submits it with typed text for the exercise id taken from the intent. onClick passes views
 * to the inherited onClickViewAnimal, and onViewClick handles the back arrow and the submit button
 * by id. The two network entries report back through the listener callbacks, which set their field
 * to null. onDestroy cancels whichever entry is still non-null.
 */
package com.cyrevel.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.ObjectiveErrorTypeAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.TopicErrorTypeBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetErrorCorrectingTypeListEntry;
import com.cyrevel.wisdom.entry.SaveErrorCorrectingEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 客观题纠错：选择错误类型、填写说明后提交。Bundle 中 "ExerciseId" 为题目 id。
 */
public class ObjectiveErrorCorrectActivity extends BaseActivity implements View.OnClickListener,
        GetErrorCorrectingTypeListEntry.GetErrorCorrectingTypeListener, SaveErrorCorrectingEntry.SaveErrorCorrectingListener {

    private EditText errorContent;
    private ObjectiveErrorTypeAdapter errorTypeAdapter;
    /**
     * Replaced by the list the server returns; selectIndex is an index into it.
     */
    private List<TopicErrorTypeBean> typeList = new ArrayList<>();
    /**
     * -1 表示未选择错误类型
     */
    private int selectIndex = -1;
    private String exerciseId = "";
    private GetErrorCorrectingTypeListEntry getTypeListEntry;
    private SaveErrorCorrectingEntry saveEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objective_error_correct_layout);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, exerciseId stays empty and is still sent as is on submit.
            exerciseId = CommonUtils.nullToString(bundle.getString("ExerciseId"));
        }
        errorContent = (EditText) findViewById(R.id.error_content);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.error_type_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        errorTypeAdapter = new ObjectiveErrorTypeAdapter(this);
        errorTypeAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The selection is kept both here, for submit, and in the adapter.
                selectIndex = position;
                errorTypeAdapter.setSelectIndex(position);
            }
        });
        recyclerView.setAdapter(errorTypeAdapter);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.submit_button).setOnClickListener(this);

        getTypeListEntry = new GetErrorCorrectingTypeListEntry(this, this);
        getTypeListEntry.getErrorCorrectingType();
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.submit_button:
                submit();
                break;
        }
    }

    private void submit() {
        // Also rejects an index beyond the current list, so typeList.get below stays in range.
        if (selectIndex < 0 || selectIndex >= typeList.size()) {
            CommonUtils.showShortToast(this, "请选择错误类型");
            return;
        }
        // The text is trimmed, so text made only of spaces counts as empty.
        String content = errorContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showShortToast(this, "请填写错误说明");
            return;
        }
        // onSaveFinish dismisses this dialog on both success and failure.
        showProgressDialog(this, "正在提交...");
        saveEntry = new SaveErrorCorrectingEntry(this, this);
        // The user id and type id are sent as strings by appending an empty string.
        saveEntry.saveErrorCorrecting(exerciseId, getUserModule().getUserId() + "",
                typeList.get(selectIndex).getId() + "", content);
    }

    @Override
    public void onGetTypeFinish(String resultCode, String message, List<TopicErrorTypeBean> data) {
        // Cleared so onDestroy does not cancel a request that has already answered.
        getTypeListEntry = null;
        // On "0" with data, the new list replaces the old one and the selection is reset to -1,
        // since old indices may not match the new list.
        if (resultCode.equals("0") && data != null) {
            typeList = data;
            selectIndex = -1;
            errorTypeAdapter.setSelectIndex(-1);
            errorTypeAdapter.setData(typeList);
        } else {
            // On failure the message is shown and the previous list stays.
            CommonUtils.showShortToast(this, message);
        }
    }

    @Override
    public void onSaveFinish(String responeCode, String errorMessage) {
        dismissProgressDialog();
        saveEntry = null;
        // Only code "0" counts as success, and the screen then closes. On any other code it stays
        // open with the user's input so they can submit again.
        if ("0".equals(responeCode)) {
            CommonUtils.showShortToast(this, "提交成功，感谢你的反馈");
            finish();
        } else {
            CommonUtils.showShortToast(this, errorMessage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only entries whose callbacks have not yet arrived are still non-null, so only those get
        // cancelled.
        if (getTypeListEntry != null) {
            getTypeListEntry.cancelEntry();
        }
        if (saveEntry != null) {
            saveEntry.cancelEntry();
        }
    }
}
