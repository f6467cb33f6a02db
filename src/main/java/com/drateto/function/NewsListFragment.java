/*
 * Shows a stock's news headlines in a list and opens a detail fragment for the row the user taps.
 * requestNewsList sends a news request through PublishTelegram and parses the reply into two
 * parallel lists. newsItems holds the full rows, which go to the detail fragment and into saved
 * state. newsPairs holds date/headline pairs for the adapter. Response callbacks and window
 * observers post numbered messages to handler, which does the progress, list and visibility work.
 * Behaviour branches on AppConfig.displayMode (0 to 3) and isComposite, and the window observers
 * are registered in onCreateView and removed in onDestroyView.
 */
package com.drateto.function;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.browser.ActionDispatcher;
import permission.PermissionUtil;
import keys.PreferenceKeys;
import trade.ExchangeEvent;
import trade.SessionManager;
import trade.TelegramCallback;
import trade.TelegramResponse;
import q9.AppPrefsHolder;
import q9.WindowObserver;
import request.RequestBuilder;
import settings.SettingsStore;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.ParcelStringArray;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.ItemRecalc;
import com.drateto.variable.utility.PrefUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListFragment extends BaseStockFragment implements WindowObserver {

	private final boolean isDetailMode = false;
	/**
	 * Key under which ConfigLoader applies view settings and ActionDispatcher handles actions and
	 * records clicks.
	 */
	private final String listName = "StockNewsList";

	/**
	 * One row per headline: index 0 holds the formatted date, index 1 the id compared with
	 * NEWS_ID, and index 4 the headline. Saved under "NewData".
	 */
	private ArrayList<ParcelStringArray> newsItems;
	/**
	 * Built from the same rows in the same order, so adapter position i matches newsItems index i.
	 * Null until a response arrives or saved state is restored.
	 */
	private List<NameValuePair> newsPairs;

	private STKItem stockItem;
	
	private View rootView;

	/**
	 * Latest window state from prefs, arguments or WINDOW_CHANGE. The value 2 is the compact state
	 * that hides the title and divider.
	 */
	private int windowState;
	/**
	 * Window state captured just before a detail is opened, before notifyWindowChange may alter
	 * windowState.
	 */
	private int restoreWindowState;

    private View titleView;
    private View lineView;

	/**
	 * Saved under "Flag". It is restored as false only for a non-composite fragment whose saved
	 * value was false.
	 */
	private boolean keepFlag = true;
	private boolean detached = false;
	private boolean resumed = false;

	/**
	 * Message codes: 0 applies a window change, 1 shows and 2 hides the progress view (2 also
	 * stops the loader), 3 pushes newsPairs to the adapter, 4 requests again, and 5 handles a
	 * touch. Any other code returns false.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

                // arg2 carries AFTER_STATUS. A value of 2 hides the title and divider and switches
                // rows to compact mode, and any other value shows them.
                titleView.setVisibility(msg.arg2 == 2 ? View.GONE : View.VISIBLE);
                lineView.setVisibility(msg.arg2 == 2 ? View.GONE : View.VISIBLE);
                compactMode = msg.arg2 == 2;
				adapter.notifyDataChanged();
				return true;
			case 1:
				progressView.setVisibility(View.VISIBLE);
				return true;
			case 2:
				loader.stop();
				progressView.setVisibility(View.INVISIBLE);
				return true;
			case 3:
				getAdapter().setData(newsPairs);
				getAdapter().notifyDataChanged();
				return true;
			case 4:
				// Shows the current pairs at once. Data from the new request arrives later through
				// message 3.
				requestNewsList();
				getAdapter().setData(newsPairs);
				getAdapter().notifyDataChanged();
				return true;
			case 5:
				// A touch hides this list only when its PAGE argument differs from the page
				// PermissionUtil reports. The keys include a trailing space and must match the
				// sender's exactly.
				if (arguments.getInt("PAGE ") != PermissionUtil.getPageNumber(arguments)) {
					String touchKey = msg.getData().getString("TOUCH ");
					if (touchKey.equals("TOUCH_DOWN ")) {
						rootView.setVisibility(View.GONE);
					} else {
						rootView.setVisibility(View.VISIBLE);
					}
				}
				return true;
			default:
				return false;
			}
		}

	});

	/**
	 * Opens NewsDetailFragment in place of this fragment's container and adds the change to the
	 * back stack so Back returns to the list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Fragment frg = new NewsDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putString("FRAME", arguments.getString("FRAME"));
			bundle.putParcelable("stkItem", stockItem);
			bundle.putParcelableArrayList("NewsData", newsItems);
			bundle.putInt("NewsDataPosition", position);
			bundle.putInt("RestoreWindowState", windowState);

			// RestoreWindowState keeps the old value. notifyWindowChange may then change
			// windowState, so STATUS can differ from it.
			restoreWindowState = windowState;
			notifyWindowChange();

			bundle.putInt("STATUS", windowState);
			bundle.putBoolean("Composite", true);
			frg.setArguments(bundle);
			getChildFragmentManager().beginTransaction().replace(getId(), frg, "StockNewsDetail").addToBackStack(null).commit();
		}

	};

	/**
	 * Acts only in window state 2 and only when a FRAME argument exists. It leaves compact state
	 * and broadcasts NOTIFICATION_WINDOW_CHANGE with the frame.
	 */
	private void notifyWindowChange() {

		Bundle bundle;
		String frame;

		frame = arguments.getString("FRAME");

		if (frame == null) {
			return;
		}

		if (windowState == 2) {
			bundle = new Bundle();
			bundle.putString("FRAME", frame);
			// From state 2, a frame of "FRAME_UP " gives 0 and any other frame gives 1.
			windowState = !frame.equals("FRAME_UP ") ? 1 : 0;
			AppPrefsHolder.WindowEvents.dispatch(EnumSet.ObserverType.NOTIFICATION_WINDOW_CHANGE, bundle, null);
		}
	}

	/**
	 * Shows the unsupported view when there is no stock or code. Otherwise it sends the request if
	 * the exchange or market allows it. Results come back through the callbacks, which post
	 * messages 2 and 3.
	 */
	private void requestNewsList() {
		
		if (stockItem == null) {
			unsupportedView.setVisibility(View.VISIBLE);
			return;
		} else if (stockItem.code == null) {
			unsupportedView.setVisibility(View.VISIBLE);
			return;
		}

		String code = stockItem.code;
		String market = stockItem.market != null ? stockItem.market : "";
		String subType = stockItem.subType != null ? stockItem.subType : "";

		// Exchange 100002 accepts every market and adds the SubClass argument, or "" when that
		// argument is absent.
		if (AppConfig.exchangeId == 100002) {

			unsupportedView.setVisibility(View.INVISIBLE);
			progressView.setVisibility(View.VISIBLE);

			String classNo = arguments.getString("SubClass");
			classNo = classNo != null ? classNo : "";

			int result = PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().stockRequest("STK", code, classNo), new TelegramCallback() {

				@Override
				public void onTimeout() {
					requesting = true;
					AlertUtil.show(context, properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
					handler.sendEmptyMessage(2);
				}



				@Override
				public void onResponse(TelegramResponse result) {
					handler.sendEmptyMessage(2);

					requesting = true;

					// Both codes must be 0. Otherwise the server's message is shown and both lists
					// keep their old contents.
					if (result.resultCode == 0 && result.errorCode == 0) {
						String[][] news = ParserTelegram.parseNewsList(result.payload);
						// newsItems is cleared in place, while newsPairs gets a new list sized to
						// the response.
						newsItems.clear();
						StringBuilder date = new StringBuilder();
						newsPairs = new ArrayList<NameValuePair>(news.length);

						for (int i = 0; i < news.length; i++) {
							date.delete(0, date.length());

							// The raw first field needs at least 12 characters, or substring
							// throws. For 123456789012 this builds "1234/56/78 90:12", and mode 3
							// adds a leading space.
							if (AppConfig.displayMode == 3) {
								date.append(" ");
								date.append(news[i][0].substring(0, 4));
								date.append("/");
								date.append(news[i][0].substring(4, 6));
								date.append("/");
								date.append(news[i][0].substring(6, 8));
								date.append(" ");
								date.append(news[i][0].substring(8, 10));
								date.append(":");
								date.append(news[i][0].substring(10, 12));
							} else {
								date.append(news[i][0].substring(0, 4));
								date.append("/");
								date.append(news[i][0].substring(4, 6));
								date.append("/");
								date.append(news[i][0].substring(6, 8));
								date.append(" ");
								date.append(news[i][0].substring(8, 10));
								date.append(":");
								date.append(news[i][0].substring(10, 12));
							}

							// The formatted date replaces the raw field, so saved rows and the
							// pairs rebuilt in onCreate carry the same text.
							news[i][0] = date.toString();

							ParcelStringArray parcelStringArray = new ParcelStringArray();
							parcelStringArray.setArray(news[i]);
							newsItems.add(parcelStringArray);
							NameValuePair nvp = new BasicNameValuePair(date.toString(), news[i][4]);
							newsPairs.add(nvp);
						}

						// The adapter is updated through the handler rather than from the
						// callback.
						handler.sendEmptyMessage(3);
					} else {
						AlertUtil.show(context, result.errorMessage);
					}
				}

			});
			// A negative send result is passed to reportSendError and the progress view is hidden.
			if (result < 0) {
				reportSendError(result);
				handler.sendEmptyMessage(2);
			}
		} else {
			// The operators group as ((01 or 02) and not ZZ) or 06. So market 06 passes with any
			// subType, while 01 with subType ZZ shows the unsupported view.
			if ((market.equals("01") || market.equals("02")) && !subType.equals("ZZ") || market.equals("06")) {

				unsupportedView.setVisibility(View.INVISIBLE);
				progressView.setVisibility(View.VISIBLE);
				requesting = true;

				// Unlike the 100002 branch, this request sends an empty SubClass.
				int result = PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().stockRequest("STK", code, ""), new TelegramCallback() {

					@Override
					public void onTimeout() {
						requesting = true;
						AlertUtil.show(context, properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
						handler.sendEmptyMessage(2);
					}


					@Override
					public void onResponse(TelegramResponse result) {
						handler.sendEmptyMessage(2);

						requesting = true;

						if (result.resultCode == 0 && result.errorCode == 0) {
							String[][] news = ParserTelegram.parseNewsList(result.payload);
							newsItems.clear();
							StringBuilder date = new StringBuilder();
							newsPairs = new ArrayList<NameValuePair>(news.length);

							for (int i = 0; i < news.length; i++) {
								date.delete(0, date.length());

								// In mode 3 this branch keeps only the date between spaces, giving
								// " 1234/56/78 " for 123456789012. Other modes also append the
								// time.
								if (AppConfig.displayMode == 3) {
									date.append(" ");
									date.append(news[i][0].substring(0, 4));
									date.append("/");
									date.append(news[i][0].substring(4, 6));
									date.append("/");
									date.append(news[i][0].substring(6, 8));
									date.append(" ");
								} else {
									date.append(news[i][0].substring(0, 4));
									date.append("/");
									date.append(news[i][0].substring(4, 6));
									date.append("/");
									date.append(news[i][0].substring(6, 8));
									date.append(" ");
									date.append(news[i][0].substring(8, 10));
									date.append(":");
									date.append(news[i][0].substring(10, 12));
								}

								news[i][0] = date.toString();

								ParcelStringArray parcelStringArray = new ParcelStringArray();
								parcelStringArray.setArray(news[i]);
								newsItems.add(parcelStringArray);
								NameValuePair nvp = new BasicNameValuePair(date.toString(), news[i][4]);
								newsPairs.add(nvp);
							}

							handler.sendEmptyMessage(3);
						} else {
							AlertUtil.show(context, result.errorMessage);
						}
					}

				});
				if (result < 0) {
					reportSendError(result);
					handler.sendEmptyMessage(2);
				}
			} else {
				// Unsupported markets send no request, but message 2 still stops the loader.
				unsupportedView.setVisibility(View.VISIBLE);
				handler.sendEmptyMessage(2);
			}
		}

	}

	/**
	 * Reloads when display mode is 0 or the Reload argument is true. It requests only if the
	 * session reports the publish key built with true as connected, and it needs stockItem to be
	 * non-null.
	 */
	@Override
	public void onResume() {
		super.onResume();
		resumed = false;
		if(AppConfig.displayMode == 0 || arguments.getBoolean("Reload")){
			// Reload is reset so later resumes do not reload again unless the caller sets it once
			// more.
			if(arguments.containsKey("Reload")){
				arguments.putBoolean("Reload", false);
			}
			SessionManager manager = SessionManager.getInstance();
			String publishKey = PublishTelegram.getInstance().getPublishKey(stockItem.code, true);
			boolean isSubscribed = manager.isConnected(publishKey);
			if(isSubscribed){
				requestNewsList();
			}
		}
	}

	/**
	 * Rows go under "NewData", the key onCreate reads back. Detail fragments receive the same rows
	 * under "NewsData" instead.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("stkItem", stockItem);
		outState.putParcelableArrayList("NewData", newsItems);
		outState.putBoolean("Flag", keepFlag);
	}

	/**
	 * Fills a new STKItem from item through ItemRecalc.copy. In mode 0 it also shows the stock
	 * name as the title once the view exists.
	 */
	@Override
	public void setStockItem(STKItem item) {
		stockItem = new STKItem();
		ItemRecalc.copy(stockItem, item);

		if (AppConfig.displayMode == 0) {
			if (stockItem != null && rootView != null) {
				((TextView) rootView.findViewWithTag("TextNewsList")).setText(stockItem.name);
			}
		}

	}

	@Override
	public void onStockChanged(STKItem lastItem, STKItem item) {
	}

	/**
	 * Clears both lists, then either closes an open detail or shows the empty list. It does
	 * nothing before the view exists.
	 */
	@Override
	public void resetNewsView() {
		if (rootView == null) {
			return;
		}
		newsItems.clear();
		if (newsPairs != null) {
			newsPairs.clear();
		}
		if (getChildFragmentManager().findFragmentByTag("StockNewsDetail") != null) {
			// In mode 2 with the detail pane visible, a reset only hides the pane and returns,
			// leaving its fragment in place.
			if (AppConfig.displayMode == 2) {
				if (rootView.findViewById(DetailViewIds.news_detail).getVisibility() == View.VISIBLE) {
					rootView.findViewById(DetailViewIds.news_detail).setVisibility(View.INVISIBLE);
					return;
				}
			}
			try {
				// Any exception from popping the back stack is printed and ignored.
				getChildFragmentManager().popBackStack();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			newsItems.clear();
			if (newsPairs != null) {
				newsPairs.clear();
			}
			// newsPairs may still be null here if no response has arrived.
			getAdapter().setData(newsPairs);
			getAdapter().notifyDataChanged();
		}

	}

	/**
	 * On success, the key built with true reloads the list, and the key built with false is
	 * subscribed unless the fragment is composite. Any non-zero code sends message 2 to end
	 * loading.
	 */
	@Override
	protected void onPublishResult(ExchangeEvent event) {
		if (event.code == 0) {
			PublishTelegram publishTelegrams = PublishTelegram.getInstance();
			if (event.key.equals(publishTelegrams.getPublishKey(stockItem.code, true))) {
				refresh();
			} else if(event.key.equals(publishTelegrams.getPublishKey(stockItem.code, false))){
				if(!isComposite){
					publishTelegrams.subscribe(publishTelegrams.getPublishKey(stockItem.code, false), stockItem.code);
				}
			}
		}else{
			Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
		}
	}

    /**
     * Mode 0 loads the data holder. A composite fragment in any other mode requests news at once,
     * but only if it is already visible.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (AppConfig.displayMode == 0) {
            dataHolder().load();
        }
        if (isComposite && AppConfig.displayMode != 0 && isVisible()) {
            refresh();
        }

    }

	/**
	 * Handles three cases: an id returned from a detail, a font-size change (request 100), and
	 * ActionDispatcher action codes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == BaseStockFragment.REQUEST_NEWS_DETAIL) { // 詳新聞內容回來更新選中的新聞
            selectedNewsId = data.getStringExtra("NEWS_ID");
            // Each row's index 1 is compared with the returned id, and the first match wins. Modes
            // 3 and 0 only store the position, while other modes scroll so that row sits at the
            // top.
            int count = newsItems.size();
            for (int i = 0; i < count; i++) {
                String id = newsItems.get(i).toArray()[1];
                if (id.equals(selectedNewsId)) {
                    if (AppConfig.displayMode == 3 || AppConfig.displayMode == 0) {
                        selectedPosition = i;
                    } else {
                    	LinearLayoutManager m = (LinearLayoutManager) getRecyclerView().getLayoutManager();
                    	m.scrollToPositionWithOffset(i, 0);
                    }
                    break;
                }
            }
        }

        if (requestCode == 100) {	// 設定newslist的字型
            if (resultCode == 100 && AppConfig.displayMode == 2 && isComposite) { // 更新textsize

                String strSize = PrefUtil.getString(context, "NEWS_FONT_SIZE");
                // A missing or non-numeric preference falls back to size 0.
                try{
                    int textsize = Integer.parseInt(strSize);
                    setTextSize(textsize);
                }catch(Exception e){
                    setTextSize(0);
                }

                // Each zoom button is disabled at its own bound, so a size equal to MAX_TEXT_SIZE
                // disables only zoom-in.
                if (getTextSize() == MAX_TEXT_SIZE) {
                    zoomUpButton.setEnabled(false);
                } else {
                    zoomUpButton.setEnabled(true);
                }
                if (getTextSize() == MIN_TEXT_SIZE) {
                    zoomDownButton.setEnabled(false);
                } else {
                    zoomDownButton.setEnabled(true);
                }
                adapter.notifyDataChanged();

                // The detail pane is hidden after the size change.
                rootView.findViewById(DetailViewIds.news_detail).setVisibility(View.INVISIBLE);
            }
        } else if(requestCode == ActionDispatcher.ACTION_PRIMARY || requestCode == ActionDispatcher.ACTION_SECONDARY) {
        	// 返回到本頁面，都回來處理本頁面事件
        	ActionDispatcher.getInstance().handleAction(context, listName, requestCode);
        }
	}

	/**
	 * Restores the stock and rows from saved state, or starts with an empty row list. On a fresh
	 * start newsPairs stays null until a response arrives.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// STATUS defaults to 0 when the argument is absent.
		if (isComposite) windowState = arguments.getInt("STATUS", 0);
		stockItem = new STKItem();

		if (savedInstanceState == null) {
			newsItems = new ArrayList<ParcelStringArray>();
		} else {
			String[][] tempData = null;
			if (isComposite) {
				if (PermissionUtil.getStockBundle() != null) {
					ItemRecalc.copy(stockItem, (STKItem) PermissionUtil.getStockBundle().getParcelable(PreferenceKeys.STOCK_ITEM));
				}
				// Inside this composite branch the expression always yields true.
				keepFlag = !isComposite && !savedInstanceState.getBoolean("Flag") ? false : true;
				newsItems = savedInstanceState.getParcelableArrayList("NewData");
				int count = newsItems.size();
				tempData = new String[count][];
				for (int i = 0; i < newsItems.size(); i++) {
					tempData[i] = newsItems.get(i).toArray();
				}

				// Pairs are rebuilt from row fields 0 and 4, matching the pairs built from a
				// response.
				newsPairs = new ArrayList<NameValuePair>(count);
				for (int i = 0; i < count; i++) {
					NameValuePair nvp = new BasicNameValuePair(tempData[i][0], tempData[i][4]);
					newsPairs.add(nvp);
				}

			} else {

				// A non-composite fragment takes its stock from its own saved state instead of the
				// shared bundle.
				stockItem = (STKItem) savedInstanceState.getParcelable("stkItem");
				// With isComposite false, keepFlag equals the saved Flag.
				keepFlag = !isComposite && !savedInstanceState.getBoolean("Flag") ? false : true;
				newsItems = savedInstanceState.getParcelableArrayList("NewData");
				int count = newsItems.size();
				tempData = new String[count][];
				for (int i = 0; i < newsItems.size(); i++) {
					tempData[i] = newsItems.get(i).toArray();
				}

				newsPairs = new ArrayList<NameValuePair>(count);
				for (int i = 0; i < count; i++) {
					NameValuePair nvp = new BasicNameValuePair(tempData[i][0], tempData[i][4]);
					newsPairs.add(nvp);
				}
			}
		}
	}

	/**
	 * Logs the click, then opens the detail for position. Modes 3 and 0 go through
	 * loader.openFrame with an event bundle, and other modes show the news_detail pane and use a
	 * child-fragment transaction.
	 */
	@Override
	protected void openNewsDetail(int position){

		recordNewsClick(position);
		Fragment frg = new NewsDetailFragment();
		Bundle bundle = new Bundle();

		if (AppConfig.displayMode == 3 || AppConfig.displayMode == 0) {

			Bundle config = new Bundle();
			config.putString("FRAME", arguments.getString("FRAME"));
			config.putParcelable("stkItem", stockItem);
			config.putParcelableArrayList("NewsData", newsItems);
			config.putInt("NewsDataPosition", position);
			config.putInt("RestoreWindowState", windowState);
			config.putInt("STATUS", windowState);
			config.putBoolean("Composite", true);

			HashSet<String> hashSet = new HashSet<String>();
			// Markets listed in this comma-separated property get the stock code appended to the
			// title.
			String stringArray[] = detailProperties.getProperty("STOCK_DETAIL_FRAME_V3_SHOW_ITEM_CODE", "").split(",");

			for(int i = 0 ; i < stringArray.length ; i++){
				hashSet.add(stringArray[i]);
			}

			String title = "";
			boolean isNeedCode = false;
			if(stockItem.name != null){
				title = stockItem.name;
				if(stockItem.market != null && hashSet.contains(stockItem.market)){
					isNeedCode = true;
				}
			}

			// Name and code are joined with no separator, so name "ABC" and code "1234" give
			// "ABC1234".
			if(isNeedCode){
				title += stockItem.code;
			}

			config.putString("TitleName", title);

	        bundle.putString("FunctionEvent", "StockNewsDetail");
	        bundle.putString("FunctionType", "EventManager");
	        bundle.putBundle("Config", config);

	        // Full and Medium open the frame in the grandparent's container. Otherwise it opens
	        // sized in the parent's container with 100 and the loader's default size.
	        if (arguments.getBoolean("Full")) {
	            loader.openFrame(bundle, getParentFragment().getParentFragment().getParentFragmentManager(), getParentFragment().getParentFragment().getId());
	        } else if (arguments.getBoolean("Medium")) {
	            loader.openFrame(bundle, getParentFragment().getParentFragment().getParentFragmentManager(), getParentFragment().getParentFragment().getId());
	        } else {
	            loader.openFrameSized(bundle, getParentFragment().getParentFragmentManager(),
	            		getParentFragment().getId(), 100, loader.defaultFrameSize());
	        }
			return;
		}

		// The pane is made visible before the transaction fills it.
		rootView.findViewById(DetailViewIds.news_detail).setVisibility(View.VISIBLE);
		bundle.putString("FRAME", arguments.getString("FRAME"));
		bundle.putParcelable("stkItem", stockItem);
		bundle.putParcelableArrayList("NewsData", newsItems);
		bundle.putInt("NewsDataPosition", position);
		bundle.putInt("RestoreWindowState", windowState);

		// The same order as the click listener: capture the old state, possibly leave compact
		// state, then pass the new state as STATUS.
		restoreWindowState = windowState;
		notifyWindowChange();

		bundle.putInt("STATUS", windowState);
		bundle.putBoolean("Composite", true);
		frg.setArguments(bundle);

		try {
			// Mode 1 replaces the whole container and can be undone with Back. Other modes put the
			// detail into the news_detail pane without using the back stack.
			if (AppConfig.displayMode == 1) {
				getChildFragmentManager().beginTransaction().replace(getId(), frg, "StockNewsDetail").addToBackStack(null).commit();
			} else {
				getChildFragmentManager().beginTransaction().replace(DetailViewIds.news_detail, frg, "StockNewsDetail").commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * A composite fragment takes its window state and stock from shared storage and registers
	 * observers. The method then sets up the title, the unsupported text and the zoom controls for
	 * the display mode, and shows any restored pairs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		viewCreated = true;
		detached = false;

		if (isComposite) {
			// In mode 2, compact rows follow window state 2. In mode 3, the Simple argument forces
			// compact rows.
			windowState = AppPrefsHolder.appPrefs.getInt(PreferenceKeys.WINDOW_STATE);
			if (AppConfig.displayMode == 2) compactMode = windowState == 2;
			if (AppConfig.displayMode == 3 && arguments.getBoolean("Simple")) compactMode = true;
			// Replaces the stockItem set in onCreate with the one in PermissionUtil's shared
			// bundle.
			stockItem = (STKItem) PermissionUtil.getStockBundle().getParcelable(PreferenceKeys.STOCK_ITEM);
			// Both observer types are delivered to onObserverNotified and unregistered in
			// onDestroyView.
			AppPrefsHolder.WindowEvents.register(this, EnumSet.ObserverType.WINDOW_CHANGE);
			AppPrefsHolder.WindowEvents.register(this, EnumSet.ObserverType.WINDOW_TOUCH);
		}

		// The base class inflates the view, and everything below finds its views by tag or id
		// inside it.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		
		if (ConfigLoader.isEnabled(context)) {
			ConfigLoader.applyViewConfig(listName, rootView);
		}
		((View) rootView.findViewWithTag("ViewNewsTitle")).setVisibility(View.VISIBLE);
		((View) rootView.findViewWithTag("ViewLine")).setVisibility(View.VISIBLE);
		// 處理Title
		if (arguments.containsKey("Title")) {
			((TextView) rootView.findViewWithTag("TextNewsList")).setText(arguments.getString("Title"));
		} else {
			((TextView) rootView.findViewWithTag("TextNewsList")).setText(properties.getProperty("NEWS_LIST", ""));
		}

		if (AppConfig.displayMode == 0) {
			if (stockItem != null) {
				((TextView) rootView.findViewWithTag("TextNewsList")).setText(stockItem.name);
			}
		}

		//設定不支援說明
		((TextView) unsupportedView.findViewWithTag("Text")).setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.toSp(context, 16));
		((TextView) unsupportedView.findViewWithTag("Text")).setText(String.format(properties.getProperty("FUNCTION_NOT_SUPPORT_1"), properties.getProperty("NEWS_LIST")));

		if (AppConfig.displayMode == 3) {
			rootView.findViewById(DetailViewIds.news_list_textsize_layout).setVisibility(View.GONE);
			rootView.findViewById(DetailViewIds.news_list_textsize_stage3_layout).setVisibility(View.VISIBLE);
			SettingsStore settingsStore = new SettingsStore(context);
			settingsStore.init();
			// The stage-3 text size defaults to 3 when no value is stored.
			stage3TextSize = settingsStore.getInt("NewsDetailStage3Textsize", 3);
			stage3ZoomButton = (ImageButton) rootView.findViewById(DetailViewIds.stage3_zoom_button);
			stage3ZoomButton.setOnClickListener(stage3ZoomListener);
		} else {
			zoomUpButton = rootView.findViewWithTag("BtnZoomUp");
			zoomDownButton = rootView.findViewWithTag("BtnZoomDown");
			zoomUpButton.setContentDescription("ZoomUp");
			zoomDownButton.setContentDescription("ZoomDown");
			zoomUpButton.setOnClickListener(zoomUpListener);
			zoomDownButton.setOnClickListener(zoomDownListener);
			if (getTextSize() == MAX_TEXT_SIZE) {
				zoomUpButton.setEnabled(false);
			} else {
				zoomUpButton.setEnabled(true);
			}
			if (getTextSize() == MIN_TEXT_SIZE) {
				zoomDownButton.setEnabled(false);
			} else {
				zoomDownButton.setEnabled(true);
			}
		}
		
		// Restored pairs, if any, are shown before any request is made.
		getAdapter().setData(newsPairs);
		getAdapter().notifyDataChanged();
		
		titleView = rootView.findViewWithTag("ViewNewsTitle");
        lineView = rootView.findViewWithTag("ViewLine");
        // In compact mode the title and divider are hidden, even though they were made visible
        // above.
        if (compactMode) {
            titleView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

		requesting = false;
		
		return rootView;
	}

	/**
	 * Removing all handler messages keeps queued progress and list updates from reaching views
	 * after they are gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		detached = true;
		if (isComposite) {
			AppPrefsHolder.WindowEvents.unregister(this, EnumSet.ObserverType.WINDOW_CHANGE);
			AppPrefsHolder.WindowEvents.unregister(this, EnumSet.ObserverType.WINDOW_TOUCH);
		}
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Every refresh is a full news request.
	 */
	@Override
	public void refresh() {
		requestNewsList();
	}

	/**
	 * Turns observer callbacks into handler messages 0 and 5 so the view work runs in the handler.
	 */
	@Override
	public void onObserverNotified(EnumSet.ObserverType type, Bundle fromData, Bundle toData) {
		if (type == EnumSet.ObserverType.WINDOW_CHANGE) {
			Message message = new Message();
			message.what = 0;
			message.arg1 = fromData.getInt("BEFORE_STATUS");
			message.arg2 = fromData.getInt("AFTER_STATUS");
			// windowState changes at once, while the visible change waits until the handler runs
			// message 0.
			windowState = message.arg2;
			handler.sendMessage(message);
		} else if (type == EnumSet.ObserverType.WINDOW_TOUCH) {
			Message message = new Message();
			message.what = 5;
			message.setData(toData);
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Records the tapped row's id and headline with ActionDispatcher. It skips recording when
	 * there is no stock or no row list.
	 */
	private void recordNewsClick(int position) {
		if( stockItem == null || newsItems == null )
			return;
		String[] items = newsItems.get( position ).toArray();
		String id = "";
		String title = "";
		// Rows with fewer than 5 fields log an empty id and title.
		if( items.length >= 5 ) {
			id = items[1];
			title = items[4];
		}
		JSONObject args = new JSONObject();
		try {
			args.put("news_id", id);
			args.put("news_title", title );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ActionDispatcher.getInstance().recordEvent(listName, args);
	}

}
