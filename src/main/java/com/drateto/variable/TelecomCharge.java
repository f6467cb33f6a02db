package com.drateto.variable;

/**
 * The carrier the app is charged through; the codes are the session modes.
 */
public enum TelecomCharge {
    INTERNET(0), CHT(1), FET(2), QMA(4), TCC(5);

    private final int code;

    TelecomCharge(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static TelecomCharge fromCode(int code) {
        for (TelecomCharge charge : values()) {
            if (charge.code == code) {
                return charge;
            }
        }
        return INTERNET;
    }
}
