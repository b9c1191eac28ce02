/*
 * Shows three welcome images in a banner that does not loop and has a page indicator, then routes
 * the user onward from the last page. A user who is not logged in goes to login. A logged-in user
 * with an empty or "unKnow" user type goes to role choice, and any other user goes to the home
 * screen; this screen then finishes. handleMessage repeats the same routing for Handler messages.
 */
package com.cyrevel.wisdom.cloud;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cyrevel.ui.AdvitisementHolderView2;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.login.ChooseRoleActivity;
import com.cyrevel.wisdom.login.LoginActivity;

import java.util.Arrays;

public class AdvertisingViewPagerActivity extends BaseActivity implements Handler.Callback {
    @BindView(R.id.convenient_banner)
    ConvenientBanner convenientBanner;
    /**
     * Drawable ids for the three pages; position 2 in the click listener is the last of them.
     */
    private static final Integer[] pics = new Integer[]{R.drawable.wel_img_1, R.drawable.wel_img_2, R.drawable.wel_img_3};
    private Handler mHandler;
    private final long delayMillis = 3000;
    private UserModule userModule;

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_advertisement_layout);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        userModule = getUserModule();
        // Looping is off, so position 2 is a real end page.
        convenientBanner.setCanLoop(false);
        convenientBanner.setPages(new CBViewHolderCreator<AdvitisementHolderView2>() {
            @Override
            public AdvitisementHolderView2 createHolder() {
                return new AdvitisementHolderView2();
            }
        }, Arrays.asList(pics))
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Only the last page, index 2, reacts to taps; taps on earlier pages do
                        // nothing.
                        if (position == 2) {
                            if (userModule.isLogin()) {
                                // The empty check comes first, so equals is never called on a null
                                // user type.
                                if (TextUtils.isEmpty(userModule.getUserType()) || userModule.getUserType().equals("unKnow")) {
                                    openActivity(ChooseRoleActivity.class);
                                } else {
                                    openActivity(HomeActivity.class);
                                }
                            } else {
                                openActivity(LoginActivity.class);
                            }
                            finish();
                        }
                    }
                });
    }

    /**
     * Routes the same way as the last-page tap and, like it, finishes this screen. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (userModule.isLogin()) {
            if (TextUtils.isEmpty(userModule.getUserType()) || userModule.getUserType().equals("unKnow")) {
                openActivity(ChooseRoleActivity.class);
            } else {
                openActivity(HomeActivity.class);
            }
        } else {
            openActivity(LoginActivity.class);
        }
        finish();
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
