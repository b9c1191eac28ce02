/*
 * Holds the picture book shown on the introduction screen and sends the parent-child reading flag
 * for it to the server. parentingReading posts user id, flag, book id and version to
 * "user/parentingReading" through an entry built on first use, and each reply is turned into an
 * IntroductionBookEventMessage with code 2 posted on the EventBus.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.IntroductionBookEventMessage;
import com.cyrevel.wisdom.im.QueryDaoListEntryCallBack;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class IntroductionBookPresenter extends BasePresenter {

    public PictureBookBean pictureBookBean;

    private BaseEntry parentingReadingEntry;

    public IntroductionBookPresenter(BaseActivity baseActivity, PictureBookBean pictureBookBean) {
        super(baseActivity);
        this.pictureBookBean=pictureBookBean;
    }

    public void initQuery(){

    }

    public PictureBookBean getPictureBookBean() {
        return pictureBookBean;
    }

    /**
     * 亲子共读
     */
    public void parentingReading(String IsParentingReading) {
        // The entry and its callback are created once and reused by later calls.
        if (parentingReadingEntry == null) {
            parentingReadingEntry = new BaseEntry(activity, new QueryDaoListEntryCallBack() {
                @Override
                public void queryDaoListFinish(String what, String msg, String data) {
                    // The reply's what, msg and data are not read, so subscribers get code 2
                    // whether or not the request succeeded.
                    IntroductionBookEventMessage bookEventMessage=new IntroductionBookEventMessage();
                    bookEventMessage.setWhat(2);
                    EventBus.getDefault().post(bookEventMessage);
                }
            });
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CommonUtils.nullToString(""
                + userModule.getUserId()));
        // The flag string is sent as given; the book id is turned into a string by concatenation.
        params.put("isParent", IsParentingReading);
        params.put("bookId", pictureBookBean.getId() + "");
        params.put("version", "1.0");

        parentingReadingEntry.postUrl("user/parentingReading",
                params, "");
    }

}
