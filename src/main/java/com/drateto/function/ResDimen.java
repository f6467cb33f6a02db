package com.drateto.function;

import com.belbezo.R;

public final class ResDimen {
    public static final int toolbar_height = R.dimen.toolbar_height;

    private ResDimen() {
    }
}
