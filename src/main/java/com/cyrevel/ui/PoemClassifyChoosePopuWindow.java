/*
 * Shows a drop-down popup under an anchor view that lets the user filter poems by one category:
 * grade for type "kb" or subject for type "kw" on the first tab, and author on the second tab. The
 * window and its views are built on the first show after a dismiss. Building also loads the first
 * tab's list through a network entry object whose callback stores the beans and hands them to the
 * recycler adapter. A row tap maps the adapter position back to a bean, reports it to the
 * listener, and then dismisses the popup.
 */
package com.cyrevel.ui;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.adapter.PoemClassifyPopuRecyclerAdapter;
import com.cyrevel.wisdom.bean.PoemAuthorBean;
import com.cyrevel.wisdom.bean.PoemGradeBean;
import com.cyrevel.wisdom.bean.PoemSubjectBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetPoetryAuthorListEntry;
import com.cyrevel.wisdom.entry.GetPoetryClasstifyListEntry;
import com.cyrevel.wisdom.entry.GetPoetryGradeListEntry;

import java.util.ArrayList;
import java.util.List;

public class PoemClassifyChoosePopuWindow implements View.OnClickListener {
    private Activity activity;
    private LayoutInflater inflater;
    private View rootView;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;

    private List<PoemGradeBean> gradeList = new ArrayList<>();
    private List<PoemAuthorBean> authorList = new ArrayList<>();
    private List<PoemSubjectBean> subjectList = new ArrayList<>();

    private TextView tabText1, tabText2;
    private View tabLine1, tabLine2;
    private AutoRelativeLayout tabView1, tabView2;
    private RecyclerView recyclerView;
    private RecycleEmptyView emptyView;

    private PoemClassifyPopuListener listener;

