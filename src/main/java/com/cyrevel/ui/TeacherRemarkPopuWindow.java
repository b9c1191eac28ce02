/*
 * Shows a full-screen popup from the bottom with two tabs of teacher remarks, tab 0 for the good
 * list and tab 1 for the bad list, and reports the tapped remark to a TeacherRemarkListener. show
 * builds the PopupWindow, views, adapter and click bindings on its first call. dismiss drops the
 * PopupWindow, so the next show builds them again over the same inflated rootView. popuState is
 * shared by the tab clicks, the item click and the data loading, and it survives dismiss, so a
 * reopened popup returns to the last chosen tab.
 */
package com.cyrevel.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.TeacherRemarkListRecyclerAdapter;
import com.cyrevel.wisdom.bean.TeacherRemarkBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetTeacherRemarkListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师点评popuWindow
 */

public class TeacherRemarkPopuWindow implements View.OnClickListener {
	private Activity activity;
	private LayoutInflater inflater;
	private View rootView, anchorView;
	private PopupWindow popupWindow;
	private PopupWindow.OnDismissListener mOnDismissListener;
	private ImageView backArrow;

	private TextView tabText1, tabText2;
	private View bottomLine1, bottomLine2;
	private RecyclerView recyclerView;

	/**
	 * Selected tab. Only 0 and 1 are handled, and it decides both which list the adapter shows and
	 * which list item positions index into.
	 */
	private int popuState = 0;//0优点，1缺点
	private List<TeacherRemarkBean> goodRemarkList = new ArrayList<>();
	private List<TeacherRemarkBean> badRemarkList = new ArrayList<>();
	private TeacherRemarkListRecyclerAdapter adapter;

	private GetTeacherRemarkListEntry remarkListEntry;

	/**
	 * Only the layout is inflated here; the PopupWindow and the view bindings wait until the first
	 * show.
	 */
	public TeacherRemarkPopuWindow(Activity activity, TeacherRemarkListener listener) {
		this.activity = activity;
		this.listener = listener;

		inflater = LayoutInflater.from(activity);
		rootView = inflater.inflate(R.layout.popu_teacher_remark_layout, null);
	}

	/**
	 * 填充数据
	 *
	 * @param anchorView
	 * @param goodRemarkList
	 * @param badRemarkList
	 */
	public void showRemarkList(View anchorView, List<TeacherRemarkBean> goodRemarkList, List<TeacherRemarkBean> badRemarkList) {
		// The lists are kept by reference and loaded into the adapter for the current tab.
		this.goodRemarkList = goodRemarkList;
		this.badRemarkList = badRemarkList;
		// The adapter is null before the first show, and initView then loads the list for
		// popuState itself. After a dismiss the old adapter is updated here and then replaced when
		// show rebuilds.
		if (adapter != null) {
			adapter.setData(popuState == 1 ? badRemarkList : goodRemarkList);
		}
		show(anchorView);
	}

	/**
	 * 从底部弹出
	 *
	 * @param anchorView
	 */
	public void show(View anchorView) {
		this.anchorView = anchorView;
		// popupWindow is null on the first call and after every dismiss, so each reopening creates
		// a new window, a new adapter and new click bindings.
		if (popupWindow == null) {
			initPupWindow();
			initView();
			bindClicks();
		}
		// Placed at the bottom centre of the anchor's root view; since both sizes are MATCH_PARENT
		// it covers the whole screen.
		popupWindow.showAtLocation(this.anchorView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 初始化popuWindow
	 */
	public void initPupWindow() {
		// 设置PopupWindow大小
		popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置PopupWindow关闭监听
		if (mOnDismissListener != null) {
			popupWindow.setOnDismissListener(mOnDismissListener);
		}
		// 设置PopupWindow背景
		ColorDrawable bgrDrawable = new ColorDrawable(Color.parseColor("#00000000"));
		popupWindow.setBackgroundDrawable(bgrDrawable);

		// 触摸PopupWindow 外部，PopupWindow消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// 触摸监听
		popupWindow.setTouchable(true);
		// 获取焦点
		popupWindow.setFocusable(true);
	}

	/**
	 * 关闭popuWindow
	 */
	public void dismiss() {
		// Nulling the window makes the next show rebuild it; a second dismiss does nothing.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	private void initView() {
		backArrow = (ImageView) rootView.findViewById(R.id.back_arrow);

		tabText1 = (TextView) rootView.findViewById(R.id.tab_text1);
		tabText2 = (TextView) rootView.findViewById(R.id.tab_text2);
		bottomLine1 = rootView.findViewById(R.id.bottom_line1);
		bottomLine2 = rootView.findViewById(R.id.bottom_line2);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		LinearLayoutManager manager = new LinearLayoutManager(activity);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);

		adapter = new TeacherRemarkListRecyclerAdapter(activity);
		adapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// position indexes into the list of the active tab. For example, popuState 1 and
				// position 2 sends badRemarkList.get(2). The popup closes after the listener
				// returns, even when no listener is set.
				if (popuState == 0) {
					if (listener != null) {
						listener.onRemarkClick(goodRemarkList.get(position));
					}
				} else if (popuState == 1) {
					if (listener != null) {
						listener.onRemarkClick(badRemarkList.get(position));
					}
				}
				dismiss();
			}
		});
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);

		// Restores the tab highlight and list for popuState, which may still be 1 from an earlier
		// opening.
		changeTabView(popuState);

		if (popuState == 0) {
			adapter.setData(goodRemarkList);
		} else if (popuState == 1) {
			adapter.setData(badRemarkList);
		}
	}

	private void bindClicks() {
		backArrow.setOnClickListener(this);
		tabText1.setOnClickListener(this);
		tabText2.setOnClickListener(this);
	}

	private void changeTabView(int state) {
		// Values other than 0 and 1 leave the tab styling unchanged.
		switch (state) {
			case 0:
				tabText1.setTextColor(Color.parseColor("#44adf1"));
				bottomLine1.setVisibility(View.VISIBLE);

				tabText2.setTextColor(Color.parseColor("#323232"));
				bottomLine2.setVisibility(View.INVISIBLE);
				break;
			case 1:
				tabText1.setTextColor(Color.parseColor("#323232"));
				bottomLine1.setVisibility(View.INVISIBLE);

				tabText2.setTextColor(Color.parseColor("#44adf1"));
				bottomLine2.setVisibility(View.VISIBLE);
				break;
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_arrow:
				dismiss();
				break;
			case R.id.tab_text1:
				// Tapping the tab that is already selected does nothing, so the list is not
				// reloaded.
				if (popuState != 0) {
					popuState = 0;
					changeTabView(popuState);
					adapter.setData(goodRemarkList);
				}
				break;
			case R.id.tab_text2:
				if (popuState != 1) {
					popuState = 1;
					changeTabView(popuState);
					adapter.setData(badRemarkList);
				}
				break;
		}
	}


	//事件监听
	public interface TeacherRemarkListener {
		public void onRemarkClick(TeacherRemarkBean remarkBean);
	}

	private TeacherRemarkListener listener;
}
