/*
 * Subclasses implement all three methods, and getCount reports how many pages the reader can ask
 * addContent to draw.
 */
package com.cyrevel.wisdom.adapter;

import android.view.View;

/**
 * 文本阅读器(TxtReadView)的翻页适配器：getView创建一页的view，addContent把第number页(从1开始)画到该view中
 */
public abstract class TxtPageAdapter {

    public abstract View getView();

    public abstract void addContent(View view, int number);

    public abstract int getCount();
}
