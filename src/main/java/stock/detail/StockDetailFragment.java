/*
 * Shows a swipeable set of stock items, one child page per item, under a custom action bar with
 * back, previous and next buttons and a tab strip bound to the pager. The item list, starting
 * position and item table come from a shared bundle on first creation and from saved state after
 * recreation. Page changes work in two steps: a selection sets a flag, and when scrolling settles
 * to idle the visible child gets its item and a refresh, while the shared bundle records the new
 * position and item. The previous and next buttons wrap around the ends of the list.
 */
package stock.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drateto.function.DetailLayoutIds;
import com.drateto.function.DetailViewIds;
import com.drateto.function.StringIds;
import com.drateto.function.BaseFragment;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.DratetoButton;
import com.drateto.widget.DratetoTabLayout;
import com.drateto.widget.DratetoViewPager;

import permission.PermissionUtil;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import r9.BundleKeys;

import java.util.ArrayList;

public class StockDetailFragment extends BaseFragment {
	View rootView;

	private DratetoViewPager viewPager;
	private DratetoTabLayout tabLayout;
	private ArrayList<STKItem> stockItems;

	private String funId;
	private int currentPosition;
	private StockPagerAdapter pagerAdapter;
	private Bundle itemTable;
	// 換頁後先記下，等捲動停止再更新分頁內容
	private boolean userDragging = false;
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Set on every selection, including ones made through setCurrentItem, so the child
			// refresh waits until the scroll has settled.
			userDragging = true;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// An idle state after a drag that snaps back to the same page has no preceding
			// selection, so it does nothing.
			if (state == ViewPager.SCROLL_STATE_IDLE && userDragging) {
				userDragging = false;

				// Returns null if the page has not been instantiated yet; the flag is already
				// cleared, so that change is not retried.
				BaseFragment fragment = pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
				if (fragment != null) {
					currentPosition = viewPager.getCurrentItem();
					// 找到Fragment，呼叫指定function
					fragment.setStockItem(stockItems.get(currentPosition));
					fragment.onRefresh();

					// onCreate reads these same keys from the shared bundle, so a fresh instance
					// would open on this position and item.
					Bundle bundle = PermissionUtil.getSharedBundle();
					bundle.putInt(BundleKeys.ITEM_POSITION, currentPosition);
					STKItem item = stockItems.get(currentPosition);
					bundle.putParcelable(BundleKeys.STK_ITEM, item);
					tabLayout.selectTab(currentPosition);
				}
			}
		}
	};

	/**
	 * Wraps at the end: with 3 items, position 2 becomes 0 and position 1 becomes 2. With zero or
	 * one item the position is left unchanged.
	 */
	private void selectNextPage() {
		if (stockItems.size() > 1) {
			currentPosition = currentPosition == stockItems.size() - 1 ? 0 : ++currentPosition;
		}
	}

	/**
	 * Wraps at the start: with 3 items, 0 becomes 3 - 1 = 2 and 2 becomes 1.
	 */
	private void selectPreviousPage() {
		if (stockItems.size() > 1) {
			currentPosition = (currentPosition == 0 ? stockItems.size() : currentPosition) - 1;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On a fresh creation, any exception while reading is only printed, and the fields keep
		// their defaults (null list, position 0).
		if (savedInstanceState == null) {
			Bundle bundle = PermissionUtil.getSharedBundle();
			try {
				stockItems = bundle.getParcelableArrayList(BundleKeys.ITEM_SET);
				currentPosition = bundle.getInt(BundleKeys.ITEM_POSITION);
				itemTable = bundle.getBundle(BundleKeys.ITEM_TABLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// These keys must match the ones written in onSaveInstanceState.
			stockItems = savedInstanceState.getParcelableArrayList("ItemSet");
			currentPosition = savedInstanceState.getInt("ItemPosition");
			itemTable = savedInstanceState.getBundle("ItemTable");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("ItemSet", stockItems);
		outState.putInt("ItemPosition", currentPosition);
		outState.putBundle("ItemTable", itemTable);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		funId = args.getString("fun_id");
		rootView = inflater.inflate(DetailLayoutIds.newstockdetail_nativestockinfo_v2, container, false);

		View actionBarNormalView = inflater.inflate(DetailLayoutIds.actionbar_normal, container, false);
		DratetoButton btnLeft = actionBarNormalView.findViewById(DetailViewIds.BtnLeft);
		btnLeft.setText(ConfigLoader.getProperties(activity).getProperty("BACK"));
		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getParentFragmentManager().popBackStack();
			}
		});

		TextView textView = actionBarNormalView.findViewById(DetailViewIds.headerName);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setText(getHeaderTitle());

		actionBarNormalView.findViewById(DetailViewIds.BtnRight).setVisibility(View.GONE);
		actionBarNormalView.findViewWithTag("PageControlBar").setVisibility(View.VISIBLE);
		// Changes the existing layout params in place so the page-control bar is pinned to the
		// right edge of the action bar.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBarNormalView.findViewWithTag("PageControlBar").getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		DratetoButton btnUp = actionBarNormalView.findViewWithTag("BtnPageUp");
		btnUp.setText(getResources().getString(StringIds.menu_header_pre_h));
		btnUp.setTextColor(Color.WHITE);
		btnUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPreviousPage();
				// The position is advanced first and the pager then follows it. The page listener
				// refreshes the child once the scroll settles.
				viewPager.setCurrentItem(currentPosition);
			}
		});

		DratetoButton btnDown = actionBarNormalView.findViewWithTag("BtnPageDown");
		btnDown.setText(getResources().getString(StringIds.menu_header_next_h));
		btnDown.setTextColor(Color.WHITE);
		btnDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectNextPage();
				viewPager.setCurrentItem(currentPosition);
			}
		});

		// Value 16 is ActionBar.DISPLAY_SHOW_CUSTOM, so the custom view set next replaces the
		// standard title and home items.
		getSupportActionBar().setDisplayOptions(16);
		getSupportActionBar().setCustomView(actionBarNormalView);

		setMenuVisibility(false);

		viewPager = rootView.findViewById(DetailViewIds.stock_info_viewpage);
		pagerAdapter = new StockPagerAdapter(getChildFragmentManager());
		// The adapter has no size of its own; the page count is fixed here from the list size.
		pagerAdapter.setCount(stockItems.size());
		viewPager.setAdapter(pagerAdapter);

		tabLayout = rootView.findViewById(DetailViewIds.stock_detail_frame_tab);
		tabLayout.setTabTextSize(DisplayUtil.getScaledSize(activity, 20));
		tabLayout.setTabMode(0);
		tabLayout.setupWithViewPager(viewPager, true);

		// Set before the listener is registered, so the initial page does not go through the
		// settle-and-refresh path.
		viewPager.setCurrentItem(currentPosition);
		tabLayout.selectTab(currentPosition);

		// 註冊換頁監聽
		viewPager.addOnPageChangeListener(pageChangeListener);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (viewPager != null) {
			// Detaches the listener from the destroyed pager; onCreateView adds it again to the
			// new one.
			viewPager.removeOnPageChangeListener(pageChangeListener);
		}
	}

	/**
	 * Subclasses may override this to change the action bar title.
	 */
	protected String getHeaderTitle() {
		return ConfigLoader.getProperties(activity).getProperty("MAIN_ENTRY_EXIT");
	}

	private class StockPagerAdapter extends FragmentPagerAdapter {
		private int count;
		private FragmentManager fragmentManager;

		public StockPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			this.fragmentManager = fragmentManager;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page fragment outright instead of detaching it, and commits even after
			// state has been saved. A page that scrolls out of range is rebuilt through getItem
			// when it comes back.
			fragmentManager.beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Title is the name padded with ideographic spaces on both sides, falling back to the
			// code when name is null.
			if (stockItems.get(position).name != null)
				return "　" + stockItems.get(position).name + "　";
			return "　" + stockItems.get(position).code + "　";
		}

		@Override
		public Fragment getItem(int position) {
			// Builds a new fragment for each call and passes it the item and flags as arguments;
			// createItemFragment decides the page type.
			BaseFragment fragment = createItemFragment(stockItems.get(position));
			Bundle bundle = new Bundle();
			bundle.putBoolean("Composite", true);
			bundle.putString("stkID", stockItems.get(position).code);
			bundle.putBoolean("isSeeMore", true);
			bundle.putParcelable("stkItem", stockItems.get(position));
			fragment.setArguments(bundle);
			return fragment;
		}

		/**
		 * 取得分頁Fragment
		 */
		public BaseFragment getFragmentAt(int position) {
			// Uses the tag FragmentPagerAdapter gives its pages, built from the pager's view id
			// and the position. An out-of-range position, such as -1, matches nothing and returns
			// null.
			return (BaseFragment) fragmentManager.findFragmentByTag("android:switcher:" + DetailViewIds.stock_info_viewpage + ":" + position);
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	/**
	 * 分頁Fragment的 形別
	 */
	protected BaseFragment createItemFragment(STKItem stkItem) {
		// Default page type; subclasses override this to show a different page per item.
		return new NativeSpNewMdealerPage();
	}

	/**
	 * 以 requestCode 1001 通知目前選取分頁的前一、後分頁
	 */
	protected void refreshAdjacentPages() {
		// Unlike the buttons there is no wrap here: at position 0 the previous lookup returns null
		// and is skipped, and likewise past the last page.
		Fragment preFragment = pagerAdapter.getFragmentAt(currentPosition - 1);
		if (preFragment != null) {
			preFragment.onActivityResult(1001, 0, null);
		}
		Fragment nextFragment = pagerAdapter.getFragmentAt(currentPosition + 1);
		if (nextFragment != null) {
			nextFragment.onActivityResult(1001, 0, null);
		}
	}
}
