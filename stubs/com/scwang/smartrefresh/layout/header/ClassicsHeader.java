// Stand-in for the SmartRefreshLayout library (not served here): the classic text header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

public class ClassicsHeader extends ClassicsView implements RefreshHeader {
    private static final String[] TEXTS = {"下拉可以刷新", "下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成", "刷新完成"};

    public ClassicsHeader(Context context) {
        super(context);
    }

    @Override
    protected String[] texts() {
        return TEXTS;
    }
}
