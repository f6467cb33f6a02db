package com.drateto.trade.seldarex.model;

/**
 * What the bottom bar of the speed order shows: 0 簡易 (deal volumes), 1 一般 (best orders and deal
 * volumes), 2 進階 (with average prices). getValue() is the mode IBottomInfoView.setDisplayMode takes.
 */
public enum BottomQuotationDisplayMode {
    showDealVolume(0), showBestOrderAndDealVolume(1), showAdvanced(2);

    private final int value;

    BottomQuotationDisplayMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
