/*
 * Lets the oral homework attachment list ask its host to open or remove an attachment, close the
 * audio view or start a student recording.
 */
package com.cyrevel.wisdom.im;

import com.cyrevel.wisdom.bean.AttachBean;

import java.util.List;

/**
 * 口语作业页面中附件及录音的回调
 */
public interface OralAttachRecyclerListener {
    void onAttachClick(AttachBean attachBean, List<AttachBean> attachBeanList);

    void onRemoveAttach(AttachBean attachBean);

    void onCloseAudioView();

    void onStudentRecordAudio();
}
