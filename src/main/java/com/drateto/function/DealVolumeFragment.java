package com.drateto.function;

import com.drateto.variable.object.TickData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import request.RequestBuilder;

/**
 * A section of the new stock detail screen: the volume dealt at each price over the stock's last
 * 100 ticks (the screen's heading says 取現價近100筆資料), highest price first.
 */
public class DealVolumeFragment extends TransactionDetailFragment {
    @Override
    protected String buildRequest() {
        return RequestBuilder.getInstance().build("GETTICK", stkItem.marketType, stkItem.code, -1, 100);
    }

    @Override
    protected List<String[]> toRows(TickData tickData) {
        TreeMap<BigDecimal, Long> volumes = new TreeMap<>();
        for (String[] tick : tickData.rows) {
            volumes.merge(new BigDecimal(tick[1]), Long.parseLong(tick[2]), Long::sum);
        }
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<BigDecimal, Long> entry : volumes.descendingMap().entrySet()) {
            rows.add(new String[] {entry.getKey().toPlainString(), String.valueOf(entry.getValue())});
        }
        return rows;
    }
}
