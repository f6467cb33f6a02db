/*
 * Base fragment for order-entry pages. It loads configuration singletons, resolves the trading
 * account and shows the current item's name, status icons and latest tick rows. It also runs a
 * timed lock on the confirm button and shows the password dialogs that precede an order. In
 * onCreate it reads settings and registers an account listener. onCreateView reloads the user's
 * accounts, installs a custom action bar and asks the subclass for the page view. setupOrderLayout
 * then binds back, menu, account title, item display, confirm buttons and the keyboard listener.
 * Work from timer and network threads reaches the UI through Handler messages, and subclasses
 * react through empty hook methods.
 */
package com.drateto.trade.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountHelper;
import adapter.TickPriceAdapter;
import log.AppHelper;
import log.AppLog;
import log.CertHelper;
import log.SessionState;
import app.cell.DialogUtil;
import host.TradeResultHost;
import menu.OrderSettingMenu;
import navigation.BackButtonProvider;
import network.AccountEvent;
import network.AccountEventListener;
import network.PushListener;
import trade.SessionManager;
import network.TelegramCallback;
import network.TelegramData;
import crash.CrashReporter;
import request.RequestBuilder;
import app.support.ColorRes;
import res.DimenRes;
import res.DrawableRes;
import app.support.IdRes;
import app.support.LayoutIds;
import res.StringRes;
import c9.PrefStore;
import codec.StringCodec;
import tradeapi.TradeService;
import app.bridge.KeyHandler;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.ParamSettings;
import com.drateto.securities.object.PricePattern;
import com.drateto.securities.object.StrategyInfo;
import com.drateto.securities.object.TickInfo;
import com.drateto.securities.object.TradeHelper;
import com.drateto.securities.object.TradeInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.utility.TickInfoUtil;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.trade.account.AccountsDetail;
import com.drateto.trade.account.FloatingBackButton;
import com.drateto.trade.account.TPLibAdapter;
import com.drateto.trade.setup.TradeUtility;
import com.drateto.trade.widget.AccountPicker;
import com.drateto.trade.widget.InputPopup;
import com.drateto.trade.widget.ItemPopup;
import com.drateto.trade.widget.PriceSeekBar;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.ConstStrings;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.MarketTypeUtil;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.TickData;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.widget.BestFiveView;
import com.drateto.widget.ListDialog;
import com.drateto.widget.DratetoDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 各頁面基本控制。
 */
public abstract class BaseTrade extends Fragment implements KeyHandler, TradeService.TradeCallback {
	/**
	 * Only backgroundNoneColor is applied in this class, by setupOrderLayout; the buy and sell
	 * colors are left to subclasses.
	 */
	protected static final int backgroundBuyColor = ColorRes.order_page_background_buy;
	protected static final int backgroundSellColor = ColorRes.order_page_background_sell;
	protected static final int backgroundNoneColor = ColorRes.order_page_background_none;
	protected InputPopup priceInputPopup;
	/**
	 * One timer is shared by all three touch listener classes, so only one long-press repeat runs
	 * at a time; each ACTION_DOWN cancels the previous timer before creating a new one.
	 */
	private Timer repeatTimer;
	protected InputPopup quantityInputPopup;
	/**
	 * Stamped on ACTION_DOWN; an ACTION_UP less than 250 ms later is treated as a single tap
	 * rather than a finished long press.
	 */
	private long lastTouchTime;
	protected OrderSettingMenu keypadPopup;
	/**
	 * Indexes accountIds, accountNames and accountDetails together; onSaveInstanceState stores it
	 * under ACCOUNT_INDEX and onCreate restores it.
	 */
	protected int selectedAccountIndex;
	protected ListDialog accountDialog;
	protected String[] pageNames;
	protected TPLibAdapter tpAdapter;
	/**
	 * Set when the user leaves the page; dialogHandler drops every message while it is true, and
	 * onCreateView clears it again.
	 */
	private boolean finished;
	protected boolean destroyed;
	/**
	 * When set, finishOrderPage hands navigation to this navigator instead of using the fragment
	 * back stack.
	 */
	private NewOrderFrame.BackNavigator backCallback;
	/**
	 * Preferred anchor for the order hint popup; if it is null, the popup drops down from the
	 * action bar's menu icon.
	 */
	private TextView menuAnchor;
	protected boolean firstLoad;
	/** 用來儲存最後一筆商品代號 */
	protected String lastItemId;
	protected TextView accountTitleView;
	/** 用來儲存最後一筆價格 */
	protected String lastPrice;
	protected EditText itemIdInput;
	protected String lastVolume;
	protected TextView stockNameView;
	protected EditText quantityInput;
	protected LinearLayout itemNameLayout;
	protected EditText priceInput;
	protected TextView amountView;
	/**
	 * Rows shown by priceAdapter; updatePriceList and mergePriceList keep it at no more than
	 * maxPriceRows entries.
	 */
	protected TickData tickData;
	protected Button confirmButton;
	protected TickPriceAdapter priceAdapter;
	protected RecyclerView priceListView;
	protected CountDownTimer countdownTimer;
	/**
	 * Set by startCountdown; resetConfirmState reads it to decide whether it may re-enable the
	 * confirm button at once or must wait for the countdown.
	 */
	private boolean pendingConfirm;
	/**
	 * Created when the countdown starts (message 5) and set to null when it stops (message 4);
	 * countdownTask posts itself through it.
	 */
	private Handler countdownHandler;
	protected View contentView;
	protected View actionBarView;
	protected PopupWindow orderHintPopup;
	protected DratetoDialog confirmDialog;
	protected ProgressDialog progressDialog;
	protected Properties labelProperties;
	protected Properties forceProperties;
	protected Properties settingProperties;
	protected PrefStore preferences;
	protected Properties extraProperties;
	protected Activity activity;
	protected TPParameters tpParameters;
	protected ACCInfo accInfo;
	protected TextView dayTradeLabel;
	protected UserGroup userGroup;
	protected ImageView statusIcon;
	protected UserInfo userInfo;
	protected TradeInfo tradeInfo;
	protected TradeUtility tradeUtil;
	protected IFunction functionHost;
	protected boolean oddLotChecked;
	protected STKItem currentItem;
	protected AccountEventListener accountListener;
	protected STKItem watchItem;
	protected String teleTag;
	protected String[] accountLabels;
	/** accountLabels came with the page's arguments. */
	protected boolean hasInitialData;
	/** The order data a query page forwarded to this page. */
	protected String menuText;
	protected List<UserDetailInfo> accountDetails;
	protected AccountPicker accountPicker;
	protected BestFiveView bestFiveView;
	protected String tpProdId = "";
	protected ActionBar actionBarHelper = null;
	protected int noAccountIndex = -999;
	protected SessionState sessionState = new SessionState();
	/**
	 * Starts with one element so setupAccountTitle can index position 0 before loadUserInfo fills
	 * the real list; a length of 1 also switches the account picker off.
	 */
	protected String[] accountIds = {""};
	protected String[] accountNames = {""};
	protected ItemPopup itemPopup = null;
	protected PriceSeekBar priceSeekBar = null;
	protected final int modeDefault;
	protected final int modeAlt;
	protected final int modeExtra;
	/**
	 * Used by adjustPriceToTick only when no tick band covers the price: 1 and any other value
	 * except 2 fall back to the top band, 2 to the bottom band.
	 */
	protected int orderPriceType;
	protected View pageView;
	protected boolean fixedAccount;
	protected boolean keepAccountDialog;
	protected boolean allowAutoSelect;
	protected boolean tradeControlEnabled;
	/**
	 * 交易控制設定
	 */
	protected ParamSettings tradeControl;
	/**
	 * confirmLocked, confirmPending and submitting are always cleared together by
	 * resetConfirmState.
	 */
	protected boolean confirmLocked;
	protected boolean confirmPending;
	protected boolean submitting;
	protected boolean inputEnabled;
	protected int tradeCount;
	protected WindowManager windowManager;
	protected WindowManager.LayoutParams overlayParams;
	protected ImageView overlayImageTop;
	protected ImageView overlayImageBottom;
	protected boolean dayTradeFlag;
	protected int accountIndexParam;
	protected boolean needsRelogin;
	protected String pendingMessage;
	protected int retryCount;
	protected boolean keyboardVisible;
	protected boolean tradeDisabled;
	public boolean isPreview;
	protected boolean hasResult;
	protected boolean isPaused;
	protected boolean animating;
	protected boolean oddLotMode;
	protected int maxPriceRows;
	protected boolean countdownFinished;
	/**
	 * idleStage and activeStage hold 4 and 5, the same codes countdownCallbackHandler treats as
	 * stop and start; the handler itself compares against the literals.
	 */
	private final int idleStage;
	private final int activeStage;
	/**
	 * Milliseconds left on the confirm countdown, seeded from getConfirmDelay and reduced by
	 * getConfirmInterval on each tick.
	 */
	protected int countdownMillis;
	protected PushListener pushListener;
	private AdapterView.OnItemClickListener itemClickListener;
	@SuppressLint("HandlerLeak")
	private Handler progressHandler;
	protected TextWatcher priceWatcher;
	protected TextWatcher quantityWatcher;
	protected View.OnClickListener confirmClickListener;
	protected View.OnClickListener cancelClickListener;
	private Handler dialogHandler;
	private Handler confirmHandler;
	/**
	 * 偵測鍵盤彈出事件
	 */
	private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
	protected boolean layoutListenerAdded;
	@SuppressLint("HandlerLeak")
	private Handler repeatHandler;
	private TelegramCallback tickListener;
	private Handler countdownCallbackHandler;
	private Runnable countdownTask;

