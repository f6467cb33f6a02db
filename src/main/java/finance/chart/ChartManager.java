package finance.chart;

import finance.callback.AddCustomListener;

/**
 * Holds the listener told when a stock goes into a watch-list group.
 */
public class ChartManager {
    private static AddCustomListener onAddCustomListener;

    public static void setOnAddCustomListener(AddCustomListener listener) {
        onAddCustomListener = listener;
    }

    public static AddCustomListener getOnAddCustomListener() {
        return onAddCustomListener;
    }
}
