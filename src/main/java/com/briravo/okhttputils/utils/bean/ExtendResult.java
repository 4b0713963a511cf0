package com.briravo.okhttputils.utils.bean;

/**
 * Paging state of a goods list: all four values are kept as the strings the server sent.
 */
public class ExtendResult {
    private String pageCount;
    private String resultCount;
    private String pageSize;
    private String pageIndex;

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setResultCount(String resultCount) {
        this.resultCount = resultCount;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
