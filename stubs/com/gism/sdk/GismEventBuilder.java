/*
 * Stand-in for the Gism (UC) ad SDK's event builders (ad services are not rebuilt here): an event
 * is its name and the fields that the chain sets.
 */
package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GismEventBuilder {
    private final Map<String, Object> event = new LinkedHashMap<String, Object>();

    private GismEventBuilder(String name) {
        event.put("event", name);
    }

    public static GismEventBuilder onRoleEVent() { return new GismEventBuilder("role"); }

    public static GismEventBuilder onUpgradeEvent() { return new GismEventBuilder("upgrade"); }

    public static GismEventBuilder onRegisterEvent() { return new GismEventBuilder("register"); }

    public static GismEventBuilder onPayEvent() { return new GismEventBuilder("pay"); }

    public GismEventBuilder level(int level) { event.put("level", level); return this; }

    public GismEventBuilder isRegisterSuccess(boolean success) { event.put("isRegisterSuccess", success); return this; }

    public GismEventBuilder registerType(String type) { event.put("registerType", type); return this; }

    public GismEventBuilder isPaySuccess(boolean success) { event.put("isPaySuccess", success); return this; }

    public GismEventBuilder payAmount(float amount) { event.put("payAmount", amount); return this; }

    public Map<String, Object> build() {
        return event;
    }
}
