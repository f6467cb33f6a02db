/*
 * Drives a price-ladder order page as an abstract fragment; subclasses supply the market-specific
 * parts (item query, request building, hotkeys, bottom panel, report filtering) through the
 * abstract methods at the end. onCreate loads settings and accounts. onCreateView builds the
 * action bar, starts the executors, the order handler thread and OrderRequestTimer, binds views
 * and listeners, then either subscribes pushes or queries the saved item. Telegram replies and
 * active order messages run one at a time on serialExecutor as TelegramResponseTask and
 * ActiveMessageTask; these update seldaRexHelper and post numbered messages to uiHandler, which
 * redraws the list. Price pushes enter through pushObserver into onPushStock, which queues them
 * while the list scrolls, and new orders and delete requests are posted to orderHandler.
 * onDestroyView unsubscribes and releases these services, and startOrderServices builds them again
 * for the next view.
 */
package seldarex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.WrapperListAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.drateto.securities.accounts.IActiveMessage;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.ActiveMessage;
import com.drateto.securities.object.ParamSettings;
import com.drateto.securities.object.TelegramBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.securities.tpparser.seldarex.ActiveReport;
import com.drateto.securities.tpparser.seldarex.SeldaRexParseResult;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.widget.listview.XListView;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.trade.account.AccountsDetail;
import com.drateto.function.AlertNotificationLitePage;
import com.drateto.trade.account.TPLibAdapter;
import com.drateto.trade.account.TelegramParser;
import com.drateto.trade.setup.TradeUtility;
import com.drateto.trade.seldarex.helper.SeldaRexHelper;
import com.drateto.trade.seldarex.model.IBottomInfoView;
import com.drateto.trade.seldarex.model.BottomQuotationDisplayMode;
import com.drateto.trade.seldarex.model.Price;
import com.drateto.trade.seldarex.model.SeldaRexSettings;
import com.drateto.trade.seldarex.order.executor.SeldaRexRequest;
import com.drateto.trade.widget.BestFive;
import com.drateto.trade.widget.MenuPopup;
import com.drateto.trade.widget.OrderPanel;
import com.drateto.trade.widget.ScreenUtil;
import com.drateto.trade.widget.TriangleView;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.MarketTypeUtil;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.trade.SeldaRexMarket;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ColorUtil;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.ItemRecalc;
import com.drateto.variable.utility.PriceUtil;
import com.drateto.widget.ListDialog;
import com.drateto.widget.DratetoDialog;
import com.drateto.widget.DratetoTextView;

import trade.ExchangeEvent;
import trade.PushObserver;
import trade.SessionManager;
import trade.TelegramCallback;
import trade.TelegramResponse;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import alert.AlertNotificationOddPage;

import log.AppHelper;
import log.AppLog;
import log.SessionState;
import log.TimestampUtil;

import app.seldarex.SeldaRexHandler;
import app.seldarex.view.SeldaRexItemPopup;
import app.seldarex.view.SeldaRexPopupController;

import app.support.ColorRes;
import res.DrawableRes;
import app.support.IdRes;
import app.support.LayoutIds;

import tooltip.OnTooltipClickListener;
import tooltip.OnTooltipDismissListener;
import tooltip.OnTooltipShowListener;
import tooltip.Tooltip;

import theme.ThemeColors;
import app.cell.DialogUtil;
import command.CommandDispatcher;
import c9.PrefStore;
import compat.ResourceCompat;
import orderhelper.SpeedOrderHelper2;
import setting.ActiveBackSettingPage;

