/*
 * Hosts the homework-posting flow in a single fragment container: a posting form comes first, then
 * a textbook catalog and a topic picker stacked on top of it. The form and the pickers call back
 * into this activity through PostHomeworkListener. For each step, the activity hides the current
 * screen, adds the next one on the back stack and passes selections back down, from topic picker
 * to catalog and then from catalog to form. The homework type decides at each step whether the
 * oral or the standard catalog and picker are used. Fragments restored by the system are found
 * again and given this activity as their listener.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.fragment.PostHomeworkFragment;
import com.cyrevel.wisdom.teacher.homework.fragment.TeacherChooseOralTopicContentsFragment;
import com.cyrevel.wisdom.teacher.homework.fragment.TeacherChooseOralTopicFragment;
import com.cyrevel.wisdom.teacher.homework.fragment.TeacherChooseTopicContentsFragment;
import com.cyrevel.wisdom.teacher.homework.fragment.TeacherChooseTopicFragment;

import java.util.ArrayList;
import java.util.List;

public class TeacherPostHomeWorkActivity extends BaseActivity
        implements PostHomeworkFragment.PostHomeworkListener {

    private PostHomeworkFragment postHomeworkFragment;
    private TeacherChooseTopicContentsFragment teacherChooseTopicCatalogFragment;
    private TeacherChooseTopicFragment teacherChooseTopicFragment;
    private TeacherChooseOralTopicContentsFragment teacherChooseOralTopicContentsFragment;
    private TeacherChooseOralTopicFragment teacherChooseOralTopicFragment;
    /**
     * Set from the extras and again by onOpenChooseTopicCatalogFragment; later steps compare it to
     * "oralObject" to choose the oral or the standard fragments.
     */
    private String homeworkType = "";
    private HomeworkTaskInfoBean taskInfoBean;
    /**
     * When true, the form is created with the earlier task bean so that it can be posted again.
     */
    private boolean isPostAgain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment_standard_layout);

        // Extras must be read first, because initViews builds the form from them.
        getExtraBundles();
        initViews();
    }

    private void getExtraBundles() {
        Bundle bundle = getIntent().getExtras();
        // Only a key that is present but empty triggers the toast and finish; an absent key leaves
        // homeworkType empty with no message. finish only schedules the close, so the rest of this
        // method and initViews still run.
        if (bundle != null && bundle.containsKey("HomeworkType")) {
            homeworkType = bundle.getString("HomeworkType");
            if (TextUtils.isEmpty(homeworkType)) {
                CommonUtils.showShortToast(this, "缺少作业类型");
                finish();
            }
        }

        if (bundle != null && bundle.containsKey("IsPostAgain")) {
            isPostAgain = bundle.getBoolean("IsPostAgain");
        }

        if (bundle != null && bundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = bundle.getParcelable("HomeworkTaskInfoBean");
        }
    }

    private void initViews() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Runs before the null check so that, after recreation, the restored form is reused and a
        // second one is not added to the container.
        reattachRestoredFragments(fm);

        if (postHomeworkFragment == null) {
            if (isPostAgain) {
                postHomeworkFragment = PostHomeworkFragment.newInstance(homeworkType, isPostAgain, taskInfoBean);
            } else {
                postHomeworkFragment = PostHomeworkFragment.newInstance(homeworkType);
            }
            postHomeworkFragment.setListener(this);
            ft.add(R.id.fragment_container, postHomeworkFragment);
        }
        // Committed even when nothing was added, in which case the transaction is empty;
        // commitAllowingStateLoss does not throw if the state was already saved.
        ft.commitAllowingStateLoss();
    }

    private void reattachRestoredFragments(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        // The guard covers a fragment manager that returns no list.
        if (fragments == null) {
            return;
        }
        // Each known fragment type is stored in its field and given this activity as its listener,
        // so the current activity instance receives the callbacks.
        for (Fragment f : fragments) {
            if (f instanceof PostHomeworkFragment) {
                postHomeworkFragment = (PostHomeworkFragment) f;
                postHomeworkFragment.setListener(this);
            } else if (f instanceof TeacherChooseTopicContentsFragment) {
                teacherChooseTopicCatalogFragment = (TeacherChooseTopicContentsFragment) f;
                teacherChooseTopicCatalogFragment.setListener(this);
            } else if (f instanceof TeacherChooseTopicFragment) {
                teacherChooseTopicFragment = (TeacherChooseTopicFragment) f;
                teacherChooseTopicFragment.setListener(this);
            } else if (f instanceof TeacherChooseOralTopicContentsFragment) {
                teacherChooseOralTopicContentsFragment = (TeacherChooseOralTopicContentsFragment) f;
                teacherChooseOralTopicContentsFragment.setListener(this);
            } else if (f instanceof TeacherChooseOralTopicFragment) {
                teacherChooseOralTopicFragment = (TeacherChooseOralTopicFragment) f;
                teacherChooseOralTopicFragment.setListener(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the form; the catalog and picker fragments do not receive
        // them.
        if (postHomeworkFragment != null) {
            postHomeworkFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据作业类型，打开对应的教材目录界面
     */
    @Override
    public void onOpenChooseTopicCatalogFragment(ClassInfoBean currentClassInfo,
                                                 List<TopicModelBean> mListForShowResultPopWindow,
                                                 String homeworkType) {
        // Overwrites the type from the extras with the one the form reports.
        this.homeworkType = homeworkType;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The form is hidden, not removed, so it keeps its state; the back-stack entry lets back
        // undo both the hide and the add.
        if (postHomeworkFragment != null) {
            ft.hide(postHomeworkFragment);
        }
        if (!homeworkType.equals("oralObject")) {
            // Every type other than "oralObject" uses the standard catalog.
            teacherChooseTopicCatalogFragment = TeacherChooseTopicContentsFragment.newInstance(currentClassInfo, mListForShowResultPopWindow, homeworkType);
            teacherChooseTopicCatalogFragment.setListener(this);
            ft.add(R.id.fragment_container, teacherChooseTopicCatalogFragment);
        } else {
            teacherChooseOralTopicContentsFragment = TeacherChooseOralTopicContentsFragment.newInstance(currentClassInfo, mListForShowResultPopWindow, homeworkType);
            teacherChooseOralTopicContentsFragment.setListener(this);
            ft.add(R.id.fragment_container, teacherChooseOralTopicContentsFragment);
        }
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onOpenChooseTopicFragment(TopicModelBean modelBean, List<TopicModelBean>
            mListForShowResultPopWindow) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Branches on the type saved by the catalog step and hides that step's fragment under the
        // new picker.
        if (!homeworkType.equals("oralObject")) {
            if (teacherChooseTopicCatalogFragment != null) {
                ft.hide(teacherChooseTopicCatalogFragment);
            }
            // The list is cast to ArrayList, so callers must pass an ArrayList or this throws
            // ClassCastException.
            teacherChooseTopicFragment = TeacherChooseTopicFragment
                    .newInstance(modelBean, (ArrayList<TopicModelBean>)
                            mListForShowResultPopWindow);
            teacherChooseTopicFragment.setListener(this);
            ft.add(R.id.fragment_container, teacherChooseTopicFragment);
        } else {
            if (teacherChooseOralTopicContentsFragment != null) {
                ft.hide(teacherChooseOralTopicContentsFragment);
            }
            teacherChooseOralTopicFragment = TeacherChooseOralTopicFragment
                    .newInstance(modelBean, (ArrayList<TopicModelBean>)
                            mListForShowResultPopWindow);
            teacherChooseOralTopicFragment.setListener(this);
            ft.add(R.id.fragment_container, teacherChooseOralTopicFragment);
        }
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onChooseCatalogGetSelectedTopicList(TopicModelBean mTopicModel, List<TopicBean> selectedList) {
        // Picker selections go back to the catalog of the same kind; nothing happens if that
        // catalog was never created.
        if (!homeworkType.equals("oralObject")) {
            if (teacherChooseTopicCatalogFragment != null) {
                teacherChooseTopicCatalogFragment.setSelectedList(mTopicModel, selectedList);
            }
        } else {
            if (teacherChooseOralTopicContentsFragment != null) {
                teacherChooseOralTopicContentsFragment.setSelectedList(mTopicModel, selectedList);
            }
        }
    }

    @Override
    public void onPostHKGetSelectedTopicList(List<TopicModelBean> topicModelBeans) {
        // The final selection from the catalog reaches the form here.
        if (postHomeworkFragment != null) {
            postHomeworkFragment.setSelectedList(topicModelBeans);
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Only the form and the standard topic picker receive the reenter call; the oral fragments
        // do not.
        if (postHomeworkFragment != null) {
            postHomeworkFragment.onActivityReenter(resultCode, data);
        }

        if (teacherChooseTopicFragment != null) {
            teacherChooseTopicFragment.onActivityReenter(resultCode, data);
        }
    }
}
