/*
 * Keeps paging state, starting at page 1 with 100 rows, together with a productId set by the
 * caller.
 */
package com.wellebex.mobile.daxd.bean.param;

public class LoanParam {
    public static final int defaultRows = 100;
    private Integer page = 1;//当前第几页
    private Integer rows = defaultRows;//每页多少行
    private String productId;

    /**
     * 重置页码
     */
    public void clearPages() {
        // Only page returns to 1; rows keeps any value given to setRows.
        page = 1;
    }

    public Integer getPage() {
        return page;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getRows() {
        return rows;
    }

    /**
     * Increments the unboxed page, so page must be non-null.
     */
    public void nextPage() {
        page++;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRows(Integer rows) {
        this.rows = rows;
    }
}
