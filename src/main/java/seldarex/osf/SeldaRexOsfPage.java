/*
 * Drives a quick-order page for overseas futures: it loads an exchange list from cache or the
 * server, turns subscribe arguments into a stock code, tracks the chosen exchange, product and
 * order parameters, and builds order requests and confirmation text from them. setCurrentStock and
 * the item picker both write the shared selection fields (selectedSeries, selectedProduct,
 * selectedOrderParams, expiryMonth, exchangeName), and createOrderTask and getConfirmMessage read
 * them. Three hotkeys send account queries through one shared callback. That callback maps each
 * reply's function id to a code for messageHandler, which renders a tooltip panel on the UI thread
 * and clears accountQueryBusy. When subscribe arguments arrive before the exchange list is loaded,
 * the range lookup waits until reloadExchangeList runs.
 */
package seldarex.osf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.cell.DialogUtil;
import app.seldarex.view.BottomInfoView;
import app.seldarex.view.PriceTypeSpinner;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.ActiveMessage;
import com.drateto.securities.object.ExchangeInfo;
import com.drateto.securities.object.ProductListManager;
import com.drateto.securities.object.RequestBuilder;
import com.drateto.securities.object.TelegramBuilder;
import com.drateto.securities.object.TickType;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.securities.tpparser.seldarex.SeldaRexParseResult;
import com.drateto.securities.utility.TickInfoUtil;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.trade.account.TelegramParser;
import com.drateto.trade.setup.TradeUtility;
import com.drateto.trade.seldarex.model.Price;
import com.drateto.trade.seldarex.model.IBottomInfoView;
import com.drateto.trade.seldarex.order.executor.SeldaRexRequest;
import com.drateto.trade.seldarex.order.executor.SeldaRexRequestParams;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.PriceParts;
import com.drateto.variable.object.trade.SeldaRexMarket;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.ItemFormatter;
import com.drateto.variable.utility.PriceUtil;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.widget.DratetoTextView;

import format.NumberUtil;
import app.browser.LogUtil;
import log.SignDataBuilder;
import parser.PositionParser;
import parser.ProfitParser;
import parser.QuoteParser;
import picker.ItemPickerDialog;
import app.support.ColorRes;
import res.DrawableRes;
import app.support.IdRes;
import app.support.LayoutIds;
import seldarex.OrderRequestTimer;
import seldarex.SeldaRexBaseFragment;
import telegram.CommandBuilder;
import trade.SessionManager;
import trade.TelegramCallback;
import trade.TelegramResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Map;

/**
 * 海期速易單
 *
 */
public class SeldaRexOsfPage extends SeldaRexBaseFragment {

	/**
	 * Created in createOrderView and read by createOrderTask and getConfirmMessage for the
	 * day-trade flag, so it must exist before any order is built or confirmed.
	 */
	PriceTypeSpinner priceTypeSelector;
	/**
	 * Filled in onCreate by splitting the SELDAREX_OSF_COMMAND property on commas. It is used for
	 * the deferred range lookup, whose indexes 0 to 2 are exchange id, product id and month name,
	 * and for openAccountDetail. With the empty default it is one empty string, which
	 * requestProductRange rejects because it has fewer than 3 entries.
	 */
	protected String[] commandArray;
	com.drateto.securities.object.Message messageTable;
	ProductListManager productListManager;
	protected ArrayList<ExchangeInfo> exchangeList;
	/**
	 * Set by parseSubscribeArgs when the exchange list is not loaded yet. reloadExchangeList
	 * consumes it once and then clears it.
	 */
	protected boolean needsListRefresh = false;
	/**
	 * One-shot flag: onBuyLimit sets it, and the next full confirmation in getConfirmMessage shows
	 * 市價 as the category and then resets it.
	 */
	private Boolean isMarketPrice = false;
	private String exchangeId;
	private String exchangeName;
	private String exchangeCode;
	private String expiryMonth;
	/**
	 * Stays null until the spinner listener reports a selection. It is passed as
	 * extra.orderCondition and shown in the confirmation text.
	 */
	private String priceCategory; //下單委託類別
	/**
	 * The picked series, product and order params are copied into every SeldaRexRequest built by
	 * createOrderTask.
	 */
	private ItemPickerDialog.ExchangeSeries selectedSeries;
	private ExchangeInfo.ProductInfo selectedProduct;
	private ItemPickerDialog.OrderParams selectedOrderParams;

	/**
	 * Posts code 21 through the inherited sendMessageToUi rather than messageHandler, which has no
	 * case for it. requestExchangeListFile sends it after every download outcome and also on the
	 * cache path.
	 */
	private void sendRefreshSignal() {
		Message msg = new Message();
		msg.what = 21;
		sendMessageToUi(msg);
	}

	/**
	 * Finds the product by exchange id (I_E2) and product id (I_1). On a match it also stores the
	 * product in selectedProduct. On a miss, or when item or exchangeList is null, it returns null
	 * and leaves selectedProduct unchanged.
	 */
	private ExchangeInfo.ProductInfo findSelectedProduct(STKItem item) {
		if (item == null || exchangeList == null)
			return null;
		String exchangeId = item.extraData.getString("I_E2");
		String productId = item.extraData.getString("I_1");
		ExchangeInfo.ProductInfo productInfo = null;
		for (ExchangeInfo exchangeInfo : exchangeList) {
			if (exchangeInfo.id.equals(exchangeId)) {
				for (Map.Entry<String, ExchangeInfo.ProductInfo> stringProductInfoEntry : exchangeInfo.products.entrySet()) {
					String key = stringProductInfoEntry.getKey();
					ExchangeInfo.ProductInfo value = stringProductInfoEntry.getValue();
					if (value.productId.equals(productId)) {
						productInfo = value;
						selectedProduct = productInfo;
						return productInfo;
					}
				}
			}
		}
		return productInfo;
	}

	/**
	 * 重新讀取海期清單
	 */
	private void reloadExchangeList() {
		// Re-reads the list before the deferred lookup so that requestProductRange sees the
		// freshly saved or cached exchanges.
		exchangeList = productListManager.getList("ELIST");
		// Runs the range lookup that was postponed while the list was missing, using commandArray.
		// The flag is then cleared so later reloads do not repeat it.
		if (needsListRefresh) {
			requestProductRange(commandArray);
			needsListRefresh = false;
		}
	}

