/*
 * Lets a student pick a grade and a subject, then asks a host listener to open the matching
 * screen. In initViews the grade comes from a per-user preference; if none is saved it falls back
 * to the profile grade and then to "1", and the result is shown as a label. Choosing a row in the
 * grade popup reaches onItemClick, which turns the row back into a grade number, saves it under
 * the user's id and updates the label. Subject taps send a fixed subject key plus the current
 * grade string to openCourseListFragment, while search, collection and tools taps call their own
 * listener methods. Back finishes the activity.
 */
package com.cyrevel.wisdom.course.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.preferences.ChooseGradePreferences;

import java.util.ArrayList;

public class StudentCourseDisciplineChooseFragment extends BaseFragment implements View.OnClickListener, ScreenBottomStandardPopuWindow.OnScreenBottomListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.chinese_image)
    ImageView chineseView;
    @BindView(R.id.maths_image)
    ImageView mathsView;
    @BindView(R.id.english_image)
    ImageView englishView;
    @BindView(R.id.more_image)
    ImageView extraView;
    @BindView(R.id.grade_choose)
    TextView gradeText;
    @BindView(R.id.search_button)
    ImageView searchButton;
    @BindView(R.id.collect_button)
    ImageView collectButton;
    @BindView(R.id.tools_button)
    ImageView toolsButton;

    /**
     * Holds the grade as a decimal string. Subject taps pass it on as is, and onItemClick parses
     * it back to an int for storage.
     */
    private String grade = "";
    private UserModule userModule;

    private ScreenBottomStandardPopuWindow popuWindow;
    /**
     * Labels for the popup rows; a row's index is the grade number minus one, and onItemClick
     * relies on that.
     */
    private ArrayList<String> dataList = new ArrayList<>();

    private TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener listener;

    public static StudentCourseDisciplineChooseFragment newInstance() {
        StudentCourseDisciplineChooseFragment fragment = new StudentCourseDisciplineChooseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_course_discipline_choose_layout, null, false);
        ButterKnife.bind(this, rootView);
        initViews();
        bindClick();
        return rootView;
    }

    /**
     * The listener type belongs to TeacherCourseDisciplineChooseFragment, so both choose screens
     * report to their hosts through the same methods.
     */
    public void setListener(TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        // getUserModule must return a user at this point. Its id is the key for the stored grade
        // choice, and its grade is the fallback.
        userModule = getUserModule();
        dataList.clear();
        dataList.add("一年级");
        dataList.add("二年级");
        dataList.add("三年级");
        dataList.add("四年级");
        dataList.add("五年级");
        dataList.add("六年级");
        dataList.add("初一");
        dataList.add("初二");
        dataList.add("初三");
        // Concatenating with "" turns the stored value into a string; a stored 0 becomes "0",
        // which the next check treats as no choice.
        grade = "" + ChooseGradePreferences.getGradeChosen(getActivity(), userModule.getUserId() + "");
        // Example: nothing saved (0) with a profile grade of 4 gives grade "4"; if the profile
        // grade is also 0, the grade becomes "1".
        if (TextUtils.isEmpty(grade) || grade.equals("0")) {
            if (userModule.getGrade() != 0) {
                grade = userModule.getGrade() + "";
            } else {
                grade = "1";
            }
        }
        // Maps grade numbers "1" to "12" to their labels. Any other value leaves gradeText with
        // the text it already had.
        if (grade.equals("1")) {
            gradeText.setText("一年级");
        } else if (grade.equals("2")) {
            gradeText.setText("二年级");
        } else if (grade.equals("3")) {
            gradeText.setText("三年级");
        } else if (grade.equals("4")) {
            gradeText.setText("四年级");
        } else if (grade.equals("5")) {
            gradeText.setText("五年级");
        } else if (grade.equals("6")) {
            gradeText.setText("六年级");
        } else if (grade.equals("7")) {
            gradeText.setText("初一");
        } else if (grade.equals("8")) {
            gradeText.setText("初二");
        } else if (grade.equals("9")) {
            gradeText.setText("初三");
        } else if (grade.equals("10")) {
            gradeText.setText("高一");
        } else if (grade.equals("11")) {
            gradeText.setText("高二");
        } else if (grade.equals("12")) {
            gradeText.setText("高三");
        }

        // The fragment itself is the popup's OnScreenBottomListener, so a chosen row arrives in
        // onItemClick below.
        popuWindow = new ScreenBottomStandardPopuWindow(getActivity(), this);
        popuWindow.setTitle("选择年级");
        popuWindow.setDataList(dataList);

    }

    /**
     * All nine views route to onClick; gradeText works as the button that opens the grade popup.
     */
    public void bindClick() {
        backArrow.setOnClickListener(this);
        chineseView.setOnClickListener(this);
        mathsView.setOnClickListener(this);
        englishView.setOnClickListener(this);
        extraView.setOnClickListener(this);
        gradeText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        toolsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes the click to BaseFragment's onClickViewAnimal instead of switching on it here.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().finish();
                break;
            case R.id.chinese_image:
                if (listener != null) {
                    // Each subject button sends its fixed key with the grade as it stands now. For
                    // example, the maths button with grade "3" calls
                    // openCourseListFragment("Math", "3").
                    listener.openCourseListFragment("Chinese", grade);
                }
                break;
            case R.id.maths_image:
                if (listener != null) {
                    listener.openCourseListFragment("Math", grade);
                }
                break;
            case R.id.english_image:
                if (listener != null) {
                    listener.openCourseListFragment("English", grade);
                }
                break;
            case R.id.more_image:
                if (listener != null) {
                    listener.openCourseListFragment("Other", grade);
                }
                break;
            case R.id.grade_choose:
                if (popuWindow != null) {
                    // popuWindow is created in initViews, so it is null only before the view has
                    // been built.
                    popuWindow.show(v);
                }
                break;
            case R.id.search_button:
                if (listener != null) {
                    listener.openSearchFragment();
                }
                break;
            case R.id.collect_button:
                if (listener != null) {
                    listener.openCollectionFragment();
                }
                break;
            case R.id.tools_button:
                if (listener != null) {
                    listener.openToolFragment();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The switch turns row index pos into grade pos + 1; for example, pos 2 gives grade "3". An
     * index outside 0 to 11 leaves the previous grade in place. The grade is then saved as an int
     * under the current user's id, and the label is read from dataList at the same index.
     */
    @Override
    public void onItemClick(int pos) {
        switch (pos) {
            case 0:
                grade = "1";
                break;
            case 1:
                grade = "2";
                break;
            case 2:
                grade = "3";
                break;
            case 3:
                grade = "4";
                break;
            case 4:
                grade = "5";
                break;
            case 5:
                grade = "6";
                break;
            case 6:
                grade = "7";
                break;
            case 7:
                grade = "8";
                break;
            case 8:
                grade = "9";
                break;
            case 9:
                grade = "10";
                break;
            case 10:
                grade = "11";
                break;
            case 11:
                grade = "12";
                break;
        }
        ChooseGradePreferences.catchGradeChosen(getActivity(), getUserModule().getUserId() + "", Integer.parseInt(grade));
        gradeText.setText(dataList.get(pos));
    }
}
