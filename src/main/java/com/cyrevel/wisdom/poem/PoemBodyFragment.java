/*
 * Shows one poem's title, a dynasty/author line and a body text that switches between the poem
 * content, a styled translation and an analysis according to a tab state. newInstance passes a
 * PoemInfoBean in the arguments bundle, onCreate reads it back, and initViews uses it once
 * onCreateView has bound the views. setTabState stores the state and rewrites the body, so the
 * views must already be bound. Taps on the blank area notify a PlayAudioViewListener only while
 * the content tab is shown, and other taps go to the base class click handling.
 */
package com.cyrevel.wisdom.poem;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.PoemInfoBean;
import com.cyrevel.wisdom.cloud.R;

public class PoemBodyFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.poem_name)
    TextView poemName;
    @BindView(R.id.author_name)
    TextView authorName;
    @BindView(R.id.poem_content)
    TextView poemContent;
    @BindView(R.id.space_view)
    AutoLinearLayout spaceView;

    private Unbinder unbinder;

    /**
     * Selects the body text: 0 shows the content, 2 the translation and 3 the analysis, while any
     * other value leaves the body as it was. Both initViews and onClick read it.
     */
    private int tabState = 0;

    /**
     * Writes poemContent directly, so it must run after onCreateView has bound the views; the
     * stored value is applied again by initViews when the view is rebuilt.
     */
    public void setTabState(int tabState) {
        this.tabState = tabState;
        if (tabState == 0) {
            poemContent.setText(poemInfoBean.getContent());
        } else if (tabState == 2) {
            poemContent.setText(getTranslationBuilder());
        } else if (tabState == 3) {
            poemContent.setText(poemInfoBean.getAnalysis());
        }
    }

    /**
     * Implemented by the host and called only for taps on the space view while tabState is 0.
     */
    public interface PlayAudioViewListener {
        void onSetAudioViewVisible();
    }

    private PlayAudioViewListener listener;

    private PoemInfoBean poemInfoBean;

    /**
     * Keeping the bean in the arguments bundle lets onCreate read it again when the system
     * recreates the fragment.
     */
    public static PoemBodyFragment newInstance(PoemInfoBean bean){
        PoemBodyFragment fragment = new PoemBodyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PoemInfoBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(PlayAudioViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the "PoemInfoBean" key the field stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("PoemInfoBean")) {
                poemInfoBean = bundle.getParcelable("PoemInfoBean");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poem_body_layout, null, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initClick();
        return view;
    }

    private void initViews(){
        poemName.setText(poemInfoBean.getPoetryTitle());
        // The label has the form dynasty/author, for example "X/Y" for dynasty X and author Y.
        authorName.setText(poemInfoBean.getDynasty() + "/" + poemInfoBean.getAuthor());

        // Applies whatever tab state was stored before this view existed, so a value set earlier
        // or kept from a previous view is shown.
        if (tabState == 0) {
            poemContent.setText(poemInfoBean.getContent());
        } else if (tabState == 2) {
            poemContent.setText(getTranslationBuilder());
        } else if (tabState == 3) {
            poemContent.setText(poemInfoBean.getAnalysis());
        }
    }

    public void initClick() {
        spaceView.setOnClickListener(this);
        poemContent.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {

        }
    }

    // Bolds and enlarges the two four-character section headings in the translation text
    public SpannableStringBuilder getTranslationBuilder() {
        // A heading found at index 10 gets spans over characters 10 to 14, end exclusive, which
        // are the four characters of the heading. indexOf finds only the first occurrence of each
        // heading, and a heading that is missing is left unstyled.
        int index1 = poemInfoBean.getTranslation().indexOf("字词解释");
        int index2 = poemInfoBean.getTranslation().indexOf("古诗大意");
        SpannableStringBuilder builder = new SpannableStringBuilder(poemInfoBean.getTranslation());
        if (index1 != -1) {
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            builder.setSpan(span, index1, index1 + 4,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The size span uses SPAN_EXCLUSIVE_INCLUSIVE, so text inserted right after the
            // heading would also be enlarged, while the bold span stays on the four characters.
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.1f);
            builder.setSpan(sizeSpan, index1, index1 + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if (index2 != -1) {
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            builder.setSpan(span, index2, index2 + 4,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.1f);
            builder.setSpan(sizeSpan, index2, index2 + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    @Override
    public void onClick(View v) {
        // The space view only acts on the content tab and only when a listener has been set; every
        // other view id is passed to the base class handler.
        if (v.getId() == R.id.space_view) {
            if (tabState == 0) {
                if (listener != null) {
                    listener.onSetAudioViewVisible();
                }
            }
        } else {
            super.onClickViewAnimal(v);
        }
    }

    @Override
    public void onDestroyView() {
        // Nulling the unbinder keeps a later onDestroyView from calling unbind a second time,
        // which the binding class rejects with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }


}
