/*
 * Contract for a tab's empty-state text, button text and button target Activity, keyed by
 * MineTabType, whose labels differ from MinePageType for CARD and TRANSACTION_LIST.
 */
package com.wellebex.mobile.daxd.mine;

import android.app.Activity;
import android.widget.TextView;

import com.wellebex.yr.universal.library.widget.HSButton;

public interface MineTab {
    void bindEmptyText(TextView view);

    void bindButtonText(HSButton button);

    /**
     * 获取当前界面中按钮跳转的目标界面
     */
    Class<? extends Activity> getTargetActivity();

    enum MineTabType {
        CARD("我的绑卡"),
        TRANSACTION_LIST("我的交易"),
        LOAN_LIST("我的借款"),
        MINE_ORDER("我的订单"),
        MINE_REPAYMENT("还款");

        private String label;

        MineTabType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
