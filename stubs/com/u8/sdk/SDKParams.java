/*
 * Stand-in for the U8 channel SDK's parameter map (the SDK is not rebuilt here).
 */
package com.u8.sdk;

import java.util.LinkedHashMap;

public class SDKParams extends LinkedHashMap<String, String> {
}
