/*
 * Loads a picture-book type's age groups and catalogs from the server, then pages through the
 * books that match the selected age group and catalog. Every result goes out on EventBus as a
 * PictureBookEventMessage, tagged 0 for the age group, 1 for the catalog and 2 for the book list.
 * initQuery starts both list queries, and the callback that finishes second starts page 1 of the
 * books. Each BaseEntry is built on first use and then reused until onDestroy cancels it. The
 * getters hand out the live lists, so callers see every in-place refresh.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.GsonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.AgeGroupBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.PictureBookEventMessage;
import com.cyrevel.wisdom.im.QueryDaoListEntryCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PictureGridPresenter extends BasePresenter {

    /**
     * Each list is cleared and refilled in place and never replaced, so references from the
     * getters stay valid.
     */
    private ArrayList<AgeGroupBean> ageGroupBeenList;
    private ArrayList<ResourceCatalogBean> catalogBeanList;
    private ArrayList<PictureBookBean> pictureBookBeanList;

    private BaseEntry queryGradeEntry;
    private BaseEntry queryCatalogEntry;
    private BaseEntry queryBookListEntry;

    /**
     * Both selections stay null until their list query answers; after that the callback always
     * leaves a non-null bean.
     */
    private AgeGroupBean ageGroupBean = null;
    private ResourceCatalogBean catalogBean = null;

    /**
     * The type is sent with every request, so all three queries stay scoped to the same kind of
     * book.
     */
    private String huiBenType = "";
    /**
     * Page number of the latest book request, kept for answers that carry no page of their own.
     */
    private int requestPageNumber;

    public PictureGridPresenter(BaseActivity activity, String huiBenType) {
        super(activity);
        this.huiBenType = huiBenType;
        this.ageGroupBeenList = new ArrayList<>();
        this.catalogBeanList = new ArrayList<>();
        this.pictureBookBeanList = new ArrayList<>();
    }

    public void initQuery() {
        queryGradeList();
        queryCatalogList();
    }

    public void queryGradeList() {
        if (queryGradeEntry == null) {
            queryGradeEntry = new BaseEntry(activity, new QueryDaoListEntryCallBack() {
                @Override
                public void queryDaoListFinish(String code, String message, String data) {
                    // The selection becomes a fresh empty bean even when the request fails or the
                    // list is empty, so a book query can still start.
                    ageGroupBean = new AgeGroupBean();
                    ageGroupBeenList.clear();
                    if (code.equals("0")) {
                        ageGroupBeenList.addAll(GsonUtils.fromJsonArray(data, AgeGroupBean.class));
                        if (ageGroupBeenList.size() > 0) {
                            ageGroupBean = ageGroupBeenList.get(0);
                        }
                    }
                    // Tag 0 is posted even on failure, so the view always learns the current age
                    // group.
                    EventBus.getDefault().post(new PictureBookEventMessage(ageGroupBean, 0));

                    // Both selections are null before the first answers, so after initQuery only
                    // the later of the two callbacks starts page 1. Later calls find both set and
                    // reload page 1.
                    if (catalogBean != null && ageGroupBean != null) {
                        queryBookList(1);
                    }
                }
            });
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("schoolId", userModule.getSchoolId() + "");
        hashMap.put("type", huiBenType);
        hashMap.put("version", "1.0");

        queryGradeEntry.getUrl("book/queryGradeList", hashMap, "list", 0);
    }

    public void queryCatalogList() {
        if (queryCatalogEntry == null) {
            queryCatalogEntry = new BaseEntry(activity, new QueryDaoListEntryCallBack() {
                @Override
                public void queryDaoListFinish(String code, String message, String data) {
                    catalogBeanList.clear();
                    catalogBean = new ResourceCatalogBean();
                    if (code.equals("0")) {
                        catalogBeanList.addAll(GsonUtils.fromJsonArray(data, ResourceCatalogBean.class));
                        if (catalogBeanList.size() > 0) {
                            catalogBean = catalogBeanList.get(0);
                        }
                    }
                    // This callback starts the book query before posting tag 1, which is the
                    // reverse of the grade callback's order.
                    if (catalogBean != null && ageGroupBean != null) {
                        queryBookList(1);
                    }
                    EventBus.getDefault().post(new PictureBookEventMessage(catalogBean, 1));
                }
            });
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("schoolId", userModule.getSchoolId() + "");
        hashMap.put("type", huiBenType);
        hashMap.put("version", "1.0");

        queryCatalogEntry.getUrl("book/queryCatalogList", hashMap, "list", 0);

    }


    /**
     * Reads the selections at call time and sends an empty grade and catalogId -1 when they are
     * unset. Answers go to a single callback that is built once.
     */
    public void queryBookList(int pageNumber) {
        String grade = "";
        if (ageGroupBean != null) {
            grade = ageGroupBean.getGrade();
        }

        int catalogId = -1;
        if (catalogBean != null) {
            catalogId = catalogBean.getCatalogId();
        }
        if (queryBookListEntry == null) {
            queryBookListEntry = new BaseEntry(activity, (code, message, data, pageSize, pageNumber1) -> {
                if (code.equals("0")) {
                    // Page 1 replaces the list and later pages append to it. For example, 20 books
                    // on page 1 and 5 on page 2 post a list of 25.
                    if (pageNumber1 == 1) {
                        pictureBookBeanList.clear();
                    }
                    List<PictureBookBean> responseBookList = GsonUtils.fromJsonArray(data, PictureBookBean.class);
                    for (PictureBookBean book : responseBookList) {
                        // Each book carries the page it came from, so getBookPageNumber can read
                        // the last loaded page.
                        book.setPageNumber(pageNumber1);
                        book.setPageSize(pageSize);
                    }
                    pictureBookBeanList.addAll(responseBookList);
                    // The same list object is posted every time, so subscribers hold the
                    // accumulated list, not just this page.
                    EventBus.getDefault().post(new PictureBookEventMessage(pictureBookBeanList, 2));
                } else if (code.equals("-2")) {
                    // A no-data answer may carry no page number, so the requested page decides.
                    if (requestPageNumber == 1) {
                        pictureBookBeanList.clear();
                    }
                    EventBus.getDefault().post(new PictureBookEventMessage(pictureBookBeanList, 2));
                    // A non-empty list here means paging has reached its end. An empty list means
                    // the selection has no books.
                    if (pictureBookBeanList.size() > 0) {
                        CommonUtils.showShortToast(activity, "没有更多的书籍了");
                    } else {
                        CommonUtils.showShortToast(activity, "暂无该类书籍");
                    }
                } else {
                    CommonUtils.showShortToast(activity, message);
                }
            });
        }
        // Set before the request goes out, so the callback sees it. If requests overlap, it holds
        // the newest one.
        requestPageNumber = pageNumber;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("schoolId", userModule.getSchoolId() + "");
        hashMap.put("type", huiBenType);
        hashMap.put("catalogId", catalogId + "");
        hashMap.put("grade", grade);
        hashMap.put("pageSize", "20");
        hashMap.put("pageNumber", pageNumber + "");
        hashMap.put("version", "1.0");
        queryBookListEntry.getUrl("book/queryBookList", hashMap, "list", 0);

    }

    /**
     * Returns the page of the last loaded book, or 0 when none is loaded. After pages 1 and 2 it
     * returns 2, so a caller can ask for page 3.
     */
    public int getBookPageNumber() {

        if (pictureBookBeanList == null || pictureBookBeanList.size() == 0) {
            return 0;
        } else {
            return pictureBookBeanList.get(pictureBookBeanList.size() - 1).getPageNumber();
        }

    }

    /**
     * Cancels any request in flight and drops each entry, so a later query builds a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queryGradeEntry != null) {
            queryGradeEntry.cancelEntry();
            queryGradeEntry = null;
        }
        if (queryCatalogEntry != null) {
            queryCatalogEntry.cancelEntry();
            queryCatalogEntry = null;
        }
        if (queryBookListEntry != null) {
            queryBookListEntry.cancelEntry();
            queryBookListEntry = null;
        }
    }

    /**
     * Picking the current grade again does nothing. Any other grade posts tag 0 and reloads page
     * 1. The grade list must already be loaded and the current selection non-null.
     */
    public void setAgeGroupBean(int position) {
        AgeGroupBean ageGroupBean = ageGroupBeenList.get(position);
        if (!ageGroupBean.getGrade().equals(this.ageGroupBean.getGrade())) {
            this.ageGroupBean = ageGroupBean;
            EventBus.getDefault().post(new PictureBookEventMessage(ageGroupBean, 0));
            queryBookList(1);
        }
    }

    /**
     * Works like setAgeGroupBean but compares catalog ids, and posts tag 1 on a change.
     */
    public void setCatalogBean(int position) {
        ResourceCatalogBean catalogBean = catalogBeanList.get(position);
        if (catalogBean.getCatalogId() != this.catalogBean.getCatalogId()) {
            this.catalogBean = catalogBean;
            EventBus.getDefault().post(new PictureBookEventMessage(catalogBean, 1));
            queryBookList(1);
        }
    }

    public PictureBookBean getPictureBookBean(int position) {
        return pictureBookBeanList.get(position);
    }

    public ArrayList<ResourceCatalogBean> getCatalogBeanList() {
        return catalogBeanList;
    }

    public ArrayList<AgeGroupBean> getAgeGroupBeenList() {
        return ageGroupBeenList;
    }
}
