/*
 * Shows a teacher's text correction in an edit box that is editable and saveable only when the
 * starting Intent sets ImageOperate to true. Save returns the trimmed text with RESULT_OK; back
 * finishes without setting a result.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.wisdom.application.BaseActivity;

/**
 * 文字批注：老师输入或查看对一份作业图片的文字批改。编辑模式下保存后把文字以 "TeacherCorrectText" 返回。
 */
public class RecordTextActivity extends BaseActivity implements View.OnClickListener {

    private EditText recordEditText;
    private TextView saveButton;
    /**
     * True when the calling screen is correcting (editable); false shows the text read-only.
     */
    private boolean imageOperate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_text_layout);
        ImageView backArrow = (ImageView) findViewById(R.id.back_arrow);
        recordEditText = (EditText) findViewById(R.id.record_edit_text);
        saveButton = (TextView) findViewById(R.id.save_button);

        // With no extras the screen stays read-only and empty, because imageOperate keeps its
        // false default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imageOperate = bundle.getBoolean("ImageOperate", false);
            if (bundle.containsKey("TeacherCorrectText")) {
                recordEditText.setText(bundle.getString("TeacherCorrectText"));
                // Puts the cursor after the prefilled text.
                recordEditText.setSelection(recordEditText.getText().length());
            }
        }
        // Disabling the field and hiding save together leave read-only mode with no way to return
        // a result.
        recordEditText.setEnabled(imageOperate);
        saveButton.setVisibility(imageOperate ? View.VISIBLE : View.GONE);

        backArrow.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are handed to onClickViewAnimal from BaseActivity; the ids themselves are handled
        // in onViewClick below.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.back_arrow:
                // The keyboard is hidden before finishing in both branches.
                hideSoftInputFromWindow();
                finish();
                break;
            case R.id.save_button:
                hideSoftInputFromWindow();
                Intent intent = new Intent();
                // Trimming means whitespace-only input comes back as an empty string rather than
                // being rejected.
                intent.putExtra("TeacherCorrectText", recordEditText.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
