/*
 * Defines the filter choices for a bill-record list, each pairing a display name with an id.
 * filterData builds the fixed set of three choices in display order.
 */
package com.wellebex.mobile.daxd.bean.modle;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 账单流水筛选条件
 */
public class TransactionFilter implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String filterName, filterId;

    public TransactionFilter(String filterName, String filterId)
    {
        this.filterName = filterName;
        this.filterId = filterId;
    }

    /**
     * Pairs names and ids by index, so both arrays must keep the same length and order. The loop
     * runs over filterNames, so a shorter filterIds array would throw
     * ArrayIndexOutOfBoundsException. Each call returns a new list.
     */
    public static List<TransactionFilter> filterData(Context context)
    {
        List<TransactionFilter> list = new ArrayList<>();
        String[] filterNames = {"全部", "借款", "还款"};
        String[] filterIds = {"0", "1", "2"};
        for (int i = 0; i < filterNames.length; i++)
        {
            list.add(new TransactionFilter(filterNames[i], filterIds[i]));
        }
        return list;
    }

    public String getFilterId()
    {
        return filterId;
    }

    public String getFilterName()
    {
        return filterName;
    }

    public void setFilterId(String filterId)
    {
        this.filterId = filterId;
    }

    public void setFilterName(String filterName)
    {
        this.filterName = filterName;
    }
}
