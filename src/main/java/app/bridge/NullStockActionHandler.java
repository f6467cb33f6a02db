/*
 * StockActionHandler that refuses or ignores every stock action: boolean checks answer false and
 * the void hooks do nothing.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.STKItem;

public class NullStockActionHandler implements StockActionHandler {
    @Override
    public boolean onStockAction(Context context, STKItem activity, int action, String request, boolean flag) {
        return false;
    }

    @Override
    public String[] getMenuItems(Context context) {
        // Returns a one-element array holding an empty string, not an empty array, so callers
        // listing entries get one blank item.
        return new String[]{""};
    }

    @Override
    public boolean canTrade(STKItem stkItem) {
        return false;
    }

    @Override
    public String[] buildActions(STKItem item, String unused1, String unused2, String unused3) {
        // Same single blank entry for built actions.
        return new String[]{""};
    }

    @Override
    public void onItemClick(View activity, STKItem item, String unused1, int unused2) {
    }

    @Override
    public void invokeFunction(IFunction function, Activity activity, int index) {
    }

    @Override
    public boolean onStockSelected(String unused1, boolean unused2, boolean unused3, STKItem item) {
        return false;
    }

    @Override
    public boolean isActionAllowed(Context context, STKItem item, int unused1, String unused2) {
        return false;
    }

    @Override
    public void bindView(Activity context, View view) {
    }
}
