/*
 * Binds one option of a matching question to an inflated row view: the option's image is shown
 * when it has a URL and its text otherwise, and the background is chosen from the link state.
 * Clicks on the row reach OnMatchItemListener only when doState is 0; MatchViewPresenter
 * implements that listener to link options. rootView and itemView are public so the parent can
 * read row heights and change the background.
 */
package com.cyrevel.wisdom.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;

public class MatchItemPresenter extends BasePresenter implements View.OnClickListener {

    public AutoFrameLayout itemView;
    public View rootView;
    public TextView itemText;
    public SimpleDraweeView itemImage;

    public TopicOptionBean topicOptionBean;

    public OnMatchItemListener onMatchItemListener;

    private Activity activity;

    /**
     * Copied from the parent: 2 forces the linked background, and any value other than 0 makes
     * clicks do nothing.
     */
    private int doState = -1;

    public MatchItemPresenter(BaseActivity baseActivity, View view, int doState,OnMatchItemListener onMatchItemListener) {
        super(baseActivity);
        ViewUtils.inject(this, view);
        activity = baseActivity;
        this.onMatchItemListener=onMatchItemListener;
        rootView = view;
        this.doState = doState;
        initViews(view);
    }

    private void initViews(View rootView) {
        itemView = (AutoFrameLayout) rootView.findViewById(R.id.do_match_item_view);
        itemText = (TextView) rootView.findViewById(R.id.do_match_item_text);
        itemImage = (SimpleDraweeView) rootView.findViewById(R.id.do_match_item_image);
        itemView.setOnClickListener(this);
    }

    public void setTopicData(TopicOptionBean optionBean) {
        topicOptionBean = optionBean;
        // In state 2 every item gets option_1; in other states option_1 marks an option with a
        // link id and option_2 one without.
        if (doState==2){
            itemView.setBackgroundResource(R.mipmap.do_match_option_1);
        }else {
            if (TextUtils.isEmpty(topicOptionBean.getLinkId())) {
                itemView.setBackgroundResource(R.mipmap.do_match_option_2);
            } else {
                itemView.setBackgroundResource(R.mipmap.do_match_option_1);
            }
        }
        // Image and text never show together; a non-empty URL wins.
        if (!TextUtils.isEmpty(optionBean.getOptionUrl())) {
            itemText.setVisibility(View.GONE);
            itemImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(itemImage, optionBean.getOptionUrl());
        } else {
            itemImage.setVisibility(View.GONE);
            itemText.setVisibility(View.VISIBLE);
            itemText.setText(optionBean.getOptionContent());
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.do_match_item_view:
                // Outside state 0 the item cannot be selected or linked.
                if (doState!=0){
                    return;
                }
                if (onMatchItemListener!=null){
                    onMatchItemListener.onItemClick(topicOptionBean);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * The listener receives the bound bean itself, so link ids the parent sets on it are read here
     * on the next bind or click.
     */
    public interface OnMatchItemListener {
        public void onItemClick(TopicOptionBean optionBean);
    }
}
