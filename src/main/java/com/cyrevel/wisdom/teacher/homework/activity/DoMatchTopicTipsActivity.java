/*
 * Shows a series of full-screen tip images for "match" and "drag" topics, then finishes. checkTips
 * turns a topic's item type into a tip type. If DoMatchTipsPreferences.getNeedMatchTips returns
 * true for the current user and that type, it calls jumpActivity, which puts the type and its
 * drawable array into the intent. onCreate reads both extras and shows the first image. Each tap
 * on the image moves to the next one. After the last image, the activity calls
 * DoMatchTipsPreferences.catchNeedMatchTips with the user id and type, and then finishes.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.preferences.DoMatchTipsPreferences;

public class DoMatchTopicTipsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tips_image)
    ImageView tipsImage;
    @BindView(R.id.do_match_tips_view)
    AutoRelativeLayout doMatchTipsView;

    private String type;
    private int[] imgList;
    /**
     * Index into imgList of the image on screen. It starts at 0 to match the image that initViews
     * shows first.
     */
    private int tipState = 0;

    public static void jumpActivity(Context context, String type) {
        Intent intent = new Intent(context, DoMatchTopicTipsActivity.class);
        intent.putExtra("type", type);
        int[] imgArray = null;
        // Only "match" and "drag" get an image array. These are the only two types that checkTips
        // ever passes in.
        switch (type) {
            case "match":
                imgArray = new int[]{R.drawable.do_match_topic_tip1,
                        R.drawable.do_match_topic_tip2,
                        R.drawable.do_match_topic_tip3};
                break;
            case "drag":
                imgArray = new int[]{R.drawable.guide_link_1,
                        R.drawable.guide_link_2};
                break;
        }
        intent.putExtra("imgResList", imgArray);
        context.startActivity(intent);
    }

    public static void checkTips(Context context, TopicBean topicBean){
        String type = "";
        if(topicBean.getItemType().equals("match")){
            type = "match";
        }else if(topicBean.getItemType().equals("drag")){
            type = "drag";
        }
        // An empty type means the topic is neither "match" nor "drag", so no tips are shown.
        if(!TextUtils.isEmpty(type)){
            if(DoMatchTipsPreferences.getNeedMatchTips(context, WisDomApplication.getInstance().getUserModule().getUserId(),type)){
                jumpActivity(context,type);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_match_topic_tips_layout);
        ButterKnife.bind(this);
        getExtra();
        initViews();
        bindClicks();
    }

    private void getExtra() {
        Intent intent = getIntent();
        imgList = intent.getIntArrayExtra("imgResList");
        type = intent.getStringExtra("type");
    }

    private void initViews() {
        tipsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The array must hold at least one image, because the first one is shown straight away.
        tipsImage.setImageResource(imgList[0]);
    }

    private void bindClicks() {
        tipsImage.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.tips_image: {
                tipState++;
                // With "drag" there are two images. The first tap makes tipState 1 and shows
                // guide_link_2. The second tap makes it 2, which equals the array length, so the
                // preference call runs and the activity finishes.
                if(tipState == imgList.length){
                    DoMatchTipsPreferences.catchNeedMatchTips(this, getUserModule().getUserId(), type);
                    finish();
                }else{
                    tipsImage.setImageResource(imgList[tipState]);
                }
                break;
            }
        }
    }
}
