/*
 * Shows a list of question items (TopicBean) in a RecyclerView so a teacher can browse and pick
 * them, with each question type drawn in its own layout. getItemViewType turns each bean's item
 * type string into one of the Type_ constants, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder first fills the parts every row shares (check mark or model tab, title,
 * attachments, rich content) and then the type-specific part through the set* helpers. Selection
 * lives on each TopicBean through setChecked and is reported to the host through the listener.
 * setAdapterState must be called before rows are bound, because the state is read on every bind
 * and changing it triggers no refresh.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.FullyLinearLayoutManager;
import com.cyrevel.ui.PopuMenuWindow;
import com.cyrevel.ui.completion.DraweeSpan;
import com.cyrevel.ui.flowlayout.FlowLayout;
import com.cyrevel.ui.flowlayout.TagAdapter;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.AxisBlankPositionBean;
import com.cyrevel.wisdom.bean.AxisFBImageBean;
import com.cyrevel.wisdom.bean.TopicAttachBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the question list; it keeps no selection of its own and reads and writes the checked
 * flag on the beans it is given.
 */
public class TeacherSelectTopicListRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder,
     * onBindViewHolder and setTopicOption. Several ids share one layout: fill blank, select fill
     * blank and drag use the fill-blank layout, and oral math uses the choice layout.
     */
    private final int Type_Choice = 0;
    private final int Type_FillBlank = 1;
    private final int Type_Match = 2;
    private final int Type_Judgement = 3;
    private final int Type_Select_FillBlank = 4;
    private final int Type_Classify = 5;
    private final int Type_Drag = 6;
    private final int Type_AxisFillBlank = 7;
    private final int Type_OralMath = 8;
    private final int Type_PinyinFillBlank = 9;
    private final int Type_Reading = 10;

    /**
     * Used to inflate layouts, load drawables, read screen metrics and build the child adapters
     * and popup.
     */
    private Context context;
    /**
     * Starts as an empty list so getItemCount returns 0 before setDataList is called.
     */
    private List<TopicBean> topicList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * May be null; every callback site checks it before calling.
     */
    private TeacherSelectTopicAdapterListener listener;

    /**
     * 0:显示选择按钮   1：显示tab小标签  2:无
     */
    private int adapterState = 0;

    /**
     * Caches the LayoutInflater once so each onCreateViewHolder and option chip reuses it.
     */
    public TeacherSelectTopicListRecyclerAdapter(Context context, TeacherSelectTopicAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * show up on the next bind; notifyDataSetChanged rebinds every visible row. Passing null would
     * make getItemCount throw.
     */
    public void setDataList(List<TopicBean> topicList) {
        this.topicList = topicList;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so rows already on screen keep the old look until they are rebound; set it
     * before setDataList or refresh afterwards. Values other than 0, 1 and 2 leave the check icon
     * and tab as the layout defines them.
     */
    public void setAdapterState(int adapterState) {
        this.adapterState = adapterState;
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case Type_Choice:
                itemView = inflater.inflate(R.layout.adapter_database_topic_choice_item, parent, false);
                break;
            case Type_FillBlank:
                itemView = inflater.inflate(R.layout.adapter_database_topic_fill_blank_item, parent, false);
                break;
            case Type_Match:
                itemView = inflater.inflate(R.layout.adapter_database_topic_match_item, parent, false);

                break;
            case Type_Select_FillBlank:
                itemView = inflater.inflate(R.layout.adapter_database_topic_fill_blank_item, parent, false);

                break;
            case Type_Classify:
                itemView = inflater.inflate(R.layout.adapter_database_topic_classify_item, parent, false);

                break;
            case Type_Drag:
                itemView = inflater.inflate(R.layout.adapter_database_topic_fill_blank_item, parent, false);

                break;
            case Type_AxisFillBlank:
                itemView = inflater.inflate(R.layout.adapter_database_topic_axis_fill_blank_item, parent, false);

                break;
            case Type_OralMath:
                itemView = inflater.inflate(R.layout.adapter_database_topic_choice_item, parent, false);

                break;

            case Type_PinyinFillBlank:
                itemView = inflater.inflate(R.layout.adapter_database_topic_pinyin_fill_blank_item, parent, false);

                break;
            case Type_Reading:
                itemView = inflater.inflate(R.layout.adapter_database_topic_reading_item, parent, false);

                break;
            case Type_Judgement:
                break;

        }
        return new RecycleCommonViewHolder(context, itemView);

    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {
        final TopicBean topicBean = topicList.get(position);
        // Selection mode: the check icon mirrors the bean's flag on every bind, so a recycled row
        // never keeps the icon of its previous item.
        if (adapterState == 0) {
            if (topicBean.isChecked()) {
                holder.getImageView(R.id.topic_check_state).setImageResource(R.drawable.database_topic_selected);
            } else {
                holder.getImageView(R.id.topic_check_state).setImageResource(R.drawable.database_topic_unselect);
            }
            holder.getImageView(R.id.topic_check_state).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the flag on the bean itself, then notifyItemChanged(position)
                    // rebinds this row so the icon redraws, and only after that the host is told
                    // to recount the selection. position is the value captured at bind time.
                    if (topicBean.isChecked()) {
                        topicBean.setChecked(false);
                    } else {
                        topicBean.setChecked(true);
                    }

                    notifyItemChanged(position);
                    if (listener != null) {
                        listener.onTopicSelect();
                    }
                }
            });
        } else if (adapterState == 1) {
            // Tab mode: the check icon is removed and the model tab text is shown and filled by
            // setModelTab.
            holder.getImageView(R.id.topic_check_state).setVisibility(View.GONE);
            holder.getTextView(R.id.model_tab_text).setVisibility(View.VISIBLE);
            setModelTab(topicBean, holder);
            holder.getView(R.id.objective_database_divider).setVisibility(View.INVISIBLE);
        } else if (adapterState == 2) {
            // Plain mode hides the whole tab area; the divider is kept invisible (space kept) in
            // both non-selection modes.
            holder.getView(R.id.model_tab_view).setVisibility(View.GONE);
            holder.getView(R.id.objective_database_divider).setVisibility(View.INVISIBLE);
        }

        // A tap anywhere on the row hands the bean to the host, separate from the check icon tap
        // handled above.
        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTopicClick(topicBean);
                }
            }
        });


        // A null or empty attachment list hides the strip; otherwise a new horizontal
        // AttachmentRecyclerAdapter is built for this bind.
        if (topicBean.getAttachBeanList() != null && topicBean.getAttachBeanList().size() != 0) {
            holder.getRecyclerView(R.id.topic_attach_recycler_view).setVisibility(View.VISIBLE);
            AttachmentRecyclerAdapter adapter = new AttachmentRecyclerAdapter(context);
            adapter.setListener(new AttachmentRecyclerAdapter.AttachClickListener() {
                @Override
                public void onAttachClick(View view, AttachBean attachBean) {
                    if (listener != null) {
                        listener.onAttachClick(position, view, attachBean, topicBean.getAttachBeanList());
                    }
                }

                @Override
                public void onAttachLongClick(View view, AttachBean attachBean) {
                    popuMenuWindow(view, attachBean, false);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.getRecyclerView(R.id.topic_attach_recycler_view).setLayoutManager(layoutManager);
            holder.getRecyclerView(R.id.topic_attach_recycler_view).setItemAnimator(new DefaultItemAnimator());
            holder.getRecyclerView(R.id.topic_attach_recycler_view).setAdapter(adapter);
            adapter.setUrlList(topicBean.getAttachBeanList());
        } else {
            holder.getRecyclerView(R.id.topic_attach_recycler_view).setVisibility(View.GONE);
        }


        // Titles are numbered from 1: position 0 with title "Apples" shows "1. Apples".
        holder.getTextView(R.id.topic_title_text).setText((position + 1) + ". " + topicBean.getTitle());

        // Fills the question body for every type, replacing placeholder tokens with images or
        // blank boxes.
        setTopicContent(holder, position, topicBean);

        switch (getItemViewType(position)) {

            case Type_Choice:
                // FullyLinearLayoutManager lays out the option list vertically inside the row,
                // which sits in the outer list.
                FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(context);
                fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                holder.getRecyclerView(R.id.topic_choice_recycler_view).setLayoutManager(fullyLinearLayoutManager);
                DataBaseChoiceOptionAdapter choiceOptionAdapter = new DataBaseChoiceOptionAdapter(context);
                // Only the choice branch turns on the letter prefix; the oral math branch below
                // uses the same adapter without it.
                choiceOptionAdapter.setLetter(true);
                holder.getRecyclerView(R.id.topic_choice_recycler_view).setAdapter(choiceOptionAdapter);
                choiceOptionAdapter.setData(topicBean.getOptionList());
                break;
            case Type_FillBlank:
                // The shared fill-blank layout has an option flow layout that only select fill
                // blank, classify and drag fill, so plain fill blank hides it.
                holder.getTagFlowLayout(R.id.topic_option_flow_layout).setVisibility(View.GONE);
                break;
            case Type_Match:
                // Match options are split by their position string: "1" fills the left column and
                // "2" the right; options with any other position appear in neither column.
                DataBaseMatchOptionAdapter leftMatchOptionAdapter = new DataBaseMatchOptionAdapter(context);
                holder.getMyListView(R.id.topic_match_left_list_view).setAdapter(leftMatchOptionAdapter);
                leftMatchOptionAdapter.setTopicOptionBeanList(getMatchOptionListByPosition(topicBean.getOptionList(), "1"));

                DataBaseMatchOptionAdapter rightMatchOptionAdapter = new DataBaseMatchOptionAdapter(context);
                holder.getMyListView(R.id.topic_match_right_list_view).setAdapter(rightMatchOptionAdapter);
                rightMatchOptionAdapter.setTopicOptionBeanList(getMatchOptionListByPosition(topicBean.getOptionList(), "2"));
                break;
            case Type_Judgement:
                break;
            case Type_Select_FillBlank:

                setTopicOption(holder, position, topicBean);
                break;
            case Type_Classify:
                // All class rows and labels are shown first because a recycled classify row may
                // have hidden some for a different class count.
                holder.getView(R.id.topic_top_class).setVisibility(View.VISIBLE);
                holder.getView(R.id.topic_bottom_class).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.topic_class1).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.topic_class2).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.topic_class3).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.topic_class4).setVisibility(View.VISIBLE);

                if (topicBean.getClassList() == null || topicBean.getClassList().size() == 0) {
                    holder.getView(R.id.topic_top_class).setVisibility(View.GONE);
                    holder.getView(R.id.topic_bottom_class).setVisibility(View.GONE);
                } else {
                    // Class counts 1 to 4 fill labels in order. With 3 classes the fourth label is
                    // INVISIBLE, so the bottom row keeps its spacing; with 1 class the second
                    // label is INVISIBLE so the first keeps its place, and the bottom row is GONE.
                    switch (topicBean.getClassList().size()) {
                        case 2:
                            holder.getView(R.id.topic_bottom_class).setVisibility(View.GONE);
                            holder.getTextView(R.id.topic_class1).setText(topicBean.getClassList().get(0).getClassName());
                            holder.getTextView(R.id.topic_class2).setText(topicBean.getClassList().get(1).getClassName());
                            break;
                        case 1:
                            holder.getView(R.id.topic_bottom_class).setVisibility(View.GONE);
                            holder.getTextView(R.id.topic_class2).setVisibility(View.INVISIBLE);
                            holder.getTextView(R.id.topic_class1).setText(topicBean.getClassList().get(0).getClassName());
                            break;
                        case 3:
                            holder.getTextView(R.id.topic_class4).setVisibility(View.INVISIBLE);
                            holder.getTextView(R.id.topic_class1).setText(topicBean.getClassList().get(0).getClassName());
                            holder.getTextView(R.id.topic_class2).setText(topicBean.getClassList().get(1).getClassName());
                            holder.getTextView(R.id.topic_class3).setText(topicBean.getClassList().get(2).getClassName());
                            break;
                        case 4:
                            holder.getTextView(R.id.topic_class1).setText(topicBean.getClassList().get(0).getClassName());
                            holder.getTextView(R.id.topic_class2).setText(topicBean.getClassList().get(1).getClassName());
                            holder.getTextView(R.id.topic_class3).setText(topicBean.getClassList().get(2).getClassName());
                            holder.getTextView(R.id.topic_class4).setText(topicBean.getClassList().get(3).getClassName());
                            break;
                    }
                }
                // Classify also shows its options as chips, taken from the bean's option list.
                setTopicOption(holder, position, topicBean);
                break;
            case Type_Drag:
                setTopicOption(holder, position, topicBean);
                break;
            case Type_AxisFillBlank:
                //设置轴填空的背景图
                setAxisFillBlankImage(holder, position, topicBean);
                break;
            case Type_OralMath:
                // Same vertical option list as the choice branch, but without the letter prefix.
                FullyLinearLayoutManager mFullyLinesrLayoutManager = new FullyLinearLayoutManager(context);
                mFullyLinesrLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                holder.getRecyclerView(R.id.topic_choice_recycler_view).setLayoutManager(mFullyLinesrLayoutManager);
                DataBaseChoiceOptionAdapter mchoiceOptionAdapter = new DataBaseChoiceOptionAdapter(context);
                holder.getRecyclerView(R.id.topic_choice_recycler_view).setAdapter(mchoiceOptionAdapter);
                mchoiceOptionAdapter.setData(topicBean.getOptionList());
                break;

            case Type_PinyinFillBlank:
                // Available width is the screen width minus 2×10dp, minus 40dp, minus
                // 2×transformValue(40). On a 1080px screen at density 3, taking transformValue(40)
                // as 40, that is 1080 − 60 − 120 − 80 = 820px.
                int maxFillBlankWidth = CommonUtils.getDisplayMetricsWidth(context) - CommonUtils.dip2px(context, 10) * 2 - CommonUtils.dip2px(context, 40) - AutoUtils.transformValue(40) * 2;
                holder.getPinyinFillBlankView(R.id.pinyin_fill_blank_view).setViewWidth(maxFillBlankWidth);
                holder.getPinyinFillBlankView(R.id.pinyin_fill_blank_view).setTopicBean(topicBean, -1);
                break;
            case Type_Reading:
                // Only selection mode shows the sub-question count, read from getSubList, which
                // must be non-null then; other modes hide the label.
                if (adapterState == 0) {
                    int topicNumber = topicBean.getSubList().size();
                    holder.getTextView(R.id.sub_number).setText("共" + topicNumber + "小题");
                } else {
                    holder.getTextView(R.id.sub_number).setVisibility(View.GONE);
                }
                break;

        }

    }

    /**
     * 判断题目内容中是否包含附件
     *
     * @param topicBean
     * @return
     */
    public boolean checkHasAttach(TopicBean topicBean) {
        // Returns true as soon as one attachment has a type other than "text"; an empty list gives
        // false. The list and each type string must be non-null, or the loop throws.
        boolean hasAtach = false;
        for (TopicAttachBean attachBean : topicBean.getTopicAttachBeanList()) {
            if (!attachBean.getAttachType().equals("text")) {
                hasAtach = true;
                break;
            }
        }
        return hasAtach;
    }

    /**
     * Shows the flow layout and fills it with option chips; which option list is used depends on
     * the row's view type, and types not listed below get an adapter with no list set.
     */
    public void setTopicOption(RecycleCommonViewHolder holder, int position, TopicBean topicBean) {
        holder.getTagFlowLayout(R.id.topic_option_flow_layout).setVisibility(View.VISIBLE);
        TagAdapter<TopicOptionBean> adapter = new TagAdapter<TopicOptionBean>() {
            @Override
            public View getView(FlowLayout parent, int position, TopicOptionBean option) {
                // Inflated with attachToRoot false, so the layout takes the flow layout's params
                // without being added here; the flow layout adds the returned view.
                View childView = inflater.inflate(R.layout.adapter_database_flow_layout_option_item, holder.getTagFlowLayout(R.id.topic_option_flow_layout), false);
                TextView textView = (TextView) childView.findViewById(R.id.option_text);
                SimpleDraweeView attach = (SimpleDraweeView) childView.findViewById(R.id.option_attach);
                // An option with an image URL shows only the image; otherwise only its text is
                // shown.
                if (!TextUtils.isEmpty(option.getOptionUrl())) {
                    attach.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                    ImageLoader.loadImage(attach, option.getOptionUrl());
                } else {
                    attach.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(option.getOptionContent());
                }

                return childView;
            }
        };
        holder.getTagFlowLayout(R.id.topic_option_flow_layout).setAdapter(adapter);
        switch (getItemViewType(position)) {

            case Type_FillBlank:

                break;
            case Type_Select_FillBlank:
                // Select fill blank has its own option list on the bean; classify and drag use the
                // general option list.
                adapter.setStringList(topicBean.getSelectFillBlankoptionList());
                break;
            case Type_Judgement:
                break;
            case Type_Classify:
                adapter.setStringList(topicBean.getOptionList());
                break;
            case Type_Drag:
                adapter.setStringList(topicBean.getOptionList());

                break;
        }
    }

    /**
     * An empty topic hides the content view. Otherwise each "$##$" token in the text, in order, is
     * matched to the entry with the same index in the content list: the n-th token uses the n-th
     * entry.
     */
    public void setTopicContent(RecycleCommonViewHolder holder, int position, TopicBean topicBean) {
        if (TextUtils.isEmpty(topicBean.getTopic())) {
            holder.getDraweeTextView(R.id.topic_content_text).setVisibility(View.GONE);
        } else {
            holder.getDraweeTextView(R.id.topic_content_text).setVisibility(View.VISIBLE);
            String text = topicBean.getTopic();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
            int index = 0;

            //将占位符字符串替换为图片或填空框
            if (topicBean.getContentList() != null && topicBean.getContentList().size() != 0) {
                int textcount = 0;
                while (text.indexOf("$##$", index) != -1) {
                    int ind = text.indexOf("$##$", index);
                    if (topicBean.getContentList().get(textcount).getType().equals("image")) {
                        String uri = topicBean.getContentList().get(textcount).getUrl();
                        DraweeSpan draweeSpan = new DraweeSpan.Builder(uri).build();
                        // The span covers exactly the four token characters; entries of any type
                        // other than image or blank leave the token text as it is.
                        stringBuilder.setSpan(draweeSpan, ind, ind + "$##$".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (topicBean.getContentList().get(textcount).getType().equals("blank")) {
                        Drawable editTextBg = ContextCompat.getDrawable(context, R.drawable.database_fill_blank_edit_text_bg);
                        // The blank box has no image URL and only shows the fill-blank background
                        // as a placeholder, sized 150×60 scaled by AutoUtils.
                        DraweeSpan draweeSpan = new DraweeSpan.Builder("")
                                .setPlaceHolderImage(editTextBg)
                                .setLayout(AutoUtils.transformValue(150), AutoUtils.transformValue(60))
                                .build();
                        stringBuilder.setSpan(draweeSpan, ind, ind + "$##$".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Moving index past the token makes the next search start after it; without
                    // this the same token would be found again and the loop would never end.
                    index = ind + "$##$".length();
                    textcount++;
                }
            }
            holder.getDraweeTextView(R.id.topic_content_text).setText(stringBuilder);
        }
    }

    /**
     * Scales the background image to the available width and places disabled EditText boxes over
     * it at the blank positions stored on the bean. The bean's axis data, image and position list
     * must be non-null.
     */
    private void setAxisFillBlankImage(RecycleCommonViewHolder holder, int position, TopicBean bean) {
        AxisFBImageBean imageBean = bean.getAxisFBBean().getImage();
        List<AxisBlankPositionBean> positionList = bean.getAxisFBBean().getData();
        // Width is the screen width minus 2×transformValue(43) minus 60dp.
        int viewWidth = CommonUtils.getDisplayMetricsWidth(context) - AutoUtils.transformValue(43) * 2 - CommonUtils.dip2px(context, 60);
        // Height keeps the image's aspect ratio: width 800 with an image 400 wide and 300 high
        // gives 800 × 300 / 400 = 600.
        int viewHeight = (int) (viewWidth * imageBean.getH() / imageBean.getW());
        ViewGroup.LayoutParams layoutParams = holder.getSimpleDraweeView(R.id.topic_image).getLayoutParams();
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        holder.getSimpleDraweeView(R.id.topic_image).setLayoutParams(layoutParams);
        ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.topic_image), imageBean.getUrl());
        ViewGroup editTextContainer = holder.getAutoFrameLayout(R.id.edit_text_container);
        // Old boxes from an earlier bind of this recycled row are removed. The loop runs backwards
        // so removing one child does not shift the index of those still to check, and only
        // EditText children are removed.
        for (int i = editTextContainer.getChildCount() - 1; i >= 0; i--) {
            if (editTextContainer.getChildAt(i) instanceof EditText) {
                editTextContainer.removeViewAt(i);
            }
        }

        for (int i = 0; i < positionList.size(); i++) {
            AxisBlankPositionBean positionBean = positionList.get(i);
            EditText editText = new EditText(context);
            // Disabled because the boxes only preview where answers go; the teacher cannot type in
            // them.
            editText.setEnabled(false);
            // Blank x, y, w and h are multiplied by the scaled image size: x 0.25 on an 800px-wide
            // image gives a 200px left margin, and rounding down comes from the int cast.
            int itemWidth = (int) (viewWidth * positionBean.getW());
            int itemHeight = (int) (viewHeight * positionBean.getH());
            int l = (int) (viewWidth * positionBean.getX());
            int t = (int) (viewHeight * positionBean.getY());
            FrameLayout.LayoutParams layoutParamsEdittext = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsEdittext.width = itemWidth;
            layoutParamsEdittext.height = itemHeight;
            layoutParamsEdittext.leftMargin = l;
            layoutParamsEdittext.topMargin = t;
            editText.setLayoutParams(layoutParamsEdittext);
            editText.setBackgroundResource(R.drawable.fill_blank_edittext_bg);
            editText.setTextColor(Color.parseColor("#000000"));
            editText.setGravity(Gravity.CENTER);
            holder.getAutoFrameLayout(R.id.edit_text_container).addView(editText);
        }

    }

    /**
     * Returns a new list holding the options whose position string equals the given one, in their
     * original order; every option's position must be non-null.
     */
    public ArrayList<TopicOptionBean> getMatchOptionListByPosition(List<TopicOptionBean> allOptionList, String position) {
        ArrayList<TopicOptionBean> optionList = new ArrayList<>();
        for (TopicOptionBean optionBean : allOptionList) {
            if (optionBean.getPosition().equals(position)) {
                optionList.add(optionBean);
            }
        }
        return optionList;
    }

    @Override
    public int getItemCount() {
        // Counts the current list, empty until setDataList supplies one.
        return topicList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it follows the position rather than the question.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        TopicBean bean = topicList.get(position);
        if (bean.getItemType().equals("singleChoice") || bean.getItemType().equals("multipleChoice")) {
            return Type_Choice;
        } else if (bean.getItemType().equals("fillBlank")) {
            return Type_FillBlank;
        } else if (bean.getItemType().equals("match")) {
            return Type_Match;
        } else if (bean.getItemType().equals("judgement")) {
            // 判断题使用选择题的布局
            return Type_Choice;
        } else if (bean.getItemType().equals("selectFillBlank")) {
            return Type_Select_FillBlank;
        } else if (bean.getItemType().equals("classify")) {
            return Type_Classify;
        } else if (bean.getItemType().equals("drag")) {
            return Type_Drag;
        } else if (bean.getItemType().equals("axisFillBlank")) {
            return Type_AxisFillBlank;
        } else if (bean.getItemType().equals("oralMath")) {
            return Type_OralMath;
        } else if (bean.getItemType().equals("pinyinBlank")) {
            return Type_PinyinFillBlank;
        } else if (bean.getItemType().equals("reading")) {
            return Type_Reading;
        } else {
            return Type_FillBlank;
        }
    }

    /**
     * Callbacks to the host: attachment tap, selection change after a check toggle, and row tap.
     */
    public interface TeacherSelectTopicAdapterListener {
        void onAttachClick(int position, View view, AttachBean attachBean, List<AttachBean> attachlist);

        void onTopicSelect();

        void onTopicClick(TopicBean topicBean);
    }

    /**
     * Maps a known model name to a short tab label and background. Names not in the list get the
     * fallback label with a red background. A null name changes nothing, so the tab keeps whatever
     * an earlier bind of the recycled row set.
     */
    public void setModelTab(TopicBean bean, RecycleCommonViewHolder holder) {
        if (bean.getModelName() != null) {
            String modelName = bean.getModelName();
            String text = "";
            if (modelName.equals("口语评测")) {
                text = "评测";
                holder.getTextView(R.id.model_tab_text).setBackgroundResource(R.drawable.model_type_green_light_bg);
            } else if (modelName.equals("基础训练") || modelName.equals("同步训练")) {
                text = "基础";
                holder.getTextView(R.id.model_tab_text).setBackgroundResource(R.drawable.model_type_purple_bg);
            } else if (modelName.equals("口算题")) {
                text = "口算";
                holder.getTextView(R.id.model_tab_text).setBackgroundResource(R.drawable.model_type_yellow_bg);
            } else if (modelName.equals("单词专练")) {
                text = "单词";
                holder.getTextView(R.id.model_tab_text).setBackgroundResource(R.drawable.model_type_purple_deep_bg);
            } else if (modelName.equals("词语专练")) {
                text = "词语";
                holder.getTextView(R.id.model_tab_text).setBackgroundResource(R.drawable.model_type_green_bg);
            } else if (modelName.equals("拓展拔高")) {
                text = "拓展";
                holder.getTextView(R.id.model_tab_text).setBackgroundResource(R.drawable.model_type_blue_light_bg);
            } else if (modelName.equals("教材精练")) {
                text = "精练";
                holder.getTextView(R.id.model_tab_text).setBackgroundResource(R.drawable.model_type_green_deep_bg);
            } else if (modelName.equals("听力专练")) {
                text = "听力";
                holder.getTextView(R.id.model_tab_text).setBackgroundResource(R.drawable.model_type_green_light_bg);
            } else if (modelName.equals("微课")) {
                text = "微课";
                holder.getTextView(R.id.model_tab_text).setBackgroundResource(R.drawable.model_type_orange_bg);
            } else if (modelName.equals("活动")) {
                text = "活动";
                holder.getTextView(R.id.model_tab_text).setBackgroundResource(R.drawable.model_type_orange_bg);
            } else if (modelName.equals("自测")) {
                text = "自测";
                holder.getTextView(R.id.model_tab_text).setBackgroundResource(R.drawable.model_type_orange_bg);
            } else if (modelName.equals("模卷真题卷")) {
                text = "模卷";
                holder.getTextView(R.id.model_tab_text).setBackgroundResource(R.drawable.model_type_green_deep_bg);
            } else {
                text = "综合";
                holder.getTextView(R.id.model_tab_text).setBackgroundResource(R.drawable.model_type_red_bg);
            }
            holder.getTextView(R.id.model_tab_text).setText(text);
        }
    }

    public void popuMenuWindow(View view, final AttachBean mAttachBean, boolean flag) {

        // Menu entries come from a string array resource, and their order decides the index passed
        // to onItemClick.
        String[] menuCollect = context.getResources().getStringArray(R.array.Attach_onlyCopy);
        //创建一个PopuMenuWindow
        PopuMenuWindow mPopuMenuWindow = new PopuMenuWindow(context);
        mPopuMenuWindow.setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
            @Override
            public void onItemClick(PopupWindow popupWindow, int position) {
                // The popup is dismissed on any choice before the action runs.
                popupWindow.dismiss();
                switch (position) {
                    case 0:
                        // Index 0 stores the attachment on the application object through
                        // setClickBoard so another screen can paste it; other indices only close
                        // the menu.
                        WisDomApplication.getInstance().setClickBoard(mAttachBean);
                        break;

                }
            }
        });
        // Shows the popup anchored to the long-pressed attachment view.
        mPopuMenuWindow.show(view, menuCollect);//显示PopuMenuWindow

    }

}
