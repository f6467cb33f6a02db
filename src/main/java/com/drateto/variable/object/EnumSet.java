package com.drateto.variable.object;

public class EnumSet {
    /**
     * The events EventCenter opens.
     */
    public enum EventType {
    }
}
