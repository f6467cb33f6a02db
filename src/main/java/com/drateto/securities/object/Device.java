/*
 * Ranks each device form factor by number: phone is 1, pad 2 and tv 3.
 */
package com.drateto.securities.object;

public enum Device {
    phone(1),
    pad(2),
    tv(3)
    ;

    private int value;
    private Device(int value) { this.value = value; }

    public boolean isPhone() { return value == 1; }
    public boolean isTabletOrLarger() { return value > 1; }
}
