/*
 * Fills a tab's empty text, button text and button target from its MineTabType, with values only
 * for CARD and MINE_REPAYMENT.
 */
package com.wellebex.mobile.daxd.mine;

import android.app.Activity;
import android.widget.TextView;

import com.wellebex.mobile.daxd.ui.BindCardActivity;
import com.wellebex.mobile.daxd.ui.LoanProductDetailActivity;
import com.wellebex.yr.universal.library.widget.HSButton;

public class MineTabDelegate implements MineTab {
    private MineTabType tabType;
    public MineTabDelegate(MineTabType tabType){
        this.tabType=tabType;
    }

    @Override
    public Class<? extends Activity> getTargetActivity(){

        // The other three types get null, so callers must check before starting an Activity.
        if (tabType==MineTabType.MINE_REPAYMENT){
            return LoanProductDetailActivity.class;
        }
        if (tabType==MineTabType.CARD){
            return BindCardActivity.class;
        }

        return null;
    }

    @Override
    public void bindEmptyText(TextView textView){
        // For types without a message the TextView keeps whatever text it already had.
        if (tabType==MineTabType.CARD)
            textView.setText("您还没有绑定的银行卡~");
        else if (tabType==MineTabType.MINE_REPAYMENT)
            textView.setText("抱歉，您没有需要还款的单子~");
    }

    @Override
    public void bindButtonText(HSButton button){
        // MineTabDelegate.MineTabType is the MineTab enum reached through the implementing class,
        // the same type as below.
        if (tabType== MineTabDelegate.MineTabType.CARD)
            button.setText("添加银行卡");
        else if (tabType==MineTabType.MINE_REPAYMENT)
            button.setText("赶紧申请一笔借款");
    }
}
