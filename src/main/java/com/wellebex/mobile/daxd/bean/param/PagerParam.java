/*
 * Generic paging state that starts on page 1 with 13 rows; nextPage steps forward, and clearPages
 * returns to page 1 while leaving rows unchanged.
 */
package com.wellebex.mobile.daxd.bean.param;

public class PagerParam {
    public static final int defaultRows = 13;
    private Integer page = 1;//当前第几页
    private Integer rows = defaultRows;//每页多少行

    /**
     * 重置页码
     */
    public void clearPages() {
        page = 1;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getRows() {
        return rows;
    }

    public void nextPage() {
        page++;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setRows(Integer rows) {
        this.rows = rows;
    }
}
