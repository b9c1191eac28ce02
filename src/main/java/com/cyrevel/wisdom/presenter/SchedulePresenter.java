/*
 * Shows a grid of 56 course cells, ids course11 to course78 in seven groups of eight, and reports
 * taps on them. setScheduleBean fills cells from the bean's map: each key serves as a view tag to
 * find its TextView, which gets the course text and a background color. onClick forwards a tap on
 * any of the 56 ids to a ScheduleClickListener. The constructor binds the views and registers this
 * object as their click listener, so it must complete before any cell is filled or tapped.
 */
package com.cyrevel.wisdom.presenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.bean.ScheduleBean;
import com.cyrevel.wisdom.bean.ScheduleCourseBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.HashMap;
import java.util.Map;

public class SchedulePresenter implements View.OnClickListener {

    /**
     * Within each group the cell fields are declared from highest to lowest number; order has no
     * effect, because each field is bound by its own id.
     */
    @BindView(R.id.course18)
    TextView course18;
    @BindView(R.id.course17)
    TextView course17;
    @BindView(R.id.course16)
    TextView course16;
    @BindView(R.id.course15)
    TextView course15;
    @BindView(R.id.course14)
    TextView course14;
    @BindView(R.id.course13)
    TextView course13;
    @BindView(R.id.course12)
    TextView course12;
    @BindView(R.id.course11)
    TextView course11;
    @BindView(R.id.course28)
    TextView course28;
    @BindView(R.id.course27)
    TextView course27;
    @BindView(R.id.course26)
    TextView course26;
    @BindView(R.id.course25)
    TextView course25;
    @BindView(R.id.course24)
    TextView course24;
    @BindView(R.id.course23)
    TextView course23;
    @BindView(R.id.course22)
    TextView course22;
    @BindView(R.id.course21)
    TextView course21;
    @BindView(R.id.course38)
    TextView course38;
    @BindView(R.id.course37)
    TextView course37;
    @BindView(R.id.course36)
    TextView course36;
    @BindView(R.id.course35)
    TextView course35;
    @BindView(R.id.course34)
    TextView course34;
    @BindView(R.id.course33)
    TextView course33;
    @BindView(R.id.course32)
    TextView course32;
    @BindView(R.id.course31)
    TextView course31;
    @BindView(R.id.course48)
    TextView course48;
    @BindView(R.id.course47)
    TextView course47;
    @BindView(R.id.course46)
    TextView course46;
    @BindView(R.id.course45)
    TextView course45;
    @BindView(R.id.course44)
    TextView course44;
    @BindView(R.id.course43)
    TextView course43;
    @BindView(R.id.course42)
    TextView course42;
    @BindView(R.id.course41)
    TextView course41;
    @BindView(R.id.course58)
    TextView course58;
    @BindView(R.id.course57)
    TextView course57;
    @BindView(R.id.course56)
    TextView course56;
    @BindView(R.id.course55)
    TextView course55;
    @BindView(R.id.course54)
    TextView course54;
    @BindView(R.id.course53)
    TextView course53;
    @BindView(R.id.course52)
    TextView course52;
    @BindView(R.id.course51)
    TextView course51;
    @BindView(R.id.course68)
    TextView course68;
    @BindView(R.id.course67)
    TextView course67;
    @BindView(R.id.course66)
    TextView course66;
    @BindView(R.id.course65)
    TextView course65;
    @BindView(R.id.course64)
    TextView course64;
    @BindView(R.id.course63)
    TextView course63;
    @BindView(R.id.course62)
    TextView course62;
    @BindView(R.id.course61)
    TextView course61;
    @BindView(R.id.course78)
    TextView course78;
    @BindView(R.id.course77)
    TextView course77;
    @BindView(R.id.course76)
    TextView course76;
    @BindView(R.id.course75)
    TextView course75;
    @BindView(R.id.course74)
    TextView course74;
    @BindView(R.id.course73)
    TextView course73;
    @BindView(R.id.course72)
    TextView course72;
    @BindView(R.id.course71)
    TextView course71;

    /**
     * Holds the last bean passed in; it is read only by initCourse.
     */
    private ScheduleBean scheduleBean;
    /**
     * Starts empty, and each setScheduleBean replaces it with the bean's map.
     */
    private HashMap<String, ScheduleCourseBean> courseHashMap = new HashMap<>();
    private ScheduleClickListener listener;
    /**
     * Root view that initCourse searches by tag.
     */
    private View view;

    public SchedulePresenter(View view, ScheduleClickListener listener) {
        this.listener = listener;
        this.view = view;
        // Binding must happen before setListeners, which uses every cell field.
        ButterKnife.bind(this, view);
        setListeners();
    }

