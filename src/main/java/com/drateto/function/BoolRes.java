package com.drateto.function;

import com.belbezo.R;

public class BoolRes {
    public static final int TelecomForceWifi = R.bool.TelecomForceWifi;
    public static final int TelecomForceCell = R.bool.TelecomForceCell;
}
