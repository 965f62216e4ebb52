/*
 * Holds one loan product's data: amounts and rate as BigDecimal, form-completion and contract
 * statuses as strings, and a list of repayment options. The nested ReturnWay pairs a
 * repayment-type code with its Chinese label and offers that label to a picker through
 * PickerViewData. displayMainCard and displayRate build display text from the stored fields. When
 * the data they need is missing, both return "" instead of failing, so a view can call them before
 * every field is filled.
 */
package com.wellebex.mobile.daxd.bean.modle;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.views.wheel.PickerViewData;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.g.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 介绍：产品信息
 */
public class ProductDetail implements Serializable
{
    /**
     * Fixed serial version for this Serializable class, so the serialized form is tied to this
     * number rather than to a value computed from the class layout.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Non-static inner class, so each ReturnWay is created through an enclosing ProductDetail and
     * keeps a reference to it. repaymentTypes holds the code and repaymentTypesCn the matching
     * Chinese text.
     */
    public class ReturnWay implements Serializable, PickerViewData
    {
        private String repaymentTypes;
        private String repaymentTypesCn;

        /**
         * Picker rows show the Chinese label, not the code. A null label reaches the picker
         * unchanged.
         */
        public String getPickerViewText()
        {
            return repaymentTypesCn;
        }

        public String getRepaymentTypes()
        {
            return repaymentTypes;
        }

        public String getRepaymentTypesCn()
        {
            return repaymentTypesCn;
        }

        public void setRepaymentTypes(String repaymentTypes)
        {
            this.repaymentTypes = repaymentTypes;
        }

        public void setRepaymentTypesCn(String repaymentTypesCn)
        {
            this.repaymentTypesCn = repaymentTypesCn;
        }
    }

    private String bankLogo;                //产品图标
    /**
     * Kept as BigDecimal, like the rate and the minimum amount, so amounts are exact decimals
     * rather than binary floating point.
     */
    private BigDecimal canUsedAmount;       //产品可贷金额
    private String chooseTerm;              //可选期限
    private String contractStatus;          //签约状态
    private String creditElementStatus;     //资质信息填写状态
    private BigDecimal interestRate;            //借款利率
    /**
     * Holds the rate-type code; interestTypeCn holds its Chinese text for display.
     */
    private String interestType;            //借款利率类型
    private String interestTypeCn;          //借款利率类型描述
    private String loanElementStatus;       //借款要素填写状态
    private String mainBankCardNo;          //主借款到账银行卡号
    private BigDecimal minLoanMoney;        //最小借款金额
    private String orgId;                   //机构编号
    private String productId;               //产品编号
    private String productName;             //产品名称
    /**
     * Repayment options for this product. The field is null until the setter is called.
     */
    private ArrayList<ReturnWay> repaymentTypeList;



    /**
     * Returns "" for a null or empty number. Otherwise the range passed to
     * StringUtils.replaceRange runs from index 0 to length minus 4. For a 16-digit number that
     * range is 0 to 12, so the last four digits lie outside it, next to the fixed mask text.
     * RecvAccount.displayMainCard applies the same rule.
     */
    public String displayMainCard()
    {
        if (TextUtils.isEmpty(mainBankCardNo))
            return "";
        return StringUtils.replaceRange(mainBankCardNo, "**** **** **** ", 0, mainBankCardNo.length() - 4);
    }

    /**
     * interestRate is a fraction and is shown as a percentage: 0.0525 times 100 is 5.25 before
     * formatting, then "%" is appended. A null rate or any failure while formatting gives "", so
     * no rate is shown rather than a zero rate.
     */
    public String displayRate()
    {
        try{

            return DecimalUtils.formatNumber(interestRate.multiply(new BigDecimal(100))) + "%";
        }catch (Exception e)
        {

        }

        return "";
    }

    public String getBankLogo()
    {
        return bankLogo;
    }

    public BigDecimal getCanUsedAmount()
    {
        return canUsedAmount;
    }

    public String getChooseTerm()
    {
        return chooseTerm;
    }

    public String getContractStatus()
    {
        return contractStatus;
    }

    public String getCreditElementStatus()
    {
        return creditElementStatus;
    }


    public BigDecimal getInterestRate()
    {
        return interestRate;
    }

    public String getInterestType()
    {
        return interestType;
    }

    public String getInterestTypeCn()
    {
        return interestTypeCn;
    }

    public String getLoanElementStatus()
    {
        return loanElementStatus;
    }

    public String getMainBankCardNo()
    {
        return mainBankCardNo;
    }

    public BigDecimal getMinLoanMoney()
    {
        return minLoanMoney;
    }

    public String getOrgId()
    {
        return orgId;
    }

    public String getProductId()
    {
        return productId;
    }

    public String getProductName()
    {
        return productName;
    }


    public ArrayList<ReturnWay> getRepaymentTypeList()
    {
        return repaymentTypeList;
    }

    public void setBankLogo(String bankLogo)
    {
        this.bankLogo = bankLogo;
    }

    public void setCanUsedAmount(BigDecimal canUsedAmount)
    {
        this.canUsedAmount = canUsedAmount;
    }

    public void setChooseTerm(String chooseTerm)
    {
        this.chooseTerm = chooseTerm;
    }

    public void setContractStatus(String contractStatus)
    {
        this.contractStatus = contractStatus;
    }

    public void setCreditElementStatus(String creditElementStatus)
    {
        this.creditElementStatus = creditElementStatus;
    }



    public void setInterestRate(BigDecimal interestRate)
    {
        this.interestRate = interestRate;
    }

    public void setInterestType(String interestType)
    {
        this.interestType = interestType;
    }

    public void setInterestTypeCn(String interestTypeCn)
    {
        this.interestTypeCn = interestTypeCn;
    }

    public void setLoanElementStatus(String loanElementStatus)
    {
        this.loanElementStatus = loanElementStatus;
    }

    public void setMainBankCardNo(String mainBankCardNo)
    {
        this.mainBankCardNo = mainBankCardNo;
    }

    public void setMinLoanMoney(BigDecimal minLoanMoney)
    {
        this.minLoanMoney = minLoanMoney;
    }

    public void setOrgId(String orgId)
    {
        this.orgId = orgId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    /**
     * Stores the caller's list object itself, and getRepaymentTypeList returns that same object.
     * Later changes to the list through either reference show up in this product.
     */
    public void setRepaymentTypeList(ArrayList<ReturnWay> repaymentTypeList)
    {
        this.repaymentTypeList = repaymentTypeList;
    }
}
