package finance.chart;

import com.drateto.variable.object.StockSelectListener;

/**
 * Holds the listener told when a stock is picked on a chart.
 */
public class ChartSelector {
    private static StockSelectListener listener;

    public static void setListener(StockSelectListener stockSelectListener) {
        listener = stockSelectListener;
    }
}
