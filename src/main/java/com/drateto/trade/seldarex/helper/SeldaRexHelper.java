/*
 * Keeps a price ladder for one quoted item and maps pushed order reports onto its rows. The ladder
 * is a linked list of Price rows sorted from the highest price to the lowest. setCurrentItem
 * builds it by stepping one tick at a time up and down from a reference price. updateItem then
 * re-centres it, marks the deal row and refreshes the best-five maps on each quote, and
 * extendToPrice grows it in batches of up to 200 rows when a price lies beyond either end.
 * processReports and setActiveReports place reports on rows, keep orders that have no row in
 * cachedReports, and park deals or cancels that arrive before their order in pendingReports until
 * a matching order releases them. setCurrentItem must run first, because the lookups and updates
 * read currentItem, centerPrice and priceList.
 */
package com.drateto.trade.seldarex.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.support.ColorRes;

import codec.StringCodec;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TickInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.object.TelegramBuilder;
import com.drateto.securities.object.seldarex.UpDnFlag;
import com.drateto.securities.tpparser.seldarex.ActiveReport;
import com.drateto.securities.tpparser.seldarex.ActiveReport.ActionType;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.utility.TickInfoUtil;
import com.drateto.widget.DratetoWebView;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.trade.account.TelegramParser;
import com.drateto.trade.setup.TradeUtility;
import com.drateto.trade.seldarex.PriceNotFoundException;
import com.drateto.trade.seldarex.model.Price;
import com.drateto.trade.seldarex.model.Price.BestFiveType;
import com.drateto.trade.seldarex.model.SeldaRexSettings;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.MarketTypeUtil;
import com.drateto.variable.object.ConstStrings;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.trade.SeldaRexMarket;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.PriceCalculator;

import trade.TelegramCallback;
import trade.TelegramResponse;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import alert.AlertNotificationOddPage;

import log.AppLog;

import sync.SyncTask;

import format.NumberFormatter;

import record.TradeRecord;

/**
 * Implements Price.OnReportChangeListener so that rows whose reports change price call back into
 * onReportChange. Implements Comparator<TradeRecord> to order records by their numeric serial
 * field.
 */
public class SeldaRexHelper implements Price.OnReportChangeListener, Comparator<TradeRecord> {

	/**
	 * The row the ladder was built around. Its isCenter flag follows it when updateItem moves it
	 * in Deal mode, and setCurrentItem swaps it for the list row that has the same value.
	 */
	public Price centerPrice;
	/**
	 * The row that carries the latest deal price. It is set by buildPriceList and setCurrentItem
	 * when a row is a deal row, and moved by updateItem on each new deal price.
	 */
	public Price flaggedPrice;
	/**
	 * Set only by buildPriceList, when a newly created row reports isLow or isHigh.
	 */
	public Price lowestPrice;
	public Price highestPrice;
	/**
	 * Keyed by price string. Both maps are emptied and refilled on every updateItem, and
	 * fillBestFive also synchronizes on each map while filling it.
	 */
	public Map<String, Price> bestBuyPrices;
	public Map<String, Price> bestSellPrices;
	/**
	 * The list last given to setActiveReports. processReports removes stale market-price reports
	 * from it, so it must be set before such a report is pushed.
	 */
	public List<ActiveReport> activeReports;
	/**
	 * Lock is the default. Only Deal lets updateItem move centerPrice to each new deal price.
	 */
	public PricePositionMode positionMode;

	/**
	 * True when the item's best quote on its limit side holds the limit marker. It switches
	 * getPrice from binary search to a linear value match and lets market prices resolve to the
	 * marker row.
	 */
	private boolean isLimitMode;

	/**
	 * Sorted from highest to lowest, so index 0 is the top of the ladder. binarySearchPrice and
	 * searchPrice depend on this order.
	 */
	public LinkedList<Price> priceList;

	/**
	 * Parsed from the item's limit prices only when hasLimits is true, and zero otherwise.
	 * buildPriceList and isPriceInRange read them only when hasLimits is set.
	 */
	private float upperLimit;
	private float lowerLimit;
	private boolean hasLimits;

	/**
	 * Built in the constructor and bound to the looper of the thread that creates this helper. The
	 * telegram callbacks post to it so that toasts and dialogs run on that thread.
	 */
	private Handler messageHandler;
	private SeldaRexMarket market;
	public UserInfo userInfo;
	public UserDetailInfo userDetail;
	protected Activity activity;
	private AlertNotificationOddPage reportFilter;
	public STKItem currentItem;
	public WeakReference<SeldaRexSettings> modelRef;
	private Properties messages;
	private PopupWindow popupWindow;
	private SeldaRexListener listener;
	/**
	 * Reports that own no ladder row, such as market-price orders. buildOrderText, buildSummary,
	 * getMarketOrders and hasPriceWithValue read them along with the rows.
	 */
	private List<ActiveReport> cachedReports;
	private SyncTask dbHelper;
	/**
	 * Set by requestMargin and cleared in every callback path of requestMarginData, so that only
	 * one margin query is in flight at a time.
	 */
	private boolean isSubmitting;
	private HelperCallback callback;
	private final int unsetIndex = -1;

	/**
	 * An alpha of 70 out of 255 keeps the red and green tints translucent, while yellow uses 110
	 * and shows more strongly.
	 */
	public final static int redHighlight = Color.argb(70, 255, 0, 0);// red
	public final static int greenHighlight = Color.argb(70, 0, 255, 0);// green
	public final static int yellowHighlight = Color.argb(110, 255, 255, 0);// yellow

	/**
	 * Deals and cancels that arrive before their order. flushMatchedReports attaches or drops them
	 * once an order with equal orderIds is pushed.
	 */
	private LinkedList<ActiveReport> pendingReports = new LinkedList<ActiveReport>();

	public static String defaultItemKey;
	/**
	 * Shared by every instance. resolveItemKey returns it as the tick key for market types "03"
	 * and "04".
	 */
	public static String derivativeItemKey;

