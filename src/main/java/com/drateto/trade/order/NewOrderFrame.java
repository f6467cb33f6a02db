/*
 * Drives an order screen: a view pager whose first one or two pages are BaseTrade order pages and
 * whose later pages are OrderPage query pages, built from a menu list chosen by the order type.
 * onCreate maps the FunctionEvent argument to an OrderType and an account type. onCreateView
 * builds the action bar and, on first creation only, calls setupTabs and wires the tab strip so
 * that tab changes go through selectPage. Server results reach onResult, which chooses between
 * messages, confirm dialogs and reloads and posts the follow-up work to the Handler built in the
 * constructor, keyed by the msg* constants. Account picks, order/deal notices and items forwarded
 * by OrderCallback each update the shared account index, the header views or the current page.
 */
package com.drateto.trade.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.bridge.ModuleFactory;
import app.cell.DialogUtil;
import app.support.IdRes;
import app.support.LayoutIds;
import app.talmera.LoginHost;
import com.drateto.securities.accounts.AccountDialog;
import com.drateto.securities.accounts.AccountView;
import com.drateto.securities.accounts.IActiveMessage;
import com.drateto.securities.model.ForwardId;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.ActiveMessage;
import com.drateto.securities.object.JSONCollection;
import com.drateto.securities.object.ParamSettings;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.LoginRequest;
import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.securities.utility.TPParameters;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.trade.account.AccountFragment;
import com.drateto.trade.account.AccountSelector;
import com.drateto.trade.account.TPLibAdapter;
import com.drateto.trade.account.TelegramParser;
import com.drateto.trade.widget.AutoResizeTextView;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.widget.DratetoViewPager;
import com.drateto.widget.OptionDialog;
import com.drateto.widget.PagerSlidingTabStrip;
import com.drateto.widget.StockActionDialog;

import menu.OrderSettingMenu;
import result.ResultReceiver;
import query.QueryResponse;
import log.AppHelper;
import orderpage.OrderPage;
import telegram.ParsedTelegram;
import trade.TelegramCallback;
import trade.TelegramResponse;
import request.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Several interface callbacks (onItemMenu, onMenuAction, onAccountSelectorChanged, onAction) are
 * passed straight to the page at currentPage cast to OrderPage, so they expect a query page, not a
 * trade page, to be selected.
 */
public class NewOrderFrame extends AccountFragment implements IActiveMessage, LoginRequest, AccountSelector.SelectionListener {

    /**
     * Static, so it is shared by every instance. The msgMenu case reads it: when it is true, that
     * one message clears it and skips the detach/attach of contentFragment, so each set skips
     * exactly one rebuild.
     */
    public static boolean suppressRefresh;

    /**
     * Positions line up with accountCodes and accountNames, so one index selects the same account
     * in all three. refreshAccount and updateAccountInfo load it only when it is null;
     * showAccountPicker reloads it every time.
     */
    protected List<UserDetailInfo> userDetails;
    private final String logTag = "NewOrderFrame";
    /**
     * Keyed by tab position. Keys 0 (and 1 when secondaryTrade exists) hold BaseTrade fragments
     * and later keys hold OrderPage fragments. The adapter shares this same SparseArray, using
     * size() as the count and get(position) per page, so the keys must run without gaps from 0.
     */
    private SparseArray<Fragment> pages;
    private ArrayList<String> tabTitles;
    /**
     * Each code is split on "-" into two parts that are passed to setSelectedAccount. Both arrays
     * start with one empty entry, so length checks and index 0 work before the real lists load.
     */
    private String[] accountCodes = new String[]{""};
    private String[] accountNames = new String[]{""};
    /**
     * Index into accountCodes, accountNames and userDetails. It is written to "ACCOUNT_INDEX" by
     * onSaveInstanceState and read back in onCreate.
     */
    private int accountIndex;
    private STKItem selectedStock;
    private ACCInfo accInfo;
    private String lastMessage;
    private JSONCollection jsonData = null;
    private View rootView;
    private DratetoViewPager viewPager;
    private OrderPagerAdapter pagerAdapter;
    private AutoResizeTextView accountInfoView;//current account info
    private TextView accountTypeView;//current order type info
    private ImageView refreshButton;//refresh list
    private ImageView filterButton;//query filter
    private TextView orderMenuButton;//show order menu
    /**
     * Always stored at page key 0; selectPage(0) shows it.
     */
    protected BaseTrade currentTrade;//main order page
    /**
     * Created only for FO and FOOption with productType 1 to 4 and stored at key 1; it stays null
     * otherwise, so every shown use checks for null first.
     */
    private BaseTrade secondaryTrade;//for option order page
    /**
     * Rows from the accounts object: column 0 is the tab title and column 1 is the file name that
     * createOrderPage loads and findTabIndex matches against. Rows with an empty title get no tab.
     */
    private String[][] menuEntries;
    /**
     * Both flags are consumed at most once each by a successful onResult; clearFlags resets both
     * when a result fails.
     */
    private boolean reloadPending;
    private boolean clearPending;
    private OrderSettingMenu orderPopup;
    private ParamSettings popupResult;
    /**
     * -1 after onCreate; OrderCallback.onOpen sets it to 1 and this private field is not reset, so
     * from then on openFunction no longer shows its loading text.
     */
    private int lastSource;
    private BackNavigator backNavigator;
    protected OrderType orderType = OrderType.SO;
    private UserInfo userInfo;
    private UserGroup userGroup;
    /**
     * 0 for SO and ODD, 1 for FO and FOOption, 2 for GO, 3 for EO and EOOption, chosen in onCreate
     * and passed to every UserGroup and UserInfo account lookup.
     */
    private int accountType = 0;

    /**
     * From the arguments. When it is non-empty and the frame starts on page 0, onCreateView posts
     * msgSwitchTab with findTabIndex(titleKey).
     */
    private String titleKey = "";
    /**
     * Starts from the "NewOrderFrame_TAB" setting (default 0) and changes only through selectPage.
     * Indexes above lastFixedPage are treated as OrderPage throughout.
     */
    private int currentPage = 0;
    /**
     * Created in the constructor with the no-argument Handler, so messages run on the Looper of
     * the thread that constructed the fragment.
     */
    private Handler handler;
    /**
     * The last AccountsObject from a successful onResult that got past every early return.
     */
    private AccountsObject lastResult;
    private OptionDialog accountDialog;
    private AccountDialog accountsHelper;//account query
    private boolean isLoading = false;
    private boolean isFirstLoad = false;
    private String pendingStockCode;
    private AccountsObject accountsData = null;
    private boolean isRefreshing = false;
    private boolean isTabChanging = false;
    /**
     * Set when onResult consumes reloadPending. The next OK press in showOrderNotice clears it
     * instead of calling dismiss itself.
     */
    private boolean isPendingDealNotice = false;
    /**
     * Singleton selector set up in onShowLayout. onStockSelected pushes the looked-up stock into
     * it when the new popup window mode is on.
     */
    private AccountSelector orderDialog; //account display for 新版彈出式委託單
    private TPLibAdapter tpAdapter; //tp library adapter

    /**
     * confirm dialog button captions and actions
     */
    private String confirmText, confirmAction;
    /**
     * Fields rather than locals because the button listeners in showConfirmDialog read them when
     * clicked. Each call resets all four, so listeners see the values from the most recent dialog.
     */
    private String cancelText, cancelAction;

    /**
     * show loading when requering
     */
    private final int msgReload = 20;

    /**
     * show order result notice
     */
    private final int msgShowResult = 22;

    /**
     * show confirm dialog
     */
    private final int msgAccounts = 17;

    /*
    hide loading and reattach the content fragment
     */
    private final int msgMenu = 10;

    /**
     * delayed page refresh after placing order
     */
    private final int msgRefreshPage = 12;

    /**
     * show quote action menu for a stock
     */
    private final int msgQuote = 2;

    /**
     * Posted 500 ms after view creation when the arguments carry an order notice; the handler
     * passes it to onActiveMessage with ActiveType.ORDER.
     */
    private final int msgOrderActive = 3;

    /**
     * Same as msgOrderActive but for a deal notice, passed on with ActiveType.DEAL.
     */
    private final int msgDealActive = 4;

    /**
     * The message obj is the target page as an Integer, from findTabIndex, which returns -1 when
     * no tab matches.
     */
    private final int msgSwitchTab = 5;
    /**
     * show alert dialog
     */
    private final int msgAlert = 6;

