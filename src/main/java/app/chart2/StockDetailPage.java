package app.chart2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belbezo.R;
import com.drateto.function.EventCenter;
import com.drateto.function.Id;
import com.drateto.function.StockDetailFragment;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.STKItem;

import app.browser.AppUtils;
import settings.SettingsStore;

/**
 * The stock detail frame (STOCK_DETAIL, showMode 0): an upper and a lower window, each showing
 * the function at its current page (StockDetailFrameUpCurrentPage / StockDetailFrameDownCurrentPage)
 * of its list (STOCK_DETAIL_FRAME_V2_NEW_UP_DEFAULT_FUNCTIONS / ..._DOWN_...), as a composite
 * page of the stock shown. The lower window is the detail frame, fragment_stock_detail_old.
 */
public class StockDetailPage extends StockDetailFragment {
    public StockDetailPage() {
        hasDetailLayout = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout frame = new LinearLayout(activity);
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setBackgroundColor(Color.BLACK);
        FrameLayout upWindow = new FrameLayout(activity);
        upWindow.setId(R.id.stock_detail_frame_up);
        frame.addView(upWindow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        FrameLayout downWindow = new FrameLayout(activity);
        downWindow.setId(Id.fragment_stock_detail_old);
        frame.addView(downWindow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (savedInstanceState == null) {
            showWindows();
        }
        return frame;
    }

    private void showWindows() {
        SettingsStore prefs = new SettingsStore(activity);
        prefs.load();
        onTempPageChanged(prefs.getInt("StockDetailFrameUpCurrentPage", 0));
        onDetailFrameChanged(prefs.getInt("StockDetailFrameDownCurrentPage", 0));
    }

    @Override
    protected void onTempPageChanged(int index) {
        showWindow(R.id.stock_detail_frame_up, "STOCK_DETAIL_FRAME_V2_NEW_UP_DEFAULT_FUNCTIONS", "StockDetailFrameUpCurrentPage", index);
    }

    @Override
    protected void onDetailFrameChanged(int index) {
        showWindow(Id.fragment_stock_detail_old, "STOCK_DETAIL_FRAME_V2_NEW_DOWN_DEFAULT_FUNCTIONS", "StockDetailFrameDownCurrentPage", index);
    }

    /**
     * The newly selected stock is in the shared stock bundle, which the windows' pages read.
     */
    @Override
    protected void onItemSelected(STKItem item) {
        showWindows();
    }

    /**
     * Keeps index as the window's current page and shows the function at index of the list in the
     * window, off the back stack.
     */
    private void showWindow(int window, String listKey, String pageKey, int index) {
        SettingsStore prefs = new SettingsStore(activity);
        prefs.beginEdit();
        prefs.putInt(pageKey, index);
        EnumSet.EventType eventType = getEventType(AppUtils.getDefaultFunctions(activity, stockItems.get(selectedIndex), listKey)[index]);
        if (eventType != null) {
            Bundle functionData = new Bundle();
            functionData.putBoolean("Composite", true);
            functionData.putBoolean("Back", false);
            EventCenter.show(activity, getChildFragmentManager(), eventType, functionData, window);
        }
    }

    /**
     * The event of a frame function whose page exists; null for others, such as "Null".
     */
    private static EnumSet.EventType getEventType(String function) {
        if (function.equals("RTDiagram")) {
            return EnumSet.EventType.RT_DIAGRAM;
        } else if (function.equals("BestFiveFrame")) {
            return EnumSet.EventType.BEST_FIVE_FRAME;
        }
        return null;
    }
}
