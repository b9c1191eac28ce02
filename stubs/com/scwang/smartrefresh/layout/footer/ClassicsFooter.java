// Stand-in for the SmartRefreshLayout library (not served here): the classic text footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

public class ClassicsFooter extends ClassicsView implements RefreshFooter {
    private static final String[] TEXTS = {"上拉加载更多", "上拉加载更多", "释放立即加载", "正在加载...", "加载完成", "没有更多数据了"};

    public ClassicsFooter(Context context) {
        super(context);
    }

    @Override
    protected String[] texts() {
        return TEXTS;
    }
}
