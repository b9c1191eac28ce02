/*
 * Shows a single row of buttons, one per catalog entry, inside a FlexboxLayout. newInstance stores
 * the entry list in the arguments bundle under "Data", onCreate reads it back into
 * catalogBeanList, and onCreateView binds the views and builds the buttons from that field.
 * Tapping a button whose catalog id is not -1 posts a PictureBookEventMessage on the default
 * EventBus and then pops back. The close control, and a button with id -1, only pop back.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.event.PictureBookEventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassifyFragment extends BaseFragment {
    @BindView(R.id.lableViewGroup)
    FlexboxLayout flexboxLayout;

    private Unbinder unbinder;

    /**
     * Starts as an empty list, so a fragment created without a "Data" argument builds no buttons
     * instead of failing in onCreateView.
     */
    private ArrayList<ResourceCatalogBean> catalogBeanList = new ArrayList<>();

    public static ClassifyFragment newInstance(ArrayList<ResourceCatalogBean> dataList) {
        ClassifyFragment classifyFragment = new ClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("Data", dataList);

        classifyFragment.setArguments(bundle);
        return classifyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments() && getArguments().containsKey("Data")) {
            // onCreate runs before onCreateView, so the list read here is the one that
            // showCatalogBeanList receives.
            catalogBeanList = getArguments().getParcelableArrayList("Data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent and attachToRoot false; the returned view is attached by the
        // fragment host, not here.
        View rootView = inflater.inflate(R.layout.fragment_picture_book_classify_layout, null, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields; this call also wires
        // the closeWindows click to onCloseWindows.
        unbinder = ButterKnife.bind(this, rootView);
        // NOWRAP with ROW direction keeps every button on one horizontal line rather than flowing
        // onto new lines.
        flexboxLayout.setFlexWrap(FlexWrap.NOWRAP);
        flexboxLayout.setFlexDirection(FlexDirection.ROW);
        showCatalogBeanList(catalogBeanList);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.closeWindows)
    public void onCloseWindows() {
        getActivity().onBackPressed();
    }

    /**
     * Appends one button per entry on each call and does not remove existing children first, so
     * the caller decides whether the layout starts empty. Margins, padding and text size are
     * converted from dp/sp to pixels through DisplayUtil.
     */
    public void showCatalogBeanList(List<ResourceCatalogBean> catalogBeanList) {
        for (final ResourceCatalogBean resourceCatalogBean : catalogBeanList) {
            Button button = new Button(getActivity());
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            button.setLayoutParams(layoutParams);
            int gapSpace = DisplayUtil.dip2px(10.0F);
            int heightSpace = DisplayUtil.dip2px(5.0F);
            int textSize = DisplayUtil.sp2px(12.0F);
            layoutParams.setMargins(gapSpace, heightSpace, gapSpace, heightSpace);
            // The size is given in raw pixels because textSize has already been converted from
            // 12sp.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            button.setMaxLines(1);
            button.setGravity(Gravity.CENTER);
            //设置距离控件边框的距离
            button.setPadding(heightSpace, heightSpace, heightSpace, heightSpace);
            button.setTextColor(Color.WHITE);
            // The catalog name goes through CommonUtils.nullToString before it is shown.
            button.setText(CommonUtils.nullToString(resourceCatalogBean.getCatalogName()));
            button.setBackgroundResource(R.drawable.picture_grid_btn);
            button.setOnClickListener(view -> {
                // An id of -1 posts no event and takes the same path as the close control.
                if (-1 != resourceCatalogBean.getCatalogId()) {
                    // The event carries the tapped bean and the constant 1, and it is posted
                    // before onBackPressed while the fragment is still attached to its activity.
                    EventBus.getDefault().post(new PictureBookEventMessage(resourceCatalogBean, 1));
                    getActivity().onBackPressed();
                    return;
                }
                onCloseWindows();
            });
            flexboxLayout.addView(button);
        }
    }
}
