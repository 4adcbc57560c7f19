/*
 * Maps each built-in event to the lower-case name sent for it, and lets callers check a name
 * against that set.
 */
package com.solsario.tracking.sdk;

/**
 * The built-in events that report accepts.
 */
public enum EventEnum {
    STARTUP("startup"),
    REGISTER("register"),
    LOGIN("login"),
    CREATE_ROLE("create_role"),
    LEVELUP("levelup"),
    RECHARGE("recharge");

    private String eventName;

    EventEnum(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    /** True when a built-in event has this name. */
    public static boolean contains(String eventName) {
        // Names must match exactly, so "login" matches while "LOGIN" and null do not.
        for (EventEnum event : values()) {
            if (event.eventName.equals(eventName)) {
                return true;
            }
        }
        return false;
    }
}
