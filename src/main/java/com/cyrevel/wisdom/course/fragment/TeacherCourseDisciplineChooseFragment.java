/*
 * Lets a teacher pick a school subject and a grade, then hands navigation requests to a
 * host-supplied listener. Once the layout is inflated, ButterKnife binds the views, initViews
 * restores the grade saved for the current user id and prepares the grade popup, and bindClick
 * registers this fragment for every clickable view. The grade string is shared state: the popup
 * callback overwrites and persists it, and each subject click passes the current value on. Views
 * and the popup are released in onDestroyView.
 */
package com.cyrevel.wisdom.course.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.ui.autolayout.AutoCardView;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.preferences.ChooseGradePreferences;

import java.util.ArrayList;

public class TeacherCourseDisciplineChooseFragment extends BaseFragment implements View.OnClickListener, ScreenBottomStandardPopuWindow.OnScreenBottomListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.chinese_view)
    AutoCardView chineseView;
    @BindView(R.id.maths_view)
    AutoCardView mathsView;
    @BindView(R.id.english_view)
    AutoCardView englishView;
    @BindView(R.id.extra_view)
    AutoCardView extraView;
    @BindView(R.id.grade_choose)
    TextView gradeText;
    @BindView(R.id.search_button)
    ImageView search;
    @BindView(R.id.collect_button)
    ImageView collect;
    @BindView(R.id.tool_button)
    ImageView toolButton;
    private UserModule userModule;
    /**
     * Numeric grade kept as a string, "1" for the first list entry upward; it stays empty until
     * initViews loads it.
     */
    private String grade = "";
    /**
     * Popup labels in grade order, so the label for grade g sits at index g - 1.
     */
    private ArrayList<String> dataList = new ArrayList<>();

    private ScreenBottomStandardPopuWindow popuWindow;

    private Unbinder unbinder;

    /**
     * Optional; every action that uses it checks for null, so clicks before setListener do
     * nothing.
     */
    private TeacherCourseControlListener listener;

    /**
     * Kept from onAttach and used as the context for preferences and the popup, and as the target
     * of finish on back.
     */
    private Activity activity;

    public TeacherCourseDisciplineChooseFragment() {

    }

    public static TeacherCourseDisciplineChooseFragment newInstance() {
        TeacherCourseDisciplineChooseFragment fragment = new TeacherCourseDisciplineChooseFragment();
        // Gives the fragment an empty arguments Bundle; no values are passed in.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the fragment machinery adds the returned view
        // to the container.
        View view = inflater.inflate(R.layout.fragment_teacher_course_discipline_choose_layout, null, false);
        // Binding must come first, because initViews writes to gradeText and bindClick sets
        // listeners on the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        bindClick();

        return view;
    }


    /**
     * Must be called before the user clicks, or the subject, search, collection and tool actions
     * are skipped.
     */
    public void setListener(TeacherCourseControlListener listener) {
        this.listener = listener;
    }


    /**
     * Fills the popup list and shows the saved grade; it runs on every view creation, so the list
     * is cleared before it is refilled.
     */
    private void initViews() {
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


        // The stored value is concatenated with an empty string to get a string key-per-user
        // lookup result, e.g. a stored 8 becomes "8".
        grade = ChooseGradePreferences.getGradeChosen(activity, "" + userModule.getUserId()) + "";
        // An empty or zero value falls back to the first grade, so a user with nothing saved
        // starts at "1".
        if (TextUtils.isEmpty(grade) || grade.equals("0")) {
            grade = "1";
        }
        // Shows the label for the numeric grade; for example "8" shows the eighth label. A value
        // outside 1 to 12 leaves the text as the layout set it.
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

        // Passing this registers the fragment as the popup's listener, so a picked row arrives in
        // onItemClick.
        popuWindow = new ScreenBottomStandardPopuWindow(activity, this);
        popuWindow.setTitle("选择年级");
        popuWindow.setDataList(dataList);
    }


    public void bindClick() {
        backArrow.setOnClickListener(this);
        chineseView.setOnClickListener(this);
        mathsView.setOnClickListener(this);
        englishView.setOnClickListener(this);
        extraView.setOnClickListener(this);
        gradeText.setOnClickListener(this);
        search.setOnClickListener(this);
        collect.setOnClickListener(this);
        toolButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click is handed to the base class's onClickViewAnimal rather than acted on here; the
        // per-view actions are in onViewClick.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                // Back closes the whole host activity rather than popping this fragment.
                activity.finish();
                break;
            case R.id.chinese_view:
                if (listener != null) {
                    // Each subject card sends a fixed subject key together with the grade chosen
                    // at click time.
                    listener.openCourseListFragment("Chinese", grade);
                }
                break;
            case R.id.maths_view:
                if (listener != null) {
                    listener.openCourseListFragment("Math", grade);
                }
                break;
            case R.id.english_view:
                if (listener != null) {
                    listener.openCourseListFragment("English", grade);
                }
                break;
            case R.id.extra_view:
                if (listener != null) {
                    listener.openCourseListFragment("Other", grade);
                }
                break;
            case R.id.grade_choose:
                // The popup is null after onDestroyView, so a late click cannot show it.
                if (popuWindow != null) {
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
            case R.id.tool_button:
                if (listener != null) {
                    listener.openToolFragment();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Dropped with the views because it was built against this view's lifetime; initViews
        // makes a new one.
        popuWindow = null;
    }


    @Override
    public void onItemClick(int position) {
        // list position to stored grade number (1-based)
        switch (position) {
            case 0:
                // Position 0 maps to grade "1", position 7 to "8", and so on.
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
            // An unmapped position keeps the previous grade, which is then saved again unchanged.
            default:
                break;
        }
        // Saves the grade as an int under the user id, so the next initViews restores it; "8" is
        // stored as 8.
        ChooseGradePreferences.catchGradeChosen(activity, "" + getUserModule().getUserId(), Integer.parseInt(grade));
        // The label is read by position, so it matches the row the user tapped.
        gradeText.setText(dataList.get(position));
    }

    /**
     * Implemented by the host to open the course list, search, collection and tool screens.
     */
    public interface TeacherCourseControlListener {
        void openCourseListFragment(String subjectId, String grade);

        void openSearchFragment();

        void openCollectionFragment();

        void openToolFragment();
    }
}
