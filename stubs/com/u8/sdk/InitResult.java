/*
 * Stand-in for the U8 channel SDK's init result (the SDK is not rebuilt here).
 */
package com.u8.sdk;

public class InitResult {
}
