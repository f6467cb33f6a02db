package com.drateto.function;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.TickData;
import com.drateto.variable.object.TncData;
import com.drateto.variable.utility.ItemRecalc;

import app.browser.MathUtil;
import app.chart2.QuoteChartView;
import app.support.ConfigResourceIds;
import keys.PreferenceKeys;
import permission.PermissionUtil;
import q9.AppPrefsHolder;
import request.RequestBuilder;
import trade.TelegramResponse;

/**
 * A section of the new stock detail screen: the day's ticks of the stock (GETTICK) drawn by
 * QuoteChartView over the trading sessions of its market (the market_*_tradetime arrays, one
 * "HH:mm-HH:mm" a session), with its prices' decimals. A new quote asks the ticks after the last
 * one drawn. A tap on the section's title (107) asks the screen to zoom the chart; the new size
 * (101) is laid out.
 */
public class RtDiagramFragment extends BaseFragment {
    private static final int TICK_COUNT = 1000;
    private QuoteChartView chartView;
    private STKItem stkItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stkItem = new STKItem();
        ItemRecalc.copy(stkItem, (STKItem) PermissionUtil.readSavedArgs().getParcelable(PreferenceKeys.STK_ITEM));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chartView = new QuoteChartView(activity, position -> {
        });
        // Nothing is drawn before the first ticks arrive.
        chartView.setVisibility(View.INVISIBLE);
        return chartView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestTicks();
    }

    @Override
    public void setStockItem(STKItem item) {
        // The chart keeps this item, so it is refilled rather than replaced.
        ItemRecalc.copy(stkItem, item);
    }

    @Override
    public void onStockChanged(STKItem oldItem, STKItem newItem) {
        ItemRecalc.merge(stkItem, newItem, true);
        requestTicks();
    }

    @Override
    public void refreshQuote() {
        requestTicks();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107) {
            Bundle bundle = new Bundle();
            bundle.putString("FRAME", args.getString("FRAME"));
            AppPrefsHolder.WindowEvents.notifyObservers(EnumSet.ObserverType.NOTIFICATION_WINDOW_CHANGE, bundle, null);
        } else if (requestCode == 101) {
            chartView.requestLayout();
        }
    }

    /**
     * Asks the ticks from the last one drawn (the chart keeps only those after it), or from the
     * first.
     */
    private void requestTicks() {
        if (chartView == null || stkItem.code == null) {
            return;
        }
        PublishTelegram publishTelegram = PublishTelegram.getInstance();
        trackTelegram(publishTelegram.send(publishTelegram.getPublishKey(stkItem.code, true),
                RequestBuilder.getInstance().build("GETTICK", stkItem.marketType, stkItem.code, chartView.getNextIDX(), TICK_COUNT),
                new PageReply() {
            @Override
            protected void onSuccess(TelegramResponse response) {
                TncData data = toTncData(ParserTelegram.parseTick(response.body, false));
                if (data.rangeCount == 0) {
                    return;
                }
                if (chartView.getData() == null) {
                    chartView.setItem(stkItem, data);
                    chartView.setVisibility(View.VISIBLE);
                } else if (data.count > 0) {
                    chartView.appendData(data);
                    chartView.getData().totalVolume = data.totalVolume;
                }
                chartView.invalidate();
            }
        }));
    }

    /** Tick rows "seq|>price|>volume|>total volume|>HHmmss" as chart rows {h, m, seq, -, -, -, price, volume}. */
    private TncData toTncData(TickData tickData) {
        TncData data = new TncData();
        data.range = sessions(stkItem.marketType);
        data.rangeCount = data.range.length;
        data.decimal = MathUtil.getDecimalCount(stkItem);
        data.hasVolume = true;
        data.count = tickData.rows.size();
        data.ticks = new double[data.count][8];
        for (int i = 0; i < data.count; i++) {
            String[] row = tickData.rows.get(i);
            double price = Double.parseDouble(row[1]);
            data.ticks[i] = new double[] {Integer.parseInt(row[4].substring(0, 2)), Integer.parseInt(row[4].substring(2, 4)),
                    Integer.parseInt(row[0]), 0, 0, 0, price, Double.parseDouble(row[2])};
            data.high = i == 0 ? price : Math.max(data.high, price);
            data.low = i == 0 ? price : Math.min(data.low, price);
            data.totalVolume = Long.parseLong(row[3]);
        }
        data.maxValue = data.high;
        data.minValue = data.low;
        return data;
    }

    /** The market's sessions {start hour, start minute, end hour, end minute}; none for other markets. */
    private int[][] sessions(String marketType) {
        int id;
        if ("01".equals(marketType)) {
            id = ConfigResourceIds.market_tse_tradetime;
        } else if ("02".equals(marketType)) {
            id = ConfigResourceIds.market_otc_tradetime;
        } else if ("06".equals(marketType)) {
            id = ConfigResourceIds.market_emg_tradetime;
        } else if ("03".equals(marketType)) {
            id = ConfigResourceIds.market_future_tradetime;
        } else if ("04".equals(marketType)) {
            id = ConfigResourceIds.market_option_tradetime;
        } else {
            return new int[0][];
        }
        String[] times = activity.getResources().getStringArray(id);
        int[][] range = new int[times.length][4];
        for (int i = 0; i < times.length; i++) {
            String[] t = times[i].split("[:-]");
            for (int j = 0; j < 4; j++) {
                range[i][j] = Integer.parseInt(t[j]);
            }
        }
        return range;
    }
}
