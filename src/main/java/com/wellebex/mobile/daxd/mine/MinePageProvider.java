/*
 * Contract for supplying tab titles and page fragments by page type; MinePageType names the five
 * kinds, each with a display label returned by getLabel.
 */
package com.wellebex.mobile.daxd.mine;

import android.content.Context;

import com.wellebex.mobile.daxd.BaseFragment;

import java.util.List;

public interface MinePageProvider {
    String[] getPageTitles(Context context);

    void addPages(List<BaseFragment> pages);

    enum MinePageType {
        CARD("银行卡"),
        TRANSACTION_LIST("交易记录"),
        LOAN_LIST("我的借款"),
        MINE_ORDER("我的订单"),
        MINE_REPAYMENT("还款");

        private String label;

        MinePageType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
