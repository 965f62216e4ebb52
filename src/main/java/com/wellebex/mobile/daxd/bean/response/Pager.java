/*
 * Holds one page of a paged result: the item list of type T together with page numbers, page size
 * and totals, each stored as set, with no method deriving one value from another.
 */
package com.wellebex.mobile.daxd.bean.response;

import java.util.List;

/**
 * Every counter is an int defaulting to 0, and items defaults to null, so an unfilled pager reads
 * as page 0 with no list at all rather than an empty one.
 */
public class Pager<T> {

    private int currentPageNo;// 当前页码
    private int indexes;
    private List<T> items;// 实体数据
    /**
     * Not computed from currentPageNo; a caller that changes the current page must also set this
     * and previousIndex to keep them in step.
     */
    private int nextIndex;// 下页的页码
    private int pageSize;// 表示页面显示多少条记录
    private int previousIndex;// 上页的页码
    private int startResult;
    /**
     * totalCount and totalResult are separate fields, and neither is checked against items.size()
     * or pageSize.
     */
    private int totalCount;
    private int totalResult;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public int getIndexes() {
        return indexes;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this pager's items.
     */
    public List<T> getItems() {
        return items;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPreviousIndex() {
        return previousIndex;
    }

    public int getStartResult() {
        return startResult;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public void setIndexes(int indexes) {
        this.indexes = indexes;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPreviousIndex(int previousIndex) {
        this.previousIndex = previousIndex;
    }

    public void setStartResult(int startResult) {
        this.startResult = startResult;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }
}
