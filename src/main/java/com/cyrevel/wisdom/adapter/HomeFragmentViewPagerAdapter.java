/*
 * Pairs a fragment list with a ViewPager and reports page selections. The constructor installs the
 * adapter in the pager as both its adapter and its page listener. Only onPageSelected is
 * forwarded; the scroll callbacks do nothing.
 */
package com.cyrevel.wisdom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 首页底部各标签对应的Fragment页面。创建时即设为viewPager的适配器，并把页面切换转给OnExtraPageChangeListener
 */
public class HomeFragmentViewPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private List<Fragment> fragments;
    /**
     * Optional; page selections made before it is set are not reported.
     */
    private OnExtraPageChangeListener onExtraPageChangeListener;

    public HomeFragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener) {
        this.onExtraPageChangeListener = onExtraPageChangeListener;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions map straight to list order; FragmentPagerAdapter calls this only when it holds
        // no fragment for that position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (onExtraPageChangeListener != null) {
            onExtraPageChangeListener.onExtraPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface OnExtraPageChangeListener {
        void onExtraPageSelected(int position);
    }
}