    /**
     * All 56 cells share this object as listener, and onClick tells them apart by view id.
     */
    private void setListeners() {
        course11.setOnClickListener(this);
        course12.setOnClickListener(this);
        course13.setOnClickListener(this);
        course14.setOnClickListener(this);
        course15.setOnClickListener(this);
        course16.setOnClickListener(this);
        course17.setOnClickListener(this);
        course18.setOnClickListener(this);
        course21.setOnClickListener(this);
        course22.setOnClickListener(this);
        course23.setOnClickListener(this);
        course24.setOnClickListener(this);
        course25.setOnClickListener(this);
        course26.setOnClickListener(this);
        course27.setOnClickListener(this);
        course28.setOnClickListener(this);
        course31.setOnClickListener(this);
        course32.setOnClickListener(this);
        course33.setOnClickListener(this);
        course34.setOnClickListener(this);
        course35.setOnClickListener(this);
        course36.setOnClickListener(this);
        course37.setOnClickListener(this);
        course38.setOnClickListener(this);
        course41.setOnClickListener(this);
        course42.setOnClickListener(this);
        course43.setOnClickListener(this);
        course44.setOnClickListener(this);
        course45.setOnClickListener(this);
        course46.setOnClickListener(this);
        course47.setOnClickListener(this);
        course48.setOnClickListener(this);
        course51.setOnClickListener(this);
        course52.setOnClickListener(this);
        course53.setOnClickListener(this);
        course54.setOnClickListener(this);
        course55.setOnClickListener(this);
        course56.setOnClickListener(this);
        course57.setOnClickListener(this);
        course58.setOnClickListener(this);
        course61.setOnClickListener(this);
        course62.setOnClickListener(this);
        course63.setOnClickListener(this);
        course64.setOnClickListener(this);
        course65.setOnClickListener(this);
        course66.setOnClickListener(this);
        course67.setOnClickListener(this);
        course68.setOnClickListener(this);
        course71.setOnClickListener(this);
        course72.setOnClickListener(this);
        course73.setOnClickListener(this);
        course74.setOnClickListener(this);
        course75.setOnClickListener(this);
        course76.setOnClickListener(this);
        course77.setOnClickListener(this);
        course78.setOnClickListener(this);
    }

    /**
     * The bean must not be null, since initCourse reads its map right away.
     */
    public void setScheduleBean(ScheduleBean scheduleBean) {
        this.scheduleBean = scheduleBean;
        initCourse();
    }

    private void initCourse() {
        // Only cells whose tags are keys in this map change, so a cell filled by an earlier call
        // keeps its text and color if its tag is absent now.
        courseHashMap = scheduleBean.getCourseHashMap();
        for (Map.Entry<String, ScheduleCourseBean> entry : courseHashMap.entrySet()) {
            String tag = entry.getKey();
            ScheduleCourseBean courseBean = entry.getValue();
            // The lookup is by tag, not by id, so the map keys must equal the tags set on the
            // cells, and the search covers the whole root view.
            TextView textView = (TextView) view.findViewWithTag(tag);
            // A null value leaves that cell as it was.
            if (courseBean != null) {
                initTextView(textView, courseBean);
            }
        }
    }

    private void initTextView(TextView textView, ScheduleCourseBean courseBean) {
        // Null or empty text blanks the cell and paints it white, even if the bean has a color.
        if (courseBean.getText() == null || TextUtils.isEmpty(courseBean.getText())) {
            textView.setText("");
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            textView.setText(courseBean.getText());
            // Text without a color also gets a white background.
            if (courseBean.getColor() == null || TextUtils.isEmpty(courseBean.getColor())) {
                textView.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                // The color comes without the leading #, e.g. ff8800 becomes #ff8800. A value that
                // parseColor cannot read throws IllegalArgumentException.
                textView.setBackgroundColor(Color.parseColor("#" + courseBean.getColor()));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // An id outside the list falls to default and is ignored; putting default first changes
        // nothing, because a switch matches cases by value, not by position.
        switch (view.getId()) {
            default:break;
            case R.id.course18:
            case R.id.course17:
            case R.id.course16:
            case R.id.course15:
            case R.id.course14:
            case R.id.course13:
            case R.id.course12:
            case R.id.course11:
            case R.id.course28:
            case R.id.course27:
            case R.id.course26:
            case R.id.course25:
            case R.id.course24:
            case R.id.course23:
            case R.id.course22:
            case R.id.course21:
            case R.id.course38:
            case R.id.course37:
            case R.id.course36:
            case R.id.course35:
            case R.id.course34:
            case R.id.course33:
            case R.id.course32:
            case R.id.course31:
            case R.id.course48:
            case R.id.course47:
            case R.id.course46:
            case R.id.course45:
            case R.id.course44:
            case R.id.course43:
            case R.id.course42:
            case R.id.course41:
            case R.id.course58:
            case R.id.course57:
            case R.id.course56:
            case R.id.course55:
            case R.id.course54:
            case R.id.course53:
            case R.id.course52:
            case R.id.course51:
            case R.id.course68:
            case R.id.course67:
            case R.id.course66:
            case R.id.course65:
            case R.id.course64:
            case R.id.course63:
            case R.id.course62:
            case R.id.course61:
            case R.id.course78:
            case R.id.course77:
            case R.id.course76:
            case R.id.course75:
            case R.id.course74:
            case R.id.course73:
            case R.id.course72:
            case R.id.course71:
                // Taps are dropped while no listener is set. The listener gets the clicked view,
                // so it can read its id or tag.
                if (listener != null){
                    listener.onCourseClick(view);
                }
                break;
        }
    }

    /**
     * Receives the taps that onClick forwards from the grid cells.
     */
    public interface ScheduleClickListener {
        void onCourseClick(View view);
    }
}
