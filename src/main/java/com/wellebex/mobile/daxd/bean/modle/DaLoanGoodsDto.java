/*
 * Describes one loan goods item and turns its downPayment string, a whole-number percentage, into
 * rounded values for display and for a picker. getDownPayment rounds the stored percentage up to
 * the next multiple of ten. getDownPaymentList builds DownPayment options from that rounded start
 * up to 90 percent. Each option carries a BigDecimal fraction and a percent label, which the
 * picker reads through PickerViewData.
 */
package com.wellebex.mobile.daxd.bean.modle;

import com.wellebex.mobile.daxd.views.wheel.PickerViewData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 贷款商品
 */

public class DaLoanGoodsDto implements Serializable {

    private static final long serialVersionUID = 1L;

    // 产品名称
    private String productName;
    // 产品类型   1：现金贷
    private String productType;
    private String productId;
    private String goodsId;
    // 商品名称
    private String goodsName;
    // 商品图片链接
    private String picurl;
    private String unit;
    // 商品单价
    private String price;
    // 首付比例
    private String downPayment;
    // 备注
    private String remark;
    private String otoType;

    /**
     * 获取首付比例 初始值 换为大于该值得10的倍数值
     */
    public String getDownPayment() {

        // Not guarded, so a null or non-numeric downPayment throws NumberFormatException to the
        // caller, unlike getDownPaymentList. Example: "35" gives 35%10=5 and 35+5=40, returned as
        // "40"; "40" stays "40".
        int initialValue = Integer.parseInt(downPayment);
        if(initialValue%10!=0) {
            initialValue+=(10-initialValue%10);
        }
        return initialValue+"";
    }

    /**
     * 获取首付比例列表  以十的倍数展示
     */

    public ArrayList<DownPayment> getDownPaymentList(){
        ArrayList<DownPayment> downPaymentArr = new ArrayList<DownPayment>();

        try {
            int initialValue = Integer.parseInt(downPayment);
            // A zero or negative value starts the list at 0, so it then holds all ten options from
            // 0% to 90%.
            if (initialValue <= 0) {
                initialValue = 0;
            } else {
                if (initialValue % 10 != 0) {
                    // Uses the same rounding as getDownPayment, so 35 becomes 40.
                    initialValue = initialValue + 10 - initialValue % 10;
                }
            }

            // The loop stops below 100, so "35" yields six options, 40% to 90%. Any value above 90
            // rounds to at least 100 and yields an empty list.
            for (int i = initialValue; i < 100; i += 10) {
                DownPayment down = new DownPayment();
                // Dividing a whole percentage by 100 always gives an exact decimal, so divide
                // without a rounding mode does not throw; 40 becomes 0.4.
                down.setDownPayment(new BigDecimal(i).divide(new BigDecimal("100")));
                down.setDownPaymentCn(i + "%");
                downPaymentArr.add(down);
            }
        } catch (Exception e) {

        }
        // A parse failure is swallowed, so a null or non-numeric downPayment returns an empty list
        // rather than throwing.
        return downPaymentArr;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOtoType() {
        return otoType;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getPrice() {
        return price;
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

    public String getRemark() {
        return remark;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * 是否现金贷
     */
    public boolean isCashLoan() {
        // The literal is the receiver, so a null productType simply counts as not a cash loan, as
        // does any value other than "1".
        if("1".equals(productType)) {
            return true;
        }
        return false;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setOtoType(String otoType) {
        this.otoType = otoType;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Non-static inner class, so each option keeps a reference to the DaLoanGoodsDto that built
     * it, and serializing an option serializes that outer object too.
     */
    public class DownPayment implements Serializable, PickerViewData {
        private BigDecimal downPayment;
        private String downPaymentCn;

        public BigDecimal getDownPayment() {
            return downPayment;
        }

        public String getDownPaymentCn() {
            return downPaymentCn;
        }

        /**
         * The picker shows the percent label, the same text that getDownPaymentCn returns.
         */
        public String getPickerViewText() {
            return downPaymentCn;
        }

        public void setDownPayment(BigDecimal downPayment) {
            this.downPayment = downPayment;
        }

        public void setDownPaymentCn(String downPaymentCn) {
            this.downPaymentCn = downPaymentCn;
        }
    }

}
