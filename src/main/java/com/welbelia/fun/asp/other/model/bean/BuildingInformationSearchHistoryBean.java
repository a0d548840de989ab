/*
 * Pairs a numeric search id with the search key text; getSearchKey returns "" rather than null,
 * and the id reads 0 until set.
 */
package com.welbelia.fun.asp.other.model.bean;

public class BuildingInformationSearchHistoryBean {

    long SearchId;
    String SearchKey;

    public long getSearchId() {
        return SearchId;
    }

    public void setSearchId(long searchId) {
        SearchId = searchId;
    }

    public String getSearchKey() {
        return SearchKey == null ? "" : SearchKey;
    }

    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
    }
}
