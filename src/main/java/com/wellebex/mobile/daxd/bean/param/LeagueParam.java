/*
 * Holds the query state for a paged, filterable league list: page and rows control paging, while
 * cityArea, districtArea, leagueType, tradeSort and userName act as filters. Callers advance with
 * nextPage, return to page one with clearPages, and restore default filters with clear.
 */
package com.wellebex.mobile.daxd.bean.param;

public class LeagueParam {
    /**
     * Page size that both clear and clearPages put back into rows.
     */
    public static final int defaultRows = 8;
    private Integer page = 1;//当前第几页
    private Integer rows = defaultRows;//每页多少行
    private String cityArea;//所在城市
    private String districtArea;//所在地区
    private String leagueType = "-1";//同盟类型
    private String tradeSort = "1";//交易排行
    private String userName;

    /**
     * Resets paging and every filter except cityArea, which keeps its value, so the chosen city
     * survives a reset.
     */
    public void clear() {
        leagueType = "-1";
        page = 1;
        rows = defaultRows;
        districtArea = null;
        tradeSort = "1";
        userName = null;
    }

    public void clearPages() {
        page = 1;
        rows = defaultRows;
    }

    public String getCityArea() {
        return cityArea;
    }

    public String getDistrictArea() {
        return districtArea;
    }

    public String getLeagueType() {
        return leagueType;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getRows() {
        return rows;
    }

    public String getTradeSort() {
        return tradeSort;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Adds one to the unboxed Integer, so page must not have been set to null.
     */
    public void nextPage() {
        page++;
    }

    public void setCityArea(String cityArea) {
        this.cityArea = cityArea;
    }

    public void setDistrictArea(String districtArea) {
        this.districtArea = districtArea;
    }

    public void setLeagueType(String leagueType) {
        this.leagueType = leagueType;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setRows(Integer rows) {
        this.rows = rows;
    }

    public void setTradeSort(String tradeSort) {
        this.tradeSort = tradeSort;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
