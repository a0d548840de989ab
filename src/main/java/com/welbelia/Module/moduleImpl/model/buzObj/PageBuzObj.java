/*
 * MultiPageBuzObjDataSet relies on this contract: it writes each object's page and row when
 * inserting it and reads the start tag from the first page.
 */
package com.welbelia.Module.moduleImpl.model.buzObj;

/**
 * An object of a paged list: the page it came in and its row in the list, the tag the next pages
 * are asked with, and its id.
 */
public interface PageBuzObj {

    int getPagination();

    void setPagination(int pagination);

    int getRowNumber();

    void setRowNumber(int rowNumber);

    /**
     * @return the start tag (usually the server's time) the pages after this object's are asked with
     */
    String getStartTag();

    String getIdStr();
}
