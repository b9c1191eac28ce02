/*
 * Shows age groups as buttons in a wrapping column FlexboxLayout, one button per AgeGroupBean
 * passed to newInstance. Before building, it appends a closing entry to the list unless the last
 * entry already has that name. Tapping a button posts a PictureBookEventMessage on the default
 * EventBus when the bean's grade is non-empty. Every tap then closes through the activity's back
 * press.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.AgeGroupBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.event.PictureBookEventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AgeFragment extends BaseFragment {
    @BindView(R.id.lableViewGroup)
    FlexboxLayout flexboxLayout;
    /**
     * Starts empty, so onCreateView still works when no arguments were given.
     */
    private ArrayList<AgeGroupBean> ageGroupBeanList = new ArrayList<>();

    public static AgeFragment newInstance(ArrayList<AgeGroupBean> ageGroupBeanList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("Data", ageGroupBeanList);
        AgeFragment fragment = new AgeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle && bundle.containsKey("Data")) {
            ageGroupBeanList = bundle.getParcelableArrayList("Data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_picture_book_age_layout, null, false);
        ButterKnife.bind(this, rootView);
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        flexboxLayout.setFlexDirection(FlexDirection.COLUMN);

        // Checking the last name keeps a rebuilt view from adding a second closing entry to the
        // same list. For example, [A, B] becomes [A, B, close] and stays at three entries. An
        // empty list gets no closing entry.
        if (ageGroupBeanList.size() != 0 &&
                !"关闭".equals(ageGroupBeanList.get(ageGroupBeanList.size() - 1).getGradeName())) {
            ageGroupBeanList.add(new AgeGroupBean("关闭"));
        }
        showCatalogBeanList(ageGroupBeanList);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public void showCatalogBeanList(List<AgeGroupBean> catalogBeanList) {
        for (final AgeGroupBean bean : catalogBeanList) {
            Button button = new Button(getActivity());
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            button.setLayoutParams(layoutParams);
            // Margins are 10dp horizontally and 5dp vertically, and padding reuses the 5dp on
            // every side. The 12sp size is already in pixels, so setTextSize uses COMPLEX_UNIT_PX
            // to avoid scaling it a second time.
            int marginH = DisplayUtil.dip2px(10);
            int marginV = DisplayUtil.dip2px(5);
            int textSize = DisplayUtil.sp2px(12);
            layoutParams.setMargins(marginH, marginV, marginH, marginV);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            button.setMaxLines(1);
            button.setGravity(Gravity.CENTER);
            button.setPadding(marginV, marginV, marginV, marginV);
            button.setTextColor(Color.WHITE);
            button.setText(CommonUtils.nullToString(bean.getGradeName()));
            button.setBackgroundResource(R.drawable.picture_grid_btn);
            // The final bean is captured per button, so each tap posts its own group.
            button.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(bean.getGrade()))
                    EventBus.getDefault().post(new PictureBookEventMessage(bean, 0));
                onCloseWindows();
            });
            flexboxLayout.addView(button);
        }
    }

    /**
     * Delegates to the activity's back handling.
     */
    public void onCloseWindows() {
        getActivity().onBackPressed();
    }

}
