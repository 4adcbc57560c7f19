/*
 * Pairs each supported currency with a three-letter code string and an integer code, numbered 0 to
 * 10 in declaration order. Tracking.setRechargeEnd takes the currency as a plain string, so
 * callers pass getCurrencyType() themselves.
 */
package com.solsario.tracking.sdk;

public enum CurrencyTypeEnum {
    /**
     * 人民币、港币、日元、加拿大元、韩元、英镑、台币、美元、欧元、越南盾、巴西雷亚尔
     */
    CNY("CNY", 0),
    HKD("HKD", 1),
    JPY("JPY", 2),
    CAD("CAD", 3),
    KRW("KRW", 4),
    GBP("GBP", 5),
    TWD("TWD", 6),
    USD("USD", 7),
    EUR("EUR", 8),
    VND("VND", 9),
    BRL("BRL", 10);


    private int currencyCode;
    private String currencyType;

    CurrencyTypeEnum(String currencyType, int currencyCode) {
        this.currencyType = currencyType;
        this.currencyCode = currencyCode;
    }

    public int getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyType() {
        return currencyType;
    }
}
