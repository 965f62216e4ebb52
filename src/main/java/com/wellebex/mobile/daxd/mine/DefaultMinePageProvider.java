/*
 * Supplies the tab titles and the page fragments for one MinePageType fixed at construction.
 * getPageTitles picks a string-array resource id per type and loads it through
 * InputUtils.getStringArray2; addPages appends the matching fragments to a list owned by the
 * caller. Both methods branch on the same type with equality checks, so a null type yields null
 * titles and no pages.
 */
package com.wellebex.mobile.daxd.mine;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.ui.account.BankCardListFragment;
import com.wellebex.mobile.daxd.ui.account.HashMapListFragment;
import com.wellebex.mobile.daxd.ui.account.RecordListFragment;
import com.wellebex.mobile.daxd.ui.account.SkeletonCardListFragment;
import com.wellebex.mobile.daxd.ui.account.SkeletonListFragment;
import com.wellebex.mobile.daxd.utils.InputUtils;

import java.util.List;

public class DefaultMinePageProvider implements MinePageProvider{
    private MinePageType pageType;

    public DefaultMinePageProvider(MinePageType pageType) {
        this.pageType = pageType;
    }

    @Override
    public String[] getPageTitles(Context context) {

        // string-array 资源 id
        int arrayId;
        // All five MinePageType values have a branch, so the final else returning null is reached
        // only when pageType is null.
        if (pageType == MinePageType.CARD) {
            arrayId = 2130903051;
        } else if (pageType == MinePageType.TRANSACTION_LIST) {
            arrayId = 2130903057;
        } else if (pageType == MinePageType.LOAN_LIST) {
            arrayId = 2130903053;
        } else if (pageType == MinePageType.MINE_REPAYMENT) {
            arrayId = 2130903056;
        } else if (pageType == MinePageType.MINE_ORDER) {
            arrayId = 2130903054;
        } else {
            return null;
        }

        return InputUtils.getStringArray2(context, arrayId);
    }

    @Override
    public void addPages(List<BaseFragment> pages) {

        // Appends without clearing, so calling twice on the same list duplicates the pages; CARD
        // adds one page, LOAN_LIST and MINE_ORDER three, MINE_REPAYMENT and TRANSACTION_LIST two.
        if (pageType == MinePageType.CARD) {
            pages.add(new BankCardListFragment());
        } else if (pageType == MinePageType.LOAN_LIST) {
            Fragment pendingFragment = new SkeletonCardListFragment();
            // Each fragment gets its own Bundle with NAVIGATE_TAG set to 1, so no arguments object
            // is shared between the three instances.
            Bundle bundle1 = new Bundle();
            bundle1.putInt("NAVIGATE_TAG", 1);
            pendingFragment.setArguments(bundle1);
            Fragment acceptedFragment = new SkeletonCardListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("NAVIGATE_TAG", 1);
            acceptedFragment.setArguments(bundle2);
            Fragment finishedFragment = new SkeletonCardListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("NAVIGATE_TAG", 1);
            finishedFragment.setArguments(bundle3);

            // 以 Fragment 类型持有，经原始类型的列表加入
            ((List) pages).add(pendingFragment);
            ((List) pages).add(acceptedFragment);
            ((List) pages).add(finishedFragment);
        } else if (pageType == MinePageType.MINE_ORDER) {
            // Added with no arguments, unlike the LOAN_LIST fragments.
            SkeletonListFragment pendingFragment = new SkeletonListFragment();
            SkeletonListFragment disabledFragment = new SkeletonListFragment();
            SkeletonListFragment finishFragment = new SkeletonListFragment();

            pages.add(pendingFragment);
            pages.add(disabledFragment);
            pages.add(finishFragment);
        } else if (pageType == MinePageType.MINE_REPAYMENT) {
            // Both repayment pages are the same class with no arguments; only their position in
            // the list tells them apart.
            BaseFragment pendingFragment = new HashMapListFragment();

            BaseFragment successFragment = new HashMapListFragment();

            pages.add(pendingFragment);
            pages.add(successFragment);
        } else if (pageType == MinePageType.TRANSACTION_LIST) {
            // Same pattern as MINE_REPAYMENT, using RecordListFragment.
            BaseFragment pendingFragment = new RecordListFragment();
            BaseFragment successFragment = new RecordListFragment();

            pages.add(pendingFragment);
            pages.add(successFragment);
        }
    }
}
