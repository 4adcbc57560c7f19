/*
 * Stand-in for the U8 channel SDK's pay result (billing is not rebuilt here).
 */
package com.u8.sdk;

public class PayResult {
    private final String orderID;
    private final boolean paid;

    public PayResult(String orderID, boolean paid) {
        this.orderID = orderID;
        this.paid = paid;
    }

    @Override
    public String toString() {
        return "PayResult{orderID=" + orderID + ", paid=" + paid + "}";
    }
}
