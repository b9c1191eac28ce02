/*
 * Edits one topic's title and content in an overlay. The topic arrives through the arguments and
 * is prefilled into the two fields. Save trims both, rejects an empty title, writes them into the
 * TopicBean and passes it to OralObjectiveEditListener, then closes. Cancel, or a tap on the root
 * around the centre panel, closes without changing the bean. Closing hides the keyboard and pops
 * the fragment back stack.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.cloud.R;

/**
 * 编辑口语客观题：修改题目与内容，保存后交回给调用的页面，然后关闭自己。
 */
public class OralObjectiveEditFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.save_button)
    TextView saveButton;
    @BindView(R.id.root_view)
    AutoFrameLayout rootView;
    @BindView(R.id.center_view)
    AutoLinearLayout centerView;

    /**
     * Set in onCreate from the arguments. Save requires a topic passed through newInstance.
     */
    private TopicBean topicBean;
    private OralObjectiveEditListener listener;

    public interface OralObjectiveEditListener {
        void onTopicSave(TopicBean topicBean);
    }

    public static OralObjectiveEditFragment newInstance(TopicBean topicBean) {
        OralObjectiveEditFragment fragment = new OralObjectiveEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("TopicBean", topicBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(OralObjectiveEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("TopicBean")) {
            topicBean = bundle.getParcelable("TopicBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before the fields below are used, since it fills them from
        // this view.
        View view = inflater.inflate(R.layout.fragment_oral_objective_edit_layout, container, false);
        ButterKnife.bind(this, view);
        if (topicBean != null) {
            editTitle.setText(topicBean.getTopic());
            editContent.setText(topicBean.getContent());
        }
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
        // Taps inside the dialog body must not reach the dimmed background, which closes it.
        centerView.setOnClickListener(null);
        centerView.setClickable(true);
        return view;
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.save_button:
                // Only the title is required; content may be empty. Both are trimmed, so a title
                // of only spaces is rejected.
                String title = editTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    CommonUtils.showShortToast(getActivity(), "题目不能为空");
                    return;
                }
                // The bean is changed before the listener is notified, so the listener receives
                // the edited values.
                topicBean.setTopic(title);
                topicBean.setContent(editContent.getText().toString().trim());
                if (listener != null) {
                    listener.onTopicSave(topicBean);
                }
                // Closes even when no listener is set, so the edit then reaches no one.
                close();
                break;
            case R.id.cancel_button:
            // Taps on the root outside centerView close the same way as cancel.
            case R.id.root_view:
                close();
                break;
        }
    }

    private void close() {
        // The keyboard is hidden before popping, while editTitle is still attached.
        CommonUtils.hideSystemSofeKeyboard(getActivity(), editTitle);
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }
}
