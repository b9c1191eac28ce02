/*
 * Shows a dropdown popup of grade buttons (preschool plus grades 1 to 9) below an anchor view and
 * reports the tapped grade to a ChooseGradeListener. The window, the view lookups and the click
 * bindings are set up lazily on the first showView, and then the stored grade is highlighted.
 * dismiss drops the PopupWindow, so the next showView builds it again and reapplies showJunior and
 * the grade. Buttons are indexed by grade number, except preschool, which sits at index 0 but is
 * stored and reported as 24.
 */
package com.cyrevel.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.cloud.R;

public class ResourceChooseGradePopuWindow implements View.OnClickListener {
    private Activity activity;
    private ChooseGradeListener listener;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private LayoutInflater inflater;
    private View rootView;
    private View anchorView;
    private PopupWindow popupWindow;
    private TextView preSchool, grade1, grade2, grade3, grade4, grade5, grade6, grade7, grade8, grade9;
    private AutoLinearLayout juniorView;
    /**
     * Buttons by position: index 0 is preschool and index n is grade n, which resetGradeButton
     * relies on when it indexes by grade.
     */
    private TextView[] grades;
    /**
     * Grade to highlight, either 1 to 9 or 24 for preschool. It starts at grade 1.
     */
    private int grade = 1;
    /**
     * Read only when initView runs, so a change takes effect the next time the popup is built.
     */
    private boolean showJunior = false;

    public ResourceChooseGradePopuWindow(Activity activity, ChooseGradeListener listener) {
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.popu_resource_choose_grade_layout, null);
    }

    /**
     * Needs the grades array, which initView fills on the first showView. Called before the popup
     * has been shown once, it only stores the grade, which showView applies when it builds the views.
     */
    public void setGrade(int grade) {
        this.grade = grade;
        if (grades != null) {
            resetGradeButton();
        }
    }

    public void setShowJunior(boolean showJunior) {
        this.showJunior = showJunior;
    }

    /**
     * Sets every button to gray text on a transparent background, then marks the one for grade in
     * white on the blue drawable. Grade 24 maps to index 0, so setGrade(24) highlights preschool.
     * Any value outside 0 to 9 other than 24 indexes past the array.
     */
    private void resetGradeButton() {
        for (TextView text : grades) {
            text.setTextColor(Color.parseColor("#b0b0b0"));
            text.setBackgroundColor(Color.parseColor("#00000000"));
        }
        int index = grade;
        if (grade == 24) {
            index = 0;
        }
        grades[index].setTextColor(Color.parseColor("#ffffff"));
        grades[index].setBackgroundResource(R.drawable.choose_grade_blue_bg);
    }

    /**
     * Builds the window only when none exists. initView fills grades before resetGradeButton runs,
     * so a grade stored by an earlier setGrade is highlighted here. A window closed by an outside
     * tap or the back key is not nulled here, so it is shown again without rebuilding.
     */
    public void showView(View anchorView) {
        this.anchorView = anchorView;
        if (popupWindow == null) {
            initPupWindow();
            initView();
            bindClicks();
            resetGradeButton();
        }
        popupWindow.showAsDropDown(anchorView);
    }

    /**
     * The transparent background together with outside-touchable lets a tap outside close the
     * window, and focusable lets it receive the back key. The dismiss listener is attached only if
     * one is already set when this runs.
     */
    public void initPupWindow() {
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mOnDismissListener != null) {
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Nulling the field makes the next showView build a new window, rerun initView with the
     * current showJunior and highlight grade again.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * The lookups search rootView, which the constructor inflated once, so every rebuild finds the
     * same button instances.
     */
    private void initView() {
        preSchool = (TextView) rootView.findViewById(R.id.grade_preschool);
        juniorView = (AutoLinearLayout) rootView.findViewById(R.id.junior_view);
        grade1 = (TextView) rootView.findViewById(R.id.grade_1);
        grade2 = (TextView) rootView.findViewById(R.id.grade_2);
        grade3 = (TextView) rootView.findViewById(R.id.grade_3);
        grade4 = (TextView) rootView.findViewById(R.id.grade_4);
        grade5 = (TextView) rootView.findViewById(R.id.grade_5);
        grade6 = (TextView) rootView.findViewById(R.id.grade_6);
        grade7 = (TextView) rootView.findViewById(R.id.grade_7);
        grade8 = (TextView) rootView.findViewById(R.id.grade_8);
        grade9 = (TextView) rootView.findViewById(R.id.grade_9);
        grades = new TextView[]{preSchool, grade1, grade2, grade3, grade4, grade5, grade6, grade7, grade8, grade9};

        // Applies the flag for this build only.
        if (showJunior)
            juniorView.setVisibility(View.VISIBLE);
        else
            juniorView.setVisibility(View.GONE);
    }

    private void bindClicks() {
        preSchool.setOnClickListener(this);
        grade1.setOnClickListener(this);
        grade2.setOnClickListener(this);
        grade3.setOnClickListener(this);
        grade4.setOnClickListener(this);
        grade5.setOnClickListener(this);
        grade6.setOnClickListener(this);
        grade7.setOnClickListener(this);
        grade8.setOnClickListener(this);
        grade9.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button reports its own number and preschool reports 24, the same code that
        // resetGradeButton maps back to index 0. The popup closes after every choice, even when no
        // listener is set.
        switch (v.getId()) {
            case R.id.grade_preschool:
                if (listener != null)
                    listener.onGradeChoose(24);
                dismiss();
                break;
            case R.id.grade_1:
                if (listener != null)
                    listener.onGradeChoose(1);
                dismiss();
                break;
            case R.id.grade_2:
                if (listener != null)
                    listener.onGradeChoose(2);
                dismiss();
                break;
            case R.id.grade_3:
                if (listener != null)
                    listener.onGradeChoose(3);
                dismiss();
                break;
            case R.id.grade_4:
                if (listener != null)
                    listener.onGradeChoose(4);
                dismiss();
                break;
            case R.id.grade_5:
                if (listener != null)
                    listener.onGradeChoose(5);
                dismiss();
                break;
            case R.id.grade_6:
                if (listener != null)
                    listener.onGradeChoose(6);
                dismiss();
                break;
            case R.id.grade_7:
                if (listener != null)
                    listener.onGradeChoose(7);
                dismiss();
                break;
            case R.id.grade_8:
                if (listener != null)
                    listener.onGradeChoose(8);
                dismiss();
                break;
            case R.id.grade_9:
                if (listener != null)
                    listener.onGradeChoose(9);
                dismiss();
                break;
        }
    }

    public interface ChooseGradeListener {
        /**
         * @param grade 1-9 为年级（7 8 9 为初中），学前按钮传 24
         */
        void onGradeChoose(int grade);
    }
}
