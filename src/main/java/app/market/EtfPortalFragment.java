/*
 * Shows a two-column grid of twelve ETF tiles under a custom action bar whose back button pops the
 * fragment back stack. Tapping a tile builds an EventManager "ShowTradeWebUrl" request that
 * carries that tile's title and URL, and hands it to the inherited callback. The urls, icons and
 * titles arrays are parallel and indexed by grid position, so they must keep the same length and
 * order. The adapter takes its item count from icons alone.
 */
package app.market;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.trade.account.BaseTradeFragment;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.widget.DratetoActionBarButton;
import com.drateto.widget.DratetoTextView;
import com.belbezo.R;

public class EtfPortalFragment extends BaseTradeFragment {

	private GridView etfGrid;

	/**
	 * Entry i belongs to icons[i] and titles[i]; the click handler reads urls[position], so this
	 * array must be at least as long as icons or a tap on a later tile throws.
	 */
	private final String[] urls = { "https://www.cmoney.tw/finance/etf/quotation.aspx?fs=samplevendor", // 報價
			"https://www.cmoney.tw/finance/etf/filter.aspx?fs=samplevendor", // 篩選
			"https://www.cmoney.tw/finance/etf/MarketValuePerformance.aspx?fs=samplevendor", // 市場績效
			"https://www.cmoney.tw/finance/etf/TrackDeviation.aspx?fs=samplevendor", // 追蹤偏離度
			"https://www.cmoney.tw/finance/etf/AssetsCombination.aspx?fs=samplevendor", // 資產組合
			"https://www.cmoney.tw/finance/etf/stockdetail.aspx?fs=samplevendor", // 持股明細
			"https://www.cmoney.tw/finance/etf/baseinfo.aspx?fs=samplevendor", // 基本資料
			"https://www.cmoney.tw/finance/etf/DividendInfo.aspx?fs=samplevendor", // 股利資訊
			"https://www.cmoney.tw/finance/etf/chips.aspx?fs=samplevendor", // 籌碼面排行
			"https://www.cmoney.tw/finance/etf/technical.aspx?fs=samplevendor", // 技術面排行
			"https://www.cmoney.tw/finance/etf/fundamental.aspx?fs=samplevendor", // 基本面排行
			"https://www.cmoney.tw/finance/etf/chart.aspx?fs=samplevendor" // 折溢價圖
	};

	/**
	 * Its length is the adapter's item count, so it decides how many tiles exist.
	 */
	private final int[] icons = { R.drawable.quotation, R.drawable.filter, R.drawable.market, R.drawable.tracking,
			R.drawable.assets, R.drawable.stockdetail, R.drawable.baseinfo, R.drawable.stock_info, R.drawable.chips,
			R.drawable.technical, R.drawable.fundamental, R.drawable.chart };

	/**
	 * Each entry is used twice: as the tile label in getView and as the web page title sent on
	 * click.
	 */
	private final String[] titles = { "行情", "篩選", "市場績效", "追蹤偏離度", "資產組合", "持股明細", "基本資料", "股利資訊", "籌碼面排行",
			"技術面排行", "基本面排行", "折溢價圖" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout mainLayout = new LinearLayout(requireContext());
		mainLayout.removeAllViews();

		View actionbarView = inflater.inflate(R.layout.actionbar_style_simple, container, false);

		DratetoActionBarButton leftButton = (DratetoActionBarButton) actionbarView
				.findViewById(R.id.actionbar_left);
		// The BACK label comes from the inherited labels properties; the button shows empty text
		// when the key is missing.
		leftButton.setText(labels.getProperty("BACK", ""));
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getParentFragmentManager().popBackStack();
			}
		});
		DratetoTextView titleTv = (DratetoTextView) actionbarView
				.findViewById(R.id.actionbar_title);
		// Scales a base size of 20 through DisplayUtil and applies it in pixel units, so the
		// scaled value is not converted again.
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scaleTextSize(activity, 20));
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setText("ETF專區");

		// A single int replaces every display flag at once; the custom view set next becomes the
		// bar's content.
		getSupportActionBar().setDisplayOptions(16);
		getSupportActionBar().setCustomView(actionbarView);

		etfGrid = new GridView(requireContext());

		etfGrid.setNumColumns(2);
		etfGrid.setGravity(Gravity.CENTER);
		// One-pixel spacing over a gray background makes thin gray lines show between the tiles.
		etfGrid.setHorizontalSpacing(1);
		etfGrid.setVerticalSpacing(1);
		etfGrid.setBackgroundColor(Color.GRAY);
		etfGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// A transparent selector hides the default press highlight on tiles.
		etfGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		etfGrid.setAdapter(new EtfGridAdapter(requireContext()));
		etfGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
				// The request uses FunctionType/FunctionEvent plus a nested Config bundle; the
				// keys "webviewtitle" and "webviewrul" match the names WebPageFragment reads from
				// its arguments.
				Bundle data = new Bundle();
				data.putString("FunctionType", "EventManager");
				data.putString("FunctionEvent", "ShowTradeWebUrl");
				Bundle config = new Bundle();
				config.putString("webviewtitle", titles[postion]);
				config.putString("webviewrul", urls[postion]);
				data.putBundle("Config", config);
				callback.saveState(data);
			}
		});

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.addView(etfGrid, params);
		return mainLayout;
	}

	private class EtfGridAdapter extends BaseAdapter {

		Context context;

		public EtfGridAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return icons.length;
		}

		@Override
		public Object getItem(int postion) {
			// Clicks use only the position to index titles and urls, so no item object or id is
			// needed.
			return null;
		}

		@Override
		public long getItemId(int postion) {
			return 0;
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			View retView = convertView;
			ViewHolder gvh = null;
			if (convertView == null) {
				gvh = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(context);
				// Inflated without a parent, so the layout params are set by hand further down.
				retView = inflater.inflate(R.layout.grid_item, null);

				retView.setTag(gvh);
			} else {
				gvh = (ViewHolder) convertView.getTag();
			}

			gvh.icon = (ImageView) retView.findViewById(R.id.grid_image);
			gvh.icon.setBackgroundResource(icons[postion]);

			gvh.label = (TextView) retView.findViewById(R.id.grid_text);
			gvh.label.setText(titles[postion]);

			// The cast applies to the difference before the integer division by 4. For example, a
			// 1920 px screen with a 60 px status bar gives 1860/4 - 30 = 435 px. Twelve tiles in
			// two columns make six rows, so the grid scrolls.
			int innerHeight = (int) (DisplayUtil.getScreenHeight(context) - DisplayUtil.getStatusBarHeight(context))/4 - 30;

			retView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, innerHeight));
			return retView;
		}

		class ViewHolder {
			ImageView icon;
			TextView label;
		}
	}

}
