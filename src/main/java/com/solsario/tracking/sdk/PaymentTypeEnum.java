/*
 * Pairs each payment method with a name string and an integer code from 0 to 3.
 * Tracking.setRechargeEnd takes the method as a plain string, so callers pass getPaymentType()
 * themselves.
 */
package com.solsario.tracking.sdk;

public enum PaymentTypeEnum {
    UNIONPAY("UNIONPAY", 0),//银联
    APPLE("APPLE", 1),//苹果官网支付
    FREE("FREE", 2),//小额免密
    GOOGLE("GOOGLE", 3)//谷歌官网支付
    ;

    private String paymentType;
    private int paymentCode;

    PaymentTypeEnum(String paymentType, int paymentCode) {
        this.paymentType = paymentType;
        this.paymentCode = paymentCode;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public int getPaymentCode() {
        return paymentCode;
    }
}
