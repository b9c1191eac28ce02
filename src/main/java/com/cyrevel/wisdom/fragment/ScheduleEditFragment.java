/*
 * A form for editing one cell of a weekly schedule. It shows the day and lesson number from the
 * ScheduleCourseBean passed through newInstance, pre-fills the course name, and lets the user pick
 * a color from a radio group. The chosen color is kept in a field that each radio change updates.
 * Save and cancel only report to the host's ScheduleEditDialogListener, and they do nothing if no
 * listener has been set.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ScheduleCourseBean;
import com.cyrevel.wisdom.cloud.R;

public class ScheduleEditFragment extends BaseFragment {
    @BindView(com.airbnb.lottie.R.id.title)
    TextView title;
    @BindView(R.id.time_chosen)
    TextView timeChosen;
    @BindView(R.id.course_name)
    EditText courseName;
    @BindView(R.id.color_group)
    RadioGroup colorGroup;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.save_button)
    Button saveButton;

    private ScheduleCourseBean courseBean;
    /**
     * Used when the user never changes the radio selection; the grey case sets this same value.
     */
    private String color = "a1a1a1";

    /**
     * Optional; both button handlers check it for null.
     */
    private ScheduleEditDialogListener listener;

    public interface ScheduleEditDialogListener {
        void onSaveCourse(String courseName, String color);

        void onDismissFragment();
    }

    public static ScheduleEditFragment newInstance(ScheduleCourseBean scheduleCourseBean) {
        ScheduleEditFragment fragment = new ScheduleEditFragment();
        Bundle args = new Bundle();
        // The bean is passed as a Parcelable so it can be restored with the arguments.
        args.putParcelable("ScheduleCourseBean", scheduleCourseBean);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ScheduleEditDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("ScheduleCourseBean")) {
            courseBean = bundle.getParcelable("ScheduleCourseBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedule_edit_layout, null, false);
        // A clickable root consumes touches on its empty areas, so they are not passed to views
        // behind it.
        rootView.setClickable(true);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        title.setText(getActivity().getString(R.string.edit) + getActivity().getString(R.string.schedule));
        // Needs courseBean, so the fragment must be created through newInstance; for example day
        // 3, lesson 2 produces "当前选择周3第2课时".
        timeChosen.setText("当前选择周" + courseBean.getDay() + "第" + courseBean.getCourseNum() + "课时");
        // An empty text leaves the field unset.
        if (!TextUtils.isEmpty(courseBean.getText())) {
            courseName.setText(courseBean.getText());
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed but not validated, so an empty name is passed on as is.
                String name = courseName.getText().toString().trim();
                if (listener != null) {
                    // color holds the value from the last radio change, or the grey default.
                    listener.onSaveCourse(name, color);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismissFragment();
                }
            }
        });

        colorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each checked radio id maps to a six-character string; an id not listed leaves
                // color unchanged.
                switch (checkedId) {
                    case R.id.pink_color:
                        color = "f9527e";
                        break;
                    case R.id.yellow_color:
                        color = "fec02f";
                        break;
                    case R.id.purple_color:
                        color = "8d54e3";
                        break;
                    case R.id.blue_color:
                        color = "358cf3";
                        break;
                    case R.id.orange_color:
                        color = "ff762d";
                        break;
                    case R.id.green_color:
                        color = "31dc74";
                        break;
                    case R.id.grey_color:
                        color = "a1a1a1";
                        break;

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
