package com.drateto.function;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.chart.ChipDistributionView;
import app.chart.MonthIncomeChart;
import app.chart.PeriodProfitChart;
import app.chart.PortfolioChart;
import app.chart.ProfitLossChart;
import app.chart.ProfitLossChart2;
import app.chart.QuarterProfitChart;
import app.chart.QuarterlyEpsChart;
import app.chart.QuarterlyRatioChart;
import app.chart.QuoteSummaryView;
import app.chart.ShareholderCountChart;
import app.chart.StockIndexChart;
import app.chart.StockPriceChart;
import app.chart.YearlyMonthIncomeChart;
import app.news.request.NewsRequest2;

import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.nativeafter.NativeMISMonthIncome;
import com.drateto.variable.object.nativeafter.NativeMISMonthIncomeItem;
import com.drateto.variable.object.nativeafter.NativeProfitLossItem;
import com.drateto.variable.object.nativeafter.PMPortfolio;
import com.drateto.variable.utility.DisplayUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

import trade.TelegramCallback;
import trade.TelegramResponse;

/**
 * 盤後資訊: the title and the chart of one kind of after-hours data (Config "Kind", the chart's
 * name, e.g. MonthIncome), or the cards (Chip, Summary), of the stock in Config "stkItem". The
 * data come from the news server's native_after action as {"root":{"item":[...]}}.
 */
public class NativeAfterViewPage extends BaseFragment {
    private static final int[] COLORS = {0xFFFFAF00, 0xFF0C8BCF, 0xFFE74C3B, 0xFF7A50A4, 0xFFA9C413};

    protected String kind;
    protected STKItem stkItem;
    protected LinearLayout content;
    protected View chart;

    /** The kind shown when Config names none. */
    protected String defaultKind() {
        return "MonthIncome";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        kind = args.getString("Kind", defaultKind());
        if (stkItem == null) {
            stkItem = args.getParcelable("stkItem");
        }
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(Color.BLACK);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(content);
        onRefresh();
        return scroll;
    }

    @Override
    public void setStockItem(STKItem item) {
        stkItem = item;
    }

