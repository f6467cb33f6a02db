package com.drateto.function;

import com.belbezo.R;

public final class BoolRes {
    public static final int IsOpenEditGroupName = R.bool.IsOpenEditGroupName;
    public static final int IsShowCharge = R.bool.IsShowCharge;
    public static final int IsShowTradeRiskAgreement = R.bool.IsShowTradeRiskAgreement;
    public static final int IsUseCheckServerStatusMechanism = R.bool.IsUseCheckServerStatusMechanism;
    public static final int TelecomForceCell = R.bool.TelecomForceCell;
    public static final int TelecomForceWifi = R.bool.TelecomForceWifi;

    private BoolRes() {
    }
}
