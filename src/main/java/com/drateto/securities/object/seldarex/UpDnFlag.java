package com.drateto.securities.object.seldarex;

/** The upDownFlag values of an item at its price limits. */
public enum UpDnFlag {
    LIMIT_UP("*"),
    LIMIT_DOWN("/");

    private final String value;

    UpDnFlag(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
