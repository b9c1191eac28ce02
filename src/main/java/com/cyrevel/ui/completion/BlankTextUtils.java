/*
 * Turns a topic's text into a styled string. It walks the placeholders from left to right and
 * pairs each with the next content item. Image items get a picture span; blank items get an empty
 * span of fixed size, which is also kept in blankSpans. Once the text has been laid out and drawn,
 * getBlankRectMap reads back where each kept blank was drawn. So transferToSpannableStringBuilder
 * must run first, and running it again restarts the list.
 */
package com.cyrevel.ui.completion;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicContentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填空题文本：把题干中的占位符按顺序换成内容项，"image" 显示图片，"blank" 留出 blankWidth 宽的空格。
 * 文本绘制后，getBlankRectMap 给出第 i 个空格在 DraweeTextView 中的位置，供放置输入框。
 */
public class BlankTextUtils {

    private final TopicBean topicBean;
    private final String replaceChar;
    private final int blankWidth;
    private final int blankHeight;
    /**
     * Blank spans in text order. A span's index in this list is its blank number in
     * getBlankRectMap, so image items use up no numbers.
     */
    private final List<DraweeSpan> blankSpans = new ArrayList<>();

    public BlankTextUtils(TopicBean topicBean, String replaceChar, Paint paint, int blankWidth) {
        this.topicBean = topicBean;
        this.replaceChar = replaceChar;
        this.blankWidth = blankWidth;
        // 空格高度与题目列表中的填空框一致（设计稿 60），且不低于一行文字
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The taller of the scaled design height and one text line. Example: if transformValue(60)
        // is 50 and descent minus ascent is 56, the blank is 56 tall.
        this.blankHeight = Math.max(AutoUtils.transformValue(60), fm.descent - fm.ascent);
    }

    public SpannableStringBuilder transferToSpannableStringBuilder() {
        blankSpans.clear();
        // A null topic counts as empty text, so no placeholder is found and the builder stays
        // empty.
        String text = topicBean.getTopic() == null ? "" : topicBean.getTopic();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        List contentList = topicBean.getContentList();
        if (contentList == null) {
            return builder;
        }
        int index = 0;
        int contentIndex = 0;
        // Stops as soon as either side runs out. Extra placeholders stay as plain text, and extra
        // content items are ignored. With replaceChar "_", the text "A_B_C_" and two items, only
        // the first two placeholders get spans.
        while (text.indexOf(replaceChar, index) != -1 && contentIndex < contentList.size()) {
            int start = text.indexOf(replaceChar, index);
            TopicContentBean content = (TopicContentBean) contentList.get(contentIndex);
            DraweeSpan span = null;
            // An item of any other type gets no span but still uses up its placeholder and its
            // content item.
            if ("image".equals(content.getType())) {
                span = new DraweeSpan.Builder(content.getUrl()).build();
            } else if ("blank".equals(content.getType())) {
                span = new DraweeSpan.Builder("").setLayout(blankWidth, blankHeight).build();
                blankSpans.add(span);
            }
            if (span != null) {
                // The span covers exactly the placeholder characters. The exclusive-exclusive flag
                // keeps text inserted at either edge out of the span.
                builder.setSpan(span, start, start + replaceChar.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The search resumes after this placeholder, so matches never overlap and each content
            // item pairs with a different placeholder.
            index = start + replaceChar.length();
            contentIndex++;
        }
        return builder;
    }

    /**
     * 键为空格序号 0..n-1。只含已绘制过的空格。
     */
    public Map<Integer, RectF> getBlankRectMap() {
        Map<Integer, RectF> map = new HashMap<>();
        for (int i = 0; i < blankSpans.size(); i++) {
            // getDrawRect returns null for a blank that has not been drawn yet. That number is
            // left out, so the map can have gaps.
            RectF rect = blankSpans.get(i).getDrawRect();
            if (rect != null) {
                // A copy is stored, so callers can change the returned rect without touching the
                // span's own.
                map.put(i, new RectF(rect));
            }
        }
        return map;
    }
}
