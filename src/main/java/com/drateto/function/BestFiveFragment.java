/*
 * Shows the five best bid and ask levels for one stock item and turns taps on those levels into
 * buy or sell actions. The item comes from the fragment arguments, from a shared bundle in window
 * mode, or from saved state. refreshQuote or a stock change posts MSG_REQUEST_QUOTE, and
 * refreshBestFive then either shows the not-supported layout or, outside window mode, sends a
 * query telegram whose first parsed item comes back as MSG_ITEM_LOADED. All view updates go
 * through the single handler, which ignores messages once the fragment is detached.
 */
package com.drateto.function;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.ItemFormatter;
import com.drateto.variable.utility.ItemRecalc;
import com.drateto.widget.BestFiveView;

import keys.PreferenceKeys;
import q9.AppPrefsHolder;
import q9.WindowObserver;
import app.browser.ActionDispatcher;
import permission.PermissionUtil;
import trade.ExchangeEvent;
import trade.SessionManager;
import network.TelegramCallback;
import trade.TelegramResponse;
import request.RequestBuilder;
import app.bridge.Registry;

/**
 * WindowObserver callbacks arrive in onObserverNotified, which reacts only to WINDOW_CHANGE by
 * resizing the text.
 */
public class BestFiveFragment extends BaseFragment implements WindowObserver {

    private final boolean isSimpleMode = false;
    private View rootView;
    private RelativeLayout notSupportLayout;
    private BestFiveView bestFiveView;

    private STKItem stkItem;
    /**
     * Tag passed to ConfigLoader.markView for the root view when marking is enabled.
     */
    private final String bestFiveTag = "BestFive";

    /**
     * Message codes handled by the handler below; any other value reaches its default branch and
     * returns false.
     */
    private final int MSG_ITEM_LOADED = 0;
    private final int MSG_TEXT_SIZE = 1;
    private final int MSG_REFRESH = 2;
    private final int MSG_ITEM_CHANGED = 3;
    private final int MSG_REQUEST_QUOTE = 4;
    private final int MSG_SHOW_NOT_SUPPORT = 5;


    /**
     * Set from the STATUS argument at view creation and from AFTER_STATUS on each window change.
     */
    private int windowStatus = 0;
    /**
     * Odd-lot flag: adds ".OD" to the stock code for the query and the immediate publish key,
     * switches price formatting to the odd buy and sell kinds, and picks action codes 18 and 19
     * instead of 2 and 3. onCreate reads it from args or saved state.
     */
    private boolean oddLotView = false;

