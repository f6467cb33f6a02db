/*
 * Contract for stock actions: menu entries, action lists, trade and action checks, selection and
 * click hooks, and view binding. Registry.stockActionHandler holds it; NullStockActionHandler
 * refuses every action.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.STKItem;

public interface StockActionHandler {
    boolean onStockAction(Context context,
                          STKItem activity, int action, String request, boolean flag);
    /**
     * NullStockActionHandler returns one empty-string entry here.
     */
    String[] getMenuItems(Context context);
    boolean canTrade(STKItem stkItem);
    String[] buildActions(STKItem item, String unused1, String unused2, String unused3);
    void onItemClick(View activity, STKItem item, String unused1, int unused2);
    void invokeFunction(IFunction function, Activity activity, int index);
    boolean onStockSelected(String unused1, boolean unused2, boolean unused3, STKItem item);
    boolean isActionAllowed(Context context, STKItem item, int unused1, String unused2);
    void bindView(Activity context, View view);
}
