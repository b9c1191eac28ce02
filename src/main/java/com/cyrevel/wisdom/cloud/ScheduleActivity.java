/*
 * Loads the signed-in user's weekly class schedule, shows it through SchedulePresenter, and lets
 * the user edit one cell at a time and save the whole timetable back. A cell click arrives in
 * onCourseClick, which picks the course for that cell's key, or builds a blank one, and opens
 * ScheduleEditFragment over the container. The fragment's save callback onSaveCourse writes the
 * edit into scheduleBean and sends every course to the server. The fields currentKey,
 * currentCourseBean, currentCourseExisted, previousText and previousColor carry one edit from
 * onCourseClick through onSaveCourse to onSaveScheduleFinish, which keeps or undoes it.
 */
package com.cyrevel.wisdom.cloud;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ScheduleBean;
import com.cyrevel.wisdom.bean.ScheduleCourseBean;
import com.cyrevel.wisdom.entry.GetClassScheduleEntry;
import com.cyrevel.wisdom.entry.SaveClassScheduleEntry;
import com.cyrevel.wisdom.fragment.ScheduleEditFragment;
import com.cyrevel.wisdom.presenter.SchedulePresenter;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleActivity extends BaseActivity implements View.OnClickListener,
        GetClassScheduleEntry.GetClassScheduleListener, SchedulePresenter.ScheduleClickListener, SaveClassScheduleEntry.SaveClassScheduleListener, ScheduleEditFragment.ScheduleEditDialogListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.schedule_view)
    View scheduleView;

    private SchedulePresenter schedulePresenter;
    private GetClassScheduleEntry getClassScheduleEntry;
    private SaveClassScheduleEntry saveClassScheduleEntry;

    /**
     * Course map shared by the presenter and the save request; edits are made on it in place
     * before the server confirms them.
     */
    private ScheduleBean scheduleBean;
    private ScheduleCourseBean currentCourseBean;
    /**
     * Key of the cell last clicked; it is set even when onCourseClick returns early.
     */
    private String currentKey = "";
    /**
     * Snapshot taken in onSaveCourse so that onSaveScheduleFinish can undo the edit if the save
     * fails.
     */
    private boolean currentCourseExisted;
    private String previousText;
    private String previousColor;

    /**
     * Kept so dismissScheduleEditFragment can remove the exact instance that was added; null when
     * no editor is open.
     */
    private ScheduleEditFragment scheduleEditFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_layout);
        ButterKnife.bind(this);
        initViews();
        bindClick();
    }

    private void initViews() {
        // The activity is passed as the presenter's click listener, so cell taps come back through
        // onCourseClick.
        schedulePresenter = new SchedulePresenter(scheduleView, this);
        getClassSchedule();
    }

    private void getClassSchedule() {
        // One request object is created lazily and reused for later loads.
        if (getClassScheduleEntry == null) {
            getClassScheduleEntry = new GetClassScheduleEntry(this, this);
        }
        showProgressDialog(this, "正在加载数据，请稍后...");
        getClassScheduleEntry.getClassSchedule(getUserModule().getUserId() + "");
    }

    @Override
    public void onGetScheduleFinish(String code, String message, ScheduleBean scheduleBean) {
        dismissProgressDialog();
        // On "0" the loaded bean replaces the current one and the grid is redrawn; any other code
        // shows the server message and leaves an empty ScheduleBean, so onCourseClick still has a
        // non-null bean to check.
        if (code.equals("0")) {
            this.scheduleBean = scheduleBean;
            schedulePresenter.setScheduleBean(scheduleBean);
        } else {
            CommonUtils.showShortToast(this, message);
            this.scheduleBean = new ScheduleBean();
        }
    }


    public void bindClick() {
        backArrow.setOnClickListener(this);
    }

    /**
     * Clicks go through the base class's onClickViewAnimal; the back arrow's action itself is in
     * onViewClick.
     */
    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.back_arrow) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any pending load or save request is cancelled and dropped when the activity goes away.
        if (getClassScheduleEntry != null) {
            getClassScheduleEntry.cancelEntry();
            getClassScheduleEntry = null;
        }
        if (saveClassScheduleEntry != null) {
            saveClassScheduleEntry.cancelEntry();
            saveClassScheduleEntry = null;
        }
    }


    @Override
    public void onCourseClick(View view) {
        // The cell's tag is the course key; an empty tag, or a schedule that has not loaded, makes
        // the click do nothing.
        currentKey = (String) view.getTag();
        if (TextUtils.isEmpty(currentKey) || scheduleBean == null || scheduleBean.getCourseHashMap() == null) {
            return;
        }
        currentCourseBean = scheduleBean.getCourseHashMap().get(currentKey);
        // An existing course is passed on as the same object stored in the map, so later edits
        // change the map entry directly.
        if (currentCourseBean != null) {
            showScheduleEditFragment(currentCourseBean);
        } else {
            // Keys are day digit, "0", course number: "203" splits to ["2","3"], giving day "二"
            // and course "3". A key with no "0" leaves one element, and index 1 then throws.
            String[] keyArray = currentKey.split("0");
            currentCourseBean = new ScheduleCourseBean();

            // Day digits 1 to 7 map to Monday through Sunday; any other digit leaves the day
            // unset.
            if (keyArray[0].equals("1")) {
                currentCourseBean.setDay("一");
            } else if (keyArray[0].equals("2")) {
                currentCourseBean.setDay("二");
            } else if (keyArray[0].equals("3")) {
                currentCourseBean.setDay("三");
            } else if (keyArray[0].equals("4")) {
                currentCourseBean.setDay("四");
            } else if (keyArray[0].equals("5")) {
                currentCourseBean.setDay("五");
            } else if (keyArray[0].equals("6")) {
                currentCourseBean.setDay("六");
            } else if (keyArray[0].equals("7")) {
                currentCourseBean.setDay("日");
            }

            currentCourseBean.setCourseNum(keyArray[1]);
            showScheduleEditFragment(currentCourseBean);
        }
    }

    public void showScheduleEditFragment(ScheduleCourseBean courseBean) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A new editor is made for every click; the back stack entry lets the back key close it,
        // and commitAllowingStateLoss keeps the commit from throwing once the activity state has
        // been saved.
        scheduleEditFragment = ScheduleEditFragment.newInstance(courseBean);
        scheduleEditFragment.setListener(this);
        ft.add(R.id.fragment_container, scheduleEditFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }


    public void saveClassSchedule() {
        if (saveClassScheduleEntry == null) {
            saveClassScheduleEntry = new SaveClassScheduleEntry(this, this);
        }
        showProgressDialog(this, "正在提交，请稍后...");
        // The whole map is serialized, not just the edited course, so the server receives the full
        // timetable each time.
        String courseContent = getCourseContent();
        saveClassScheduleEntry.saveClassSchedule(getUserModule().getUserId() + "", courseContent);
    }

    /**
     * Builds one JSON object keyed by course key, each value holding text and color; for example
     * key "203" yields {"203":{"text":...,"color":...}}. An entry that throws JSONException is
     * left out and the rest still go in.
     */
    private String getCourseContent() {
        JSONObject jsonObject = new JSONObject();
        Iterator<Map.Entry<String, ScheduleCourseBean>> iterator = scheduleBean.getCourseHashMap().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ScheduleCourseBean> next = iterator.next();
            String key = next.getKey();
            ScheduleCourseBean value = next.getValue();
            JSONObject object;
            try {
                object = new JSONObject();
                object.put("text", value.getText());
                object.put("color", value.getColor());
                jsonObject.putOpt(key, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    @Override
    public void onSaveScheduleFinish(String code, String message) {
        dismissProgressDialog();
        if (code.equals("0")) {
            // On success the map, already updated in onSaveCourse, is pushed to the presenter to
            // redraw the grid.
            schedulePresenter.setScheduleBean(scheduleBean);
        } else {
            // On a failed save, a new entry put under currentKey by onSaveCourse is dropped again,
            // and an existing course gets its previous text and colour back.
            // The presenter is not refreshed in that case.
            if (currentCourseExisted) {
                currentCourseBean.setText(previousText);
                currentCourseBean.setColor(previousColor);
            } else {
                scheduleBean.getCourseHashMap().remove(currentKey);
            }
            CommonUtils.showShortToast(this, message);
        }
    }

    @Override
    public void onSaveCourse(String courseContent, String courseColor) {
        dismissScheduleEditFragment();
        // The existence check must run before the put below; after it every course would count as
        // existing, and a failed save could not tell whether to remove the entry or restore it.
        currentCourseExisted = scheduleBean.getCourseHashMap().containsKey(currentKey);
        // Old text and colour are read before the overwrite; for a blank course built in
        // onCourseClick they are whatever a new ScheduleCourseBean holds.
        previousText = currentCourseBean.getText();
        previousColor = currentCourseBean.getColor();
        currentCourseBean.setText(courseContent);
        currentCourseBean.setColor(courseColor);
        // The map is updated before the request is built, so getCourseContent includes this edit.
        scheduleBean.getCourseHashMap().put(currentKey, currentCourseBean);
        saveClassSchedule();
    }

    @Override
    public void onDismissFragment() {
        dismissScheduleEditFragment();
    }

    public void dismissScheduleEditFragment() {
        // Removes the editor directly rather than popping the back stack; clearing the reference
        // afterwards makes a second call do nothing.
        if (scheduleEditFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(scheduleEditFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        scheduleEditFragment = null;
    }


}
