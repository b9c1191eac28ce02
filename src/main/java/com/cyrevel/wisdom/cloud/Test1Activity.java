/*
 * Shows a screen built from activity_test1_layout with a PinyinFillBlankView bound by Butter
 * Knife, and a back-arrow click that returns through onBackPressed. onCreate sets the content
 * view, binds views, then runs getBundleExtras, initViews and bindClick in that order.
 */
package com.cyrevel.wisdom.cloud;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.PinyinFillBlankView;
import com.cyrevel.wisdom.application.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Test1Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.pinyin_view)
    PinyinFillBlankView pinyinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test1_layout);

        // Binding must come after setContentView, because the bound view is looked up in the
        // layout that call inflates.
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        throw  new IllegalArgumentException("jhhhh");
    }

    private void initViews() {

    }

    public void bindClick() {
    }

    @Override
    public void onClick(View v) {
        // The click goes to the base class's onClickViewAnimal rather than being handled here; the
        // per-view actions are in the onViewClick override.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public static void main(String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("s秒");
        sdf.format(new Date(4000));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
