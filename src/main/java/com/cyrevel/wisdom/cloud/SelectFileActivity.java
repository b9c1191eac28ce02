/*
 * Hosts SelectFileFragment so the user can pick files, configured from the starting intent's
 * extras. checkBundleExtras runs first; only when the intent carries an extras bundle does
 * initView add the fragment, otherwise a toast asks for the file type and the activity finishes.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.fragment.SelectFileFragment;

import java.util.ArrayList;

public class SelectFileActivity extends BaseActivity {

    public static final String Title = "title";
    private SelectFileFragment mFileExplorerListFragment;
    private int mFileCategory;// 文件类型
    /**
     * The limit of 1 and the default title apply whenever the matching extras are absent.
     */
    private int mLimitNumber = 1;// 文件数量
    private ArrayList<String> mInitFilePathList;// 上次选择的文件
    private String mTitle = "文件选择";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment_standard_layout);
        // Starts as an empty list so the fragment gets an empty selection when no FilePathList
        // extra is passed.
        mInitFilePathList = new ArrayList<String>();
        if (checkBundleExtras()) {
            initView();
        } else {
            CommonUtils.showShortToast(SelectFileActivity.this, "请传递文件类型");
            finish();
        }
    }

    private void initView() {
        setTitle(mTitle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mFileExplorerListFragment = SelectFileFragment
                .newInstance(mFileCategory, mLimitNumber, mInitFilePathList);
        // Added without a back stack entry, so it is the activity's base content.
        ft.add(R.id.fragment_container, mFileExplorerListFragment);
        ft.commitAllowingStateLoss();
    }

    // 取出从上层传入过来的参数
    public boolean checkBundleExtras() {
        // Returns false only when there is no intent or no extras; any extras bundle counts, so a
        // bundle without FileCategoryType still returns true and mFileCategory stays 0.
        Intent intent = getIntent();
        if (intent == null)
            return false;
        Bundle extras = intent.getExtras();
        if (extras == null)
            return false;
        if (extras.containsKey("FileCategoryType")) {
            mFileCategory = extras.getInt("FileCategoryType");
        }
        if (extras.containsKey("LimitNumber")) {
            mLimitNumber = extras.getInt("LimitNumber");
        }
        if (extras.containsKey("FilePathList")) {
            mInitFilePathList = extras
                    .getStringArrayList("FilePathList");
        }
        if (extras.containsKey(Title)) {
            mTitle = extras.getString(Title);
        }
        return true;
    }

}
