package com.drateto.trade.seldarex.model;

import com.drateto.securities.tpparser.seldarex.ActiveReport;
import com.drateto.trade.seldarex.helper.SeldaRexHelper;
import com.drateto.variable.object.STKItem;

/**
 * The bottom bar of the speed order: order and deal quantities and average prices of each side.
 * Implementations are Views.
 */
public interface IBottomInfoView {

    interface OnCenterClickListener {
        void onCenterClick();
    }

    void setDisplayMode(int mode);

    void refresh();

    void clear();

    void update(STKItem item, ActiveReport report);

    void setOnCenterClickListener(OnCenterClickListener listener);

    void setPresenter(SeldaRexHelper helper);
}
