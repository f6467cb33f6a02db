/*
 * Drives a stock detail screen that holds a list of stock items and a selected index, shows the
 * selected item's name in a swipeable action-bar title, and offers a drop-down list of the items
 * plus a sliding function menu. Every selection change (swipe, popup pick, selectItem and its
 * variants) writes the index and item into the bundle kept under this fragment's hashCode and
 * updates the title. Depending on the path, it also notifies the target fragment with request code
 * 1004, calls the overridable hooks and rebuilds the menu. A menu pick either pushes a new
 * fragment through callback, pops the back stack, or tells subclasses through empty hook methods
 * which upper or lower page to show. The page is found through upFrameIndexes and
 * downFrameIndexes, which map function ids to slot positions. onCreate must run before
 * onCreateView and loadFunctionMaps, because it creates those two bundles.
 */
package com.drateto.function;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.browser.ActionDispatcher;
import app.browser.AppUtils;
import app.browser.PopupHelper;
import app.cell.DialogUtil;
import keys.PreferenceKeys;
import permission.PermissionUtil;
import q9.AppPrefsHolder;
import settings.SettingsStore;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.ItemActionType;
import com.drateto.variable.object.ItemSelectListener;
import com.drateto.variable.object.PrefKeys;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.widget.DetailInfoDialog;
import com.drateto.widget.DratetoActionBarButton;
import com.drateto.widget.DratetoTextView;
import com.drateto.widget.PopupMenuView;
import com.drateto.widget.SlidingView;
import finance.chart.ChartEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public abstract class StockDetailFragment extends BaseFragment {
	private final int menuIndex = 0;
	private final int detailIndex = 1;
	/**
	 * Popup returned by PopupHelper.showStockPopup when the search row in the sliding menu is
	 * tapped; it stays null until then, and both search listeners dismiss it after a pick.
	 */
	private PopupWindow searchPopup;
	/**
	 * Handles a pick from the stock search. In layoutMode 1 with a landscape request the pick is
	 * ignored. Otherwise it pops the top back-stack entry and hands callback.saveState a
	 * StockDetail event whose item set holds only the picked item at position 0. It then closes
	 * the search popup and the sliding menu. Long clicks are not consumed.
	 */
	private ItemSelectListener searchListener = new ItemSelectListener() {

		@Override
		public boolean onItemLongClick(STKItem item, ItemActionType type, int index) {
			return false;
		}

		@Override
		public void onItemClick(STKItem item, int index) {
			try {
				// Returns before anything is popped, so in this orientation the screen stays
				// exactly as it was.
				if (AppConfig.layoutMode == 1 &&
						activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					return;
				}
				getParentFragmentManager().popBackStack();

				Bundle functionData = new Bundle();
				functionData.putString("FunctionType", "EventManager");
				functionData.putString("FunctionEvent", "StockDetail");
				Bundle itemSetData = new Bundle();
				ArrayList<STKItem> itemSet = new ArrayList<>();
				itemSet.add(item);
				// A one-item set at position 0; with a single item, onCreateView of this class
				// turns swiping off.
				itemSetData.putParcelableArrayList("ItemSet", itemSet);
				itemSetData.putInt("ItemPosition", 0);
				functionData.putBundle("Config", itemSetData);
				callback.saveState(functionData);

				searchPopup.dismiss();
				getSlidingMenu().dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * One-shot flag read by menuItemClickListener: where a branch checks it and finds it true,
	 * that branch clears it instead of dismissing the sliding menu. Some branches dismiss without
	 * checking it, for example the in-place page switch at the end.
	 */
	protected boolean skipNextDismiss;
	/**
	 * Message 0 refreshes and shows the stock popup anchored to the action bar, and message 1
	 * re-enables scrolling of the enclosing pager. Both return true; any other code returns false
	 * so it counts as unhandled. Only message 0 is sent in this class, from the sliding view's
	 * popup callback.
	 */
	private Handler messageHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// setItems only stores the list; getCount and getItem read stockItems directly, so
				// notifyDataSetChanged is what makes the rows follow the current list.
				popupAdapter.setItems(stockItems);
				popupAdapter.notifyDataSetChanged();
				if (stockPopup != null && actionBarView != null) {
					// The popup takes the right third of the screen: on a 1080 px wide screen the
					// offset is 720 px and the width 360 px.
					stockPopup.setHorizontalOffset((int) (DisplayUtil.getScreenWidth(activity) * 2 / 3f));
					stockPopup.setWidth((int) (DisplayUtil.getScreenWidth(activity) / 3));
					stockPopup.setAnchorView(actionBarView);
					stockPopup.show();
					titleView.setTextColor(titleColor);
					// updateTitle reads stockItems.get(selectedIndex), so selectedIndex must be
					// within the list when the popup opens.
					updateTitle(stockItems.get(selectedIndex));
					menuButton.setBackgroundResource(DrawableIds.bk_icon_arrow_up_solid_5_p);

					// ListPopupWindow only has a list view after show(), so these list calls must
					// stay after the show call above; focus and setSelection scroll the list to
					// the current item.
					stockPopup.getListView().requestFocus();
					stockPopup.getListView().setSelection(selectedIndex);

					stockPopup.getListView().setDivider(new ColorDrawable(Color.BLACK));
					stockPopup.getListView().setDividerHeight((int) DisplayUtil.dpToPx(activity, 1));
					// A zero cache color hint keeps the list from drawing a solid background while
					// it scrolls.
					stockPopup.getListView().setCacheColorHint(0);

					stockPopup.getListView().setPadding(
							(int) DisplayUtil.dpToPx(activity, 5),
							0,
							(int) DisplayUtil.dpToPx(activity, 5),
							0);
				}
				return true;
			case 1:
				try {
					// How scrolling is re-enabled depends on layout mode. Mode 3 calls the getParentFragment()
					// result handler with code 102 ("Simple") or 2 ("Medium"). Modes 1 (new frame
					// layout) and 2 post NOTIFICATION_ENABLE_VIEW_PAGER_SCROLL. Mode 2 posts only
					// when a "FRAME" argument exists.
					if (AppConfig.layoutMode == 3) {
						if (args.getBoolean("Simple")) {
							Intent intent = new Intent();
							intent.putExtra("Area", args.getInt("Area"));
							intent.putExtra("ScrollStatus", true);
							getParentFragment().onActivityResult(102, 0, intent);
						} else if (args.getBoolean("Medium")) {
							Intent intent = new Intent();
							intent.putExtra("Scroll", true);
							getParentFragment().onActivityResult(2, 0, intent);
						}
					} else if (AppConfig.layoutMode == 1 && AppConfig.useNewFrameLayout) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("IsScroll", true);
						AppPrefsHolder.WindowEvents.dispatch(EnumSet.ObserverType.NOTIFICATION_ENABLE_VIEW_PAGER_SCROLL, bundle, null);
					} else if (AppConfig.layoutMode == 2) {
						String functionName = args.getString("FRAME");
						if (functionName != null) {
							Bundle bundle = new Bundle();
							bundle.putString("FRAME", functionName);
							bundle.putBoolean("IsScroll", true);
							AppPrefsHolder.WindowEvents.dispatch(EnumSet.ObserverType.NOTIFICATION_ENABLE_VIEW_PAGER_SCROLL, bundle, null);
						}
					}
				} catch (Exception e) {
					// Any exception, for example when there is no parent fragment in layout mode
					// 3, is printed and the message still counts as handled.
					e.printStackTrace();
				}
				return true;
			default:
				break;
			}
			return false;
		}
	});
	/**
	 * Click handler for BtnBack and BtnBack2. It matches the back-key branch of onKeyDown, with
	 * four differences: it does not check whether the sliding menu is open, it also writes
	 * MENU_RESET_FLAG, it never consults isBackHandled, and in the FINANCE_LIST_MANAGER case it
	 * pops a lone entry before resetting the action bar.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// An empty back stack has nothing to return to, so the Menu page is opened with
				// Back set to false.
				if (getParentFragmentManager().getBackStackEntryCount() == 0) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("Back", false);
					openPage("Menu", bundle);
					SettingsStore prefs = new SettingsStore(activity);
					prefs.beginEdit();
					prefs.putBoolean(PrefKeys.MENU_RESET_FLAG, false);
				} else if (AppConfig.layoutMode == 0) {
					if (isSingleFrame) {
						getParentFragmentManager().popBackStack();
					} else {
						// With five entries (indices 0 to 4) this reads entry 2, the third from
						// the top; popBackStack with a name and flags 0 pops down to that entry
						// and leaves it on top.
						String previousFunction = getParentFragmentManager().getBackStackEntryAt(Math.max(getParentFragmentManager().getBackStackEntryCount() - 3, 0)).getName();
						// When that entry is the finance list, a lone entry is popped outright;
						// otherwise the stack is popped down to the latest finance list entry. In
						// both cases the action bar helper is reset afterwards.
						if (!previousFunction.equals(EnumSet.EventType.FINANCE_LIST_MANAGER.name())) {
							getParentFragmentManager().popBackStack(previousFunction, 0);
						} else {
							if (getParentFragmentManager().getBackStackEntryCount() == 1) {
								getParentFragmentManager().popBackStack();
							} else {
								getParentFragmentManager().popBackStack(EnumSet.EventType.FINANCE_LIST_MANAGER.name(), 0);
							}

							getActionBarHelper().reset();
						}
					}
				} else {
					SettingsStore prefs = new SettingsStore(activity);
					prefs.beginEdit();
					prefs.putBoolean(PrefKeys.MENU_RESET_FLAG, false);
					// The target fragment gets functionCode (request 200) before the back stack
					// changes.
					sendFunctionCode();
					// With no target, one entry is popped. With a target and a single entry, the
					// Menu page opens instead of emptying the stack. Otherwise the stack is popped
					// down to the latest STOCK_DETAIL entry, which stays on top.
					if (getTargetFragment() == null) {
						getParentFragmentManager().popBackStack();
					} else if (getParentFragmentManager().getBackStackEntryCount() == 1) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("Back", false);
						openPage("Menu", bundle);
					} else {
						getParentFragmentManager().popBackStack(EnumSet.EventType.STOCK_DETAIL.name(), 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Index into stockItems of the item shown. Each method that reads
	 * stockItems.get(selectedIndex) assumes the list is non-null and the index is in range.
	 */
	protected int selectedIndex;
	/**
	 * Bundle taken from ITEM_TABLE_KEY or from saved state and written back in
	 * onSaveInstanceState.
	 */
	protected Bundle itemTable;
	protected ArrayList<STKItem> stockItems;
	/**
	 * Swipeable title in the action bar; it shows the selected item's name or altName and reports
	 * swipes and popup requests.
	 */
	protected SlidingView slidingView;
	protected SlidingView detailSlidingView = null;
	protected boolean needsRefresh = false;
	/**
	 * Drop-down list of the stock items, built in onCreateView and shown through messageHandler.
	 */
	protected ListPopupWindow stockPopup;
	protected PopupAdapter popupAdapter;
	protected ListView menuListView;
	protected MenuAdapter menuAdapter;
	protected View actionBarView;
	/**
	 * Map from function id to slot position in the upper default function list, with "Null"
	 * placeholders skipped while keeping the original numbering. For example
	 * ["RTDiagram","Null","BestFiveFrame"] gives RTDiagram to 0 and BestFiveFrame to 2. Entries
	 * are only added or overwritten, never removed.
	 */
	protected Bundle upFrameIndexes;
	/**
	 * Same mapping for the lower default function list; menu picks read it to choose the lower
	 * page and window status.
	 */
	protected Bundle downFrameIndexes;
	/**
	 * When false, onCreateView builds no action bar, popups or menu, and the back key is consumed
	 * without any action.
	 */
	protected boolean hasDetailLayout = false;
	/**
	 * Sent to the target fragment by sendFunctionCode, but only when it is not null.
	 */
	protected String functionCode = null;
	/**
	 * Hidden in onCreateView but still kept in step by updateTitle and colored when the stock
	 * popup opens.
	 */
	protected DratetoTextView titleView;
	protected String pendingKey = null;
	/**
	 * Dialog built by showDetailDialog; its row listener uses this field to dismiss it.
	 */
	private DetailInfoDialog detailDialog;
	/**
	 * Its background switches to the up arrow when the stock popup is shown.
	 */
	protected DratetoActionBarButton menuButton;
	protected ImageView leftIcon;
	protected ImageView rightIcon;
	/**
	 * Handles a pick in the stock popup. Picking a different row dismisses the popup, which also
	 * resets the sliding view through its dismiss listener. It stores the new index and item,
	 * updates the title, and in layoutMode 2 tells the target fragment with request 1004. Then, in
	 * order, it calls onItemChanged, reloads the frame maps and rebuilds the menu. Picking the
	 * current row only hides the keyboard.
	 */
	protected OnItemClickListener popupItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (selectedIndex != position) {
				stockPopup.dismiss();

				selectedIndex = position;
				// Position and item go into the bundle kept under this fragment's hashCode, the
				// same key onCreate stores and onDestroy clears.
				Bundle newSet = AppUtils.getBundle(hashCode());
				newSet.putInt(PreferenceKeys.POSITION_KEY, selectedIndex);
				STKItem item = stockItems.get(selectedIndex);
				newSet.putParcelable(PreferenceKeys.ITEM_KEY, item);
				// Title rule used throughout the class: with no altName, or with type "11", "12"
				// or "13", the name is shown; otherwise the altName is. For example, altName "X"
				// with type "12" shows the name.
				if (stockItems.get(selectedIndex).altName == null) {
					slidingView.setTextName(item.name);
				} else if (item.type != null &&
						(item.type.equals("11") || item.type.equals("12") || item.type.equals("13"))) {
					slidingView.setTextName(item.name);
				} else {
					slidingView.setTextName(item.altName);
				}

				Fragment targetFragment = getTargetFragment();
				if (targetFragment != null && AppConfig.layoutMode == 2) {
					Intent intent = new Intent();
					intent.putExtra("ItemPosition", selectedIndex);
					targetFragment.onActivityResult(1004, 0, intent);
				}

				// onItemChanged runs first so that subclasses see the new item before the frame
				// maps and menu rows are rebuilt.
				onItemChanged(item);
				loadFunctionMaps();
				refreshMenuItems();
			}

			AppUtils.hideKeyboard(activity, view);
		}
	};
	/**
	 * Handles a sliding-menu row. It records the function id with ActionDispatcher, reads the name
	 * of the top back-stack entry and calls onMenuClosed. Then it takes one of four routes: the
	 * layoutMode 1 new-frame rules; a page other than STOCK_DETAIL is on top; the frame key is
	 * "1", so the function is pushed as a new fragment; or an in-place switch reported through the
	 * page hooks. The row position indexes codes and frame keys directly, so those arrays must
	 * line up with the rows.
	 */
	private OnItemClickListener menuItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String[] functionIds = Arrays.copyOf(menuAdapter.getCodes(), menuAdapter.getCodes().length);
			ActionDispatcher.getInstance().select(functionIds[position]);

			String[] frameKeys = Arrays.copyOf(menuAdapter.getFrameKeys(), menuAdapter.getFrameKeys().length);

			String beforeMenuEvent = null;
			int functionIndex = -1;
			try {
				// An empty stack asks for index -1, which throws; the catch turns that into null,
				// and null is then handled like a STOCK_DETAIL top.
				beforeMenuEvent = StockDetailFragment.this.getParentFragmentManager().getBackStackEntryAt(StockDetailFragment.this.getParentFragmentManager().getBackStackEntryCount() - 1).getName();
			} catch (Exception e) {
				beforeMenuEvent = null;
			}

			onMenuClosed();
			if (AppConfig.layoutMode == 1 && AppConfig.useNewFrameLayout) {
				String defaultJoinWindow = properties.getProperty("STOCK_DETAIL_FRAME_V1_NEW_OPEN_NEW_WINDOW");
				String[] defaultJoinWindowArray = defaultJoinWindow.split(",");
				// functionIndex becomes the slot of the picked function in the new-window function
				// list, and stays -1 if there is no match. Any id starting with "BestFiveFrame"
				// matches either "BestFiveFrame" or "BestFiveFrame2": picking "BestFiveFrame2"
				// against ["RTDiagram","BestFiveFrame"] gives 1.
				String[] moreInfoIds = AppUtils.getNewWindowFunctions(activity, stockItems.get(selectedIndex));
				for (int i = 0; i < moreInfoIds.length; i++) {
					if (functionIds[position].startsWith("BestFiveFrame")) {
						if (moreInfoIds[i].equals("BestFiveFrame") || moreInfoIds[i].equals("BestFiveFrame2")) {
							functionIndex = i;
							break;
						}
					} else {
						if (functionIds[position].equals(moreInfoIds[i])) {
							functionIndex = i;
							break;
						}
					}
				}

				boolean inNewWindow = false;
				HashSet<String> hashSet = new HashSet<String>();
				for (int i = 0; i < defaultJoinWindowArray.length; i++) {
					hashSet.add(defaultJoinWindowArray[i]);
				}
				// A function opens a new window only when its id exactly matches an entry of the
				// comma-separated STOCK_DETAIL_FRAME_V1_NEW_OPEN_NEW_WINDOW property.
				inNewWindow = hashSet.contains(functionIds[position]);

				// Another page sits above the detail page. New-window functions are pushed on top.
				// For the others, that page's target is told to change to the functionIndex page,
				// the subclass is told the same, and the stack is popped back to STOCK_DETAIL.
				if (beforeMenuEvent != null &&
						!beforeMenuEvent.equalsIgnoreCase(EnumSet.EventType.STOCK_DETAIL.name())) {
					if (skipNextDismiss) {
						skipNextDismiss = false;
					} else {
						getSlidingMenu().dismiss();
					}
					if (inNewWindow) {
						// onDestroyView reads this flag: while it is set and the parent is a
						// StockDetailFragment, the menu view is left in the toolbar.
						AppPrefsHolder.appPrefs.putBoolean(PreferenceKeys.STOCK_DETAIL_FRAME_KEY, true);
						Bundle functionData = new Bundle();
						functionData.putString("FunctionType", "EventManager");
						functionData.putString("FunctionEvent", functionIds[position]);
						Bundle itemSetData = new Bundle();
						itemSetData.putParcelableArrayList("ItemSet", stockItems);
						itemSetData.putInt("ItemPosition", selectedIndex);
						itemSetData.putParcelable("stkItem", stockItems.get(selectedIndex));
						itemSetData.putBoolean("IsStockDetailFrame", true);
						functionData.putBundle("Config", itemSetData);
						// Request code 100, with this fragment as the target of the pushed page.
						callback.pushFragment(functionData, 100, StockDetailFragment.this);
					} else {
						// Result goes to the target of the fragment in content_frame, using that
						// fragment's own request code.
						Fragment targetFragment = getParentFragmentManager().findFragmentById(Id.content_frame);
						if (targetFragment.getTargetFragment() != null) {
							Intent intent = new Intent();
							intent.putExtra("IsNeedChangePage", true);
							intent.putExtra("TempPage", functionIndex);
							targetFragment.getTargetFragment().onActivityResult(targetFragment.getTargetRequestCode(), 0, intent);
						}
						onTempPageChanged(functionIndex);

						// A lone entry is popped; otherwise the stack is popped down to the latest
						// STOCK_DETAIL entry, which stays on top.
						if (getParentFragmentManager().getBackStackEntryCount() == 1) {
							getParentFragmentManager().popBackStack();
						} else {
							getParentFragmentManager().popBackStack(EnumSet.EventType.STOCK_DETAIL.name(), 0);
						}
					}
					return;
				} else if (inNewWindow) {
					if (skipNextDismiss) {
						skipNextDismiss = false;
					} else {
						getSlidingMenu().dismiss();
					}
					AppPrefsHolder.appPrefs.putBoolean(PreferenceKeys.STOCK_DETAIL_FRAME_KEY, true);
					Bundle functionData = new Bundle();
					functionData.putString("FunctionType", "EventManager");
					functionData.putString("FunctionEvent", functionIds[position]);
					Bundle itemSetData = new Bundle();
					itemSetData.putParcelableArrayList("ItemSet", stockItems);
					itemSetData.putInt("ItemPosition", selectedIndex);
					itemSetData.putParcelable("stkItem", stockItems.get(selectedIndex));
					itemSetData.putBoolean("IsStockDetailFrame", true);
					functionData.putBundle("Config", itemSetData);
					callback.pushFragment(functionData, 100, StockDetailFragment.this);
					return;
				}
				// Neither condition applies, so the subclass switches its page in place;
				// functionIndex may be -1 here.
				onTempPageChanged(functionIndex);
				getSlidingMenu().dismiss();
				return;
			} else if (beforeMenuEvent != null && !beforeMenuEvent.equalsIgnoreCase(EnumSet.EventType.STOCK_DETAIL.name())) {
				// Picking the function that is already on top (TechniqueDiagram over
				// TECHNIQUE_DIAGRAM, or StockInfoMenu over STOCK_INFO_MENU) only closes the menu;
				// && binds tighter than ||, so each pair is tested on its own.
				if (beforeMenuEvent.equals(EnumSet.EventType.TECHNIQUE_DIAGRAM.name()) &&
						functionIds[position].equals("TechniqueDiagram") ||
						beforeMenuEvent.equals(EnumSet.EventType.STOCK_INFO_MENU.name()) &&
								functionIds[position].equals("StockInfoMenu")) {
					getSlidingMenu().dismiss();
					return;
				}

				if (skipNextDismiss) {
					skipNextDismiss = false;
				} else {
					getSlidingMenu().dismiss();
				}

				// Frame key "1" pushes the function with Back set to false and with this
				// fragment's target, not this fragment, as the new page's target.
				if (frameKeys[position].equals("1")) {
					AppPrefsHolder.appPrefs.putBoolean(PreferenceKeys.STOCK_DETAIL_FRAME_KEY, true);
					Bundle functionData = new Bundle();
					functionData.putString("FunctionType", "EventManager");
					functionData.putString("FunctionEvent", functionIds[position]);
					Bundle itemSetData = new Bundle();
					itemSetData.putParcelableArrayList("ItemSet", stockItems);
					itemSetData.putInt("ItemPosition", selectedIndex);
					itemSetData.putParcelable("stkItem", stockItems.get(selectedIndex));
					itemSetData.putBoolean("IsStockDetailFrame", true);
					itemSetData.putBoolean("Back", false);
					functionData.putBundle("Config", itemSetData);
					callback.pushFragment(functionData, 100, getTargetFragment());
				} else {
					// Otherwise the up and down slots of the function are stored as current pages
					// and the window status is chosen: both slots give 2, up only gives 0, down
					// only gives 1. For example, an id found only in upFrameIndexes at 3 stores an
					// up page of 3 and status 0. The status is written only when it differs from
					// the stored one.
					SettingsStore prefs = new SettingsStore(activity);
					prefs.beginEdit();

					boolean downPageExist = false;
					boolean upPageExist = false;

					if (upFrameIndexes.containsKey(functionIds[position])) {
						prefs.putInt("StockDetailFrameUpCurrentPage", upFrameIndexes.getInt(functionIds[position]));
						upPageExist = true;
					}

					if (downFrameIndexes.containsKey(functionIds[position])) {
						prefs.putInt("StockDetailFrameDownCurrentPage", downFrameIndexes.getInt(functionIds[position]));
						downPageExist = true;
					}

					int windowStatus = AppPrefsHolder.appPrefs.getInt(PreferenceKeys.WINDOW_STATUS_KEY);
					if (upPageExist || downPageExist) {
						Bundle bundle = new Bundle();
						if (upPageExist && downPageExist) {
							if (windowStatus != 2) {
								AppPrefsHolder.appPrefs.putInt(PreferenceKeys.WINDOW_STATUS_KEY, 2);
								prefs.putInt("StockDetailFrameWindowStatus", 2);
							}
						} else if (upPageExist && !downPageExist) {
							if (windowStatus != 0) {
								AppPrefsHolder.appPrefs.putInt(PreferenceKeys.WINDOW_STATUS_KEY, 0);
								prefs.putInt("StockDetailFrameWindowStatus", 0);
							}
						} else if (!upPageExist && downPageExist) {
							if (windowStatus != 1) {
								AppPrefsHolder.appPrefs.putInt(PreferenceKeys.WINDOW_STATUS_KEY, 1);
								prefs.putInt("StockDetailFrameWindowStatus", 1);
							}
						}
					}

					// After the pages are stored, the stack returns to the detail page: a lone
					// entry is popped, otherwise it pops down to STOCK_DETAIL.
					if (getParentFragmentManager().getBackStackEntryCount() == 1) {
						getParentFragmentManager().popBackStack();
					} else {
						getParentFragmentManager().popBackStack(EnumSet.EventType.STOCK_DETAIL.name(), 0);
					}
				}
				return;
			} else if (position < frameKeys.length &&
					position < functionIds.length &&
					frameKeys[position].equals("1")) {
				if (skipNextDismiss) {
					skipNextDismiss = false;
				} else {
					getSlidingMenu().dismiss();
				}
				try {
					AppPrefsHolder.appPrefs.putBoolean(PreferenceKeys.STOCK_DETAIL_FRAME_KEY, true);
					Bundle functionData = new Bundle();
					functionData.putString("FunctionType", "EventManager");
					functionData.putString("FunctionEvent", functionIds[position]);
					Bundle itemSetData = new Bundle();
					itemSetData.putParcelableArrayList("ItemSet", stockItems);
					itemSetData.putInt("ItemPosition", selectedIndex);
					itemSetData.putParcelable("stkItem", stockItems.get(selectedIndex));
					itemSetData.putBoolean("IsStockDetailFrame", true);
					functionData.putBundle("Config", itemSetData);
					callback.pushFragment(functionData, 100, StockDetailFragment.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			} else if (position < functionIds.length) {
				boolean isUpWindow = false;
				boolean isDownWindow = false;

				boolean isTechDiagram = false;

				if (functionIds[position].equalsIgnoreCase("BestFiveDiagram") || functionIds[position].equalsIgnoreCase("DiagramDetail")) {
					isUpWindow = true;
					isDownWindow = true;
					isTechDiagram = true;
				} else {
					isUpWindow = upFrameIndexes.containsKey(functionIds[position]);
					isDownWindow = downFrameIndexes.containsKey(functionIds[position]);
				}
				// Window visibility is reported before the page indexes, so subclasses know which
				// windows exist when they get the pages.
				onFrameStateChanged(isUpWindow, isDownWindow);

				if (isUpWindow) {
					if (isTechDiagram) {
						// Bundle.getInt returns 0 for a missing key, so without an RTDiagram slot
						// the upper window gets page 0.
						onTempPageChanged(upFrameIndexes.getInt("RTDiagram"));
					} else {
						onTempPageChanged(upFrameIndexes.getInt(functionIds[position]));
					}
				}

				if (isDownWindow) {
					if (isTechDiagram) {
						if (functionIds[position].equalsIgnoreCase("DiagramDetail")) {
							onDetailFrameChanged(downFrameIndexes.getInt("DetailQuoteFrame"));
						} else {
							// If neither best-five slot exists, the lower page is left unchanged.
							if (downFrameIndexes.containsKey("BestFiveFrame")) {
								onDetailFrameChanged(downFrameIndexes.getInt("BestFiveFrame"));
							} else if (downFrameIndexes.containsKey("BestFiveFrame2")) {
								onDetailFrameChanged(downFrameIndexes.getInt("BestFiveFrame2"));
							}
						}
					} else {
						onDetailFrameChanged(downFrameIndexes.getInt(functionIds[position]));
					}
				}
				getSlidingMenu().dismiss();
			}
			// Only paths that reach the end hide the keyboard; the early returns above skip it.
			AppUtils.hideKeyboard(activity, view);
		}
	};

	/**
	 * Empty hook: subclasses override it to show upper page index, which may come from
	 * upFrameIndexes or be -1 from the new-window lookup.
	 */
	protected void onTempPageChanged(int index) {
	}

	/**
	 * Empty hook: subclasses override it to show the lower page at this slot of downFrameIndexes.
	 */
	protected void onDetailFrameChanged(int index) {
	}

	/**
	 * Empty hook called before the page hooks with the windows the picked function needs.
	 */
	protected void onFrameStateChanged(boolean isUpWindow, boolean isDownWindow) {
	}

	/**
	 * Opaque ARGB color applied to titleView when the stock popup opens.
	 */
	protected int titleColor = 0xFF0C8BCF;

	/**
	 * Empty hook called on every menu pick, after the top back-stack name is read and before any
	 * branch runs.
	 */
	protected void onMenuClosed() {

	}

	/**
	 * Rows of the sliding menu, backed by three parallel arrays: row i shows titles[i], and a
	 * click uses codes[i] and frameKeys[i].
	 */
	protected class MenuAdapter extends BaseAdapter {

		private String[] titles;
		private String[] codes;
		private String[] frameKeys;

		public String[] getCodes() {
			return codes;
		}

		public String[] getFrameKeys() {
			return frameKeys;
		}

		/**
		 * Takes only the titles; codes and frame keys stay null until their setters run, and
		 * removeCode does nothing until all three are set.
		 */
		private MenuAdapter(String[] titles) {
			this.titles = titles;
		}

		/**
		 * Removes the first entry whose code equals the argument from all three arrays at the same
		 * index, so they stay aligned. For example codes [A, OddLot, B] become [A, B], and titles
		 * and frame keys lose their middle entry too. It does nothing if any array is null or the
		 * code is absent.
		 */
		public void removeCode(String code) {
			if (codes == null || titles == null || frameKeys == null) {
				return;
			}

			for (int i = 0; i < codes.length; i++) {
				if (codes[i].equals(code)) {
					ArrayList<String> modifyCodes = new ArrayList<String>(Arrays.asList(codes));
					ArrayList<String> modifyTitles = new ArrayList<String>(Arrays.asList(titles));
					ArrayList<String> modifyFrameKeys = new ArrayList<String>(Arrays.asList(frameKeys));

					modifyCodes.remove(i);
					modifyTitles.remove(i);
					modifyFrameKeys.remove(i);
					codes = new String[modifyCodes.size()];
					titles = new String[modifyTitles.size()];
					frameKeys = new String[modifyFrameKeys.size()];

					for (int j = 0; j < modifyCodes.size(); j++) {
						codes[j] = modifyCodes.get(j);
						titles[j] = modifyTitles.get(j);
					}

					for (int j = 0; j < modifyFrameKeys.size(); j++) {
						frameKeys[j] = modifyFrameKeys.get(j);
					}
					return;
				}
			}
		}

		public void setCodes(String[] codes) {
			this.codes = codes;
		}

		public void setTitles(String[] titles) {
			this.titles = titles;
		}

		@Override
		public int getCount() {
			// The array counted here sets the row count, so the arrays read by position (titles
			// here, codes and frame keys on click) need at least that many entries.
			if (AppConfig.layoutMode == 1 && AppConfig.useNewFrameLayout) {
				return codes != null ? codes.length : 0;
			} else {
				return titles != null ? titles.length : 0;
			}
		}

		public void setFrameKeys(String[] frameKeys) {
			this.frameKeys = frameKeys;
		}

		@Override
		public Object getItem(int position) {
			return titles[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflation and styling (20 dp margin and text, 48 dp rows) happen only when a row is
			// first created; a recycled row keeps that styling and only has its text and content
			// description reset.
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(LayoutIds.list_stock_detail_right_menu, parent, false);
				TextView textView = (TextView) convertView.findViewWithTag("Text");
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
				layoutParams.leftMargin = (int) DisplayUtil.dpToPx(activity, 20);
				textView.setLayoutParams(layoutParams);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 20));
				convertView.setLayoutParams(new AbsListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, (int) DisplayUtil.dpToPx(activity, 48)));
			}
			((TextView) convertView.findViewWithTag("Text")).setText((String) getItem(position));
			((TextView) convertView.findViewWithTag("Text")).setContentDescription((String) getItem(position));

			return convertView;
		}
	}

	/**
	 * Kept as the row view's tag so a recycled row skips the tag lookup.
	 */
	private class PopupViewHolder {
		DratetoTextView nameView;
	}

	/**
	 * Rows of the stock popup. The stored items are not read; count and items come from the outer
	 * stockItems, so the rows follow whatever list the fragment holds.
	 */
	protected class PopupAdapter extends BaseAdapter {
		private ArrayList<STKItem> items;

		public void setItems(ArrayList<STKItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return stockItems == null ? 0 : stockItems.size();
		}

		@Override
		public Object getItem(int position) {
			return stockItems == null ? null : stockItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PopupViewHolder holder;
			View view = null;
			if (convertView == null) {
				holder = new PopupViewHolder();
				view = activity.getLayoutInflater().inflate(LayoutIds.list_stock_detail_popup, parent, false);
				// Set only when the row is created, so a recycled row keeps the position it was
				// first built for.
				view.setContentDescription("TitlePopupWindowList" + position);

				holder.nameView = (DratetoTextView) view.findViewWithTag("TextName");
				holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 16));
				holder.nameView.setGravity(Gravity.CENTER);
				holder.nameView.setStkItemKey("NAME");

				view.setLayoutParams(new AbsListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, (int) DisplayUtil.dpToPx(activity, 48)));

				view.setTag(holder);
			} else {
				holder = (PopupViewHolder) convertView.getTag();
				view = convertView;
			}

			holder.nameView.setStkItemKey("NAME");
			// The selected row gets a different highlight color from the others.
			holder.nameView.setHighlight(position == selectedIndex ? 0xFFFFFF00 : 0xFFFFFFFF, true);
			try {
				// The row shows the CODE field when there is no altName or the type is "11", "12"
				// or "13", and NAME otherwise. Any exception, such as a null item, falls back to
				// CODE.
				if (((STKItem) getItem(position)).altName == null) {
					holder.nameView.setStkItemKey("CODE");
				} else if (((STKItem) getItem(position)).type != null &&
						(((STKItem) getItem(position)).type.equals("11") ||
								((STKItem) getItem(position)).type.equals("12") ||
								((STKItem) getItem(position)).type.equals("13"))) {
					holder.nameView.setStkItemKey("CODE");
				} else {
					holder.nameView.setStkItemKey("NAME");
				}
			} catch (Exception e) {
				holder.nameView.setStkItemKey("CODE");
			}

			holder.nameView.setSTKItem((STKItem) getItem(position));
			holder.nameView.invalidate();
			return view;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Rebuilds the menu arrays for the selected item on the UI thread, through the new-frame
	 * lookups in layoutMode 1 with the new frame layout and the regular ones otherwise. All three
	 * setters must run before removeCode, which does nothing while any array is null.
	 */
	protected void refreshMenuItems() {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String type = stockItems.get(selectedIndex).type;
					String code = stockItems.get(selectedIndex).code;
					String name = stockItems.get(selectedIndex).name;

					if (AppConfig.layoutMode == 1 && AppConfig.useNewFrameLayout) {
						menuAdapter.setFrameKeys(AppUtils.getFrameKeysNew(activity, type, code, name));
						menuAdapter.setTitles(AppUtils.getTitlesNew(activity, type, code, name));
						menuAdapter.setCodes(AppUtils.getCodesNew(activity, type, code, name));
					} else {
						menuAdapter.setFrameKeys(AppUtils.getFrameKeys(activity, type, code, name));
						menuAdapter.setTitles(AppUtils.getTitles(activity, type, code, name));
						menuAdapter.setCodes(AppUtils.getCodes(activity, type, code, name));
					}

					// flags is parsed as a decimal long; "OddLot" is dropped when bit 0x4000 is
					// clear. "16384" keeps the entry, "1" drops it.
					if (stockItems.get(selectedIndex).flags != null &&
							(Long.valueOf(stockItems.get(selectedIndex).flags).longValue() &
									0x4000L) == 0L) {
						menuAdapter.removeCode("OddLot");
					}
					menuAdapter.notifyDataSetChanged();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (stockItems != null) {
			outState.putString("ItemSetString", STKItem.serializeList(stockItems));
		}

		if (itemTable != null) {
			outState.putBundle("ItemTable", itemTable);
		}
		outState.putInt("ItemPosition", selectedIndex);
	}

	/**
	 * Refills both frame maps for the selected item, but only in layoutMode 2. A null list is
	 * looked up as a blank STKItem; entries from the previous item that are not in the new lists
	 * stay in the maps.
	 */
	protected void loadFunctionMaps() {
		if (AppConfig.layoutMode == 2) {
			String[] functionIds = AppUtils.getDefaultFunctions(activity, stockItems == null ? new STKItem() : stockItems.get(selectedIndex), "STOCK_DETAIL_FRAME_V2_NEW_UP_DEFAULT_FUNCTIONS");
			for (int i = 0; i < functionIds.length; i++) {
				if (!functionIds[i].equals("Null")) {
					upFrameIndexes.putInt(functionIds[i], i);
				}
			}

			functionIds = AppUtils.getDefaultFunctions(activity, stockItems == null ? new STKItem() : stockItems.get(selectedIndex), "STOCK_DETAIL_FRAME_V2_NEW_DOWN_DEFAULT_FUNCTIONS");
			for (int i = 0; i < functionIds.length; i++) {
				if (!functionIds[i].equals("Null")) {
					downFrameIndexes.putInt(functionIds[i], i);
				}
			}
		}
	}

	/**
	 * Called by swipes and popup picks; selectItem and selectItemAndRefresh call onItemSelected
	 * directly, so overriding this changes only the first two paths.
	 */
	protected void onItemChanged(STKItem item) {
		onItemSelected(item);
	}

	/**
	 * Sets the selection, the shared bundle and the title; unlike the swipe paths it neither
	 * notifies the target nor reloads frame maps or the menu. The index must be within stockItems.
	 */
	public void selectItem(int index) {
		selectedIndex = index;
		Bundle newSet = AppUtils.getBundle(hashCode());
		newSet.putInt(PreferenceKeys.POSITION_KEY, selectedIndex);
		STKItem item = stockItems.get(selectedIndex);
		newSet.putParcelable(PreferenceKeys.ITEM_KEY, item);
		if (slidingView != null) {
			if (stockItems.get(selectedIndex).altName == null) {
				slidingView.setTextName(item.name);
			} else if (item.type != null &&
					(item.type.equals("11") || item.type.equals("12") || item.type.equals("13"))) {
				slidingView.setTextName(item.name);
			} else {
				slidingView.setTextName(item.altName);
			}
		}
		onItemSelected(item);
	}

	protected void onItemSelected(STKItem item) {
	}

	/**
	 * Read only by onKeyDown: returning true stops the back key from popping or opening Menu,
	 * after sendFunctionCode has already run.
	 */
	protected boolean isBackHandled() {
		return false;
	}

	/**
	 * Delivers functionCode to the target fragment as request 200 with a FUNCTION_CODE extra; it
	 * is skipped without a target or code, and a failing delivery is printed.
	 */
	public void sendFunctionCode() {
		if (getTargetFragment() != null && functionCode != null) {
			Bundle bundle = new Bundle();
			bundle.putString("FUNCTION_CODE", functionCode);
			try {

				getTargetFragment().onActivityResult(
						200,
						0,
						new Intent().putExtras(bundle));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				AppUtils.hideKeyboard(activity, actionBarView);
				if (hasDetailLayout) {
					if (!getSlidingMenu().isShowing()) {
						if (getParentFragmentManager().getBackStackEntryCount() == 0) {
							Bundle bundle = new Bundle();
							bundle.putBoolean("Back", false);
							openPage("Menu", bundle);
						} else if (AppConfig.layoutMode == 0) {
							if (isSingleFrame) {
								getParentFragmentManager().popBackStack();
							} else {
								// Clamped at zero so that a stack with fewer than three entries
								// reads its bottom entry instead of a negative index. The back
								// button applies the same clamp.
								String previousFunction = getParentFragmentManager().getBackStackEntryAt(Math.max(getParentFragmentManager().getBackStackEntryCount() - 3, 0)).getName();
								if (!previousFunction.equals(EnumSet.EventType.FINANCE_LIST_MANAGER.name())) {
									getParentFragmentManager().popBackStack(previousFunction, 0);
								} else {
									// Here the action bar is reset before popping to the finance
									// list, and a lone entry is not special-cased as it is in
									// backClickListener.
									getActionBarHelper().reset();
									getParentFragmentManager().popBackStack(EnumSet.EventType.FINANCE_LIST_MANAGER.name(), 0);
								}
							}
						} else {
							sendFunctionCode();

							if (!isBackHandled()) {
								if (getTargetFragment() == null) {
									getParentFragmentManager().popBackStack();
								} else if (getParentFragmentManager().getBackStackEntryCount() == 1) {
									Bundle bundle = new Bundle();
									bundle.putBoolean("Back", false);
									openPage("Menu", bundle);
								} else {
									getParentFragmentManager().popBackStack(EnumSet.EventType.STOCK_DETAIL.name(), 0);
								}
							}
						}
					} else {
						getSlidingMenu().dismiss();
					}
				}
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Casts the callback's toolbar to PopupMenuView; any other toolbar type throws
	 * ClassCastException.
	 */
	public PopupMenuView getSlidingMenu() {
		return (PopupMenuView) callback.getToolbar();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		upFrameIndexes = new Bundle();
		downFrameIndexes = new Bundle();
		if (savedInstanceState == null) {
			int eventCode = args.getInt("EventType");
			if (eventCode == EnumSet.EventType.STOCK_DETAIL.ordinal()) {
				// Arguments go into the shared stock bundle, kept under hashCode only on a fresh
				// create of a STOCK_DETAIL event, so the stock pages read the stock shown, which
				// each item change writes there. onDestroy clears the same key under the same
				// condition; the bundle keeps the last stock shown.
				Bundle shared = PermissionUtil.getSharedBundle();
				shared.putAll(args);
				// The arguments must carry the item list under ITEM_SET_KEY and a valid
				// POSITION_KEY.
				shared.putParcelable(PreferenceKeys.ITEM_KEY, (STKItem) args.getParcelableArrayList(PreferenceKeys.ITEM_SET_KEY).get(args.getInt(PreferenceKeys.POSITION_KEY)));
				AppUtils.storeBundle(shared, hashCode());
			}
		} else {
			if (savedInstanceState.containsKey("ItemSetString")) {
				stockItems = STKItem.parseList(savedInstanceState.getString("ItemSetString"));
			}
			if (savedInstanceState.containsKey("ItemTable")) {
				itemTable = savedInstanceState.getBundle("ItemTable");
			}
			selectedIndex = savedInstanceState.getInt("ItemPosition");
		}

		// An exception while reading the bundle is printed, and the fields keep what they held
		// before the failing line.
		if (!(getParentFragment() instanceof TechniqueDiagramPage && isStandalone)) {
			Bundle bundle = AppUtils.getBundle(hashCode());
			try {
				stockItems = bundle.getParcelableArrayList(PreferenceKeys.ITEM_SET_KEY);
				selectedIndex = bundle.getInt(PreferenceKeys.POSITION_KEY);
				itemTable = bundle.getBundle(PreferenceKeys.ITEM_TABLE_KEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the sliding menu, registered in PopupMenuView under "SimpleName-hashCode", the same
	 * key onDestroyView removes. actionBarView must already exist, because the width is the screen
	 * width minus BtnMenu's width and 5 dp. For example, 1080 px minus 180 px minus 10 px gives
	 * 890 px.
	 */
	private void initMenuView() {
		final View view = getSlidingMenu().inflate(LayoutIds.sliding_menu_stock_detail, getClass().getSimpleName() + "-" + hashCode());
		view.getLayoutParams().width = (int) (DisplayUtil.getScreenWidth(activity) - actionBarView.findViewWithTag("BtnMenu").getLayoutParams().width -
				DisplayUtil.dpToPx(activity, 5));

		menuListView = (ListView) view.findViewWithTag("ListView");
		menuListView.setContentDescription("MenuListView");
		menuListView.setDivider(activity.getApplication().getResources().getDrawable(DrawableIds.bg_sepa_hori));
		menuListView.setOnItemClickListener(menuItemClickListener);
		String iTypeMenu = null;
		String codeMenu = null;
		String nameMenu = null;

		// With no list, type, code and name stay null and are passed to the menu lookups as null.
		if (stockItems != null) {
			iTypeMenu = stockItems.get(selectedIndex).type;
		}

		if (stockItems != null) {
			codeMenu = stockItems.get(selectedIndex).code;
		}

		if (stockItems != null) {
			nameMenu = stockItems.get(selectedIndex).name;
		}

		view.findViewById(Id.search_icon).getLayoutParams().width = (int) DisplayUtil.dpToPx(activity, 16);
		view.findViewById(Id.search_icon).getLayoutParams().height = (int) DisplayUtil.dpToPx(activity, 16);
		((LinearLayout.LayoutParams) view.findViewById(Id.search_layout_2).getLayoutParams()).leftMargin = (int) DisplayUtil.dpToPx(activity, 10);
		((LinearLayout.LayoutParams) view.findViewById(Id.search_layout_2).getLayoutParams()).topMargin = (int) DisplayUtil.dpToPx(activity, 5);
		((LinearLayout.LayoutParams) view.findViewById(Id.search_layout_2).getLayoutParams()).rightMargin = (int) DisplayUtil.dpToPx(activity, 10);
		((LinearLayout.LayoutParams) view.findViewById(Id.search_layout_2).getLayoutParams()).bottomMargin = (int) DisplayUtil.dpToPx(activity, 5);
		// The search hint gets the screen width less 40 dp and 14 dp text.
		DisplayUtil.setSearchText(
				(TextView) view.findViewById(Id.search_text),
				properties.getProperty("SEARCH"),
				(int) (DisplayUtil.getScreenWidth(activity) - DisplayUtil.dpToPx(activity, 40)),
				DisplayUtil.dpToPx(activity, 14),
				0xFF777E81);

		// Tapping the search row opens the stock search popup and also registers with ChartEvents
		// a listener that acts like searchListener.
		view.findViewById(Id.search_layout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchPopup = PopupHelper.showStockPopup(activity,
						callback,
						args,
						searchListener);
				ChartEvents.setListener(
						new ItemSelectListener() {

							@Override
							public boolean onItemLongClick(STKItem item, ItemActionType type, int index) {
								return false;
							}

							@Override
							public void onItemClick(STKItem item, int index) {
								try {
									if (AppConfig.layoutMode == 1 &&
											activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
										return;
									}
									getParentFragmentManager().popBackStack();

									Bundle functionData = new Bundle();
									functionData.putString("FunctionType", "EventManager");
									functionData.putString("FunctionEvent", "StockDetail");
									Bundle itemSetData = new Bundle();
									ArrayList<STKItem> itemSet = new ArrayList<>();
									itemSet.add(item);
									itemSetData.putParcelableArrayList("ItemSet", itemSet);
									itemSetData.putInt("ItemPosition", 0);
									functionData.putBundle("Config", itemSetData);
									callback.saveState(functionData);

									searchPopup.dismiss();
									getSlidingMenu().dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

			}
		});

		// The array source matches refreshMenuItems: the new-frame lookups only for layoutMode 1
		// with the new frame layout.
		if (AppConfig.layoutMode == 1 && AppConfig.useNewFrameLayout) {
			menuAdapter = new MenuAdapter(AppUtils.getTitlesNew(activity, iTypeMenu, codeMenu, nameMenu));
			menuAdapter.setFrameKeys(AppUtils.getFrameKeysNew(activity, iTypeMenu, codeMenu, nameMenu));
			menuAdapter.setCodes(AppUtils.getCodesNew(activity, iTypeMenu, codeMenu, nameMenu));
		} else {
			menuAdapter = new MenuAdapter(AppUtils.getTitles(activity, iTypeMenu, codeMenu, nameMenu));
			menuAdapter.setFrameKeys(AppUtils.getFrameKeys(activity, iTypeMenu, codeMenu, nameMenu));
			menuAdapter.setCodes(AppUtils.getCodes(activity, iTypeMenu, codeMenu, nameMenu));
		}

		// Drop the odd-lot entry unless the item's flags have bit 0x4000 set
		if (stockItems != null && stockItems.get(selectedIndex).flags != null &&
				(Long.valueOf(stockItems.get(selectedIndex).flags).longValue() &
						0x4000L) == 0L) {
			menuAdapter.removeCode("OddLot");
		}
		menuListView.setAdapter(menuAdapter);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (useSuperView) {
			super.onCreateView(inflater, container, savedInstanceState);
		}

		if (hasDetailLayout) {
			if (savedInstanceState == null) {
				Bundle bundle = AppUtils.getBundle(hashCode());
				stockItems = bundle.getParcelableArrayList(PreferenceKeys.ITEM_SET_KEY);
				selectedIndex = bundle.getInt(PreferenceKeys.POSITION_KEY);
				itemTable = bundle.getBundle(PreferenceKeys.ITEM_TABLE_KEY);
			} else {
				// Unlike onCreate, this reads the saved keys without checking that they are
				// present.
				stockItems = STKItem.parseList(savedInstanceState.getString("ItemSetString"));
				selectedIndex = savedInstanceState.getInt("ItemPosition");
				itemTable = savedInstanceState.getBundle("ItemTable");
			}

			properties = ConfigLoader.load(activity);

			// A null or empty list is looked up as a blank STKItem, so get(selectedIndex) is never
			// called on an empty list here.
			String[] functionIds = AppUtils.getDefaultFunctions(
					activity,
					stockItems == null || stockItems.isEmpty() ? new STKItem() : stockItems.get(selectedIndex),
					"STOCK_DETAIL_FRAME_V2_NEW_UP_DEFAULT_FUNCTIONS");
			for (int i = 0; i < functionIds.length; i++) {
				if (!functionIds[i].equals("Null")) {
					upFrameIndexes.putInt(functionIds[i], i);
				}
			}
			functionIds = AppUtils.getDefaultFunctions(
					activity,
					stockItems == null || stockItems.isEmpty() ? new STKItem() : stockItems.get(selectedIndex),
					"STOCK_DETAIL_FRAME_V2_NEW_DOWN_DEFAULT_FUNCTIONS");
			for (int i = 0; i < functionIds.length; i++) {
				if (!functionIds[i].equals("Null")) {
					downFrameIndexes.putInt(functionIds[i], i);
				}
			}

			getActionBarHelper().setHomeEnabled(true);
			setMenuVisibility(false);
			getActionBarHelper().setCustomView(null);

			actionBarView = inflater.inflate(LayoutIds.actionbar_stock_detail, container, false);
			if (AppConfig.layoutMode == 0) {
				actionBarView.setBackgroundColor(Color.BLACK);
			}

			slidingView = (SlidingView) actionBarView.findViewWithTag("SlidingView");
			titleView = (DratetoTextView) actionBarView.findViewById(Id.actionbar_title);
			menuButton = (DratetoActionBarButton) actionBarView.findViewById(Id.title_Bottom);

			leftIcon = (ImageView) actionBarView.findViewById(Id.title_left);
			rightIcon = (ImageView) actionBarView.findViewById(Id.title_right);

			titleView.setVisibility(View.GONE);

			// Swiping is enabled only with at least two items.
			if (stockItems == null || stockItems.size() <= 1) {
				slidingView.setEnableSliding(false);
			} else {
				slidingView.setEnableSliding(stockItems.size() > 1);
			}

			slidingView.setOnSlidingViewListener(new SlidingView.OnSlidingViewListener() {
				@Override
				public void onSwipeLeft() {
					// A left swipe goes to the previous item and a right swipe to the next; both
					// wrap around the ends of the list.
					showPreviousItem();
				}

				@Override
				public void onSwipeRight() {
					showNextItem();
				}

				@Override
				public void onPopupVisibilityChanged(boolean visible) {
					if (visible) {
						// Showing goes through messageHandler message 0; hiding dismisses the
						// popup directly, and an exception there is printed.
						messageHandler.sendEmptyMessage(0);
					} else {
						try {
							stockPopup.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			QuotePricePage.setCallback(
					new QuotePricePage.Callback() {
					}
			);

			if (stockItems != null && !stockItems.isEmpty()) {
				if (stockItems.get(selectedIndex).altName == null) {
					slidingView.setTextName(stockItems.get(selectedIndex).name);
				} else if (stockItems.get(selectedIndex).type != null &&
						(stockItems.get(selectedIndex).type.equals("11") ||
								stockItems.get(selectedIndex).type.equals("12") ||
								stockItems.get(selectedIndex).type.equals("13"))) {
					slidingView.setTextName(stockItems.get(selectedIndex).name);
				} else {
					slidingView.setTextName(stockItems.get(selectedIndex).altName);
				}
			}

			// In layoutMode 0 only BtnBack is shown, labelled from the BACK property and sized to
			// a sixth of the screen width; BtnBack2 gets the back listener in every mode.
			if (AppConfig.layoutMode == 0) {
				actionBarView.findViewWithTag("BtnBack").setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
				((Button) actionBarView.findViewWithTag("BtnBack")).setText(properties.getProperty("BACK", ""));
				((Button) actionBarView.findViewWithTag("BtnBack")).setContentDescription("BackBtn");
				((Button) actionBarView.findViewWithTag("BtnBack")).getLayoutParams().width = (int) DisplayUtil.getScreenWidth(activity) / 6;
				((Button) actionBarView.findViewWithTag("BtnBack")).setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 14));
				actionBarView.findViewWithTag("BtnBack").setOnClickListener(backClickListener);
				actionBarView.findViewWithTag("BtnBack2").setVisibility(View.GONE);
			}
			actionBarView.findViewWithTag("BtnBack2").setOnClickListener(backClickListener);
			((Button) actionBarView.findViewWithTag("BtnBack2")).setContentDescription("BackBtn2");

			// In layoutMode 0 the menu button gets a fixed label and a sixth of the screen width.
			if (AppConfig.layoutMode == 0) {
				actionBarView.findViewWithTag("BtnMenu").setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
				((Button) actionBarView.findViewWithTag("BtnMenu")).setText("功能");
				((Button) actionBarView.findViewWithTag("BtnMenu")).getLayoutParams().width = (int) DisplayUtil.getScreenWidth(activity) / 6;
				((Button) actionBarView.findViewWithTag("BtnMenu")).setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 14));
			}
			actionBarView.findViewWithTag("BtnMenu").setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// When locked or in layoutMode 0, the button opens the detail list dialog.
					// Otherwise it toggles the sliding menu, or shows an alert when the regular
					// getCodes lookup returns null; that lookup is used in every layout mode.
					if (isLocked() || AppConfig.layoutMode == 0) {
						showDetailDialog((FragmentActivity) activity, stockItems.get(selectedIndex));
					} else {
						STKItem stkItem = stockItems.get(selectedIndex);
						String[] codes = AppUtils.getCodes(activity, stkItem.type, stkItem.code, stkItem.name);
						if (codes == null) {
							AlertUtil.show(
									activity,
									properties.getProperty("FUNCTION_NOT_SUPPORT_2", ""));
						} else {
							if (getSlidingMenu().isShowing()) {
								getSlidingMenu().dismiss();
							} else {
								getSlidingMenu().show();
							}
						}
					}
				}
			});
			// In single-frame mode the menu button is hidden, so neither the dialog nor the
			// sliding menu can be opened from it.
			if (isSingleFrame) {
				((Button) actionBarView.findViewWithTag("BtnMenu")).setVisibility(View.GONE);
			}
			getActionBarHelper().attachView(actionBarView);

			popupAdapter = new PopupAdapter();
			popupAdapter.setItems(stockItems);

			// Runs after the action bar is inflated, because the menu width depends on BtnMenu.
			initMenuView();

			stockPopup = new ListPopupWindow(activity);
			stockPopup.setAdapter(popupAdapter);
			stockPopup.setModal(true);
			stockPopup.setOnItemClickListener(popupItemClickListener);
			stockPopup.setOnDismissListener(
					new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							// Closing the popup in any way puts the sliding title back in its
							// resting position.
							slidingView.resetPosition();
						}
					});

			ColorDrawable drawable = new ColorDrawable(0xF0505050);
			stockPopup.setBackgroundDrawable(drawable);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		actionBarView = null;
		if (stockPopup != null) {
			stockPopup.setOnItemClickListener(null);
		}

		if (getParentFragment() == null ||
				!(getParentFragment() instanceof StockDetailFragment) ||
				!AppPrefsHolder.appPrefs.getBoolean(PreferenceKeys.STOCK_DETAIL_FRAME_KEY)) {
			if (((PopupMenuView) callback.getToolbar()).remove(getClass().getSimpleName() + "-" + hashCode())) {
				if (menuListView != null) {
					menuListView.setOnItemClickListener(null);
					menuListView.setAdapter(null);
				}
			}
		}
	}

	/**
	 * Like selectItem, but slidingView must be non-null, and onItemSelected runs only when
	 * isNeedInvalidate is true.
	 */
	void setCurrentIndex(int index, boolean isNeedInvalidate) {
		selectedIndex = index;
		Bundle newSet = AppUtils.getBundle(hashCode());
		newSet.putInt(PreferenceKeys.POSITION_KEY, selectedIndex);
		STKItem item = stockItems.get(selectedIndex);
		newSet.putParcelable(PreferenceKeys.ITEM_KEY, item);

		if (stockItems.get(selectedIndex).altName == null) {
			slidingView.setTextName(item.name);
		} else if (item.type != null &&
				(item.type.equals("11") || item.type.equals("12") || item.type.equals("13"))) {
			slidingView.setTextName(item.name);
		} else {
			slidingView.setTextName(item.altName);
		}

		if (isNeedInvalidate) {
			onItemSelected(item);
		}
	}

	/**
	 * The first test looks at the selected item's altName while the others look at the argument.
	 * When the argument has no altName, the last branch falls back to its name. Nothing is set
	 * unless both views exist.
	 */
	public void updateTitle(STKItem item) {
		if (slidingView != null && titleView != null) {
			if (stockItems.get(selectedIndex).altName == null) {
				slidingView.setTextName(item.name);
				titleView.setText(item.name);
			} else if (item.type != null &&
					(item.type.equals("11") ||
							item.type.equals("12") ||
							item.type.equals("13"))) {
				slidingView.setTextName(item.name);
				titleView.setText(item.name);
			} else {
				if (item.altName == null) {
					slidingView.setTextName(item.name);
					titleView.setText(item.name);
				} else {
					slidingView.setTextName(item.altName);
					titleView.setText(item.altName);
				}
			}
		}
	}

	/**
	 * Builds a list dialog of detail functions from ConfigLoader, whose lookups take code before
	 * type, unlike AppUtils. The "OddLot" row is dropped when bit 0x4000 of statusFlags is clear,
	 * parsed as in refreshMenuItems.
	 */
	public void showDetailDialog(FragmentActivity activity, STKItem item) {
		String[] titles = ConfigLoader.getTitles(activity,
				item.code,
				item.type,
				item.name);
		String[] codes = ConfigLoader.getCodes(activity,
				item.code,
				item.type,
				item.name);

		if (item.statusFlags != null &&
				(Long.valueOf(item.statusFlags).longValue() &
						0x4000L) == 0L) {
			for (int i = 0; i < codes.length; i++)
				if (codes[i].equals("OddLot")) {
					ArrayList<String> modifyCodes = new ArrayList<String>(Arrays.asList(codes));
					ArrayList<String> modifyTitles = new ArrayList<String>(Arrays.asList(titles));

					modifyCodes.remove(i);
					modifyTitles.remove(i);

					codes = new String[modifyCodes.size()];
					titles = new String[modifyCodes.size()];

					for (int j = 0; j < modifyCodes.size(); j++) {
						codes[j] = modifyCodes.get(j);
						titles[j] = modifyTitles.get(j);
					}
				}
		}
		// A final reference for the listener, holding the array after any removal so row positions
		// match the shown titles.
		final String[] dialogCodes = codes;

		detailDialog = DialogUtil.showListDialog(
				activity,
				ConfigLoader.getProperties(activity).getProperty("DETAIL_INFO_TITLE"),
				titles,
				false,
				new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Each code maps to an event name and type, and several clear the callback
						// cache first. "999999" only dismisses the dialog; any other unmatched
						// code continues with a null event type.
						String code = dialogCodes[position];
						Bundle functionData = new Bundle();
						functionData.putString("FunctionType", "EventManager");

						EnumSet.EventType eventType = null;
						if (code.equals("100023")) {
							StockDetailFragment.this.callback.clearCache();
							functionData.putString("FunctionEvent", "NewsList");
							eventType = EnumSet.EventType.STOCK_NEWS_LIST;
						} else if (code.equals("100024")) {
							functionData.putString("FunctionEvent", "DetailQuoteFrame");
							eventType = EnumSet.EventType.DETAIL_QUOTE_FRAME;
						} else if (code.equals("100025")) {
							StockDetailFragment.this.callback.clearCache();
							functionData.putString("FunctionEvent", "TechniqueDiagram");
							eventType = EnumSet.EventType.TECHNIQUE_DIAGRAM;
						} else if (code.equals("100026")) {
							StockDetailFragment.this.callback.clearCache();
							functionData.putString("FunctionEvent", "BestFiveFrame");
							eventType = EnumSet.EventType.BEST_FIVE_FRAME;
						} else if (code.equals("100027")) {
							functionData.putString("FunctionEvent", "TransactionDetail");
							eventType = EnumSet.EventType.TRANSACTIONDETAIL;
						} else if (code.equals("100028")) {
							functionData.putString("FunctionEvent", "TransactionDetail");
							functionData.putBoolean("TODAY", true);
							eventType = EnumSet.EventType.TRANSACTIONDETAIL;
						} else if (code.equals("100030")) {
							StockDetailFragment.this.callback.clearCache();
							functionData.putString("FunctionEvent", "DealVolFrame");
							eventType = EnumSet.EventType.MINUTE_PRICE;
						} else if (code.equals("100054")) {
							functionData.putString("FunctionEvent", "StockInfoMenu");
							eventType = EnumSet.EventType.STOCK_INFO_MENU;
						} else if (code.equals("100130")) {
							StockDetailFragment.this.callback.clearCache();
							functionData.putString("FunctionEvent", "AlertNotification");
							eventType = EnumSet.EventType.ALERT_NOTIFICATION;
						} else if (code.equals("U55") || code.equals("S16")) {
							StockDetailFragment.this.callback.clearCache();
							functionData.putString("FunctionEvent", "TrendAnalysis");
							eventType = EnumSet.EventType.TREND_ANALYSIS;
						} else if (code.equals("U56") || code.equals("S17")) {
							StockDetailFragment.this.callback.clearCache();
							functionData.putString("FunctionEvent", "FinanceAnalysis");
							eventType = EnumSet.EventType.FINANCE_ANALYSIS;
						} else if (code.equals("OddLot")) {
							StockDetailFragment.this.callback.clearCache();
							functionData.putString("FunctionEvent", "OddLotDetail");
							eventType = EnumSet.EventType.ODD_LOT_DETAIL;
						} else if (code.equals("999999")) {
							detailDialog.dismiss();
							return;
						}
						// In layoutMode 0 the choice is handed to the target fragment as result
						// 100 with code, row, item position and event, then the stack is popped
						// and the dialog closed.
						if (AppConfig.layoutMode == 0) {
							Fragment targetFragment = getTargetFragment();
							Intent intent = new Intent();
							intent.putExtra("SelectCode", code);
							intent.putExtra("Index", position);
							intent.putExtra("ItemPosition", selectedIndex);
							// the event the code maps to, for the target to open
							intent.putExtras(functionData);
							intent.putExtra("EventType", eventType);
							targetFragment.onActivityResult(100, 100, intent);
							if (getParentFragmentManager() != null) {
								getParentFragmentManager().popBackStack();
							}
							detailDialog.dismiss();
							return;
						}
						// Other modes show the event as a composite page in the
						// fragment_stock_detail_old child container, then refresh the callback
						// page.
						functionData.putBoolean("Composite", true);
						EventCenter.show(activity, getChildFragmentManager(), eventType, functionData, Id.fragment_stock_detail_old);

						StockDetailFragment.this.callback.refreshPage();
						detailDialog.dismiss();
					}
				}, -1
		);
		detailDialog.show();
	}

	/**
	 * Same steps as a popup pick, without the dismiss or the same-row check; it calls
	 * onItemSelected directly and always rebuilds the menu.
	 */
	protected void selectItemAndRefresh(int index) {
		selectedIndex = index;
		Bundle newSet = AppUtils.getBundle(hashCode());
		newSet.putInt(PreferenceKeys.POSITION_KEY, selectedIndex);
		STKItem item = stockItems.get(selectedIndex);
		newSet.putParcelable(PreferenceKeys.ITEM_KEY, item);
		if (slidingView != null) {
			if (item.altName == null) {
				slidingView.setTextName(item.name);
			} else if (item.type != null &&
					(item.type.equals("11") || item.type.equals("12") || item.type.equals("13"))) {
				slidingView.setTextName(item.name);
			} else {
				slidingView.setTextName(item.altName);
			}
		}

		Fragment targetFragment = getTargetFragment();
		if (targetFragment != null && AppConfig.layoutMode == 2) {
			Intent intent = new Intent();
			intent.putExtra("ItemPosition", selectedIndex);
			targetFragment.onActivityResult(1004, 0, intent);
		}

		onItemSelected(item);
		loadFunctionMaps();
		refreshMenuItems();
		AppUtils.hideKeyboard(activity, actionBarView);
	}

	protected void showNextItem() {
		if (stockItems != null && stockItems.size() > 1) {
			// Wraps at the end: with four items, index 3 becomes 0, and any other index moves up
			// by one.
			selectedIndex = selectedIndex == stockItems.size() - 1 ? 0 : selectedIndex + 1;
			Bundle newSet = AppUtils.getBundle(hashCode());
			newSet.putInt(PreferenceKeys.POSITION_KEY, selectedIndex);
			STKItem item = stockItems.get(selectedIndex);
			newSet.putParcelable(PreferenceKeys.ITEM_KEY, stockItems.get(selectedIndex));

			if (slidingView != null) {
				if (stockItems.get(selectedIndex).altName == null) {
					slidingView.setTextName(stockItems.get(selectedIndex).name);
				} else if (stockItems.get(selectedIndex).type != null &&
						(stockItems.get(selectedIndex).type.equals("11") ||
								stockItems.get(selectedIndex).type.equals("12") ||
								stockItems.get(selectedIndex).type.equals("13"))) {
					slidingView.setTextName(stockItems.get(selectedIndex).name);
				} else {
					slidingView.setTextName(stockItems.get(selectedIndex).altName);
				}
			}

			Fragment targetFragment = getTargetFragment();
			if (targetFragment != null && AppConfig.layoutMode == 2) {
				Intent intent = new Intent();
				intent.putExtra("ItemPosition", selectedIndex);
				targetFragment.onActivityResult(1004, 0, intent);
			}

			onItemChanged(item);
			loadFunctionMaps();

			// The menu is not rebuilt in layoutMode 0, where the menu button opens the detail
			// dialog instead.
			if (AppConfig.layoutMode != 0) {
				refreshMenuItems();
			}
			AppUtils.hideKeyboard(activity, actionBarView);
		}
	}

	protected void showPreviousItem() {
		if (stockItems != null && stockItems.size() > 1) {
			// Wraps at the start: with four items, 0 becomes 3 and 2 becomes 1.
			selectedIndex = ((selectedIndex == 0 ? stockItems.size() : selectedIndex) - 1);
			Bundle newSet = AppUtils.getBundle(hashCode());
			newSet.putInt(PreferenceKeys.POSITION_KEY, selectedIndex);
			STKItem item = stockItems.get(selectedIndex);
			newSet.putParcelable(PreferenceKeys.ITEM_KEY, item);

			if (slidingView != null) {
				if (stockItems.get(selectedIndex).altName == null) {
					slidingView.setTextName(stockItems.get(selectedIndex).name);
				} else if (stockItems.get(selectedIndex).type != null &&
						(stockItems.get(selectedIndex).type.equals("11") ||
								stockItems.get(selectedIndex).type.equals("12") ||
								stockItems.get(selectedIndex).type.equals("13"))) {
					slidingView.setTextName(stockItems.get(selectedIndex).name);
				} else {
					slidingView.setTextName(stockItems.get(selectedIndex).altName);
				}
			}

			Fragment targetFragment = getTargetFragment();
			if (targetFragment != null && AppConfig.layoutMode == 2) {
				Intent intent = new Intent();
				intent.putExtra("ItemPosition", selectedIndex);
				targetFragment.onActivityResult(1004, 0, intent);
			}

			onItemChanged(item);
			loadFunctionMaps();

			if (AppConfig.layoutMode != 0) {
				refreshMenuItems();
			}
			AppUtils.hideKeyboard(activity, actionBarView);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Matches the condition under which onCreate stored the args.
		if (args.getInt("EventType") == EnumSet.EventType.STOCK_DETAIL.ordinal()) {
			AppUtils.clearBundle(hashCode());
		}
		stockItems = null;
		menuAdapter = null;
	}
}
