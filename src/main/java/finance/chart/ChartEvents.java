package finance.chart;

import com.drateto.variable.object.ItemSelectListener;

/**
 * Holds the listener told when a stock is picked on the stock detail charts.
 */
public class ChartEvents {
    private static ItemSelectListener listener;

    public static void setListener(ItemSelectListener itemSelectListener) {
        listener = itemSelectListener;
    }
}
