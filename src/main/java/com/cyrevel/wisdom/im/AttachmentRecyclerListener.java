/*
 * Passes the tapped attachment with its position, its view and the whole list it belongs to.
 */
package com.cyrevel.wisdom.im;

import android.view.View;

import com.cyrevel.wisdom.bean.AttachBean;

import java.util.List;

/**
 * 列表中附件点击的回调
 */
public interface AttachmentRecyclerListener {
    void onAttachClick(int position, View view, AttachBean attachBean, List<AttachBean> attachBeanList);
}
