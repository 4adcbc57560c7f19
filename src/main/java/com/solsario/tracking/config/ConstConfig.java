/*
 * Holds one mutable static flag shared across the tracking code; it starts false.
 */
package com.solsario.tracking.config;

public class ConstConfig {
    /** Set by Tracking.init: true sends the reports to the test host. */
    public static boolean DebugMode = false;
}
