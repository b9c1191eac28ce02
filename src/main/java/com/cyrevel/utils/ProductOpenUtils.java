/*
 * Opens a product resource from a shared source item. `openActivity` queries the product detail by
 * object id and type. On success, `jumpActivity` starts the activity that `getSourceActivityClass`
 * maps from that type, passing the returned ResourceBean and the item's other id. A static flag
 * refuses repeat taps while the request is pending, and both callbacks clear it.
 */
package com.cyrevel.utils;

import android.content.Context;
import android.content.Intent;

import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseResponse;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.course.activity.ReadingDetailActivity;
import com.cyrevel.wisdom.course.activity.ResourceIntroduceActivity;
import com.cyrevel.wisdom.course.activity.StraightANoteDetailActivity;
import com.cyrevel.wisdom.course.activity.TeacherCourseMircoVideoActivity;
import com.cyrevel.wisdom.course.activity.TeacherCourseSoundBookActivity;

public class ProductOpenUtils {

    /**
     * Shared across all calls; set false when a request is queued and true again in either
     * callback.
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
        canJump = false;
        RetrofitRequest.getInstance().getNormalRetrofit()
                .queryProductDetail(iProduceBean.getObjectId(), iProduceBean.getObjectType())
                .enqueue(new BaseCallback<BaseResponse<ResourceBean>>(false) {
                    @Override
                    public void onSuccess(BaseResponse<ResourceBean> response) {
                        // The flag is reset before jumping, so it is re-enabled even if opening
                        // the screen fails.
                        canJump = true;
                        ResourceBean data = response.getData();
                        // The target screen is chosen from the source item's type, not from the
                        // type inside the returned bean.
                        jumpActivity(context, data, getSourceActivityClass(iProduceBean.getObjectType()), iProduceBean);

                    }


                    @Override
                    public void onFailed(int code, String message) {
                        canJump = true;
                        ToastUtils.show("打开失败,获取资源信息失败,请稍候再试!");
                    }
                });
    }

    /**
     * Returns silently when the type had no mapping (null class) or the context is null. The
     * screen receives the bean under "ResourceBean" and the source's other id under "other_id".
     */
    private static void jumpActivity(Context context, final ResourceBean bean, Class baseTargetActivityClass, SourceOpenUtils.ISourceBean otherBena) {
        if (baseTargetActivityClass == null)
            return;
        if (context == null)
            return;
        Intent intent = new Intent(context, baseTargetActivityClass);
        intent.putExtra("ResourceBean", bean);
        intent.putExtra("other_id", otherBena.getOtherId());
        context.startActivity(intent);
    }

    /**
     * Maps five product types to screens. Any other type returns null, which makes jumpActivity
     * open nothing. For example, "sound" gives TeacherCourseSoundBookActivity and "apk" gives
     * null. A null type throws NullPointerException in the switch.
     */
    private static Class getSourceActivityClass(String objectType) {
        Class baseTargetActivityClass = null;
        switch (objectType) {
            case "ebook":
                baseTargetActivityClass = ResourceIntroduceActivity.class;
                break;
            case "savant":
                baseTargetActivityClass = StraightANoteDetailActivity.class;
                break;
            case "reading":
                baseTargetActivityClass = ReadingDetailActivity.class;
                break;
            case "sound":
                baseTargetActivityClass = TeacherCourseSoundBookActivity.class;
                break;
            case "microclass":
                baseTargetActivityClass = TeacherCourseMircoVideoActivity.class;
                break;

        }
        return baseTargetActivityClass;
    }
}
