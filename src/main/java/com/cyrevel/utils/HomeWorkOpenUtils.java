/*
 * Opens a homework task screen from a shared source item. `openActivity` fetches the task detail
 * over the network using the item's object id and other id. `jumpActivity` then picks an activity
 * from the task type and starts it with the task info, a student record and a view-only flag. The
 * static `canJump` flag refuses new taps while a request is in flight, and each callback clears it
 * again.
 */
package com.cyrevel.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseResponse;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.bean.EventReplyBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.ShareHomeWorkBean;
import com.cyrevel.wisdom.student.activity.DoOralObjectHomeworkActivity;
import com.cyrevel.wisdom.student.activity.StudentDoOralHomeworkActivity;
import com.cyrevel.wisdom.student.activity.StudentDoWrittenHomeworkActivity;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherCheckTaskDetailActivity;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherObjectiveHomeWorkDetailActivity;

public class HomeWorkOpenUtils {

    /**
     * Shared by every caller of this class. It is false from the moment a request is queued until
     * one of its callbacks runs.
     */
    private static boolean canJump = true;

    public static void openActivity(final Context context, final SourceOpenUtils.ISourceBean iProduceBean) {
        if (iProduceBean == null) {
            ToastUtils.show("获取数据失败!");
            return;
        }
        if (!canJump) {
            ToastUtils.show("点击太快了,请稍后再试!");
            return;
        }
        // Cleared before the request is queued, so a second tap during the network call gets the
        // "too fast" toast instead of a duplicate request.
        canJump = false;
        RetrofitRequest.getInstance().getNormalRetrofit()
                .getTaskDetail(iProduceBean.getObjectId(), iProduceBean.getOtherId())
                .enqueue(new BaseCallback<BaseResponse<HomeworkTaskInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<HomeworkTaskInfoBean> response) {
                        HomeworkTaskInfoBean data = response.getData();
                        // TeacherCheckTaskDetailActivity is only the fallback; jumpActivity
                        // replaces it whenever the task type matches a known case.
                        jumpActivity(context, iProduceBean, data, TeacherCheckTaskDetailActivity.class);
                        canJump = true;
                    }


                    @Override
                    public void onFailed(int code, String message) {
                        // A failure only re-enables tapping; no screen is opened from here.
                        canJump = true;
                    }
                });
    }

    /**
     * Returns without doing anything if either the class or the context is null. The task bean
     * must be non-null, because its type is read right away.
     */
    private static void jumpActivity(Context context, SourceOpenUtils.ISourceBean bean, HomeworkTaskInfoBean taskInfoBean, Class baseTargetActivityClass) {
        if (baseTargetActivityClass == null)
            return;
        if (context == null)
            return;
        Class targetClass = baseTargetActivityClass;
        String objectType = taskInfoBean.getTaskType();
        // Switching on a String throws NullPointerException when the task type is null. For
        // example, "exam" opens TeacherObjectiveHomeWorkDetailActivity, while an unlisted type
        // keeps the fallback class.
        switch (objectType) {
            case "objective":
            case "evaluation":
            case "exam":
                targetClass = TeacherObjectiveHomeWorkDetailActivity.class;
                break;
            case "oral":
                targetClass = StudentDoOralHomeworkActivity.class;
                break;
            case "oralObject":
                targetClass = DoOralObjectHomeworkActivity.class;
                break;
            case "written":
                targetClass = StudentDoWrittenHomeworkActivity.class;
                break;
        }
        HKStudentBean studentBean = new HKStudentBean();
        // Only event replies carry student data: their objectUrl holds JSON for a
        // ShareHomeWorkBean. Gson returns null for null or empty input, and then the student bean
        // is sent blank. The same happens for every other source kind.
        if (bean instanceof EventReplyBean) {
            EventReplyBean eventReplyBean = (EventReplyBean) bean;
            ShareHomeWorkBean shareHomeWorkBean = new Gson().fromJson(eventReplyBean.getObjectUrl(), ShareHomeWorkBean.class);
            if (shareHomeWorkBean != null) {
                studentBean.setUserId(bean.getOtherId());
                studentBean.setCorrectRate(shareHomeWorkBean.getScore());
                studentBean.setUserName(shareHomeWorkBean.getUserName());

            }
        }
        Intent intent = new Intent(context, targetClass);
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeworkTaskInfoBean", taskInfoBean);
        bundle.putParcelable("HKStudentBean", studentBean);
        // Every screen opened from here gets look_homework set to true.
        bundle.putBoolean("look_homework", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
