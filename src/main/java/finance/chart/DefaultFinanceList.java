package finance.chart;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

/**
 * The plain watch list: one row per stock, showing its name. A tapped row goes to the listener
 * as action 2 with its ItemPosition.
 */
public class DefaultFinanceList implements FinanceListView {
    protected Activity activity;
    protected ListView listView;
    protected ArrayList<STKItem> items = new ArrayList<>();
    protected ArrayList<STKItem> favorites = new ArrayList<>();
    protected String[] codes = new String[0];
    protected String title;
    protected String[] header;
    protected ActionCallback callback;
    protected int sortType;
    protected boolean loading, visible = true, editable, alwaysOn, autoRefresh, sortEnabled,
            displayMode, highlight, compact;
    private ArrayAdapter<String> adapter;

    public void init(Activity activity, Bundle state) {
        this.activity = activity;
        listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    Bundle b = new Bundle();
                    b.putInt("ItemPosition", position);
                    callback.onItemAction(2, b, null);
                }
            }
        });
        restoreState(state);
    }

    public void attachTo(ViewGroup parentView) {
        if (listView.getParent() != null) {
            ((ViewGroup) listView.getParent()).removeView(listView);
        }
        parentView.addView(listView);
    }

    public boolean isEmpty() { return items.isEmpty(); }
    public void hideProgress() { loading = false; }
    public void showProgress() { loading = true; }
    public boolean isLoading() { return loading; }
    public void clearItems() { items.clear(); notifyDataChanged(); }
    public void setVisibleFlag(boolean visible) {
        this.visible = visible;
        if (listView != null) listView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { }
    public View getRootView() { return listView; }
    public void setListener(ActionCallback callback) { this.callback = callback; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public void setHeader(String title, String[] items) { this.title = title; this.header = items; }
    public int getSortType() { return sortType; }
    public void setSortType(int position) { sortType = position; }

    public void notifyDataChanged() {
        if (adapter == null) return;
        adapter.clear();
        for (STKItem item : items) {
            adapter.add(item.name != null ? item.name : item.code);
        }
        adapter.notifyDataSetChanged();
    }

    public void saveState(Bundle state) { onSaveState(state); }
    public void onSaveState(Bundle state) {
        state.putStringArray("GroupItemCode", codes);
        state.putInt("SortType", sortType);
    }
    public void restoreState(Bundle state) {
        if (state == null) return;
        if (state.getStringArray("GroupItemCode") != null) codes = state.getStringArray("GroupItemCode");
        sortType = state.getInt("SortType", sortType);
    }
    public void setAlwaysOn(boolean alwaysOn) { this.alwaysOn = alwaysOn; }
    public boolean isSelected(int position) { return listView != null && listView.isItemChecked(position); }
    public void setTitle(String title) { this.title = title; }
    public void setAutoRefresh(boolean autoRefresh) { this.autoRefresh = autoRefresh; }
    public void setItems(ArrayList<STKItem> items) {
        this.items = items == null ? new ArrayList<STKItem>() : items;
        loading = false;
        notifyDataChanged();
    }
    public void setSortEnabled(boolean enabled) { sortEnabled = enabled; }
    public void setDisplayMode(boolean enabled) { displayMode = enabled; }
    public void setCodes(String[] codes) { this.codes = codes == null ? new String[0] : codes; }
    public void refresh() { notifyDataChanged(); }
    public void setHighlight(boolean enabled) { highlight = enabled; }
    public void setFavorites(ArrayList<STKItem> items) { favorites = items; }
    public void updateItem(int position, STKItem stock, boolean detail) {
        if (position >= 0 && position < items.size()) {
            items.set(position, stock);
            notifyDataChanged();
        }
    }
    public void setCompact(boolean ipoFeature) { compact = ipoFeature; }
    public boolean onKeyDown(int keyCode, KeyEvent event) { return false; }
}