public abstract class SeldaRexBaseFragment extends AlertNotificationLitePage implements PriceListAdapter.OnPriceClickListener,
    AbsListView.OnScrollListener, XListView.XListViewListener, SeldaRexHelper.HelperCallback, TelegramCallback, IActiveMessage,
    SeldaRexHelper.SeldaRexListener, ActiveBackSettingPage
{
    /**
     * Color resource ids for the page background; setupTitleBar paints the root view with
     * BACKGROUND_NONE before it sets up the title and buttons.
     */
    protected static final int BACKGROUND_BUY = ColorRes.order_page_background_buy;
    protected static final int BACKGROUND_SELL = ColorRes.order_page_background_sell;
    protected static final int BACKGROUND_NONE = ColorRes.order_page_background_none;
    /**
     * Quantity field, bound in setupOrderViews. Its text is read by getOrderCountText, saved under
     * "orderCount" in onSaveInstanceState, and stepped by the plus and minus buttons and by
     * message 18.
     */
    private EditText orderCountEdit;
    protected String accountCode;
    /**
     * Accounts of the current order type, loaded by loadUserInfo. onActiveMessage and
     * showReserveAlert index it with selectedAccountIndex to build the branch-plus-account key
     * that incoming messages are matched against.
     */
    private List<UserDetailInfo> userDetailList;
    private int accountIndex;
    /**
     * Item the ladder shows. It stays null until a GETSTK reply passes acceptStock, and
     * releaseResources clears it; most click handlers and onActiveMessage return early while it is
     * null.
     */
    private STKItem currentStock;
    private String tpProdId;
    protected SeldaRexHelper seldaRexHelper;
    protected Properties properties;
    private XListView orderListView;
    protected TPParameters tpParameters;
    /**
     * True once pushes for the current code are subscribed. onPushStock drops every push while it
     * is false, and onStockSelected, onDestroyView and the search button clear it before the
     * subscription changes.
     */
    private boolean stockSubscribed;
    protected ACCInfo accInfo;
    private HandlerThread orderHandlerThread;
    protected UserGroup userGroup;
    private Handler orderHandler;
    protected UserInfo userInfo;
    /**
     * Volatile guards set by onRefresh and onLoadMore on the main thread and cleared by message 12
     * after the worker thread has extended the price list, so a second pull cannot start another
     * extension while one is running.
     */
    private volatile boolean refreshing;
    protected TradeUtility tradeUtility;
    private volatile boolean loadingMore;
    protected IFunction function;
    /**
     * Set by onScrollStateChanged while a finger drags the list; while it is true, onPushStock
     * queues pushes instead of applying them.
     */
    private boolean scrolling;
    /**
     * Pushes that arrived while scrolling or behind earlier queued pushes. It is a
     * ConcurrentLinkedQueue because onPushStock offers under the fragment's lock while
     * dequeuePending polls without it.
     */
    private Queue<PendingMessage> pendingPushQueue;
    /**
     * Countdown that sends the order-report query. startOrderServices creates it once with its
     * timeout and reply callbacks; it is cancelled before each manual query, and releaseResources
     * nulls it so the next view builds a new one.
     */
    private OrderRequestTimer orderTimer;
    protected int selectedAccountIndex;
    private volatile int requestCounter;
    protected boolean quoteReady;
    private boolean clickLocked;
    private boolean popupShowing;
    protected TPLibAdapter tpLibAdapter;
    private SeldaRexPopupController popupController;
    private View progressView;
    protected TextView accountTitleView;
    /**
     * Runs telegram replies and active-message tasks in submission order, one at a time, on its
     * own single-thread service; created in startOrderServices and shut down in releaseResources.
     */
    private SerialExecutor serialExecutor;
    protected TextView amountValueView;
    protected IBottomInfoView bottomInfoView;
    protected View conditionArea;
    protected String stockCodeText;
    /**
     * Held weakly so the item-list popup can be collected; getItemListPopup builds a new one
     * whenever the reference is empty.
     */
    private WeakReference<SeldaRexItemPopup> itemListPopupRef;
    protected Bundle savedArguments;
    protected boolean fromArguments;
    protected String[] subscribeArgs;
    private boolean deleteProcessing;
    protected View actionBarView;
    protected Tooltip tooltip;
    protected boolean accountQueryBusy;
    protected boolean restoredFromBundle;
    protected boolean confirmShowing;
    protected SeldaRexSettings settings;
    protected boolean keyboardVisible;
    protected boolean resumed;
    private View priceTitleView;
    protected boolean active;
    protected List<UserDetailInfo> userDetails;
    private ExecutorService requestExecutor;
    private DratetoDialog confirmDialog;
    /**
     * Values read back from the saved-instance bundle in onCreate. setupOrderViews applies
     * orderCount to the quantity field and then drops the object, so it is used once.
     */
    protected SavedState savedState;
    /**
     * Last trade-time reply, split on commas; isTaiwanType checks field 0 and the timer paths read
     * field 1.
     */
    protected String[] telegramResult;
    /**
     * Set in onTelegramResult when the quote key and the tick key report state 0. Once both are
     * set, the item is queried again and both flags are reset, so each later re-query waits for a
     * new pair of events.
     */
    boolean firstTelegramOk;
    boolean secondTelegramOk;
    private ListDialog accountPopup;
    protected String pushedStockCode;
    private UserDetailInfo selectedUserDetail;
    private SeldaRexMarket market;
    private TextView titleMenuButton;
    private Button increaseButton;
    private Button decreaseButton;
    /**
     * Id returned by PublishTelegram.send for the last trade-time query; it stays -999 until
     * sendWtMsg has sent one.
     */
    protected int telegramRequestIdHolder = -999;
    protected SessionState certChecker = new SessionState();
    /**
     * Both start as one empty entry, so setupAccountTitle can read index 0 even when
     * loadAccountInfo returns early because no titles exist. The two arrays are indexed in step by
     * selectedAccountIndex and by the account list dialog.
     */
    protected String[] accountTitles = {""};
    protected String[] accountCodes = {""};
    protected OrderPanel orderPanel = null;
    protected View rootView = null;
    protected boolean ignoreFlag = false;
    protected boolean ignoreFlag2 = false;
    protected boolean ignoreFlag3 = true;
    protected boolean attached = false;
    protected ParamSettings paramSettingsHolder = null;
    protected boolean ignoreFlag5 = false;
    protected boolean ignoreFlag6 = false;
    protected boolean ignoreFlag7 = true;
    protected int ignoreCount = 0;
    protected WindowManager windowManager = null;
    protected WindowManager.LayoutParams layoutParams = null;
    protected int ignoreIndex = 0;
    protected boolean ignoreFlag8 = false;
    protected String ignoreText = "";
    protected boolean ignoreFlag9 = false;
    protected boolean ignoreFlag10 = false;
    public boolean skipActionBarView = false;
    /**
     * While false, futures and options pages skip the trade-time query: the report timer starts or
     * sends at once, sendWtMsg sends nothing, and updateStockName adds no full-session mark.
     */
    protected boolean tradeTimeQuery = false;
    protected boolean viewDestroyed = false;
    /**
     * "1" or "0" from field 1 of a Taiwan-type trade-time reply, written by startNextTimer; it
     * stays "0" until such a reply arrives.
     */
    protected String positionState = "0";
    /**
     * True while the replay thread in buildKeyboardDialog is feeding messages into
     * onActiveMessage; false again once its queue is empty.
     */
    protected boolean deleteInProgress = false;
    /**
     * Tracks connection events of the server named "p" in onTelegramResult: state 0 sets it and
     * state 1 clears it. deleteOrder marks a delete as in progress only while it is true and the
     * timer is active.
     */
    boolean connectionOk = true;
    /**
     * Delete requests sent and not yet answered. sendDeleteOrders adds the whole batch before the
     * first request goes out, so the first reply is already recognised as a delete. Each delete
     * reply, good or failed, takes one off, and reaching zero ends the delete run.
     */
    private volatile int pendingDeleteCount = 0;

    /**
     * Positions match accountCodes because the account dialog is built with
     * setItems(accountCodes), so the tapped row index becomes the new selectedAccountIndex.
     */
    private AdapterView.OnItemClickListener accountItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            onAccountSelected(position);
        }
    };

    /**
     * Registered with SessionManager by pushStockCode and removed by setPushCode. Text pushes are
     * only logged. An alarm goes to onPushStock only when its id code equals stockCodeText, so
     * pushes for an earlier item are ignored.
     */
    protected PushObserver pushObserver = new PushObserver()
    {
        @Override
        public void onPushMessage(String serverName, String message)
        {
            AppLog.log("pushMessage[" + serverName + "] == " + message);
        }

        @Override
        public void onPushAlarm(String serverName, String idCode, byte[] data)
        {
            AppLog.log("IObserver.pushAlarm == serverName:" + serverName + "; idCode:" + idCode);
            if(idCode.equals(stockCodeText))
            {
                onPushStock(idCode, data);
            }
        }
    };

    /**
     * Steps the quantity by one on plus or minus. The text must be a positive integer, minus stops
     * at 1, and plus is capped by getMaxOrderCount, where 0 means no cap. Example with max 10 and
     * text "10": the step gives 11, and if validateQuantity rejects "11" the field is set to "10".
     */
    private View.OnClickListener quantityClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(currentStock == null)
                return;

            // Looked up again from rootView instead of using the field; both refer to the same
            // quantity view id.
            EditText orderCountEdit = (EditText) rootView.findViewById(IdRes.seldarex_function_order_counts);
            String currentTextVaule = orderCountEdit.getText().toString();

            // Accepts a nonzero first digit followed by any digits. "12" passes; "0", "012", ""
            // and "1.5" show the format alert and leave the field unchanged.
            if(!currentTextVaule.matches("^[1-9]+\\d*$"))
            {
                // 檢查格式
                AlertUtil.show(activity, "下單數量格式錯誤，限輸入數字 0-999");
                return;
            }

            int orderCounts = seldaRexHelper.parseIntSafe(currentTextVaule);
            int id = v.getId();
            if(id == IdRes.seldarex_function_decrease)
            {
                // 減1
                if(orderCounts == 1)
                    return;

                orderCountEdit.setText(String.valueOf(--orderCounts));
            }
            else if(id == IdRes.seldarex_function_increase)
            {
                // 加1
                int max = getMaxOrderCount(market);

                orderCounts++;
                if(max == 0)
                {
                    orderCountEdit.setText(String.valueOf(orderCounts));
                }
                else
                {
                    if(!seldaRexHelper.validateQuantity(String.valueOf(orderCounts), getMarketCode()))
                    {
                        orderCountEdit.setText(String.valueOf(max));
                        return;
                    }

                    if (max == 0 || orderCounts <= max)
                        orderCountEdit.setText(String.valueOf(orderCounts));
                }
            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs the fragment. View changes driven by
     * background work arrive here as numbered messages and are handled by the switch below; a
     * number with no case falls to default and does nothing.
     */
    private Handler uiHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // After onDestroyView the views are gone, so any message still arriving is dropped.
            if(viewDestroyed) return;

            // not attached yet: retry the same message a bit later
            if(!resumed)
            {
                // A copy is posted because the looper recycles msg once handleMessage returns, and
                // reposting the original would hand out a Message that gets reused. The copy is
                // tried again every 100 ms until onAttach or onResume sets resumed.
                Message msgCopy = new Message();
                msgCopy.copyFrom(msg);
                uiHandler.sendMessageDelayed(msgCopy, 100L);
                return;
            }

            switch(msg.what)
            {
                // Message 1, sent by onPriceListChanged with the target row in arg1. The title and
                // rows are refreshed now, and the scroll waits for the next layout pass:
                // PositionLayoutListener then sends message 2, after the new rows have been laid
                // out.
                case 1:
                {
                    updateStockName(currentStock);
                    getSeldaRexAdapter(orderListView.getAdapter()).notifyDataSetChanged();
                    int position = msg.arg1;
                    orderListView.getViewTreeObserver().addOnGlobalLayoutListener(new PositionLayoutListener(position));
                    break;
                }
                // Message 2 scrolls to the row in arg1 through updatePosition; -1 means no target
                // and leaves the list where it is.
                case 2:
                {
                    int eventCode = msg.arg1;
                    if(eventCode != -1)
                    {
                        updatePosition(eventCode);
                    }
                    break;
                }
                case 3:
                    pushCurrentStock();
                    break;
                // Message 4 redraws after prices or reports change. It saves the first visible row
                // and its top edge relative to the list padding so the list can be put back where
                // it was. Example: row 5 whose child top is 12, with padding 4, is restored by
                // setSelectionFromTop(5, 8).
                case 4:
                {
                    AppLog.log("========== UPDATE_DATA ==========");
                    int position = orderListView.getFirstVisiblePosition();
                    View itemView = orderListView.getChildAt(0);
                    int top = (itemView == null) ? 0 : (itemView.getTop() - orderListView.getPaddingTop());
                    PriceListAdapter adapter = getSeldaRexAdapter(orderListView.getAdapter());
                    adapter.notifyDataSetChanged();

                    // arg2 equal to 1 asks for a jump to the row in arg1 through message 2 instead
                    // of keeping the old scroll; handleReportList and onPushStock set it when a
                    // new row or price calls for a jump.
                    boolean isReset = msg.arg2 == 1;
                    if(isReset)
                    {
                        sendMessage(obtainMessage(2, msg.arg1, -1));
                    }
                    else
                    {
                        orderListView.setSelectionFromTop(position, top);
                    }
                    updatePriceViews();

                    // Only an ActiveReport object is shown. onPushStock puts the old price string
                    // in obj and a plain message 4 has none; in both cases showActiveReport(null)
                    // clears the bottom report panel.
                    ActiveReport report = (msg.obj != null && msg.obj instanceof ActiveReport)
                            ? (ActiveReport) msg.obj : null;

                    showActiveReport(report);
                    break;
                }
                case 8:
                    Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                case 10:
                    orderListView.setPullLoadEnable((Boolean) msg.obj);
                    break;
                case 11:
                    orderListView.setPullRefreshEnable((Boolean) msg.obj);
                    break;
                // Message 12 ends a list extension started by onRefresh or onLoadMore: arg1 1 ends
                // a pull-to-refresh, arg1 2 ends a load-more, and arg2 is the row to jump to, with
                // -1 meaning no jump. The adapter takes seldaRexHelper.priceList each time, and
                // the pull controls are then checked again against the new first and last rows.
                case 12:
                {
                    PriceListAdapter priceListAdapter = getSeldaRexAdapter(orderListView.getAdapter());
                    priceListAdapter.setPrices(seldaRexHelper.priceList);

                    int newPosTop = msg.arg1;
                    if(newPosTop == 1)
                    {
                        refreshing = false;
                        orderListView.stopRefresh();
                    }
                    else if(newPosTop == 2)
                    {
                        loadingMore = false;
                        orderListView.stopLoadMore();
                    }

                    int jumpIndex = msg.arg2;
                    if(jumpIndex != -1)
                    {
                        priceListAdapter.notifyDataSetChanged();
                        orderListView.setSelection(jumpIndex);
                    }

                    updateLoadButtons(priceListAdapter, currentStock);
                    break;
                }
                // Message 13 lets the subclass refresh its market state, then puts the helper in
                // futures mode for Taiwan futures and options and in stock mode for every other
                // market.
                case 13:
                    updateMarketState();
                    if(isFuturesMarket())
                    {
                        seldaRexHelper.initFuturesMode();
                        break;
                    }
                    seldaRexHelper.initStockMode();
                    break;
                case 16:
                    goBack();
                    break;
                case 17:
                    setDeleteEnabled((Boolean) msg.obj);
                    break;
                // Message 18 repeats while plus or minus is held. It adds obj (1 or -1) to the
                // quantity, treating empty text as 1, caps the result at 999 and posts itself
                // again after 100 ms. Example: "998" gives 999, then 1000 is capped to 999 and the
                // chain continues until RepeatTouchListener removes it. Going down, "1" plus -1
                // gives 0, which stops the chain and leaves the text at 1.
                case 18:
                {
                    String countText = getOrderCountText();
                    int increaseValue = (Integer) msg.obj;
                    int currentCount = (!TextUtils.isEmpty(countText) ? Integer.parseInt(countText) : 1) + increaseValue;
                    if(currentCount > 0)
                    {
                        if(currentCount > 999)
                            currentCount = 999;

                        orderCountEdit.setText(String.valueOf(currentCount));
                        sendMessageDelayed(uiHandler.obtainMessage(18, Integer.valueOf(increaseValue)), 100L);
                    }
                    break;
                }
                case 19:
                    onReportsCleared();
                    showActiveReport(null);
                    break;
                // Messages 20 and 21 show and hide the progress view, touching it only when its
                // shown state differs.
                case 20:
                    if(progressView != null && !progressView.isShown())
                        progressView.setVisibility(View.VISIBLE);
                    break;
                case 21:
                    if(progressView != null && progressView.isShown())
                        progressView.setVisibility(View.GONE);
                    break;
                // Message 23 shows obj in a modal message dialog; timeouts and failed replies use
                // it.
                case 23:
                    DialogUtil.createMessageDialog(activity, (String) msg.obj).show();
                    break;
                case 24:
                    updatePriceViews();
                    break;
                case 25:
                    showActiveReport((ActiveReport) msg.obj);
                    break;
                // Message 26 asks for a report query with an instant timeout; onPriceListChanged,
                // message 28 and the last delete reply send it.
                case 26:
                    queryOrders(true);
                    break;
                case 27:
                    showReserveAlert((String) msg.obj);
                    break;
                // Message 28 sets deleteProcessing from obj, and false also requests a fresh
                // report query through message 26. sendDeleteOrders posts it with false 10 s after
                // a batch of more than 30 deletes, which ends the delete run whatever replies have
                // arrived by then.
                case 28:
                {
                    boolean processing = (Boolean) msg.obj;
                    deleteProcessing = processing;
                    if(!processing)
                        sendEmptyMessage(26);
                    break;
                }
                // Message 99 hands the connection failure to AppHelper with the current activity.
                case 99:
                    AppHelper.onConnectionFailed(activity);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the change text from item.range. Everything from the first % on is cut, an all-zero
     * value such as "0" or "0.00" shows "--", and a sign is added when PriceUtil.compare of the
     * deal price against yesterday's close returns 1 or -1. Example: range "1.25%" with the deal
     * above the close gives "+1.25".
     */
    private String getChangeRateText(STKItem item)
    {
        String rate = item.range;
        if(rate.contains("%"))
        {
            rate = rate.substring(0, rate.indexOf("%"));
        }
        if(rate.matches("^[0]+(\\.[0]+)?$"))
        {
            return "--";
        }
        int compare = PriceUtil.compare(item.dealPrice, item.yesterdayClose);
        if(compare == 1)
        {
            rate = "+" + rate;
        }
        else if(compare == -1)
        {
            rate = "-" + rate;
        }
        return rate;
    }

    /**
     * quitSafely lets messages that are already due finish on the order thread and drops delayed
     * ones before the looper stops; the method returns true in every case.
     */
    private boolean quitThread(HandlerThread thread)
    {
        thread.quitSafely();
        return true;
    }

    /**
     * Builds the item-list popup on first use or after the weak reference was cleared. Its
     * callbacks swap the list icon between the pressed and normal drawables, pass a chosen item to
     * onStockSelected, open the list editor, and, on a dismiss that leaves the popup hidden,
     * subscribe pushes again for the current item.
     */
    private SeldaRexItemPopup getItemListPopup()
    {
        Reference<SeldaRexItemPopup> reference = itemListPopupRef;
        if(reference == null || reference.get() == null)
        {
            itemListPopupRef = new WeakReference<>(new SeldaRexItemPopup(requireContext(), market, new SeldaRexItemPopup.PopupCallback()
            {
                @Override
                public void onShow()
                {
                    ImageView itemListButton = (ImageView) getSupportActionBar().getCustomView().findViewById(IdRes.iv_item_list);
                    if(itemListButton != null)
                    {
                        itemListButton.setImageDrawable(getResources().getDrawable(DrawableRes.btn_topbar_itemlist_pressed));
                    }
                }

                @Override
                public void onItemSelected(STKItem item, SpeedOrderHelper2.SeldaRexData orderData)
                {
                    onStockSelected(item, orderData);
                }

                @Override
                public void onEditList()
                {
                    openItemListEdit();
                }

                @Override
                public void onDismiss(boolean visible)
                {
                    if(!visible && currentStock != null)
                    {
                        pushStockCode(currentStock.code);
                    }

                    ImageView itemListButton = (ImageView) getSupportActionBar().getCustomView().findViewById(IdRes.iv_item_list);
                    if(itemListButton != null)
                    {
                        itemListButton.setImageDrawable(getResources().getDrawable(DrawableRes.btn_topbar_itemlist_normal));
                    }
                }
            }));
        }

        return itemListPopupRef.get();
    }

    private void removePushObserver()
    {
        if(SessionManager.getInstance().hasObserver(pushObserver))
        {
            SessionManager.getInstance().removeObserver(pushObserver);
        }
    }

    // return hasChanged
    private boolean handleReports(LinkedList<ActiveReport> reports, boolean isDeal)
    {
        // Decides whether the ladder must jump after new reports. For query replies (isDeal
        // false), processReports decides for the whole list. An active report (isDeal true) is
        // judged by its first entry: a market-price symbol is first resolved against currentStock,
        // and a jump is needed when the price is non-empty, not all zeros and has no row yet.
        // Example: "101.5" with no such row gives true; "0.00" gives false.
        boolean needSendMessage = false;

        if(reports == null || reports.isEmpty())
        {
            return needSendMessage;
        }

        if(!isDeal)
        {
            needSendMessage = seldaRexHelper.processReports(reports);
        }
        else
        {
            ActiveReport rReport = reports.get(0);
            if(rReport.isPriceReport())
            {
                if(Price.isMarketPrice(rReport.price))
                    rReport.price = Price.resolveSymbolPrice(currentStock, rReport.price);

                if(!rReport.price.matches("^[0]+(\\.[0]+)?$")
                        && !TextUtils.isEmpty(rReport.price) && seldaRexHelper.getPrice(rReport.price) == null)
                    needSendMessage = true;
            }
        }

        // The reports are applied whether or not a jump is needed; handleReportList passes the
        // flag on to message 4.
        handleReportList(reports, needSendMessage);
        return needSendMessage;
    }

    private void sendDeleteOrders(final STKItem item, final Price price, final int action, final int count)
    {
        // Sends count delete requests on a new thread; sendOrder passes the number of order ids as
        // count. The count is added to pendingDeleteCount before the thread starts, so the reply
        // handler already treats the first reply as a delete. orderHandler is copied to a local,
        // so the thread keeps posting to the same handler even after releaseResources nulls the
        // field.
        if(count > 0)
        {
            pendingDeleteCount += count;
            final Handler handler = orderHandler;
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    int retryIndex = 0;
                    int index = 0;
                    while(index < count)
                    {
                        try
                        {
                            // Requests are spaced 100 ms apart, and that sleep runs on a worker
                            // thread. Each request jumps ahead of any order messages already
                            // waiting on orderHandler.
                            Thread.sleep(100L);
                            SeldaRexRequest request = createOrderTask(userInfo, item, price, index, action, true);
                            // what 1, arg1 the action and arg2 the request index; sendOrder uses
                            // the same layout with the quantity in arg2.
                            handler.sendMessageAtFrontOfQueue(handler.obtainMessage(1, action, index, request));
                            index++;
                            continue;
                        }
                        catch(Exception e)
                        {
                            // If sleeping or building a request throws, this sends requests for
                            // every index from the failed one up to count at once, and the while
                            // loop then ends.
                            for(retryIndex = index; retryIndex < count; retryIndex++)
                            {
                                SeldaRexRequest request = createOrderTask(userInfo, item, price, retryIndex, action, true);
                                handler.sendMessageAtFrontOfQueue(handler.obtainMessage(1, action, retryIndex, request));
                            }
                        }
                        break;
                    }
                }
            }, "sendDeleteOrders").start();
            // For a batch over 30, message 28 is queued for 10 s later to end the delete run; 40
            // deletes already take about 4 s of spacing on the worker thread.
            if(count > 30)
            {
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(28, Boolean.FALSE), 10000L);
            }
        }
    }

    /**
     * Picks the price that positions the ladder: the deal price when it is non-empty, not "0" and
     * valid for the market type; otherwise yesterday's close when it is non-empty and not "0";
     * otherwise null. calculateNewPosition compares it with the old center price.
     */
    private String getPushValue(STKItem item)
    {
        return !TextUtils.isEmpty(item.dealPrice) && !item.dealPrice.equals("0") && !MarketTypeUtil.isInvalidPrice(item.marketType, item.dealPrice) ? item.dealPrice
                : !TextUtils.isEmpty(item.yesterdayClose) && !item.yesterdayClose.equals("0") ? item.yesterdayClose : null;
    }

    /**
     * With a callback, the timer sends through sendRequest with that callback, which deleteOrder
     * needs for its own reply handling; without one it calls send.
     */
    private void sendTimerRequest(TelegramCallback callback, boolean instantTimeout)
    {
        AppLog.log("sendTimerRequest()");
        if(callback != null)
        {
            orderTimer.sendRequest(callback, instantTimeout);
        }
        else
        {
            orderTimer.send(instantTimeout);
        }
    }

    /**
     * "e" for overseas futures and "P" for every other market; pushStockCode subscribes under this
     * key and setPushCode unregisters it.
     */
    private String getPushCode()
    {
        return market == SeldaRexMarket.OVERSEAS_FUTURES ? "e" : "P";
    }

    /**
     * Sends the report query now. The timer is cancelled first so its countdown cannot send a
     * second query. Stock and overseas pages, and futures pages while tradeTimeQuery is false,
     * send at once. Taiwan futures and options with tradeTimeQuery first send the trade-time
     * query, then send the report query from its reply or its timeout, with parameters rebuilt
     * from createOrderInfo(currentStock).
     */
    private void queryAndSendOrder(final boolean instantTimeout, final TelegramCallback callback)
    {
        orderTimer.cancel();
        SeldaRexMarket market = this.market;
        if(market != SeldaRexMarket.TW_FUTURES && market != SeldaRexMarket.TW_OPTIONS)
        {
            sendTimerRequest(callback, instantTimeout);
        }
        else if(tradeTimeQuery)
        {
            // "03" for futures and "04" for options; sendWtMsg turns these into "3" and "4".
            String futureOption = market == SeldaRexMarket.TW_FUTURES ? "03" : "04";
            sendWtMsg(currentStock, getMarketCode(), futureOption, new TelegramCallback()
            {
                @Override
                public void onTimeout()
                {
                    AppLog.log("sendWTMSGTRequest queryTradeTime() callbackTimeout!!!");
                    // On timeout the parameters are sent without the dealType adjustment that a
                    // reply would give.
                    OrderRequestTimer.RequestParams info = createOrderInfo(currentStock);
                    orderTimer.setParams(info);
                    orderTimer.sendRequest(callback, instantTimeout);
                }

                @Override
                public void onResponse(TelegramResponse response)
                {
                    OrderRequestTimer.RequestParams info = createOrderInfo(currentStock);
                    if(response.isSuccess())
                    {
                        String result = ParserTelegram.readString(response.data);
                        if(!TextUtils.isEmpty(result))
                        {
                            // The reply is comma-separated. Field 0 equal to "T" marks the Taiwan
                            // type, and then field 1 equal to "P" sets dealType to "1"; any
                            // other value sets it to "0".
                            telegramResult = result.split(",");
                            if(isTaiwanType())
                            {
                                info.dealType = telegramResult[1].equals("P") ? "1" : "0";
                            }
                        }
                    }
                    orderTimer.setParams(info);
                    sendTimerRequest(callback, instantTimeout);
                }
            });
        }
        else
        {
            sendTimerRequest(callback, instantTimeout);
        }
    }

    /**
     * Linear search by compareTo equal to 0. An account missing from the list yields 0, so the
     * first account is used. Example: a detail matching the third entry gives 2.
     */
    private int findUserIndex(UserDetailInfo userDetailInfo)
    {
        int index = 0;
        for(UserDetailInfo info : userDetailList)
        {
            if(info.compareTo(userDetailInfo) == 0)
            {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once header or footer views are added,
     * so the PriceListAdapter is unwrapped before use; null stays null.
     */
    private PriceListAdapter getSeldaRexAdapter(ListAdapter adapter)
    {
        if(adapter == null)
            return null;

        if(adapter instanceof HeaderViewListAdapter)
        {
            return (PriceListAdapter) ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return (PriceListAdapter) adapter;
    }

    private void setupTitleBar(ActionBar actionBar)
    {
        // Sets the page background and the title by market, wires the back, item-list and more
        // buttons, sizes the icons, then fills in the account title. It reads rootView and
        // actionBarView, so it runs after createRootView and createActionBarView; any other market
        // keeps the title from the layout.
        rootView.setBackgroundColor(getResources().getColor(BACKGROUND_NONE));
        TextView textView = (TextView) actionBarView.findViewById(IdRes.tv_function_title);
        SeldaRexMarket market = this.market;
        if(market == SeldaRexMarket.STOCK)
        {
            textView.setText("證劵閃電下單");
        }
        else if(market == SeldaRexMarket.TW_FUTURES)
        {
            textView.setText("期貨閃電下單");
        }
        else if(market == SeldaRexMarket.TW_OPTIONS)
        {
            textView.setText("選擇權閃電下單");
        }
        else if(market == SeldaRexMarket.OVERSEAS_FUTURES)
        {
            textView.setText("海外期貨閃電下單");
        }

        ((ImageView) actionBarView.findViewById(IdRes.iv_order_back)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Before going back, records in AccountsDetail.backToDetail whether the back-stack
                // entry just below the top is named "ACCOUNTS_DETAIL". Example: entries [X,
                // ACCOUNTS_DETAIL, this page] give count 3, index 1 and true.
                FragmentManager h = getParentFragmentManager();
                if(h != null && h.getBackStackEntryCount() >= 2)
                {
                    String lastTag = h.getBackStackEntryAt(h.getBackStackEntryCount() - 2).getName();
                    AccountsDetail.backToDetail = !TextUtils.isEmpty(lastTag) && lastTag.equals("ACCOUNTS_DETAIL");
                }
                goBack();
            }
        });

        final ImageView listIcon = (ImageView) actionBarView.findViewById(IdRes.iv_item_list);
        listIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // No item-list popup opens while the popup controller is showing; the more and
                // account buttons use the same guard.
                if(popupController.isShowing())
                    return;

                getItemListPopup().show(listIcon);
            }
        });
        // Both icons are two thirds of the action bar height, for example 112 px for a 168 px bar;
        // integer division drops any fraction.
        int iconSize = actionBar.getHeight() * 2 / 3;
        listIcon.getLayoutParams().height = iconSize;
        listIcon.getLayoutParams().width = iconSize;

        ImageView more = (ImageView) actionBarView.findViewById(IdRes.iv_more);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(popupController.isShowing())
                    return;

                showMoreMenu(v);
            }
        });

        more.getLayoutParams().height = iconSize;
        more.getLayoutParams().width = iconSize;
        setupAccountTitle();

        amountValueView = (TextView) rootView.findViewById(IdRes.order_amuount_vale);
    }

    /**
     * Enables or disables titleMenuButton, the item title that opens search; message 17 and the
     * GETSTK handling drive it. The null check covers calls made before setupOrderViews binds the
     * button.
     */
    private void setDeleteEnabled(boolean b)
    {
        TextView button = this.titleMenuButton;
        if(button != null)
        {
            button.setEnabled(b);
            this.titleMenuButton.setClickable(b);
        }
    }

    /**
     * Only accounts with trade control get ParamSettings, and attached records that they did.
     */
    private void initParamSettings()
    {
        if(accInfo.hasTradeControl())
        {
            attached = true;
            paramSettingsHolder = new ParamSettings(activity, tpProdId);
        }
    }

    /**
     * Default quantity per market from settings, or 1 for any other market. settings is created in
     * startOrderServices, so onCreateView must call that before setupOrderViews.
     */
    private void initOrderCountField()
    {
        String count;
        switch(getMarketType())
        {
            case STOCK:
                count = String.valueOf(settings.stockDefaultCount);
                break;
            case TW_FUTURES:
                count = String.valueOf(settings.futuresDefaultCount);
                break;
            case TW_OPTIONS:
                count = String.valueOf(settings.optionsDefaultCount);
                break;
            case OVERSEAS_FUTURES:
                count = String.valueOf(settings.overseasDefaultCount);
                break;
            default:
                count = "1";
                break;
        }
        ((EditText) rootView.findViewById(IdRes.seldarex_function_order_counts)).setText(count);
    }

    private void updateStockName(STKItem item)
    {
        SeldaRexMarket market = this.market;
        // full-session futures and options show the name with a trailing mark
        if((market == SeldaRexMarket.TW_FUTURES || market == SeldaRexMarket.TW_OPTIONS) && tradeTimeQuery && !item.name.endsWith("全"))
        {
            // The endsWith check keeps the mark from being added a second time when the name
            // already ends with it.
            titleMenuButton.setText(item.name.concat("全"));
        }
        else
        {
            titleMenuButton.setText(item.name);
        }
    }

    /**
     * Only stores the timer parameters for the new item. The query itself goes out later, for
     * example through message 26, which onPriceListChanged sends right after.
     */
    private void sendStockOrderRequest(STKItem stock)
    {
        OrderRequestTimer.RequestParams info = createOrderInfo(stock);
        orderTimer.setParams(info);
    }

    /**
     * Loads the accounts for getOrderType, finds the index of the stored selection, marks it
     * current in UserGroup, and shares userInfo and the detail with seldaRexHelper.
     * startOrderServices calls it after onCreate has created the helper.
     */
    private void loadUserInfo()
    {
        UserGroup group = UserGroup.getInstance();
        int type = getOrderType();
        userDetailList = group.getAccountList(requireActivity(), type);
        UserDetailInfo detail = (userInfo = group.getUserInfo()).getUserDetailInfo(type);
        accountIndex = findUserIndex(detail);
        group.getUserInfo().setCurrentInfo(type, detail);
        UserInfo info = userInfo;
        info.currentType = type;
        SeldaRexHelper helper = seldaRexHelper;
        helper.userInfo = info;
        helper.userDetail = detail;
        accountCode = detail.getAccountId();
    }

    /**
     * Loads configuration, singletons and the trade product id, and resets per-page state.
     * activity is assigned from requireActivity before the loaders use it. A host activity that is
     * not an IFunction leaves function null; otherwise the host's bottom menu is hidden.
     */
    private void initSettings()
    {
        tradeSetting = TradeUtility.loadSetting(activity = requireActivity());
        configProperties = ConfigLoader.getConfig(activity);
        messageProperties = ConfigLoader.getMessages(activity);
        properties = ConfigLoader.getTradeConfig(activity);
        systemProperties = ConfigLoader.getSystemConfig(activity);
        tpParameters = TPParameters.getInstance();
        userGroup = UserGroup.getInstance();
        tradeUtility = TradeUtility.getInstance();
        tpLibAdapter = TPLibAdapter.getInstance();
        tpProdId = (accInfo = ACCInfo.getInstance()).getTpProdId();

        try
        {
            (function = (IFunction) activity).setBottomMenuVisible(false);
        }
        catch(ClassCastException e)
        {
            function = null;
        }

        currentStock = null;
        market = getMarketType();
        stockSubscribed = false;
        accountIndex = 0;
        clickLocked = false;
        pendingPushQueue = new ConcurrentLinkedQueue<>();
        requestCounter = 0;
        configProperties.getProperty("SELDAREX_KEEP_LAST_ITEM");
        stockCodeText = null;
    }

    private View setupLayout(View rootView)
    {
        // Sizes the top areas to half the screen width and splits the ladder header: order columns
        // get 15% and volume columns 20% of the width, and price gets the rest. Example for 1080
        // px: half 540, order 162, volume 216, price 1080 - 324 - 432 = 324.
        int sw = getDisplayMetrics().widthPixels;
        int halfSW = sw / 2;

        rootView.findViewById(IdRes.seldarex_func_title_menu_search_area).getLayoutParams().width = halfSW;
        rootView.findViewById(IdRes.seldarex_function).getLayoutParams().height = DisplayUtil.dpInt(requireContext(), 48);
        ((ViewGroup) rootView.findViewById(IdRes.seldarex_func_title_order_condition_area)).getLayoutParams().width = halfSW;
        rootView.findViewById(IdRes.seldarex_function_quotation_layout).getLayoutParams().width = halfSW;
        rootView.findViewById(IdRes.seldarex_function_order_volume).getLayoutParams().width = halfSW;

        // Stock quantities are labelled in units, and every other market in contracts.
        if(market == SeldaRexMarket.STOCK)
        {
            ((TextView) rootView.findViewById(IdRes.seldarex_function_order_counts_unit)).setText("單位");
        }
        else
        {
            ((TextView) rootView.findViewById(IdRes.seldarex_function_order_counts_unit)).setText("口數");
        }

        setBuySellLabels(rootView.findViewById(IdRes.seldarex_func_quick_order_area));

        double width = sw;
        int orderInt = (int) (0.15 * width);
        int volumeInt = (int) (width * 0.2);

        rootView.findViewById(IdRes.seldarex_main_list_title_bid_order).getLayoutParams().width = orderInt;
        rootView.findViewById(IdRes.seldarex_main_list_title_bid_volume).getLayoutParams().width = volumeInt;
        rootView.findViewById(IdRes.seldarex_main_list_title_ask_order).getLayoutParams().width = orderInt;
        rootView.findViewById(IdRes.seldarex_main_list_title_ask_volume).getLayoutParams().width = volumeInt;
        rootView.findViewById(IdRes.seldarex_main_list_title_price).getLayoutParams().width = sw - orderInt * 2
                - volumeInt * 2;

        // Applies the stored position setting before anything is drawn; setPricePositionMode
        // changes the mode only for "0" or "1".
        setPricePositionMode(seldaRexHelper.getPricePositionSetting());

        STKItem item = currentStock;
        if(item != null)
        {
            updateStockName(item);
        }

        Button deAllBuyButton = (Button) rootView.findViewById(IdRes.seldarex_main_delete_all_bid_contracts);
        Button deAllSellButton = (Button) rootView.findViewById(IdRes.seldarex_main_delete_all_ask_contracts);
        Button limitBuyButton = (Button) rootView.findViewById(IdRes.seldarex_main_buy_limit_up);
        Button limitSellButton = (Button) rootView.findViewById(IdRes.seldarex_main_buy_limit_down);

        // Button text is 12 sp converted to pixels, and the button height is twice that, for
        // example 72 px at a scale of 3.
        float textSize = DisplayUtil.spToPx(requireContext(), 12);
        int buttonHeight = (int) (2.0F * textSize);

        deAllBuyButton.getLayoutParams().height = buttonHeight;
        deAllSellButton.getLayoutParams().height = buttonHeight;
        limitBuyButton.getLayoutParams().height = buttonHeight;
        limitSellButton.getLayoutParams().height = buttonHeight;

        deAllBuyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        deAllSellButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        limitBuyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        limitSellButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        rootView.invalidate();
        return rootView;
    }

    /**
     * Taiwan futures and options only; overseas futures do not count as futures here.
     */
    private boolean isFuturesMarket()
    {
        SeldaRexMarket market = this.market;
        return market == SeldaRexMarket.TW_FUTURES || market == SeldaRexMarket.TW_OPTIONS;
    }

    /**
     * Shows the more menu from the top-right corner, below the status and action bars. Positions
     * follow MoreMenuAdapter: stock pages list margin query, report refresh and settings, while
     * other markets list refresh and settings, so position 1 there opens settings. A manual
     * refresh clears deleteProcessing first so that its reply restarts the report timer.
     */
    private void showMoreMenu(View anchor)
    {
        final MenuPopup popup = new MenuPopup(activity, new MoreMenuAdapter(activity, getMarketType()), -99, 0);
        popup.getContentView().findViewById(IdRes.title).setVisibility(View.GONE);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                boolean isStock = getMarketType() == SeldaRexMarket.STOCK;
                if(position == 0)
                {
                    if(isStock)
                    {
                        queryMargin();
                    }
                    else
                    {
                        deleteProcessing = false;
                        queryOrders(true);
                    }
                }
                else if(position == 1)
                {
                    if(isStock)
                    {
                        deleteProcessing = false;
                        queryOrders(true);
                    }
                    else
                    {
                        openPreference();
                    }
                }
                else if(position == 2)
                {
                    openPreference();
                }
                popup.dismiss();
            }
        });
        int measuredWidth = anchor.getMeasuredWidth();
        int offsetY = ScreenUtil.getStatusBarHeight(activity) + ScreenUtil.getActionBarHeight(activity);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, measuredWidth, offsetY);
    }

    /**
     * Shows the guide dialog full screen and not cancelable. Only its close button dismisses it,
     * and that stores isFirstTimeUseSeldaRex as false so onCreate won't show it again.
     */
    private void showFirstUseDialog()
    {
        final Dialog dialog = new Dialog(SeldaRexBaseFragment.this.requireActivity(), android.R.style.Theme_Light);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(requireActivity().getLayoutInflater().inflate(LayoutIds.seldarex_manula_dialog_view, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.findViewById(IdRes.close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PrefStore prefStore = new PrefStore(requireContext());
                prefStore.load();
                prefStore.putBoolean("isFirstTimeUseSeldaRex", false);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private int calculateNewPosition(String oldPrice, String newPrice, SeldaRexHelper.PricePositionMode mode, boolean install)
    {
        // Returns the row to jump to, or -1. With no price change (or no old price) and no new row
        // inserted, there is nothing to do. High and low modes jump only when install is true;
        // deal mode searches for the center price on install or on a price change; lock mode
        // returns -1. Example: deal mode, old "100", new "101", no install: the center price is
        // searched over the whole list.
        boolean priceChanged = !TextUtils.isEmpty(oldPrice) && !oldPrice.equals(newPrice);
        int position = -1;
        if(!priceChanged && !install)
            return -1;

        int lastPosition = seldaRexHelper.priceList.size() - 1;

        if(mode == SeldaRexHelper.PricePositionMode.Hi)
        {
            if(install)
            {
                // 高鎖
                position = seldaRexHelper.binarySearchPrice(seldaRexHelper.highestPrice.value, 0, lastPosition);
            }
        }
        else if(mode == SeldaRexHelper.PricePositionMode.Low)
        {
            if(install)
            {
                // 低鎖
                position = seldaRexHelper.binarySearchPrice(seldaRexHelper.lowestPrice.value, 0, lastPosition);
            }
        }
        else if(mode == SeldaRexHelper.PricePositionMode.Deal)
        {
            if(install)
            {
                // 成交鎖
                position = seldaRexHelper.binarySearchPrice(seldaRexHelper.centerPrice.value, 0, lastPosition);
            }
            else if(mode == SeldaRexHelper.PricePositionMode.Deal)
            {
                position = seldaRexHelper.binarySearchPrice(seldaRexHelper.centerPrice.value, 0, seldaRexHelper.priceList.size() - 1);
            }
        }
        AppLog.log("SeldaRex::calculateNewPosition() >>>>> position = " + position);
        return position;
    }

    /**
     * Matches a message's market letter to this page: "S" for stock, "E" for overseas futures, and
     * "F" for Taiwan futures or options when currentStock's market type is "03" or "04"
     * respectively. The "F" case reads currentStock, and onActiveMessage checks it for null before
     * calling.
     */
    private boolean isSameMarket(String type)
    {
        if(this.market == SeldaRexMarket.STOCK && type.equals("S"))
        {
            return true;
        }
        if(this.market == SeldaRexMarket.OVERSEAS_FUTURES && type.equals("E"))
        {
            return true;
        }
        SeldaRexMarket market = this.market;
        if((market == SeldaRexMarket.TW_FUTURES || market == SeldaRexMarket.TW_OPTIONS) && type.equals("F"))
        {
            String marketType = currentStock.marketType;
            if(this.market == SeldaRexMarket.TW_FUTURES && marketType.equals("03"))
            {
                return true;
            }
            if(this.market == SeldaRexMarket.TW_OPTIONS && marketType.equals("04"))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Enables pull-to-refresh only when the first row has a value that is not a limit price, and
     * load-more likewise for the last row, so the ladder stops extending past the limits. The
     * flags are applied through messages 11 and 10.
     */
    private void updateLoadButtons(PriceListAdapter adapter, STKItem stock)
    {
        Price first = (Price) adapter.getItem(0);
        Price last = (Price) adapter.getItem(adapter.getCount() - 1);
        boolean canRefresh = first != null && !TextUtils.isEmpty(first.value) && !(first.isLimitUp() || first.isLimitDown());
        uiHandler.sendMessage(uiHandler.obtainMessage(11, Boolean.valueOf(canRefresh)));
        boolean canLoadMore = last != null && !TextUtils.isEmpty(last.value) && !(last.isLimitUp() || last.isLimitDown());
        uiHandler.sendMessage(uiHandler.obtainMessage(10, Boolean.valueOf(canLoadMore)));
    }

    /**
     * Builds a manual trigger dialog, offered only when the log level is above 0. Each non-blank
     * line becomes a manual ActiveMessage, and lines that fail to parse are skipped. The start
     * button replays them on a new thread through onActiveMessage: kind "ORDER" as ORDER and
     * anything else as DEAL, sleeping between messages for the delay in milliseconds chosen in the
     * spinner.
     */
    private Dialog buildKeyboardDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        LinearLayout layout = new LinearLayout(requireContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText input = new EditText(requireContext());
        input.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final String[] delays = new String[] {"0", "100", "150", "200", "250", "300", "400", "500", "1000", "2000", "5000", "10000"};
        final Spinner spinner = new Spinner(requireContext());
        spinner.setAdapter(new ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, delays));

        layout.addView(input);
        layout.addView(spinner);

        Dialog dialog = builder.setTitle("主動回報手動觸發")
                .setView(layout)
                .setPositiveButton("開始", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        if(text.isEmpty())
                            return;

                        final String[] messageArray = text.split("\\r\\n|\\n");
                        if(messageArray == null || messageArray.length <= 0)
                            return;

                        final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue<ActiveMessage>();
                        for(String msg : messageArray)
                        {
                            if(msg.trim().isEmpty()) continue;
                            try {
                                ActiveMessage activeMessage = new ActiveMessage(msg);
                                activeMessage.isManual = true;
                                queue.add(activeMessage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if(queue.isEmpty()) return;

                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The report timer is cancelled for the replay, and
                                // deleteInProgress stays true until the queue is empty.
                                deleteInProgress = true;
                                orderTimer.cancel();
                                while(!queue.isEmpty())
                                {
                                    ActiveMessage msg = (ActiveMessage) queue.poll();

                                    try {
                                        IActiveMessage.ActiveType type = msg.kind.equals("ORDER") ?
                                                IActiveMessage.ActiveType.ORDER : IActiveMessage.ActiveType.DEAL;

                                        SeldaRexBaseFragment.this.onActiveMessage(type, msg);

                                        int time = spinner.getSelectedItemPosition();
                                        int r = Integer.parseInt(delays[time]);
                                        if(r > 0)
                                            Thread.sleep(r);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                deleteInProgress = false;
                            }
                        }).start();
                    }
                })
         .setNegativeButton("取消", new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
             }
         }).create();

        Rect rect = new Rect();
        requireActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Half the visible width and 40% of the visible height, for example 540 by 768 px on a
        // 1080 by 1920 frame.
        dialog.getWindow().setLayout((int) (rect.width() * 0.5F), (int) (rect.height() * 0.4F));

        return dialog;
    }

    /**
     * Adds the subclass's order condition view to the given container and returns it;
     * setupOrderViews stores it as conditionArea.
     */
    private View addListFooter(ViewGroup group)
    {
        View view = createOrderView();
        group.addView(view);
        return view;
    }

    /**
     * Restarts the report countdown; it works like queryAndSendOrder but starts the timer instead
     * of sending now. For Taiwan futures and options with tradeTimeQuery, the trade-time reply
     * sets dealType and positionState first. Example: reply "T,P" gives "1" for both, "T,X" gives
     * "0", and a reply whose field 0 is not "T" keeps the createOrderInfo values and
     * positionState.
     */
    private void startNextTimer()
    {
        AppLog.log("startNextWTMSGTimer()");
        orderTimer.cancel();
        SeldaRexMarket market = this.market;
        if(market != SeldaRexMarket.TW_FUTURES && market != SeldaRexMarket.TW_OPTIONS)
        {
            orderTimer.start();
        }
        else if(tradeTimeQuery)
        {
            String futureOption = market == SeldaRexMarket.TW_FUTURES ? "03" : "04";
            sendWtMsg(currentStock, getMarketCode(), futureOption, new TelegramCallback()
            {
                @Override
                public void onTimeout()
                {
                    AppLog.log("sendWTMSGTRequest queryTradeTime() callbackTimeout!!!");
                    OrderRequestTimer.RequestParams info = createOrderInfo(currentStock);
                    orderTimer.setParams(info);
                    orderTimer.start();
                }

                @Override
                public void onResponse(TelegramResponse response)
                {
                    OrderRequestTimer.RequestParams info = createOrderInfo(currentStock);
                    if(response.isSuccess())
                    {
                        String result = ParserTelegram.readString(response.data);
                        if(!TextUtils.isEmpty(result))
                        {
                            telegramResult = result.split(",");
                            if(isTaiwanType())
                            {
                                String fullSession = telegramResult[1].equals("P") ? "1" : "0";
                                info.dealType = fullSession;
                                positionState = !TextUtils.isEmpty(fullSession) ? fullSession : "0";
                            }
                        }
                    }
                    orderTimer.setParams(info);
                    orderTimer.start();
                }
            });
        }
        else
        {
            orderTimer.start();
        }
    }

    /**
     * Resets the price view to "--" in yellow with no item, at 55% of half the screen width; for
     * 1080 px that is 540 * 0.55 = 297. updatePriceViews calls it and then writes the real price
     * over it.
     */
    private DratetoTextView setupCurrentPriceView(View view)
    {
        int width = (int) (seldaRexHelper.getDisplayMetrics(activity, this).widthPixels / 2 * 0.55);
        DratetoTextView priceView = (DratetoTextView) view.findViewById(IdRes.seldarex_function_stock_current_price);
        priceView.getLayoutParams().width = width;
        priceView.setStkItemKey("SIMPLE_PRICE_TEXT");
        priceView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.spToPx(activity, 16));
        priceView.setTextColor(Color.YELLOW);
        priceView.setSTKItem(null);
        priceView.setText("--");
        priceView.invalidate();
        return priceView;
    }

    /**
     * New orders go to orderHandler as what 1 with the action and quantity. Deletes are counted
     * from order ids: action 2 uses side "B", any other action "S". With a price, only that row's
     * ids count; with null, the helper's ids for the side across all rows. Example: "A1,A2,A3"
     * sends three deletes. With no ids it shows an alert and ends the delete run. It returns true
     * in each case.
     */
    private boolean sendOrder(STKItem item, Price price, int action, int count, boolean isDelete)
    {
        if(!isDelete)
        {
            SeldaRexRequest request = createOrderTask(userInfo, item, price, count, action, false);
            request.quantity = String.valueOf(count);
            request.price = price;
            orderHandler.sendMessage(orderHandler.obtainMessage(1, action, count, request));
        }
        else
        {
            String side = action == 2 ? "B" : "S";
            if(price != null)
            {
                String orderIds = price.getOrderIds(side);
                if(!TextUtils.isEmpty(orderIds))
                {
                    sendDeleteOrders(item, price, action, orderIds.split(",").length);
                }
                else
                {
                    AlertUtil.show(activity, "沒有可刪單資訊!");
                    stopDeleteProcessing(false);
                }
            }
            else
            {
                String orderIds = seldaRexHelper.getOrderIds(side, null);
                if(!TextUtils.isEmpty(orderIds))
                {
                    sendDeleteOrders(item, price, action, orderIds.split(",").length);
                }
                else
                {
                    AlertUtil.show(activity, "沒有可刪單資訊!");
                    stopDeleteProcessing(false);
                }
            }
        }
        return true;
    }

    /**
     * Creates the subclass's bottom panel, gives it the helper as presenter and the display mode
     * from freshly loaded settings, then adds it to the container, so the implementation must also
     * be a View.
     */
    private IBottomInfoView initBottomInfo(ViewGroup group)
    {
        IBottomInfoView view = createBottomInfoView();
        view.clear();
        view.setPresenter(seldaRexHelper);
        view.setDisplayMode(seldaRexHelper.createSettings().bottomDisplayMode.getValue());
        view.refresh();
        group.addView((View) view);
        return view;
    }

    /**
     * A null report clears the panel first, and the update then runs with null.
     */
    private void showActiveReport(ActiveReport report)
    {
        if(report == null)
        {
            bottomInfoView.clear();
        }
        bottomInfoView.update(currentStock, report);
        bottomInfoView.refresh();
    }

    /**
     * Scrolls so that the row at position is placed according to the current mode. Lock and deal
     * modes center it with start = position - (visible - 1) / 2; a start within 4 of the top goes
     * to row 0, and one within 4 of the end goes to the last row. High mode searches for the high
     * price in rows 0..position, low mode for the low price in rows position..last. Example: last
     * minus first is 10, position 50 of 200 gives start 46 and setSelection(47).
     */
    private void updatePosition(int position)
    {
        AppLog.log("SeldaRex::updatePosition(" + position + ")");
        int visibleCount = orderListView.getLastVisiblePosition() - orderListView.getFirstVisiblePosition();
        int target = 0;
        switch(seldaRexHelper.positionMode)
        {
            case Lock:
            case Deal:
            {
                int start = position - (visibleCount - 1) / 2;
                if(start <= 4)
                {
                    break;
                }
                target = seldaRexHelper.priceList.size() - 1 - start <= 4 ? seldaRexHelper.priceList.size() - 1 : start;
                break;
            }
            case Hi:
                target = seldaRexHelper.binarySearchPrice(currentStock.highPrice, 0, position);
                break;
            case Low:
                target = seldaRexHelper.binarySearchPrice(currentStock.lowPrice, position, seldaRexHelper.priceList.size() - 1);
                break;
            default:
                break;
        }
        orderListView.setSelection(target + 1);
    }

    /**
     * Hook run by message 19 before the bottom report is cleared; empty here.
     */
    private void onReportsCleared()
    {
    }

    /**
     * Moves every queued push onto requestExecutor's single thread, which replays them in arrival
     * order through onPushStock. The queue is empty by then, so each push is applied at once
     * unless scrolling has started again, in which case it is queued again.
     */
    private void dequeuePending()
    {
        AppLog.log("dequeue() == " + pendingPushQueue.size());

        if(pendingPushQueue.size() > 0)
        {
            while(!pendingPushQueue.isEmpty())
            {
                PendingMessage pending = pendingPushQueue.poll();
                requestExecutor.execute(new PendingPushRunnable(pending));
            }
        }
    }

    /**
     * Starts the background services for a new view: fresh executors on each call, the order
     * thread and handler only when none exists, then settings and accounts. The timer is created
     * once with its countdown and reply callbacks, or cancelled if it already exists. It then gets
     * the current user and the account at selectedAccountIndex, so userDetails must already be
     * loaded.
     */
    private void startOrderServices()
    {
        setOrderModel(false);

        int orderType = getOrderType();
        requestExecutor = Executors.newSingleThreadScheduledExecutor();

        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        serialExecutor = new SerialExecutor(service);

        if(orderHandlerThread == null)
        {
            (orderHandlerThread = new HandlerThread("OrderHandlerThread")).start();
            orderHandler = createOrderHandler(orderType, orderHandlerThread.getLooper());
        }
        refreshing = false;
        loadingMore = false;

        settings = seldaRexHelper.createSettings();
        loadUserInfo();
        quoteReady = false;
        // 設定timeout 值
        int timeoutValue = com.drateto.securities.object.Properties.getInstance().timeout;

        CountDownTimer timer = orderTimer;
        if(timer == null)
        {
            // When the countdown ends, the timer triggers a report query with a normal timeout. A
            // reply goes to serialExecutor; a reply timeout restarts the countdown and shows a
            // dialog.
            orderTimer = new OrderRequestTimer(activity, userInfo, orderType, timeoutValue, 1000L, new OrderRequestTimer.TimeoutListener()
            {
                @Override
                public void onTimeout()
                {
                    queryOrders(false);
                }
            }, new TelegramCallback()
            {
                @Override
                public void onTimeout()
                {
                    startNextTimer();
                    onEmptyTimeout();
                    uiHandler.sendMessage(uiHandler.obtainMessage(23, "委託回報查詢電文發送逾時!"));
                }

                @Override
                public void onResponse(TelegramResponse response)
                {
                    if(viewDestroyed) return;

                    serialExecutor.execute(new TelegramResponseTask(response));
                }
            });
        }
        else
        {
            timer.cancel();
        }
        orderTimer.setUserInfo(userInfo);
        orderTimer.setDetailInfo(userDetails.get(selectedAccountIndex));
    }

    /**
     * Both navigation helpers hand the host a bundle naming an EventManager event, with the market
     * type under Config. They need function, which is null when the host is not an IFunction.
     */
    private void openItemListEdit()
    {
        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", "SeldaRexFinanceListEdit");
        Bundle configBundle = new Bundle();
        configBundle.putParcelable("marketType", getMarketType());
        bundle.putBundle("Config", configBundle);
        function.saveState(bundle);
    }

    private void openPreference()
    {
        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", "SeldaRexPreference");
        Bundle configBundle = new Bundle();
        configBundle.putParcelable("marketType", getMarketType());
        bundle.putBundle("Config", configBundle);
        function.saveState(bundle);
    }

    // while the list scrolls or older pushes wait, new pushes are queued
    private synchronized void onPushStock(String stockCode, byte[] data)
    {
        // Pushes are dropped unless the item is subscribed, the view exists and the code is the
        // current one. The method is synchronized, so calls from the observer and from
        // requestExecutor never apply two pushes at once.
        if(!stockSubscribed || viewDestroyed || !stockCode.equals(currentStock.code))
            return;

        // A push is applied now only when the list is idle and nothing older waits in the queue,
        // so pushes keep their order. The current center price is read first, the push is merged
        // into currentStock, and the helper update reports whether a row was inserted. Message 4
        // then gets the jump row in arg1, and 1 in arg2 when there is one.
        if(!scrolling && pendingPushQueue.isEmpty())
        {
            String oldPos = seldaRexHelper.centerPrice.value; // 成交價
            ArrayList<STKItem> result = ParserTelegram.parse(ParserTelegram.ParserType.PUSH, data).items;
            STKItem tmp = result.get(0);
            // The parsed item must be the page's item; a null first entry or a different code
            // stops here.
            if(tmp == null || !tmp.code.equals(stockCodeText))
                return;

            ItemRecalc.merge(currentStock, tmp);

            String newPos = getPushValue(currentStock);
            try
            {
                if(stockSubscribed)
                {
                    boolean install = seldaRexHelper.updateItem(currentStock);
                    int index = calculateNewPosition(oldPos, newPos, seldaRexHelper.positionMode, install);
                    boolean scroll = (index != -1);

                    uiHandler.sendMessage(uiHandler.obtainMessage(4, index, scroll ? 1 : 0, oldPos));
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            // The subclass hook runs even when the helper update threw.
            onPushStockChanged(tmp);
            return;
        }

        // While scrolling, or behind other queued pushes, the raw data is kept and parsed later.
        PendingMessage pending = new PendingMessage(stockCode, data);
        pendingPushQueue.offer(pending);
    }

    protected View createActionBarView(LayoutInflater inflater, ViewGroup parent)
    {
        return inflater.inflate(LayoutIds.actionbar_seldarex, parent, false);
    }

    /**
     * The keys match restoreState and onCreate: STOCKCODE, ACCOUNT_INDEX and orderCount.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("STOCKCODE", stockCodeText);
        outState.putInt("ACCOUNT_INDEX", selectedAccountIndex);
        outState.putString("orderCount", orderCountEdit.getText().toString());
    }

    protected String getCurrentAccountTitle()
    {
        return selectedUserDetail.toDisplayString(userInfo.getDisplayName());
    }

    /**
     * Setting resumed lets uiHandler process the messages it has been reposting; the popup is then
     * shown or dismissed to match popupShowing.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        resumed = true;
        refreshPopup();
    }

    /**
     * Null when no account list is loaded.
     */
    protected UserDetailInfo getSelectedUserDetail()
    {
        List<UserDetailInfo> details = this.userDetails;
        if(details != null && !details.isEmpty())
        {
            return this.userDetails.get(selectedAccountIndex);
        }
        return null;
    }

    /**
     * True only when the last trade-time reply has a first field equal to "T".
     */
    protected boolean isTaiwanType()
    {
        return telegramResult != null
                && telegramResult.length != 0
                && !TextUtils.isEmpty(telegramResult[0])
                && telegramResult[0].equals("T");
    }

    public DisplayMetrics getDisplayMetrics()
    {
        return seldaRexHelper.getDisplayMetrics(activity, this);
    }

    /**
     * Sends the trade-time query only while tradeTimeQuery is true. The code is the item's code,
     * or "*" plus the market code when item is null; an option of "03" or empty sends "3",
     * anything else "4". Example: option "04" with no item sends "*" plus the market code and "4".
     * The request id is kept in telegramRequestIdHolder.
     */
    public void sendWtMsg(STKItem item, String marketCode, String futureOption, TelegramCallback callback)
    {
        if(tradeTimeQuery)
        {
            String code = "*" + marketCode;
            String telegram = TelegramBuilder.buildTradeTimeQuery(item != null ? item.code : code,
                    (TextUtils.isEmpty(futureOption) ? "03" : futureOption).equals("03") ? "3" : "4", "3");
            telegramRequestIdHolder = PublishTelegram.getInstance().send("S", telegram, callback);
        }
    }

    @Override
    public void onActiveEvent(IActiveMessage.ActiveType type, Object msg)
    {
    }

    /**
     * Restores the item code and account index. restoredFromBundle lets onTelegramResult query the
     * item once both connections are up, even though currentStock is still null.
     */
    protected void restoreState(Bundle savedInstanceState)
    {
        if(savedInstanceState != null)
        {
            tpLibAdapter.setActivity(activity);
            stockCodeText = savedInstanceState.getString("STOCKCODE", "");
            selectedAccountIndex = savedInstanceState.getInt("ACCOUNT_INDEX", 0);
            restoredFromBundle = true;
        }
    }

    /**
     * Timeout of a request sent with this fragment as callback: runs the hook, shows a dialog and
     * ends any delete run, which also queries the reports again.
     */
    @Override
    public void onTimeout()
    {
        onEmptyTimeout();
        uiHandler.sendMessage(uiHandler.obtainMessage(23, "發送電文逾時!"));
        if(deleteProcessing)
        {
            stopDeleteProcessing(false);
        }
    }

    /**
     * 0 from the helper means no cap; quantityClickListener then writes the step without checking.
     */
    public int getMaxOrderCount(SeldaRexMarket market)
    {
        return seldaRexHelper.getOrderLimit(market, getMarketCode());
    }

    @Override
    public void onPriceListChanged(final STKItem item, final List<Price> dataList, int position)
    {
        // Runs after a new price list is built, but only while the view exists and the fragment is
        // added. While resumed, the messages and the posted runnable run on uiHandler in the order
        // sent: price views (24), message 15 (no case), a cleared report (25 with no obj), market
        // mode (13), adapter update, redraw and jump (1), push subscription (3) and enabled title
        // (17). Message 26 then queries reports with the parameters just stored.
        if(!viewDestroyed && isAdded())
        {
            setCurrentStock(item);
            seldaRexHelper.resetState();
            onOrderViewsReady(item, dataList);
            uiHandler.sendEmptyMessage(24);
            uiHandler.sendEmptyMessage(15);
            uiHandler.sendEmptyMessage(25);
            uiHandler.sendEmptyMessage(13);

            // The list view's adapter takes the new prices on the main thread, before the redraw
            // (message 1): a layout between a change of its rows and that redraw fails. It takes
            // them as they are now: the caller fills its list anew for the next change.
            final List<Price> prices = new LinkedList<Price>(dataList);
            uiHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    PriceListAdapter adapter = getSeldaRexAdapter(orderListView.getAdapter());
                    adapter.setPrices(prices);
                    adapter.setStkItem(currentStock);
                    updateLoadButtons(adapter, item);
                }
            });

            uiHandler.sendMessage(uiHandler.obtainMessage(1, position, -1, item));
            uiHandler.sendEmptyMessage(3);
            uiHandler.sendMessage(uiHandler.obtainMessage(17, Boolean.TRUE));
            sendStockOrderRequest(currentStock);
            uiHandler.sendEmptyMessage(26);
        }
    }

    /**
     * Filters an incoming order or deal message before queuing it. An item must be shown, the
     * market letter and the branch-plus-account key must match, the subclass must accept it, the
     * first report query must have stored a report filter, and the message must be newer than the
     * latest report. Only messages flagged seldaRex for the current item's code go to
     * serialExecutor.
     */
    @Override
    public void onActiveMessage(IActiveMessage.ActiveType type, Object msg)
    {
        ActiveMessage message = (ActiveMessage) msg;
        AppLog.log("onMsgAlertImmediately == type:" + type + "=[" + message.toString() + "]");
        if(currentStock == null)
            return;

        if(!isSameMarket(message.market))
            return;

        UserDetailInfo info = userDetailList.get(selectedAccountIndex);
        String account = info.getBranchId() + info.getAccount();
        if(!message.getAccount().equals(account))
            return;

        if(!isMessageForThisMarket(message))
            return;

        if(seldaRexHelper.getReportFilter() == null)
        {
            AppLog.log(">>>>> SeldaRex Order Report Data is null <<<<<");
            return;
        }

        if(!isNewerReport(message))
            return;

        ActiveMessage.Detail detail = message.detail;
        if(detail != null && detail.seldaRex && message.isSeldaRexMessage())
        {
            if(!viewDestroyed && message.detail.stockCode.equals(seldaRexHelper.getItemCode(currentStock)))
            {
                serialExecutor.execute(new ActiveMessageTask(message));
            }
        }
    }

    public String getOrderCountText()
    {
        return orderCountEdit.getText().toString();
    }

    /**
     * Both senders post the message to uiHandler unchanged.
     */
    public void sendHandlerMessage(Message message)
    {
        uiHandler.sendMessage(message);
    }

    public void sendMessageToUi(Message message)
    {
        uiHandler.sendMessage(message);
    }

    /**
     * Condition for the margin query: "0" for price mode 1 with a sub-mode other than 2, "1" for
     * price mode 2, and "" otherwise; for example, mode 1 with sub-mode 2 sends "".
     */
    protected void queryMargin()
    {
        TPParameters parameters = TPParameters.getInstance();
        String condition = parameters.getPriceMode() == 1 && parameters.getPriceSubMode() != 2 ? "0"
                : parameters.getPriceMode() == 2 ? "1" : "";
        seldaRexHelper.requestMargin(condition);
    }

    /**
     * Tracks connection events for the current item's quote and tick keys and for server "p".
     * State 0 on the tick key resubscribes pushes when the quote key is connected, and state 0 on
     * both keys queries the item again. State 1 on either key resets both flags. State 1 on "p"
     * during a delete ends the delete, closes the confirm dialog and warns once, since
     * connectionOk stays false until "p" reports state 0 again.
     */
    @Override
    protected void onTelegramResult(ExchangeEvent event)
    {
        PublishTelegram telegram = PublishTelegram.getInstance();
        if(!TextUtils.isEmpty(stockCodeText))
        {
            String quoteCode = telegram.getPublishKey(stockCodeText, true);
            String tickCode = telegram.getPublishKey(stockCodeText, false);
            int type = event.state;
            if(type == 0)
            {
                if(event.serverName.equals(quoteCode))
                {
                    this.firstTelegramOk = true;
                }
                else if(event.serverName.equals(tickCode))
                {
                    secondTelegramOk = true;

                    if(SessionManager.getInstance().isConnected(quoteCode) && currentStock != null)
                    {
                        uiHandler.sendEmptyMessage(3);
                    }
                }
                else if(event.serverName.equals("p"))
                {
                    connectionOk = true;
                }

                if(this.firstTelegramOk && this.secondTelegramOk)
                {
                    // With an item shown, it is queried again; with none, a restored code is
                    // queried once and the title stays disabled until the reply.
                    if(!TextUtils.isEmpty(stockCodeText) && currentStock != null)
                    {
                        queryStock(stockCodeText);
                    }
                    else if(restoredFromBundle)
                    {
                        restoredFromBundle = false;
                        if(!TextUtils.isEmpty(stockCodeText))
                        {
                            queryStock(stockCodeText);
                            setDeleteEnabled(false);
                        }
                    }
                    this.firstTelegramOk = false;
                    this.secondTelegramOk = false;
                }
            }
            else if(type == 1)
            {
                if(event.serverName.equals(quoteCode) || event.serverName.equals(tickCode))
                {
                    this.firstTelegramOk = false;
                    this.secondTelegramOk = false;
                }

                if(event.serverName.equals("p"))
                {
                    if(connectionOk && deleteProcessing)
                    {
                        deleteProcessing = false;
                        Dialog dialog = this.confirmDialog;
                        if(dialog != null)
                        {
                            confirmShowing = false;
                            dialog.dismiss();
                        }
                        uiHandler.sendMessage(uiHandler.obtainMessage(23, "連線異常，建議重新查詢委成回資料"));
                    }
                    connectionOk = false;
                }
            }
        }
    }

    protected void queryOrders(boolean instantTimeout)
    {
        queryAndSendOrder(instantTimeout, null);
    }

    public STKItem getCurrentStock()
    {
        return currentStock;
    }

    /**
     * Shows the selected account code, with its title in the tag. With one account the title is
     * plain and not clickable and the multi-account icon is hidden; with more, a tap lists
     * accountCodes unless a popup is showing.
     */
    protected void setupAccountTitle()
    {
        String title = accountTitles[selectedAccountIndex].trim();
        String buyCode = accountCodes[selectedAccountIndex].trim();
        View layoutTitle = actionBarView.findViewById(IdRes.order_layout_title);
        layoutTitle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(popupController.isShowing())
                    return;

                if(accountTitles.length > 1)
                {
                    ListDialog.Builder builder = new ListDialog.Builder(activity);
                    builder.setTitle("請選擇");
                    builder.setItems(accountCodes, accountItemClickListener);
                    accountPopup = (ListDialog) builder.create();
                    accountPopup.show();
                }
            }
        });

        View orderIcon = actionBarView.findViewById(IdRes.ic_multi_account);

        if(accountTitles.length == 1)
        {
            layoutTitle.setBackgroundColor(Color.TRANSPARENT);
            layoutTitle.setOnClickListener(null);

            if(orderIcon != null)
                orderIcon.setVisibility(View.GONE);
        }
        else if(orderIcon != null)
        {
            orderIcon.setVisibility(View.VISIBLE);
        }

        (accountTitleView = (TextView) actionBarView.findViewById(IdRes.tv_account_title)).setText(buyCode);
        accountTitleView.setTag(title);
    }

    /**
     * Negative order types map to 0; for example -1 gives 0 and 2 gives 2.
     */
    protected void resetAccountIndex()
    {
        int orderType = getOrderType();
        ignoreIndex = orderType <= -1 ? 0 : orderType;
    }

    /**
     * A null item leaves stockCodeText as it was, so restoreSelectedStock can still query the old
     * code.
     */
    protected void setCurrentStock(STKItem item)
    {
        currentStock = item;
        if(item != null)
        {
            stockCodeText = item.code;
        }
    }

    public void hideKeyboard()
    {
        if(activity.getCurrentFocus() != null)
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    protected void stopDeleteProcessing(boolean processing)
    {
        setDeleteProcessing(processing, true);
    }

    @Override
    public void onActiveMessageReload(String code, String command, String account, Object data)
    {
        AppLog.log("onActiveMessageReload == code=" + code + ";command=" + command + ";acc=" + account);
    }

    /**
     * Queries the reports again only on a change from true to false with requery set.
     * stopDeleteProcessing(false) during a delete sends a query, while outside a delete it only
     * sets false; setDeleteProcessing(false, false) ends a delete without a query.
     */
    protected void setDeleteProcessing(boolean processing, boolean requery)
    {
        AppLog.log("setDeleteProcessing(" + processing + ")");
        if(this.deleteProcessing && !processing && requery)
        {
            queryOrders(true);
        }
        this.deleteProcessing = processing;
    }

    protected void setupHotKeys()
    {
        setupHotKeyViews(rootView.findViewById(IdRes.seldarex_main_content_top_hot_key_section));
    }

    protected View decorateConfirmView(View view, Price price, int action)
    {
        return view;
    }

    /**
     * Three hotkeys, each a third of the screen width minus 40 px, for example 320 px on a 1080 px
     * screen; subclasses bind what each one does.
     */
    protected View setupHotKeyViews(View view)
    {
        View hotKey1 = (TextView) view.findViewById(IdRes.seldarex_top_hotkey1);
        View hotKey2 = (TextView) view.findViewById(IdRes.seldarex_top_hotkey2);
        View hotKey3 = (TextView) view.findViewById(IdRes.seldarex_top_hotkey3);
        int width = getDisplayMetrics().widthPixels / 3 - 40;
        hotKey1.getLayoutParams().width = width;
        hotKey2.getLayoutParams().width = width;
        hotKey3.getLayoutParams().width = width;
        bindTopLeftHotKey(hotKey1);
        bindTopCenterHotKey(hotKey2);
        bindTopRightHotKey(hotKey3);
        return view;
    }

    /**
     * Wires the buttons bound by setupOrderViews and registers this page as the helper's callback
     * and listener, so it must run after setupOrderViews.
     */
    protected void bindListeners()
    {
        titleMenuButton.setOnClickListener(new ClearStockClickListener());

        increaseButton.setOnClickListener(quantityClickListener);
        decreaseButton.setOnClickListener(quantityClickListener);

        increaseButton.setOnLongClickListener(new RepeatTouchListener(true));
        decreaseButton.setOnLongClickListener(new RepeatTouchListener(false));

        orderCountEdit.setTransformationMethod(new PlainTextTransformation());

        bottomInfoView.setOnCenterClickListener(new IBottomInfoView.OnCenterClickListener()
        {
            @Override
            public void onCenterClick()
            {
                if(currentStock == null)
                    return;

                // On a center tap in the bottom panel, setting "0" toggles between lock and deal
                // and setting "1" forces deal; message 2 then scrolls to the center row.
                String pricePosition = seldaRexHelper.getPricePositionSetting();
                if(pricePosition.equals("0"))
                {
                    if(seldaRexHelper.positionMode == SeldaRexHelper.PricePositionMode.Lock)
                    {
                        seldaRexHelper.positionMode = SeldaRexHelper.PricePositionMode.Deal;
                    }
                    else
                    {
                        seldaRexHelper.positionMode = SeldaRexHelper.PricePositionMode.Lock;
                    }
                }
                else if(pricePosition.equals("1"))
                {
                    seldaRexHelper.positionMode = SeldaRexHelper.PricePositionMode.Deal;
                }

                int dealPosition = seldaRexHelper.indexOfCenter();
                uiHandler.sendMessage(uiHandler.obtainMessage(2, dealPosition, -1));
            }
        });

        // The delete-all buttons pass a null price, which deletes across all rows: action 2 for
        // bids and 4 for asks. Both need an item, and a certificate when the account requires one.
        rootView.findViewById(IdRes.seldarex_main_delete_all_bid_contracts).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(currentStock == null)
                    return;

                if(!checkAccountCertificate())
                    return;

                deleteOrder(currentStock, null, 2);
            }
        });

        rootView.findViewById(IdRes.seldarex_main_delete_all_ask_contracts).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(currentStock == null)
                    return;

                if(!checkAccountCertificate())
                    return;

                deleteOrder(currentStock, null, 4);
            }
        });

        rootView.findViewById(IdRes.seldarex_main_buy_limit_up).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(currentStock == null)
                    return;

                if(!checkAccountCertificate())
                    return;

                // The limit buttons build the market's default price for side B or S and use
                // action 1 to buy and 3 to sell; onBuyLimit is a subclass hook that runs before
                // onPlaceOrder.
                Price buyUp = seldaRexHelper.createDefaultPrice(market, "B");
                onBuyLimit(currentStock, buyUp, 1);
                onPlaceOrder(currentStock, buyUp, 1);
            }
        });
        rootView.findViewById(IdRes.seldarex_main_buy_limit_down).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(currentStock == null)
                    return;

                if(!checkAccountCertificate())
                    return;

                Price price = seldaRexHelper.createDefaultPrice(market, "S");
                onBuyLimit(currentStock, price, 3);
                onPlaceOrder(currentStock, price, 3);
            }
        });
        seldaRexHelper.setCallback(this);
        seldaRexHelper.setListener(this);

        // The manual report trigger is offered, by long-pressing the price title, only when
        // logging is above level 0.
        if(AppLog.getLevel() > 0)
        {
            priceTitleView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    if(currentStock == null)
                        return false;

                    buildKeyboardDialog().show();
                    return false;
                }
            });
        }
    }

    /**
     * Base check before any order: an imported certificate when the account needs one. The timeout
     * path of deleteOrder and checkDeletable also call it, so an override sees deletes too.
     */
    @Override
    public boolean onPlaceOrder(STKItem item, Price price, int action)
    {
        if(!checkAccountCertificate())
        {
            return false;
        }
        return true;
    }

    /**
     * Extends the list at the end on a worker thread; message 12 with arg1 2 ends the load and
     * jumps back to the first visible row. An empty list, or a load already running, just stops
     * the spinner.
     */
    @Override
    public void onLoadMore()
    {
        if(!loadingMore && !getSeldaRexAdapter(orderListView.getAdapter()).isEmpty())
        {
            loadingMore = true;
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    seldaRexHelper.extendPriceList(-1);
                    int observeIndex = orderListView.getFirstVisiblePosition();
                    uiHandler.sendMessage(uiHandler.obtainMessage(12, 2, observeIndex));
                }
            }, "onLoadMore").start();
            return;
        }
        orderListView.stopLoadMore();
    }

    /**
     * Resets the price and change views to "--" and hides the up-down mark and the day-trade icon;
     * the change view is 30% of half the screen, 162 px on a 1080 px screen.
     */
    protected void setupOrderPrice(View view)
    {
        setupCurrentPriceView(view);
        int width = (int) (seldaRexHelper.getDisplayMetrics(activity, SeldaRexBaseFragment.this).widthPixels / 2 * 0.3);
        DratetoTextView rateView = (DratetoTextView) view.findViewById(IdRes.seldarex_function_stock_updn_rate);
        rateView.getLayoutParams().width = width;
        rateView.setStkItemKey("SIMPLE_PRICE_TEXT");
        rateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.spToPx(activity, 16));
        rateView.setSTKItem(null);
        rateView.setText("--");
        rateView.setTextColor(Color.YELLOW);
        rateView.invalidate();
        View markView = (TriangleView) view.findViewById(IdRes.seldarex_function_stock_updn_mark);
        ImageView dayTradeView = (ImageView) view.findViewById(IdRes.seldarex_function_stock_daytrade);
        markView.setVisibility(View.INVISIBLE);
        dayTradeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Extends the list at the top on a worker thread; the helper returns the row to jump to, which
     * message 12 applies with arg1 1.
     */
    @Override
    public void onRefresh()
    {
        if(refreshing)
        {
            orderListView.stopRefresh();
            return;
        }
        refreshing = true;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                int observeIndex = seldaRexHelper.extendPriceList(1);
                uiHandler.sendMessage(uiHandler.obtainMessage(12, 1, observeIndex));
            }
        }, "onRefresh").start();
    }

    /**
     * Setting resumed here lets uiHandler process messages between attach and the first resume.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        resumed = true;
    }

    /**
     * Stock pages label the quick buttons as market buy and sell when market orders are enabled,
     * and as limit-up buy and limit-down sell otherwise; overseas futures use market labels, and
     * Taiwan futures and options use range-market labels.
     */
    protected void setBuySellLabels(View view)
    {
        TextView buyView = (Button) view.findViewById(IdRes.seldarex_main_buy_limit_up);
        TextView sellView = (Button) view.findViewById(IdRes.seldarex_main_buy_limit_down);
        SeldaRexMarket market = this.market;
        String marketSell = "市價賣";
        String marketBuy = "市價買";
        if(market == SeldaRexMarket.STOCK)
        {
            if(accInfo.isMarketOrderEnabled())
            {
                buyView.setText("市價買");
                sellView.setText("市價賣");
            }
            else
            {
                buyView.setText("漲停買");
                sellView.setText("跌停賣");
            }
        }
        else
        {
            buyView.setText(market != SeldaRexMarket.OVERSEAS_FUTURES ? "範圍市買" : marketBuy);
            sellView.setText(this.market != SeldaRexMarket.OVERSEAS_FUTURES ? "範圍市賣" : marketSell);
        }
    }

    /**
     * Parses the arguments into subscribeArgs and tries to query the restored code; on success
     * both are cleared. savedArguments is cleared either way, so arguments are used once.
     */
    protected boolean restoreFromBundle()
    {
        Bundle arguments = this.savedArguments;
        if(arguments != null)
        {
            subscribeArgs = parseSubscribeArgs(arguments);
            if(restoreSelectedStock())
            {
                subscribeArgs = null;
                this.savedArguments = null;
                return true;
            }
        }
        this.savedArguments = null;
        return false;
    }

    /**
     * Compares the message time with the first stored report. When allowEqualTimestamp is set,
     * only an older message is skipped; otherwise an equal time is skipped too. With no stored
     * reports, every message counts as newer.
     */
    protected boolean isNewerReport(ActiveMessage message)
    {
        List reports = seldaRexHelper.getReportFilter().getReports();
        boolean hasReport = reports != null && !reports.isEmpty();
        AppLog.log("onMsgAlertImmediately == hasReport : " + hasReport);
        if(hasReport)
        {
            ActiveReport report = (ActiveReport) seldaRexHelper.getReportFilter().getReports().get(0);
            AppLog.log("onMsgAlertImmediately ==  activeMessage.detail.timeStamp : " + message.detail.timeStamp);
            AppLog.log("onMsgAlertImmediately ==  report.timeStamp : " + report.timeStamp);
            boolean skip;
            if(ActiveReport.allowEqualTimestamp)
            {
                AppLog.log("onMsgAlertImmediately == activeMessage.detail.timeStamp < report.timeStamp ; SKIP CURRENT ACTIVE REPORT!!");
                skip = TimestampUtil.compare(message.detail.timeStamp, report.timeStamp) < 0;
            }
            else
            {
                AppLog.log("onMsgAlertImmediately == activeMessage.detail.timeStamp <= report.timeStamp ; SKIP CURRENT ACTIVE REPORT!!");
                skip = TimestampUtil.compare(message.detail.timeStamp, report.timeStamp) <= 0;
            }
            if(skip)
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Creates the helper, reads the saved bundle, loads settings and accounts, keeps the
        // arguments and restores state, then shows the guide dialog on first use. initSettings
        // must run before loadAccountInfo, which uses userGroup.
        super.onCreate(savedInstanceState);
        customActionBar = true;
        keyboardVisible = false;
        seldaRexHelper = new SeldaRexHelper(activity, getMarketType());

        if(savedInstanceState != null)
        {
            (savedState = new SavedState()).stockCode = savedInstanceState.getString("STOCKCODE");
            savedState.accountIndex = savedInstanceState.getInt("ACCOUNT_INDEX", 0);
            savedState.orderCount = savedInstanceState.getString("orderCount", "1");
        }

        initSettings();
        resetAccountIndex();
        userInfo = loadAccountInfo(getOrderType());
        initParamSettings();

        if(getArguments() != null)
            savedArguments = getArguments();

        restoreState(savedInstanceState);

        PrefStore prefStore = new PrefStore(requireContext());
        prefStore.load();
        if(prefStore.getBoolean("isFirstTimeUseSeldaRex", true))
        {
            showFirstUseDialog();
        }
    }

    /**
     * Shows the popup again only when it was showing and an item is set; otherwise dismisses it.
     */
    protected void refreshPopup()
    {
        getGuideKey();
        if(popupShowing && currentStock != null)
        {
            popupController.show(false);
        }
        else
        {
            popupController.dismiss();
        }
    }

    /**
     * "0" means deal and "1" lock; any other value keeps the current mode. A touch scroll sets
     * "1".
     */
    public void setPricePositionMode(String mode)
    {
        if(mode.equals("0"))
        {
            seldaRexHelper.positionMode = SeldaRexHelper.PricePositionMode.Deal;
        }
        else if(mode.equals("1"))
        {
            seldaRexHelper.positionMode = SeldaRexHelper.PricePositionMode.Lock;
        }
    }

    /**
     * Shows the reserve alert; confirming sends command 100121 with "@" plus errMsg and the
     * selected branch-plus-account id.
     */
    public void showReserveAlert(final String errMsg)
    {
        DratetoDialog.Builder builder = new DratetoDialog.Builder(activity);
        builder.setTitle(ConfigLoader.getMessages(requireContext()).getProperty("MSG_NOTIFICATION", ""));
        builder.setMessage(ACCInfo.getMessage("RESERVE_ALERT_MSG"));
        builder.setPositiveButton(ConfigLoader.getMessages(activity).getProperty("RESERVE_ALERT_CONFIRM", "確定"),
                new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                UserDetailInfo info = userDetailList.get(selectedAccountIndex);
                String accId = info.getBranchId() + info.getAccount();
                CommandDispatcher.from((IFunction) activity).send(100121, "@" + errMsg, accId);
            }
        });
        builder.setNegativeButton(ConfigLoader.getMessages(activity).getProperty("CLOSE", ""), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        Dialog dialog = (DratetoDialog) builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Replies to requests sent with this fragment as callback go to serialExecutor in order; after
     * onDestroyView they are dropped.
     */
    @Override
    public void onResponse(TelegramResponse response)
    {
        if(viewDestroyed) return;

        serialExecutor.execute(new TelegramResponseTask(response));
    }

    /**
     * Requires an imported certificate only when isCaSignRequired is true for the selected
     * account; otherwise the check passes.
     */
    protected boolean checkAccountCertificate()
    {
        if(getSelectedUserDetail().isCaSignRequired())
        {
            String accoId = ACCInfo.getInstance().getTpProdId();
            if(!SessionState.hasCertificate(activity, accoId, userInfo.getPersonalId()))
            {
                DialogUtil.createMessageDialog(activity,
                        com.drateto.securities.object.Message.getInstance().getMessage("SELDAREX_ERROR_NO_CA", "尚未匯入憑證!")).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Product id "PSC" stores the selection by branch and account; any other id stores it by the
     * detail's key.
     */
    protected void updateOrderAccount(int accountType, UserDetailInfo detail)
    {
        if(tpProdId.equals("PSC"))
        {
            userGroup.setSelectedAccount(accountType, detail.getBranchId(), detail.getAccount());
        }
        else
        {
            userGroup.setAccountKey(accountType, detail.getKey());
        }
    }

    /**
     * Posts message 27, which shows the text in the reserve alert dialog.
     */
    public void postLogMessage(String message)
    {
        sendMessageToUi(uiHandler.obtainMessage(27, message));
    }

    /**
     * Looks the code up in the market bundle: "FOE_F" for futures and "FOE_O" for options. Other
     * types and empty bundles give false. Any exception also gives false, with a dialog when
     * debugAlert is on.
     */
    protected boolean isFullSessionItem(String code, int type)
    {
        try
        {
            Bundle marketBundle = AppConfig.marketBundle;
            BaseBundle bundle;
            if(type == BestFive.FUTURES)
            {
                bundle = marketBundle.getBundle("FOE_F");
            }
            else if(type == BestFive.OPTIONS)
            {
                bundle = marketBundle.getBundle("FOE_O");
            }
            else
            {
                bundle = null;
            }
            if(bundle != null && !bundle.isEmpty())
            {
                return bundle.containsKey(code);
            }
            return false;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            if(com.drateto.securities.object.Properties.getInstance().debugAlert)
            {
                DialogUtil.createMessageDialog(activity,
                        "無法判斷是否為全盤交易商品，如為交易下單請退出程式重新登入")
                        .show();
            }
            return false;
        }
    }

    /**
     * Fills the account titles, codes and details for type and picks the selection: the stored
     * detail's index when it is found, else the stored index (0 if reading it throws). With no
     * stored detail, the first account is chosen and stored. Returns null and leaves the defaults
     * when there are no titles.
     */
    protected UserInfo loadAccountInfo(int type)
    {
        if((accountTitles = userGroup.getAccountTitles(type)) == null)
        {
            return null;
        }

        accountCodes = userGroup.getAccountNames(activity, type);
        userDetails = userGroup.getAccountList(activity, type);

        if((selectedUserDetail = userGroup.getUserInfo().getUserDetailInfo(type)) != null)
        {
            boolean matched = false;
            Iterator<UserDetailInfo> iterator = userDetails.iterator();
            int idx = 0;
            while(iterator.hasNext())
            {
                if(iterator.next().compareTo(selectedUserDetail) != 0)
                {
                    idx++;
                    continue;
                }
                selectedAccountIndex = idx;
                matched = true;
                break;
            }

            if(!matched)
            {
                try
                {
                    selectedAccountIndex = userGroup.getSelectedIndex(activity, type);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    selectedAccountIndex = 0;
                }
                selectedUserDetail = userDetails.get(selectedAccountIndex);
            }
        }
        else
        {
            selectedAccountIndex = 0;
            UserDetailInfo detail = selectedUserDetail = userDetails.get(0);
            userGroup.setSelectedAccount(type, detail.getBranchCode(), detail.getAccountNo());
        }
        updateOrderAccount(type, selectedUserDetail);
        return userGroup.getUserInfo();
    }

    /**
     * Builds a hotkey tooltip whose dismiss restores the anchor's normal text color, after
     * createTooltip has set the pressed color. The anchor must be a TextView.
     */
    public Tooltip showTooltip(Context context, View content, final View anchor, int gravity, int arrowDirection)
    {
        return createTooltip(context, content, anchor, gravity, arrowDirection, null, null, new OnTooltipDismissListener()
        {
            @Override
            public void onDismiss()
            {
                ((TextView) anchor).setTextColor(getResources().getColor(ColorRes.seldarex_hotkey_text_normal_color));
            }
        });
    }

    @Override
    public boolean hasPendingRequest()
    {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Selects the account, then builds in a fixed order: root view and popup controller,
        // action bar (which needs both), background services (which create settings), views, then
        // listeners. A remaining item is resubscribed and its timer started; otherwise the saved
        // code is queried.
        super.onCreateView(inflater, container, savedInstanceState);
        List<UserDetailInfo> details = this.userDetails;
        UserDetailInfo detail;
        if(details != null)
        {
            detail = details.get(selectedAccountIndex);
        }
        else
        {
            detail = null;
        }
        if(detail != null)
        {
            userGroup.getUserInfo().setCurrentInfo(detail.getGroupType(), detail);
        }
        else
        {
            userInfo = loadAccountInfo(getOrderType());
        }
        viewDestroyed = false;
        rootView = createRootView(inflater, container);
        (popupController = new SeldaRexPopupController(requireContext(), rootView)).setPopupListener(new SeldaRexPopupController.PopupListener()
        {
            @Override
            public void onShow()
            {
            }

            @Override
            public void onDismiss()
            {
                popupShowing = false;
            }
        });
        function.setBottomMenuVisible(false);
        setupActionBar(inflater, container);
        startOrderServices();
        rootView = setupOrderViews(inflater, rootView);
        bindListeners();
        viewDestroyed = false;
        restoreFromBundle();
        STKItem item = currentStock;
        if(item != null)
        {
            pushStockCode(item.code);
            stockSubscribed = true;
            startNextTimer();
        }
        else
        {
            restoreSelectedStock();
        }
        return rootView;
    }

    /**
     * Asks for confirmation when the settings require it for orders or for deletes; otherwise
     * sends at once. confirmShowing allows one dialog at a time, and a second attempt shows an
     * alert and returns false. Cancelling a delete, by button or by back, ends the delete run.
     */
    protected boolean confirmOrder(final STKItem item, final Price price, final int action, final int count, final boolean isDelete)
    {
        boolean needOrderConfirm = !isDelete && settings.confirmOrder;
        boolean needDeleteConfirm = isDelete && settings.confirmDelete;
        if(!needOrderConfirm && !needDeleteConfirm)
        {
            return sendOrder(item, price, action, count, isDelete);
        }
        if(!confirmShowing)
        {
            confirmShowing = true;
            String message = getConfirmMessage(item, price, action, count, isDelete);
            View view = createConfirmView(activity, price, message, action);
            ACCInfo.getInstance();
            String title = isDelete ? "刪單條件確認" : "下單條件確認";
            (confirmDialog = DialogUtil.createViewDialog(requireActivity(), -999, title, view, ACCInfo.getMessage("OK"), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    sendOrder(item, price, action, count, isDelete);
                    confirmShowing = false;
                    dialog.dismiss();
                }
            }, ACCInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    if(isDelete)
                    {
                        stopDeleteProcessing(false);
                    }
                    confirmShowing = false;
                    dialog.dismiss();
                }
            }, true)).setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    if(isDelete)
                    {
                        stopDeleteProcessing(false);
                    }
                    confirmShowing = false;
                }
            });
            confirmDialog.show();
            return true;
        }
        AlertUtil.show(activity, "下單確認中，禁止重複下單!");
        return false;
    }

    protected ActionBar setupActionBar(LayoutInflater inflater, ViewGroup container)
    {
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayShowTitleEnabled(false);
        bar.setBackgroundDrawable(null);
        View view = actionBarView = createActionBarView(inflater, container);
        // With skipActionBarView set, the view is built but not installed in the bar.
        if(!skipActionBarView)
        {
            bar.setCustomView(view);
        }
        setupTitleBar(bar);
        return bar;
    }

    /**
     * Shows a hotkey's panel under its title, sized width by height, with the arrow on top.
     */
    public Tooltip showHotKeyTooltip(Context context, View content, View anchor, int width, int height)
    {
        content.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return showTooltip(context, content, anchor, Gravity.BOTTOM, Gravity.TOP);
    }

    /**
     * The tooltip closes on a tap inside it but not outside, with a 60 by 100 arrow; building it
     * sets the anchor to the pressed color.
     */
    public Tooltip createTooltip(Context context, View content, View anchor, int gravity, int arrowDirection,
            OnTooltipClickListener clickListener, OnTooltipShowListener showListener, OnTooltipDismissListener dismissListener)
    {
        Tooltip.Builder builder = new Tooltip.Builder(anchor).setDismissOnOutsideTouch(false).setDismissOnInsideTouch(true)
                .setGravity(gravity).setArrowDirection(arrowDirection).setContentView(content)
                .setBackgroundColor(getResources().getColor(ColorRes.seldarex_tooltip_background)).setArrowWidth(60.0F).setArrowHeight(100.0F);
        builder.setOnClickListener(clickListener).setOnShowListener(showListener).setOnDismissListener(dismissListener);
        Tooltip result = builder.build();
        ((TextView) anchor).setTextColor(getResources().getColor(ColorRes.seldarex_hotkey_text_pressed_color));
        return result;
    }

    /**
     * Event 5 marks the keyboard as shown and event 3 as hidden; event 1 marks the popup as
     * showing, which the controller's onDismiss clears. Other events are ignored.
     */
    @Override
    public void onPopupEvent(int event)
    {
        if(event == 5)
        {
            keyboardVisible = true;
        }
        else if(event == 1)
        {
            popupShowing = true;
        }
        else if(event == 3)
        {
            keyboardVisible = false;
        }
    }

    /**
     * Order matters: viewDestroyed is set first so queued tasks and handler messages stop touching
     * views, pushes are unregistered, pending uiHandler work is removed, and then the services are
     * released.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        viewDestroyed = true;
        active = false;

        if(!TextUtils.isEmpty(pushedStockCode))
        {
            PublishTelegram.getInstance().unregister(pushedStockCode);
            pushedStockCode = null;
        }

        stockSubscribed = false;
        setPushCode(getPushCode());
        clearPage();
        getItemListPopup().release();
        itemListPopupRef = null;
        uiHandler.removeCallbacksAndMessages(null);
        releaseResources();
    }

    /**
     * Used by message 3; it needs currentStock to be set.
     */
    protected void pushCurrentStock()
    {
        pushStockCode(currentStock.code);
        stockSubscribed = true;
    }

    /**
     * While paused, uiHandler reposts messages every 100 ms instead of handling them.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        resumed = false;
    }

    /**
     * Buy (1) and sell (3) confirms get the trade colors, while delete actions keep the layout
     * background. Subclasses can add to the view through decorateConfirmView.
     */
    protected View createConfirmView(Context context, Price price, CharSequence message, int action)
    {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(LayoutIds.seldarex_order_confirm, null);
        if(action == 3)
        {
            view.setBackgroundColor(TradeUtility.getSellColor());
        }
        else if(action == 1)
        {
            view.setBackgroundColor(TradeUtility.getBuyColor());
        }
        ((TextView) view.findViewById(IdRes.seldarex_confirm_text)).setText(message);
        decorateConfirmView(view, price, action);
        return view;
    }

    /**
     * Queries the saved code and disables the item title until the reply; a GETSTK error enables
     * it again through message 17.
     */
    protected boolean restoreSelectedStock()
    {
        if(!TextUtils.isEmpty(stockCodeText))
        {
            queryStock(stockCodeText);
            setDeleteEnabled(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDeleteClick(STKItem item, Price price, int action)
    {
        if(!checkAccountCertificate())
        {
            return false;
        }
        return deleteOrder(item, price, action);
    }

    /**
     * Runs orders on the given looper; startOrderServices passes the order thread's looper.
     */
    public Handler createOrderHandler(int orderType, Looper looper)
    {
        return new SeldaRexHandler(activity, orderType, looper, this);
    }

    /**
     * Binds views and fills in defaults. For product "PSC", a bottom display mode of value 2 is
     * replaced and saved. The saved quantity overrides the market default, and setupLayout then
     * sizes everything.
     */
    protected View setupOrderViews(LayoutInflater inflater, View rootView)
    {
        if(ACCInfo.getInstance().getTpProdId().equals("PSC") && this.settings.bottomDisplayMode.getValue() == 2)
        {
            SeldaRexSettings settings = this.settings;
            settings.bottomDisplayMode = BottomQuotationDisplayMode.showBestOrderAndDealVolume;
            settings.save();
        }

        progressView = rootView.findViewById(IdRes.progressbar);
        titleMenuButton = (TextView) rootView.findViewById(IdRes.seldarex_func_title_menu_button);
        increaseButton = (Button) rootView.findViewById(IdRes.seldarex_function_increase);
        decreaseButton = (Button) rootView.findViewById(IdRes.seldarex_function_decrease);
        (orderCountEdit = (EditText) rootView.findViewById(IdRes.seldarex_function_order_counts)).setFocusable(true);
        orderCountEdit.setFocusableInTouchMode(true);

        initOrderCountField();

        (orderListView = (XListView) rootView.findViewById(IdRes.seldarex_main_listview)).setOnItemClickListener(null);
        orderListView.setPullLoadEnable(false);
        orderListView.setPullRefreshEnable(false);
        orderListView.setXListViewListener(this);
        orderListView.setOnScrollListener(this);

        setupHotKeys();

        setupOrderPrice(rootView.findViewById(IdRes.seldarex_function));

        (bottomInfoView = initBottomInfo((ViewGroup) rootView.findViewById(IdRes.seldarex_func_bottom_info_area)))
                .setDisplayMode(this.settings.bottomDisplayMode.getValue());
        bottomInfoView.refresh();

        conditionArea = addListFooter((ViewGroup) rootView.findViewById(IdRes.seldarex_func_title_order_condition_area));
        priceTitleView = rootView.findViewById(IdRes.seldarex_main_list_title_price);

        // The list starts empty; onPriceListChanged fills it.
        seldaRexHelper.priceList = null;
        PriceListAdapter priceListAdapter = new PriceListAdapter(activity, seldaRexHelper.priceList, null, this.settings);
        priceListAdapter.setListener(this);
        orderListView.setAdapter(priceListAdapter);

        SavedState state = this.savedState;
        if(state != null)
        {
            orderCountEdit.setText(state.orderCount);
            this.savedState = null;
        }
        return setupLayout(rootView);
    }

    public void onEmptyTimeout()
    {
    }

    /**
     * A back key press goes through goBack and is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
        {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    /**
     * A drag sets lock mode and holds pushes back; idle and fling both release them, so pushes are
     * applied during a fling.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if(scrollState == SCROLL_STATE_IDLE)
        {
            scrolling = false;
            dequeuePending();
        }
        else if(scrollState == SCROLL_STATE_TOUCH_SCROLL)
        {
            scrolling = true;
            setPricePositionMode("1");
        }
        else
        {
            scrolling = false;
            dequeuePending();
        }
    }

    /**
     * Switches the account: stores the selection in UserGroup, updates the title and the timer,
     * closes the list, and queries the reports for the new account.
     */
    protected void onAccountSelected(int newIndex)
    {
        selectedAccountIndex = newIndex;
        accountCode = (selectedUserDetail = userDetails.get(newIndex)).getAccountId();
        userGroup.setSelectedAccount(selectedUserDetail.getGroupType(), selectedUserDetail.getBranchCode(), selectedUserDetail.getAccountNo());
        userGroup.getUserInfo().setCurrentInfo(selectedUserDetail.getGroupType(), selectedUserDetail);
        (userInfo = userGroup.getUserInfo()).selectAccount(selectedUserDetail);

        String title = accountTitles[selectedAccountIndex];
        String buyCode = accountCodes[selectedAccountIndex];
        accountTitleView.setText(buyCode);
        accountTitleView.setTag(title);

        Dialog popup = this.accountPopup;
        if(popup != null)
        {
            popup.dismiss();
        }

        orderTimer.setUserInfo(userInfo);
        orderTimer.setDetailInfo(selectedUserDetail);
        queryOrders(true);
    }

    /**
     * Redraws the price, change and day-trade icon from currentStock, or resets them when it is
     * null. An up-down flag of "*" or "/" shows the price in color -1 (opaque white) on the red or
     * green highlight; otherwise the color follows the price against yesterday's close and the
     * background is clear. The change view swaps theme green for the fixed color -16744192.
     */
    protected void updatePriceViews()
    {
        View view = rootView.findViewById(IdRes.seldarex_function);
        DratetoTextView priceView = setupCurrentPriceView(view);
        DratetoTextView rateView = (DratetoTextView) view.findViewById(IdRes.seldarex_function_stock_updn_rate);
        TriangleView markView = (TriangleView) view.findViewById(IdRes.seldarex_function_stock_updn_mark);
        ImageView dayTradeView = (ImageView) view.findViewById(IdRes.seldarex_function_stock_daytrade);
        STKItem item = currentStock;
        if(item == null)
        {
            setupOrderPrice(view);
        }
        else
        {
            String price = com.drateto.variable.utility.ItemFormatter.formatPrice(item.marketType, item.dealPrice);
            boolean flagged = currentStock.upDownFlag.equals("*") || currentStock.upDownFlag.equals("/");
            int priceColor;
            if(flagged)
            {
                priceColor = -1;
            }
            else
            {
                priceColor = PriceUtil.getPriceColor(currentStock.yesterdayClose, currentStock.dealPrice);
            }
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.spToPx(activity, 16));
            rateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.spToPx(activity, 16));
            priceView.setSTKItem(currentStock);
            priceView.setText(price);
            priceView.setTextColor(priceColor);
            priceView.invalidate();
            if(flagged)
            {
                priceView.setBackgroundColor(currentStock.upDownFlag.equals("*") ? SeldaRexHelper.redHighlight : SeldaRexHelper.greenHighlight);
            }
            else
            {
                priceView.setBackgroundColor(Color.TRANSPARENT);
            }
            int rateColor = PriceUtil.getPriceColor(currentStock.yesterdayClose, currentStock.dealPrice);
            int textColor = rateColor == ColorUtil.parse(ThemeColors.GREEN) ? -16744192 : rateColor;
            rateView.setSTKItem(currentStock);
            rateView.setText(getChangeRateText(currentStock));
            rateView.setTextColor(textColor);
            rateView.invalidate();

            // attribute is read as a decimal number: bit 7 shows the day-trade icon, and bit 9
            // picks the onon drawable over onoff. Example: "640" (512 + 128) sets both, "128" sets
            // only bit 7, and text that is not a number hides the icon.
            boolean dayTrade = false;
            boolean dayTradeBoth;
            try
            {
                BigInteger bits = new BigInteger(currentStock.attribute);
                dayTrade = bits.testBit(7);
                if(dayTrade)
                {
                    dayTradeBoth = bits.testBit(9);
                }
                else
                {
                    dayTradeBoth = false;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                dayTradeBoth = false;
            }
            if(dayTrade)
            {
                dayTradeView.setVisibility(View.VISIBLE);
                if(dayTradeBoth)
                {
                    dayTradeView.setImageDrawable(getResources().getDrawable(DrawableRes.ic_seldarex_buysell_small_onon));
                }
                else
                {
                    dayTradeView.setImageDrawable(getResources().getDrawable(DrawableRes.ic_seldarex_buysell_small_onoff));
                }
            }
            else
            {
                dayTradeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With nothing on the back stack, the host finishes the page; otherwise the top entry is
     * popped.
     */
    public void goBack()
    {
        hideKeyboard();
        if(getParentFragmentManager().getBackStackEntryCount() == 0)
        {
            Activity current = activity;
            ((IFunction) current).finishPage();
        }
        else
        {
            getParentFragmentManager().popBackStack();
        }
    }

    protected View createRootView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(LayoutIds.seldarex_main, container, false);
    }

    /**
     * Subclass filter for GETSTK results; a rejected item is ignored and the page keeps its state.
     */
    protected boolean acceptStock(STKItem stock)
    {
        return true;
    }

    /**
     * Stores the reports and redraws, passing a lone displayable report on for the bottom panel.
     * With no jump needed and no re-sort, message 4 keeps the scroll (arg1 and arg2 are 0);
     * otherwise it jumps to the center row.
     */
    protected void handleReportList(List<ActiveReport> reports, boolean needSendMessage)
    {
        if(reports == null || reports.isEmpty())
        {
            return;
        }
        boolean needSort = seldaRexHelper.setActiveReports(reports);

        ActiveReport singleReport = reports.size() == 1 && reports.get(0).isDisplayable() ? reports.get(0) : null;
        if(!needSendMessage && !needSort)
        {
            uiHandler.sendMessage(uiHandler.obtainMessage(4, singleReport));
        }
        else
        {
            int observeIndex = seldaRexHelper.indexOfCenter();
            uiHandler.sendMessage(uiHandler.obtainMessage(4, observeIndex, 1, singleReport));
        }
    }

    /**
     * Unregisters key "P" and the push observer.
     */
    public void clearPush()
    {
        setPushCode("P");
    }

    /**
     * Refused while a delete runs. A delete first queries the reports; the reply goes to
     * TelegramResponseTask with the action and price, and then to checkDeletable, which checks the
     * fresh counts. The run is marked only when "p" is connected and the timer is active;
     * otherwise a dialog reports the failure.
     */
    protected boolean deleteOrder(STKItem item, final Price price, final int action)
    {
        if(deleteProcessing)
        {
            return false;
        }
        AppLog.log("onDeleteClick(" + action + ")");
        queryAndSendOrder(true, new TelegramCallback()
        {
            @Override
            public void onResponse(TelegramResponse response)
            {
                serialExecutor.execute(new TelegramResponseTask(response, action, price));
            }

            @Override
            public void onTimeout()
            {
                AppLog.log("onDeleteClick send WTMSGRequest callback timeout");
                if(!onPlaceOrder(currentStock, price, action))
                {
                    stopDeleteProcessing(false);
                }
            }
        });
        if(connectionOk && orderTimer.isActive())
        {
            deleteProcessing = true;
        }
        else
        {
            deleteProcessing = false;
            uiHandler.sendMessage(uiHandler.obtainMessage(23, "連線異常，無法刪單"));
        }
        return true;
    }

    @Override
    public void onHelperIdle()
    {
    }

    /**
     * An empty code unregisters "P", and any other code unregisters itself; the observer is
     * removed either way.
     */
    public void setPushCode(String code)
    {
        if(TextUtils.isEmpty(code))
        {
            PublishTelegram.getInstance().unregister("P");
        }
        else
        {
            PublishTelegram.getInstance().unregister(code);
        }
        removePushObserver();
    }

    /**
     * Switching to a different code stops the timer, the pushes and the queued UI messages and
     * empties the adapter before the query; selecting the same code only queries it again.
     */
    protected void onStockSelected(STKItem item, SpeedOrderHelper2.SeldaRexData orderData)
    {
        String code = item.code;
        if(currentStock != null && !TextUtils.isEmpty(stockCodeText) && !code.equals(stockCodeText))
        {
            orderTimer.cancel();
            stockSubscribed = false;
            setPushCode(market == SeldaRexMarket.OVERSEAS_FUTURES ? "e" : "P");
            uiHandler.removeCallbacksAndMessages(null);
            PriceListAdapter adapter = getSeldaRexAdapter(orderListView.getAdapter());
            adapter.setPrices(null);
            adapter.setStkItem(null);
        }
        stockCodeText = code;
        queryStock(code);
    }

    /**
     * Subclass hook before a limit order; the base does nothing.
     */
    protected boolean onBuyLimit(STKItem item, Price price, int action)
    {
        return false;
    }

    /**
     * Stops every background service and clears the references so startOrderServices builds new
     * ones. Executors are shut down with interrupts, the order thread quits, the timer stops and
     * pushes are unregistered; then the helper releases its database, model and popup.
     */
    public void releaseResources()
    {
        serialExecutor.getExecutor().shutdownNow();
        requestExecutor.shutdownNow();
        quitThread(orderHandlerThread);
        orderTimer.cancel();
        stockSubscribed = false;
        setPushCode(getPushCode());
        orderHandlerThread = null;
        orderHandler = null;
        orderTimer = null;
        seldaRexHelper.closeDb();
        seldaRexHelper.clearModelRef();
        seldaRexHelper.dismissPopup(orderCountEdit);
        currentStock = null;
    }

    protected void onOrderViewsReady(STKItem stock, List<Price> priceList)
    {
    }

    /**
     * Queries the current item again and marks it subscribed.
     */
    public void resubscribeStock()
    {
        STKItem item = currentStock;
        if(item != null)
        {
            queryStock(item.code);
            stockSubscribed = true;
        }
    }

    /**
     * Opens account detail for a valid, non-empty code: the static AccountsDetail fields are set
     * before command 100121 opens it, and then the tooltip closes.
     */
    protected void openAccountDetail(String[] accountCodes, int index)
    {
        if(accountCodes != null && accountCodes.length > index && !TextUtils.isEmpty(accountCodes[index]))
        {
            AccountsDetail.tabIndex = 0;
            AccountsDetail.accountId = accountCodes[index];
            CommandDispatcher.from((IFunction) requireActivity()).open(100121, accountCodes[index]);
            tooltip.dismiss();
        }
    }

    /**
     * Replaces any earlier subscription under the market's key, and adds the observer only if it
     * is not already registered.
     */
    protected void pushStockCode(String stockCode)
    {
        AppLog.log("pushStock == " + stockCode);
        String pushCode = getPushCode();
        setPushCode(pushCode);
        PublishTelegram.getInstance().subscribe(pushCode, stockCode);
        stockSubscribed = true;
        if(!SessionManager.getInstance().hasObserver(pushObserver))
        {
            SessionManager.getInstance().addObserver(pushObserver);
        }
    }

    /**
     * Called with the parsed item after each push that is applied, even when the helper update
     * failed.
     */
    public abstract void onPushStockChanged(STKItem stockItem);

    /**
     * restoreSelectedStock, onStockSelected, resubscribeStock and onTelegramResult call it with
     * the item code.
     */
    protected abstract void queryStock(String stockCode);

    protected abstract String getGuideKey();

    protected abstract String getConfirmMessage(STKItem stock, Price price, int action, int count, boolean isDelete);

    public abstract SeldaRexMarket getMarketType();

    protected abstract String getMarketCode();

    /**
     * Last market filter in onActiveMessage, after the account match.
     */
    protected abstract boolean isMessageForThisMarket(ActiveMessage activeMessage);

    protected abstract void updateMarketState();

    protected abstract void bindTopLeftHotKey(View hotKey);

    protected abstract void bindTopCenterHotKey(View hotKey);

    protected abstract void bindTopRightHotKey(View hotKey);

    /**
     * Called on an accepted GETSTK item after it becomes currentStock and before the helper's item
     * is set; loadStockData follows.
     */
    protected abstract void prepareStock(STKItem stock);

    protected abstract void loadStockData(STKItem stock);

    /**
     * Condition view that addListFooter places.
     */
    protected abstract View createOrderView();

    /**
     * Parameters for the report timer; rebuilt for each trade-time reply or timeout and stored by
     * sendStockOrderRequest.
     */
    protected abstract OrderRequestTimer.RequestParams createOrderInfo(STKItem stock);

    /**
     * Reads the arguments kept by onCreate for restoreFromBundle.
     */
    protected abstract String[] parseSubscribeArgs(Bundle bundle);

    protected abstract IBottomInfoView createBottomInfoView();

    /**
     * Builds one order request; for new orders count is the quantity, and for deletes it is the
     * index within the batch.
     */
    protected abstract SeldaRexRequest createOrderTask(UserInfo userInfo, STKItem stock, Price price, int count,
            int action, boolean isDelete);

    public abstract void openStockSearch(String stockCode);

    public abstract int getOrderType();

    // runs one task at a time, waiting 200 ms before each
    class SerialExecutor implements Executor
    {
        Runnable active;
        /**
         * At most 20 tasks wait; when the queue is full, offer returns false and that task is
         * dropped.
         */
        final BlockingQueue<Runnable> tasks = new ArrayBlockingQueue<>(20);
        final ExecutorService executor;

        SerialExecutor(ExecutorService executor)
        {
            this.executor = executor;
        }

        public ExecutorService getExecutor()
        {
            return executor;
        }

        /**
         * Starts the next task after a 200 ms sleep on the calling thread while holding this
         * executor's lock; that thread is the worker that just finished, or the caller of execute
         * when idle. active stays null when the queue is empty, so the next execute starts the
         * chain again.
         */
        protected synchronized void scheduleNext()
        {
            if((active = tasks.poll()) != null)
            {
                try
                {
                    Thread.sleep(200L);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                executor.execute(active);
            }
        }

        @Override
        public synchronized void execute(final Runnable command)
        {
            // The wrapper calls scheduleNext in finally, so a task that throws still lets the next
            // one run.
            tasks.offer(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        command.run();
                    }
                    finally
                    {
                        scheduleNext();
                    }
                }
            });
            if(active == null)
            {
                scheduleNext();
            }
        }
    }

    private class SavedState
    {
        String stockCode;
        int accountIndex;
        String orderCount;
    }

    /**
     * Items and icons line up by position: stock pages have three entries with margin query first,
     * and other markets have two.
     */
    private final class MoreMenuAdapter extends BaseAdapter
    {
        private Context context;
        private SeldaRexMarket market;
        private List<String> items;
        private int[] icons;

        public MoreMenuAdapter(Context context, SeldaRexMarket market)
        {
            this.context = context;
            this.market = market;
            items = new ArrayList<>();
            if(market == SeldaRexMarket.STOCK)
            {
                items.add("資券查詢");
                icons = new int[]{DrawableRes.ic_seldarex_equity_numbers, DrawableRes.ic_speed_refresh_n, DrawableRes.setting_n};
            }
            else
            {
                icons = new int[]{DrawableRes.ic_speed_refresh_n, DrawableRes.setting_n};
            }
            items.add("委成回更新");
            items.add("設定");
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            ViewHolder holder;
            if(view == null)
            {
                view = LayoutInflater.from(context).inflate(LayoutIds.seldarex_actionbar_more_listitem_layout, null);
                holder = new ViewHolder();
                view.setTag(holder);
                (holder.text = (TextView) view.findViewById(IdRes.list_item_textview)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                holder.icon = (ImageView) view.findViewById(IdRes.list_item_image);
                int size = (int) DisplayUtil.spToPx(activity, 20);
                holder.icon.getLayoutParams().width = size;
                holder.icon.getLayoutParams().height = size;
            }
            else
            {
                holder = (ViewHolder) view.getTag();
            }
            holder.text.setText(items.get(position));
            holder.icon.setImageDrawable(ResourceCompat.getDrawable(context, icons[position]));
            return view;
        }

        private final class ViewHolder
        {
            ImageView icon;
            TextView text;
        }
    }

    /**
     * Opens item search with an empty code and stops applying pushes until a new item is
     * subscribed; clickLocked blocks it.
     */
    private class ClearStockClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            if(clickLocked)
                return;

            stockSubscribed = false;
            openStockSearch("");
        }
    }

    /**
     * A long press starts the repeating message 18 and installs a touch listener that removes it
     * on finger up or cancel and then removes itself. Returning true consumes the long press, so
     * no single click step follows.
     */
    class RepeatTouchListener implements View.OnLongClickListener
    {
        private boolean increase;

        public RepeatTouchListener(boolean increase)
        {
            this.increase = increase;
        }

        @Override
        public boolean onLongClick(View v)
        {
            if(currentStock == null)
                return false;

            uiHandler.sendMessage(uiHandler.obtainMessage(18, Integer.valueOf(increase ? 1 : -1)));

            v.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    int action = event.getAction();
                    if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    {
                        uiHandler.removeMessages(18);
                        v.setOnTouchListener(null);
                    }
                    return false;
                }
            });

            return true;
        }
    }

    /**
     * Returns the text unchanged, so the quantity field shows exactly what is typed.
     */
    private class PlainTextTransformation extends PasswordTransformationMethod
    {
        @Override
        public CharSequence getTransformation(CharSequence source, View view)
        {
            return source;
        }
    }

    private class PendingMessage
    {
        String stockCode;
        byte[] data;

        public PendingMessage(String stockCode, byte[] data)
        {
            this.stockCode = stockCode;
            this.data = data;
        }
    }

    /**
     * Replays one queued push; an exception is printed so the executor thread carries on with the
     * next push.
     */
    private class PendingPushRunnable implements Runnable
    {
        PendingMessage pendingMessage;

        public PendingPushRunnable(PendingMessage pendingMessage)
        {
            this.pendingMessage = pendingMessage;
        }

        @Override
        public void run()
        {
            PendingMessage pending = pendingMessage;
            if(pending != null)
            {
                try
                {
                    onPushStock(pending.stockCode, pending.data);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles one telegram reply on serialExecutor. A task made with a delete action and price
     * belongs to the report query of deleteOrder; the others come from the timer or from this
     * fragment as callback.
     */
    class TelegramResponseTask implements Runnable
    {
        private final TelegramResponse response;
        private volatile boolean isDeleteOrder;
        private volatile int deleteAction;
        private Price deletePrice;

        public TelegramResponseTask(TelegramResponse response)
        {
            this(response, -1, null);
        }

        /**
         * Runs after a report query made for a delete. With a price, the row's order count on the
         * side (action 2 buy, else sell) must be nonzero; without one, the side must have orders
         * and order ids. onPlaceOrder then runs on the main thread, and a failed check ends the
         * run. An empty query result ends it without another query.
         */
        private void checkDeletable(SeldaRexParseResult orderResult)
        {
            if(orderResult.getCount() > 0)
            {
                Price price = deletePrice;
                if(price != null)
                {
                    Price orderPrice = seldaRexHelper.getPrice(price.value);
                    if((deleteAction == 2 ? orderPrice.getBuyOrderCount() : orderPrice.getSellOrderCount()) == 0)
                    {
                        setDeleteProcessing(false, false);
                        String opStr = deleteAction == 2 ? "委買" : "委賣";
                        AlertUtil.show(activity, "價格：" + deletePrice.priceText + "  買賣別：" + opStr + "  目前沒有可刪除的委託資料!");
                        return;
                    }
                }
                else
                {
                    String side = deleteAction == 2 ? "B" : "S";
                    if(!seldaRexHelper.hasOrders(side))
                    {
                        if(resumed)
                        {
                            stopDeleteProcessing(false);
                            AlertUtil.show(requireActivity(), "無可供刪單的委託單資訊!");
                        }
                        return;
                    }
                    if(TextUtils.isEmpty(seldaRexHelper.getOrderIds(side, null)))
                    {
                        stopDeleteProcessing(false);
                        AlertUtil.show(activity, "缺少刪單資訊，目前委託單無法刪除!");
                        return;
                    }
                }

                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(!onPlaceOrder(currentStock, TelegramResponseTask.this.deletePrice, TelegramResponseTask.this.deleteAction))
                        {
                            stopDeleteProcessing(false);
                        }
                    }
                });
            }
            else
            {
                setDeleteProcessing(false, false);
                AlertUtil.show(activity, "無委託單可刪除!");
            }
        }

        /**
         * Function ids of delete replies; an empty id counts as none.
         */
        private boolean isDeleteFunction(String functionId)
        {
            if(TextUtils.isEmpty(functionId))
            {
                return false;
            }
            return functionId.equals("F2001") || functionId.equals("E2001") || functionId.equals("S2001");
        }

        /**
         * Function ids of report query replies; an empty id counts as none.
         */
        private boolean isQueryFunction(String functionId)
        {
            if(TextUtils.isEmpty(functionId))
            {
                return false;
            }
            return functionId.equals("F3085") || functionId.equals("E3085") || functionId.equals("S3085");
        }

        @Override
        public void run()
        {
            // Dispatches by function id. An error text in a successful reply is shown and nothing
            // else happens; a missing id also ends any delete run.
            if(viewDestroyed) return;

            if(response.isSuccess())
            {
                if(!TextUtils.isEmpty(response.message))
                {
                    uiHandler.sendMessage(uiHandler.obtainMessage(23, response.message));
                    return;
                }

                TPTelegramData tpTelegramData = TelegramParser.parse(activity, response);
                if(TextUtils.isEmpty(tpTelegramData.funcID))
                {
                    if(deleteProcessing)
                    {
                        stopDeleteProcessing(false);
                    }
                    uiHandler.sendMessage(uiHandler.obtainMessage(23, "未定義的功能回傳資料==" + response.content));
                    return;
                }

                // GETSTK: an accepted item becomes current, the subclass prepares it, and
                // loadStockData builds the ladder.
                if(tpTelegramData.funcID.equals("GETSTK"))
                {
                    STKItem item = ParserTelegram.parse(ParserTelegram.ParserType.QUERY,
                            ConfigLoader.decode(response.data)).items.get(0);
                    // On a quote error, the item title is re-enabled through message 17.
                    // restoreSelectedStock and onTelegramResult disabled it while the query was
                    // running.
                    if(!TextUtils.isEmpty(item.errorMessage))
                    {
                        uiHandler.sendMessage(uiHandler.obtainMessage(23, item.errorMessage));
                        uiHandler.sendMessage(uiHandler.obtainMessage(17, Boolean.TRUE));
                        return;
                    }
                    if(acceptStock(item))
                    {
                        setCurrentStock(item);
                        seldaRexHelper.currentItem = item;
                        prepareStock(item);
                        seldaRexHelper.setCurrentItem(item);
                        loadStockData(item);
                    }
                }
                // New orders and deletes share the order function: while deletes are pending its
                // reply is a delete's, else a new order's.
                else if(isDeleteFunction(tpTelegramData.funcID) && pendingDeleteCount > 0)
                {
                    SeldaRexParseResult orderResult = tpTelegramData.wTmsgParserItem;
                    AppLog.log("Received delete callback == " + tpTelegramData.serverCheckCode);
                    if(!orderResult.isSuccess())
                    {
                        String msg = "(" + orderResult.errorCode + ")" + orderResult.errorMessage;
                        uiHandler.sendMessage(uiHandler.obtainMessage(8, msg));
                    }
                    else
                    {
                        AlertUtil.show(activity, "刪單成功");
                    }
                    // Each delete reply, success or not, takes one off the count. At zero the run
                    // ends, the timer is cancelled, and a report query follows 3 s later.
                    pendingDeleteCount = pendingDeleteCount - 1;
                    if(pendingDeleteCount == 0)
                    {
                        deleteProcessing = false;
                        orderTimer.cancel();
                        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(26), 3000L);
                    }
                }
                else if(isQueryFunction(tpTelegramData.funcID))
                {
                    // Query reply: the filter and reports replace the helper's, then either the
                    // delete check runs or, outside a delete, the countdown restarts.
                    SeldaRexParseResult orderResult = tpTelegramData.wTmsgParserItem;
                    if(orderResult.isSuccess())
                    {
                        AlertNotificationOddPage reportItem = (AlertNotificationOddPage) orderResult;
                        seldaRexHelper.setReportFilter(reportItem);
                        int count = orderResult.getCount();
                        LinkedList<ActiveReport> reports = reportItem.getReports();
                        seldaRexHelper.resetState();
                        if(count > 0)
                        {
                            handleReports(reports, false);
                        }
                        else if(orderResult.isSuccess())
                        {
                            seldaRexHelper.processReports(reports);
                            uiHandler.sendEmptyMessage(4);
                        }
                    }
                    else
                    {
                        String msg = tpTelegramData.funcID + " (" + orderResult.errorCode + ")" + orderResult.errorMessage;
                        uiHandler.sendMessage(uiHandler.obtainMessage(8, msg));
                    }
                    AppLog.log(">>>>> isDeleteOrder=" + isDeleteOrder + ";onDeleteProcessing=" + deleteProcessing + ";");
                    if(isDeleteOrder)
                    {
                        checkDeletable(orderResult);
                    }
                    else if(!deleteProcessing)
                    {
                        startNextTimer();
                    }
                }
                else if(tpTelegramData.wTmsgParserItem != null && !tpTelegramData.wTmsgParserItem.isSuccess())
                {
                    SeldaRexParseResult orderResult = tpTelegramData.wTmsgParserItem;
                    uiHandler.sendMessage(uiHandler.obtainMessage(8, "(" + orderResult.errorCode + ")" + orderResult.errorMessage));
                }
                else if(tpTelegramData.funcID.equals("W1001"))
                {
                    // Success replies W1001 and W1011 may ask for a popup through their pop flag,
                    // each with its own message.
                    AppLog.log("SeldaRex == Order Success!!");
                    ACCInfo.getInstance();
                    uiHandler.sendMessage(uiHandler.obtainMessage(8, ACCInfo.getMessage("SELDAREX_ORDER_SUCCESS")));
                    if("1".equals(((AccountsObject) tpTelegramData.tp).getPopFlag()))
                    {
                        postLogMessage(ACCInfo.getMessage("ActivePopMsg_S_ORDER"));
                    }
                }
                else if(tpTelegramData.funcID.equals("W1011"))
                {
                    AppLog.log("SeldaRex == Order Success!!");
                    ACCInfo.getInstance();
                    uiHandler.sendMessage(uiHandler.obtainMessage(8, ACCInfo.getMessage("SELDAREX_ORDER_SUCCESS")));
                    if("1".equals(((AccountsObject) tpTelegramData.tp).getPopFlag()))
                    {
                        postLogMessage(ACCInfo.getMessage("ActivePopMsg_F_ORDER"));
                    }
                }
                else
                {
                    AppLog.log("SeldaRex == Order Success!!");
                    ACCInfo.getInstance();
                    uiHandler.sendMessage(uiHandler.obtainMessage(8, ACCInfo.getMessage("SELDAREX_ORDER_SUCCESS")));
                }
            }
            else
            {
                // Failed reply: the message is shown, then the function id decides. A delete
                // counts down and at zero queries again and ends the run; a GETSTK failure enables
                // the title again; a query redraws and then ends a delete or restarts the
                // countdown.
                AlertUtil.show(activity, response.message);

                if(!TextUtils.isEmpty(response.functionId))
                {
                    if(isDeleteFunction(response.functionId) && pendingDeleteCount > 0)
                    {
                        pendingDeleteCount -= 1;
                        if(pendingDeleteCount == 0)
                        {
                            queryOrders(true);
                            stopDeleteProcessing(false);
                        }
                    }
                    else if(response.functionId.equals("GETSTK") && !titleMenuButton.isEnabled())
                    {
                        setDeleteEnabled(true);
                    }
                    else if(isQueryFunction(response.functionId))
                    {
                        uiHandler.sendEmptyMessage(4);
                        if(isDeleteOrder)
                        {
                            stopDeleteProcessing(false);
                        }
                        else if(!deleteProcessing)
                        {
                            startNextTimer();
                        }
                    }
                }
            }
        }

        /**
         * A deleteAction of -1 means the reply is not for a delete.
         */
        public TelegramResponseTask(TelegramResponse response, int deleteAction, Price deletePrice)
        {
            this.response = response;
            this.isDeleteOrder = deleteAction != -1;
            this.deleteAction = deleteAction;
            this.deletePrice = deletePrice;
        }
    }

    /**
     * Shows the pushed item's price, change and marks in the page.
     */
    protected class ItemShowRunnable implements Runnable
    {
        private final STKItem item;
        private final View view;

        public ItemShowRunnable(STKItem item, View view)
        {
            this.item = item;
            this.view = view;
        }

        @Override
        public void run()
        {
            // Skips when the view was destroyed or rebuilt since the task was made, since the
            // captured view then no longer equals rootView.
            if(viewDestroyed || item == null || view != rootView)
            {
                return;
            }
            updatePriceViews();
        }
    }

    /**
     * Turns one active message into a report and applies it as a deal report through
     * handleReports.
     */
    class ActiveMessageTask implements Runnable
    {
        private ActiveMessage message;

        public ActiveMessageTask(ActiveMessage message)
        {
            this.message = message;
        }

        @Override
        public void run()
        {
            // Holds the message's lock for the whole conversion; iacType "N" is skipped.
            synchronized(message)
            {
                String iacType = message.detail.iacType;

                if(!TextUtils.isEmpty(iacType) && iacType.equalsIgnoreCase("N"))
                    return;

                ActiveReport rReport = ActiveReport.fromMessage(message).clone();
                // A price must be empty, a market-price symbol or a plain decimal: "101.5" passes,
                // while "1e3" or "-5" is logged and dropped.
                if(rReport.isPriceReport()
                        && !TextUtils.isEmpty(rReport.price)
                        && !Price.isMarketPrice(rReport.price)
                        && !rReport.price.matches("^\\d+(\\.\\d+)?$"))
                {
                    AppLog.log(">>>>>>>>>> Receive not defined price == {" + rReport + "}");
                    return;
                }

                // When the message asks for it, the account is checked again against the selected
                // account.
                if(message.needsAccountCheck())
                {
                    UserDetailInfo detailInfo = getSelectedUserDetail();
                    String otherACNO = detailInfo.getBranchId() + detailInfo.getAccount();
                    // 帳號一致才做下動作
                    if(!message.getAccount().equals(otherACNO))
                    {
                        return;
                    }
                }

                rReport.orderNo = message.detail.orderNo;
                if(Price.isMarketPrice(rReport.price))
                    rReport.setPrice(Price.resolveSymbolPrice(currentStock, rReport.price));

                LinkedList<ActiveReport> currentList = new LinkedList<>();
                currentList.add(rReport);
                handleReports(currentList, true);
            }
        }
    }

    /**
     * One-shot layout listener: after the next layout it sends message 2 for its row and
     * unregisters itself, so each message 1 scrolls once.
     */
    private class PositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        private int position;

        public PositionLayoutListener(int position)
        {
            this.position = position;
        }

        @Override
        public void onGlobalLayout()
        {
            uiHandler.sendMessage(uiHandler.obtainMessage(2, position, -1));
            orderListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
