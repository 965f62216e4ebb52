/*
 * Describes one product's credit line, its borrowable and used amounts plus product name, id and
 * logo, and turns them into display values. The display methods read the two BigDecimal amounts
 * directly, so both must be non-null first: displayLoanProgress gives the used percentage,
 * displayPieProgress the share of a caller-supplied total, and roundingAmount shortens large
 * figures with Chinese unit suffixes.
 */
package com.wellebex.mobile.daxd.bean.modle;

import com.wellebex.yr.universal.library.g.DecimalUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 额度信息
 *
 */
public class AmountDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Decimal places kept by displayLoanProgress before scaling to a percentage.
     */
    private static final int DEF_DIV_SCALE = 10;
    /**
     * 产品名称
     */
    private String loanProductName;
    /**
     * 可借款金额=可借款总额 -已借款总额
     */
    private BigDecimal canBorrowAmount;
    /**
     * 产品id
     */
    private String loanProductId;
    /**
     * 已借款金额
     */
    private BigDecimal usedBorrowAmount;
    /**
     * 产品logo
     */
    private String productLogo;

    private String roundingAmount(BigDecimal bigDecimal){
        BigDecimal unit = new BigDecimal(100000000);
        BigDecimal unitTenThousand = new BigDecimal(10000);
        String display = "";
        // compareTo(...) != -1 means at least the threshold; e.g. 123456789 becomes 1.23456789 and
        // gets the 亿 suffix.
        if(bigDecimal.compareTo(unit) != -1){
            bigDecimal = bigDecimal.divide(unit);
            display = "亿";
        }else if(bigDecimal.compareTo(new BigDecimal(100000)) != -1){
            bigDecimal = bigDecimal.divide(unitTenThousand);
            display = "万";
        }

        String bDecimal = bigDecimal.setScale(2,BigDecimal.ROUND_DOWN).toString();
        // After truncation to two places, 15 gives "15.00" and is trimmed to "15", while
        // 1.23456789 gives "1.23" and is left as is.
        if(bDecimal.indexOf( "." ) > 0){
            // 去掉小数末尾的0和多余的小数点
            bDecimal = bDecimal.replaceAll( "0+?$", "" ).replaceAll("[.]$", "");
        }
        bDecimal = DecimalUtils.formatNumber((Object) bDecimal);
        return bDecimal + display;
    }
    public String displayCanBorrowAmount() {
        return "¥" + DecimalUtils.formatNumber(canBorrowAmount);
    }


    public int displayLoanProgress() {

        // A zero sum returns 0, avoiding division by zero.
        if (canBorrowAmount.add(usedBorrowAmount).compareTo(new BigDecimal(0)) == 0) {
            return 0;
        }
        // Used share of available plus used, to ten places, times 100, then truncated by intValue;
        // e.g. used 250 and available 750 gives 0.25 and so 25.
        return (usedBorrowAmount.divide(canBorrowAmount.add(usedBorrowAmount), DEF_DIV_SCALE, BigDecimal.ROUND_HALF_DOWN)).multiply(new BigDecimal(100)).intValue();
    }


    public int displayPieProgress(BigDecimal totalAmount) {
        // A zero total returns 0 rather than dividing by zero.
        if (totalAmount.compareTo(new BigDecimal(0)) == 0) {
            return 0;
        }
        // Rounds the ratio to two places before scaling, so results move in whole percents; e.g. 2
        // of 3 gives 0.67 and so 67.
        return (canBorrowAmount.divide(totalAmount,2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100))).intValue();
    }

    public String displayRegularCanBorrowAmount() {
        return "¥" +roundingAmount(canBorrowAmount);
    }

    public String displayUsedBorrowAmount() {
        return "¥" + DecimalUtils.formatNumber(usedBorrowAmount);
    }

    public BigDecimal getCanBorrowAmount() {
        return canBorrowAmount;
    }

    public String getLoanProductId() {
        return loanProductId;
    }

    public String getLoanProductName() {
        return loanProductName;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public BigDecimal getUsedBorrowAmount() {
        return usedBorrowAmount;
    }

    public void setCanBorrowAmount(BigDecimal canBorrowAmount) {
        this.canBorrowAmount = canBorrowAmount;
    }

    public void setLoanProductId(String loanProductId) {
        this.loanProductId = loanProductId;
    }

    public void setLoanProductName(String loanProductName) {
        this.loanProductName = loanProductName;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public void setUsedBorrowAmount(BigDecimal usedBorrowAmount) {
        this.usedBorrowAmount = usedBorrowAmount;
    }
}
