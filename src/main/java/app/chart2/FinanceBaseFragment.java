package app.chart2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.function.BaseFragment;
import com.drateto.function.DetailLayoutIds;
import com.drateto.function.DetailViewIds;
import com.drateto.function.EventCenter;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.portfolio.CustomStockData;
import com.drateto.variable.object.EnumSet.CustomListType;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.PrefUtil;
import com.drateto.widget.DetailInfoDialog;
import com.drateto.widget.DratetoViewPagerFinance;
import com.drateto.widget.FinanceListExpanableListView;

import datastore.GroupStore;
import datastore.StockDataRepository;
import finance.chart.ActionCallback;
import finance.chart.FinanceListController;
import finance.chart.FinanceListView;
import request.RequestBuilder;
import time.TimeUtil;
import trade.TelegramCallback;
import trade.TelegramResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;

public class FinanceBaseFragment extends BaseFragment {
    protected View rootView;
    protected DratetoViewPagerFinance viewPager;
    protected HeaderPagerAdapter headerPagerAdapter;
    protected ArrayList<View> headerViews = new ArrayList<View>();
    protected LinearLayout dotLayout;
    protected String[] columnKeys = new String[0];
    protected int columnWidth;
    protected float screenWidth;
    protected float textSize;
    protected int arrowSize;
    protected int currentPage;
    protected int scrollIndex;
    protected int scrollOffset;
    protected int scrollX;
    protected boolean shouldResetScroll;
    protected boolean dataLoaded;
    protected boolean sortEnabled = true;
    protected int sortState;
    protected String sortColumn;
    protected boolean sortAscending;
    /** The quotes in the group's order, and as the pages' rows show them (sorted by sortColumn). */
    protected ArrayList<STKItem> originalItems = new ArrayList<STKItem>();
    protected ArrayList<STKItem> sortedItems = new ArrayList<STKItem>();
    protected Properties stockProperties = new Properties();
    protected SharedPreferences customPrefs;
    protected Bundle sessionState = new Bundle();
    protected String[] defaultItems = new String[0];
    protected String[] resolvedItems;
    protected String[] savedEntries = new String[0];
    protected String[] groupIds = new String[0];
    protected String selectedGroup;
    protected String currentTitle;
    protected TextView titleView;
    protected boolean pullDownEnabled = true;
    protected boolean sortDirty;
    protected boolean columnChanged;
    protected DetailInfoDialog sortMenuDialog;
    protected GroupStore groupStore = new GroupStore();
    /** The groups' names under their ids. */
    protected BaseBundle stringStore = new Bundle();
    protected SortMenuHelper sortMenuHelper;
    protected String selectedSortItem;
    /** Lists the chosen group's stocks in the view of the saved list mode (FinanceListMode). */
    protected FinanceListController listController;
    /** The quotes of the chosen group's stocks, in list order. */
    protected ArrayList<STKItem> stockItems = new ArrayList<STKItem>();
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 21) {
                refreshList(0);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        stockProperties = properties;
        customPrefs = context.getSharedPreferences(PrefUtil.PREF_NAME, Context.MODE_PRIVATE);
        stringStore = groupStore.getGroupNames(context, CustomListType.ALL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(DetailLayoutIds.fragment_finance_list, container, false);
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The name column and the three data columns share the screen width.
        columnWidth = (int) screenWidth / 4;
        textSize = new TextView(activity).getTextSize();
        arrowSize = (int) textSize;
        setupViewPager(inflater, container);
        loadGroups();
        // The title shows the chosen group; tapping it opens the group menu.
        View actionBarView = inflater.inflate(DetailLayoutIds.actionbar_normal, container, false);
        titleView = (TextView) actionBarView.findViewWithTag("Text");
        titleView.setText(currentTitle);
        titleView.setOnClickListener(new TitleMenuClickListener(this, titleView, titleView));
        getActionBarHelper().attachView(actionBarView);
        listController = new FinanceListController(activity, true);
        listController.getView().init(activity, savedInstanceState);
        listController.getView().setListener(itemActions);
        // mode 0 lists the stocks in the pages' lists, under their column headers
        if (listController.getMode() != 0) {
            listController.getView().attachTo((ViewGroup) rootView);
        }
        loadItems();
        return rootView;
    }

    /** Asks the quote server for the quotes of the chosen group's stocks and lists them. */
    protected void loadItems() {
        final FinanceListView view = listController.getView();
        String[] codes = selectedGroup == null ? new String[0] : new StockDataRepository().getGroupCodes(activity, selectedGroup);
        view.setCodes(codes);
        if (codes.length == 0) {
            stockItems.clear();
            sortedItems.clear();
            notifySortChanged();
            view.clearItems();
            return;
        }
        PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildQuery(TextUtils.join(",", codes)), new TelegramCallback() {
            @Override
            public void onTimeout() {
            }

            @Override
            public void onResponse(TelegramResponse response) {
                if (response.resultCode != 0 || response.subCode != 0) {
                    return;
                }
                final ArrayList<STKItem> items = ParserTelegram.parse(ParserTelegram.ParserType.QUERY, response.body).items;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stockItems = items;
                        originalItems = items;
                        if (sortState == 0) {
                            sortedItems.clear();
                            sortedItems.addAll(items);
                        } else {
                            applySortArrow(sortColumn, sortAscending);
                        }
                        notifySortChanged();
                        view.setItems(items);
                    }
                });
            }
        });
    }

    /**
     * The list's actions on the stock at ItemPosition: 2 a tap opens its stock detail, 4 deletes
     * its alerts, 5 opens its alert setting.
     */
    protected ActionCallback itemActions = new ActionCallback() {
        @Override
        public void onItemAction(int actionId, Bundle params, Object object) {
            int position = params.getInt("ItemPosition");
            Bundle config = new Bundle();
            Bundle data = new Bundle();
            data.putString("FunctionType", "EventManager");
            if (actionId == 2) {
                data.putString("FunctionEvent", "StockDetail");
                config.putParcelableArrayList("ItemSet", stockItems);
                config.putInt("ItemPosition", position);
            } else if (actionId == 5) {
                data.putString("FunctionEvent", "AlertNotification");
                config.putParcelable("stkItem", stockItems.get(position));
            } else {
                if (actionId == 4) {
                    deleteAlerts(stockItems.get(position).code);
                }
                return;
            }
            data.putBundle("Config", config);
            callback.pushFragment(data, 100, FinanceBaseFragment.this);
        }
    };

    /** The stock detail's menu pick (request 100) opens the picked function for the stock at ItemPosition. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (requestCode == 100) {
            Bundle data = result.getExtras();
            int position = data.getInt("ItemPosition");
            data.putParcelableArrayList("ItemSet", stockItems);
            data.putParcelable("stkItem", stockItems.get(position));
            // a page of the stock the detail shows (the shared stock bundle), as the detail's other layouts show it
            data.putBoolean("Composite", true);
            EventCenter.show(activity, getParentFragmentManager(), (EnumSet.EventType) data.getSerializable("EventType"), data, DetailViewIds.content_frame);
        }
    }

    /** Deletes the stock's alerts on the quote server (ALERTDEL), then lists the alerts again. */
    protected void deleteAlerts(String code) {
        PublishTelegram.getInstance().send(RequestBuilder.getInstance().buildRequest(code, TimeUtil.currentDate), new TelegramCallback() {
            @Override
            public void onTimeout() {
            }

            @Override
            public void onResponse(final TelegramResponse response) {
                final String returnCode = ParserTelegram.parseReturnCode(response.body);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.resultCode == 0 && response.subCode == 0 && returnCode.equals("000")) {
                            listController.getView().refresh();
                        } else if (!returnCode.equals("005")) {
                            AlertUtil.showAlert(activity, response.message);
                        }
                    }
                });
            }
        });
    }

    /**
     * The groups of the group menu: their ids and names in display order, the entries of the
     * group string ("name<gid>:<url-encoded name>") and the group chosen last.
     */
    protected void loadGroups() {
        CustomStockData data = new StockDataRepository().load(activity);
        // as many groups as the list count, the saved ones first
        groupIds = new String[data.groupCount];
        defaultItems = new String[data.groupCount];
        for (int i = 0; i < data.groupCount; i++) {
            groupIds[i] = i < data.groupIds.size() ? data.groupIds.get(i) : String.valueOf(i + 1);
            defaultItems[i] = stringStore.getString(groupIds[i], groupIds[i]);
        }
        savedEntries = data.getGroupString(false).split("@");
        selectedGroup = PrefUtil.getValue(activity, "GID_" + AppConfig.appCode + "_" + AppConfig.userId);
        if (selectedGroup == null && groupIds.length > 0) {
            selectedGroup = groupIds[0];
        }
        currentTitle = stringStore.getString(selectedGroup, selectedGroup);
    }

    protected Properties getGroupProperties(Activity activity) {
        return ConfigLoader.getProperties(activity);
    }

    protected void setupViewPager(LayoutInflater inflater, ViewGroup container) {
    }

    protected void updateSortColumn(String tag) {
    }

    protected void bindColumnHeader(int currentPoint, View view, int headerWidth) {
    }

    protected View createHeaderView(LayoutInflater inflater, ViewGroup container, int mainTitleWidth, int mainDataLayoutWidth) {
        View view = inflater.inflate(DetailLayoutIds.item_finance_list_header, container, false);
        view.findViewById(DetailViewIds.finance_list_manager_main_title).getLayoutParams().width = mainTitleWidth;
        view.findViewById(DetailViewIds.title_column_description_layout).getLayoutParams().width = mainDataLayoutWidth;
        return view;
    }

    /** Sorts the rows by the column of kind tag, lowest first when ascending. */
    protected void applySortArrow(final String tag, final boolean ascending) {
        sortColumn = tag;
        sortAscending = ascending;
        sortedItems.clear();
        sortedItems.addAll(originalItems);
        Collections.sort(sortedItems, new Comparator<STKItem>() {
            @Override
            public int compare(STKItem a, STKItem b) {
                return ascending ? Double.compare(sortValue(a, tag), sortValue(b, tag)) : Double.compare(sortValue(b, tag), sortValue(a, tag));
            }
        });
    }

    /** The number the stock sorts by in the column of kind: its deal, change, range or volume; a fall counts below 0. */
    protected double sortValue(STKItem item, String kind) {
        String value = kind.equals("DEAL") ? item.dealPrice : kind.equals("UPDN_PRICE") ? item.upDownPrice
                : kind.equals("RANGE") ? item.range : kind.equals("VOLUME") ? item.volume : null;
        boolean fall = !kind.equals("DEAL") && !kind.equals("VOLUME") && ("-".equals(item.upDownFlag) || "/".equals(item.upDownFlag));
        try {
            return fall ? -Double.parseDouble(value) : Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    protected void resetSortState() {
        updateSortColumn(null);
        sortState = 0;
        sortColumn = null;
        sortedItems.clear();
        sortedItems.addAll(originalItems);
    }

    protected void notifySortChanged() {
        for (int i = 0; i < headerViews.size(); i++) {
            FinanceListExpanableListView listView = (FinanceListExpanableListView) headerViews.get(i).findViewById(DetailViewIds.expanablelistview);
            ExpandableListAdapter adapter = listView.getExpandableListAdapter();
            if (adapter instanceof android.widget.BaseExpandableListAdapter) {
                ((android.widget.BaseExpandableListAdapter) adapter).notifyDataSetChanged();
            }
        }
    }

    protected void refreshData(boolean resetScroll) {
        shouldResetScroll = resetScroll;
        refreshList(0);
    }

    protected void refreshList(int page) {
        notifySortChanged();
        loadItems();
    }
}
