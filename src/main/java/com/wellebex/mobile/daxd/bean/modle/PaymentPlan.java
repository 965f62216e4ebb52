/*
 * Holds a repayment schedule: summary amounts, a product name, and a Pager wrapping a list of
 * EarlyRepayPlan rows. manipulationData walks those rows in list order and flags each one as
 * starting a new year section or not, keeping the last section year in the instance field mYear,
 * then returns the same row objects in a new list. Each row takes its year and short date from the
 * text of repayDate, and status sets a TextView and an ImageView from the row's two status codes.
 */
package com.wellebex.mobile.daxd.bean.modle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.g.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaymentPlan implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 总金额 */
    private BigDecimal totalAmount;
    /** 手续费 */
    private BigDecimal feeAmout;
    /** 逾期费 */
    private BigDecimal overdueAmount;
    /**
     * Must be set before manipulationData is called, because that method calls
     * getPager().getItems() with no null check on the pager.
     */
    private Pager pager;
    private String productName;

    public BigDecimal getFeeAmout() {
        return feeAmout;
    }

    public BigDecimal getOverdueAmount() {
        return overdueAmount;
    }

    public Pager getPager() {
        return pager;
    }

    public String getProductName() {
        return productName;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    /**
     * Year of the last section start. It lives on the instance and is cleared at the start of
     * each call to manipulationData.
     */
    private String mYear;

    /**
     * Returns null, not an empty list, when the pager holds a null or empty list, so callers must
     * check for null. Because mYear is shared instance state, two calls running at once on one
     * PaymentPlan would interfere with each other.
     */
    public List<EarlyRepayPlan> manipulationData() {

        // 按年份标记区段视图
        mYear = null;
        if (getPager().getItems() != null && getPager().getItems().size() > 0) {
            List<EarlyRepayPlan> results = new ArrayList<EarlyRepayPlan>();
            for (int i = 0; i < getPager().getItems().size(); i++) {
                EarlyRepayPlan bean = getPager().getItems().get(i);
                // && binds tighter than ||, so a row is not a section start if its year equals the
                // last section year or if it is the current year. Current-year rows therefore
                // never start a section and never update mYear. With current year C and rows in
                // years C, C, P, P, Q, the flags are false, false, true, false, true; rows P, C, P
                // give true, false, false, because mYear is still P.
                if (!TextUtils.isEmpty(mYear) && TextUtils.equals(mYear, bean.getYear()) || TextUtils.equals(bean.getThisYear(), bean.getYear())) {
                    // 不用切换区段视图
                    bean.setSection(false);
                } else {
                    // 切换区段视图
                    bean.setSection(true);
                    mYear = bean.getYear();
                }
                // These are the same objects held in the pager's list, so their section flags are
                // changed in place as well as appearing in the returned list.
                results.add(bean);
            }
            return results;
        }
        return null;

    }

    public void setFeeAmout(BigDecimal feeAmout) {
        this.feeAmout = feeAmout;
    }

    public void setOverdueAmount(BigDecimal overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * As a non-static inner class, each instance holds a reference to its enclosing PaymentPlan,
     * so serializing a row also writes that PaymentPlan; Pager below works the same way.
     */
    public class EarlyRepayPlan implements Serializable {
        /** 本金 */
        private BigDecimal principal;
        /** 总计应还的款项 */
        private BigDecimal totalRepay;
        /** 手续费 */
        private BigDecimal totalFees;
        /** 罚金 */
        private BigDecimal totalFine;
        /** 减免金额 */
        private BigDecimal totalDerate;
        /** 还款计划的状态 */
        private String repayPlanStatus;
        /** 还款日期 */
        private String repayDate;
        /** 分期计划状态 */
        private String planStatus;
        private String fourStatus;

        /**
         * Defaults to false and is changed only through setSection, which manipulationData calls
         * for every row it visits.
         */
        private boolean isSection;// 是否是区段视图

        public String dispalyRepayDate() {
            try {
                // Takes characters 5 through 9 of repayDate, which is the month and day when
                // repayDate begins with a year-month-day form using one-character separators. A
                // null or shorter value throws, and today's date as MM-dd is returned instead.
                return repayDate.substring(5, 10);
            } catch (Exception e) {
                return DateUtils.formatDate("MM-dd", new Date());
            }

        }

        public String displayYear() {
            try {
                String showYearStr = "";
                // The result is empty for current-year rows, so only rows from other years show a
                // year.
                boolean isThisYear = TextUtils.equals(getThisYear(), getYear());
                if (!isThisYear) {
                    showYearStr = getYear();
                }
                return showYearStr;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        public String getFourStatus() {
            return fourStatus;
        }

        public String getPlanStatus() {
            return planStatus;
        }

        public BigDecimal getPrincipal() {
            return principal;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public String getRepayPlanStatus() {
            return repayPlanStatus;
        }

        public String getThisYear() {
            return DateUtils.formatDate(DateUtils.yearPattern, new Date());
        }

        public BigDecimal getTotalDerate() {
            return totalDerate;
        }

        public BigDecimal getTotalFees() {
            return totalFees;
        }

        public BigDecimal getTotalFine() {
            return totalFine;
        }

        public BigDecimal getTotalRepay() {
            return totalRepay;
        }

        public String getYear() {
            try {
                // Returns the first four characters of repayDate. A null or shorter value throws,
                // and the current year formatted as yyyy is returned instead.
                return repayDate.substring(0, 4);
            } catch (Exception e) {
                return DateUtils.formatDate("yyyy", new Date());
            }
        }

        public boolean isSection() {
            return isSection;
        }

        public void setFourStatus(String fourStatus) {
            this.fourStatus = fourStatus;
        }

        public void setPlanStatus(String planStatus) {
            this.planStatus = planStatus;
        }

        public void setPrincipal(BigDecimal principal) {
            this.principal = principal;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }

        public void setRepayPlanStatus(String repayPlanStatus) {
            this.repayPlanStatus = repayPlanStatus;
        }

        public void setSection(boolean isSection) {
            this.isSection = isSection;
        }

        public void setTotalDerate(BigDecimal totalDerate) {
            this.totalDerate = totalDerate;
        }

        public void setTotalFees(BigDecimal totalFees) {
            this.totalFees = totalFees;
        }

        public void setTotalFine(BigDecimal totalFine) {
            this.totalFine = totalFine;
        }

        public void setTotalRepay(BigDecimal totalRepay) {
            this.totalRepay = totalRepay;
        }

        public void status(Context mContext, TextView tv, ImageView iv) {
            // Status 2 sets the text and colour, shows tv, then falls through to the end of the
            // method, which hides iv.
            if (TextUtils.equals(repayPlanStatus, "2")) {// 2: 已还清
                tv.setText("－已还清－");
                tv.setTextColor(mContext.getResources().getColor(R.color.color_font_blue_dark));
                tv.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(repayPlanStatus, "1") || TextUtils.equals(repayPlanStatus, "0")) {

                // Within status 1 or 0, planStatus 0 shows both views. planStatus 1 shows tv and
                // returns without touching iv, so iv keeps whatever visibility it had. Any other
                // planStatus hides tv here and iv after the branch.
                if (TextUtils.equals(planStatus, "0")) {// 0: 未还清
                    tv.setText("－未还清－");
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_font_gray_common_dark));
                    tv.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.VISIBLE);
                    return;
                } else if (TextUtils.equals(planStatus, "1")) {// 1: 本期
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("－本    期－");
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_font_blue_light));
                    return;
                } else {
                    tv.setVisibility(View.GONE);
                }
            } else {
                // 其他状态不改动视图
                return;
            }

            iv.setVisibility(View.GONE);
        }
    }

    public class Pager implements Serializable {
        List<EarlyRepayPlan> items;

        public List<EarlyRepayPlan> getItems() {
            return items;
        }

        public void setItems(List<EarlyRepayPlan> items) {
            this.items = items;
        }
    }
}
