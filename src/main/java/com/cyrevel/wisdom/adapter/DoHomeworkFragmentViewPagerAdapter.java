/*
 * Pages through a homework's topics, one fragment per topic. The fragment class is picked by the
 * topic's item type string, and every fragment gets the same isDoState value. Oral types also
 * receive the translation flag. FragmentStatePagerAdapter calls getItem only for pages it has no
 * saved fragment for, so fragments are built on demand. setPrimaryItem records the fragment the
 * pager is showing, which callers reach through getCurrentFragment.
 */
package com.cyrevel.wisdom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.homework.fragment.DoAxisFillBlankFragment;
import com.cyrevel.wisdom.homework.fragment.DoChoiceFragment;
import com.cyrevel.wisdom.homework.fragment.DoClassifyFragment;
import com.cyrevel.wisdom.homework.fragment.DoFillBlankFragment;
import com.cyrevel.wisdom.homework.fragment.DoJudgementFragment;
import com.cyrevel.wisdom.homework.fragment.DoMatchFragment;
import com.cyrevel.wisdom.homework.fragment.DoOralMathFragment;
import com.cyrevel.wisdom.homework.fragment.DoPinyinFillBlankFragment;
import com.cyrevel.wisdom.homework.fragment.DoSelectFillBlankFragment;
import com.cyrevel.wisdom.homework.fragment.DoSortFragment;
import com.cyrevel.wisdom.homework.fragment.DoXSOralFragment;

import java.util.ArrayList;
import java.util.List;

public class DoHomeworkFragmentViewPagerAdapter extends FragmentStatePagerAdapter {
    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private int currentPageIndex = 0;
    private List<TopicBean> topicBeanList = new ArrayList<>();
    /**
     * Passed unchanged to every fragment. The -1 default is always replaced in the constructor.
     */
    private int isDoState = -1;
    private boolean isShowTranslation = true;

    public DoHomeworkFragmentViewPagerAdapter(FragmentManager fragmentManager, List<TopicBean> topicBeanList, int isDoState) {
        super(fragmentManager);
        // Stored by reference, so getCount reflects the caller's list size each time it is asked.
        this.topicBeanList = topicBeanList;
        this.isDoState = isDoState;
    }

    @Override
    public Fragment getItem(int position) {
        TopicBean topicBean = topicBeanList.get(position);
        return initFragment(topicBean);
    }

    @Override
    public int getCount() {
        return topicBeanList.size();
    }

    /**
     * Only fragments created after this call see the new value. Pages already built keep the flag
     * they were given in newInstance.
     */
    public void setShowTranslation(boolean isShow) {
        isShowTranslation = isShow;
    }

    private Fragment initFragment(TopicBean topicBean) {
        BaseFragment fragment;
        // A switch on a String throws NullPointerException when the item type is null.
        switch (topicBean.getItemType()) {
            case "singleChoice":
            case "multipleChoice":
                fragment = DoChoiceFragment.newInstance(topicBean, isDoState);
                break;
            case "fillBlank":
                fragment = DoFillBlankFragment.newInstance(topicBean, isDoState);
                break;
            case "pinyinBlank":
                fragment = DoPinyinFillBlankFragment.newInstance(topicBean, isDoState);
                break;
            case "selectFillBlank":
                fragment = DoSelectFillBlankFragment.newInstance(topicBean, isDoState);
                break;
            case "drag":
                fragment = DoSortFragment.newInstance(topicBean, isDoState);
                break;
            case "match":
                fragment = DoMatchFragment.newInstance(topicBean, isDoState);
                break;
            case "classify":
                fragment = DoClassifyFragment.newInstance(topicBean, isDoState);
                break;
            case "judgement":
                fragment = DoJudgementFragment.newInstance(topicBean, isDoState);
                break;
            case "axisFillBlank":
                fragment = DoAxisFillBlankFragment.newInstance(topicBean, isDoState);
                break;
            case "oralMath":
                fragment = DoOralMathFragment.newInstance(topicBean, isDoState);
                break;
            case "oralWord":
            case "oralAnswer":
            case "oralExpression":
            case "oralSection":
            case "oralSentence":
            case "oralChinese":
            case "oralReadSing":
                // These oral types are the only ones that receive isShowTranslation.
                fragment = DoXSOralFragment.newInstance(topicBean, isDoState,isShowTranslation);
                break;
            default:
                // Any unrecognised item type falls back to the choice fragment.
                fragment = DoChoiceFragment.newInstance(topicBean, isDoState);
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the same object the superclass created or restored. The cast only narrows the
        // type.
        return (Fragment) super.instantiateItem(container, position);
    }

    private Fragment currentFragment;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stored before delegating, so getCurrentFragment returns null until the pager first calls
        // this method.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