	/**
	 * Creates the handler before any other field, then sets the collections and the Lock mode and
	 * calls the per-market init hook. The handler reads activity only when a message arrives, so
	 * activity is assigned after it is created.
	 */
	public SeldaRexHelper(Activity activity, SeldaRexMarket market) {
		this.messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// what 3 shows obj as a long toast, what 5 shows obj as an HTML dialog, what 6
				// passes obj to onFocusRequested, and what 7 calls requestFocus on the view in
				// obj. Any other value is ignored.
				switch (msg.what) {
				case 3:
					String errorMessage = (String) msg.obj;
					Toast.makeText(SeldaRexHelper.this.activity, errorMessage, Toast.LENGTH_LONG).show();
					break;

				case 5:
					String responseDocument = (String) msg.obj;
					String title = ACCInfo.getInstance().getMessageText("ALLOCATION_OF_MARGIN");
					// requestMarginData posts its second dialog with arg1 set to 1, and that makes
					// the dialog use the fixed title in place of the configured message text.
					if (msg.arg1 > 0) {
						title = "個股狀態提示";
					}
					showHtmlDialog(title, responseDocument);
					break;

				case 6:
					View focusView = (View) msg.obj;
					onFocusRequested(focusView);
					break;

				case 7:
					View rootView = (View) msg.obj;
					rootView.requestFocus();
					break;
				}
			}
		};
		this.activity = activity;
		this.market = market;
		this.positionMode = PricePositionMode.Lock;
		this.bestBuyPrices = new ConcurrentHashMap<String, Price>();
		this.bestSellPrices = new ConcurrentHashMap<String, Price>();
		this.messages = ConfigLoader.getProperties(activity);
		this.cachedReports = new ArrayList<ActiveReport>();
		// Dispatches on market: STOCK calls initStockMode, and TW_FUTURES and TW_OPTIONS call
		// initFuturesMode. Both hooks have empty bodies in this class, and other markets call
		// neither.
		initMarketMode();
	}

	/**
	 * Receives what-6 messages; its body is empty, so those messages have no effect here.
	 */
	private void onFocusRequested(View v) {
	}

	/**
	 * Scans from the top of the ladder and returns the first row flagged high for "hi" or low for
	 * "low". Any other flag returns null, and priceList must be non-null.
	 */
	private Price findExtremePrice(String flag) {
		for (Price price : priceList) {
			if (flag.equals("hi") && price.isHigh())
				return price;

			if (flag.equals("low") && price.isLow())
				return price;
		}
		return null;
	}

	/**
	 * Wraps text in an html body led by the ACCOUNTS.css asset and loads it with an about:blank
	 * base. The close button has a null listener, so a tap only dismisses the dialog.
	 */
	private void showHtmlDialog(String title, String text) {
		WebView view = new DratetoWebView(this.activity);

		StringBuffer buffer = new StringBuffer();

		buffer.append("<html>");
		buffer.append("<body>");
		buffer.append(loadAccountsCss());
		buffer.append(text);
		buffer.append("</body>");
		buffer.append("</html>");

		view.loadDataWithBaseURL("about:blank", buffer.toString(), "text/html",
				"utf-8", null);

		new AlertDialog.Builder(this.activity)
				.setTitle(title).setView(view)
				.setPositiveButton("關　閉", null).show();
	}

	/**
	 * Compares values as exact strings, so "10.5" does not match a row valued "10.50". It returns
	 * -1 for an empty price, a null or empty list, or no match.
	 */
	private int indexOfPrice(String price, List<Price> prices) {
		if (TextUtils.isEmpty(price) || prices == null || prices.isEmpty())
			return -1;

		for (int index = 0; index < prices.size(); index++) {
			if (prices.get(index).value.equals(price))
				return index;
		}
		return -1;
	}

	/**
	 * Sets pushed's remaining quantity to the ordered quantity minus the dealt quantity from
	 * target. An empty or zero ordered quantity gives 1 instead. Example: orderQty "5" and dealQty
	 * "2" give a remaining quantity of 3. The order quantity is copied from model, or 0 when model
	 * is null.
	 */
	private void computeReportQuantity(ActiveReport target, ActiveReport pushed, ActiveReport model) {
		try {
			int ordered = TextUtils.isEmpty(target.detail.orderQty) ? 0 : Integer.parseInt(target.detail.orderQty);
			int dealt = TextUtils.isEmpty(target.detail.dealQty) ? 0 : Integer.parseInt(target.detail.dealQty);

			int orderQuantity = 0;

			if (ordered == 0) {
				orderQuantity = 1;
			} else {
				orderQuantity = ordered - dealt;
			}
			pushed.setOrderQty((model == null) ? 0 : model.getOrderQty());
			pushed.setChangedQty(0);
			pushed.setRemainQty(orderQuantity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the map from the item's buy or sell best prices. An entry reuses the ladder row when
	 * getPrice finds one and refreshes it from the item; otherwise it gets a new detached Price.
	 * The whole fill runs while holding the map's lock.
	 */
	private void fillBestFive(Map<String, Price> bestPrices, STKItem item,
			BestFiveType type) {
		synchronized (bestPrices) {
			String[] prices = type == BestFiveType.BUY ? item.buyPrices
					: item.sellPrices;

			MarketTypeUtil.hasLimit(item, type.getValue());

			for (int i = 0, len = prices.length; i < len; i++) {
				String price = prices[i];

				// The pattern matches strings made only of zeros, such as "0" or "0.00", and those
				// entries count as no quote.
				if (TextUtils.isEmpty(price)
						|| price.matches("^[0]+(\\.[0]+)?$"))
					continue;

				Price _best = this.getPrice(price);
				if (_best == null) {
					_best = Price.create(price, item, false);

					// The first best quote of a limit item is the limit price
					if (i == 0 && isLimitMode) {
						_best.setLimit(true);
						_best.isBoundary = true;
					}
				} else {
					_best.update(item);
				}

				bestPrices.put(price, _best);
			}
		}
	}

	/**
	 * A null row logs the report and drops it. This helper becomes the row's report listener only
	 * for change-price reports and only if the row has no listener yet, so an existing listener is
	 * never replaced. Deals also move the row's deal price.
	 */
	private void attachReport(Price price, ActiveReport report) {
		if (price == null) {
			AppLog.debug("The active report price not found for ["
					+ report.toString() + "]");
			return;
		}

		if (report.isChangePrice() && price.getOnReportChangeListener() == null) {
			price.setOnReportChangeListener(this);
		}

		price.putReport(report);

		if (report.isDeal()) {
			price.updateDeal(report.getNewPrice());
		}
	}

	/**
	 * Matches by substring: a cached report whose orderIds is "A,B" is returned for a pushed
	 * orderIds of "A". The first match in list order wins.
	 */
	private ActiveReport findCachedReport(ActiveReport pushed) {
		if (cachedReports.isEmpty())
			return null;

		for (ActiveReport item : cachedReports) {
			if (item.orderIds.contains(pushed.orderIds)) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Applies a pushed report to the cached report that matches it, for sides that the report
	 * filter accepts. A deal or cancel either removes the cached entry, when both id lists are
	 * equal, or trims the ids it names. A price change re-adds the order on its new row, and a
	 * quantity change lowers the remaining quantity.
	 */
	private void updateReport(ActiveReport pushedOrderReport, ActiveReport savedTxOrderReport) {
		if (!this.getReportFilter().accept(pushedOrderReport.tradeKind))
			return;

		ActiveReport model = findCachedReport(pushedOrderReport);
		if (model == null)
			return;

		if (pushedOrderReport.isDeal() || pushedOrderReport.isCancel()) {
			if (!model.orderIds.equals(pushedOrderReport.orderIds)) {
				// orderIds and messages are parallel comma lists, read by the same index p, so
				// messages must have at least as many entries as orderIds. Example: ids "A,B,C",
				// messages "x,y,z" and pushed ids "B" leave ids "A,C" and messages "x,z".
				String[] localReport01List = model.orderIds.split(",");
				String[] localReport02List = model.messages.split(",");
				String[] serReport01List = pushedOrderReport.orderIds.split(",");

				StringBuilder reportIdList = new StringBuilder();
				StringBuilder reportMessageList = new StringBuilder();

				// Remove non existing report by comparing existing cache with
				// the remote reports
				for (int p = 0, len1 = localReport01List.length; p < len1; p++) {
					String id = localReport01List[p];
					String message = localReport02List[p];

					boolean exists = false;
					for (int q = 0, len2 = serReport01List.length; q < len2; q++) {
						String id2 = serReport01List[q];

						if (id.equals(id2)) {
							exists = true;
							break;
						}
					}

					if (!exists) {
						reportIdList.append(id);
						reportIdList.append(",");

						reportMessageList.append(message);
						reportMessageList.append(",");
					}
				}

				// Both builders gain a comma together on each kept id, so dropping one trailing
				// character from each keeps them aligned.
				if (reportIdList.length() > 0) {
					if (reportIdList.charAt(reportIdList.length() - 1) == ',') {
						reportIdList.deleteCharAt(reportIdList.length() - 1);
						reportMessageList.deleteCharAt(reportMessageList
								.length() - 1);
					}
				}

				model.orderIds = reportIdList.toString();
				model.messages = reportMessageList.toString();
			} else {
				cachedReports.remove(model);
			}

			return;
		}

		// 以下都是改價或改量
		if (pushedOrderReport.isChangePrice()) {
			model.setNewPrice(pushedOrderReport.getNewPrice());

			Price _price = this.getPrice(pushedOrderReport.getNewPrice());

			if (_price == null) {
				AppLog.debug("【市價單改價價格不存在】"
						+ pushedOrderReport.toString());
				return;
			}

			// The clone is marked newOrder so that the new row treats it as a fresh order, while
			// the row it came from keeps the original report.
			ActiveReport _target = pushedOrderReport.clone();
			_target.actionType = ActionType.newOrder;
			computeReportQuantity(pushedOrderReport, _target, savedTxOrderReport);

			_price.addReport(_target);
			_price.refreshSide(pushedOrderReport.tradeKind);
		} else if (pushedOrderReport.isChangeQty()) {
			// Example: a remaining quantity of 5 and a changed quantity of 2 leave 3.
			model.setRemainQty(model.getRemainQty() - pushedOrderReport.getChangedQty());
		}
	}

	/**
	 * Changes the global UserGroup selection to this branch and id as a side effect, then returns
	 * the user it now reports as current.
	 */
	@SuppressWarnings("deprecation")
	private UserInfo findUserInfo(String id, String branch) {
		UserGroup grp = UserGroup.getInstance();
		grp.setSelectedAccount(0, branch, id);
		return grp.getCurrentUser();
	}

	/**
	 * Market types "01", "02" and "06" join the market type and sub type into the key. "03" and
	 * "04" use the shared derivativeItemKey, and any other type gives null.
	 */
	private String resolveItemKey(STKItem item) {
		String marketType = item.marketType;
		String itemKey = null;
		if (marketType.equals("01") || marketType.equals("02") || marketType.equals("06")) {
			itemKey = item.marketType + item.subType;
		} else if (marketType.equals("03")) {
			itemKey = derivativeItemKey;
		} else if (marketType.equals("04")) {
			itemKey = derivativeItemKey;
		}
		return itemKey;
	}

	/**
	 * When the first best buy or sell price is the limit marker, inserts a marker row beside the
	 * row for the second best price. The buy side inserts it above that row and the sell side
	 * below, given the highest-first order. A list without that row is returned unchanged, and a
	 * null list becomes a new empty one.
	 */
	private LinkedList<Price> insertPriceAround(STKItem item, LinkedList<Price> list) {
		if (list == null)
			list = new LinkedList<Price>();

		Price emptyPrice = Price.create(MarketTypeUtil.LIMIT_PRICE, item, false);
		String price = item.dealPrice;

		// Index 1 is read because index 0 holds the marker itself, so the neighbouring price is
		// the one that is on the ladder.
		if (item.buyPrice.equals(MarketTypeUtil.LIMIT_PRICE))
			price = item.buyPrices[1];
		else if (item.sellPrice.equals(MarketTypeUtil.LIMIT_PRICE))
			price = item.sellPrices[1];

		int index = this.indexOfPrice(price, list);
		if (index == -1) {
			return list;
		}

		if (item.buyPrice.equals(MarketTypeUtil.LIMIT_PRICE)) {
			synchronized (list) {
				if (index == 0) {
					list.add(0, emptyPrice);
				} else {
					list.add(index, emptyPrice);
				}
			}
		} else if (item.sellPrice.equals(MarketTypeUtil.LIMIT_PRICE)) {
			synchronized (list) {
				if (index == list.size() - 1) {
					list.add(emptyPrice);
				} else {
					list.add(index + 1, emptyPrice);
				}
			}
		}

		return list;
	}

	/**
	 * Only plain digit strings parse, so "-3" and "1.5" give 0. A digit string beyond int range
	 * still throws NumberFormatException.
	 */
	private int parseIntOrZero(String value) {
		return TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value) ? 0
				: Integer.parseInt(value);
	}

	/**
	 * Clears each row's best-quote mark before emptying the map. Without that step, ladder rows
	 * that left the best five would keep their highlight.
	 */
	private void clearBestFive(BestFiveType type) {
		Map<String, Price> bestPrices = (type == BestFiveType.BUY) ? this.bestBuyPrices
				: this.bestSellPrices;

		Iterator<Map.Entry<String, Price>> iter = bestPrices.entrySet().iterator();
		while (iter.hasNext()) {
			Price price = iter.next().getValue();
			price.clearBestQuote();
		}
		bestPrices.clear();
	}

	/**
	 * True when either the buy or the sell best prices hold the item's up or down limit price. A
	 * null item gives false.
	 */
	private boolean hasBestFive(STKItem item) {
		if (item == null)
			return false;

		return matchesBestFive(item, BestFiveType.BUY)
				|| matchesBestFive(item, BestFiveType.SELL);
	}

	private void clearPending() {
		this.pendingReports.clear();
	}

	/**
	 * Compares as floats so that differently written numbers match. Example: an upLimitPrice of
	 * "55.00" and a best buy of "55" both give 55.0, so the result is true. Blank entries are
	 * skipped, and an empty or null array gives false.
	 */
	private boolean matchesBestFive(STKItem item, BestFiveType type) {
		String[] prices = type == BestFiveType.BUY ? item.buyPrices
				: item.sellPrices;

		if (prices == null || prices.length == 0)
			return false;

		String price = (type == BestFiveType.BUY) ? item.upLimitPrice : item.downLimitPrice;

		for (int i = 0, len = prices.length; i < len; i++) {
			String _price = prices[i];

			if (TextUtils.isEmpty(_price))
				continue;

			float limit = new BigDecimal(price).floatValue();
			float best = new BigDecimal(_price).floatValue();

			if (limit == best)
				return true;
		}

		return false;
	}

	/**
	 * Collects the pending reports whose orderIds equal those of pushed. When pushed has no row
	 * and carries a market price, they are only dropped. Otherwise the order is attached first,
	 * then each match, and each match leaves the pending list. The return value is the match
	 * count, which processReports uses to skip its own attach.
	 */
	private int flushMatchedReports(Price price, ActiveReport pushed) {
		int pendingCount = this.pendingReports.size();
		List<ActiveReport> matchedReports = new ArrayList<ActiveReport>();

		for (int m = 0; m < pendingCount; m++) {
			ActiveReport pendingReport = this.pendingReports.get(m);

			if (pendingReport.orderIds.equals(pushed.orderIds)) {
				matchedReports.add(pendingReport);
			}
		}

		// 比對是否為市價單
		boolean isLimitPrice = (price == null && Price.isMarketPrice(pushed
				.getNewPrice()));
		// 市價單
		if (isLimitPrice) {
			for (ActiveReport report : matchedReports) {
				this.pendingReports.remove(report);
			}
		} else {
			// 限價單
			// 尋找到配對委託，將相關資料註冊至相對應的價格
			if (!matchedReports.isEmpty()) {
				// When price is null, attachReport logs and skips each report, yet the matches are
				// still removed from pendingReports below.
				this.attachReport(price, pushed);
				for (ActiveReport report : matchedReports) {
					this.attachReport(price, report);
					this.pendingReports.remove(report);
				}
			}
		}

		return matchedReports.size();
	}

	private String loadAccountsCss() {
		return new String(
				StringCodec.readAsset(this.activity, "ACCOUNTS.css"));
	}

	/**
	 * True when the limit marker appears among either the buy or the sell best prices.
	 */
	private boolean containsOwnQuote(STKItem item) {
		return containsOwnMarker(item.buyPrices) || containsOwnMarker(item.sellPrices);
	}

	/**
	 * Uses exact string equality with the marker, so every entry must be non-null.
	 */
	private boolean containsOwnMarker(String[] prices) {
		if (prices == null || prices.length == 0)
			return false;

		for (String price : prices) {
			if (price.equals(MarketTypeUtil.LIMIT_PRICE))
				return true;
		}

		return false;
	}

	private void initMarketMode() {
		if (this.market == SeldaRexMarket.STOCK) {
			this.initStockMode();
		} else if (this.market == SeldaRexMarket.TW_FUTURES
				|| this.market == SeldaRexMarket.TW_OPTIONS) {
			this.initFuturesMode();
		}
	}

	/**
	 * Recreates the list if it is null, so the report is never lost.
	 */
	private void addCachedReport(ActiveReport report) {
		if (this.cachedReports == null)
			this.cachedReports = new ArrayList<ActiveReport>();

		this.cachedReports.add(report);
	}

	/**
	 * The decimal length is taken from this price against the previous close, so each row keeps
	 * the display precision its price needs.
	 */
	private Price createPrice(String price, STKItem item) {
		int pp_len = Price.getDecimalLength(price, item.yesterdayClose);
		Price p2 = new Price(price, pp_len);
		p2.setMarketType(item.marketType);
		p2.setItem(item);
		return p2;
	}

	/**
	 * Compares the price with the middle row and searches only the half that can hold it, since
	 * higher prices sit at lower indexes. Example: with 401 rows the middle index is 200, and a
	 * higher price is searched over 0 to 200. An equal price returns 200 directly. The list must
	 * be non-empty and every value numeric.
	 */
	private Price searchPrice(String price) {
		int index = this.priceList.size() / 2;

		float currentPrice = Float.parseFloat(this.priceList.get(index).value);
		float floatPrice = Float.parseFloat(price);

		if (floatPrice > currentPrice) {
			index = binarySearchPrice(price, 0, index);

		} else if (floatPrice < currentPrice) {
			index = binarySearchPrice(price, index, this.priceList.size() - 1);
		}

		Price _price = null;
		if (index != -1) {
			_price = this.priceList.get(index);
		} else {
			AppLog.debug("findPrice " + price + " failed , not found !!");
		}

		return _price;
	}

	/**
	 * Empty prices fail; market codes, or any price when the item has no limits, pass; other
	 * prices must lie within the limit range.
	 */
	private boolean hasValidPrice(ActiveReport report) {
		if (TextUtils.isEmpty(report.price))
			return false;

		return isPriceInRange(report.price);
	}

	/**
	 * In limit mode, adds the marker row. When the up or down flag confirms the limit, it then
	 * clears the boundary flag on the first limit-up row in the upper half, or on the last
	 * limit-down row in the lower half. Outside limit mode, it shows every hidden row and removes
	 * the marker row. When the marker is at the top or bottom, the new end row becomes the
	 * boundary.
	 */
	private void updateLimitFlags(STKItem item) {
		if (this.isLimitMode) {
			this.priceList = insertPriceAround(item, this.priceList);

			boolean buy = MarketTypeUtil.hasLimit(item, "buy");
			boolean sell = MarketTypeUtil.hasLimit(item, "sell");

			if (buy) {
				boolean condition = item.upDownFlag.equals(UpDnFlag.LIMIT_UP.getValue());

				int halfIndex = this.priceList.size() / 2;

				if (condition) {
					for (int index = 0; index < halfIndex; index++) {
						Price price = this.priceList.get(index);
						if (price.isLimitUp()) {
							price.isBoundary = false;
							break;
						}
					}
				}

			} else if (sell) {
				boolean condition = item.upDownFlag.equals(UpDnFlag.LIMIT_DOWN.getValue());

				int index = this.priceList.size() - 1;
				int halfIndex = index / 2;

				if (condition) {
					for (; index >= halfIndex; index--) {
						Price price = this.priceList.get(index);
						if (price.isLimitDown()) {
							price.isBoundary = false;
							break;
						}
					}
				}
			}

		} else {
			synchronized (this.priceList) {
				// Holds the index of the last shown marker row found by the loop, or unsetIndex
				// when there is none.
				int emptyIndex = unsetIndex;

				if (this.priceList != null && !this.priceList.isEmpty()) {
					for (int p = 0; p < this.priceList.size(); p++) {
						Price price = this.priceList.get(p);

						if (!price.isShown()) {
							price.setShown(true);
						} else {
							if (price.isLimitMarker()) {
								emptyIndex = p;
							}
						}
					}
				}

				// priceList must be non-empty here; the emptiness check above guards only the
				// loop.
				Price price = this.priceList.get(0);

				if (price.isLimitMarker()) {
					this.priceList.remove(0);
					this.priceList.get(0).isBoundary = true;
				} else {
					price = this.priceList.get(this.priceList.size() - 1);
					if (price.isLimitMarker()) {
						this.priceList.remove(this.priceList.size() - 1);
						this.priceList.get(this.priceList.size() - 1).isBoundary = true;
					} else if (emptyIndex != unsetIndex) {
						this.priceList.remove(emptyIndex);
					}
				}
			}
		}
	}

	/**
	 * Returns null outside limit mode or for a null item. Otherwise returns a boundary row that
	 * takes its value from the first best buy price when the buy side is at its limit, or from the
	 * first best sell price otherwise. The market type is cleared after update, so the row no
	 * longer carries the item's market type.
	 */
	private Price createLimitPrice(STKItem item) {
		if (!this.isLimitMode || item == null) {
			return null;
		}

		Price limitPrice = createPrice(MarketTypeUtil.LIMIT_PRICE, item);

		boolean buy = MarketTypeUtil.hasLimit(item,
				BestFiveType.BUY.getValue());
		limitPrice.setLimit(true);
		limitPrice.isBoundary = true;

		if (buy) {
			limitPrice.value = item.buyPrices[0];
		} else {
			limitPrice.value = item.sellPrices[0];
		}

		limitPrice.update(item);
		limitPrice.setMarketType(null);

		return limitPrice;
	}

	/**
	 * Extends the ladder towards the price, then looks it up. PriceNotFoundException comes from
	 * extendToPrice when the price cannot be reached.
	 */
	private Price fetchPrice(String price) throws PriceNotFoundException {
		this.extendToPrice(Price.create(price, currentItem,
				false), currentItem);

		return this.getPrice(price);
	}

	/**
	 * True only when the new price is non-null, differs from the current centre and positionMode
	 * is Deal.
	 */
	private boolean shouldRefreshCenter(String newPrice, String currentPrice) {
		boolean changed = newPrice != null && !newPrice.equals(currentPrice);
		boolean atLantern = this.positionMode == PricePositionMode.Deal;
		return changed && atLantern;
	}

	/**
	 * True for a null row, a value not on the ladder, or a row within 50 rows of an end that is
	 * not already at its limit. Example: with 401 rows, index 360 leaves 41 rows to the bottom,
	 * which is at most 50, so updateItem extends unless the bottom row is limit-down.
	 */
	private boolean isPriceOutOfRange(Price price) {
		if (price == null)
			return true;

		Price currentHi = this.priceList.get(0);
		Price currentLow = this.priceList.get(this.priceList.size() - 1);

		int index = this.binarySearchPrice(price.value, 0,
				this.priceList.size() - 1);

		return (index == -1)
				|| (index <= 50 && !currentHi.isLimitUp()) || ((this.priceList.size() - index) <= 50 && !currentLow.isLimitDown());
	}

	private boolean checkPushPrice(Price price, int direction) {

		if (direction == 1) {
			Price query = this.priceList.get(0);
			query.compareTo(price);
		} else if (direction == -1) {
			Price query = this.priceList.get(this.priceList.size() - 1);
			query.compareTo(price);
		}

		// The result depends only on the limit range check, and a price outside it is logged in a
		// banner before false is returned.
		boolean isExist = isPriceInRange(price.value);

		if (!isExist) {
			AppLog.debug("==============================================================");
			AppLog.debug(">>>>>>>>>> The Push price value " + price.value
					+ " not exist <<<<<<<<<<");
			AppLog.debug("==============================================================");
		}

		return isExist;
	}

	/**
	 * Makes sure each report's price has a ladder row, without attaching any report. Symbol prices
	 * are resolved first. Market prices, and zero prices on overseas futures, go to cachedReports
	 * instead. Other missing prices extend the ladder, and a report whose price cannot be reached
	 * is skipped. Returns true once any extension yields a row.
	 */
	private boolean resolveReports(List<ActiveReport> targets) {
		boolean requestUpdate = false;
		for (ActiveReport target : targets) {

			if (Price.isSymbolPrice(target.price))
				target.price = Price.resolveSymbolPrice(currentItem, target.price);

			Price price = getPrice(target.price);

			if (price != null)
				continue;

			if (Price.isMarketPrice(target.price)) {
				this.addCachedReport(target);
				continue;
			}

			if (STKItem.isOverseasFutures(currentItem)) {
				if (target.price.matches("^[0]+(\\.[0]+)?$")) {
					this.addCachedReport(target);
					continue;
				}
			}

			if (!Price.isSymbolPrice(target.price)) {
				try {
					price = this.fetchPrice(target.price);
				} catch (PriceNotFoundException e) {
					e.printStackTrace();
					continue;
				}

				// Once set to true, requestUpdate is never reset by a later report.
				if (!requestUpdate) {
					if (price == null) {
						requestUpdate = false;
					} else {
						requestUpdate = true;
					}
				}
			}
		}
		return requestUpdate;
	}

	/**
	 * The centre takes the price from pickReferencePrice, and the true flag passed to Price.create
	 * marks it as the centre row.
	 */
	private Price createCenterPrice(STKItem item) {
		return Price.create(pickReferencePrice(item), item, true);
	}

	/**
	 * Sends the margin query as a telegram to the TP_SERVER service on channel "p". A timeout
	 * posts a toast with the configured text or its default. Success posts the HTML reply as a
	 * dialog, and in alert mode 2 with a non-empty ALERT field it posts a second dialog using the
	 * fixed title. Failure posts the server message as a toast. Every path clears isSubmitting.
	 */
	private void requestMarginData(UserDetailInfo investor, String quantity) {
		final String mortgaging = buildRequestXml(investor, quantity);

		final String lanuchService = "TP_SERVER";
		final String channel = "p";

		PublishTelegram.getInstance().send(channel,
			lanuchService,
			ACCInfo.getInstance().getTpProdId(),
			mortgaging,
			new TelegramCallback() {

				@Override
				public void onTimeout() {
					String text =
						SeldaRexHelper.this.messages
							.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT",
								"資料交換逾時");

					Message message = SeldaRexHelper.this.messageHandler.obtainMessage(3, text);
					SeldaRexHelper.this.messageHandler.sendMessage(message);

					isSubmitting = false;
				}

				@Override
				public void onResponse(TelegramResponse response) {
					if (response.isSuccess()) {
						TelegramParser handler = new TelegramParser();

						@SuppressWarnings("unchecked")
						Hashtable<String, String> collected = (Hashtable<String, String>) handler
							.parse(SeldaRexHelper.this.activity, response).tp;

						SeldaRexHelper.this.
							messageHandler
							.sendMessage(SeldaRexHelper.this.messageHandler
								.obtainMessage(5, collected.get("HTML")));

						// The second dialog is sent only when the alert mode setting equals 2.
						boolean isOrdinary =
							TPParameters.getInstance().getAlertMode() == 2;

						if (isOrdinary &&
							!TextUtils.isEmpty(collected.get("ALERT"))) {
							SeldaRexHelper.this.
								messageHandler
								.sendMessage(SeldaRexHelper.this.messageHandler
									.obtainMessage(5, 1, -1, collected.get("ALERT")));
						}

					} else {
						SeldaRexHelper.this.
							messageHandler
							.sendMessage(SeldaRexHelper.this.messageHandler
								.obtainMessage(3, response.message));
					}

					isSubmitting = false;
				}
			}
		);
	}

	/**
	 * Scans the ladder in order. "N", "M" and the limit marker return the first marker row; any
	 * other price matches by float value, so "10.5" finds the row "10.50". An empty price or empty
	 * ladder gives null, and a non-numeric row value throws while scanning.
	 */
	private Price findPriceByValue(String price) {
		if (this.priceList != null && !this.priceList.isEmpty()
				&& !TextUtils.isEmpty(price)) {
			// Market orders and the limit marker match the marker row
			boolean isMarker = price.equals("N") || price.equals("M")
					|| price.equals(MarketTypeUtil.LIMIT_PRICE);

			for (Price item : this.priceList) {
				if (isMarker && item.isLimitMarker())
					return item;

				if (!isMarker
						&& new BigDecimal(price).floatValue() == new BigDecimal(item.value).floatValue())
					return item;
			}
		}
		return null;
	}

	public void initFuturesMode() {
	}

	public void initStockMode() {
	}

	/**
	 * onPriceListChanged gets the rebuilt ladder and the index of the reference price in it, or
	 * -1. onRefresh fires after each quote update refreshes the best-five rows.
	 */
	public interface SeldaRexListener {

		public void onPriceListChanged(STKItem item, List<Price> targets,
				int index);

		public void onRefresh();
	}

	public interface HelperCallback {
		void onPopupEvent(int event);

		boolean hasPendingRequest();

		void onHelperIdle();
	}

	public enum PricePositionMode {
		Hi,
		Low,
		Lock,
		Deal
	}

	/**
	 * Negative values turn the text green and positive values red. Zero or an empty string leave
	 * the colour unchanged, and non-numeric text throws NumberFormatException.
	 */
	public void setChangeColor(TextView textView, String number) {

		float xx = 0;
		if (TextUtils.isEmpty(number))
			xx = 0;
		else
			xx = new BigDecimal(number).floatValue();

		// 負數
		if (xx < 0) {
			textView.setTextColor(this.activity.getResources().getColor(
					ColorRes.green));
		} else if (xx > 0) {
			textView.setTextColor(this.activity.getResources().getColor(
					ColorRes.red));
		}
	}

	/**
	 * Empty prices and symbol prices that are not market prices give null. Market prices resolve
	 * only in limit mode, to the marker row. Limit mode then matches linearly by float value,
	 * while other modes use searchPrice, which relies on the ladder's sort order.
	 */
	public Price getPrice(String price) {
		if (TextUtils.isEmpty(price)) {
			return null;
		}

		if (Price.isSymbolPrice(price)
				&& !Price.isMarketPrice(price)) {
			return null;
		}

		if (Price.isMarketPrice(price)
				&& !isLimitMode) {
			return null;
		}

		Price _price = null;

		if (isLimitMode) {
			_price = findPriceByValue(price);
		} else {
			_price = searchPrice(price);
		}
		return _price;
	}

	/**
	 * Returns the first row, from the top, that already holds this report.
	 */
	public Price findPriceForReport(ActiveReport report) {
		for (Price price : priceList) {
			ActiveReport temp = price.findReport(report);
			if (temp != null)
				return price;
		}

		return null;
	}

	/**
	 * Empty values show as "--"; others go through NumberFormatter.format.
	 */
	public String formatValue(String value) {
		return TextUtils.isEmpty(value) ? "--" : NumberFormatter.format(value);
	}

	public String orDash(String value) {
		return TextUtils.isEmpty(value) ? "--" : value;
	}

	/**
	 * Applies one quote update to the ladder. Returns false without further work for another
	 * item's code or a deal price that is empty, all zeros or not a plain decimal. Otherwise it
	 * ensures the deal row exists, toggles the limit marker for stocks, moves the centre and the
	 * deal mark, refills both best-five maps, notifies the listener and refreshes the high and low
	 * rows. Returns true when the ladder changed shape. currentItem must already be set.
	 */
	public synchronized boolean updateItem(STKItem item)
			throws PriceNotFoundException {
		boolean priceExtended = false;

		// Recomputed before the code check, so even an ignored quote updates this flag. Only STOCK
		// items can enter limit mode.
		this.isLimitMode = (this.market == SeldaRexMarket.STOCK) ? this
				.isStockLimitItem(item)
				: false;

		// 該Model無須更新PriceList
		if (!item.code.equals(this.currentItem.code)) {
			return false;
		}

		// 目前成交價為空
		if (TextUtils.isEmpty(item.dealPrice)
				|| item.dealPrice.matches("^[0]+(\\.[0]+)?$")) {
			return false;
		}

		// 成交價格非可交易價格
		if (!item.dealPrice.matches("^\\d+(\\.\\d+)?$")) {
			return false;
		}

		String latestQueryPrice = item.dealPrice;
		Price findPrice = this.getPrice(latestQueryPrice);

		// A missing deal row is created by extension, and a row near an unlimited end also
		// triggers extension ahead of time.
		if (findPrice == null) {
			priceExtended = this.extendToPrice(
					Price.create(latestQueryPrice, item, false),
					item);
		} else if (this.isPriceOutOfRange(findPrice)) {
			 priceExtended = this.extendToPrice(findPrice, item);
		}

		// 為股票類
		if (this.market == SeldaRexMarket.STOCK) {
			Price limitPrice = this.getPrice(MarketTypeUtil.LIMIT_PRICE);
			// Runs updateLimitFlags only when the mode and the presence of the marker row
			// disagree: limit mode without a marker row, or a marker row left outside limit mode.
			boolean condition = (this.isLimitMode && limitPrice == null)
					|| (!this.isLimitMode && limitPrice != null);
			if (condition) {
				this.updateLimitFlags(item);

				priceExtended = true;
			}
		}

		if (this.shouldRefreshCenter(latestQueryPrice, this.centerPrice.value)) {
			this.centerPrice.isCenter = false;
			this.centerPrice = this.getPrice(latestQueryPrice);
			this.centerPrice.isCenter = true;

			this.centerPrice.refreshDeal(item);
		}

		if (!item.dealPrice.equals("0")) {
			// The first deal only sets the flagged row. When updateDeal returns false, the old row
			// is refreshed and the mark moves to the row for the new price. The final refreshDeal
			// runs on whichever row ends up flagged.
			if (this.flaggedPrice == null) {
				this.flaggedPrice = this.getPrice(item.dealPrice);
			} else if (!this.flaggedPrice.updateDeal(item.dealPrice)) {
				this.flaggedPrice.refreshDeal(item);
				this.flaggedPrice = this.getPrice(item.dealPrice);
			}
			this.flaggedPrice.refreshDeal(item);
		}

		// Both maps are emptied before refilling, so a side whose best five disappeared from the
		// quote is left with no highlighted rows.
		this.clearBestFive(BestFiveType.BUY);
		this.clearBestFive(BestFiveType.SELL);
		if (item.hasBestBuy()) {
			this.fillBestFive(bestBuyPrices, item, BestFiveType.BUY);
		}
		if (item.hasBestSell()) {
			this.fillBestFive(bestSellPrices, item, BestFiveType.SELL);
		}

		if (this.listener != null) {
			this.listener.onRefresh();
		}

		// Prefers the row already flagged high and falls back to the row at highPrice. If they
		// differ, both rows receive the item, so the old and new highs refresh together. An empty
		// highPrice still refreshes the flagged row.
		if (!TextUtils.isEmpty(item.highPrice)) {
			Price find = findExtremePrice("hi");
			if (find == null)
				find = this.getPrice(item.highPrice);
			if (find != null) {
				find.setItem(item);
				if (!find.value.equals(item.highPrice)) {
					this.getPrice(item.highPrice).setItem(item);
				}
			}
		} else {
			Price find = findExtremePrice("hi");
			if (find != null) {
				find.setItem(item);
			}
		}

		// Mirrors the high-price step for the low row, using lowPrice and the row flagged low.
		if (!TextUtils.isEmpty(item.lowPrice)) {
			Price find = findExtremePrice("low");
			if (find == null)
				find = this.getPrice(item.lowPrice);
			if (find != null) {
				find.setItem(item);
				if (!find.value.equals(item.lowPrice)) {
					this.getPrice(item.lowPrice).setItem(item);
				}
			}
		} else {
			Price find = findExtremePrice("low");
			if (find != null) {
				find.setItem(item);
			}
		}

		return priceExtended;
	}

	/**
	 * With a row, returns that row's ids for the side. Without one, joins the ids of every row
	 * holding orders on the side with those of cached reports on the same side, compared without
	 * case, and drops the trailing comma. Example: rows "1,2" and a cached "3" give "1,2,3".
	 */
	public String buildOrderText(String side, Price price) {
		StringBuffer buffer = new StringBuffer();

		if (price != null) {

			buffer.append(price.getOrderIds(side));

		} else {

			for (Price hold : priceList) {
				if (hold.hasOrders(side)) {
					buffer.append(hold.getOrderIds(side));
					buffer.append(",");
				}
			}

			for (ActiveReport report : this.cachedReports) {
				if (report.tradeKind.equalsIgnoreCase(side)) {
					buffer.append(report.orderIds);
					buffer.append(",");
				}
			}
		}

		String result = buffer.toString();
		if (buffer.length() > 0) {
			if (buffer.toString().endsWith(",")) {
				buffer.deleteCharAt(buffer.length() - 1);
				result = buffer.toString();
			}
		}
		return result;
	}

	/**
	 * Places each pushed report for the current item on a ladder row. The code compared is the one
	 * from getItemCode. Ordinary reports use their own price, extending the ladder when needed.
	 * Market replies follow the per-case rules below. Before attaching, an order first releases
	 * any parked deals or cancels. An exception in one report is printed and the loop goes on.
	 * Returns true when a fetch extended the ladder.
	 */
	public synchronized boolean processReports(List<ActiveReport> pushedReports) {
		boolean requestUpdate = false;
		List<ActiveReport> staleReports = new ArrayList<ActiveReport>();
		String key = this.getItemCode(this.currentItem);

		for (ActiveReport pushedReport : pushedReports) {
			// Find and filter items not belonged to itemKey
			if (!pushedReport.itemCode.equals(key))
				continue;

			try {
				Price qPrice = null;
				// Reports that are not market replies use their own price. An invalid price leaves
				// qPrice null, so attachReport later logs and drops the report.
				boolean manufacture = pushedReport.isMarketReply();
				if (!manufacture) {
					AppLog.debug("ActiveReport == " + pushedReport);

					if (this.hasValidPrice(pushedReport)) {
						qPrice = this.getPrice(pushedReport.price);
						// 報價不存在
						if (qPrice == null) {
							// A market-price report with no row is listed as stale, and it is
							// removed from activeReports after the loop.
							if (Price.isMarketPrice(pushedReport.price)) {
								staleReports.add(pushedReport);
								continue;
							} else {
								if (STKItem.isOverseasFutures(this.currentItem)) {
									if (pushedReport.price.matches("^[0]+(\\.[0]+)?$")) {
										continue;
									}
								}
								qPrice = this.fetchPrice(pushedReport.price);
								requestUpdate = true;
							}
						}
					}

				} else {
					AppLog.debug("ActiveReport == " + pushedReport);

					// A market-price order outside limit mode skips this whole block, so qPrice
					// stays null for it.
					if (!pushedReport.isOrder()
							|| !Price.isMarketPrice(pushedReport.price)
							|| this.isLimitMode) {
						if (pushedReport.isCancel()) {
							AppLog.debug("動態退單|刪單");
						}

						if (STKItem.isOverseasFutures(this.currentItem)) {
							// 市價委託
							if (pushedReport.isOrder()
									&& pushedReport.getNewPrice().matches("^[0]+(\\.[0]+)?$")) {

								AppLog.debug("海期市價單== " + pushedReport);

								// 是否已存在相同的委託
								ActiveReport exists = null;
								if (this.pendingReports != null
										&& !this.pendingReports.isEmpty()) {

									for (ActiveReport stale : this.pendingReports) {
										if (stale
												.matches(pushedReport)) {
											exists = stale;
											break;
										}
									}
								}

								// 存在則移除
								if (exists != null) {
									AppLog.debug("海期市價單 == 移除先成交後委託("
											+ exists.orderIds + ")!!!");
									this.pendingReports.remove(exists);
								} else {
									AppLog.debug("海期市價單，新委託單("
											+ pushedReport.orderIds + ")!!!");
									this.cachedReports.add(pushedReport);
								}

								// Quit directly
								return false;
							}

							// For an overseas-futures report that is not an order and sits on no
							// row, the matching cached order decides the outcome. With no match,
							// the report is parked and the call returns.
							if (!pushedReport.isOrder()) {
								qPrice = this.findPriceForReport(pushedReport);

								// 無法於現有報價配對
								if (qPrice == null) {

									ActiveReport targetReport =
										this.findMatchingReport(pushedReport);
									AppLog.debug("海期 ("
											+ pushedReport.actionType + ") == " +
											pushedReport);

									if (targetReport == null) {
										AppLog.debug("海期市價單，先成交後委託單" + "("
												+ pushedReport.orderIds + ")!!!");

										this.pendingReports.add(pushedReport);

										// Quit immediately!
										return false;
									} else {
										if ((!pushedReport.isDeal()
												&& !pushedReport.isCancel())
											) {
											// Moves the cached order to the row for its new price.
											// The ladder is fetched out when that row is missing.
											// The returned flag tells the caller whether the
											// ladder was extended.
											if (pushedReport.isChangePrice()) {
												Price _targetPrice =
													this.getPrice(pushedReport.price);
												boolean fetched = _targetPrice == null;

												if (_targetPrice == null) {
													_targetPrice =
														this.fetchPrice(pushedReport.price);
												}

												this.cachedReports
													.remove(targetReport);
												ActiveReport _new =
													pushedReport.clone();
												_new.actionType =
													ActionType.newOrder;
												_targetPrice.addReport(_new);
												_targetPrice.refreshSide(_new.tradeKind);

												return fetched;
											} else if (pushedReport.isChangeQty()) {
												// Only changeInfo is copied; the cached order's
												// quantities are left as they are.
												targetReport.changeInfo =
													pushedReport.changeInfo;

												// Quit immediately!
												return false;
											}
										} else {
											// A deal or cancel with no row either clears the
											// cached order it matches or is parked until its order
											// arrives.
											qPrice = this
												.findPriceForReport(pushedReport);

											// 無法於現有報價配對
											if (qPrice == null) {
												ActiveReport targetAddr =
													this.findMatchingReport(pushedReport);

												if (targetAddr != null) {
													AppLog.debug("海期市價單 == 成交，移除市價單cached資料!!!");
													this.cachedReports.remove(targetAddr);
													return false;
												}

												AppLog.debug("海期 == 先成交後委託!!!!");

												this.pendingReports.add(pushedReport);

												// Quit immediately!
												return false;
											}
										}
									}
								}
							}
						}

						// Market-price replies outside limit mode update the first cached report
						// that matches them and are never attached to a row.
						if (Price.isMarketPrice(pushedReport.price)
								&& !this.isLimitMode) {
							AppLog.debug("[閃電市價單主回] >> " + pushedReport);

							for (ActiveReport r : this.cachedReports) {
								if (r.matches(pushedReport)) {
									AppLog.debug("[閃電市價單主回更新] (閃電查詢) >> " + r);
									this.updateReport(pushedReport, r);

									break;
								}
							}

							continue;
						}

						// A deal or cancel whose order is on no row is parked. It also falls
						// through to attachReport, which logs the null row.
						if (!pushedReport.isOrder()) {
							qPrice = this.findPriceForReport(pushedReport);
							// 無法於現有報價配對
							if (qPrice == null
									&& (pushedReport.isDeal() || pushedReport
											.isCancel())) {

								// 無法於現有報價配對，將資料放至PendingReports
								AppLog.debug("===> 先" +
										((pushedReport.isDeal()) ? "成交" : "刪單") +
										"後委託 == " +
										pushedReport);

								this.pendingReports.add(pushedReport);
							}
						} else {
							// An order tries the row for its new price, then any row that already
							// holds it, and last extends the ladder towards the new price.
							if (qPrice == null) {
								if (!TextUtils.isEmpty(pushedReport.getNewPrice())) {
									qPrice = this.getPrice(pushedReport.getNewPrice());
								}

								if (qPrice == null) {
									qPrice = this.findPriceForReport(pushedReport);
								}

								if (qPrice == null) {
									qPrice = this.fetchPrice(pushedReport.getNewPrice());

									if (qPrice == null) {
										requestUpdate = false;
									} else {
										requestUpdate = true;
									}
								}
							}
						}
					}
				}

				// When deals or cancels were parked for this order, flushMatchedReports attaches
				// the order along with them. Moving on to the next report here keeps the order from
				// being attached a second time below.
				if (!this.pendingReports.isEmpty()) {
					int count = 0;
					if (pushedReport.isOrder()) {
						count = this.flushMatchedReports(qPrice, pushedReport);
						if (count > 0) {
							continue;
						}
					}
				}

				// A null qPrice reaches here only to be logged and dropped by attachReport.
				this.attachReport(qPrice, pushedReport);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Runs outside the try block, so activeReports must be set whenever a stale report was
		// collected.
		if (!staleReports.isEmpty()) {
			for (ActiveReport report : staleReports) {
				this.activeReports.remove(report);
			}
		}

		return requestUpdate;
	}

	/**
	 * Joins the messages of rows with orders of this type, then the messages of all cached
	 * reports. The cached reports are not filtered by type. An empty ladder returns "" before the
	 * cached reports are read.
	 */
	public String buildSummary(String type) {
		if (priceList.isEmpty()) {
			return "";
		}

		StringBuffer buffer = new StringBuffer();
		for (Price holdPrice : priceList) {
			if (holdPrice.getOrderCount(type) <= 0)
				continue;

			String temp = holdPrice.getOrderMessages(type);
			if (TextUtils.isEmpty(temp))
				continue;

			buffer.append(temp);
			buffer.append(",");
		}

		for (ActiveReport holdRes : cachedReports) {
			if (TextUtils.isEmpty(holdRes.messages))
				continue;

			buffer.append(holdRes.messages);
			buffer.append(",");
		}

		if (buffer.length() > 0) {
			if (buffer.charAt(buffer.length() - 1) == ',') {
				buffer.deleteCharAt(buffer.length() - 1);
			}
		}

		return buffer.toString();
	}

	/**
	 * Returns 0 when the item, the centre or the ladder is missing, and -1 when centerPrice is not
	 * in the list.
	 */
	public int indexOfCenter() {
		if (this.currentItem == null || this.centerPrice == null
				|| this.priceList == null || this.priceList.isEmpty()) {
			return 0;
		}

		return this.priceList.indexOf(this.centerPrice);
	}

	public void setReportFilter(AlertNotificationOddPage predicate) {
		this.reportFilter = predicate;
	}

	public STKItem getItem() {
		return currentItem;
	}

	/**
	 * Accepts only positive whole numbers without a leading zero: "10" passes, while "05" and "0"
	 * fail. The limit comes from getOrderLimit, with orderType used as the item code. Each failure
	 * shows a toast. A digit string beyond int range throws.
	 */
	public boolean validateQuantity(String quantityText,
			String orderType) {
		if (!quantityText.matches("^[1-9]+\\d*$")) {
			Toast.makeText(activity,
					ACCInfo.getInstance()
							.getMessageText("SELDAREX_ERROR_NUMBER_FORMAT"),
					Toast.LENGTH_LONG).show();
			return false;
		}

		int maxQuantity = 0;
		maxQuantity = getOrderLimit(this.market, orderType);

		// 單筆委託筆數過多
		if (Integer.parseInt(quantityText) > maxQuantity) {
			Toast.makeText(
					activity,
					ACCInfo.getInstance()
							.getMessage(
									"SELDAREX_ERROR_OVER_MAX_SINGLE_COUNTS",
									"" + maxQuantity), Toast.LENGTH_LONG)
					.show();
			return false;
		}

		return true;
	}

	/**
	 * fragment must be non-null. An attached fragment gives its own resources' metrics; otherwise
	 * the activity's default display fills them. With no activity either, the metrics object comes
	 * back unfilled.
	 */
	public DisplayMetrics getDisplayMetrics(Activity activity, Fragment fragment) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		if (fragment.isAdded()) {
			displayMetrics =
					fragment.requireContext().getResources().getDisplayMetrics();
		} else {
			if (null != activity) {
				Display display =
						((WindowManager) activity.getSystemService(
								Context.WINDOW_SERVICE))
								.getDefaultDisplay();
				display.getMetrics(displayMetrics);
			}
		}
		return displayMetrics;
	}

	/**
	 * Drops a leading "*". For TW_FUTURES when the current item's market type is "03", a code
	 * ending in "FF" or "WW" gets those two letters replaced by the item's month code. Example:
	 * "ABCFF" with month code "X1" becomes "ABCX1". The code must then be at least two characters
	 * long.
	 */
	public String getItemCode(STKItem item) {
		String itemCode = item.code.startsWith("*") ? item.code.substring(1)
				: item.code;

		if (this.market == SeldaRexMarket.TW_FUTURES
				&& this.currentItem.marketType.equals("03")) {
			String codeLeft = itemCode.substring(itemCode.length() - 2);
			String code02 = itemCode.substring(0, itemCode.length() - 2);

			if ((codeLeft.equals("FF") || (codeLeft.equals("WW")))) {
				itemCode = code02 + item.monthCode;
			}
		}
		return itemCode;
	}

	/**
	 * Only the empty case is guarded; any non-numeric text throws NumberFormatException.
	 */
	public int parseIntSafe(String value) {
		if (TextUtils.isEmpty(value))
			return 0;
		else
			return Integer.parseInt(value);
	}

	public SeldaRexMarket getMarket() {
		return this.market;
	}

	/**
	 * STOCK reads O_Q_LIMIT and OVERSEAS_FUTURES reads EO_ORDER_LIMIT. Futures and options read
	 * the futures or options limit, or its OTHER variant when the code is listed in the matching
	 * OTHERID comma list. Example: OTHERID "A,B" and code "B" select the OTHER limit. Any other
	 * market gives 0, so validateQuantity then rejects every quantity.
	 */
	public int getOrderLimit(SeldaRexMarket market,
			String stockCode) {
		int limit = 0;
		if (market == SeldaRexMarket.STOCK) {
			limit =
					Integer.parseInt(ACCInfo.getInstance()
							.getMessageText("O_Q_LIMIT"));
		} else if (market == SeldaRexMarket.TW_FUTURES
				|| market == SeldaRexMarket.TW_OPTIONS) {
			boolean isFutures = (market == SeldaRexMarket.TW_FUTURES);
			String maxQuantityName = isFutures ? "FO_F_LIMIT" : "FO_O_LIMIT";
			String maxQuantityOtherName = isFutures ? "FO_F_LIMIT_OTHER"
					: "FO_O_LIMIT_OTHER";
			String maxQuantityOtherIdName =
					isFutures ? "FO_F_LIMIT_OTHERID" : "FO_O_LIMIT_OTHERID";

			int othLimit =
					Integer.parseInt(ACCInfo.getInstance().getMessageText(
							maxQuantityName));
			int otherLimit =
					Integer.parseInt(ACCInfo.getInstance().getMessageText(
							maxQuantityOtherName));
			String otherIds =
					ACCInfo.getInstance().getMessageText(maxQuantityOtherIdName);

			limit =
					containsItem(otherIds, stockCode) ? otherLimit : othLimit;
		} else if (market == SeldaRexMarket.OVERSEAS_FUTURES) {
			limit =
					Integer.parseInt(ACCInfo.getInstance().getMessageText(
							"EO_ORDER_LIMIT"));
		}
		return limit;
	}

	public AlertNotificationOddPage getReportFilter() {
		return this.reportFilter;
	}

	public SeldaRexSettings createSettings() {
		return new SeldaRexSettings(this.activity);
	}

	/**
	 * Builds up to 200 rows beyond basePrice in one direction, each one tick from the last,
	 * without a row for basePrice itself. Ascending inserts each row at the front, so the result
	 * is sorted highest first like the ladder. Descending appends. It stops at zero or below, or
	 * past a limit, and records the highest, lowest and deal rows on the way.
	 */
	public synchronized List<Price> buildPriceList(STKItem item, String basePrice,
			int direction) {
		LinkedList<Price> priceList = new LinkedList<Price>();

		final boolean isAscending = direction == 1;

		// 有無漲跌停
		final boolean hasLimit = this.isLimitMode
				&& this.containsOwnMarker(isAscending ? item.buyPrices
						: item.sellPrices);

		boolean useDirectLimit = hasLimit
				&& this.matchesBestFive(item,
						isAscending ? BestFiveType.BUY
								: BestFiveType.SELL);

		// 商品階數
		TickInfo tickInfo = null;
		String itemTickKey = this.resolveItemKey(item);
		String exchgType = item.marketType;

		for (int i = 0; i < 200; i++) {
			tickInfo = TickInfoUtil.getInstance()
					.getTickInfo(exchgType, itemTickKey, basePrice);

			// The row made by the previous step: the front row when ascending, the last row when
			// descending.
			Price correlatedPrice = null;
			if (isAscending) {
				if (i != 0) {
					correlatedPrice = priceList
							.get(0);
				}
			} else {
				if (i != 0) {
					correlatedPrice = priceList
							.get(i - 1);
				}
			}

			// 在此計算出高一檔或低一檔的價格
			String nextPrice;
			if (isAscending) {
				nextPrice = PriceCalculator
						.add(basePrice, tickInfo.tick);
			} else {
				nextPrice = PriceCalculator
						.subtract(basePrice, tickInfo.tick);

				// 一旦對應階距超出既有範圍時，則反向對應適切之階距
				if (Float.parseFloat(nextPrice) > 0
						&& tickInfo.isLowerBound(basePrice)) {
					TickInfo altTickInfo =
							TickInfoUtil
									.getInstance().getFallbackTickInfo(exchgType, itemTickKey, tickInfo);

					if (altTickInfo != null) {
						tickInfo = altTickInfo;
					}

					nextPrice = PriceCalculator.subtract(basePrice, tickInfo.tick);
				}
			}

			basePrice = TradeUtility.formatPrice(nextPrice);

			// The stop test applies only when descending; ascending lists stop only at a limit or
			// after 200 rows.
			boolean isOutDown = (Float.parseFloat(basePrice) <= 0);

			// 向下延伸至零或負值時，則結束此循環
			if (!isAscending && isOutDown) {
				if (correlatedPrice != null) {
					correlatedPrice.isBoundary = true;
				}
				break;
			}

			// 如果股價超過漲跌停，則將外層Loop跳出
			boolean outOfLimit = false;
			// Past a limit without a direct limit quote, the previous row becomes the boundary and
			// building stops. With one, building stops if the previous row is the marker;
			// otherwise its boundary flag is cleared and createLimitPrice supplies the next row.
			if (this.hasLimits) {
				if (isAscending) {
					outOfLimit = (Float.parseFloat(basePrice) > upperLimit);
					if (outOfLimit) {
						if (hasLimit && useDirectLimit) {
							if (correlatedPrice != null) {
								if (correlatedPrice.isLimitMarker()) {
									break;
								} else {
									correlatedPrice.isBoundary = false;
								}
							}
						} else {
							if (correlatedPrice != null) {
								correlatedPrice.isBoundary = true;
							}

							break;
						}
					}
				} else {
					outOfLimit = (Float.parseFloat(basePrice) < lowerLimit);
					if (outOfLimit) {
						if (hasLimit && useDirectLimit) {
							if (correlatedPrice != null) {
								if (correlatedPrice.isLimitMarker()) {
									break;
								} else {
									correlatedPrice.isBoundary = false;
								}
							}
						} else {
							if (correlatedPrice != null) {
								correlatedPrice.isBoundary = true;
							}

							break;
						}
					}
				}
			}

			Price relative = null;
			if (outOfLimit) {
				relative = this.createLimitPrice(item);
			} else {
				relative = this.createPrice(basePrice, item);
			}

			if (isAscending) {
				priceList.add(0, relative);
				if (relative.isHigh()) {
					this.highestPrice = relative;
				}
			} else {
				priceList.add(relative);
				if (relative.isLow()) {
					this.lowestPrice = relative;
				}
			}

			// A deal row created here also becomes flaggedPrice, replacing any earlier one.
			if (relative.isDeal) {
				this.flaggedPrice = relative;
			}
		}

		return priceList;
	}

	/**
	 * Builds new settings on each call to read the name.
	 */
	public String getModelName() {
		return this.createSettings().modelName;
	}

	/**
	 * Uses the deal price when it is set, not "0" and valid for the market type; otherwise the
	 * previous close when it is set and not "0"; otherwise null.
	 */
	public String pickReferencePrice(STKItem item) {
		String price = null;

		if (!TextUtils.isEmpty(item.dealPrice)
				&& !item.dealPrice.equals("0")
				&& !MarketTypeUtil
						.isInvalidPrice(item.marketType, item.dealPrice)) {
			price = item.dealPrice;
		} else if (!TextUtils.isEmpty(item.yesterdayClose)
				&& !item.yesterdayClose.equals("0")) {
			price = item.yesterdayClose;
		}
		return price;
	}

	/**
	 * Picks the investor's account through findUserInfo, which changes the global selection, then
	 * builds the margin query for currentItem with quantity and a fixed "0" argument.
	 */
	public String buildRequestXml(UserDetailInfo investor, String quantity) {
		UserInfo ui =
				this.findUserInfo(investor.getAccountNo(),
						investor.getBranchCode());

		return TelegramBuilder.buildMarginQuery(
				ui.getAccountId(),
				ui.getMp(),
				ui.getSAccount().getAccountNo(),
				ui.getSAccount().getBranchCode(),
				currentItem.code,
				ui.getKey(),
				quantity,
				"0",
				AppConfig.getVersion(),
				ACCInfo.getInstance().getPhoneIp(),
				ConstStrings.PLATFORM,
				ConfigLoader.getDeviceInfo(),
				ACCInfo.getInstance().getTpProdId()
		);
	}

	/**
	 * Acts only on price changes. It finds the row for the new price, fetching it when missing,
	 * and adds a newOrder clone whose quantities come from computeReportQuantity. A fetch failure
	 * is printed and the change is dropped. Other action types are ignored.
	 */
	@Override
	public void onReportChange(Price owner,
			ActiveReport pushedReport,
			ActiveReport targetReport) {

		if (pushedReport.isChangePrice()) {
			Price price = this.getPrice(pushedReport.detail.newPrice);

			if (price == null) {
				if (!TextUtils.isEmpty(pushedReport.detail.newPrice)) {
					try {
						price = this.fetchPrice(pushedReport.detail.newPrice);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			}

			ActiveReport report = pushedReport.clone();
			report.actionType = ActionType.newOrder;
			this.computeReportQuantity(pushedReport, report, targetReport);

			price.addReport(report);
			price.refreshSide(pushedReport.tradeKind);
		}
	}

	/**
	 * True if any row holds reports for value, and also true whenever cachedReports is non-empty,
	 * whatever value is.
	 */
	public boolean hasPriceWithValue(String value) {
		for (Price price : this.priceList) {
			if (!price.getReports(value).isEmpty()) {
				return true;
			}
		}

		if (!this.cachedReports.isEmpty()) {
			return true;
		}

		return false;
	}

	/**
	 * Matches whole comma-separated tokens exactly, without trimming, so "A, B" does not contain
	 * "B".
	 */
	protected boolean containsItem(String list, String item) {
		String[] items = list.split(",");
		boolean contains = false;

		for (String str : items) {
			if (item.equals(str)) {
				contains = true;
			}
		}

		return contains;
	}

	/**
	 * Types "01" and "02" have limits unless the up limit is at least 9990 or the down limit at
	 * most 0.01; for example an up limit of "9999" gives false. "03" and "04" always have limits,
	 * and every other type has none.
	 */
	public boolean isPriceValid(STKItem item) {
		if (item.marketType.equals("01") || item.marketType.equals("02")) {
			boolean limitUp = (Float.parseFloat(item.upLimitPrice) >= 9990);

			boolean limitDn = (Float.parseFloat(item.downLimitPrice) <= 0.01);

			return !(limitUp || limitDn);
		} else if (item.marketType.equals("06")) {
			return false;
		} else if (item.marketType.equals("03") || item.marketType.equals("04")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The buy side is checked first; the sell side counts only when the buy side is not at its
	 * limit.
	 */
	public boolean isStockLimitItem(STKItem item) {
		boolean isBuy = MarketTypeUtil.hasLimit(item,
				BestFiveType.BUY.getValue());
		boolean isSell = MarketTypeUtil.hasLimit(item,
				BestFiveType.SELL.getValue());

		boolean quoted = false;

		if (isBuy) {
			quoted = this.containsOwnMarker(item.buyPrices);
		} else if (isSell) {
			quoted = this.containsOwnMarker(item.sellPrices);
		}

		return quoted;
	}

	/**
	 * Rebuilds the ladder for a new item: limits and mode, then the centre row with up to 200 rows
	 * above and below. A side with no rows marks the centre as a boundary. The marker row is added
	 * when limit mode shows the marker but no best price equals a limit. The centre is then
	 * swapped for the list row at the reference price, and the listener gets that index.
	 */
	public void setCurrentItem(STKItem item) {
		this.currentItem = item;

		if (this.priceList == null)
			this.priceList = new LinkedList<Price>();

		// hasLimits is set first because the limit prices are parsed only when it is true.
		this.hasLimits = this.isPriceValid(item);
		this.isLimitMode = this.isStockLimitItem(item);

		this.upperLimit =
				this.hasLimits ? Float.parseFloat(item.upLimitPrice) : 0;
		this.lowerLimit =
				this.hasLimits ? Float.parseFloat(item.downLimitPrice) : 0;

		this.priceList.clear();
		this.centerPrice = createCenterPrice(item);

		AppLog.debug(">>>>>>>>> The center price ["
				+ this.centerPrice.value
				+ "] <<<<<<<<<<");

		if (this.centerPrice.isDeal) {
			this.flaggedPrice = this.centerPrice;
		}

		List<Price> hiPrices =
				this.buildPriceList(item, this.centerPrice.value, 1);
		List<Price> lowPrices =
				this.buildPriceList(item, this.centerPrice.value, -1);

		if (!hiPrices.isEmpty()) {
			// The upper rows are already highest first, so inserting them at index 0 puts them
			// directly above the centre.
			this.priceList.addAll(0, hiPrices);
		} else {
			this.centerPrice.isBoundary = true;
		}

		this.priceList.add(this.centerPrice);

		if (!lowPrices.isEmpty()) {
			this.priceList.addAll(lowPrices);
		} else {
			this.centerPrice.isBoundary = true;
		}

		boolean isInBest_05 = this.isLimitMode && this.containsOwnQuote(item);
		boolean isInBest_02 = isInBest_05 && this.hasBestFive(item);

		if (isInBest_05 && !isInBest_02 && getPrice(MarketTypeUtil.LIMIT_PRICE) == null) {
			this.priceList = insertPriceAround(item, this.priceList);
		}

		int index = indexOfPrice(
				pickReferencePrice(item), this.priceList);

		if (index != -1) {
			this.centerPrice = this.priceList.get(index);
		}

		if (this.listener != null) {
			this.listener.onPriceListChanged(item, this.priceList, index);
		}
	}

	public void clearModelRef() {
		if (this.modelRef != null) {
			this.modelRef.clear();
			this.modelRef = null;
		}
	}

	public boolean isPriceListEmpty() {
		return this.priceList == null || this.priceList.isEmpty();
	}

	/**
	 * Empties every row's reports and both report lists, but keeps the ladder rows.
	 */
	public void resetState() {
		for (Price price_r : priceList) {
			price_r.clearReports();
		}
		this.cachedReports.clear();

		this.clearPending();
	}

	public void closeDb() {
		if (this.dbHelper != null) {
			this.dbHelper.close();
			this.dbHelper = null;
		}
	}

	/**
	 * Inclusive at both ends. Example: with limits 45 and 55, "55" passes and "55.5" fails.
	 */
	public boolean isPriceInRange(String price) {
		if (TextUtils.isEmpty(price)) {
			return false;
		}

		// 市價單或沒漲跌停標誌，一律放行
		if (price.equals("M") || price.equals("N") || !hasLimits) {
			return true;
		}

		float parsedPrice = Float.parseFloat(price);

		return (parsedPrice <= upperLimit) && (parsedPrice >= lowerLimit);
	}

	/**
	 * Always forgets the popup, showing or not. The keyboard is hidden only when the given view is
	 * an EditText.
	 */
	public void dismissPopup(View w) {
		if (this.popupWindow != null && this.popupWindow.isShowing()) {
			this.popupWindow.dismiss();
		}
		this.popupWindow = null;

		if (w != null && w instanceof EditText) {
			ConfigLoader.hideKeyboard(this.activity);
		}
	}

	/**
	 * Both records must be ActiveReport instances. Serials that are not plain digits count as 0,
	 * and the result is the difference: "12" against "7" gives 5, sorting 7 first.
	 */
	@Override
	public int compare(TradeRecord object1, TradeRecord object2) {
			int left =
					this.parseIntOrZero(((ActiveReport) object1).serial);
			int right =
					this.parseIntOrZero(((ActiveReport) object2).serial);

		return left - right;
	}

	/**
	 * Returns the first cached report for which matches is true, or null when the list or pushed
	 * is empty or null.
	 */
	private ActiveReport findMatchingReport(ActiveReport pushed) {
		if (this.cachedReports == null || this.cachedReports.isEmpty()
				|| pushed == null) {
			return null;
		}

		for (ActiveReport comparand : this.cachedReports) {

			if (comparand.matches(pushed)) {
				return comparand;
			}
		}

		return null;
	}

	/**
	 * Stocks use "#9" for type "B" and "#1" otherwise, both replaced by "M" when open stock
	 * matching is on. Overseas futures use "M", and every other market "N". Each row is made with
	 * decimal length -1.
	 */
	public Price createDefaultPrice(SeldaRexMarket hook, String type) {
		Price defaultPrice = null;

		if (hook == SeldaRexMarket.STOCK) {
			String custom = type.equals("B") ? "#9" : "#1";

			if (ACCInfo.getInstance()
					.isOpenStockMatching()) {
				custom = "M";
			}

			defaultPrice = new Price(custom, -1);

		} else if (hook == SeldaRexMarket.OVERSEAS_FUTURES) {
			defaultPrice = new Price("M", -1);

		} else {
			defaultPrice = new Price("N", -1);
		}

		return defaultPrice;
	}

	/**
	 * Does nothing while a query is in flight or when user detail or the item is missing. A user
	 * without margin permission gets a toast and no query.
	 */
	public void requestMargin(String quantity) {
		if (this.userDetail != null &&
				this.currentItem != null &&
				!this.isSubmitting) {

			if (!this.userDetail.isMarginAllowed()) {
				Toast.makeText(
					this.activity,
					ACCInfo.getInstance().getMessageText("CAN_NOT_MARGIN_TRADING"),
					Toast.LENGTH_LONG).show();

				return;
			}

			this.isSubmitting = true;
			this.requestMarginData(this.userDetail, quantity);
		}
	}
	
	/**
	 * Stores the list for later stale removal and only prepares rows for the reports; attaching
	 * happens in processReports.
	 */
	public boolean setActiveReports(List<ActiveReport> pushedReports) {

		this.activeReports = pushedReports;
		return this.resolveReports(pushedReports);
	}

	/**
	 * Recursive binary search over a list sorted highest first, so a pivot above the target sends
	 * the search to higher indexes. Example: over 12, 11, 10, 9, 8, searching "9" checks index 2
	 * (10), then index 3 and finds 9. Values compare as floats, so "9.0" matches "9".
	 */
	public int binarySearchPrice(final String price, int startIdx, int endIdx) {
		if (endIdx < startIdx) {
			return -1;
		}

		int mid = (endIdx + startIdx) / 2;
		Price pivot = priceList.get(mid);

		float pivotPrice;
		float searchedPrice = Float.parseFloat(price);

			pivotPrice = Float.parseFloat(pivot.value);

		// The list is sorted from the highest price to the lowest
		if (pivotPrice == searchedPrice) {
			return mid;
		} else if (pivotPrice > searchedPrice) {
			return binarySearchPrice(price, mid + 1, endIdx);
		} else if (pivotPrice < searchedPrice) {
			return binarySearchPrice(price, startIdx, mid - 1);
		}

		return -1;
	}

	/**
	 * Extends from the top row when direction is 1 and from the bottom row otherwise, and returns
	 * the number of rows added. When no rows can be built, the end row becomes a boundary and 0 is
	 * returned.
	 */
	public synchronized int extendPriceList(int direction) {
		int length = 0;
		int index = (direction == 1) ? 0 : priceList.size() - 1;
		Price pivot = priceList.get(index);

		List<Price> prices = buildPriceList(
				currentItem, pivot.value,
				direction);

		if (prices.isEmpty()) {
			pivot.isBoundary = true;
			return length;
		}

		synchronized (priceList) {
			if (direction == 1) {
				priceList.addAll(0, prices);
			} else {
				priceList.addAll(prices);
			}
		}

		length = prices.size();

		return length;
	}

	/**
	 * Extends the ladder in the target's direction from the centre until the price has a row.
	 * Throws PriceNotFoundException for the limit marker, for a price outside the limit range, or
	 * when an extension adds no rows. A price equal to the centre returns true at once.
	 */
	public boolean extendToPrice(Price target, STKItem item)
			throws PriceNotFoundException {
		// 現有捲動功能查無該價格，則向上或向下增加約200筆
		int direction = -1;
		String price = target.value;

		AppLog.debug("extendPriceList == " + price);

		// Never extend from limit price!!!
		if (price.equals(MarketTypeUtil.LIMIT_PRICE))
			throw new PriceNotFoundException(price);

		// compareTo against the centre gives the direction: 1 grows the top, and any other
		// non-zero value grows the bottom.
		direction = target.compareTo(centerPrice);

		// The price itself is center
		if (direction == 0) {
			return true;
		}

		boolean isPriceExist = this.checkPushPrice(
				target, direction);

		if (!isPriceExist) {
			throw new PriceNotFoundException(price);
		}

		boolean isFound = false;

		// Keep extending until the price appears or extension fails
		while (!isFound) {
			// Each pass adds up to 200 rows, so a far price can take several passes.
			if (this.extendPriceList(direction) <= 0) {
				isPriceExist = false;
				break;
			}

			isPriceExist = this.checkPushPrice(target,
					direction);

			if (!isPriceExist) {
				break;
			}

			isFound = this.getPrice(price) != null;
		}

		// Once failed, give up.
		if (!isPriceExist) {
			throw new PriceNotFoundException(price);
		}

		return true;

	}

	public void setCallback(HelperCallback callback) {
		this.callback = callback;
	}

	public void setListener(SeldaRexListener listener) {
		this.listener = listener;
	}

	/**
	 * Whether any row holds orders on side ("B" or "S").
	 */
	public boolean hasOrders(String side) {
		for (Price price_r : priceList) {
			if (price_r.hasOrders(side)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The comma-separated order ids on side of price, or of every row when price is null.
	 */
	public String getOrderIds(String side, Price price) {
		if (price != null) {
			return price.getOrderIds(side);
		}
		// Unlike buildOrderText, this leaves out cached reports and skips rows with no ids.
		List<String> ids = new ArrayList<String>();
		for (Price price_r : priceList) {
			String rowIds = price_r.getOrderIds(side);
			if (!TextUtils.isEmpty(rowIds)) {
				ids.add(rowIds);
			}
		}
		return TextUtils.join(",", ids);
	}

	/**
	 * The market-price orders, which no price row holds, as one row priced "M".
	 */
	public Price getMarketOrders() {
		// A fresh row is built on each call from the cached reports, so nothing added to it
		// reaches the ladder.
		Price market = new Price("M");
		for (ActiveReport report : cachedReports) {
			market.addReport(report);
		}
		return market;
	}

	/**
	 * The order numbers of the market-price orders on side ("B" or "S") as a comma list.
	 */
	public String getMarketOrderNumbers(String side) {
		return getMarketOrders().getOrderNumbers(side);
	}

	/**
	 * The centre-tap setting: "0" toggles Lock and Deal, "1" always goes to Deal.
	 */
	public String getPricePositionSetting() {
		// Reads a fresh settings object on each call, so a changed setting shows at once.
		return createSettings().pricePosition;
	}
}