    @Override
    public void onRefresh() {
        if (content == null || stkItem == null) {
            return;
        }
        content.removeAllViews();
        TextView title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 16));
        title.setText((stkItem.name == null ? stkItem.code : stkItem.name) + " " + title(kind));
        content.addView(title);
        chart = createView(activity, kind);
        content.addView(chart, params());
        final View shown = chart;
        new NativeAfterRequest(activity).request(stkItem.code, kind, new TelegramCallback() {
            @Override
            public void onTimeout() {
            }

            @Override
            public void onResponse(final TelegramResponse response) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.resultCode == 0 && shown == chart && isAdded()) {
                            try {
                                show(new JSONObject(response.body));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /** The kind's name in the after-hours menu (STOCK_INFO_MENU_Name at the kind's place in _Type). */
    private String title(String kind) {
        String[] types = properties.getProperty("STOCK_INFO_MENU_Type", "").split(",");
        String[] names = properties.getProperty("STOCK_INFO_MENU_Name", "").split(",");
        for (int i = 0; i < types.length && i < names.length; i++) {
            if (types[i].equals(kind)) {
                return names[i];
            }
        }
        return "";
    }

    /** A chart spans the width; a card keeps its drawing's proportions (115 wide, 160 or 115 high). */
    private LinearLayout.LayoutParams params() {
        if (kind.equals("Chip") || kind.equals("Summary")) {
            return new LinearLayout.LayoutParams((int) DisplayUtil.dpToPx(activity, 138),
                    (int) DisplayUtil.dpToPx(activity, kind.equals("Chip") ? 192 : 138));
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtil.dpToPx(activity, 240));
    }

    private static View createView(Context context, String kind) {
        switch (kind) {
            case "YearlyMonthIncome": return new YearlyMonthIncomeChart(context);
            case "ProfitLoss": return new ProfitLossChart(context);
            case "ProfitLoss2": return new ProfitLossChart2(context);
            case "QuarterProfit": return new QuarterProfitChart(context);
            case "QuarterlyEps": return new QuarterlyEpsChart(context);
            case "QuarterlyRatio": return new QuarterlyRatioChart(context);
            case "PeriodProfit": return new PeriodProfitChart(context);
            case "Portfolio": return new PortfolioChart(context);
            case "ShareholderCount": return new ShareholderCountChart(context);
            case "StockIndex": return new StockIndexChart(context);
            case "StockPrice": return new StockPriceChart(context);
            case "Chip": return new ChipDistributionView(context);
            case "Summary": return new QuoteSummaryView(context);
            default: return new MonthIncomeChart(context);
        }
    }

    private static <T> ArrayList<T> list(JSONArray items, Type type) {
        return new Gson().fromJson(items.toString(), type);
    }

    /** Hands the reply to the chart through its own setter; a card page gets one card per item. */
    protected void show(JSONObject data) throws Exception {
        JSONArray items = data.getJSONObject("root").getJSONArray("item");
        Type profitLoss = new TypeToken<ArrayList<NativeProfitLossItem>>() {}.getType();
        if (chart instanceof MonthIncomeChart) {
            ArrayList<NativeMISMonthIncomeItem> months = list(items, new TypeToken<ArrayList<NativeMISMonthIncomeItem>>() {}.getType());
            ((MonthIncomeChart) chart).setChartData(months, new int[]{COLORS[0]}, new int[]{COLORS[1]}, 0);
        } else if (chart instanceof YearlyMonthIncomeChart) {
            ArrayList<NativeMISMonthIncome> years = list(items, new TypeToken<ArrayList<NativeMISMonthIncome>>() {}.getType());
            ((YearlyMonthIncomeChart) chart).setChartData(years, COLORS, 0);
        } else if (chart instanceof ProfitLossChart) {
            ((ProfitLossChart) chart).setChartData(list(items, profitLoss), 0);
        } else if (chart instanceof ProfitLossChart2) {
            ((ProfitLossChart2) chart).setData(list(items, profitLoss), COLORS, 0);
        } else if (chart instanceof QuarterProfitChart) {
            ((QuarterProfitChart) chart).setChartData(list(items, profitLoss), COLORS);
        } else if (chart instanceof QuarterlyEpsChart) {
            ((QuarterlyEpsChart) chart).setQuarterData(list(items, profitLoss), COLORS, 0);
        } else if (chart instanceof QuarterlyRatioChart) {
            ((QuarterlyRatioChart) chart).setQuarterData(list(items, profitLoss), COLORS);
        } else if (chart instanceof PeriodProfitChart) {
            ((PeriodProfitChart) chart).setChartData(list(items, profitLoss), COLORS, 0);
        } else if (chart instanceof PortfolioChart) {
            PMPortfolio portfolio = new PMPortfolio();
            portfolio.items = list(items, new TypeToken<ArrayList<PMPortfolio.Period>>() {}.getType());
            ((PortfolioChart) chart).setData(portfolio);
        } else if (chart instanceof ShareholderCountChart) {
            ((ShareholderCountChart) chart).setData(data, COLORS);
        } else if (chart instanceof StockIndexChart) {
            ((StockIndexChart) chart).setData(data, COLORS, new int[]{COLORS[4]});
        } else if (chart instanceof StockPriceChart) {
            ((StockPriceChart) chart).setData(data, COLORS, new int[]{COLORS[4]});
        } else {
            // Chip and Summary: the first card is the one laid out, the others follow it
            for (int i = 0; i < items.length(); i++) {
                View card = i == 0 ? chart : createView(activity, kind);
                if (card instanceof ChipDistributionView) {
                    ((ChipDistributionView) card).setData(items.getJSONObject(i));
                } else {
                    ((QuoteSummaryView) card).setData(items.getJSONObject(i));
                }
                if (i > 0) {
                    content.addView(card, params());
                }
                card.invalidate();
            }
        }
    }

    /** The after-hours data of one stock and kind: GET native_after?code=&kind= on the news server. */
    static class NativeAfterRequest extends NewsRequest2 {
        NativeAfterRequest(Context context) {
            super(context);
        }

        void request(String code, String kind, TelegramCallback callback) {
            this.callback = callback;
            action = "native_after";
            params = "code=" + code + "&kind=" + kind;
            sendRequest();
        }
    }
}
