/*
 * Maps one search-history entry (the search word and the id of the user who searched) onto the
 * SearchRecord table through xUtils annotations. Each field is bound to the column named in its
 * @Column.
 */
package com.cyrevel.wisdom.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 资源搜索记录，xUtils 存在表 SearchRecord 中
 */
@Table(name = "SearchRecord")
public class SearchRecordBean {

    /**
     * Primary key column. The two-argument constructor never sets it, so a new record carries 0
     * here until something else fills it.
     */
    @Id
    @NotNull
    @Column(column = "id")
    private int id;
    @Column(column = "search_word")
    private String searchWord;
    @Column(column = "user_id")
    private String userId;

    public SearchRecordBean() {
    }

    /**
     * Builds a record to store. The id is left at its default.
     */
    public SearchRecordBean(String searchWord, String userId) {
        this.searchWord = searchWord;
        this.userId = userId;
    }

    public String getSearchWord() {
        return searchWord;
    }
}