    private final int msgSpare = 7;
    /**
     * sent after stock lookup succeeds
     */
    private final int msgStockCheck = 8;
    /**
     * True after a tab-strip tap and false after a page-change callback; the tab listener sets it
     * after selectPage runs.
     */
    private boolean isTabSwiped = false;
    /**
     * Set per order type in setupTabs and shown in accountTypeView by updateAccountInfo.
     */
    private String pageTitle = "證券";
    /**
     * index of the last fixed (trade) page
     */
    private int lastFixedPage = 0;
    /**
     * Runs when an entry in the account picker is tapped. It updates the selection in both
     * UserGroup and UserInfo, then the account header of each trade page and the top info view,
     * then closes the dialog. Example: code "123-456" calls setSelectedAccount(accountType, "123",
     * "456"), so every code must contain "-" for result[1] to exist.
     */
    private AdapterView.OnItemClickListener accountSelectListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(final AdapterView<?> parent,
                                final View view, final int position, final long id) {
            accountIndex = position;
            final String[] result = accountCodes[accountIndex].split("-");
            userGroup.setSelectedAccount(accountType, result[0], result[1]);
            userInfo.selectAccount(userDetails.get(position));

            String code = accountCodes[accountIndex];
            String accountText = accountNames[accountIndex];
            currentTrade.accountTitleView.setText(accountText);
            currentTrade.accountTitleView.setTag(code);

            if (secondaryTrade != null) {
                secondaryTrade.accountTitleView.setText(accountText);
                secondaryTrade.accountTitleView.setTag(code);
            }

            // Fits the account name into the current width of the info view, starting from 16 dp
            // converted to pixels.
            DisplayUtil.setFitText(accountInfoView, accountText, accountInfoView.getWidth(), (int) DisplayUtil.dpToPx(activity, 16));
            if (accountDialog != null)
                accountDialog.dismiss();

            //refresh page
            if (currentPage > lastFixedPage
                    && ((OrderPage) pages.get(currentPage)).getFilter() != null) {
                // The four keys IDNO, BID, ACC and PWD are written into the filter's result map
                // from the newly selected account before requery. The msgReloadFilter case and
                // refreshAccount write the same four keys.
                HashMap<String, String> data = ((OrderPage) pages.get(currentPage)).getFilter().getFilterResult();
                data.put("IDNO", userGroup.getUserInfo().getAccountId());
                data.put("BID", userGroup.getUserInfo().getUserDetailInfo(accountType).getBranchCode());
                data.put("ACC", userGroup.getUserInfo().getUserDetailInfo(accountType).getAccountNo());
                data.put("PWD", userGroup.getUserInfo().getMp());
                ((OrderPage) pages.get(currentPage)).requery();
            }
        }
    };
    /**
     * Posted 2000 ms after a recreated view returns to a query page, so the filter is refilled and
     * requeried after the rebuild.
     */
    private final int msgReloadFilter = 1;
    /**
     * Runs refreshData on the current page only while refreshScheduled is true and clears the flag
     * first. cancelRefreshTimer clears the flag and removes this runnable from the handler.
     */
    private final Runnable performDelayRefresh = new Runnable() {

        @Override
        public void run() {
            if (refreshScheduled) {
                refreshScheduled = false;
                ((OrderPage) pages.get(currentPage)).refreshData();
            }
        }
    };
    private boolean refreshScheduled = false;

    /**
     * Builds the handler that every msg* constant and the literal 99 are dispatched through; each
     * case reads the current page from pages at the moment it runs.
     */
    public NewOrderFrame() {
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {

                    case msgReloadFilter:
                        //set filter properties and request for refresh
                        if (currentPage > lastFixedPage) {
                            HashMap<String, String> data = ((OrderPage) pages.get(currentPage)).getFilter().getFilterResult();
                            data.put("IDNO", userGroup.getUserInfo().getAccountId());
                            data.put("BID", userGroup.getUserInfo().getUserDetailInfo(accountType).getBranchCode());
                            data.put("ACC", userGroup.getUserInfo().getUserDetailInfo(accountType).getAccountNo());
                            data.put("PWD", userGroup.getUserInfo().getMp());

                            //request
                            ((OrderPage) pages.get(currentPage)).requery();
                        }
                        break;
                    // lastMessage keeps the full text. The command is then cut after the first "]"
                    // and after that the first "}": "[A]{B}cmd" becomes "{B}cmd" and then "cmd".
                    case msgReload:
                        String result = ((OrderPage) pages.get(currentPage)).getPayload().text;

                        //strip the prefix before dispatching the stored command
                        NewOrderFrame.this.lastMessage = new String(result);
                        if (result.indexOf("]") != -1) {
                            result = result.substring(result.indexOf("]") + 1);
                        }
                        String tmpstr = result.indexOf("}") != -1 ? result.substring(result.indexOf("}") + 1) : result;

                        ((OrderPage) pages.get(currentPage)).setLoading(true);
                        tpAdapter.loginHelper.processLoginResponse(NewOrderFrame.this, tmpstr);
                        tpAdapter.loginHelper.showLoading("重新查詢中請稍候...");
                        break;


                    // Posted by onResult 100 ms after a RELOAD message when pop messages are off
                    // or the code is "-1"; showOrderNotice requeries and opens the notice dialog.
                    case msgShowResult:

                        ResultMessage resultMessage = (ResultMessage) msg.obj;
                        if (resultMessage != null) {
                            showOrderNotice(resultMessage.text, resultMessage.functionName);
                        }

                        break;

                    // Posted by onResult for a RELOAD message when pop messages are on and the
                    // code is not "-1". It requeries, sets loading from reloadFlag, schedules
                    // msgRefreshPage in 4.5 s, passes the text to the activity when it is a
                    // ResultReceiver, then cancels any pending delayed refresh.
                    case 99:
                        ResultMessage resultMessage2 = (ResultMessage) msg.obj;
                        ((OrderPage) pages.get(currentPage)).requery();
                        ((OrderPage) pages.get(currentPage)).setLoading(resultMessage2.reloadFlag);
                        NewOrderFrame.this.handler.sendEmptyMessageDelayed(msgRefreshPage, 4500);
                        //callback for module
                        if (activity instanceof ResultReceiver) {
                            ((ResultReceiver) activity).onResult(resultMessage2.text);
                        }
                        if (accInfo.isActivePopMsg()) {
                            cancelRefreshTimer();
                        }

                        break;
                    case msgAccounts:
                        NewOrderFrame.this.showConfirmDialog((AccountsObject) msg.obj);
                        break;

                    // Hides loading, then detaches and reattaches contentFragment, which makes the
                    // fragment manager rebuild that fragment's view. suppressRefresh skips this
                    // exactly once.
                    case msgMenu:
                        tpAdapter.loginHelper.hideLoading();
                        if (contentFragment != null && getParentFragmentManager() != null) {
                            if (suppressRefresh) {
                                suppressRefresh = false;
                            } else {
                                isTabChanging = true;
                                getParentFragmentManager().beginTransaction().detach(contentFragment).attach(contentFragment).commit();
                            }
                        }
                        break;

                    case msgRefreshPage:
                        //re-query the page
                        refreshPage();
                        break;

                    // Opens one action dialog per posted STKItem; the stock code goes at index 2
                    // of the tag array and showStockMenu wires each button for this market and
                    // code.
                    case msgQuote:

                        final STKItem item = (STKItem) msg.obj;
                        String[] contextMenuActionTag = {"", "", item.code, "選擇報價功能"};
                        StockActionDialog actionDialog = new StockActionDialog(
                                NewOrderFrame.this.activity);
                        actionDialog.setItems(1, contextMenuActionTag, true);
                        NewOrderFrame.this.showStockMenu(actionDialog,
                                item.market, item.code);
                        DialogUtil.showWithBackground(actionDialog, new ColorDrawable(-530817956));

                        break;

                    case msgDealActive:
                        onActiveMessage(IActiveMessage.ActiveType.DEAL,
                                (ActiveMessage) msg.obj);
                        break;

                    case msgOrderActive:
                        onActiveMessage(IActiveMessage.ActiveType.ORDER,
                                (ActiveMessage) msg.obj);
                        break;

                    case msgSwitchTab:
                        selectPage((Integer) msg.obj);
                        break;

                    // The message obj is the alert text; both OK and cancel only dismiss the
                    // dialog.
                    case msgAlert:
                        new AlertDialog.Builder(activity).setTitle(ACCInfo.getMessage("MSG_NOTIFICATION")).setMessage((String) msg.obj)
                                .setPositiveButton(ACCInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                        break;
                }
            }
        };
    }

    /**
     * When the text starts with "[" or "{", the part between the first opener and the first
     * matching closer is taken: "[W1]rest" gives "W1". Any other text gives null. Both the cut
     * part and the full text go to the current OrderPage's applyResponse.
     */
    private void handleResponseText(final String result) {

        String tmpstr = null;
        if (result.startsWith("[") || result.startsWith("{")) {
            if (result.startsWith("[")) {
                tmpstr = result.substring(result.indexOf("[") + 1,
                        result.indexOf("]"));
            } else {
                tmpstr = result.substring(result.indexOf("{") + 1,
                        result.indexOf("}"));
            }
        }

        ((OrderPage) pages.get(currentPage)).applyResponse(tmpstr, result);
    }

    /**
     * Used for failed results: clears the user group's cached commands and hides loading before
     * showing the message on the UI thread.
     */
    private void showErrorAndReset(final String message) {
        // last received response is not successful
        userGroup.getCachedCommands().clear();
        tpAdapter.loginHelper.hideLoading();

        showMessage(message);
    }

    /**
     * Does nothing when page equals currentPage. Leaving a query page calls onDeselected, and any
     * OrderPage being left is reset to display mode 0 before the switch.
     */
    private void selectPage(final int page) {
        if (currentPage != page) {
            if (currentPage > lastFixedPage) {
                ((OrderPage) pages.get(currentPage)).onDeselected();
            }
            if (pages.get(currentPage) instanceof OrderPage) {
                ((OrderPage) pages.get(currentPage)).setDisplayMode(0);
            }

            // currentPage changes before setCurrentItem, so if the pager's page-change listener
            // calls selectPage again for the same page, the equality check at the top ends that
            // call at once.
            currentPage = page;
            viewPager.setCurrentItem(page);

            if (page > lastFixedPage) {
                ((OrderPage) pagerAdapter.getItem(page)).onSelected();

                refreshButton.setVisibility(View.VISIBLE);
                // The listener captures page rather than reading currentPage, so it requeries the
                // page that was selected when it was set.
                refreshButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        try {
                            ((OrderPage) pagerAdapter.getItem(page)).requery();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                ((OrderPage) pagerAdapter.getItem(page)).setFilterButton(filterButton);
                // The filter button is shown only while the page has status text.
                if (TextUtils.isEmpty(((OrderPage) pagerAdapter.getItem(page)).getStatusText())) {
                    filterButton.setVisibility(View.GONE);
                } else {
                    filterButton.setVisibility(View.VISIBLE);
                }
                filterButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        ((OrderPage) pagerAdapter.getItem(page)).onFilterClick();
                    }
                });
                orderMenuButton.setVisibility(View.GONE);

                // Query pages bind the headers of both trade pages (the second may be null) and
                // the top info view, so later account changes on the page reach all three.
                TextView accountView2 = null;
                if (secondaryTrade != null) {
                    accountView2 = secondaryTrade.accountTitleView;
                }
                ((OrderPage) pages.get(currentPage)).bindHeader(currentTrade.accountTitleView, accountView2, accountInfoView);
            } else {
                refreshButton.setVisibility(View.GONE);
                filterButton.setVisibility(View.GONE);
                orderMenuButton.setVisibility(View.VISIBLE);
            }

            // Every switch to a query page that has a filter requeries it, including switches made
            // by onActiveMessage and titleKey.
            if (page > lastFixedPage
                    && ((OrderPage) pages.get(currentPage)).getFilter() != null) {
                ((OrderPage) pages.get(currentPage)).requery();
            }
        }
    }

    private void clearFlags() {
        clearPending = reloadPending = false;
    }

    /**
     * The host activity must be a LoginHost; its trade is then adjusted by ensureTradeView. Each
     * order type picks a menu list and reads its initial labels from the arguments, with SO and
     * ODD falling back to SYDATA. FO, GO and EO replace the trade by productType. Pages 0 and
     * possibly 1 are registered, then one OrderPage per titled menu row.
     */
    private void setupTabs() {

        currentTrade = ((LoginHost) activity).createTrade(EnumSet.EventType.SO_ORDER);
        ensureTradeView();

        final AccountsObject libData = userGroup.getAccountsObject();

        if (orderType == OrderType.SO) {
            menuEntries = libData.getNList();
            // The SODATA labels mark initial data. When only SYDATA exists, it is used instead and
            // flagged on a futures order page.
            if (getArguments() != null) {
                currentTrade.accountLabels = getArguments().getStringArray("SODATA");
                if (currentTrade.accountLabels != null) {
                    currentTrade.hasInitialData = true;
                } else {
                    currentTrade.accountLabels = getArguments().getStringArray("SYDATA");
                    if (currentTrade.accountLabels != null && currentTrade instanceof FuturesOrderPage) {
                        ((FuturesOrderPage) currentTrade).useSyData = true;
                    }
                }
            }
            tabTitles.add("下單");
            pageTitle = "證券";
        } else if (orderType == OrderType.ODD) {
            menuEntries = libData.getNList();
            if (getArguments() != null) {
                // An ODDDATA hit marks initial data; the SYDATA fallback sets useSyData on the
                // odd-lot page without setting hasInitialData.
                currentTrade.accountLabels = getArguments().getStringArray("ODDDATA");
                if (currentTrade.accountLabels != null) {
                    currentTrade.hasInitialData = true;
                } else {
                    currentTrade.accountLabels = getArguments().getStringArray("SYDATA");
                    if (currentTrade.accountLabels != null) {
                        ((OddLotOrderPage) currentTrade).useSyData = true;
                    }
                }
            }
            tabTitles.add("下單");
            pageTitle = "零股";
        } else if (orderType == OrderType.FO || orderType == OrderType.FOOption) {
            // For productType 1 to 4 this replaces the trade from createTrade with a
            // futures/option pair; any other productType keeps the earlier trade and no secondary
            // page.
            menuEntries = libData.getNfoList();
            if (AppConfig.productType == 1) {
                currentTrade = new FuturesTradePage1();
                secondaryTrade = new AlertConditionSettingSubPage();
            } else if (AppConfig.productType == 2) {
                currentTrade = new FuturesTradePage2();
                secondaryTrade = new OptionTradePage2();
            } else if (AppConfig.productType == 3) {
                currentTrade = new FuturesTradePage3();
                secondaryTrade = new OptionTradePage3();
            } else if (AppConfig.productType == 4) {
                currentTrade = new FuturesTradePage4();
                secondaryTrade = new OptionTradePage4();
            }
            if (getArguments() != null) {
                // FO puts its labels on the futures page and FOOption on the option page. The
                // FYDATA fallback does not set hasInitialData.
                if (this.orderType == OrderType.FO) {
                    currentTrade.accountLabels = getArguments().getStringArray("FODATA");
                    if (currentTrade.accountLabels != null) {
                        currentTrade.hasInitialData = true;
                    } else {
                        currentTrade.accountLabels = getArguments().getStringArray("FYDATA");
                    }
                } else {
                    secondaryTrade.accountLabels = getArguments().getStringArray("FODATA");
                    if (secondaryTrade.accountLabels != null) {
                        secondaryTrade.hasInitialData = true;
                    } else {
                        secondaryTrade.accountLabels = getArguments().getStringArray("FYDATA");
                    }
                }
            }
            pageTitle = "期權交易";
            tabTitles.add("期貨下單");
            tabTitles.add("選擇權下單");
            // Two fixed pages here, so menu pages start at index 2 and the "> lastFixedPage"
            // checks treat index 1 as a trade.
            lastFixedPage = 1;
        } else if (orderType == OrderType.GO) {
            menuEntries = libData.getNgList();
            if (AppConfig.productType == 1) {
                currentTrade = new GoOrderPage1();
            } else if (AppConfig.productType == 2) {
                currentTrade = new GoOrderPage2();
            } else if (AppConfig.productType == 3) {
                currentTrade = new GoOrderPage3();
            } else if (AppConfig.productType == 4) {
                currentTrade = new GoOrderPage4();
            }

            if (getArguments() != null) {
                currentTrade.accountLabels = getArguments().getStringArray("GODATA");
                if (currentTrade.accountLabels != null) {
                    currentTrade.hasInitialData = true;
                }
            }
            pageTitle = "複委託";
            tabTitles.add("下單");
        } else if (orderType == OrderType.EO) {
            menuEntries = libData.getNeList();
            if (AppConfig.productType == 1) {
                currentTrade = new OverseasTradePage();
            } else if (AppConfig.productType == 2) {
                currentTrade = new OverseasTradePage();
            } else if (AppConfig.productType == 3) {
                currentTrade = new OverseasTradePageAlt();
            } else if (AppConfig.productType == 4) {
                currentTrade = new OverseasTradeSubPage();
            }

            if (getArguments() != null) {
                currentTrade.accountLabels = getArguments().getStringArray("EODATA");
                if (currentTrade.accountLabels != null) {
                    currentTrade.hasInitialData = true;
                }
            }
            pageTitle = "海期";
            tabTitles.add("下單");
        }

        // Both trade pages are marked preview and share the one BackNavigator built in onCreate.
        currentTrade.isPreview = true;
        currentTrade.setBackCallback(backNavigator);
        pages.put(0, currentTrade);
        int index;
        if (secondaryTrade != null) {
            secondaryTrade.isPreview = true;
            secondaryTrade.setBackCallback(backNavigator);
            pages.put(1, secondaryTrade);
            index = 1;
        } else {
            index = 0;
        }

        if (menuEntries != null && menuEntries.length > 0) {
            // Menu entries go after the fixed trade pages. Each entry is stored under the next free
            // key, and index is the last trade page. With a secondary trade and three entries, the keys are
            // 0 and 1 for the trades and 2, 3, 4 for the entries. Without one, the entries use
            // keys 1, 2, 3.
            for (int i = index; i < menuEntries.length + index; ++i) {
                // Rows with an empty title take no key or title, so tabTitles and page keys stay
                // aligned while menuEntries indexes can drift from tab positions; findTabIndex
                // therefore matches by title.
                if (!TextUtils.isEmpty(menuEntries[i - index][0])) {

                    String[] keys = menuEntries[i - index];
                    tabTitles.add(keys[0]);
                    pages.put(pages.size(), createOrderPage(keys[1]));
                }
            }
        }
    }

    private OrderPage createOrderPage(final String data) {

        OrderPage page = new OrderPage();
        page.setFilterButton(filterButton);
        final String path = "file://" + activity.getFileStreamPath(data).getPath();

        page.loadPage(path, accountType, functionHost);
        page.setOrderCallback(new OrderCallback(activity, functionHost));
        userGroup.getUserInfo().getAccountId();

        page.setForwardListener(new OrderPage.ForwardListener() {

            // A StockOrder forward switches to page 0 and hands the data to that fragment through
            // onActivityResult with request and result code 100 under "sodata". A non-empty value
            // also becomes the trade's menu text.
            @Override
            public void onForward(final ForwardId id, final String data) {
                if (id == ForwardId.StockOrder) {
                    // change standard order layout
                    final Intent intent = new Intent();
                    intent.putExtra("sodata", data);
                    selectPage(0);

                    final Fragment fragment = currentFragment();
                    fragment.onActivityResult(100, 100, intent);
                    if (fragment instanceof BaseTrade) {

                        if (!TextUtils.isEmpty(data)) {
                            ((BaseTrade) fragment).setMenuText(data);
                        }
                    }
                }
            }
        });

        return page;
    }

    private void submitOrder(final String xKeys, final String eAccount, final String acc, final String password) {
        this.accountsHelper.startQuery(xKeys, eAccount, acc, password);
    }

    /**
     * Reads from the adapter, which returns the same fragment stored in pages under currentPage.
     */
    private Fragment currentFragment() {
        return pagerAdapter.getItem(currentPage);
    }

    /**
     * Two lookups: the first row whose column 1 equals msgType and whose title is not empty, then
     * that title's position in tabTitles. Example: rows {"", "k"}, {"A", "k"} with tabs ["t0",
     * "A"] give srcIndex 1, title "A", result 1. Returns -1 when either lookup fails.
     */
    private int findTabIndex(final String msgType) {

        int index = -1;
        if (menuEntries != null && menuEntries.length > 0) {
            int srcIndex = -1;
            for (int i = 0; i < menuEntries.length; i++) {

                if (menuEntries[i] != null && !TextUtils.isEmpty(menuEntries[i][0])
                        && TextUtils.equals(msgType, menuEntries[i][1])) {
                    srcIndex = i;
                    break;
                }
            }
            if (srcIndex == -1) {
                return index;
            }

            for (int i = 0; i < tabTitles.size(); i++) {
                if (TextUtils.equals(menuEntries[srcIndex][0], tabTitles.get(i))) {
                    index = i;
                    break;
                }
            }
            return index;
        }
        return index;
    }

    /**
     * Requeries at once and schedules msgRefreshPage in 4.5 s; the message is rendered as HTML.
     * functionName is not read here.
     */
    private void showOrderNotice(final String message, final String functionName) {
        ((OrderPage) pages.get(currentPage)).requery();
        handler.sendEmptyMessageDelayed(msgRefreshPage, 4500);
        new AlertDialog.Builder(activity).setTitle(ACCInfo.getMessage("MSG_NOTIFICATION")).setMessage(Html.fromHtml(message))
                .setPositiveButton(ACCInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface arg0, final int arg1) {
                        // With pop messages on, OK also cancels any pending delayed refresh.
                        if (accInfo.isActivePopMsg()) {
                            cancelRefreshTimer();
                        }
                        if (isPendingDealNotice)
                            isPendingDealNotice = false;
                        else
                            arg0.dismiss();
                    }
                }).show();

    }

    /**
     * Only the first dialog string is used. Example: "Sure?:Yes,A1;No,CANCEL" gives message
     * "Sure?", confirm "Yes"/"A1" and cancel "No"/"CANCEL". With no ":" part the confirm label
     * falls back to the action and then to the default, and no cancel button is added.
     */
    private void showConfirmDialog(final AccountsObject accounts) {
        confirmText = null;
        cancelText = null;
        confirmAction = null;
        cancelAction = null;
        // format: message:confirmText,confirmAction;cancelText,cancelAction
        String[] arr = accounts.getDlg()[0].split(":");
        final String msg = arr[0];
        String[] btns = null;
        if (arr.length > 1) {
            arr = arr[1].split(";");
            btns = arr[0].split(",");
            confirmText = btns[0];
            if (btns.length > 1)
                confirmAction = btns[1];
            if (arr.length > 1) {
                btns = arr[1].split(",");
                cancelText = btns[0];
                if (btns.length > 1)
                    cancelAction = btns[1];
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("確認訊息").setMessage(msg);
        if (confirmText == null) {
            confirmText = !TextUtils.isEmpty(confirmAction) ? confirmAction : "確定";
        }
        builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The confirm action is run only when the accounts object has a link function
                // under that name; its text goes through handleResponseText.
                if (!TextUtils.isEmpty(confirmAction) && accounts.hasLinkFunc(confirmAction)) {
                    String msg = (String) accounts.getLinkFunc().get(
                            confirmAction);
                    handleResponseText(msg);
                }
            }
        });

        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!TextUtils.isEmpty(cancelAction)) {
                        // An action containing "CANCEL" only hides loading; any other action is
                        // looked up like the confirm action.
                        if (cancelAction.contains("CANCEL")) {
                            tpAdapter.loginHelper.hideLoading();
                            return;
                        }
                        if (accounts.hasLinkFunc(cancelAction)) {
                            String msg1 = (String) accounts.getLinkFunc().get(
                                    cancelAction);
                            handleResponseText(msg1);
                        }
                    }
                }
            });
        }

        builder.show();

    }

    /**
     * account is matched against codes with "-" removed, so "123456" matches "123-456". With no
     * match, accountIndex keeps its previous value. The last step requires the current page to be
     * an OrderPage with a filter; onActiveMessage selects a tab before calling this.
     */
    private void refreshAccount(final String account) {

        accountCodes = userGroup.getAccountTitles(accountType);
        accountNames = userGroup.getAccountNames(activity, accountType);
        if (userDetails == null)
            userDetails = userGroup.getAccountList(activity, accountType);
        for (int i = 0; i < accountCodes.length; i++) {

            if (TextUtils.equals(account, accountCodes[i].replace("-", ""))) {
                accountIndex = i;
                accountCodes[accountIndex].split("-");
                break;
            }
        }
        userInfo.selectAccount(userDetails.get(accountIndex));
        // change account text
        String code = accountCodes[accountIndex];
        final String accountText = accountNames[accountIndex];

        currentTrade.accountTitleView.setText(accountText);
        currentTrade.accountTitleView.setTag(code);

        if (secondaryTrade != null) {
            secondaryTrade.accountTitleView.setText(accountText);
            secondaryTrade.accountTitleView.setTag(code);
        }

        // The info view shows the branch name here, while accountSelectListener shows the account
        // name.
        DisplayUtil.setFitText(accountInfoView, userInfo.getUserDetailInfo(accountType).getBranchName(), accountInfoView.getWidth(),
                (int) DisplayUtil.dpToPx(activity, 16));
        // refresh current page
        HashMap<String, String> data = ((OrderPage) pages.get(currentPage)).getFilter().getFilterResult();
        data.put("IDNO", userGroup.getUserInfo().getAccountId());
        data.put("BID", userGroup.getUserInfo().getUserDetailInfo(accountType).getBranchCode());
        data.put("ACC", userGroup.getUserInfo().getUserDetailInfo(accountType).getAccountNo());
        data.put("PWD", userGroup.getUserInfo().getMp());
        ((OrderPage) pages.get(currentPage)).requery();
    }

    /**
     * Looks for the stored account for accountType in userDetails. A match sets accountIndex and
     * the trade's selectedAccountIndex. Without a match, UserGroup's saved index is used (0 if it
     * throws). With nothing stored, entry 0 is used and written back. The header then shows
     * pageTitle at 16 sp and the branch plus full account.
     */
    private void updateAccountInfo() {
        // get default account index and load its account name
        if (userDetails == null)
            userDetails = userGroup.getAccountList(activity, accountType);
        UserDetailInfo detailInfo = userGroup.getUserInfo().getUserDetailInfo(accountType);

        if (detailInfo != null) {
            int i = 0;
            boolean dirty = false;
            for (final UserDetailInfo info : userDetails) {
                if (info.isSameAccount(detailInfo)) {
                    accountIndex = i;
                    currentTrade.selectedAccountIndex = accountIndex;
                    dirty = true;
                    break;
                }
                i++;
            }
            if (!dirty) {
                try {
                    accountIndex = userGroup.getSelectedIndex(activity, accountType);
                } catch (final Exception e) {
                    e.printStackTrace();
                    accountIndex = 0;
                }
                detailInfo = userDetails.get(accountIndex);
            }
        } else {
            accountIndex = 0;
            detailInfo = userDetails.get(0);
            userGroup.getUserInfo().setCurrentInfo(accountType, detailInfo);
        }

        if (detailInfo != null) {
            accountTypeView.setText(pageTitle);
            accountTypeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            DisplayUtil.setFitText(accountInfoView, detailInfo.getBranchName() + " " + detailInfo.getFullAccount(), accountInfoView.getWidth(),
                    (int) DisplayUtil.dpToPx(activity, 16));
        } else {
            accountInfoView.setText("無此類型帳號");
        }
    }

    /**
     * Buy and sell fill page 0 with five-field arrays that differ only in the last field ("B" or
     * "S"). Detail, trend and finance each query the stock first, restore the host views on any
     * outcome, and open the target through functionHost.saveState only when the response codes are
     * 0 and a first item exists.
     */
    private void showStockMenu(final StockActionDialog dialog, final String market, final String stockNo) {
        dialog.setOnBuyClick(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                String[] keysDemo = new String[]{stockNo, "", "1000", "C", "B"};
                currentTrade.onItemsChanged(keysDemo);
                selectPage(0);
                dialog.dismiss();
            }
        });

        dialog.setOnSellClick(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                String[] keysDemo = new String[]{stockNo, "", "1000", "C", "S"};
                currentTrade.onItemsChanged(keysDemo);
                selectPage(0);
                dialog.dismiss();
            }
        });

        dialog.setOnModuleClick(new View.OnClickListener() {

            // The host activity must implement ModuleFactory for this cast.
            @Override
            public void onClick(final View v) {
                ((ModuleFactory) activity).openModule(stockNo, market, activity);
                dialog.dismiss();
            }
        });

        dialog.setOnDetailClick(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // query the stock before opening its detail page
                final int status = PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildQuery(stockNo), new TelegramCallback() {

                    @Override
                    public void onTimeout() {
                        AlertUtil.showAlert(activity, messageProperties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
                        functionHost.initViews();
                    }

                    @Override
                    public void onResponse(final TelegramResponse result) {
                        functionHost.initViews();
                        if (result.gatewayCode != 0 || result.peterCode != 0) {
                            AlertUtil.showAlert(activity, result.errorMessage);
                            return;
                        }

                        final ArrayList<STKItem> items = ParserTelegram.parse(ParserTelegram.ParserType.QUERY, result.body).items;
                        if (items != null && items.get(0) != null) {
                            Bundle args = new Bundle();

                            // The detail page receives the whole item list with position 0, while
                            // trend and finance receive only the first item and the code.
                            args.putString("FunctionType", "EventManager");
                            args.putString("FunctionEvent", "StockDetail");

                            Bundle subconfig = new Bundle();
                            subconfig.putParcelableArrayList("ItemSet", items);
                            subconfig.putInt("ItemPosition", 0);
                            args.putBundle("Config", subconfig);
                            functionHost.saveState(args);
                        } else {
                            AlertUtil.showAlert(activity, messageProperties.getProperty("GetStockOptionInfoError"));
                        }
                    }
                });

                // A negative status from send restores the host views immediately; the dialog
                // closes either way.
                if (status < 0) {
                    functionHost.initViews();
                }
                dialog.dismiss();
            }
        });
        dialog.setOnTrendClick(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // query the stock before opening its trend page
                final int status = PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildQuery(stockNo), new TelegramCallback() {

                    @Override
                    public void onTimeout() {
                        AlertUtil.showAlert(activity, messageProperties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
                        functionHost.initViews();
                    }

                    @Override
                    public void onResponse(final TelegramResponse result) {
                        functionHost.initViews();
                        if (result.gatewayCode != 0 || result.peterCode != 0) {
                            AlertUtil.showAlert(activity, result.errorMessage);
                            return;
                        }

                        final ArrayList<STKItem> items = ParserTelegram.parse(ParserTelegram.ParserType.QUERY, result.body).items;
                        if (items != null && items.get(0) != null) {
                            final Bundle args = new Bundle();

                            args.putString("FunctionType", "EventManager");
                            args.putString("FunctionEvent", "TrendAnalysis");

                            final Bundle subconfig = new Bundle();
                            subconfig.putParcelable("stkItem", items.get(0));
                            subconfig.putString("Code", stockNo);
                            args.putBundle("Config", subconfig);
                            functionHost.saveState(args);
                        } else {
                            AlertUtil.showAlert(activity, messageProperties.getProperty("GetStockOptionInfoError"));
                        }
                    }
                });
                if (status < 0) {
                    functionHost.initViews();
                }
                dialog.dismiss();
            }
        });
        dialog.setOnFinanceClick(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // query the stock before opening its finance page
                final int status = PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildQuery(stockNo), new TelegramCallback() {

                    @Override
                    public void onTimeout() {
                        AlertUtil.showAlert(activity, messageProperties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
                        functionHost.initViews();
                    }

                    @Override
                    public void onResponse(final TelegramResponse result) {
                        functionHost.initViews();
                        if (result.gatewayCode != 0 || result.peterCode != 0) {
                            AlertUtil.showAlert(activity, result.errorMessage);
                            return;
                        }

                        final ArrayList<STKItem> items = ParserTelegram.parse(ParserTelegram.ParserType.QUERY, result.body).items;
                        if (items != null && items.get(0) != null) {
                            final Bundle args = new Bundle();

                            args.putString("FunctionType", "EventManager");
                            args.putString("FunctionEvent", "FinanceAnalysis");

                            final Bundle subconfig = new Bundle();
                            subconfig.putParcelable("stkItem", items.get(0));
                            subconfig.putString("Code", stockNo);
                            args.putBundle("Config", subconfig);
                            functionHost.saveState(args);
                        } else {
                            AlertUtil.showAlert(activity, messageProperties.getProperty("GetStockOptionInfoError"));
                        }
                    }
                });

                if (status < 0) {
                    functionHost.initViews();
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Reloads all three account lists each time, so the picker reflects current data; with no
     * codes nothing is shown.
     */
    private void showAccountPicker() {
        accountCodes = userGroup.getAccountTitles(accountType);
        accountNames = userGroup.getAccountNames(activity, accountType);
        userDetails = userGroup.getAccountList(activity, accountType);

        if (accountCodes != null && accountCodes.length > 0) {
            final OptionDialog.Builder builder = new OptionDialog.Builder(activity);
            builder.setTitle("請選擇");
            builder.setItems(accountNames, accountSelectListener);
            accountDialog = (OptionDialog) builder.create();

            accountDialog.show();
        }
    }

    /**
     * Posts to the UI thread, so it can be called from telegram callbacks and the handler alike.
     */
    private void showMessage(final String msg) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                DialogUtil.createMessageDialog(activity, msg).show();
            }
        });
    }

    /**
     * Clears the flag as well as removing the runnable, so a copy already being dispatched does
     * nothing.
     */
    private void cancelRefreshTimer() {
        refreshScheduled = false;
        handler.removeCallbacks(performDelayRefresh);
    }

    /**
     * Runs on the UI thread; trade pages are skipped.
     */
    private void refreshPage() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (currentPage > lastFixedPage)
                    ((OrderPage) pages.get(currentPage)).refreshView();
            }
        });
    }

    /**
     * Re-anchors the trade's menu to the action bar button each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentTrade.setMenuAnchor(orderMenuButton);
    }

    @Override
    public void onSaveInstanceState(final Bundle outstate) {
        super.onSaveInstanceState(outstate);
        outstate.putInt("ACCOUNT_INDEX", accountIndex);
    }

    @Override
    public void onItemsLoaded(final String[] models) {
    }

    /**
     * Success needs both codes at 0. A null body shows a toast. A server message either shows
     * text, reloads via case 99 or msgShowResult, or opens a linked function. A dialog goes to
     * msgAccounts. Otherwise pending flags are consumed, a done message is shown for some function
     * IDs, and msgReload and msgMenu follow. Failure resets flags and shows the error. Paths that
     * do not return early end in refreshPage.
     */
    @Override
    public void onResult(final TPTelegramData result) {
        if (result.gatewayCode == 0 && result.peterCode == 0) {
            tpAdapter.loginHelper.hideLoading();
            final AccountsObject libData = (AccountsObject) result.tp;
            if (null == libData) {
                Toast.makeText(activity, "無資料回傳!!", Toast.LENGTH_SHORT).show();
                refreshPage();
                return;
            }
            //server returned a message
            if (!TextUtils.isEmpty(libData.getMsg())) {

                // Function IDs starting with W8001 or WBNK end after their message is handled,
                // with only a page refresh.
                final boolean doRefresh = result.parse_funcID.startsWith("W8001") || result.parse_funcID.startsWith("WBNK");

                final String confirm = libData.getMsgAct();
                if (confirm == null) {
                    // A W2801 message with no action re-runs the current page's stored payload
                    // through openFunction instead of refreshing.
                    if (result.parse_funcID.startsWith("W2801")) {
                        showMessage(libData.getMsg());
                        openFunction(((OrderPage) pages.get(currentPage)).getPayload().text, null, false);
                        return;
                    }
                    showMessage(libData.getMsg());
                    refreshPage();
                    return;
                }
                // check if reload?
                if (confirm.endsWith("RELOAD")) {
                    ((OrderPage) pages.get(currentPage)).setLoading(true);
                    ResultMessage resultMessage = new ResultMessage(libData.getMsg(), "RELOAD");
                    resultMessage.reloadFlag = true;
                    // Code "-1" always takes the dialog path through msgShowResult, even when pop
                    // messages are on.
                    if (accInfo.isActivePopMsg() && !"-1".equals(libData.getCode())) {
                        handler.sendMessage(handler.obtainMessage(99, resultMessage));
                    } else {
                        handler.sendMessageDelayed(handler.obtainMessage(msgShowResult, resultMessage), 100);
                    }
                    return;
                }
                // An "@" action shows the message and opens the linked function, then continues
                // into the dialog and pending checks unless doRefresh ends it.
                if (confirm.startsWith("@")) {
                    showMessage(libData.getMsg());
                    String aType = libData.getMsgAct();
                    showLoadingFlow((String) libData.getLinkFunc().get(aType));
                }
                if (doRefresh) {
                    refreshPage();
                    return;
                }
            }

            if (libData.getDlg() != null) {
                handler.sendMessage(handler.obtainMessage(msgAccounts, libData));
                refreshPage();
                return;
            }

            if (clearPending) {
                ((OrderPage) pages.get(currentPage)).clearResult();
                clearPending = false;
            }

            if (reloadPending) {
                ((OrderPage) pages.get(currentPage)).setLoading(true);
                reloadPending = false;
                isPendingDealNotice = true;
            }

            if (result.parse_funcID.startsWith("W2001")
                    || result.parse_funcID.startsWith("W2002")
                    || result.parse_funcID.startsWith("W2011")
                    || result.parse_funcID.startsWith("W2012")
                    || result.parse_funcID.startsWith("W1801")
                    || result.parse_funcID.startsWith("W2801")) {
                // The done text appears only when the message is null, not when it is an empty
                // string.
                if (null == libData.getMsg()) {
                    showMessage(ACCInfo.getMessage("A_DONE"));
                }
            }

            if (result.parse_funcID.startsWith("W2012") || result.parse_funcID.startsWith("W2011")
                    || result.parse_funcID.startsWith("W2001") || result.parse_funcID.startsWith("W2002")) {
                ((OrderPage) pages.get(currentPage)).setLoading(true);
            }

            lastResult = libData;
            if (((OrderPage) pages.get(currentPage)).needsReload()) {
                handler.sendEmptyMessage(msgReload);
            }
            handler.sendEmptyMessage(msgMenu);
        } else {
            clearFlags();
            showErrorAndReset(result.message);
        }

        //refresh page
        refreshPage();
    }

    private void showLoadingFlow(final String params) {
        openFunction(params, null, false);
    }

    /**
     * Notices whose market matches this frame (S with SO or ODD, F with FO, E with EO, G with GO)
     * switch to the order or deal tab and reload that account. Other notices open the matching
     * order function with TitleKey and Back false through functionHost.saveState. An F notice
     * while showing FOOption takes that second path.
     */
    @Override
    public void onActiveMessage(final IActiveMessage.ActiveType type, final Object msg) {

        ActiveMessage mMessage = (ActiveMessage) msg;
        if (!mMessage.isValid() || TextUtils.isEmpty(mMessage.market))
            return;

        String functionEvent;
        final String msgType;
        String tabKey;
        if (TextUtils.equals("S", mMessage.market)
                && (orderType == OrderType.SO || orderType == OrderType.ODD)) {
            // A kind other than ORDER or DEAL switches no tab but still calls refreshAccount.
            if (TextUtils.equals(mMessage.kind, "ORDER")) {
                msgType = TPParameters.getInstance().getSoOrderMsgKey();
                selectPage(findTabIndex(msgType));
            } else if (TextUtils.equals(mMessage.kind, "DEAL")) {
                msgType = TPParameters.getInstance().getSoDealMsgKey();
                selectPage(findTabIndex(msgType));
            }
            refreshAccount(mMessage.getAccountNo());
        } else if (TextUtils.equals("F", mMessage.market) && orderType == OrderType.FO) {
            if (TextUtils.equals(mMessage.kind, "ORDER")) {
                msgType = TPParameters.getInstance().getFoOrderMsgKey();
                selectPage(findTabIndex(msgType));
            } else if (TextUtils.equals(mMessage.kind, "DEAL")) {
                msgType = TPParameters.getInstance().getFoDealMsgKey();
                selectPage(findTabIndex(msgType));
            }
            refreshAccount(mMessage.getAccountNo());
        } else if (TextUtils.equals("E", mMessage.market) && orderType == OrderType.EO) {
            if (TextUtils.equals(mMessage.kind, "ORDER")) {
                msgType = "委回";
                selectPage(findTabIndex(msgType));
            } else if (TextUtils.equals(mMessage.kind, "DEAL")) {
                msgType = "成回";
                selectPage(findTabIndex(msgType));
            }
            refreshAccount(mMessage.getAccountNo());
        } else if (TextUtils.equals("G", mMessage.market) && orderType == OrderType.GO) {
            if (TextUtils.equals(mMessage.kind, "ORDER")) {
                msgType = "委回";
                selectPage(findTabIndex(msgType));
            } else if (TextUtils.equals(mMessage.kind, "DEAL")) {
                msgType = "成回";
                selectPage(findTabIndex(msgType));
            }
            refreshAccount(mMessage.getAccountNo());
        } else {

            // In this branch any kind other than ORDER uses the deal key; an unknown market sends
            // empty event and key values.
            final String market = mMessage.market;
            final String kind = mMessage.kind;
            if (market == null || kind == null)
                return;

            if (market.equals("S")) {
                functionEvent = "SO_Order";
                if (kind.equals("ORDER")) {
                    tabKey = TPParameters.getInstance().getSoOrderMsgKey();
                } else {
                    tabKey = TPParameters.getInstance().getSoDealMsgKey();
                }
            } else if (market.equals("F")) {
                functionEvent = "FO_Order_Future";
                if (kind.equals("ORDER")) {
                    tabKey = TPParameters.getInstance().getFoOrderMsgKey();
                } else {
                    tabKey = TPParameters.getInstance().getFoDealMsgKey();
                }
            } else if (market.equals("E")) {
                functionEvent = "EO_Order_Future";
                if (kind.equals("ORDER")) {
                    tabKey = "ActivePopMsg_E_ORDER";
                } else {
                    tabKey = "ActivePopMsg_E_DEAL";
                }
            } else if (market.equals("G")) {
                functionEvent = "GO_Order";
                if (kind.equals("ORDER")) {
                    tabKey = "ActivePopMsg_G_ORDER";
                } else {
                    tabKey = "ActivePopMsg_G_DEAL";
                }
            } else {
                functionEvent = "";
                tabKey = "";
            }

            Bundle args = new Bundle();
            args.putString("FunctionType", "EventManager");
            args.putString("FunctionEvent", functionEvent);

            Bundle subconfig = new Bundle();
            subconfig.putString("TitleKey", tabKey);
            subconfig.putBoolean("Back", false);
            args.putBundle("Config", subconfig);
            functionHost.saveState(args);
        }
    }

    @Override
    public void onItemMenu(Context context, final View sender, final String[] arr) {
        ((OrderPage) pages.get(currentPage)).showItemMenu(activity, sender, arr);
    }

    @Override
    public void onActiveEvent(IActiveMessage.ActiveType obtain, Object msg) {

    }

    /**
     * With no trade yet, productType picks the default page; productType 4 with neither SO nor ODD
     * leaves it null. When a trade already exists, ODD always replaces it with an odd-lot page.
     */
    protected void ensureTradeView() {
        if (currentTrade == null) {
            //use default
            if (AppConfig.productType == 1) {
                currentTrade = new SoOrderPage();
            } else if (AppConfig.productType == 2) {
                currentTrade = new SoOrderPageAlt();
            } else if (AppConfig.productType == 3) {
                currentTrade = new FuturesOrderPage();
            } else if (AppConfig.productType == 4) {
                if (this.orderType == OrderType.SO) {
                    currentTrade = new SoOrderSubPage();
                } else if (this.orderType == OrderType.ODD) {
                    currentTrade = new OddLotOrderPage();
                }
            } else {
                currentTrade = new SoOrderPage();
            }
        } else {
            if (this.orderType == OrderType.ODD) {
                currentTrade = new OddLotOrderPage();
            }
        }
    }

    @Override
    public void onMenuAction(String[] xKeys, View sender) {
        ((OrderPage) pages.get(currentPage)).onMenuAction(xKeys, sender);
    }

    @Override
    public void onEvent(final String category, final String taskID, final String data, final Object msg) {
    }

    /**
     * Cancels any delayed refresh when pop messages are on, then cuts the text after the first
     * "]", or else after the first "}": "[X]{Y}z" gives "{Y}z", unlike msgReload which cuts both.
     * Loading shows only when enableInput is true and lastSource is not 1. Returns false for empty
     * params.
     */
    public boolean openFunction(String params, final String loadingText, final boolean enableInput) {
        if (accInfo.isActivePopMsg()) {
            cancelRefreshTimer();
        }
        if (!TextUtils.isEmpty(params)) {
            if (params.indexOf("]") != -1) {
                params = params.substring(params.indexOf("]") + 1);
            } else if (params.indexOf("}") != -1) {
                params = params.substring(params.indexOf("}") + 1);
            }
            lastMessage = params;

            if (lastSource != 1 && enableInput) {
                if (TextUtils.isEmpty(loadingText)) {
                    tpAdapter.loginHelper.showLoading("進入功能頁面中...");
                } else {
                    tpAdapter.loginHelper.showLoading(loadingText);
                }
            }

            tpAdapter.loginHelper.processLoginResponse(this, params);
            return true;
        }
        return false;
    }

    @Override
    public void onAccountSelectorChanged(View view, String[] xKeys) {
        ((OrderPage) pages.get(currentPage)).showMenu(view, xKeys);
    }

    /**
     * An unknown or missing FunctionEvent leaves the SO order type and account type 0.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = requireActivity();
        userGroup = UserGroup.getInstance();
        accInfo = ACCInfo.getInstance();
        userInfo = userGroup.getUserInfo();
        accountsData = userGroup.getAccountsObject();
        lastSource = -1;
        // Restores the last tab from settings; onCreateView uses it to choose the starting page.
        currentPage = OrderSettings.getInt("NewOrderFrame_TAB", 0);
        titleKey = getArguments().getString("TitleKey");

        if (getArguments() != null && getArguments().getString("FunctionEvent") != null) {
            String funcEvent = getArguments().getString("FunctionEvent");
            if (funcEvent.equals("SO_Order")) {
                orderType = OrderType.SO;
                accountType = 0;
            } else if (funcEvent.equals("ODDLOT_Order")) {
                orderType = OrderType.ODD;
                accountType = 0;
            } else if (funcEvent.equals("FO_Order_Future")) {
                orderType = OrderType.FO;
                accountType = 1;
            } else if (funcEvent.equals("FO_Order_Option")) {
                orderType = OrderType.FOOption;
                accountType = 1;
            } else if (funcEvent.equals("GO_Order")) {
                orderType = OrderType.GO;
                accountType = 2;
            } else if (funcEvent.equals("EO_Order_Future")) {
                orderType = OrderType.EO;
                accountType = 3;
            } else if (funcEvent.equals("EO_Order_Option")) {
                orderType = OrderType.EOOption;
                accountType = 3;
            }
        }

        tpAdapter = TPLibAdapter.getInstance(activity);

        if (savedInstanceState != null) {
            accountIndex = savedInstanceState.getInt("ACCOUNT_INDEX", 0);

        }

        backNavigator = new BackNavigator();
    }

    /**
     * Always reports the press as handled; the home button reaches BackNavigator instead.
     */
    @Override
    public boolean onBackPressed() {

        return true;
    }

    /**
     * Rebuilds the action bar on every call. When viewPager already exists, as after the msgMenu
     * detach/attach, only the buttons and header are rewired and the saved rootView is returned.
     * Otherwise the layout is inflated and tabs built; a page is then selected from the active
     * message, the option order type, titleKey or currentPage.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstance) {
        super.onCreateView(inflater, container, savedInstance);
        functionHost.setProgressVisible(true);

        final View info = inflater.inflate(
                LayoutIds.fragment_accounts_actionbar_v2, container, false);
        final ImageView homeButton = (ImageView) info.findViewById(IdRes.backBtn);
        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                backNavigator.goBack();
            }
        });

        accountInfoView = (AutoResizeTextView) info.findViewById(IdRes.accountInfo);
        accountTypeView = (TextView) info.findViewById(IdRes.accountInfo_type);

        LinearLayout container1 = (LinearLayout) info.findViewById(IdRes.accountInfo_linearlayout);

        container1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                showAccountPicker();
            }
        });

        accountCodes = userGroup.getAccountTitles(accountType);
        // With a single account the picker cannot open and the row loses its background.
        if (accountCodes.length == 1) {
            container1.setBackgroundColor(Color.TRANSPARENT);
            container1.setOnClickListener(null);
        }
        refreshButton = (ImageView) info.findViewById(IdRes.refreshBtn);
        filterButton = (ImageView) info.findViewById(IdRes.filterBtn);
        orderMenuButton = (TextView) info.findViewById(IdRes.iv_order_menu);
        orderMenuButton.setVisibility(View.VISIBLE);
        // The order menu is off when the property is "Y", or when the order setup flag is off for
        // one product id. Otherwise a tap opens an OrderSettingMenu, ignored while one is showing,
        // and its dismissal loads new ParamSettings.
        if (settingProperties.getProperty("FORCE_DISABLE_ORDERBOX", "N").equals("Y")) {
            orderMenuButton.setVisibility(View.GONE);
        } else if (!accInfo.isOrderSetupFlag() && accInfo.getTpProdId().equals("TCB")) {
            orderMenuButton.setVisibility(View.GONE);
        } else {
            orderMenuButton.setVisibility(View.VISIBLE);
            orderMenuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (orderPopup != null && orderPopup.isShowing()) {
                        return;
                    }
                    ConfigLoader.reset(activity);

                    orderPopup = new OrderSettingMenu(activity);
                    orderPopup.setOutsideTouchable(true);
                    orderPopup.showAt(rootView);
                    orderPopup.setOnDismissListener(new OrderSettingMenu.OnDismissListener() {

                        @Override
                        public void dismiss() {
                            popupResult = new ParamSettings(activity, accInfo.getTpProdId());
                        }
                    });
                }
            });
        }

        // 16 is ActionBar.DISPLAY_SHOW_CUSTOM, so only the custom view set next is displayed.
        getActionBar().setDisplayOptions(16);
        getActionBar().setCustomView(info);

        if (viewPager != null) {
            updateAccountInfo();
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    try {
                        ((OrderPage) pagerAdapter.getItem(currentPage)).requery();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            filterButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    ((OrderPage) pagerAdapter.getItem(currentPage)).onFilterClick();
                }
            });

            // A trade page gets onItemsChanged(null). A query page gets its buttons and header
            // back, plus a filter refill 2 s later through msgReloadFilter.
            if (pagerAdapter.getItem(currentPage) instanceof BaseTrade) {
                orderMenuButton.setVisibility(View.VISIBLE);
                ((BaseTrade) pagerAdapter.getItem(currentPage)).onItemsChanged(null);
            } else {
                refreshButton.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(((OrderPage) pagerAdapter.getItem(currentPage)).getStatusText())) {
                    filterButton.setVisibility(View.GONE);
                } else {
                    filterButton.setVisibility(View.VISIBLE);
                }
                orderMenuButton.setVisibility(View.GONE);
                TextView accountView2 = null;
                if (secondaryTrade != null) {
                    accountView2 = secondaryTrade.accountTitleView;
                }
                ((OrderPage) pages.get(currentPage)).bindHeader(currentTrade.accountTitleView, accountView2, accountInfoView);

                //delay reload
                handler.sendEmptyMessageDelayed(msgReloadFilter, 2000);
            }
            return rootView;
        }

        rootView = inflater.inflate(LayoutIds.fragment_new_order_frame, container,
                false);

        viewPager = (DratetoViewPager) rootView.findViewById(IdRes.viewpager);

        pages = new SparseArray<Fragment>();
        tabTitles = new ArrayList<String>();
        setupTabs();
        currentTrade.setMenuAnchor(orderMenuButton);
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), pages,
                tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so the pager keeps every page alive.
        viewPager.setOffscreenPageLimit(pages.size());

        final PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) rootView
                .findViewById(IdRes.tabs);

        indicator.setOnTabListener(new PagerSlidingTabStrip.OnTabListener() {

            @Override
            public void onTabSelected(final int idx) {
                selectPage(idx);
                AppHelper.logPageView(activity);
                isTabSwiped = true;
            }
        });
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                selectPage(position);
                AppHelper.logPageView(activity);
                isTabSwiped = false;
            }

            @Override
            public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(final int arg0) {
            }
        });

        // The notice is marked shown and handled after 500 ms through the handler.
        if (getArguments().containsKey("ActiveMessage")) {
            final ActiveMessage message = (ActiveMessage) getArguments().getParcelable("ActiveMessage");
            if (message != null) {
                message.setShown(true);
                if (message.isOrderNotice()) {
                    handler.sendMessageDelayed(handler.obtainMessage(msgOrderActive, message), 500);
                } else if (message.isDealNotice()) {
                    handler.sendMessageDelayed(handler.obtainMessage(msgDealActive, message), 500);
                }
            }
        } else {
            // An FOOption frame starting at page 0 goes straight to the option page at index 1.
            if (currentPage == 0 && orderType == OrderType.FOOption) {
                selectPage(1);
            } else if (currentPage == 0 && !TextUtils.isEmpty(titleKey)) {
                //select page from push message
                handler.sendMessageDelayed(handler.obtainMessage(msgSwitchTab, findTabIndex(titleKey)), 500);
            } else {
                selectPage(currentPage);
            }
        }

        updateAccountInfo();

        return rootView;
    }

    @Override
    public void onAccountInfo(final String oldid, final String id) {

    }

    @Override
    public void onAction(final View sender, final String message, final boolean isStockItem) {
        ((OrderPage) pages.get(currentPage)).onAction(sender, message, isStockItem);
    }

    /**
     * Reads the frame's own pages and tabTitles objects, so counts and titles follow setupTabs
     * directly.
     */
    private class OrderPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private SparseArray<Fragment> fragments;
        private ArrayList<String> titles;

        public OrderPagerAdapter(FragmentManager fm, SparseArray<Fragment> pages,
                                 ArrayList<String> tabTitles) {
            super(fm);
            fragments = pages;
            titles = tabTitles;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        /**
         * -2 is POSITION_NONE.
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE, so pages are always recreated
            return -2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Pops the parent back stack when it has entries; otherwise hands control to the activity,
     * which must implement IFunction.
     */
    public class BackNavigator {

        public void goBack() {

            if (getParentFragmentManager().getBackStackEntryCount() > 0) {
                getParentFragmentManager().popBackStack();
            } else {
                ((IFunction) activity).attachActivity(activity);
            }
        }
    }

    public enum OrderType {
        SO, FO, FOOption, GO, EO, EOOption, ODD
    }

    /**
     * Carries a server message to the handler. reloadFlag is false unless onResult sets it for a
     * RELOAD action, and case 99 uses it as the loading state.
     */
    class ResultMessage {

        String text;
        String functionName;
        /**
         * 是否有pop msg功能，重新查詢後顯示
         */
        boolean reloadFlag;

        public ResultMessage(final String message, final String function) {
            text = message;
            functionName = function;
            reloadFlag = false;
        }
    }

    /**
     * Receives AccountView events from each OrderPage made by createOrderPage and turns them into
     * frame actions; it keeps its own activity and host references from that call.
     */
    public class OrderCallback implements AccountView.Callback {

        private Activity activity;
        private IFunction functionHost;

        public OrderCallback(final Activity activity, final IFunction functionHost) {
            this.activity = activity;
            this.functionHost = functionHost;
        }

        @Override
        public void onMessage(String s) {

        }

        @Override
        public void onQuery(final String xKeys, final String eAccount, final String acc, final String password) {
            submitOrder(xKeys, eAccount, acc, password);
        }

        /**
         * Acts only in new popup window mode. The selector gets the caller's lists but preselects
         * this frame's first account code and anchors at rootView.
         */
        @Override
        public void onShowLayout(final String[] accountCodes, final List<View> views, final String[] accountNames, final Boolean showOther) {
            if (accInfo.isNewAccountPopupWindow()) {
                orderDialog = AccountSelector.getInstance();
                orderDialog.setListener(NewOrderFrame.this);
                orderDialog.init(activity, accountCodes, accountNames);
                orderDialog.setSelectedCode(NewOrderFrame.this.accountCodes[0]);
                orderDialog.setAnchor(rootView);
                orderDialog.show();
            }
        }

        /**
         * Stock, sub-brokerage and overseas-futures data fill page 0, except in an ODD frame,
         * which opens SO_Order with SODATA. Futures/options data go to page 0 when field 4 is
         * empty, otherwise to page 1. Odd-lot data is the reverse of the stock case. Anything else
         * is a stock code whose query posts one msgQuote per item.
         */
        @Override
        public void onForward(final ForwardId id, final Object data) {
            if (id == ForwardId.StockOrder || id == ForwardId.SubBrokerageOrder || id == ForwardId.OverseasFuturesOrder) {

                if (orderType == OrderType.ODD) {
                    Bundle args = new Bundle();
                    Bundle config = new Bundle();

                    args.putString("FunctionType", "EventManager");
                    args.putString("FunctionEvent", "SO_Order");

                    config.putStringArray("SODATA", (String[]) data);
                    config.putBoolean("Back", false);
                    args.putBundle("Config", config);

                    functionHost.saveState(args);
                } else {
                    currentTrade.onItemsChanged((String[]) data);
                    selectPage(0);
                }
            } else if (id == ForwardId.FuturesOptionsOrder) {
                String[] xKeys = (String[]) data;
                if (TextUtils.isEmpty(xKeys[4])) {
                    currentTrade.onItemsChanged(xKeys);
                    selectPage(0);
                } else {
                    secondaryTrade.onItemsChanged(xKeys);
                    selectPage(1);
                }
            } else if (id == ForwardId.OddLotOrder) {
                if (orderType == OrderType.ODD) {
                    currentTrade.onItemsChanged((String[]) data);
                    selectPage(0);
                } else {
                    Bundle args = new Bundle();
                    Bundle config = new Bundle();

                    args.putString("FunctionType", "EventManager");
                    args.putString("FunctionEvent", "ODDLOT_Order");

                    config.putStringArray("ODDDATA", (String[]) data);
                    config.putBoolean("Back", false);
                    args.putBundle("Config", config);

                    functionHost.saveState(args);
                }
            } else {
                //stock code
                PublishTelegram.getInstance().send("S", RequestBuilder.getInstance()
                                .buildQuery((String) data),
                        new TelegramCallback() {

                            @Override
                            public void onTimeout() {
                                AlertUtil.showAlert(activity, "伺服器回應逾時。");
                            }

                            @Override
                            public void onResponse(final TelegramResponse result) {

                                // Failed codes are dropped without an alert; only a timeout shows
                                // one.
                                if (result.peterCode != 0 || result.gatewayCode != 0)
                                    return;

                                final ParsedTelegram model = ParserTelegram.parse(ParserTelegram.ParserType.QUERY, ConfigLoader.decode(result.body));
                                for (int i = 0; i < model.items.size(); i++) {
                                    final Message msg = Message.obtain();
                                    msg.obj = model.items.get(i);
                                    msg.what = msgQuote;
                                    handler.sendMessage(msg);
                                }
                            }
                        });
            }
        }

        @Override
        public void onToggle(final boolean status) {
        }

        @Override
        public void onBack() {
            getParentFragmentManager().popBackStack();
        }

        @Override
        public void onStart(String xKeys, QueryResponse response) {

        }

        @Override
        public void onEnd(String xKeys, QueryResponse response) {

        }

        @Override
        public boolean onCheck(final AccountView.Callback.Action action) {
            // Loading is shown only when the action carries loading text, which is also the text
            // shown.
            return openFunction(action.command, action.loadingText, action.loadingText != null);
        }

        @Override
        public void onRefresh(String xKeys) {
        }

        @Override
        public void onSubmit(String[] xKeys) {
        }

        @Override
        public void onCancel(String[] xKeys) {
        }

        @Override
        public View createView(String[] xKeys) {
            return null;
        }

        /**
         * In new popup mode the code comes from field 6 with ".OD" appended when field 16 contains
         * "盤中"; otherwise it comes from field 1. Alerts go through the handler's msgAlert case.
         */
        @Override
        public void onStockSelected(final String[] xKeys) {

            pendingStockCode = null;

            final String stockNo;
            if (accInfo.isNewAccountPopupWindow()) {
                if (!TextUtils.isEmpty(xKeys[16]) && xKeys[16].contains("盤中"))
                    stockNo = xKeys[6] + ".OD";
                else {
                    stockNo = xKeys[6];
                }
            } else
                stockNo = xKeys[1];

            final PublishTelegram telegram = PublishTelegram.getInstance();
            telegram.send(telegram.getPublishKey(stockNo, true), RequestBuilder.getInstance().buildQuery(stockNo), new TelegramCallback() {

                @Override
                public void onTimeout() {
                    handler.sendMessage(handler.obtainMessage(msgAlert, "發送帳務電文逾時!"));
                }

                @Override
                public void onResponse(final TelegramResponse result) {
                    if (result.isOk()) {
                        // The reply must carry the GETSTK function ID, and its first item must
                        // have no error, price info and a market type other than "ZZ".
                        if (!"GETSTK".equals(TelegramParser.parseHeader(activity, result).funcID)) {
                            handler.sendMessage(handler.obtainMessage(msgAlert, "查無此商品!"));
                            return;
                        }
                        final ParsedTelegram model = ParserTelegram.parse(ParserTelegram.ParserType.QUERY, ConfigLoader.decode(result.body));

                        final STKItem item = model.items.get(0);
                        if (item != null && item.errorMessage == null) {
                            if (item.priceInfo == null || item.marketType == null || item.marketType.equals("ZZ")) {
                                handler.sendMessage(handler.obtainMessage(msgAlert, ACCInfo.getMessage("O_STOCK_UNAVAILBLE")));
                                return;
                            }
                            // Popup mode hands the stock to orderDialog and stops; otherwise
                            // msgStockCheck is sent.
                            selectedStock = item;
                            pendingStockCode = item.code;
                            if (accInfo.isNewAccountPopupWindow()) {
                                if (orderDialog != null) {
                                    orderDialog.updateItem(selectedStock);
                                }
                                return;
                            }
                            handler.sendEmptyMessage(msgStockCheck);
                        } else {
                            handler.sendMessage(handler.obtainMessage(msgAlert, item.errorMessage));
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(msgAlert, result.errorMessage));
                    }
                }
            });


        }

        @Override
        public void onHandled(AccountView.Callback.Action action) {

        }

        /**
         * lastSource becomes 1 before openFunction runs, so this path never shows loading, even
         * when acc is passed as the loading text with input enabled.
         */
        @Override
        public boolean onOpen(String xKeys, String acc) {

            lastSource = 1;
            if (acc == null) {
                return openFunction(xKeys, null, false);
            } else {
                return openFunction(xKeys, acc, true);
            }
        }

        @Override
        public void onClose(String keys) {

        }

        @Override
        public void onDone(final String menuAction) {
        }

        /**
         * Returns whatever text the top info view currently shows.
         */
        public String getAccountText() {
            return accountInfoView.getText().toString();
        }

        /**
         * Title of the tab at currentPage, from tabTitles through the adapter.
         */
        public String getCurrentTabTitle(){
            return pagerAdapter.getPageTitle(currentPage).toString();
        }
    }
}