	/**
	 * 準備選取清單的起始狀態
	 */
	private void updateSelectedSeries(STKItem item) {
		// Rebuilds the series only when no exchange is chosen yet or the item's exchange differs
		// from the current one. If the list is null or has no matching id, the series, exchangeId
		// and exchangeName keep their old values.
		String exchangeId = item.extraData.getString("I_E2");
		if (exchangeList != null && (TextUtils.isEmpty(this.exchangeId) || !this.exchangeId.equals(exchangeId))) {
			for (ExchangeInfo exchangeInfo : exchangeList) {
				if (exchangeInfo.id.equals(exchangeId)) {
					String exchangeId2Tmp = exchangeInfo.id;
					String exchangeNameTmp = exchangeInfo.name;
					this.selectedSeries = new ItemPickerDialog.ExchangeSeries(exchangeNameTmp, exchangeId2Tmp);
					this.exchangeId = exchangeId2Tmp;
					this.exchangeName = exchangeNameTmp;
					break;
				}
			}
		}
	}

	/**
	 * Returns the display text for a quote price and sets the cell's text size to match. Fraction
	 * markets with a non-zero numerator get the fraction added to the price: price 101 with
	 * numerator 1 and denominator 4 gives "101.25" at the ratio size for 22. Every other case
	 * keeps NumberUtil.format(record.price, 4) at priceTextSize. The regex treats numerators such
	 * as "0", "00" or "0.0" as zero, so they are not converted.
	 */
	private String formatPriceText(QuoteParser.QuoteRecord record, STKItem stkItem, DratetoTextView tv, float priceTextSize) {
		boolean isConvertFraction = false;
		String quotePrice = NumberUtil.format(record.price, 4);
		if (ItemFormatter.isFractionMarket(stkItem)) {
			if (!TextUtils.isEmpty(record.denominator) && !TextUtils.isEmpty(record.numerator) && !record.numerator.matches("^[0]+(\\.[0]+)?$")) {
				isConvertFraction = true;
			}
			if (isConvertFraction) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.getRatioTextSize(activity, 22));
				tv.setRoundingMode(RoundingMode.DOWN, 4);
				BigDecimal denominator = new BigDecimal(record.denominator);
				BigDecimal nominator = new BigDecimal(record.numerator);
				BigDecimal priceVal = new BigDecimal(record.price);
				String pricePlus;
				try {
					// An exact divide throws ArithmeticException when the quotient does not
					// terminate. 1/4 gives 0.25, but 1/3 throws and falls back to 10 places
					// rounded half up, so 101 + 1/3 becomes "101.3333333333". stripTrailingZeros
					// plus toPlainString turns 101.2500 into "101.25" without exponent notation.
					pricePlus = priceVal.add(nominator.divide(denominator)).stripTrailingZeros().toPlainString();
				} catch (ArithmeticException e) {
					pricePlus = priceVal.add(nominator.divide(denominator, 10, RoundingMode.HALF_UP)).stripTrailingZeros().toPlainString();
				}
				quotePrice = pricePlus;
			} else {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize);
			}
		} else {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize);
		}
		return quotePrice;
	}

	/**
	 * 更新 {@link TickInfoUtil} 的跳動點設定
	 */
	private void updateTickInfo(STKItem stkItem) {
		// Normalises basePrice before the tick size is looked up. It is converted first for
		// convert-price markets, then passed through Float, and a trailing ".0…" is cut. So
		// "1234.50" becomes "1234.5", and "1234.00" becomes "1234.0" and then "1234".
		String basePrice = stkItem.basePrice;
		if (ConfigLoader.isConvertPriceMarket(stkItem)) {
			basePrice = PriceUtil.convertPrice(stkItem.basePrice, stkItem);
			if (basePrice.matches("^\\d+\\.[0]+$")) { // 尾數為00、000、0000... 調整去尾數小數點
				basePrice = basePrice.substring(0, basePrice.indexOf("."));
			}
		}

		if (!TextUtils.isEmpty(basePrice)) {
			basePrice = String.valueOf(Float.valueOf(basePrice));
			if (basePrice.matches("^\\d+\\.[0]+$")) {
				basePrice = basePrice.substring(0, basePrice.indexOf("."));
			}
		}

		// Clears the old entries for this market and type before setting a one-row table string:
		// "0,99999," followed by the tick size that PriceUtil.getTickSize derives from the
		// normalised base price.
		TickInfoUtil.getInstance().clear(stkItem.marketType, TickType.fromTypeCode(stkItem.typeCode));
		String tickTable = "0,99999," + PriceUtil.getTickSize(basePrice, stkItem);
		TickInfoUtil.getInstance().setTickTable(stkItem.marketType, tickTable, TickType.fromTypeCode(stkItem.typeCode));
	}

	private void sendLoadingMessage() {
		Message msg = new Message();
		// Code 20 goes through the same inherited sendMessageToUi and is sent at the start of each
		// exchange-list load.
		msg.what = 20;
		sendMessageToUi(msg);
	}

	private void requestProductRange(final String[] arr) {
		// Needs exchange id, product id and month name at indexes 0 to 2. It returns without a
		// request when the exchange or product is not in productListManager. Otherwise it sends a
		// range command for the product code with arguments 0 and 100, and the matching month is
		// picked in handleRangeResponse.
		if (arr == null || arr.length < 3) {
			return;
		}
		final String exchangeId = arr[0];
		final String productId = arr[1];
		final String targetName = arr[2];
		final ExchangeInfo exchangeInfo = productListManager.getExchange(exchangeId);
		if (exchangeInfo != null) {
			final ExchangeInfo.ProductInfo product = exchangeInfo.getProduct(productId);
			if (product != null) {
				// The request id is kept in the inherited telegramRequestIdHolder and replaces any
				// earlier id.
				telegramRequestIdHolder = PublishTelegram.getInstance().send("E", CommandBuilder.getInstance().getRange(product.code, 0, 100), new TelegramCallback() {
					@Override
					public void onTimeout() {
						// subscribeArgs is cleared on timeout and on every response, so a later subscribe
						// starts fresh.
						subscribeArgs = null;
						LogUtil.showMessage(activity, "GETRANGE電文發送逾時，無法取得" + product.name + "商品清單");
					}

					@Override
					public void onResponse(TelegramResponse tgrResp) {
						if (tgrResp.isSuccess()) {
							handleRangeResponse(tgrResp, targetName);
						} else {
							LogUtil.showMessage(activity, "無法取得" + product.name + "商品清單");
						}
						subscribeArgs = null;
					}
				});
			}
		}
	}

	/**
	 * Parses the decoded reply as a QUERY list and takes the first item whose month code equals
	 * targetName. It stores that item's code in stockCodeText and posts code 10, so messageHandler
	 * calls restoreSelectedStock. With no match, or a null list, nothing changes.
	 */
	protected void handleRangeResponse(TelegramResponse tgrResp, String targetName) {
		ArrayList<STKItem> productList = new ArrayList<>();
		productList = ParserTelegram.parse(ParserTelegram.ParserType.QUERY, ConfigLoader.decode(tgrResp.content)).items;
		if (productList != null) {
			for (int i = 0; i < productList.size(); i++) {
				STKItem s = productList.get(i);
				String targetCode = TradeUtility.getMonthCode(s);
				if (!TextUtils.isEmpty(targetCode) && targetCode.equals(targetName)) {
					stockCodeText = s.code;
					messageHandler.sendEmptyMessage(10);
					break;
				}
			}
		}
	}

	/**
	 * Runs every UI update for replies. Each message clears accountQueryBusy, whatever its code,
	 * so error and alert messages also unlock the hotkeys. Codes 1 to 3 come from
	 * telegramCallback's function-id mapping, 8 shows an alert, 10 restores the stock after a
	 * range lookup, and 23 shows a message dialog. Any other code, such as 0, only clears the
	 * flag.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			accountQueryBusy = false;
			int what = msg.what;
			Object result = msg.obj;
			String message = null;
			SeldaRexParseResult parserItem = null;
			// parserItem stays null for the String payloads of codes 8 and 23.
			if (result != null && result instanceof SeldaRexParseResult) {
				parserItem = (SeldaRexParseResult) result;
			}
			switch (what) {
				case 1: {
					showTopQuotePanel(parserItem);
					break;
				}
				case 2: {
					showPositionList(parserItem);
					break;
				}
				case 3: {
					showEquityPanel(parserItem);
					break;
				}
				case 8: {
					message = (String) result;
					AlertUtil.createAlert(activity, message).show();
					break;
				}
				case 10: {
					restoreSelectedStock();
					break;
				}
				case 23: {
					message = (String) result;
					DialogUtil.createMessageDialog(activity, message).show();
					break;
				}
			}
		}
	};

	/**
	 * Shared by all three hotkeys through getTelegramCallback. A timeout clears accountQueryBusy
	 * and shows a toast. Replies that arrive after the view is destroyed, or that
	 * shouldSkipResponse rejects, are dropped.
	 */
	private TelegramCallback telegramCallback = new TelegramCallback() {

		@Override
		public void onTimeout() {
			accountQueryBusy = false;
			AlertUtil.showToast(activity, "查詢帳務功能逾時");
		}

		@Override
		public void onResponse(TelegramResponse tgrResp) {
			if (viewDestroyed) {
				return;
			}

			if (shouldSkipResponse(tgrResp)) {
				return;
			}

			if (tgrResp.isSuccess()) {
				TPTelegramData resultMessage = TelegramParser.parse(activity, tgrResp);
				String funcID = resultMessage.funcID;
				SeldaRexParseResult parserItem = resultMessage.wTmsgParserItem;
				int msgCode = 0;
				// Maps function ids to handler codes: E3083 to 1 (quote panel), E3087 to 2
				// (position list), E3084 to 3 (equity panel, matched ignoring case). Any other id
				// keeps 0.
				if (funcID.equals("E3083")) {
					msgCode = 1;
				} else if (funcID.equals("E3087")) {
					msgCode = 2;
				} else if (funcID.equalsIgnoreCase("E3084")) {
					msgCode = 3;
				}
				// A parsed reply that reports failure becomes a code-23 dialog reading
				// "(errorCode)errorMessage". A transport failure reads "(code,subCode)message".
				if (parserItem.isSuccess()) {
					messageHandler.sendMessage(messageHandler.obtainMessage(msgCode, parserItem));
				} else {
					sendErrorMessage("(" + parserItem.errorCode + ")" + parserItem.errorMessage);
				}
			} else {
				sendErrorMessage("(" + tgrResp.code + "," + tgrResp.subCode + ")" + tgrResp.message);
			}
		}
	};

	@Override
	public void onPushStockChanged(STKItem item) {
		// Pushed updates are rendered by ItemShowRunnable against rootView on the UI thread.
		activity.runOnUiThread(new ItemShowRunnable(item, rootView));
	}

	@Override
	protected void queryStock(String symbol) {
		// This fragment is passed as the callback for the stock-info reply.
		PublishTelegram.getInstance().send("E", CommandBuilder.getInstance().getStockInfo(symbol), this);
	}

	/**
	 * Real display width in pixels minus 50; a 1080-pixel screen gives 1030. It is used as the
	 * tooltip width and, divided by 5, as the position column width.
	 */
	protected int getScreenWidth() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getRealMetrics(dm);
		return dm.widthPixels - 50;
	}

	/**
	 * 下載海期清單檔案
	 */
	protected void requestExchangeListFile() {
		// Downloads the list only when ProductListManager.isLoaded is false, and otherwise reloads
		// it from cache at once. Either way the loading message goes out first, and the refresh
		// signal follows every outcome.
		boolean requestFromServer = !ProductListManager.isLoaded;
		sendLoadingMessage();
		if (requestFromServer) { // 判斷快取有無資料
			// 從伺服器下載並解析電文
			String beginBytes = "PCOMS\\" + ACCInfo.getInstance().getBrokerCode();
			String filename = productListManager.getFileName("ELIST");
			String path = CommandBuilder.getInstance().getFile("ELIST", filename, beginBytes, ".txt");
			PublishTelegram.getInstance().send("E", path, new TelegramCallback() {

				@Override
				public void onTimeout() {
					messageHandler.sendMessage(messageHandler.obtainMessage(23, "下載海期交易所清單檔案逾時"));
					sendRefreshSignal();
				}

				@Override
				public void onResponse(TelegramResponse tgrResp) {
					if (tgrResp.isSuccess()) {
						TPTelegramData telegramData = TelegramParser.parse(activity, tgrResp);
						String funcID = telegramData.funcID;
						// A reply with any other function id changes nothing, and only the refresh
						// signal below is sent.
						if (funcID.equals("GETFILE")) {
							final Bundle b = ParserTelegram.parseFile(tgrResp.data);
							if (b != null) {
								byte status = b.getByte("STATUS");
								// STATUS 2 is reported as a missing file. Any other status saves
								// the bundle, and the list is then reloaded from what was saved.
								if (status != 2) {
									productListManager.saveFile(activity, b, "ELIST");
									reloadExchangeList();
								} else {
									messageHandler.sendMessage(messageHandler.obtainMessage(23, "海期交易所清單檔案不存在，STATUS = 2"));
								}
							} else {
								messageHandler.sendMessage(messageHandler.obtainMessage(23, "海期交易所清單檔案電文解析失敗"));
							}
						}
					} else {
						messageHandler.sendMessage(messageHandler.obtainMessage(23, "海期交易所清單下載失敗，錯誤訊息：" + tgrResp.message));
					}
					sendRefreshSignal();
				}
			});
		} else { // 刷新立即顯示清單
			sendRefreshSignal();
			productListManager.loadCache("ELIST");
			reloadExchangeList();
		}
	}

	@Override
	protected String getGuideKey() {
		// The current stock code serves as the guide key.
		return stockCodeText;
	}

	// 子類別可覆寫以攔截電文回應
	protected boolean shouldSkipResponse(TelegramResponse response) {
		// By default every reply is processed.
		return false;
	}

	@Override
	protected View createOrderView() {
		// The spinner's listener stores the selected adapter item's text as priceCategory.
		priceTypeSelector = new PriceTypeSpinner(getContext(), seldaRexHelper);
		priceTypeSelector.setOrderPriceTypeSelectListener(new PriceTypeSpinner.SelectListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView, int selectIndex, long id) {
				// 下單委託類別
				priceCategory = (String) parent.getAdapter().getItem(selectIndex);
			}
		});
		return priceTypeSelector;
	}

	@Override
	protected OrderRequestTimer.RequestParams createOrderInfo(STKItem item) {
		// Fills the timer parameters from the current item's full code and expiryMonth, with empty
		// callPut and strike and mode "0".
		OrderRequestTimer.RequestParams info = new OrderRequestTimer.RequestParams();
		info.code = item.getFullCode();
		info.month = expiryMonth;
		info.callPut = "";
		info.strike = "";
		info.mode = "0";
		return info;
	}

	@Override
	protected String[] parseSubscribeArgs(Bundle bundle) {
		// Exceptions below are printed and swallowed, so subscribeArgs is returned as read from
		// the bundle even when code resolution fails.
		subscribeArgs = null;
		subscribeArgs = bundle.getStringArray("EODATA");
		STKItem currentItem = bundle.getParcelable("STKITEM");

		try {
			if (subscribeArgs != null) {
				// Without an underlying code, subscribeArgs is read by length. A length of 9 carries the
				// full code at index 8. A length above 3 carries exchange id, product id and month
				// name for a range lookup.
				if (currentItem == null || TextUtils.isEmpty(currentItem.underlyingCode)) {
					if (subscribeArgs.length == 9) {
						final String filter = subscribeArgs[8];
						// A suffix of "FF.IF" (5 characters) is cut off and the rest is joined
						// with subscribeArgs[2]. For example, "XFF.IF" yields "X" joined with subscribeArgs[2].
						if (filter.endsWith("FF.IF")) {
							stockCodeText = SignDataBuilder.joinCode(filter.substring(0, filter.length() - 5), subscribeArgs[2]);
						} else {
							stockCodeText = filter;
						}
					} else if (subscribeArgs.length > 3) { // 海期
						// With the list loaded, the range lookup runs now. Otherwise stockCodeText
						// is cleared and needsListRefresh makes reloadExchangeList run the lookup
						// after the list arrives.
						if (ProductListManager.isLoaded) { // 如果海期清單存在
							requestProductRange(subscribeArgs);
						} else {
							stockCodeText = null;
							needsListRefresh = true;
						}
					}
				} else {
					// This assumes subscribeArgs has at least 9 entries. Any exception is caught below
					// and stockCodeText keeps its previous value.
					final String filter = subscribeArgs[8];
					// The last 5 characters of subscribeArgs[8] are dropped whatever they are. For
					// "ABFF.IF" and subscribeArgs[2] "C", the code becomes "ABC.IF".
					stockCodeText = filter.substring(0, filter.length() - 5) + subscribeArgs[2] + ".IF";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// subscribeArgs is returned even when parsing failed.
		return subscribeArgs;
	}

	@Override
	protected IBottomInfoView createBottomInfoView() {
		BottomInfoView model = new BottomInfoView(getContext());
		// Average prices in the bottom panel show up to 4 fraction digits.
		model.setAveragePriceMaxFractionDigits(4);
		return model;
	}

	@Override
	public SeldaRexMarket getMarketType() {
		// This market type is passed to SeldaRexRequest and to getMaxOrderCount in onPlaceOrder.
		return SeldaRexMarket.OVERSEAS_FUTURES;
	}

	@Override
	protected SeldaRexRequest createOrderTask(UserInfo mainUserInfo, STKItem stkitem, Price price, int numberIndex, int buySell,
												boolean isTwoFactor) {
		// Builds a request for the selected account detail and copies in the selected series,
		// product and order params. buySell values 1 and 2 become "B", and every other value
		// becomes "S".
		SeldaRexMarket marketType = getMarketType();
		SeldaRexRequest task = new SeldaRexRequest(
				mainUserInfo, getSelectedUserDetail(), stkitem, price, marketType);
		task.exchangeSeries = selectedSeries;
		task.productInfo = selectedProduct;
		task.orderParams = selectedOrderParams;
		task.buySell = (buySell == 1 || buySell == 2 ? "B" : "S");
		if (isTwoFactor) {
			// For two-factor orders, the order key and number are taken at numberIndex from
			// comma-separated lists. With ids "K1,K2,K3" and numberIndex 1 the key is "K2". A null
			// price reads the market-order numbers instead of the price's. An index past the list
			// end throws ArrayIndexOutOfBoundsException to the caller.
			task.orderKey = seldaRexHelper.getOrderIds(task.buySell, price).split(",")[numberIndex];
			if (price == null)
				task.orderNo = seldaRexHelper.getMarketOrderNumbers(task.buySell).split(",")[numberIndex];
			else
				task.orderNo = price.getOrderNumbers(task.buySell).split(",")[numberIndex];

		}
		SeldaRexRequestParams.Extra extra = new SeldaRexRequestParams.Extra();

		// Day trade is "Y" or "N" from the spinner. The quantity index is sent as text, and the
		// note is empty.
		extra.dayTrade = priceTypeSelector.isDayTrade() ? "Y" : "N";
		extra.orderCondition = priceCategory;
		extra.price = price;
		extra.quantityIndex = String.valueOf(numberIndex);
		extra.note = "";
		task.extra = extra;

		return task;
	}

	@Override
	public int getOrderType() {
		// The fixed order type for this page.
		return 3;
	}

	@Override
	protected String getMarketCode() {
		// Drops the last 6 characters of stockCodeText, so "ABCDEFGH" gives "AB". A null code or
		// one shorter than 6 characters throws.
		return stockCodeText.substring(0, stockCodeText.length() - 6);
	}

	@Override
	protected boolean isMessageForThisMarket(ActiveMessage activeMessage) {
		// This page accepts active messages for every market.
		return true;
	}

	public void sendErrorMessage(String message) {
		// Routes the text through messageHandler code 23, so the dialog is shown by the handler
		// and accountQueryBusy is cleared.
		messageHandler.sendMessage(messageHandler.obtainMessage(23, message));
	}

	@Override
	protected void setCurrentStock(STKItem item) {
		super.setCurrentStock(item);

		// Raises an alert when the item cannot be traded, using the second entry of
		// getTradeStatus, or when it cannot be day traded. The rest of the method still runs.
		if (!item.canDayTrade() || !item.isTradable()) {
			StringBuilder error = new StringBuilder();
			error.append(item.name);
			error.append("　");
			if (!item.isTradable()) {
				error.append(item.getTradeStatus()[1]);
			} else if (!item.canDayTrade()) {
				error.append("不可當沖！");
			}
			messageHandler.sendMessage(messageHandler.obtainMessage(8, error.toString()));
		}

		// When the code is unchanged, the order params are kept. Params set by the picker are not
		// overwritten by the resulting item change, but for the month, which is the quote's.
		expiryMonth = TradeUtility.getMonthCode(item);
		if (selectedOrderParams != null && selectedOrderParams.code.equals(item.code)) {
			selectedOrderParams.month = expiryMonth;
			return;
		}
		// A new code rebuilds the order params from the item, with the item's extra bundle kept as
		// extras.
		selectedOrderParams = new ItemPickerDialog.OrderParams();
		// exchangeCode is the item's I_E2 exchange id. The picker instead sets it from the
		// product's exchangeId.
		exchangeCode = item.extraData.getString("I_E2");
		ItemPickerDialog.OrderParams s = new ItemPickerDialog.OrderParams();
		selectedOrderParams = s;
		s.code = item.code;
		s.currency = item.currency;
		s.contractSize = item.contractSize;
		s.marketType = item.marketType;
		Bundle bb = item.extraData;
		s.typeCode = item.typeCode;
		s.month = expiryMonth;
		s.extras = bb;

		// The product lookup is repeated only when none is selected or the exchange or product id
		// differs. Because findSelectedProduct changes selectedProduct only on a match, a failed
		// lookup keeps the previous product.
		if (selectedProduct == null || !selectedProduct.exchangeId.equals(bb.getString("I_E2")) || !item.extraData.get("I_1").equals(selectedProduct.productId)) {
			findSelectedProduct(item);
		}

		// Runs after the product lookup and refreshes the series, exchangeId and exchangeName only
		// when the exchange changed.
		updateSelectedSeries(item);
	}

	@Override
	protected String getConfirmMessage(STKItem item, Price price, int buySell, int numSelected, boolean betterPrice) {

		// Builds one of two texts. A null price or betterPrice gives a short summary: name, side,
		// and deletable count, plus the price's valid order count when a price exists. Here only
		// buySell 2 reads as buy. Any other case gives the full order confirmation, which needs a
		// non-null selectedProduct and price.
		StringBuffer strbuf = new StringBuffer();
		if (price == null || betterPrice) {
			String bsFlag = (buySell == 2) ? "買進" : "賣出";
			String buysell = (buySell == 2) ? "B" : "S";
			strbuf.append(item.name);
			strbuf.append("　");
			strbuf.append(bsFlag);
			strbuf.append("　");
			if (price == null) {
				// With no price, the deletable count comes from the market orders on that side.
				int deletable = seldaRexHelper.getMarketOrders().getDeletableCount(buysell);
				strbuf.append("可刪口數");
				strbuf.append("　");
				strbuf.append(deletable);
			} else {
				strbuf.append(price.priceText);
				strbuf.append("　");
				int valable = price.getOrderCount(buysell);
				int deletable = price.getDeletableCount(buysell);
				strbuf.append("\n");
				strbuf.append("有效筆數");
				strbuf.append(valable);
				strbuf.append("　");
				strbuf.append("可刪口數");
				strbuf.append(deletable);
			}
		} else {
			// Full confirmation: account, exchange, product, month, side, category, day-trade
			// flag, price and quantity, each on its own CRLF-ended line.
			strbuf.append("確認下列下單資料：");
			strbuf.append("\r\n");
			strbuf.append("帳　號：");
			strbuf.append(getCurrentAccountTitle());
			strbuf.append("\r\n");
			strbuf.append("交易所：");
			strbuf.append(exchangeName);
			strbuf.append("\r\n");
			strbuf.append("商　品：");
			strbuf.append(selectedProduct.name);
			strbuf.append("\r\n");
			strbuf.append("履約月：");
			strbuf.append(expiryMonth);
			strbuf.append("\r\n");
			strbuf.append(buildBuySellLabel(buySell, betterPrice));
			strbuf.append("\r\n");
			strbuf.append("類別：");
			strbuf.append(isMarketPrice ? "市價" : priceCategory); // 下單委託類別
			strbuf.append("\r\n");
			// Reset here so one onBuyLimit call marks only this confirmation as market price.
			isMarketPrice = false;
			strbuf.append("當沖：");
			strbuf.append(priceTypeSelector.isDayTrade() ? "是" : "否");
			strbuf.append("\r\n");
			strbuf.append("價格：");
			// "M" marks a market price, which is never split into a fraction. If fraction
			// formatting fails, priceText is used as it is.
			if (TradeUtility.isFractionPrice(item) && !price.priceText.equals("M")) {
				try {
					final String priceText = ItemFormatter.formatFractionPrice(activity, price.priceText, item);
					PriceParts priceParts = new PriceParts(priceText);
					strbuf.append(priceParts.integerPart);
					// The full-width space is written only when an integer part exists, and the
					// fraction is appended only when PriceParts holds one.
					if (!TextUtils.isEmpty(priceParts.integerPart)) {
						strbuf.append("　");
					}
					if (priceParts.hasFraction()) {
						strbuf.append(priceParts.numerator);
						strbuf.append("/");
						strbuf.append(priceParts.denominator);
					}
				} catch (Exception e) {
					e.printStackTrace();
					strbuf.append(price.priceText);
				}

				strbuf.append("\r\n");
			} else {
				strbuf.append(price.priceText);
				strbuf.append("\r\n");
			}

			strbuf.append("數量：");
			strbuf.append(numSelected);
			strbuf.append("口");
			strbuf.append("\r\n");
		}
		return strbuf.toString();
	}

	@Override
	public void openStockSearch(String stockCode) {
		// Opens the exchange picker over productListManager. A pick copies the series, product,
		// order params and month into the page fields and then queries the stock by its code.
		final ItemPickerDialog dialog = new ItemPickerDialog(getContext(), productListManager,
				new ItemPickerDialog.ItemPickerListener() {
					@Override
					public void onItemPicked(ItemPickerDialog.ExchangeSeries stockCate, ExchangeInfo.ProductInfo s, ItemPickerDialog.OrderParams orderInfo, STKItem selectedItem) {
						stockCodeText = selectedItem.code;
						expiryMonth = orderInfo.month;
						selectedSeries = stockCate;
						selectedProduct = s;
						selectedOrderParams = orderInfo;
						// exchangeId and exchangeName follow the series, while exchangeCode takes
						// the product's exchangeId.
						exchangeId = stockCate.id;
						exchangeName = stockCate.name;
						exchangeCode = s.exchangeId;
						queryStock(stockCodeText);
					}

					@Override
					public void onCancel() {}
				}
		);

		dialog.setConfirmListener(new ItemPickerDialog.ConfirmListener() {
			@Override
			public void onConfirm(boolean isMarket) {
				// Only a market confirmation calls confirmSelection, with the current stock and
				// the stored order params. Otherwise the listener does nothing.
				if (isMarket) {
					dialog.confirmSelection(getCurrentStock(), selectedOrderParams);
				}
			}
		});
		dialog.show();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageTable = com.drateto.securities.object.Message.getInstance();
		// The command list and productListManager must be set before requestExchangeListFile,
		// which uses both.
		commandArray = properties.getProperty("SELDAREX_OSF_COMMAND", "").split(",");
		productListManager = ProductListManager.getInstance();
		// 取得海期交易所清單
		requestExchangeListFile();
	}

	@Override
	protected boolean onBuyLimit(STKItem stcItem, Price price, int i) {
		// Only marks the next confirmation as market price, and always returns false.
		isMarketPrice = true;
		return false;
	}

	protected View inflateSubLayout(int resId, final int commandId) {
		// Inflates a panel and wires its "more" view to openAccountDetail. The commandId is 0, 1
		// or 2 for the quote, position and equity panels.
		View functionView = LayoutInflater.from(getContext()).inflate(resId, null);
		functionView.findViewById(IdRes.more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAccountDetail(commandArray, commandId);
			}
		});
		return functionView;
	}

	protected void showTopQuotePanel(final SeldaRexParseResult parseResult) {
		// Replies can arrive after the fragment is detached or its view is gone. In that case
		// nothing is drawn.
		if (!isAdded() || viewDestroyed) {
			return;
		}
		final int screenWidth = getScreenWidth();
		View functionView = inflateSubLayout(LayoutIds.seldarex_accounts_osf_function1, 0);
		TextView textClick = (TextView) rootView.findViewById(IdRes.seldarex_main_content_top_hot_key_section).findViewById(IdRes.seldarex_top_hotkey1);
		TextView tetxview_r1c2 = (TextView) functionView.findViewById(IdRes.tetxview_r1c2);
		DratetoTextView tetxview_r1c3 = (DratetoTextView) functionView.findViewById(IdRes.tetxview_r1c3);
		TextView tetxview_r1c4 = (TextView) functionView.findViewById(IdRes.tetxview_r1c4);
		STKItem stkItem = getCurrentStock();
		// The name cell's text size is the base size for both price cells. formatPriceText may
		// change it for fraction prices.
		float priceTextSize = tetxview_r1c2.getTextSize();
		tetxview_r1c3.setSTKItem(stkItem);
		tetxview_r1c3.setStkItemKey("SIMPLE_PRICE_TEXT");
		tetxview_r1c3.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize);

		TextView tetxview_r2c2 = (TextView) functionView.findViewById(IdRes.tetxview_r2c2);
		DratetoTextView tetxview_r2c3 = (DratetoTextView) functionView.findViewById(IdRes.tetxview_r2c3);
		TextView tetxview_r2c4 = (TextView) functionView.findViewById(IdRes.tetxview_r2c4);
		tetxview_r2c3.setSTKItem(stkItem);
		tetxview_r2c3.setStkItemKey("SIMPLE_PRICE_TEXT");
		tetxview_r2c3.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize);

		// Change cells start white and turn red for a positive change or green for a negative one.
		// Zero stays white.
		tetxview_r1c4.setTextColor(activity.getResources().getColor(ColorRes.white));
		tetxview_r2c4.setTextColor(activity.getResources().getColor(ColorRes.white));
		// Item 0 is shown when the reply holds a record. Item 1 is shown only when the reply
		// holds a second quote record.
		if (parseResult.getCount() > 0) {
			QuoteParser.QuoteRecord quoteRecord = (QuoteParser.QuoteRecord) parseResult.getItem(0);
			String quotePrice = formatPriceText(quoteRecord, stkItem, tetxview_r1c3, priceTextSize);
			tetxview_r1c2.setText(seldaRexHelper.formatValue(quoteRecord.name));
			tetxview_r1c3.setText(seldaRexHelper.formatValue(quotePrice));
			tetxview_r1c4.setText(seldaRexHelper.formatValue(quoteRecord.change));
			// An empty change is treated as "0". A non-numeric change would make BigDecimal throw
			// NumberFormatException.
			String diff = TextUtils.isEmpty(quoteRecord.change) ? "0" : quoteRecord.change;
			BigDecimal diffValue = new BigDecimal(diff);
			if (diffValue.floatValue() > 0) {
				tetxview_r1c4.setTextColor(activity.getResources().getColor(ColorRes.red));
			} else if (diffValue.floatValue() < 0) {
				tetxview_r1c4.setTextColor(activity.getResources().getColor(ColorRes.green));
			}
			tetxview_r1c4.setText(seldaRexHelper.formatValue(quoteRecord.change));

			if (parseResult.getCount() > 1) {
				quoteRecord = (QuoteParser.QuoteRecord) parseResult.getItem(1);
				quotePrice = formatPriceText(quoteRecord, stkItem, tetxview_r2c3, priceTextSize);
				tetxview_r2c2.setText(seldaRexHelper.formatValue(quoteRecord.name));
				tetxview_r2c3.setText(seldaRexHelper.formatValue(quotePrice));
				tetxview_r2c4.setText(seldaRexHelper.formatValue(quoteRecord.change));
				diff = TextUtils.isEmpty(quoteRecord.change) ? "0" : quoteRecord.change;
				diffValue = new BigDecimal(diff);
				if (diffValue.floatValue() > 0) {
					tetxview_r2c4.setTextColor(activity.getResources().getColor(ColorRes.red));
				} else if (diffValue.floatValue() < 0) {
					tetxview_r2c4.setTextColor(activity.getResources().getColor(ColorRes.green));
				}
				tetxview_r2c4.setText(seldaRexHelper.formatValue(quoteRecord.change));
			}
		}
		// The tooltip is anchored to the first hotkey at the computed screen width and kept in
		// tooltip.
		this.tooltip = showHotKeyTooltip(activity, functionView, textClick, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	protected void showPositionList(SeldaRexParseResult parseResult) {
		if (!isAdded() || viewDestroyed) {
			return;
		}

		final int screenWidth = getScreenWidth();
		View functionView = inflateSubLayout(LayoutIds.seldarex_accounts_osf_function2, 1);
		TextView textClick = (TextView) rootView.findViewById(IdRes.seldarex_main_content_top_hot_key_section).findViewById(IdRes.seldarex_top_hotkey2);
		TableRow empty_row_item = null;
		View empty_row_item_divider = null;

		TableLayout tablelayout01 = (TableLayout) functionView.findViewById(IdRes.tablelayout01);

		// The placeholder row and its divider stay visible only when the reply has no records.
		empty_row_item = (TableRow) tablelayout01.findViewById(IdRes.empty_row_item);
		empty_row_item_divider = tablelayout01.findViewById(IdRes.empty_row_item_divider);

		int rowSize = parseResult.getCount();
		// Each of the six cells gets a fifth of the width, for example 1030 / 5 = 206 pixels.
		int width = (int) screenWidth / 5;
		if (rowSize > 0) {
			empty_row_item.setVisibility(View.GONE);
			empty_row_item_divider.setVisibility(View.GONE);

			for (int i = 0; i < rowSize; i++) {
				View subView = activity.getLayoutInflater().inflate(LayoutIds.seldarex_accounts_dummy_page2_subitem_view, null);
				TextView tetxview_r1c1 = (TextView) subView.findViewById(IdRes.tetxview_r1c1_1);
				TextView tetxview_r1c1_2 = (TextView) subView.findViewById(IdRes.tetxview_r1c1_2);
				TextView tetxview_r1c2 = (TextView) subView.findViewById(IdRes.tetxview_r1c2);
				TextView tetxview_r1c3 = (TextView) subView.findViewById(IdRes.tetxview_r1c3);
				TextView tetxview_r1c4 = (TextView) subView.findViewById(IdRes.tetxview_r1c4);
				TextView tetxview_r1c5 = (TextView) subView.findViewById(IdRes.tetxview_r1c5);
				tetxview_r1c4.setTextColor(Color.WHITE);
				PositionParser.PositionRecord record = (PositionParser.PositionRecord) parseResult.getItem(i);
				tetxview_r1c1.setText(seldaRexHelper.orDash(record.name));
				tetxview_r1c1_2.setText(seldaRexHelper.orDash(record.getTypeText()));
				tetxview_r1c2.setText(seldaRexHelper.formatValue(record.quantity));
				tetxview_r1c3.setText(seldaRexHelper.formatValue(record.price));
				tetxview_r1c4.setText(seldaRexHelper.formatValue(record.amount));
				tetxview_r1c5.setText(seldaRexHelper.formatValue(record.balance));
				tetxview_r1c1.getLayoutParams().width = width;
				tetxview_r1c1_2.getLayoutParams().width = width;
				tetxview_r1c2.getLayoutParams().width = width;
				tetxview_r1c3.getLayoutParams().width = width;
				tetxview_r1c4.getLayoutParams().width = width;
				tetxview_r1c5.getLayoutParams().width = width;

				// 分隔線
				TextView divider = new TextView(activity);
				// Each row is followed by a divider 2 dp tall with 10 dp margins above and below.
				int sH = (int) DisplayUtil.dpToPx(2, activity);
				int maginH = (int) DisplayUtil.dpToPx(10, activity);
				LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sH);
				divLp.topMargin = maginH;
				divLp.bottomMargin = maginH;
				divider.setBackground(new ColorDrawable(-10985374));

				tablelayout01.addView(subView);
				tablelayout01.addView(divider, divLp);
			}
		}
		this.tooltip = showHotKeyTooltip(activity, functionView, textClick, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	protected void showEquityPanel(final SeldaRexParseResult parseResult) {
		if (!isAdded() || viewDestroyed) {
			return;
		}

		final int screenWidth = getScreenWidth();
		View functionView = inflateSubLayout(LayoutIds.seldarex_accounts_osf_function3, 2);
		TextView textClick = (TextView) rootView.findViewById(IdRes.seldarex_main_content_top_hot_key_section).findViewById(IdRes.seldarex_top_hotkey3);
		// Only the first profit record is shown, with the same sign-based coloring as the quote
		// panel.
		if (parseResult.getCount() > 0) {
			TextView tetxview_r1c1 = (TextView) functionView.findViewById(IdRes.tetxview_r1c1);
			TextView tetxview_r1c2 = (TextView) functionView.findViewById(IdRes.tetxview_r1c2);
			tetxview_r1c2.setTextColor(Color.WHITE);

			ProfitParser.ProfitRecord record =  (ProfitParser.ProfitRecord)parseResult.getItem(0);
			tetxview_r1c1.setText(seldaRexHelper.orDash(record.name));
			tetxview_r1c2.setText(seldaRexHelper.formatValue(record.profit));
			String diff = TextUtils.isEmpty(record.profit) ? "0" : record.profit;
			BigDecimal diffValue = new BigDecimal(diff);
			if (diffValue.floatValue() > 0) {
				tetxview_r1c2.setTextColor(activity.getResources().getColor(ColorRes.red));
			} else if (diffValue.floatValue() < 0) {
				tetxview_r1c2.setTextColor(activity.getResources().getColor(ColorRes.green));
			}
		}
		this.tooltip = showHotKeyTooltip(activity, functionView, textClick, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void updateMarketState() {

	}

	@Override
	protected void prepareStock(STKItem item) {
		// Sets the tick table for each stock as it is prepared.
		updateTickInfo(item);
	}

	@Override
	protected void loadStockData(STKItem item) {}

	@Override
	protected void setupOrderPrice(View mainContentView) {
		super.setupOrderPrice(mainContentView);
		((ImageView) mainContentView.findViewById(IdRes.seldarex_function_stock_daytrade)).getLayoutParams().width = 10;
	}

	protected String buildBuySellLabel(int aBuySell, boolean betterPrice) {
		String aBuySellName;
		// Values 1 and 2 read as buy, and every other value reads as sell.
		switch (aBuySell) {
			case 1:
			case 2 :
				aBuySellName = "買進";
				break;
			default:
				aBuySellName = "賣出";
		}
		return "買賣：" + aBuySellName;
	}

	@Override
	protected void bindTopLeftHotKey(View topLeftHotKey) {
		((TextView) topLeftHotKey).setText(messageTable.getMessage("SELDAREX_OSF_HOTKEY1_TITLE", "未平倉查詢"));
		topLeftHotKey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				STKItem item = getCurrentStock();
				if (item != null) {
					// Only one account query runs at a time. The flag is cleared by messageHandler
					// on any reply message or by the callback's timeout.
					if (accountQueryBusy) {
						AlertUtil.showToast(activity, "帳務資料查詢中，請稍等片刻。");
						return;
					}

					accountQueryBusy = true;
					// selectedAccountIndex must be a valid index into userDetails.
					UserDetailInfo userDetailInfo = (UserDetailInfo) userDetails.get(selectedAccountIndex);
					long sessionTime = SessionManager.getInstance().getServerTime();
					String commodityID = getCurrentStock().extraData.getString("I_1");
					// Queries unclosed positions for the current commodity (I_1) and the month in
					// selectedOrderParams, which setCurrentStock or the picker must already have
					// set.
					String content = RequestBuilder.buildUnclosedQuery(userDetailInfo.getBranchId(), userDetailInfo.getAccountId(),
							sessionTime, commodityID, selectedOrderParams.month, userInfo);
					String sendMsg = TelegramBuilder.buildTPRequest(userInfo.getId(), userDetailInfo.getBranchId(),
							userDetailInfo.getAccountId(), "Y", content);
					// Sent to TP_SERVER with the shared callback. The request id replaces the one
					// held in telegramRequestIdHolder.
					telegramRequestIdHolder = PublishTelegram.getInstance().send("p", "TP_SERVER",
							accInfo.getBrokerCode(), sendMsg, getTelegramCallback());
				} else {
					// Without a current stock, an alert with the SELDAREX_EMPTY_CODE text is
					// shown.
					messageHandler.sendMessage(messageHandler.obtainMessage(8,
							com.drateto.securities.object.Message.getInstance().getText("SELDAREX_EMPTY_CODE")));
				}
			}
		});

		Drawable drawable = getResources().getDrawable(DrawableRes.ic_seldarex_unclose_position);
		((TextView) topLeftHotKey).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
	}

	@Override
	protected void bindTopCenterHotKey(View topCenterHotKey) {
		((TextView) topCenterHotKey).setText(messageTable.getMessage("SELDAREX_OSF_HOTKEY2_TITLE", "權益數"));
		topCenterHotKey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The equity query needs no current stock, only the selected account.
				if (accountQueryBusy) {
					AlertUtil.showToast(activity, "帳務資料查詢中，請稍等片刻。");
					return;
				}

				accountQueryBusy = true;
				UserDetailInfo userDetailInfo = (UserDetailInfo) userDetails.get(selectedAccountIndex);
				long sessionTime = SessionManager.getInstance().getServerTime();
				String content = RequestBuilder.buildEquityQuery(userDetailInfo.getBranchId(), userDetailInfo.getAccountId(),
						sessionTime, userInfo);
				String sendMsg = TelegramBuilder.buildTPRequest(userInfo.getId(), userDetailInfo.getBranchId(),
						userDetailInfo.getAccountId(), "Y", content);
				telegramRequestIdHolder = PublishTelegram.getInstance().send("p", "TP_SERVER",
						accInfo.getBrokerCode(), sendMsg, getTelegramCallback());
			}
		});

		Drawable drawable = getResources().getDrawable(DrawableRes.ic_seldarex_equity_numbers);
		((TextView) topCenterHotKey).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
	}

	@Override
	protected void bindTopRightHotKey(View topRightHotKey) {
		((TextView) topRightHotKey).setText(messageTable.getMessage("SELDAREX_OSF_HOTKEY3_TITLE", "沖銷查詢"));
		topRightHotKey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Like the left hotkey, it needs a current stock and a loaded month, and it sends
				// an offset query for that commodity.
				if (getCurrentStock() != null) {
					if (accountQueryBusy) {
						AlertUtil.showToast(activity, "帳務資料查詢中，請稍等片刻。");
						return;
					}

					accountQueryBusy = true;
					UserDetailInfo userDetailInfo = (UserDetailInfo) userDetails.get(selectedAccountIndex);
					long sessionTime = SessionManager.getInstance().getServerTime();
					String commodityID = getCurrentStock().extraData.getString("I_1");
					String content = RequestBuilder.buildOffsetQuery(userDetailInfo.getBranchId(), userDetailInfo.getAccountId(),
							sessionTime, commodityID, selectedOrderParams.month, userInfo);
					String sendMsg = TelegramBuilder.buildTPRequest(userInfo.getId(), userDetailInfo.getBranchId(),
							userDetailInfo.getAccountId(), "Y", content);
					telegramRequestIdHolder = PublishTelegram.getInstance().send("p", "TP_SERVER",
							accInfo.getBrokerCode(), sendMsg, getTelegramCallback());

				} else {
					messageHandler.sendMessage(messageHandler.obtainMessage(8,
							com.drateto.securities.object.Message.getInstance().getText("SELDAREX_EMPTY_CODE")));
				}
			}
		});

		Drawable drawable = getResources().getDrawable(DrawableRes.ic_seldarex_equity_numbers);
		((TextView) topRightHotKey).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
	}

	protected TelegramCallback getTelegramCallback() {
		// Overridable, so a subclass can route all three account queries to another callback.
		return telegramCallback;
	}

	@Override
	public boolean onPlaceOrder(final STKItem stcItem, Price price, int buySell) {

		try {
			// Rejects a missing item with a dialog, and does nothing while a delete is in
			// progress.
			if (stcItem == null) {
				DialogUtil.createMessageDialog(getActivity(), "請選擇商品").show();
				return false;
			}

			if (deleteInProgress) {
				return false;
			}

			boolean delete = false;

			// buySell 2 and 4 are deletes, and 1 and 2 are the buy side. So 1 is a buy order, 2 a
			// buy delete, 4 a sell delete, and any other value a sell order.
			if (buySell == 4 || buySell == 2) { // 刪單
				delete = true;
			}

			int max_num = getMaxOrderCount(getMarketType());
			// A non-numeric count text throws NumberFormatException here, which is handled by the
			// catch below.
			int original_num = Integer.parseInt(getOrderCountText());
			int num = original_num;
			final int aBuySell;
			if (buySell == 1 || buySell == 2) { // 買
				aBuySell = 1;
			} else {
				aBuySell = 0;
			}

			// A delete at a price uses that price's deletable count on the chosen side, and a
			// market delete keeps the typed count. A new order is checked against the maximum,
			// where 0 means no limit: with a maximum of 10, a typed 12 is rejected with a dialog.
			if (delete) {
				if (price != null) {
					num = price.getDeletableCount(aBuySell != 0 ? "B" : "S");
				}
			} else {
				if (max_num != 0 && original_num > max_num) {
					DialogUtil.createMessageDialog(getActivity(), ACCInfo.getInstance().getMessage("SELDAREX_ERROR_OVER_MAX_TOTAL_COUNTS", String.valueOf(max_num))).show();
					return false;
				}
			}
			confirmOrder(stcItem, price, buySell, num, delete);
			return true;
		} catch (Exception e) {
			// Any failure while preparing the confirmation stops delete processing, clears
			// confirmShowing and shows a toast, so the page is not left locked.
			e.printStackTrace();
			stopDeleteProcessing(false);
			confirmShowing = false;
			AlertUtil.showToast(activity, "顯示確認視窗功能異常，無法執行下單功能。");
			return false;
		}
	}
}
