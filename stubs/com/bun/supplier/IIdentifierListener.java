/*
 * Stand-in for the device identifier SDK's listener (the device service is not rebuilt here).
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