	/**
	 * Sets defaults and builds every listener and handler as an inner object bound to this
	 * fragment. None of them is registered here; requestTick, setupOrderLayout,
	 * attachLayoutListener and the touch listeners attach them later.
	 */
	public BaseTrade() {
		modeDefault = 0;
		modeAlt = 1;
		modeExtra = 2;
		orderPriceType = 0;
		pageView = null;
		fixedAccount = false;
		keepAccountDialog = false;
		allowAutoSelect = true;
		tradeControlEnabled = false;
		tradeControl = null;
		confirmLocked = false;
		confirmPending = false;
		submitting = false;
		inputEnabled = true;
		tradeCount = 0;
		windowManager = null;
		overlayParams = null;
		overlayImageTop = null;
		overlayImageBottom = null;
		dayTradeFlag = false;
		accountIndexParam = 0;
		needsRelogin = false;
		pendingMessage = "";
		retryCount = 0;
		keyboardVisible = false;
		tradeDisabled = false;
		isPreview = false;
		hasResult = false;
		isPaused = false;
		animating = false;
		oddLotMode = false;
		maxPriceRows = 2;
		countdownFinished = false;
		idleStage = 4;
		activeStage = 5;
		countdownMillis = 1500;
		// Filters live push data down to the item on screen. Each buffer is parsed and its first
		// item goes to onItemUpdated when its code matches currentItem or watchItem, so an item
		// matching both is delivered twice.
		pushListener = new PushListener() {
			@Override
			public void onPushMessage(String itemCode, String source) {
			}

			@Override
			public void onPushData(String itemCode, String source, byte[] buffer) {
				// The raw buffer is only decoded for logging when the log level is above 0.
				if (AppLog.getLevel() > 0) {
					AppLog.log(StringCodec.toText(buffer));
				}
				// Only the first parsed item is used; an empty item list makes get(0) throw inside
				// the push callback.
				STKItem item = ParserTelegram.parse(ParserTelegram.ParserType.PUSH, buffer).items.get(0);

				if (currentItem != null && item != null) {
					if (currentItem.code.equals(item.code)) {
						onItemUpdated(item);
					} else if (item.code.endsWith("")) {
						// Drops the last three characters of the pushed code before comparing, so
						// a pushed code with a three-character suffix still updates the current
						// item.
						if (currentItem.code.equals(item.code.substring(0, item.code.length() - 3))) {
							onItemUpdated(item);
						}
					}
				}

				if (watchItem != null && item != null && watchItem.code.equals(item.code)) {
					onItemUpdated(item);
				}
			}
		};
		itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onAccountSelected(position);
			}
		};
		// Message 0 shows the progress dialog with msg.obj as its text, creating it once and
		// reusing it afterwards; message 1 dismisses it if it is showing. The no-argument Handler
		// binds to the looper of the thread that builds the fragment.
		progressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
				if (what == 0) {
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(activity);
						progressDialog.setIndeterminate(true);
						progressDialog.setCancelable(true);
						progressDialog.setCanceledOnTouchOutside(false);
					}
					// msg.obj comes from showProgress, so a null message string would throw here.
					progressDialog.setMessage(msg.obj.toString());
					progressDialog.show();
				} else if (what == 1) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			}
		};
		// Each keystroke in the price field calls onInputChanged and then onPriceChanged; both are
		// empty here, so subclasses decide what a price edit does.
		priceWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				onInputChanged();
				onPriceChanged();
			}
		};
		quantityWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};
		// If the soft keyboard is still attached to the tapped view, the tap only closes the
		// keyboard and shows a notice, and the user must tap confirm again. Only a tap with no
		// active keyboard reaches onConfirmRequested.
		confirmClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive(v)) {
					showErrorMessage("請再次執行動作!\n程式關閉虛擬鍵盤,避免系統錯誤");
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					return;
				}
				onConfirmRequested();
			}
		};
		cancelClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		};
		// Runs on the main looper, so showErrorMessage, showToastMessage and updateOrderHint can
		// post from any thread. Code 1 opens a message dialog, 2 a short toast and 3 drops the
		// order hint popup below its anchor. Returning false once the page is finishing ignores
		// late messages.
		dialogHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (isFinishing()) {
					return false;
				}

				switch (msg.what) {
					case 1:
						DialogUtil.createMessageDialog(activity, msg.obj.toString()).show();
						break;
					case 2:
						Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
						break;
					case 3: {
						if (orderHintPopup != null) {
							if (menuAnchor != null && UserGroup.getInstance().getMainUser().getSubMenu() != null
									&& AppConfig.appId != 100003) {
								orderHintPopup.showAsDropDown(menuAnchor, 0, 0);
							} else {
								orderHintPopup.showAsDropDown(actionBarView.findViewById(IdRes.iv_order_menu), 0, 0);
							}
						}
					}
					break;
				}
				return true;
			}
		});
		// Code 99, sent by sendAccountsResult, ends the progress dialog and passes the server's
		// message to the host activity. When that message is empty the generic O_DONE text is
		// used; hosts that are not a TradeResultHost get nothing.
		confirmHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 99) {
					dismissProgress();
					AccountsObject accounts = (AccountsObject) msg.obj;
					String message = TextUtils.isEmpty(accounts.getMsg()) ?
							ACCInfo.getMessage("O_DONE") : accounts.getMsg();
					if (activity instanceof TradeResultHost) {
						((TradeResultHost) activity).showResult(message);
					}
				}
				return true;
			}
		});
		// Removes itself on the first layout pass, so it runs once per registration.
		// layoutListenerAdded stays true after this removal, so attachLayoutListener will not add
		// it again.
		keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (pageView.getViewTreeObserver().isAlive()) {
					pageView.getViewTreeObserver()
							.removeOnGlobalLayoutListener(keyboardLayoutListener);
				}
				LinearLayout commonLayout = (LinearLayout) pageView.findViewById(IdRes.layout_comfirm);

				LocalBroadcastManager localManager = LocalBroadcastManager.getInstance(activity);

				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				boolean priceInputActive = imm.isActive(priceInput);
				boolean quantityInputActive = imm.isActive(quantityInput);

				Rect rectangle = new Rect();
				commonLayout.getWindowVisibleDisplayFrame(rectangle);
				int screenHeight = commonLayout.getRootView().getHeight();
				// The keyboard height is the gap between the root view's height and the bottom of
				// the visible frame. For a 2000 px root whose visible frame ends at 1200, the gap
				// is 800, above 15% (300), so the keyboard counts as shown.
				int heightDifference = screenHeight - rectangle.bottom;

				if (heightDifference > screenHeight * 0.15 && (priceInputActive || quantityInputActive)) {
					// Only an active price input broadcasts KeyboardWillShow with the height; an
					// open keyboard on the quantity input sends nothing and leaves the layout as
					// it is.
					if (priceInputActive) {
						Intent intent = new Intent("KeyboardWillShow");
						intent.putExtra("KeyboardHeight", heightDifference);
						localManager.sendBroadcast(intent);
					}
				} else {
					// Any other case restores pan mode and the confirm bar, then broadcasts
					// KeyboardWillHide.
					showKeyboardLayout();
					localManager.sendBroadcast(new Intent("KeyboardWillHide"));
				}
			}
		};
		layoutListenerAdded = false;
		// Turns RepeatTask codes into button hooks: 1 and 2 step the price, 3 and 4 step the
		// volume, 5 and 6 call the secondary step hooks. Timer-thread ticks are handed to this
		// handler's looper this way.
		repeatHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						onAddPressed();
						break;
					case 2:
						onDecPressed();
						break;
					case 3:
						onVolumeAddPressed();
						break;
					case 4:
						onVolumeDecPressed();
						break;
					case 5:
						onAdd2Pressed();
						break;
					case 6:
						onDec2Pressed();
						break;
					default:
						break;
				}
				super.handleMessage(msg);
			}
		};
		// Handles the GETTICK reply sent by requestTick. Only a reply with zero result and status
		// codes is used; timeouts are ignored. Column 4 of every row except a literal "0" gets six
		// zeros appended, so "1030" becomes "1030000000". The rows are stored on currentItem and
		// pushed through onItemUpdated, so currentItem must still be set when the reply arrives.
		tickListener = new TelegramCallback() {
			@Override
			public void onTimeout() {
			}

			@Override
			public void onResponse(TelegramData data) {
				if (data.resultCode == 0 && data.statusCode == 0 && data.functionName.equals("GETTICK")) {
					TickData result = ParserTelegram.parseTick(data.content, false);
					for (int i = 0; i < result.rows.size(); i++) {
						String[] row = result.rows.get(i);
						if (!row[4].equals("0")) {
							row[4] = row[4] + "000000";
						}
						result.rows.set(i, row);
					}
					// ArrayList.clone is shallow: currentItem.ticks and the parsed result share
					// the same row arrays.
					currentItem.ticks = (ArrayList) result.rows.clone();
					onItemUpdated(currentItem);
				}
			}
		};
		// Code 5 starts the confirm countdown. It disables the button, seeds countdownMillis from
		// the confirm delay, appends the first counter to the label and schedules countdownTask
		// one interval later. Code 4 removes the pending task and drops countdownHandler; other
		// codes are ignored.
		countdownCallbackHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				int what = msg.what;
				if (what != 4) {
					// 開始計數
					if (what == 5) {
						countdownFinished = false;
						setConfirmEnabled(false);
						countdownHandler = new Handler();
						countdownMillis = accInfo.getConfirmDelay();
						// Integer division keeps whole tenths of a second: 1500 ms gives 1500/100
						// = 15, times 0.1 is 1.5, shown as " (1.5)".
						String counter = " (" + (float) (countdownMillis / 100 * 0.1) + ")";
						// The counter is appended to whatever label the button has at this moment;
						// later ticks rebuild the label from the odd-lot or confirm text instead.
						confirmButton.setText(confirmButton.getText() + counter);
						countdownMillis -= accInfo.getConfirmInterval();
						countdownHandler.postDelayed(countdownTask, accInfo.getConfirmInterval());
					}
					return false;
				}
				// 停止計數
				countdownHandler.removeCallbacks(countdownTask);
				countdownHandler = null;
				return true;
			}
		});
		// Each run shows the remaining time and then either reposts itself or finishes. With a
		// 1500 ms delay and 500 ms interval, start shows 1.5 and leaves 1000, and the next runs
		// show 1.0 and 0.5. The fourth run finds 0 left and unlocks the button.
		countdownTask = new Runnable() {
			@Override
			public void run() {
				String counter = " (" + (float) (countdownMillis / 100 * 0.1) + ")";

				if (countdownMillis > 0) {
					countdownMillis -= accInfo.getConfirmInterval();
					countdownHandler.postDelayed(countdownTask, accInfo.getConfirmInterval());
					confirmButton.setText((oddLotMode ? ACCInfo.getMessage("ODDLOT_TRADE")
							: activity.getResources().getString(StringRes.confirm)) + counter);
				} else {
					// Stopping through the handler removes any queued copy of this task and clears
					// countdownHandler. Because this run posts nothing, the countdown ends here.
					// resetConfirmState then sees countdownFinished and may enable the button.
					countdownCallbackHandler.sendEmptyMessage(4);
					countdownFinished = true;
					setConfirmEnabled(true);
					resetConfirmState();
					confirmButton.setText(oddLotMode ? ACCInfo.getMessage("ODDLOT_TRADE")
							: activity.getResources().getString(StringRes.confirm));
				}
			}
		};
	}

	/**
	 * Moves price one tick up when direction is 1 and down for any other value. At a band boundary
	 * it returns the price unchanged if this is the outermost band. Otherwise it takes a probe
	 * step with the current tick and uses the tick of the band that probe lands in.
	 */
	private String stepPrice(TickInfo info, String price, int direction, String innerCode, boolean keepZero) {
		boolean atBound = direction == 1 ? info.isUpperBound(price) : info.isLowerBound(price);
		BigDecimal current = new BigDecimal(price);
		BigDecimal step = new BigDecimal(info.tick);
		if (atBound) {
			if (isAtLimit(info, price, direction, innerCode)) {
				return price;
			}
			// 跨越檔位時改用下一檔的跳動單位
			String nextPrice = (direction == 1 ? current.add(step) : current.subtract(step)).stripTrailingZeros()
					.toPlainString();
			TickInfo nextInfo = TickInfoUtil.getInstance().getTickInfo(currentItem.marketType, innerCode, nextPrice);
			step = new BigDecimal(nextInfo.tick);
		}
		String outputPrice = (direction == 1 ? current.add(step) : current.subtract(step)).stripTrailingZeros()
				.toPlainString();
		return (direction != 2 || keepZero) && outputPrice.matches("") ? "0" : outputPrice;
	}

	/**
	 * Compares as floats against the top band's max; an empty string returns false, and a
	 * non-numeric string makes Float.parseFloat throw NumberFormatException.
	 */
	private boolean exceedsLimitUp(String current, String innerCode) {
		if (TextUtils.isEmpty(current)) {
			return false;
		}
		float limitUp = Float.parseFloat(TickInfoUtil.getInstance().getMaxTickInfo(currentItem.marketType, innerCode).max);
		return Float.parseFloat(current) > limitUp;
	}

	/**
	 * Direction 1 checks against the top band and every other direction against the bottom band,
	 * using TickInfo.equals.
	 */
	private boolean isAtLimit(TickInfo info, String price, int direction, String innerCode) {
		if (direction == 1) {
			if (info.equals(TickInfoUtil.getInstance().getMaxTickInfo(currentItem.marketType, innerCode))) {
				return true;
			}
		} else if (info.equals(TickInfoUtil.getInstance().getMinTickInfo(currentItem.marketType, innerCode))) {
			return true;
		}
		return false;
	}

	private void configureActionBar(ActionBar actionBar) {
		actionBar.setDisplayShowHomeEnabled(false);
	}

	/**
	 * Only builds the popup; it is shown later by dialogHandler message 3. The cancel button
	 * writes show_order_hint = false to default preferences, which makes updateOrderHint stop
	 * offering the hint.
	 */
	private void showOrderHintPopup() {
		orderHintPopup = new PopupWindow(activity);
		View view = activity.getLayoutInflater().inflate(LayoutIds.order_hint_popupwindow, null);
		((LinearLayoutCompat) view.findViewById(IdRes.root)).getBackground()
				.setColorFilter(-9344, PorterDuff.Mode.SRC_ATOP);

		((TextView) view.findViewById(IdRes.text)).setText(Html.fromHtml("連續下單請到右上角的<br>「<font color='#0c8bcf'>下單設定</font>」內將「清空<br>下單資料」選單關閉"));
		((TextView) view.findViewById(IdRes.text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DisplayUtil.dpToPx(activity, 14));
		TextView cancel = (TextView) view.findViewById(IdRes.text_cancel);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DisplayUtil.dpToPx(activity, 12));

		GradientDrawable bgShape = (GradientDrawable) cancel.getBackground();
		bgShape.setColor(Color.parseColor(""));

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrefStore pref = new PrefStore(activity);
				pref.loadDefault();
				pref.putBoolean("show_order_hint", false);
				orderHintPopup.dismiss();
			}
		});
		orderHintPopup.setContentView(view);
		orderHintPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void onConfirmRequested() {
	}

	protected void saveStringPref(String value) {
		PrefStore pref = new PrefStore(activity);
		pref.load("", 0);
		pref.putString("", value);
	}

	/**
	 * Saves the StrategyInfo singleton and the chosen account index; onCreate reads both back when
	 * it gets a saved state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle("StrategyInfo", StrategyInfo.getInstance().toBundle());
		outState.putInt("ACCOUNT_INDEX", selectedAccountIndex);
	}

	protected void onListUpdated(ArrayList<String[]> list) {
	}

	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
	}

	protected View createActionBarView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(LayoutIds.actionbar_trade_accounts, container, false);
	}

	protected void onItemsChanged(String[] items) {
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Prefers the first entry of unitNames and falls back to unitName when the array is null or
	 * empty.
	 */
	protected String getItemLabel(STKItem item) {
		String name = item.unitName;
		String[] names = item.unitNames;
		return names != null && names.length > 0 ? names[0] : name;
	}

	protected ArrayAdapter<String> createSpinnerAdapter(String[] items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, LayoutIds.spinner_style_text, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/**
	 * A non-null getPageType wins. Otherwise the checks run in order and the first match decides,
	 * combining the subclass type with a classification of getItemCode's string. If nothing
	 * matches, the result stays null.
	 */
	public PageOrderType getPageOrderType() {
		String stockNo = getItemCode();

		PageOrderType result = getPageType();
		if (result == null) {
			if (this instanceof StockTrade || MarketTypeUtil.isStock(stockNo)) {
				result = PageOrderType.Stock;
			} else if (this instanceof FuturesTrade || MarketTypeUtil.isFutures(stockNo)) {
				result = PageOrderType.Futures;
			} else if (this instanceof OptionsTrade || MarketTypeUtil.isOptions(stockNo)) {
				result = PageOrderType.Options;
			} else if (this instanceof SubBrokerageTrade) {
				result = PageOrderType.SubBrokerage;
			} else if (MarketTypeUtil.isUsMarket(stockNo)) {
				result = PageOrderType.SubBrokerage;
			} else if (MarketTypeUtil.isHkMarket(stockNo)) {
				result = PageOrderType.SubBrokerage;
			} else if (MarketTypeUtil.isChinaMarket(stockNo)) {
				result = PageOrderType.SubBrokerage;
			} else if (this instanceof OverseasFuturesTrade || MarketTypeUtil.isOverseasFutures(stockNo)) {
				result = PageOrderType.OverSeasFutures;
			}
		}

		return result;
	}

	protected ArrayAdapter<Object> createObjectSpinnerAdapter(Object[] items) {
		ArrayAdapter<Object> adapter = new ArrayAdapter<>(activity, LayoutIds.spinner_style_text, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/**
	 * Only <html> is opened here while both </body> and </html> are closed, so any opening body
	 * tag has to come from init or content.
	 */
	protected String wrapHtml(String init, String content) {
		return "<html>" + init + content + "</body>" + "</html>";
	}

	protected ArrayAdapter<String> createWhiteSpinnerAdapter(String[] items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, LayoutIds.spinner_textview_white, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	@SuppressLint("InflateParams")
	protected void showTransactionPasswordDialog() {
		View layout = LayoutInflater.from(activity).inflate(LayoutIds.order_tppwd, null);
		if (TPParameters.getInstance().getCaPasswordMode() == 1) {
			((TextView) layout.findViewById(IdRes.TV_TPWD))
					.setText(ACCInfo.getMessage("CA_DIALOG_PW_TITLE"));
			((EditText) layout.findViewById(IdRes.ET_TPWD))
					.setHint(ACCInfo.getMessage(""));

			if (!userInfo.getCaMp().equals("")) {
				((EditText) layout.findViewById(IdRes.ET_TPWD))
						.setText(userInfo.getCaMp());
				((CheckBox) layout.findViewById(IdRes.CB_TPWD))
						.setChecked(true);
			}
		}
		final EditText passwordInput = (EditText) layout.findViewById(IdRes.ET_TPWD);
		final CheckBox rememberBox = (CheckBox) layout.findViewById(IdRes.CB_TPWD);
		DialogUtil.builder(activity).setTitle("").setView(layout).setCancelable(false)
				.setPositiveButton(ACCInfo.getMessage(""),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (TPParameters.getInstance().getCaPasswordMode() != 0
										&& passwordInput.getText().length() <= 0) {
									AlertUtil.show(activity, ACCInfo.getMessage("O_CAPWD_W"));
									resetConfirmState();
								} else {
									String pwd = passwordInput.getText().toString();
									if (!pwd.equals(CertHelper.getCaPassword(activity, tpProdId, userInfo.getId()))) {
										AlertUtil.show(activity, ACCInfo.getMessage("O_CAPWD_W"));
										resetConfirmState();
										return;
									}
									if (rememberBox != null && rememberBox.isChecked()) {
										userInfo.setCaMp(passwordInput.getText().toString());
									}

									onPasswordVerified();
								}
							}
						}).setNegativeButton(labelProperties.getProperty("BACK", ""),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								resetConfirmState();
							}
						}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
					                     KeyEvent event) {
						// Back key and the negative button both reset the confirm state; returning
						// false still lets the dialog handle the key itself.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							resetConfirmState();
						}
						return false;
					}
				}).show();
	}

	/**
	 * Returns currentItem's marketType, not its code, and an empty string when no item is loaded;
	 * getPageOrderType classifies this value.
	 */
	public String getItemCode() {
		return currentItem != null ? currentItem.marketType : "";
	}

	public void refreshBestFiveView() {
		if (bestFiveView != null) {
			bestFiveView.setVisibility(View.VISIBLE);
			bestFiveView.setIsOrderPage(true);
			bestFiveView.setItemData(currentItem);
			bestFiveView.setVirtual(false);
			bestFiveView.setTextSize(DisplayUtil.dpToPx(activity, 20));
			bestFiveView.setTopTextSize(DisplayUtil.dpToPx(activity, 18));
			bestFiveView.setTopHeight(DisplayUtil.dpToPx(activity, 20));
			bestFiveView.invalidate();
		}
	}

	public void onTradeMessage(String message) {
	}

	/**
	 * Looks up dayTradeLabel from pageView on every call, so it reflects the current page view
	 * even when an earlier lookup found nothing.
	 */
	protected void setDayTradeVisible(boolean visible, String message) {
		View layoutLoan = (LinearLayout) pageView.findViewById(IdRes.so_layout_loan);
		dayTradeLabel = (TextView) pageView.findViewById(IdRes.TV_DATTRADE);

		if (visible) {
			layoutLoan.setVisibility(View.VISIBLE);
			dayTradeLabel.setVisibility(View.VISIBLE);
		} else {
			layoutLoan.setVisibility(View.GONE);
			dayTradeLabel.setVisibility(View.GONE);
		}

		if (visible && !message.equals("")) {
			dayTradeLabel.setText(message);
		}
	}

	@SuppressLint("InflateParams")
	protected void showTransactionPasswordSetup() {
		final View layout = LayoutInflater.from(activity).inflate(LayoutIds.order_tppwd, null, false);

		// The remember checkbox is hidden but stays in the layout, so the OK handler still finds
		// it and reads its checked state.
		layout.findViewById(IdRes.CB_TPWD).setVisibility(View.GONE);

		TextView caPasswordTxt = (TextView) layout.findViewById(IdRes.TV_TPWD);
		caPasswordTxt.setText(ACCInfo.getMessage("TRANSACTION_PWD_TEXT"));
		caPasswordTxt.setTextColor(ContextCompat.getColor(activity, ColorRes.white));
		ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 10, 0);
		caPasswordTxt.setLayoutParams(lp);

		((EditText) layout.findViewById(IdRes.ET_TPWD))
				.setHint(ACCInfo.getMessage("TRANSACTION_PWD_EDIT"));

		// 是否顯示密碼
		if (accInfo.isOrderPwShow) {
			CheckBox showPass = new CheckBox(activity);
			showPass.setTextColor(Color.WHITE);
			showPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.spToPx(activity, 16));
			showPass.setText(ACCInfo.getMessage("LOGIN_CHECK_PW_SHOW"));

			showPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The cursor position is read first and restored after setInputType, which
					// would otherwise move the cursor while toggling visibility.
					int oldIndex = ((EditText) layout.findViewById(IdRes.ET_TPWD)).getSelectionStart();

					if (isChecked) {
						((EditText) layout.findViewById(IdRes.ET_TPWD)).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
					} else {
						((EditText) layout.findViewById(IdRes.ET_TPWD)).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
					}
					// 位置重設
					((EditText) layout.findViewById(IdRes.ET_TPWD)).setSelection(oldIndex);
				}
			});

			LinearLayout linearLayout = new LinearLayout(activity);
			linearLayout.addView(showPass);

			((LinearLayout) layout.findViewById(IdRes.order_tppwd)).addView(linearLayout);
		}

		TextView explain = new TextView(activity);
		explain.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
		explain.setText(ACCInfo.getMessage("EXPLANATION_TRANSACTION_PWD"));
		explain.setTextColor(Color.YELLOW);
		explain.setGravity(Gravity.CENTER);
		((LinearLayout) layout.findViewById(IdRes.order_tppwd)).addView(explain);
		((LinearLayout) layout.findViewById(IdRes.order_tppwd)).setPadding(10, 10, 10, 10);

		final String key = AccountHelper.buildKey("", userInfo.getId());

		TextView tvTitle = new TextView(activity);
		tvTitle.setText(ACCInfo.getMessage("TRANSACTION_PWD_TITLE"));
		tvTitle.setTextAppearance(activity, android.R.style.TextAppearance_Large);
		tvTitle.setGravity(Gravity.CENTER);

		AlertDialog.Builder tpDialog = new AlertDialog.Builder(activity);
		tpDialog.setCustomTitle(tvTitle);
		tpDialog.setView(layout);
		tpDialog.setPositiveButton(ACCInfo.getMessage(""),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						EditText passwordInput = (EditText) layout.findViewById(IdRes.ET_TPWD);
						CheckBox rememberBox = (CheckBox) layout.findViewById(IdRes.CB_TPWD);
						if (passwordInput != null) {
							tradeInfo.setPassword(passwordInput.getText().toString().trim());
						}

						// In a non-zero store mode, a checked remember box writes the password
						// bytes through CertHelper under key and an unchecked one removes the
						// stored copy.
						if (TPParameters.getInstance().getPasswordStoreMode() != 0 && passwordInput != null) {
							if (rememberBox != null && rememberBox.isChecked()) {
								// 記住密碼
								CertHelper.save(activity, key, passwordInput.getText().toString().getBytes());
							} else {
								// 不記住密碼
								CertHelper.remove(activity, key);
							}
						}

						if (userInfo.getTradePassword().equals("")) {
							showToastMessage(ACCInfo.getMessage(""));
							showTransactionPasswordSetup();
						} else if (passwordInput != null
								&& !userInfo.getTradePassword().equals(passwordInput.getText().toString().trim())) {
							showToastMessage("");
							showTransactionPasswordSetup();
						} else if (passwordInput != null
								&& userInfo.getTradePassword().equals(passwordInput.getText().toString().trim())) {
							// Under password mode 3 the static needPassword flag asks once:
							// clearing it here makes later checkTradePassword calls skip this
							// dialog.
							if (ParamSettings.needPassword && tradeControl.getPasswordMode().equals("3")) {
								ParamSettings.needPassword = false;
							}

							onPasswordVerified();
						}
					}
				});
		tpDialog.setNegativeButton(ACCInfo.getMessage("CANCEL"),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						resetConfirmState();
					}
				});
		tpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
			                     KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					resetConfirmState();
				}
				return false;
			}
		});
		tpDialog.show();
	}

	/**
	 * Same as adjustPriceToTick with roundEnable off; marketType is passed straight through and
	 * ends up as stepPrice's direction.
	 */
	public String roundPrice(String price, int marketType, String innerCode) {
		return adjustPriceToTick(price, marketType, innerCode, false);
	}

	/**
	 * Posts to the main-looper dialogHandler, so it can be called from any thread; the message is
	 * dropped once the page is finishing.
	 */
	protected void showErrorMessage(String msg) {
		dialogHandler.sendMessage(dialogHandler.obtainMessage(1, msg));
	}

	/**
	 * Decodes the asset with the platform default charset and returns an empty string when the
	 * asset cannot be read.
	 */
	protected String loadAccountsCss() {
		byte[] data = ConfigLoader.readAsset(activity, "ACCOUNTS.css");
		return data != null ? new String(data) : "";
	}

	/**
	 * 依跳動單位調整價格
	 */
	public String adjustPriceToTick(String price, int marketType, String innerCode, boolean roundEnable) {
		if (currentItem != null && !TextUtils.isEmpty(price)) {
			TickInfo limits;
			if (price.matches("")) {
				limits = TickInfoUtil.getInstance().getMinTickInfo(currentItem.marketType, innerCode);
			} else {
				if (exceedsLimitUp(price, innerCode)) {
					return price;
				}
				limits = TickInfoUtil.getInstance().getTickInfo(currentItem.marketType, innerCode, price);
			}

			BigDecimal current;
			BigDecimal minPriceChange;
			// No band covers this price, so orderPriceType picks the top or bottom band and its
			// tick is used instead.
			if (limits == null) {
				if (orderPriceType == 1) {
					limits = TickInfoUtil.getInstance().getMaxTickInfo(currentItem.marketType, innerCode);
				} else if (orderPriceType == 2) {
					limits = TickInfoUtil.getInstance().getMinTickInfo(currentItem.marketType, innerCode);
				} else {
					limits = TickInfoUtil.getInstance().getMaxTickInfo(currentItem.marketType, innerCode);
				}

				current = new BigDecimal(price);
				minPriceChange = new BigDecimal(limits.tick);
			} else {
				current = new BigDecimal(price);
				minPriceChange = new BigDecimal(limits.tick);
			}

			// BigDecimal.remainder keeps the sign of the price, so the aligned value moves toward
			// zero for a negative price.
			BigDecimal diff = current.remainder(minPriceChange);

			String outputPrice;
			if (diff.stripTrailingZeros().toString().matches("")) {
				outputPrice = stepPrice(limits, price, marketType, innerCode, roundEnable);
			} else {
				// The band was looked up for the unaligned price, and stepPrice reuses that band
				// for the aligned value.
				String aligned = current.subtract(diff).stripTrailingZeros().toPlainString();
				outputPrice = marketType == 1 ? stepPrice(limits, aligned, marketType, innerCode, roundEnable) : aligned;
			}
			return outputPrice;
		}
		return price;
	}

	/**
	 * Warns before leaving; when BTN_CADOWNLOAD_STATE is set, confirming opens a second dialog
	 * whose OK starts a certificate download with the user id, trade password and product id.
	 */
	public void showExitConfirm() {
		(confirmDialog = DialogUtil.createAlertDialog(activity, -999,
				ACCInfo.getMessage("MSG_NOTIFICATION"), ACCInfo.getMessage("CA_NOT_EXIT"),
				ACCInfo.getMessage(""), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (accInfo.BTN_CADOWNLOAD_STATE) {
					DialogUtil.createAlertDialog(activity, -999, "下載行動憑證訊息",
							ACCInfo.getMessage(""),
							ACCInfo.getMessage(""),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									tpAdapter.loginHelper.downloadCert(userInfo.getId(),
											userInfo.getTradePassword(), tpProdId);
								}
							}, true).show();
				}
			}
		}, true)).show();
	}

	public void onPasswordVerified() {
	}

	/**
	 * Goes through progressHandler, so the dialog is shown on that handler's thread even when
	 * called from elsewhere.
	 */
	public void showProgress(String message) {
		Message msg = new Message();
		msg.obj = message;
		msg.what = 0;
		progressHandler.sendMessage(msg);
	}

	public void onInputChanged() {
	}

	/**
	 * Returns null when the text is empty or matches the pattern for the page's order type, and
	 * the localized error text otherwise. Overseas futures use the alternate pattern when the
	 * item's price format asks for it; Fund and a null pattern skip the check.
	 */
	public String validatePriceFormat(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}

		PageOrderType orderType = getPageOrderType();

		String pattern;
		String errorMessage;

		// A null result from getPageOrderType makes this enum switch throw NullPointerException.
		switch (orderType) {
			case Stock:
				pattern = PricePattern.stock;
				errorMessage = com.drateto.securities.object.Message.getInstance().getText("STOCK_P_FORMAT_ERROR");
				break;
			case Futures:
			case Options:
			case FuturesOptions:
				pattern = PricePattern.futuresOptions;
				errorMessage = com.drateto.securities.object.Message.getInstance().getText("FO_P_FORMAT_ERROR");
				break;
			case SubBrokerage:
				pattern = PricePattern.subBrokerage;
				errorMessage = com.drateto.securities.object.Message.getInstance().getText("US_P_FORMAT_ERROR");
				break;
			case OverSeasFutures:
				if (TradeUtility.isAlternatePriceFormat(currentItem.priceFormat)) {
					pattern = PricePattern.overseasFuturesAlt;
					errorMessage = com.drateto.securities.object.Message.getInstance().getText("OSF_P_FORMAT_ERROR2");
					break;
				}
				pattern = PricePattern.overseasFutures;
				errorMessage = com.drateto.securities.object.Message.getInstance().getText("OSF_P_FORMAT_ERROR1");
				break;
			default:
				pattern = null;
				errorMessage = null;
				break;
		}

		if (!TextUtils.isEmpty(pattern) && !text.matches(pattern)) {
			return errorMessage;
		}
		return null;
	}

	protected void showToastMessage(String msg) {
		dialogHandler.sendMessage(dialogHandler.obtainMessage(2, msg));
	}

	protected void onOddLotStateChanged(Boolean oddLotState) {
	}

	protected String getItemSubLabel(STKItem item) {
		String name = item.typeName;
		String[] names = item.typeNames;
		return names != null && names.length > 0 ? names[0] : name;
	}

	/**
	 * 開始倒數計時
	 */
	protected void startCountdown() {
		if (accInfo.getConfirmDelay() == 0) {
			return;
		}

		pendingConfirm = true;
		countdownCallbackHandler.sendEmptyMessage(5);
	}

	@SuppressLint("InflateParams")
	protected void showConfirmPasswordDialog() {
		final View layout = LayoutInflater.from(activity).inflate(LayoutIds.order_tppwd, null);
		final String key = tradeUtil.buildKey("", userInfo.getId());

		if (tpParameters.getPasswordStoreMode() == 1) {
			if (tpParameters.getRememberPasswordMode() == 0) {
				// 不顯示
				View checkbox = (CheckBox) layout.findViewById(IdRes.CB_TPWD);
				((ViewGroup) checkbox.getParent()).removeView(checkbox);
			} else if (tpParameters.getRememberPasswordMode() == 1) {
				// 預設記憶
				byte[] saved = CertHelper.load(activity, key);
				if (saved != null) {
					((EditText) layout.findViewById(IdRes.ET_TPWD))
							.setText(ConfigLoader.toText(saved));
					((CheckBox) layout.findViewById(IdRes.CB_TPWD)).setChecked(true);
				}
			}
		}

		DialogUtil.builder(activity).setTitle("").setView(layout).setCancelable(false)
				.setPositiveButton(ACCInfo.getMessage(""),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								EditText passwordInput = (EditText) layout.findViewById(IdRes.ET_TPWD);
								// When remember mode 0 removed the checkbox, findViewById returns
								// null here, so a non-zero store mode always takes the remove
								// branch.
								CheckBox rememberBox = (CheckBox) layout.findViewById(IdRes.CB_TPWD);
								if (passwordInput != null && !TextUtils.isEmpty(passwordInput.getText())) {
									tradeInfo.setPassword(passwordInput.getText().toString().trim());
									if (TPParameters.getInstance().getPasswordStoreMode() != 0) {
										if (rememberBox != null && rememberBox.isChecked()) {
											// 記住密碼
											CertHelper.save(activity, key, passwordInput.getText().toString().getBytes());
										} else {
											// 不記住密碼
											CertHelper.remove(activity, key);
										}
									}

									onPasswordVerified();
									return;
								}
								AlertUtil.show(activity, "");
								resetConfirmState();
							}
						}).setNegativeButton(labelProperties.getProperty("BACK", ""),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								resetConfirmState();
							}
						}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
					                     KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							resetConfirmState();
						}
						return false;
					}
				}).create().show();
	}

	/**
	 * Fetches and caches the support action bar once. If the activity is not an AppCompatActivity,
	 * or it has no action bar and configureActionBar throws on null, the exception is swallowed
	 * and null is returned.
	 */
	protected ActionBar getActionBarSupport() {
		if (actionBarHelper == null) {
			try {
				configureActionBar(actionBarHelper = ((AppCompatActivity) activity).getSupportActionBar());
			} catch (Exception e) {
				actionBarHelper = null;
			}
		}
		return actionBarHelper;
	}

	public void dismissProgress() {
		progressHandler.sendEmptyMessage(1);
	}

	@Override
	public void onTelegramResult(TelegramData data) {
		refreshUserInfo();
	}

	/**
	 * Builds the request table and asks TPParameters for order data by statement: 0 new order, 1
	 * cancel, 2 modify, 3 query. Any other number, or an exception (which is shown to the user),
	 * yields an empty string; the result is logged either way.
	 */
	protected String displayValue(int statement, Hashtable<String, String> clientObjectHash) {
		Hashtable<String, String> configHash = AppHelper.buildRequest(activity, clientObjectHash, tradeInfo,
				userInfo, tpProdId, tpProdId, AppConfig.getVersion(), AppConfig.getDeviceId(),
				ConstStrings.platform, ConfigLoader.getSystemInfo());
		String rawData = "";

		try {
			if (statement == 0) {
				rawData = TPParameters.getInstance().getNewOrderData(configHash);
			} else if (statement == 1) {
				rawData = TPParameters.getInstance().getCancelOrderData(configHash);
			} else if (statement == 2) {
				rawData = TPParameters.getInstance().getModifyOrderData(configHash);
			} else if (statement == 3) {
				rawData = TPParameters.getInstance().getQueryData(configHash);
			}
		} catch (Exception e) {
			showErrorMessage(e.getMessage());
			e.printStackTrace();
		}

		AppLog.log("rawData =" + rawData);
		return rawData;
	}

	/**
	 * Null, empty, "0" and "-" all display as "--".
	 */
	protected String formatEmpty(String value) {
		return (value == null || value.length() == 0 || value.equals("0") || value.equals("-")) ? "--" : value;
	}

	/**
	 * Markets 01 and 02 count as having data when either the buy or sell price is not "0"; 03 and
	 * 04 always do, and 06 and every other market never do. A null buyPrice or sellPrice on 01 or
	 * 02 would throw.
	 */
	protected boolean hasMarketData(STKItem item) {
		if (item == null || TextUtils.isEmpty(item.marketType)) {
			return false;
		}

		if (item.marketType.equals("01") || item.marketType.equals("02")) {
			String bid = item.buyPrice;
			String offer = item.sellPrice;
			return !bid.equals("0") || !offer.equals("0");
		}

		if (item.marketType.equals("06")) {
			return false;
		}

		return item.marketType.equals("03") || item.marketType.equals("04");
	}

	/**
	 * A batch larger than maxPriceRows replaces the rows with its first maxPriceRows entries; with
	 * the default of 2, a five-row batch keeps rows 0 and 1. Smaller batches are merged onto the
	 * existing rows.
	 */
	protected void updatePriceList(ArrayList<String[]> bidsList) {
		if (bidsList != null) {
			if (bidsList.size() > maxPriceRows) {
				tickData.rows.clear();
				for (int i = 0; i < maxPriceRows; i++) {
					tickData.rows.add(bidsList.get(i));
				}
			} else {
				mergePriceList(bidsList);
			}
		}

		if (priceAdapter != null) {
			priceAdapter.setItem(currentItem);
			priceAdapter.notifyDataSetChanged();
		}
	}

	protected void onRefresh() {
	}

	public void hideKeyboard() {
		if (activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

	/**
	 * Needs pageView and actionBarView to exist. It wires the back icon and the order settings
	 * menu, then the account title, item display, amount view, confirm and cancel buttons and the
	 * keyboard listener. bindConfirmButtons must run before any countdown, because countdownTask
	 * writes to confirmButton.
	 */
	public void setupOrderLayout() {
		pageView.setBackgroundColor(getResources().getColor(backgroundNoneColor));

		((ImageView) actionBarView.findViewById(IdRes.iv_order_back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finished = true;
				// Removes overlayImageTop whenever a window manager is set, without the null check
				// that removeOverlayViews makes.
				if (windowManager != null) {
					windowManager.removeView(overlayImageTop);
					if (overlayImageBottom != null) {
						windowManager.removeView(overlayImageBottom);
					}
				}

				FragmentManager fragmentManager = getParentFragmentManager();
				if (fragmentManager != null && fragmentManager.getBackStackEntryCount() >= 2) {
					// The entry at count - 2 is the page underneath this one; the static
					// fromAccountsDetail flag tells AccountsDetail whether the user is returning
					// to it.
					String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2).getName();
					if (!TextUtils.isEmpty(tag) && tag.equals("ACCOUNTS_DETAIL")) {
						AccountsDetail.fromAccountsDetail = true;
					} else {
						AccountsDetail.fromAccountsDetail = false;
					}
				}
				unregisterPushListener();
				finishOrderPage();
			}
		});

		View menuView = actionBarView.findViewById(IdRes.iv_order_menu);
		if (forceProperties.getProperty("FORCE_DISABLE_ORDERBOX", "").equals("")) {
			menuView.setVisibility(View.GONE);
		} else if (supportsOrderMenu() && (accInfo.hasTradeControl() || !tpProdId.equals(""))) {
			menuView.setVisibility(View.VISIBLE);
			menuView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// A second tap while the menu is open is ignored. When the menu closes,
					// tradeControl is rebuilt from settings so changes made there take effect on
					// this page.
					if (keypadPopup != null && keypadPopup.isShowing()) {
						return;
					}
					ConfigLoader.hideKeyboard(activity);

					keypadPopup = new OrderSettingMenu(activity);
					keypadPopup.setShowAll(true);
					keypadPopup.showAt(pageView);
					keypadPopup.setOnDismissListener(new OrderSettingMenu.OnDismissListener() {

						@Override
						public void dismiss() {
							tradeControl = new ParamSettings(activity, tpProdId);
						}
					});
				}
			});
		} else {
			menuView.setVisibility(View.GONE);
		}

		setupAccountTitle();
		showCurrentItem();
		amountView = (TextView) pageView.findViewById(IdRes.order_amuount_vale);

		bindConfirmButtons();
		attachLayoutListener();
	}

	public boolean isFinishing() {
		return finished;
	}

	protected boolean supportsOrderMenu() {
		return true;
	}

	protected void onAccountUpdate(AccountEvent event) {
	}

	/**
	 * Loads the account lists for group index and settles on one account. The last-used account is
	 * matched with isSame; otherwise getSelectedIndex is used, falling back to 0 when it throws.
	 * With no saved account the first one is chosen and stored. Returns null when saveAccount is
	 * false or there are no titles, and an empty account list makes get(0) throw.
	 */
	protected UserInfo loadUserInfo(boolean saveAccount, final int index) {
		if (!saveAccount) {
			return null;
		}

		// 多帳號處理
		accountIds = userGroup.getAccountTitles(index);
		if (accountIds == null) {
			return null;
		}

		accountNames = userGroup.getAccountNames(activity, index);
		accountDetails = userGroup.getAccountList(activity, index);
		UserDetailInfo selected = userGroup.getSelectedAccount(index);
		int i = 0;
		// 取得上一次交易帳號
		if (selected != null) {
			for (UserDetailInfo account : accountDetails) {
				if (account.isSame(selected)) {
					selectedAccountIndex = i;
					// -1 marks a match, since it can never be a loop position.
					i = -1;
					break;
				}
				i++;
			}

			if (i != -1) {
				try {
					selectedAccountIndex = userGroup.getSelectedIndex(activity, index);
				} catch (Exception e) {
					e.printStackTrace();
					selectedAccountIndex = 0;
				}
				selected = accountDetails.get(selectedAccountIndex);
			}
		}
		// 找不到上次交易帳號則取第一筆帳號資料且儲存
		else {
			selectedAccountIndex = 0;
			selected = accountDetails.get(0);
			userGroup.setSelectedAccount(index, selected);
		}

		// The selection is stored either by branch code and account number or by the account key,
		// depending on tpProdId.
		if (tpProdId.equals("")) {
			userGroup.setSelectedAccount(index, selected.getBranchCode(),
					selected.getAccountNo());
		} else {
			userGroup.setAccountKey(index, selected.getKey());
		}

		return userGroup.getUserInfo();
	}

	/**
	 * Each accountIds entry is split on '-' into branch and account, for example "1234-567890"
	 * into "1234" and "567890"; an entry without '-' makes accounts[1] throw. The choice is saved
	 * for accountIndexParam, the title and color are updated, the open picker or dialog is closed
	 * and refreshOrderState runs.
	 */
	protected void onAccountSelected(int pos) {
		selectedAccountIndex = pos;
		String[] accounts = accountIds[pos].split("-");

		userGroup.setSelectedAccount(accountIndexParam, accounts[0], accounts[1]);
		userGroup.setSelectedAccount(accountIndexParam, accountDetails.get(pos));
		userInfo = userGroup.getUserInfo();
		userInfo.selectAccount(accountDetails.get(pos));

		String selected = accountIds[selectedAccountIndex];
		String mainAcno = accountNames[selectedAccountIndex];

		accountTitleView.setText(mainAcno);
		accountTitleView.setTag(selected);

		if (accInfo.hasAccountColor()) {
			accountTitleView.setTextColor(Color
					.parseColor(AccountHelper.getAccountColor(activity,
							accountDetails.get(pos).getType(), accountDetails
									.get(pos).getCategory())));
		}

		if (accountPicker != null) {
			accountPicker.dismiss();
		} else {
			Dialog dialog = accountDialog;
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		refreshOrderState();
	}

	/**
	 * With the new back button active, it is lifted by the action bar height plus 10 px while the
	 * confirm bar is visible, and by 0 otherwise.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (accInfo.isActiveBackNew) {
			if (activity instanceof BackButtonProvider) {
				FloatingBackButton backButton = ((BackButtonProvider) activity).getBackButton(activity);
				if (backButton.isActive()) {
					View confirmLayout = (LinearLayout) pageView.findViewById(IdRes.layout_comfirm);
					backButton.setMargins(-1, confirmLayout != null && confirmLayout.getVisibility() != View.GONE
							? getResources().getDimensionPixelSize(DimenRes.actionbar_height) + 10 : 0, -1, -1);
				}
			}
		}
	}

	/**
	 * Calls onDestroyView by hand before navigating, so onDestroyView can run again when the
	 * fragment is really torn down. A set backCallback wins. With an empty back stack the host
	 * activity is re-attached; otherwise the stack is popped.
	 */
	public void finishOrderPage() {
		hideKeyboard();
		onDestroyView();
		if (backCallback != null) {
			backCallback.goBack();
		} else if (getParentFragmentManager().getBackStackEntryCount() == 0) {
			((IFunction) activity).attachActivity(activity);
		} else {
			getParentFragmentManager().popBackStack();
		}
	}

	protected boolean onTradeInfoBound(View pageView, TradeInfo tradeInfo) {
		return false;
	}

	/**
	 * Unregistering first keeps one listener per key; the key is this fragment's toString(), which
	 * unregisterAccountListener must use too.
	 */
	protected void registerAccountListener() {
		unregisterAccountListener();

		this.accountListener = new AccountEventListener() {
			@Override
			public void onAccountEvent(AccountEvent event) {
				onAccountUpdate(event);
			}
		};

		SessionManager.getInstance().addAccountListener(toString(), this.accountListener);
	}

	protected void showKeyboardLayout() {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		pageView.findViewById(IdRes.layout_comfirm).setVisibility(View.VISIBLE);
	}

	/**
	 * Adds only rows newer than the current top row. Volume sits in column 1 for ZZ items outside
	 * markets 01 and 02 and in column 4 otherwise. before is that column in the existing top row,
	 * or 0 when it is "--" or cannot be parsed, which is reported to the crash log.
	 */
	protected void mergePriceList(ArrayList<String[]> bidsList) {
		// 價量欄位：興櫃以外的 ZZ 商品在第 1 欄，其餘在第 4 欄
		int position;
		if (currentItem != null && currentItem.productType.equals("ZZ") && !currentItem.marketType.equals("01")
				&& !currentItem.marketType.equals("02")) {
			position = 1;
		} else {
			position = 4;
		}

		long before = 0L;
		if (tickData.rows.size() > 0) {
			String[] data = tickData.rows.get(0);
			if (data != null) {
				try {
					if (!"--".equals(data[position])) {
						before = Long.parseLong(data[position]);
					}
				} catch (Exception e) {
					StringBuilder builder = new StringBuilder();
					for (String value : data) {
						builder.append(value);
						builder.append(",");
					}
					CrashReporter.log(e, "Data :" + builder.toString() + "" + currentItem.serialize());
				}
			}
		}

		int index;
		// Scans from the oldest incoming row toward index 0 and stops at the first row whose value
		// is "--" or greater than before. With before = 100 and incoming [130, 120, 100, 90], the
		// scan stops at index 1. Rows that fail to parse are skipped.
		search: {
			if (!bidsList.isEmpty()) {
				for (index = bidsList.size() - 1; index >= 0; index--) {
					try {
						String[] data = bidsList.get(index);
						if ("--".equals(data[position])) {
							break search;
						}
						if (Long.parseLong(data[position]) > before) {
							break search;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Reached only when no row qualified or the list was empty; -1 means nothing is added.
			index = -1;
		}

		if (index >= 0) {
			// Inserting from the found index down to 0 at position 0 keeps incoming order. In the
			// example, 120 then 130 go on top, and trimming to 2 rows leaves [130, 120].
			for (; index >= 0; index--) {
				if (index < bidsList.size()) {
					tickData.rows.add(0, bidsList.get(index));
				}
			}
		}

		if (tickData.rows.size() > maxPriceRows) {
			for (int i = tickData.rows.size() - 1; i >= maxPriceRows; i--) {
				tickData.rows.remove(i);
			}
		}
	}

	/**
	 * An empty price passes. When the first format check fails, a toast is shown and the price
	 * input is cleared. Otherwise validatePriceFormat decides, and its error text opens a message
	 * dialog.
	 */
	public boolean validatePrice(String price) {
		if (!TextUtils.isEmpty(price)) {
			if (price.contains("") || price.contains("") || price.contains("") || price.contains("")) {
				return true;
			}

			boolean isValid = price.matches("");

			if (!isValid) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
				priceInput.setText("");
			} else {
				String errorMessage = validatePriceFormat(price);
				isValid = TextUtils.isEmpty(errorMessage);
				if (!isValid) {
					DialogUtil.createMessageDialog(activity, errorMessage).show();
				}
			}
			return isValid;
		}
		return true;
	}

	protected void attachLayoutListener() {
		if (layoutListenerAdded) {
			return;
		}
		pageView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
		layoutListenerAdded = true;
	}

	public void onItemUpdated(STKItem stkItem) {
	}

	protected void onBackgroundTap() {
	}

	/**
	 * Needs currentItem. Sends a GETTICK request whose reply goes to tickListener, then subscribes
	 * pushListener for live updates. onPause, the back button and onBackClick remove that
	 * subscription.
	 */
	public void requestTick() {
		PublishTelegram telegram = PublishTelegram.getInstance();
		String tag = PublishTelegram.getInstance().getPublishKey(currentItem.code, true);
		RequestBuilder builder = RequestBuilder.getInstance();
		telegram.send(tag, builder.build("GETTICK", currentItem.marketType, currentItem.code, -1, 2), tickListener);
		SessionManager.getInstance().addPushListener(pushListener);
	}

	/**
	 * Reads the host activity, configuration and singletons. initAccountIndex calls the subclass's
	 * getDefaultAccountIndex here, before any view exists. tradeControl is only built when trade
	 * control is on and stays null otherwise. currentItem is cleared, the account listener
	 * registered and an empty TickData prepared.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferences = TradeUtility.getPreferences(activity = getActivity());
		forceProperties = ConfigLoader.loadForceConfig(activity);
		labelProperties = ConfigLoader.loadLabels(activity);
		settingProperties = ConfigLoader.loadSettings(activity);
		extraProperties = ConfigLoader.loadExtras(activity);

		tpParameters = TPParameters.getInstance();
		userGroup = UserGroup.getInstance();
		tradeUtil = TradeUtility.getInstance();
		tpAdapter = TPLibAdapter.getInstance(activity);
		accInfo = ACCInfo.getInstance();
		tpProdId = accInfo.getTpProdId();

		initAccountIndex();

		try {
			// A host that is not an IFunction leaves functionHost null, while onCreateView calls
			// it.
			functionHost = (IFunction) activity;
			functionHost.setProgressVisible(false);
		} catch (ClassCastException e) {
			functionHost = null;
		}

		if (savedInstanceState != null) {
			tpAdapter.setActivity(activity);
			StrategyInfo.getInstance().restore(savedInstanceState.getBundle("StrategyInfo"));
			selectedAccountIndex = savedInstanceState.getInt("ACCOUNT_INDEX", 0);
		}

		// 交易控制設定
		if (accInfo.hasTradeControl()) {
			tradeControlEnabled = true;
			tradeControl = new ParamSettings(activity, tpProdId);
		}

		currentItem = null;

		registerAccountListener();

		tickData = new TickData();
		maxPriceRows = 2;
	}

	public void onAddPressed() {
	}

	/**
	 * Keeps the selected account when accounts are loaded and the orderFromAccount flag is off.
	 * Otherwise it clears the flag and reloads the user through loadUserInfo for the subclass's
	 * default group.
	 */
	protected void refreshUserInfo() {
		UserDetailInfo account = null;
		if (accountDetails != null) {
			account = accountDetails.get(selectedAccountIndex);
		}

		PrefStore prefStore = new PrefStore(activity);
		prefStore.loadDefault();
		boolean isFromAccount = prefStore.getBoolean("orderFromAccount", false);
		if (account != null && !isFromAccount) {
			userGroup.updateAccount(account);
		} else {
			prefStore.putBoolean("orderFromAccount", false);
			userInfo = loadUserInfo(allowAutoSelect, getDefaultAccountIndex());
		}
	}

	public void onAdd2Pressed() {
	}

	protected void removeOverlayViews() {
		if (windowManager != null) {
			if (overlayImageTop != null) {
				windowManager.removeView(overlayImageTop);
			}

			if (overlayImageBottom != null) {
				windowManager.removeView(overlayImageBottom);
			}
		}
	}

	@Override
	public void onMessage(String message) {
	}

	public void onDecPressed() {
	}

	/**
	 * Returns whether a listener was registered; the key passed to SessionManager matches the one
	 * used in registerAccountListener.
	 */
	public boolean unregisterAccountListener() {
		if (this.accountListener != null) {
			SessionManager.getInstance().removeAccountListener(toString());
			this.accountListener = null;
			return true;
		}

		return false;
	}

	public void onDec2Pressed() {
	}

	public void clearBestFiveView() {
		if (bestFiveView != null) {
			bestFiveView.setItemData(new STKItem());
			bestFiveView.invalidate();
		}
	}

	/**
	 * The user's accounts are reloaded first, because setupAccountTitle later indexes accountIds
	 * and accountNames. In preview mode the custom action bar view is inflated but not installed.
	 * The subclass view is kept in pageView, while the returned view comes from Fragment's own
	 * onCreateView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		refreshUserInfo();
		finished = false;
		functionHost.setProgressVisible(false);

		actionBarHelper = getActionBarSupport();
		actionBarHelper.setDisplayShowCustomEnabled(true);
		actionBarHelper.setDisplayShowTitleEnabled(false);
		actionBarHelper.setBackgroundDrawable(null);

		View view = actionBarView = createActionBarView(inflater, container);

		if (!isPreview) {
			actionBarHelper.setCustomView(view);
			actionBarHelper.show();
		}

		pageView = createOrderView(inflater, container);

		isPaused = false;

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void onVolumeAddPressed() {
	}

	/**
	 * The odd-lot hook is only called, always with TRUE, when odd-lot trading is open;
	 * onPriceStateChanged runs every time.
	 */
	protected void refreshOrderState() {
		if (accInfo.isOpenOddLotTrading()) {
			if (accInfo.isOpenOddLotTrading()) {
				onOddLotStateChanged(Boolean.TRUE);
			} else {
				onOddLotStateChanged(Boolean.FALSE);
			}
		}

		onPriceStateChanged();
	}

	/**
	 * Also called directly by finishOrderPage and onKeyDown, so this may run more than once for
	 * one page.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (bestFiveView != null) {
			bestFiveView.setIsOrderPage(false);
		}
	}

	public void onVolumeDecPressed() {
	}

	protected void sendAccountsResult(AccountsObject accounts) {
		confirmHandler.sendMessage(confirmHandler.obtainMessage(99, accounts));
	}

	/**
	 * Does nothing when there is no confirm delay, so the grey locked look only applies while a
	 * countdown is configured. The button is looked up again and changed on the UI thread.
	 */
	protected void setConfirmEnabled(final boolean enabled) {
		if (accInfo.getConfirmDelay() == 0) {
			return;
		}

		confirmButton = (Button) pageView.findViewById(IdRes.But_Confirm);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (enabled) {
					confirmButton.setBackground(activity.getResources().getDrawable(DrawableRes.btn_confirm_ok_v2, null));
					confirmButton.setEnabled(true);
				} else {
					confirmButton.setBackgroundColor(-10788508);
					confirmButton.setEnabled(false);
				}
			}
		});
	}

	/**
	 * selectedAccountIndex must be a valid position in accountIds and accountNames. With one
	 * account the title is not clickable and the multi-account icon is hidden. Otherwise a tap
	 * shows a list dialog, rebuilt on every tap, when useListDialog created one, or the
	 * AccountPicker dropdown.
	 */
	protected void setupAccountTitle() {
		// 起始帳號
		String key = accountIds[selectedAccountIndex].trim();
		String name = accountNames[selectedAccountIndex].trim();

		View titleLayout = actionBarView.findViewById(IdRes.order_layout_title);

		titleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 唯一帳號時，不啟用
				if (accountIds.length > 1) {
					if (accountDialog != null) {
						ListDialog.Builder builder = new ListDialog.Builder(activity);

						if (ACCInfo.getInstance().useAltDialogStyle()) {
							builder.setAltStyle(true);
						}

						builder.setTitle("");
						builder.setItems(accountNames, itemClickListener);
						accountDialog = (ListDialog) builder.create();
						accountDialog.show();
					} else {
						accountPicker.show(v);
					}
				}
			}
		});

		View multiAccountImg = actionBarView.findViewById(IdRes.ic_multi_account);
		if (accountIds.length == 1) {
			titleLayout.setBackgroundColor(Color.TRANSPARENT);
			titleLayout.setOnClickListener(null);
			if (multiAccountImg != null) {
				multiAccountImg.setVisibility(View.GONE);
			}
		} else if (multiAccountImg != null) {
			multiAccountImg.setVisibility(View.VISIBLE);
		}

		accountTitleView = (TextView) actionBarView.findViewById(IdRes.tv_account_title);
		accountTitleView.setText(name);
		accountTitleView.setTag(key);

		if (accInfo.hasAccountColor()) {
			accountTitleView.setTextColor(Color
					.parseColor(AccountHelper.getAccountColor(activity,
							accountDetails.get(selectedAccountIndex).getType(),
							accountDetails.get(selectedAccountIndex).getCategory())));
		}

		TradeHelper.applyFont(activity, accountTitleView);

		if (AppConfig.useListDialog) {
			ListDialog.Builder builder = new ListDialog.Builder(activity);

			if (ACCInfo.getInstance().useAltDialogStyle()) {
				builder.setAltStyle(true);
			}

			builder.setTitle("");
			builder.setItems(accountNames, itemClickListener);
			accountDialog = (ListDialog) builder.create();
		} else {
			accountPicker = new AccountPicker(activity, accountNames.length);
			accountPicker.setItems(accountNames);
			accountPicker.setOnItemClickListener(itemClickListener);
		}
		refreshOrderState();
	}

	/**
	 * Cancels the outstanding telegram, push subscription, account listener and hint popup.
	 * onResume does not register the account listener again; only onCreate does.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;

		if (!TextUtils.isEmpty(teleTag)) {
			PublishTelegram.getInstance().cancel(teleTag);
			teleTag = null;
		}

		if (SessionManager.getInstance().hasPushListener(this.pushListener)) {
			SessionManager.getInstance().removePushListener(this.pushListener);
		}

		unregisterAccountListener();

		if (orderHintPopup != null && orderHintPopup.isShowing()) {
			orderHintPopup.dismiss();
		}
	}

	/**
	 * Colors four characters from start and one character from end, where end is offset by the
	 * length of tradeInfo's account text.
	 */
	protected SpannableStringBuilder highlightText(String text) {
		int start = text.indexOf("") + 3;
		int end = text.indexOf("") + 3 + tradeInfo.getAccountText().length();
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		ForegroundColorSpan firstSpan = new ForegroundColorSpan(Color.parseColor(""));
		ForegroundColorSpan secondSpan = new ForegroundColorSpan(Color.parseColor(""));
		builder.setSpan(firstSpan, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(secondSpan, end, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * destroyed is set before super.onDestroy; the property tables are released and any
	 * countdownTimer cancelled.
	 */
	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
		labelProperties = null;
		forceProperties = null;
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	/**
	 * When a certificate exists for the product, its id and the first user's CA code are compared
	 * with leading '0' characters removed and upper-cased, so "00ab12" becomes "AB12". A mismatch
	 * shows CA_STOP2 and returns false; everything else returns true.
	 */
	protected boolean verifyCertificate() {
		if (SessionState.hasCertificate(activity, tpProdId, accInfo.getCertType())) {
			UserInfo user = userGroup.getUser(0);
			if (!user.getCaCode().equals("")) {
				String from = SessionState.getCertificateId(activity, tpProdId, accInfo.getCertType());

				// 去除前置的 0 後比對
				from = TradeUtility.getInstance().stripLeading(from, '0').toUpperCase(Locale.US);
				String to = TradeUtility.getInstance().stripLeading(user.getCaCode(), '0').toUpperCase(Locale.US);

				if (tpProdId.toUpperCase(Locale.US).equals("SKIS")) {
					if (!to.equals(from)) {
						showErrorMessage(ACCInfo.getMessage("CA_STOP2"));
						return false;
					}
					return true;
				}
				if (!to.toUpperCase(Locale.US).equals(from)) {
					showErrorMessage(ACCInfo.getMessage("CA_STOP2"));
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * A negative default index is clamped to 0.
	 */
	protected void initAccountIndex() {
		int index = getDefaultAccountIndex();
		accountIndexParam = index <= -1 ? 0 : index;
	}

	/**
	 * Password mode "1" skips the password and "2" always asks. "3" asks only while
	 * ParamSettings.needPassword is set. Any other mode does nothing: no verification and no
	 * confirm reset.
	 */
	protected void checkTradePassword() {
		if (tradeControl.getPasswordMode().equals("1")) {
			onPasswordVerified();
		} else if (tradeControl.getPasswordMode().equals("2")) {
			showTransactionPasswordSetup();
		} else if (tradeControl.getPasswordMode().equals("3")) {
			if (ParamSettings.needPassword) {
				showTransactionPasswordSetup();
			} else {
				onPasswordVerified();
			}
		}
	}

	protected void bindConfirmButtons() {
		// 確認按鈕
		confirmButton = (Button) pageView.findViewById(IdRes.But_Confirm);
		confirmButton.setOnClickListener(confirmClickListener);

		pageView.findViewById(IdRes.But_Cancel).setOnClickListener(cancelClickListener);
	}

	/**
	 * Back sets the AccountsDetail flag, tears down the view and removes overlays, then returns
	 * false so the host still handles the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FragmentManager fragmentManager = getParentFragmentManager();
			if (fragmentManager != null && fragmentManager.getBackStackEntryCount() >= 2) {
				String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2).getName();
				AccountsDetail.fromAccountsDetail = !TextUtils.isEmpty(tag) && tag.equals("ACCOUNTS_DETAIL");
			}
			onDestroyView();
			removeOverlayViews();
		}
		return false;
	}

	/**
	 * Decides whether the continuous-order hint applies from settings 4 and 5. With both present,
	 * it applies when either is not "0". With one present, it applies when that one is not "0";
	 * with neither, it never applies. A new popup is built and shown 100 ms later; an existing one
	 * is dismissed or shown again.
	 */
	public void updateOrderHint() {
		if (!accInfo.isOrderHintEnabled()) {
			return;
		}
		PrefStore pref = new PrefStore(activity);
		pref.loadDefault();
		boolean forbidOrder = true;
		boolean hintShow;
		if (pref.contains("show_order_hint")) {
			hintShow = pref.getBoolean("show_order_hint", true);
		} else {
			hintShow = true;
		}
		String cur = tradeControl.getValue(4);
		String day = tradeControl.getValue(5);
		if (tradeControl.hasValue(4) && tradeControl.hasValue(5)) {
			if (!cur.equals("0") || !day.equals("0")) {
				forbidOrder = false;
			}
		} else if (tradeControl.hasValue(4)) {
			forbidOrder = cur.equals("0");
		} else if (tradeControl.hasValue(5)) {
			forbidOrder = day.equals("0");
		}
		if (orderHintPopup == null) {
			if (!forbidOrder && hintShow) {
				showOrderHintPopup();
				if (orderHintPopup != null) {
					dialogHandler.sendEmptyMessageDelayed(3, 100L);
				}
			}
		} else if (forbidOrder) {
			if (forbidOrder || !hintShow) {
				orderHintPopup.dismiss();
			}
		} else if (!orderHintPopup.isShowing() && hintShow) {
			dialogHandler.sendEmptyMessageDelayed(3, 100L);
		}
	}

	protected void updateStockName(View rootView) {
		setAccountNumber(rootView, tradeInfo);
	}

	/**
	 * Restricted when trade control reports a cash limit, or when trade control is off and
	 * tpProdId is empty; a null tradeControl is tolerated here.
	 */
	public boolean isCashRestricted() {
		return (tradeControl != null && tradeControl.isCashLimited())
				|| (!accInfo.hasTradeControl() && tpProdId.equals(""));
	}

	protected void setAccountNumber(View rootView, TradeInfo tradeInfo) {
		String prefix = "" + tradeInfo.getAccountLabel();
		SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
		builder.setSpan(ACCInfo.getInstance().getTpProdId().equals("") ? new ForegroundColorSpan(Color.RED)
				: new ForegroundColorSpan(Color.BLACK), 3, prefix.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		TextView labels = (TextView) rootView.findViewById(IdRes.account);
		labels.setText(builder);
		TradeHelper.applyFont(activity, labels);
	}

	public boolean isMarginRestricted() {
		return (tradeControl != null && tradeControl.isMarginLimited())
				|| (!accInfo.hasTradeControl() && tpProdId.equals(""));
	}

	protected void onPriceChanged() {
	}

	protected void onDataReset() {
	}

	public void setBackCallback(NewOrderFrame.BackNavigator navigator) {
		backCallback = navigator;
	}

	@Override
	public boolean onPermissionResult(int requestCode, String[] permissions, int[] results) {
		return false;
	}

	protected void refreshPriceList() {
		priceAdapter.clear();
		priceAdapter.notifyDataSetChanged();
	}

	/**
	 * Input is capped at 15 characters. Locked text is painted white and the field disabled;
	 * unlocked, the field accepts signed decimal numbers.
	 */
	protected void setPriceInputText(boolean locked, CharSequence text) {
		priceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
		if (locked) {
			priceInput.setText(text, TextView.BufferType.EDITABLE);
			priceInput.getEditableText().setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceInput.setEnabled(false);
		} else {
			priceInput.setText(text, TextView.BufferType.EDITABLE);
			priceInput.setEnabled(true);
			priceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
			priceInput.postInvalidate();
		}
	}

	/**
	 * 重置Confirm狀態
	 */
	protected void resetConfirmState() {
		confirmLocked = false;
		confirmPending = false;
		submitting = false;

		if (accInfo.getConfirmDelay() == 0 || !pendingConfirm) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!confirmButton.isEnabled()) {
						confirmButton.setEnabled(true);
					}
				}
			});
		} else if (countdownFinished) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setConfirmEnabled(currentItem != null);
				}
			});
		}
	}

	protected void showCurrentItem() {
		showItemInfo(oddLotMode);
	}

	@Override
	public void onAccountChanged() {
		refreshUserInfo();
	}

	/**
	 * Fills the item code and name fields, runs the name marquee for layouts 2 and 4 and sets the
	 * status icons. isOddLot chooses which attribute is read. The attribute is parsed with
	 * Long.parseLong outside the try block, so a non-numeric value throws.
	 */
	protected void showItemInfo(boolean isOddLot) {
		itemIdInput = (EditText) pageView.findViewById(IdRes.ET_ITEMID_INPUT);
		if (currentItem != null) {
			try {
				itemIdInput.setText(currentItem.code);
				stockNameView.setText(currentItem.name);
				final TextView tvStockNameCalculate = (TextView) pageView.findViewById(IdRes.tv_stock_name_for_calculate);
				tvStockNameCalculate.setText(currentItem.name);
				int layoutType = AppConfig.layoutType;
				if (layoutType == 2 || layoutType == 4) {
					stockNameView.setGravity(Gravity.CENTER);
					stockNameView.setVisibility(View.GONE);
					tvStockNameCalculate.setGravity(Gravity.CENTER);
					tvStockNameCalculate.setVisibility(View.INVISIBLE);
					final TextView tvStockName1 = (TextView) pageView.findViewById(IdRes.tv_item_name_animation1);
					tvStockName1.setText(currentItem.name);
					tvStockName1.setGravity(Gravity.LEFT);
					final TextView tvStockName2 = (TextView) pageView.findViewById(IdRes.tv_item_name_animation2);
					tvStockName2.setText(currentItem.name);
					tvStockName2.setGravity(Gravity.LEFT);
					itemNameLayout = (LinearLayout) pageView.findViewById(IdRes.item_name_animation_layout);
					itemNameLayout.setVisibility(View.GONE);
					// 名稱過長時以跑馬燈方式捲動顯示
					tvStockName1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							tvStockName1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							// The hidden measuring view gives the full name width; the marquee
							// only runs when that width exceeds the scroll container.
							if (tvStockNameCalculate.getWidth() > pageView.findViewById(IdRes.hsv_item_name).getWidth()) {
								itemNameLayout.setVisibility(View.VISIBLE);
								tvStockName2.setVisibility(View.VISIBLE);
								itemNameLayout.clearAnimation();
								// For a layout at x = 0 and a 300 px name, move is -325.
								// Durations: up to 30 px take 1 s, under 100 px 2 s, otherwise
								// (floor(distance / 100) + 2) s, so 325 px takes 5 s.
								float move = itemNameLayout.getX() - tvStockNameCalculate.getWidth() - 25.0F;
								Animation translateAnimation = new TranslateAnimation(
										Animation.ABSOLUTE, itemNameLayout.getX(), Animation.ABSOLUTE, move,
										Animation.ABSOLUTE, 0.0F,
										Animation.ABSOLUTE, 0.0F
								);
								float absMove = Math.abs(move);
								if (absMove <= 30.0F) {
									translateAnimation.setDuration(1000L);
								} else if (absMove > 30.0F && absMove < 100.0F) {
									translateAnimation.setDuration(2000L);
								} else if (absMove >= 100.0F) {
									translateAnimation.setDuration(((int) Math.floor(absMove / 100.0F) + 2) * 1000);
								}
								// animating is set on start and cleared on end, so a later layout
								// pass does not restart a marquee that is still running.
								if (!animating) {
									itemNameLayout.startAnimation(translateAnimation);
									itemNameLayout.getAnimation().setAnimationListener(new Animation.AnimationListener() {

										@Override
										public void onAnimationEnd(Animation animation) {
											activity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													itemNameLayout.setOnTouchListener(null);
													tvStockName2.setVisibility(View.GONE);
													animating = false;
												}
											});
										}

										@Override
										public void onAnimationRepeat(Animation animation) {
										}

										@Override
										public void onAnimationStart(Animation animation) {
											animating = true;
										}
									});
									// Pressing the name stops the marquee and hides the second
									// copy; the touch listener returns true while attached and is
									// removed when the animation ends.
									itemNameLayout.setOnTouchListener(new View.OnTouchListener() {
										@Override
										public boolean onTouch(View v, MotionEvent event) {
											if (event.getAction() == MotionEvent.ACTION_DOWN) {
												itemNameLayout.clearAnimation();
												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														tvStockName2.setVisibility(View.GONE);
													}
												});
											}
											return true;
										}
									});
								}
							} else {
								itemNameLayout.setVisibility(View.GONE);
								stockNameView.setVisibility(View.VISIBLE);
							}
						}
					});
				}
				itemIdInput.setTag(currentItem.code);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (statusIcon != null) {
				statusIcon.setVisibility(View.GONE);
			}

			String attribute;
			if (isOddLot) {
				attribute = currentItem.oddLotAttribute;
			} else {
				attribute = currentItem.attribute;
			}

			if (isOddLot && !AppConfig.showOddLotMark) {
				pageView.findViewById(IdRes.binst).setVisibility(View.GONE);
				pageView.findViewById(IdRes.bsinst).setVisibility(View.GONE);
				pageView.findViewById(IdRes.nobuynosell).setVisibility(View.VISIBLE);
			} else if (attribute != null && (Long.parseLong(attribute) & 0x80L) > 0L) {
				if ((0x200L & Long.parseLong(attribute)) > 0L) {
					if ((statusIcon = (ImageView) pageView.findViewById(IdRes.bsinst)) != null) {
						int identifier = activity.getResources()
								.getIdentifier(activity.getPackageName() + ":drawable/"
										+ accInfo.getDayTradeBothIcon(), null, null);
						statusIcon.setImageResource(identifier);
					}
					if (accInfo.isDayTradeEnabled() && dayTradeLabel != null) {
						dayTradeFlag = true;
						if (((RadioGroup) pageView.findViewById(IdRes.SO_SRG_TRADETYPE))
								.getCheckedRadioButtonId() == IdRes.RB_PayAll) {
							setDayTradeVisible(true, ACCInfo.getMessage("DAY_TRADE_BOTH"));
						}
					}
				} else {
					if ((statusIcon = (ImageView) pageView.findViewById(IdRes.binst)) != null) {
						int identifier = activity.getResources()
								.getIdentifier(activity.getPackageName() + ":drawable/"
										+ accInfo.getDayTradeBuyIcon(), null, null);
						statusIcon.setImageResource(identifier);
					}
					if (accInfo.isDayTradeEnabled()) {
						if (dayTradeLabel != null) {
							dayTradeFlag = true;
							dayTradeLabel.setText(ACCInfo.getMessage("DAT_TRADE_ONLY_FIRST_BUY"));
							if (((RadioGroup) pageView.findViewById(IdRes.SO_SRG_TRADETYPE))
									.getCheckedRadioButtonId() == IdRes.RB_PayAll) {
								setDayTradeVisible(true, ACCInfo.getMessage("DAT_TRADE_ONLY_FIRST_BUY"));
							}
						}
					}
				}

				if (statusIcon != null) {
					statusIcon.setVisibility(View.VISIBLE);
				}

				if (pageView.findViewById(IdRes.nobuynosell) != null) {
					pageView.findViewById(IdRes.nobuynosell).setVisibility(View.GONE);
				}
			} else {
				// Without bit 0x80 the icon is still loaded but hidden, and the no-buy-no-sell
				// marker shows when the item has no limitInfo.
				if (attribute != null && (0x200L & Long.parseLong(attribute)) > 0L) {
					if ((statusIcon = (ImageView) pageView.findViewById(IdRes.bsinst)) != null) {
						int identifier = activity.getResources()
								.getIdentifier(activity.getPackageName() + ":drawable/"
										+ accInfo.getDayTradeBothIcon(), null, null);
						statusIcon.setImageResource(identifier);
					}
				} else if ((statusIcon = (ImageView) pageView.findViewById(IdRes.binst)) != null) {
					int identifier = activity.getResources()
							.getIdentifier(activity.getPackageName() + ":drawable/"
									+ accInfo.getDayTradeBuyIcon(), null, null);
					statusIcon.setImageResource(identifier);
				}
				if (statusIcon != null) {
					statusIcon.setVisibility(View.GONE);
				}
				if (pageView.findViewById(IdRes.nobuynosell) != null && currentItem.limitInfo == null) {
					pageView.findViewById(IdRes.nobuynosell).setVisibility(View.VISIBLE);
				}
			}
		}

		// Tapping the code field clears it so a new code can be typed.
		if (itemIdInput != null) {
			itemIdInput.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemIdInput.setText("");
				}
			});
		}
	}

	public boolean shouldShowAccountPicker() {
		return false;
	}

	public void setMenuAnchor(TextView anchor) {
		menuAnchor = anchor;
	}

	public void setMenuText(String text) {
		menuText = text;
	}

	protected void onPriceStateChanged() {
	}

	public void unregisterPushListener() {
		if (SessionManager.getInstance().hasPushListener(pushListener)) {
			SessionManager.getInstance().removePushListener(pushListener);
		}
	}

	/**
	 * Shows the deal price and falls back to yesterdayClose when the deal price is null or "0"; a
	 * null yesterdayClose leaves the field as it was.
	 */
	protected void fillPriceField(EditText targetField, STKItem item) {
		if (item != null) {
			targetField.setText(item.dealPrice);

			String price = item.dealPrice;
			if (price == null || price.equals("") || item.dealPrice.equals("0")) {
				String prevPrice = item.yesterdayClose;
				if (prevPrice != null) {
					targetField.setText(prevPrice);
				}
			}
		}
	}

	/**
	 * Same exit path as the action bar back icon, but overlays go through removeOverlayViews and a
	 * missing fragment manager is not tolerated.
	 */
	public void onBackClick() {
		finished = true;
		removeOverlayViews();

		FragmentManager fragmentManager = getParentFragmentManager();
		if (fragmentManager.getBackStackEntryCount() >= 2) {
			String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2).getName();
			if (!TextUtils.isEmpty(tag) && tag.equals("ACCOUNTS_DETAIL")) {
				AccountsDetail.fromAccountsDetail = true;
			} else {
				AccountsDetail.fromAccountsDetail = false;
			}
		}

		unregisterPushListener();
		finishOrderPage();
	}

	/**
	 * The layout manager never scrolls, so the list shows a fixed number of rows. The adapter
	 * shares tickData with updatePriceList and mergePriceList, and an item already loaded sends
	 * its ticks through onListUpdated.
	 */
	protected void setupPriceList() {
		priceListView = (RecyclerView) pageView.findViewById(IdRes.PriceView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};

		priceListView.setLayoutManager(layoutManager);

		priceAdapter = new TickPriceAdapter(activity, tickData);
		priceAdapter.setMaxRows(maxPriceRows);

		if (currentItem != null) {
			priceAdapter.setItem(currentItem);
			onListUpdated(currentItem.ticks);
		} else {
			priceAdapter.clear();
		}

		priceListView.setAdapter(priceAdapter);
	}

	/** 第一組帳號索引 */
	public abstract int getDefaultAccountIndex();

	/**
	 * Returning null lets getPageOrderType infer the type from the subclass and item code.
	 */
	public abstract PageOrderType getPageType();

	/**
	 * Called from onCreateView after the action bar view is made; the result becomes pageView,
	 * which most methods here look views up in.
	 */
	protected abstract View createOrderView(LayoutInflater inflater, ViewGroup container);

	/**
	 * getPageOrderType never infers FuturesOptions or Fund; FuturesOptions shares the futures
	 * pattern in validatePriceFormat and Fund gets no format check.
	 */
	public enum PageOrderType {
		Stock,
		FuturesOptions,
		Futures,
		Options,
		SubBrokerage,
		OverSeasFutures,
		Fund
	}

	/**
	 * Holding the view sends action 2 after 500 ms and then every 250 ms, so a one-second hold
	 * steps the price down three times. A release under 250 ms calls onDecPressed once, and a
	 * release between 250 and 500 ms does nothing. Returning false lets the view's own touch
	 * handling, and any click listener, run too.
	 */
	protected class DecreaseTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (repeatTimer != null) {
						repeatTimer.cancel();
					}
					if (repeatTimer != null) {
						repeatTimer.purge();
					}
					repeatTimer = null;
					repeatTimer = new Timer(true);
					repeatTimer.schedule(new RepeatTask(2), 500L, 250L);
					lastTouchTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_UP:
					if (repeatTimer != null)
						repeatTimer.cancel();
					if (repeatTimer != null)
						repeatTimer.purge();
					repeatTimer = null;
					if (System.currentTimeMillis() - lastTouchTime < 250L)
						onDecPressed();
					break;
				case MotionEvent.ACTION_CANCEL:
					repeatTimer.cancel();
					repeatTimer.purge();
					repeatTimer = null;
					break;
			}
			return false;
		}
	}

	/**
	 * Same timing as DecreaseTouchListener, but the repeat sends action 1 and a quick tap calls
	 * onAddPressed.
	 */
	protected class IncreaseTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (repeatTimer != null) {
						repeatTimer.cancel();
					}
					if (repeatTimer != null) {
						repeatTimer.purge();
					}
					repeatTimer = null;
					repeatTimer = new Timer(true);
					repeatTimer.schedule(new RepeatTask(1), 500L, 250L);
					lastTouchTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_UP:
					if (repeatTimer != null)
						repeatTimer.cancel();
					if (repeatTimer != null)
						repeatTimer.purge();
					repeatTimer = null;
					if (System.currentTimeMillis() - lastTouchTime < 250L)
						onAddPressed();
					break;
				case MotionEvent.ACTION_CANCEL:
					repeatTimer.cancel();
					repeatTimer.purge();
					repeatTimer = null;
					break;
			}
			return false;
		}
	}

	/**
	 * Routes by the view's tag string. onTouch returns true, consuming the gesture, so the system
	 * never fires the click; the quick-tap check on ACTION_UP calls onClick itself instead.
	 */
	class RepeatButtonListener implements View.OnClickListener, View.OnTouchListener {

		@Override
		public void onClick(View v) {
			if (v.getTag().toString().equals("add")) {
				onAddPressed();
			} else if (v.getTag().toString().equals("dec")) {
				onDecPressed();
			} else if (v.getTag().toString().equals("")) {
				onVolumeAddPressed();
			} else if (v.getTag().toString().equals("")) {
				onVolumeDecPressed();
			} else if (v.getTag().toString().equals("add2")) {
				onAdd2Pressed();
			} else if (v.getTag().toString().equals("dec2")) {
				onDec2Pressed();
			} else if (v.getTag().toString().equals("background")) {
				onBackgroundTap();
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (repeatTimer != null) {
						repeatTimer.cancel();
					}
					if (repeatTimer != null) {
						repeatTimer.purge();
					}
					repeatTimer = null;
					repeatTimer = new Timer(true);
					String tag = v.getTag().toString();
					// Touch tags map to repeat codes: VolAdd 3, VolDec 4, add 1, dec 2, add2 5,
					// dec2 6. Other tags, such as background, get no repeat and act only through
					// the tap check.
					switch (tag) {
						case "VolAdd":
							repeatTimer.schedule(new RepeatTask(3), 500L, 250L);
							break;
						case "VolDec":
							repeatTimer.schedule(new RepeatTask(4), 500L, 250L);
							break;
						case "add":
							repeatTimer.schedule(new RepeatTask(1), 500L, 250L);
							break;
						case "dec":
							repeatTimer.schedule(new RepeatTask(2), 500L, 250L);
							break;
						case "add2":
							repeatTimer.schedule(new RepeatTask(5), 500L, 250L);
							break;
						case "dec2":
							repeatTimer.schedule(new RepeatTask(6), 500L, 250L);
							break;
						default:
							break;
					}
					lastTouchTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_UP:
					if (repeatTimer != null)
						repeatTimer.cancel();
					if (repeatTimer != null)
						repeatTimer.purge();
					repeatTimer = null;
					if (System.currentTimeMillis() - lastTouchTime < 250L)
						onClick(v);
					break;
				case MotionEvent.ACTION_CANCEL:
					repeatTimer.cancel();
					repeatTimer.purge();
					repeatTimer = null;
					break;
			}
			return true;
		}
	}

	/**
	 * 長按時定時送出對應的按鍵動作
	 */
	class RepeatTask extends TimerTask {
		/**
		 * One of repeatHandler's codes 1 to 6; any other value is ignored by its switch.
		 */
		int action;

		public RepeatTask(int action) {
			this.action = action;
		}

		@Override
		public void run() {
			// Runs on the Timer thread, so it only posts a Message; the hook runs on
			// repeatHandler's looper.
			Message message = new Message();
			message.what = action;
			repeatHandler.sendMessage(message);
		}
	}
}
