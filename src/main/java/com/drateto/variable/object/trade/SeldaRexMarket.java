package com.drateto.variable.object.trade;

/**
 * The market a speed order trades in, with the market code its items carry.
 */
public enum SeldaRexMarket {
    STOCK("01"),
    TW_FUTURES("03"),
    TW_OPTIONS("04"),
    OVERSEAS_FUTURES("E");

    public final String code;

    SeldaRexMarket(String code) {
        this.code = code;
    }

    /** The market of the code; null when no market has it. */
    public static SeldaRexMarket fromCode(String code) {
        for (SeldaRexMarket market : values()) {
            if (market.code.equals(code)) {
                return market;
            }
        }
        return null;
    }
}
