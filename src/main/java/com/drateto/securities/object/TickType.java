package com.drateto.securities.object;

/**
 * The kind of tick table an item uses, named by the item's type code.
 */
public final class TickType {

    public final String typeCode;

    private TickType(String typeCode) {
        this.typeCode = typeCode;
    }

    public static TickType fromTypeCode(String typeCode) {
        return new TickType(typeCode);
    }
}
