/*
 * Generic holder for one server page: the rows plus paging fields, all set independently with no
 * consistency check.
 */
package com.example.Assistant.entitly;

import java.util.List;

/**
 * 分页数据
 */
public class Page<T> {

    private List<T> list;
    /**
     * A pageNum of 1 or less makes PersonStatusReportFragment start its list afresh instead of
     * appending.
     */
    private int pageNum;
    private int total;
    private int nextPage;
    /**
     * PersonStatusReportFragment reads lastPage to stop and nextPage to choose the next request,
     * while hasNextPage is set on its own and is not consulted there.
     */
    private boolean lastPage;
    private boolean hasNextPage;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
