/*
 * Carries a loan application's chosen product, card, amount, plan and fee list as one serializable
 * object. Two constructors fill different subsets of the fields. The first sets product, repayment
 * way, card, amount, plan, uniqueNo, payWayChannel and the fee list. The second replaces uniqueNo
 * and payWayChannel with orgId, revOrderId, leagueName, loanType, creditType and productType.
 * Whatever a constructor skips stays null, or 0 for loanType, until a setter fills it.
 * displayMainCard is the only derived value.
 */
package com.wellebex.mobile.daxd.bean.modle;

import android.text.TextUtils;

import com.wellebex.yr.universal.library.g.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class LoanIntentBean implements Serializable {
    /**
     * Kept constant so serialized instances stay readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    private String productId;// 产品id
    private String productName;//产品名称
    private ProductDetail.ReturnWay returnWay;// 还款方式

    private String mainCard;// 主卡
    private String bankLogo;// 卡logo
    private String loanAmount;// 已选择的借款金额
    private LoanPlan loanPlan;//已选择的贷款计划
    private String uniqueNo;//唯一编号
    private String payWayChannel;//支付方式
    /**
     * Stays an empty list only with the no-argument constructor. Both other constructors and
     * setListFee replace it with the caller's reference, which may be null.
     */
    private ArrayList<LoanPlan> listFee = new ArrayList<LoanPlan>();//费用列表


    private String orgId;//机构id
    private String revOrderId;//订单id
    private String leagueName;//联盟名称
    /**
     * A primitive, unlike the other fields, so it reads 0 rather than null when the first
     * constructor or the no-argument one is used.
     */
    private int loanType;
    private String creditType;//授信类型
    private String productType;//产品类型

    /**
     * Leaves every field unset except listFee, which keeps its empty list, for callers that fill
     * the bean through setters.
     */
    public LoanIntentBean(){

    }


    /**
     * Leaves orgId, revOrderId, leagueName, creditType and productType null and loanType at 0.
     */
    public LoanIntentBean(String productId, String productName, ProductDetail.ReturnWay returnWay, String mainCard, String bankLogo, String loanAmount, LoanPlan loanPlan, String uniqueNo, String payWayChannel, ArrayList<LoanPlan> listFee) {
        this.productId = productId;
        this.productName = productName;
        this.returnWay = returnWay;
        this.mainCard = mainCard;
        this.bankLogo = bankLogo;
        this.loanAmount = loanAmount;
        this.loanPlan = loanPlan;
        this.uniqueNo = uniqueNo;
        this.payWayChannel = payWayChannel;
        this.listFee = listFee;
    }

    /**
     * Leaves uniqueNo and payWayChannel null, so getUniqueNo and getPayWayChannel return null for
     * beans built this way.
     */
    public LoanIntentBean(String productId, String orgId, String productName, ProductDetail.ReturnWay returnWay, String mainCard, String bankLogo, String loanAmount, LoanPlan loanPlan, String revOrderId, ArrayList<LoanPlan> listFee,String leagueName,int loanType,String creditType,String productType) {
        this.productId = productId;
        this.orgId = orgId;
        this.productName = productName;
        this.returnWay = returnWay;
        this.mainCard = mainCard;
        this.bankLogo = bankLogo;
        this.loanAmount = loanAmount;
        this.loanPlan = loanPlan;
        this.revOrderId = revOrderId;
        this.listFee = listFee;
        this.leagueName=leagueName;
        this.loanType=loanType;
        this.creditType = creditType;
        this.productType = productType;
    }

    /**
     * Returns "" for a null or empty mainCard. Otherwise it passes StringUtils.replaceRange the
     * mask prefix and the range from 0 to four characters before the end. A 16-character number
     * gives 0 to 12, leaving its last four characters outside the masked range.
     */
    public String displayMainCard(){
       if(TextUtils.isEmpty(mainCard)){
           return "";
       }
        return  StringUtils.replaceRange(mainCard,"**** **** **** ",0,mainCard.length()-4);

    }


    public String getBankLogo() {
        return bankLogo;
    }

    public String getCreditType() {
        return creditType;
    }

    public String getLeagueName() {
        return leagueName;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this bean.
     */
    public ArrayList<LoanPlan> getListFee() {
        return listFee;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public LoanPlan getLoanPlan() {
        return loanPlan;
    }

    public int getLoanType() {
        return loanType;
    }

    public String getMainCard() {
        return mainCard;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPayWayChannel() {
        return payWayChannel;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public ProductDetail.ReturnWay getReturnWay() {
        return returnWay;
    }

    public String getRevOrderId() {
        return revOrderId;
    }

    public String getUniqueNo() {
        return uniqueNo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public void setCreditType(String creditType) {
        this.creditType = creditType;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setListFee(ArrayList<LoanPlan> listFee) {
        this.listFee = listFee;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setLoanPlan(LoanPlan loanPlan) {
        this.loanPlan = loanPlan;
    }

    public void setLoanType(int loanType) {
        this.loanType = loanType;
    }

    public void setMainCard(String mainCard) {
        this.mainCard = mainCard;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPayWayChannel(String payWayChannel) {
        this.payWayChannel = payWayChannel;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setReturnWay(ProductDetail.ReturnWay returnWay) {
        this.returnWay = returnWay;
    }

    public void setRevOrderId(String revOrderId) {
        this.revOrderId = revOrderId;
    }

    public void setUniqueNo(String uniqueNo) {
        this.uniqueNo = uniqueNo;
    }
}