    //Create
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stage 0 window mode copies from the shared bundle under STK_ITEM, and if that bundle is
        // null stkItem stays a blank item. The other fresh-start cases copy the "stkItem"
        // argument. With saved state the blank instance is replaced by the item parsed from
        // "stkItemString".
        stkItem = new STKItem();
        if (AppConfig.stageMode == 0) {
            if (savedInstanceState == null) {
                if (isWindowMode) {
                    if (PermissionUtil.getSharedBundle() != null)
                        ItemRecalc.copy(stkItem, (STKItem) PermissionUtil.getSharedBundle().getParcelable(PreferenceKeys.STK_ITEM));
                } else {
                    ItemRecalc.copy(stkItem, (STKItem) args.getParcelable("stkItem"));

                }
                // In both fresh-start branches the odd-lot flag comes from args, even in window
                // mode where the item came from the shared bundle.
                oddLotView = args.getBoolean("IsOddLotView", false);
            } else {
                stkItem = STKItem.parse(savedInstanceState.getString("stkItemString"));
                oddLotView = savedInstanceState.getBoolean("IsOddLotView", false);
            }
        } else {
            if (savedInstanceState == null) {
                ItemRecalc.copy(stkItem, (STKItem) args.getParcelable("stkItem"));
                oddLotView = args.getBoolean("IsOddLotView", false);
            } else {
                stkItem = STKItem.parse(savedInstanceState.getString("stkItemString"));
                oddLotView = savedInstanceState.getBoolean("IsOddLotView", false);
            }
        }
    }

    //CreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The base view is set up only outside window mode, and the view it produces is not
        // returned; this method returns the separately inflated rootView.
        if (!isWindowMode) {
            createBaseView(inflater, container, savedInstanceState);
        }
        if (isWindowMode) {
            if (AppConfig.stageMode == 2) {
                // Stage 2 window mode reads the initial window status and registers for
                // WINDOW_CHANGE; onDestroyView unregisters under the same condition, so the two
                // calls stay paired.
                windowStatus = args.getInt(PreferenceKeys.STATUS);
                AppPrefsHolder.WindowEvents.register(this, EnumSet.ObserverType.WINDOW_CHANGE);
            }
        }

        // properties supplies the alert and not-supported texts that refreshBestFive and its
        // telegram callback use later.
        properties = ConfigLoader.getProperties(activity);

        rootView = inflater.inflate(LayoutIds.fragment_best_five, container, false);

        if (ConfigLoader.isMarkEnabled(activity))
            ConfigLoader.markView(bestFiveTag, rootView);

        if (AppConfig.stageMode == 3 || AppConfig.stageMode == 2) {
            rootView.setBackgroundResource(DrawableIds.shape_black);
        }

        // The not-supported overlay and its "Text" child are found by tag. refreshBestFive and
        // MSG_SHOW_NOT_SUPPORT write their messages into this same child.
        notSupportLayout = rootView.findViewWithTag("ViewNotSupport");
        TextView tempText = notSupportLayout.findViewWithTag("Text");
        tempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.getScaledSize(activity, 16));
        if (AppConfig.stageMode == 0) {
            notSupportLayout.setBackgroundColor(Color.BLACK);
            ((TextView) notSupportLayout.findViewWithTag("Text")).setBackgroundColor(Color.BLACK);
        }
        // Starts as not virtual; MSG_ITEM_LOADED recomputes the virtual flag from the loaded
        // item's market type.
        bestFiveView = rootView.findViewById(ViewIds.best_five_view);
        bestFiveView.setVirtual(false);
        bestFiveView.setIsOddLotView(oddLotView);
        bestFiveView.setNewStockDetail(isNewStockDetail);
        if (AppConfig.stageMode == 3) {
            bestFiveView.setStageMode(AppConfig.stageMode);
        }

        // Stage 0 outside the new stock detail gets a black background and shows the trade tip
        // only for one product id. Every other case sets a separate virtual text size instead. The
        // main text size of 20 scaled units is the same in both branches.
        if (AppConfig.stageMode == 0 && !isNewStockDetail) {
            rootView.setBackgroundResource(0);
            rootView.setBackgroundColor(Color.BLACK);
            bestFiveView.setTextSize(DisplayUtil.getScaledSize(activity, 20));
            bestFiveView.setShowTradeTip(AppConfig.productId == 100001);
        } else {
            bestFiveView.setTextSize(DisplayUtil.getScaledSize(activity, 20));
            bestFiveView.setVirtualTextSize(DisplayUtil.getScaledSize(activity, 16));
        }
        bestFiveView.setTopTextSize(DisplayUtil.getScaledSize(activity, 18));
        bestFiveView.setTopHeight(DisplayUtil.getScaledSize(activity, 20));
        bestFiveView.invalidate();

        // Double-click is wired only in window mode at stage 2 or higher; switchWindow then either
        // notifies the parent or broadcasts a frame change.
        if (isWindowMode && AppConfig.stageMode >= 2) {
            bestFiveView.setOnDoubleClick(new BestFiveView.DoubleClickListener() {

                @Override
                public void onDoubleClick() {
                    switchWindow();
                }

            });
        }

        // Both listeners first send a "ClickBestFive" event, then pass the item, an action code
        // and a price text to stockActionHandler. oddLotView picks the code: 2 or 18 for buy, 3 or
        // 19 for sell.
        bestFiveView.setOnBuySellClick(new BestFiveView.BuySellClickListener() {

            @Override
            public void onBuyClick(STKItem stkItem, int clickType, String text) {
                ActionDispatcher.getInstance().sendEvent(activity, "ClickBestFive");
                // clickType 0 formats the text as a buy or odd-lot buy price before the check, and
                // the raw text is not filtered first.
                if (clickType == 0) {
                    text = ItemFormatter.formatPrice(stkItem, text, oddLotView ? "oddbuy" : "buy");
                    if (Registry.stockActionHandler.isActionAllowed(activity, stkItem, oddLotView ? 18 : 2, text)) {
                        // The window callback runs only after isActionAllowed returns true. It runs only
                        // in window mode outside stage 0, and any exception it throws is printed
                        // and swallowed.
                        if (isWindowMode && AppConfig.stageMode != 0) {
                            try {
                                getParentFragment().onActivityResult(200, 0, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // For other click types the raw text is used only when it is non-null and not
                    // "0", empty or "--"; a level showing one of those values triggers nothing.
                    if (text != null && !text.equals("0") && !text.equals("") && !text.equals("--")) {
                        if (clickType == 0) {
                            text = ItemFormatter.formatPrice(stkItem, text, oddLotView ? "oddbuy" : "buy");
                        }
                        if (Registry.stockActionHandler.isActionAllowed(activity, stkItem, oddLotView ? 18 : 2, text)) {
                            if (isWindowMode && AppConfig.stageMode != 0) {
                                try {
                                    getParentFragment().onActivityResult(200, 0, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onSellClick(STKItem stkItem, int clickType, String text) {
                ActionDispatcher.getInstance().sendEvent(activity, "ClickBestFive");
                // Follows onBuyClick with the sell or odd-lot sell price kind: clickType 0 formats
                // without filtering, while other types need a price text other than null, "0",
                // empty or "--".
                if (clickType == 0) {
                    text = ItemFormatter.formatPrice(stkItem, text, oddLotView ? "oddsell" : "sell");
                    if (Registry.stockActionHandler.isActionAllowed(activity, stkItem, oddLotView ? 19 : 3, text)) {
                        // As for buys, a passed check notifies the parent with request code 200
                        // only in window mode outside stage 0, printing and swallowing any
                        // exception.
                        if (isWindowMode && AppConfig.stageMode != 0) {
                            try {
                                getParentFragment().onActivityResult(200, 0, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else {
                    if (text != null && !text.equals("0") && !text.equals("") && !text.equals("--")) {
                        if (clickType == 0) {
                            text = ItemFormatter.formatPrice(stkItem, text, oddLotView ? "oddsell" : "sell");
                        }
                        if (Registry.stockActionHandler.isActionAllowed(activity, stkItem, oddLotView ? 19 : 3, text)) {
                            if (isWindowMode && AppConfig.stageMode != 0) {
                                try {
                                    getParentFragment().onActivityResult(200, 0, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });

        return rootView;
    }

    //Resume
    @Override
    public void onResume() {
        super.onResume();

        //刷新后，重新发起行情订阅
        if (AppConfig.stageMode == 0) {
            // Only stage 0 requests a quote on resume; other stages get one through onStockChanged
            // or onTelegramResult.
            refreshQuote();
        }
    }

    @Override
    protected void onTelegramResult(ExchangeEvent exchangeEvent) {
        if (exchangeEvent.status == 0) {
            PublishTelegram publishTelegram = PublishTelegram.getInstance();
            // Example: code "1234" in odd-lot view matches the immediate key built from "1234.OD"
            // and refreshes only while the shared STATUS preference is 2. The non-immediate key is
            // always built from the plain code, and a match on it re-subscribes that key. A
            // nonzero event status only ends loading on loader.
            if (exchangeEvent.key.equals(publishTelegram.getPublishKey(oddLotView ? stkItem.code + ".OD" : stkItem.code, true))) {
                int currentStatus = AppPrefsHolder.appPrefs.getInt(PreferenceKeys.STATUS);
                if (currentStatus == 2) {
                    refreshQuote();
                }
            } else if (exchangeEvent.key.equals(publishTelegram.getPublishKey(stkItem.code, false))) {
                publishTelegram.subscribe(publishTelegram.getPublishKey(stkItem.code, false), stkItem.code);
            }
        } else {
            loader.finishLoading();
        }
    }

    //ActivityCreated
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stage 0 refreshes the trade manager. Window mode at stage 3 tells the parent with
        // request code 1 unless the "Simple" argument is set.
        if (AppConfig.stageMode == 0) {
            getTradeManager().refresh();
        }
        if (isWindowMode && AppConfig.stageMode == 3) {
            boolean isSimple = args.getBoolean("Simple");
            if (!isSimple) {
                getParentFragment().onActivityResult(1, 0, null);
            }
        }
    }

    //StockChanged
    @Override
    public void onStockChanged(STKItem oldStkItem, STKItem newStkItem) {
        // The new item is merged into the existing stkItem rather than replacing it. Stage 0 only
        // redraws, while other stages go through refreshBestFive, which can also switch to the
        // not-supported layout.
        ItemRecalc.merge(stkItem, newStkItem, true);
        if (AppConfig.stageMode == 0)
            handler.sendEmptyMessage(MSG_ITEM_CHANGED);
        else
            handler.sendEmptyMessage(MSG_REQUEST_QUOTE);
    }

    @Override
    public void release() {
        // Drops every pending message and callback, so no queued quote request or redraw runs
        // after release.
        handler.removeCallbacksAndMessages(null);
    }

    //SaveInstanceState
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The item and the odd-lot flag are written here. onCreate reads them back from
        // "stkItemString" and "IsOddLotView".
        outState.putString("stkItemString", stkItem.serialize());
        outState.putBoolean("IsOddLotView", oddLotView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isWindowMode && AppConfig.stageMode == 2) {
            AppPrefsHolder.WindowEvents.unregister(this, EnumSet.ObserverType.WINDOW_CHANGE);
        }
    }

    @Override
    public void setStockItem(STKItem stkItem) {
        // Stores a fresh STKItem filled through ItemRecalc.copy, so the field does not hold the
        // caller's instance.
        this.stkItem = new STKItem();
        ItemRecalc.copy(this.stkItem, stkItem);
    }

    /**
     * 切到最大化Page
     */
    private void switchWindow() {
        // Stage 3 sends code 100 with the "Area" argument to the parent in simple mode, or code
        // 101 otherwise; this local isSimpleMode comes from args and hides the field. Other stages
        // broadcast NOTIFICATION_WINDOW_CHANGE carrying the "FRAME" argument and do nothing when
        // that argument is absent.
        if (AppConfig.stageMode == 3) {
            boolean isSimpleMode = args.getBoolean("Simple");
            if (isSimpleMode) {

                getParentFragment().onActivityResult(100, args.getInt("Area"), null);

            } else {

                getParentFragment().onActivityResult(101, 0, null);
            }
        } else {
            String frame = args.getString("FRAME");
            if (frame != null) {
                Bundle bundle = new Bundle();
                bundle.putString("FRAME", frame);
                AppPrefsHolder.WindowEvents.notifyObservers(EnumSet.ObserverType.NOTIFICATION_WINDOW_CHANGE, bundle, null);
            }
        }

    }

    /**
     * Built without an explicit Looper, so messages run on the looper of the thread that
     * constructs the fragment. The telegram callback posts its parsed item here instead of
     * touching views itself. A detached fragment returns false, leaving the message unhandled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isDetached())
                return false;

            switch (msg.what) {
                case MSG_ITEM_LOADED:
                    // Message.getData creates an empty Bundle when none is set, so this check
                    // passes whenever the fragment is not in window mode, and msg.obj, the item
                    // parsed in refreshBestFive, replaces stkItem. Window mode sends an empty
                    // message and keeps the current item.
                    if (!isWindowMode && msg.getData() != null) {
                        stkItem = (STKItem) msg.obj;
                    }
                    bestFiveView.setItemData(stkItem);
                    // Stage 0 outside the new stock detail treats market types "03" and "10" as
                    // virtual, while other cases accept only "03". For example, a "10" item is
                    // virtual in the first case but not in the new stock detail.
                    if (AppConfig.stageMode == 0 && !isNewStockDetail) {
                        bestFiveView.setVirtual(stkItem != null && stkItem.marketType != null && (stkItem.marketType.equals("03") || stkItem.marketType.equals("10")));
                    } else {
                        bestFiveView.setVirtual(stkItem != null && stkItem.marketType != null && stkItem.marketType.equals("03"));
                    }
                    bestFiveView.setNewStockDetail(isNewStockDetail);
                    // In that same stage-0 case a BestFiveFramePage parent is also asked to
                    // refresh its own best-five content.
                    if (AppConfig.stageMode == 0 && !isNewStockDetail && getParentFragment() instanceof BestFiveFramePage)
                        ((BestFiveFramePage) getParentFragment()).refreshBestFive();
                    bestFiveView.invalidate();
                    break;
                case MSG_TEXT_SIZE:
                    // The top text is 14 scaled units here versus 18 at creation, while the main
                    // text and top height stay at 20.
                    bestFiveView.setTextSize(DisplayUtil.getScaledSize(activity, 20));
                    bestFiveView.setTopTextSize(DisplayUtil.getScaledSize(activity, 14));
                    bestFiveView.setTopHeight(DisplayUtil.getScaledSize(activity, 20));
                    bestFiveView.invalidate();
                    break;
                case MSG_REFRESH:
                    bestFiveView.setItemData(stkItem);
                    bestFiveView.invalidate();
                    break;
                case MSG_ITEM_CHANGED:
                    // onStockChanged posts this as an empty message, so obj is null and the merged
                    // stkItem is redrawn as it is.
                    if (!isWindowMode && msg.obj != null)
                        stkItem = (STKItem) msg.obj;
                    bestFiveView.setItemData(stkItem);
                    bestFiveView.invalidate();
                    break;
                case MSG_REQUEST_QUOTE:
                    refreshBestFive();
                    break;
                case MSG_SHOW_NOT_SUPPORT:
                    // Shows the item's notice text in place of quotes; refreshQuote posts this
                    // whenever notice is non-null.
                    TextView textView = (TextView) notSupportLayout.findViewWithTag("Text");
                    textView.setText(stkItem.notice);
                    notSupportLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    return false;
            }
            return true;
        }
    });

    //FrameChanged
    @Override
    public void onObserverNotified(EnumSet.ObserverType observerType, Bundle bundle, Bundle bundle1) {
        if (observerType == EnumSet.ObserverType.WINDOW_CHANGE) {
            windowStatus = bundle.getInt("AFTER_STATUS");
            handler.sendEmptyMessage(MSG_TEXT_SIZE);
        }
    }

    /**
     * The outer check needs a non-null item whose marketType is present and not "05". Otherwise
     * control falls through to the guarded block at the end, which only shows the not-supported
     * text.
     */
    private void refreshBestFive() {
        // 必须要判断交易所和市场
        if (stkItem != null && stkItem.marketType != null && !stkItem.marketType.equals("05")) {
            notSupportLayout.setVisibility(View.INVISIBLE);

            // In the new stock detail the best five is allowed only when the function codes for
            // this exchange, market and code include "100026". Example: {"100001","100026"} sets
            // visibility to true, while a null array leaves it false and the not-supported text is
            // shown.
            String[] functionArray = ConfigLoader.getFunctionCodes(activity, stkItem.exchange, stkItem.marketType, stkItem.code);
            boolean visibility = false;
            if (isNewStockDetail && functionArray != null) {
                for (int i = 0; i < functionArray.length; i++) {
                    if (functionArray[i].equals("100026"))
                        visibility = true;
                }
            }

            // Null-safe copies for the string comparisons below.
            String marketType = stkItem.marketType == null ? "" : stkItem.marketType;
            String exchange = stkItem.exchange == null ? "" : stkItem.exchange;

            // 必须要判断交易所和市场 不能有市场是05的
            if (!exchange.equals("ZZ") && !marketType.equals("05") && (!isNewStockDetail || visibility)) {
                // Exchange "ZZ" is also excluded; when the view is allowed, the overlay ends GONE
                // after the INVISIBLE set above, and the quote view is shown.
                notSupportLayout.setVisibility(View.GONE);
                bestFiveView.setVisibility(View.VISIBLE);

                // Window mode sends no query and redraws the item it already holds.
                if (isWindowMode) {
                    handler.sendEmptyMessage(MSG_ITEM_LOADED);
                    return;
                }
                PublishTelegram publishTelegram = PublishTelegram.getInstance();
                String stockID = stkItem.code;
                // The same suffixed id builds the query and the immediate publish key, so an
                // odd-lot view asks for "1234.OD" rather than "1234".
                if (oddLotView) {
                    stockID = stockID + ".OD";
                }
                String publishImmediate = publishTelegram.getPublishKey(stockID, true);
                String telegram = RequestBuilder.getInstance().buildQuery(stockID, "cdehirsC");
                // The pending send is handed to trackTelegram; a timeout shows the GetStockTimeout
                // alert and ends loading on loader.
                trackTelegram(publishTelegram.send(publishImmediate, telegram, new TelegramCallback() {
                    @Override
                    public void onTimeout() {
                        AlertUtil.showMessage(activity, properties.getProperty("GetStockTimeout"));
                        loader.finishLoading();
                    }

                    @Override
                    public void onResult(TelegramResponse response) {
                        int resultCode = response.resultCode;
                        int subResultCode = response.subResultCode;
                        // Either a nonzero result code or a nonzero sub-result code counts as
                        // failure and shows GetStockError.
                        if (resultCode != 0 || subResultCode != 0) {
                            AlertUtil.showMessage(activity, properties.getProperty("GetStockError"));
                            loader.finishLoading();
                        } else {
                            // The response data is decoded by ConfigLoader, parsed as a query, and
                            // only the first item is posted as MSG_ITEM_LOADED.
                            STKItem item = ParserTelegram.parse(ParserTelegram.ParserType.QUERY, ConfigLoader.decode(response.data)).items.get(0);
                            Message message = new Message();
                            message.what = MSG_ITEM_LOADED;
                            message.obj = item;
                            handler.sendMessage(message);
                        }
                    }
                }));
                return;
            }

            // The new stock detail uses FUNCTION_NOT_SUPPORT_2 as it is; otherwise
            // FUNCTION_NOT_SUPPORT_1 is formatted with the BEST_FIVE label.
            if (isNewStockDetail) {
                TextView textView = (TextView) notSupportLayout.findViewWithTag("Text");
                textView.setText(properties.getProperty("FUNCTION_NOT_SUPPORT_2"));
            } else {
                TextView textView = (TextView) notSupportLayout.findViewWithTag("Text");
                textView.setText(String.format(properties.getProperty("FUNCTION_NOT_SUPPORT_1"), properties.getProperty("BEST_FIVE")));
            }

            if (AppConfig.stageMode == 0) {
                notSupportLayout.setBackgroundColor(Color.BLACK);
                ((TextView) notSupportLayout.findViewWithTag("Text")).setBackgroundColor(Color.BLACK);
            }

            // The overlay replaces the quote view, and no query or subscription is made in this
            // case.
            notSupportLayout.setVisibility(View.VISIBLE);
            bestFiveView.setVisibility(View.GONE);
            return;
        }

        // Runs when the item or its marketType is null or the market is "05". The views are
        // null-checked and any exception is printed rather than thrown.
        try {
            if (notSupportLayout != null) {
                if (isNewStockDetail) {
                    TextView textView = (TextView) notSupportLayout.findViewWithTag("Text");
                    textView.setText(properties.getProperty("FUNCTION_NOT_SUPPORT_2"));
                } else {
                    TextView textView = (TextView) notSupportLayout.findViewWithTag("Text");
                    textView.setText(String.format(properties.getProperty("FUNCTION_NOT_SUPPORT_1"), properties.getProperty("BEST_FIVE")));

                }
                if (AppConfig.stageMode == 0) {
                    notSupportLayout.setBackgroundColor(Color.BLACK);
                    ((TextView) notSupportLayout.findViewWithTag("Text")).setBackgroundColor(Color.BLACK);
                }
                notSupportLayout.setVisibility(View.VISIBLE);
            }

            if (bestFiveView != null)
                bestFiveView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshQuote() {
        // A non-null notice takes priority. Otherwise a quote is requested only when
        // SessionManager reports the immediate publish key for the plain code as connected, and
        // nothing is sent when it is not.
        if (stkItem != null && stkItem.notice != null) {
            handler.sendEmptyMessage(MSG_SHOW_NOT_SUPPORT);
        } else {
            if (SessionManager.getInstance().isConnected(PublishTelegram.getInstance().getPublishKey(stkItem.code, true)))
                handler.sendEmptyMessage(MSG_REQUEST_QUOTE);
        }
    }

    protected void createBaseView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // isViewCreated is set before the base onCreateView runs; onCreateView does not use the
        // view the base returns.
        isViewCreated = true;
        super.onCreateView(inflater, container, savedInstanceState);
    }
}
