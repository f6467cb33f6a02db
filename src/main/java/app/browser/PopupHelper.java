package app.browser;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.EnumSet.CustomListType;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.ItemDetail;
import com.drateto.variable.object.ItemSelectListener;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.StockSelectListener;
import com.drateto.variable.utility.ConfigLoader;

import java.util.ArrayList;
import java.util.List;

import app.cell.DialogUtil;
import customlist.CustomListManager;
import customlist.CustomListUtils;
import finance.callback.AddCustomListener;
import finance.chart.ChartManager;
import request.RequestBuilder;
import trade.TelegramCallback;
import trade.TelegramResponse;

/**
 * The stock search popup: the codes typed are asked of the quote server and the stocks found are
 * listed; a tap picks one. Also the dialog that adds a stock to a watch-list group.
 */
public class PopupHelper {

    /**
     * Shows the search popup under anchor, or at the top of the activity when anchor is null.
     */
    public static PopupWindow showStockPopup(final Activity activity, IFunction function, Bundle bundle,
                                             final StockSelectListener listener, String title, int index, View anchor) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        final EditText searchText = new EditText(activity);
        searchText.setSingleLine(true);
        searchText.setHint(title != null ? title : ConfigLoader.getProperties(activity).getProperty("SEARCH", ""));
        layout.addView(searchText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final ListView listView = new ListView(activity);
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final ArrayList<STKItem> items = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClicked(items.get(position), position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return listener.onItemSelected(items.get(position), null, position);
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String codes = s.toString().trim();
                if (codes.length() == 0) {
                    items.clear();
                    adapter.clear();
                    return;
                }
                PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildQuery(codes), new TelegramCallback() {
                    @Override
                    public void onTimeout() {
                    }

                    @Override
                    public void onResponse(TelegramResponse response) {
                        // Only the reply to the text now in the box is shown.
                        if (response.resultCode != 0 || !codes.equals(searchText.getText().toString().trim())) {
                            return;
                        }
                        items.clear();
                        adapter.clear();
                        for (STKItem item : ParserTelegram.parse(ParserTelegram.ParserType.QUERY, response.body).items) {
                            if (item.errorMessage == null) {
                                items.add(item);
                                adapter.add(item.code + " " + (item.name != null ? item.name : ""));
                            }
                        }
                    }
                });
            }
        });

        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        popupWindow.setOutsideTouchable(true);
        if (anchor != null) {
            popupWindow.showAsDropDown(anchor);
        } else {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        }
        return popupWindow;
    }

    /**
     * The search popup for a listener of the ItemSelectListener form.
     */
    public static PopupWindow showStockPopup(Activity activity, IFunction function, Bundle bundle, final ItemSelectListener listener) {
        return showStockPopup(activity, function, bundle, new StockSelectListener() {
            @Override
            public boolean onItemSelected(STKItem item, ItemDetail detail, int position) {
                return listener.onItemLongClick(item, null, position);
            }

            @Override
            public void onItemClicked(STKItem item, int position) {
                listener.onItemClick(item, position);
            }
        }, null, 0, null);
    }

    /**
     * Asks which watch-list group the stock goes into, appends it there and tells ChartManager's
     * listener.
     */
    public static void showAddDialog(final Activity activity, IFunction function, Bundle bundle, final STKItem item, boolean cancelable) {
        final List<String> ids = CustomListManager.getGroupIds(activity, CustomListType.ALL);
        final List<String> names = CustomListManager.getGroupNames(activity, CustomListType.ALL);
        DialogUtil.showListDialog(activity, ConfigLoader.getProperties(activity).getProperty("FINANCE_LIST_MANAGER_EDIT_ADD", ""),
                names.toArray(new String[0]), true, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String gid = ids.get(position);
                        String codes = CustomListUtils.getCodeString(gid);
                        activity.getApplicationContext().getSharedPreferences("CustomList", Activity.MODE_PRIVATE).edit()
                                .putString(gid, codes.length() == 0 ? item.code : codes + "," + item.code).apply();
                        AddCustomListener listener = ChartManager.getOnAddCustomListener();
                        if (listener != null) {
                            listener.onAddCustom(gid, CustomListUtils.getStockCodes(activity, gid).length, item, names.get(position), "");
                        }
                    }
                }, -1).show();
    }
}