    /**
     * The root layout is inflated once here and reused by every popup window this object later
     * creates, so view state such as tab colours carries over until initView resets it.
     */
    public PoemClassifyChoosePopuWindow(Activity activity, PoemClassifyPopuListener listener) {
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.popu_classify_choose_layout, null);
    }

    /**
     * Set by show before initView runs, because initView and every fetch branch on it; values
     * other than "kb" and "kw" leave the first tab label unchanged and load no first-tab list.
     */
    private String poetryType = "";

    /**
     * After dismiss has cleared popupWindow, the next call builds a new window and runs initView
     * again, which creates a new adapter and reloads the first tab. A call while a window exists
     * only shows it again, so a changed poetryType does not refresh the labels or lists.
     */
    public void show(View anchorView, String poetryType) {
        this.poetryType = poetryType;
        this.anchorView = anchorView;
        if (popupWindow == null) {
            initPupWindow();
            initView();
        }
        popupWindow.showAsDropDown(anchorView);
    }

    /**
     * Focusable and outside-touchable together let a touch outside the window or the back key
     * close it; the dismiss listener is attached only if it was set before this runs.
     */
    public void initPupWindow() {
        popupWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mOnDismissListener != null) {
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Nulling the field is what makes the next show rebuild the window and its views.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 0 means the grade/subject tab is selected and 1 means the author tab; it is passed to the
     * adapter with every list it receives.
     */
    private int tabState = 0;
    private PoemClassifyPopuRecyclerAdapter adapter;

    private void initView() {
        tabText1 = (TextView) rootView.findViewById(R.id.tab_text1);
        tabLine1 = rootView.findViewById(R.id.tab_line1);
        tabView1 = (AutoRelativeLayout) rootView.findViewById(R.id.tab_view1);

        tabText2 = (TextView) rootView.findViewById(R.id.tab_text2);
        tabLine2 = rootView.findViewById(R.id.tab_line2);
        tabView2 = (AutoRelativeLayout) rootView.findViewById(R.id.tab_view2);


        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyView = (RecycleEmptyView) rootView.findViewById(R.id.recycle_empty_view);

        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);

        // The label and the later list fetch both follow poetryType, so "kb" pairs the grade label
        // with the grade list and "kw" pairs the subject label with the subject list.
        if (poetryType.equals("kb")) {
            tabText1.setText("年级");
        } else if (poetryType.equals("kw")) {
            tabText1.setText("主题");
        }
        tabText2.setText("作者");

        LinearLayoutManager llm = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);
        adapter = new PoemClassifyPopuRecyclerAdapter(activity, new PoemClassifyPopuRecyclerAdapter.PoemClassifyListener() {
            @Override
            public void onClassClick(int position, int type) {
                // position 0 is the "all" entry, so list items are shifted by one
                if (type == 0) {
                    // Position 0 sends null; otherwise the index is shifted, for example a tap on
                    // position 3 reports gradeList.get(2), the third grade loaded.
                    if (poetryType.equals("kb")) {
                        if (listener != null) {
                            if (position == 0) {
                                listener.onGradeClick(null);
                            } else {
                                listener.onGradeClick(gradeList.get(position - 1));
                            }
                        }
                    } else if (poetryType.equals("kw")) {
                        if (listener != null) {
                            if (position == 0) {
                                listener.onSubjectClick(null);
                            } else {
                                listener.onSubjectClick(subjectList.get(position - 1));
                            }
                        }
                    }
                } else if (type == 1) {
                    if (listener != null) {
                        if (position == 0) {
                            listener.onAuthorClick(null);
                        } else {
                            listener.onAuthorClick(authorList.get(position - 1));
                        }
                    }
                }
                // Runs for every tap, including unknown types and a null listener, so any
                // selection closes the popup.
                dismiss();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // A tap on the root layout outside the tabs and list closes the popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Forces the first tab to be selected each time views are built, whatever state the reused
        // layout was left in.
        tabState = 0;
        tabText1.setTextColor(Color.parseColor("#333333"));
        tabLine1.setVisibility(View.VISIBLE);
        tabText2.setTextColor(Color.parseColor("#808080"));
        tabLine2.setVisibility(View.GONE);
        if (poetryType.equals("kb")) {
            getPoetryGradeList();
        } else if (poetryType.equals("kw")) {
            getPoetryClassifyList();
        }
    }

    private View anchorView;
    private GetPoetryGradeListEntry getGradeEntry;

    /**
     * The entry and its callback are created once and reused for later calls. Each call shows the
     * loading view before the request. The callback hides it for any result code, but replaces
     * gradeList and updates the adapter only when the code is "0", so on failure the previous list
     * stays.
     */
    public void getPoetryGradeList() {
        if (getGradeEntry == null) {
            getGradeEntry = new GetPoetryGradeListEntry(activity, new GetPoetryGradeListEntry.GetPoetryGradeListListener() {
                @Override
                public void onGetGradeFinish(String code, String msg, List<PoemGradeBean> result) {
                    emptyView.setVisibility(View.GONE);
                    if (code.equals("0")) {
                        gradeList = result;
                        adapter.setGradeList(result, tabState);
                    }
                }
            });
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        getGradeEntry.getPoetryGradeList(poetryType);
    }

    private GetPoetryAuthorListEntry getAuthorEntry;

    /**
     * Works like the grade fetch but for authors, and is the only loader the second tab uses, for
     * both "kb" and "kw".
     */
    public void getPoetryAuthorList() {
        if (getAuthorEntry == null) {
            getAuthorEntry = new GetPoetryAuthorListEntry(activity, new GetPoetryAuthorListEntry.GetPoetryAuthorListListener() {
                @Override
                public void onGetAuthorFinish(String code, String msg, List<PoemAuthorBean> result) {
                    emptyView.setVisibility(View.GONE);
                    if (code.equals("0")) {
                        authorList = result;
                        adapter.setAuthorList(result, tabState);
                    }
                }
            });
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        getAuthorEntry.getPoetryAuthorList(poetryType);
    }


    private GetPoetryClasstifyListEntry getClasstifyEntry;

    /**
     * Works like the grade fetch but loads subjects, and is used only when poetryType is "kw".
     */
    public void getPoetryClassifyList() {
        if (getClasstifyEntry == null) {
            getClasstifyEntry = new GetPoetryClasstifyListEntry(activity, new GetPoetryClasstifyListEntry.GetPoetryClasstifyListListener() {
                @Override
                public void onGetClasstifyFinish(String code, String msg, List<PoemSubjectBean> result) {
                    emptyView.setVisibility(View.GONE);
                    if (code.equals("0")) {
                        subjectList = result;
                        adapter.setSubjectList(result, tabState);
                    }
                }
            });
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        getClasstifyEntry.getPoetryClasstifyList(poetryType);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_cancel:
                dismiss();
                break;
            case R.id.tab_view1:
                // Tapping the tab that is already selected returns early, so it sends no repeat
                // request.
                if (tabState == 0) {
                    return;
                }
                tabState = 0;
                tabText1.setTextColor(Color.parseColor("#333333"));
                tabLine1.setVisibility(View.VISIBLE);
                tabText2.setTextColor(Color.parseColor("#808080"));
                tabLine2.setVisibility(View.GONE);
                if (poetryType.equals("kb")) {
                    getPoetryGradeList();
                } else if (poetryType.equals("kw")) {
                    getPoetryClassifyList();
                }
                break;
            case R.id.tab_view2:
                if (tabState == 1) {
                    return;
                }
                tabState = 1;
                tabText2.setTextColor(Color.parseColor("#333333"));
                tabLine2.setVisibility(View.VISIBLE);
                tabText1.setTextColor(Color.parseColor("#808080"));
                tabLine1.setVisibility(View.GONE);
                // Each switch to the author tab sends a new request, even when authors were
                // already loaded.
                getPoetryAuthorList();
                break;
            default:
                break;
        }
    }

    /**
     * Each method receives null for the "all" row and the chosen bean otherwise; only the callback
     * that matches the tapped tab and poetryType is made.
     */
    public interface PoemClassifyPopuListener {

        void onGradeClick(PoemGradeBean item);

        void onAuthorClick(PoemAuthorBean item);

        void onSubjectClick(PoemSubjectBean item);
    }
}
