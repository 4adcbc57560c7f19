/*
 * Stand-in for the device identifier SDK's id supplier (the device service is not rebuilt here).
 */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
