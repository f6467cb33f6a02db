/*
 * Shows a one-column text menu that runs in one of two modes, chosen by the "Cols" argument. In
 * mode 1 it reads its entries from the config keys SEC_AREA_Name/Code/Type. There, a tap on type
 * "9" asks the host to open a news sub-menu in mode 2, type "1" opens a branch map (after an
 * optional charge notice), and type "http" opens the code as a URL. In mode 2 the names and codes
 * come from the arguments, and only codes starting with "http" react to taps. The host, labels and
 * config are all set up in onAttach, before any view is built.
 */
package app.market;

import session.SessionUtil;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.cell.DialogUtil;

import com.drateto.function.BaseFragment;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.widget.DratetoTextView;
import com.belbezo.R;

import java.util.Properties;

public class SectionMenuFragment extends BaseFragment {

	/**
	 * Set in onAttach; it stays null when the activity does not implement IFunction.
	 */
	private IFunction host;
	/**
	 * labels holds message text for buttons and dialogs; config holds the menu definitions.
	 */
	protected Properties labels, config;

	private View contentView = null; // 目前畫面的view
	private View actionBarView = null; // actionbar view
	private Activity activity;
	private String headerName;// 抬頭名稱

	private Bundle args;

	private GridView gridView;
	/**
	 * names, codes and typeCodes are parallel arrays indexed by list position; typeCodes is only
	 * filled in mode 1.
	 */
	private String[] names;// 名稱
	private String[] codes;// 代碼
	private String[] typeCodes;// TYPE
	/**
	 * The array the adapter actually shows; it is the same array as names.
	 */
	private String[] displayNames;

	/**
	 * A mode flag rather than a grid column count, since the grid is always set to one column. It
	 * stays 0 until onCreate sets it to the argument value, or to 1 when that value is absent.
	 */
	private int columns = 0;

	private MenuAdapter menuAdapter;

	private Button leftButton, rightButton;
	private TextView titleView;
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Bundle saveData = new Bundle();
			Bundle saveContext = new Bundle();
			if (columns == 1) {
				// SEC_AREA_Type must split into at least as many items as SEC_AREA_Name, or
				// tapping a later entry throws.
				if (typeCodes[position].equals("9")) {
					// Without NEW_NEWS_Name in config, a type "9" tap does nothing. NEW_NEWS_Code
					// must list the codes in the same order as the names.
					if (!TextUtils.isEmpty(config.getProperty("NEW_NEWS_Name"))) {
						String[] names = config.getProperty("NEW_NEWS_Name").split(",");
						String[] codes = config.getProperty("NEW_NEWS_Code").split(",");
						// Sent as "Cols" so that the next menu builds itself from
						// functionName/functionID.
						columns = 2;
						saveData.putString("FunctionType", "EventManager");
						saveData.putString("FunctionEvent", "NEW_NEWS");
						saveContext.putStringArray("functionName", names);
						saveContext.putStringArray("functionID", codes);
						// The qualified field is needed because the local arrays shadow names and
						// codes here.
						saveContext.putString("HeaderName", SectionMenuFragment.this.names[position]);
						saveContext.putInt("Cols", columns);
						saveData.putBundle("Config", saveContext);
						host.saveState(saveData);
					}
				} else if (typeCodes[position].equals("1")) {
					// Type "1" entries always open the branch map with isClass set to true.
					confirmOpenBranch(codes[position], SectionMenuFragment.this.names[position], true);
				} else if (typeCodes[position].equals("http")) {
					// 網站
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The code itself is the URL; the system picks the app that handles
					// ACTION_VIEW.
					intent.setData(Uri.parse(codes[position]));
					activity.startActivity(intent);
				}
			} else {
				if (codes[position].startsWith("http")) {
					// 網站
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(codes[position]));
					activity.startActivity(intent);
				}
			}
		}

	};

	/**
	 * 確認是否開啟分點地圖
	 */
	private void confirmOpenBranch(final String code, final String name, final boolean isClass) {
		// When a charge notice is needed, the map opens only after OK; Cancel just dismisses the
		// dialog. Otherwise it opens at once.
		if (SessionUtil.needsChargeNotice()) {
			DialogUtil.createAlertDialog(
					activity,
					android.R.drawable.ic_dialog_alert,
					labels.getProperty("MSG_NOTIFICATION"),
					labels.getProperty("TO_SAY_CHARGE"),
					labels.getProperty("OK"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							openBranchMap(code, name, isClass);
						}
					},
					labels.getProperty("CANCEL"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		} else {
			openBranchMap(code, name, isClass);
		}
	}

	/** 開啟分點地圖 */
	private void openBranchMap(String code, String name, boolean isClass) {
		Bundle data = new Bundle();
		data.putString("FunctionType", "EventManager");
		data.putString("FunctionEvent", "BranchMapList");
		Bundle config = new Bundle();
		config.putString("Code", code);
		config.putString("Name", name);
		config.putBoolean("isClass", isClass);
		data.putBundle("Config", config);
		// The host routes the "BranchMapList" event, with the code, name and isClass passed in
		// Config.
		host.saveState(data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// Loaded here so that labels and config exist before onCreate and onCreateView run.
		labels = ConfigLoader.getMessageProperties(activity);
		config = ConfigLoader.getConfigProperties(activity);

		try {
			// A failed cast is caught and leaves host null instead of crashing the attach.
			host = (IFunction) activity;
		} catch (Exception e) {
			host = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.args = getArguments();
		// getArguments must be non-null here; getInt returns 0 for a missing "Cols", which maps to
		// mode 1.
		headerName = args.getString("HeaderName");// 標頭
		if (args.getInt("Cols") != 0)
			columns = args.getInt("Cols");
		else
			columns = 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		args = getArguments();
		// Re-reads the arguments every time the view is built, and falls back to a fixed title
		// when "HeaderName" is absent.
		headerName = args.getString("HeaderName") != null ? args.getString("HeaderName") : "示範專區";
		if (args.getInt("Cols") != 0)
			columns = args.getInt("Cols");
		else
			columns = 1;

		contentView = inflater.inflate(R.layout.fragment_menu_common, container, false);
		// The progress indicator stays visible only while the menu is being built and is hidden
		// again before returning.
		host.setProgressVisible(true);

		// action bar
		actionBarView = inflater.inflate(R.layout.actionbar_normal, container, false);
		leftButton = (Button) actionBarView.findViewWithTag("BtnLeft");
		leftButton.setText(labels.getProperty("BACK", ""));
		rightButton = (Button) actionBarView.findViewWithTag("BtnRight");
		// INVISIBLE rather than GONE keeps the button's space, so the title stays in the same
		// place.
		rightButton.setVisibility(View.INVISIBLE);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getParentFragmentManager().popBackStack();
			}
		});

		titleView = (TextView) actionBarView.findViewWithTag("Text");
		titleView.setTextColor(Color.WHITE);
		titleView.setText(headerName);

		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(null);
		getSupportActionBar().setCustomView(actionBarView);

		// Each property must be present, because split is called on it directly. For example,
		// "A,B,C" gives three entries.
		if (columns == 1) {
			names = config.getProperty("SEC_AREA_Name").split(",");
			codes = config.getProperty("SEC_AREA_Code").split(",");
			typeCodes = config.getProperty("SEC_AREA_Type").split(",");
		} else if (columns == 2) {
			names = args.getStringArray("functionName");
			codes = args.getStringArray("functionID");
		}

		gridView = (GridView) contentView.findViewById(R.id.content);
		displayNames = names;
		menuAdapter = new MenuAdapter();
		gridView.setAdapter(menuAdapter);
		gridView.setCacheColorHint(0);
		// Always one column, whatever the mode.
		gridView.setNumColumns(1);
		gridView.setOnItemClickListener(itemClickListener);
		host.setProgressVisible(false);
		return contentView;
	}

	class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null array gives an empty list instead of throwing.
			return displayNames == null ? 0 : displayNames.length;
		};

		@Override
		public Object getItem(int position) {
			return displayNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				activity.getLayoutInflater().inflate(R.layout.item_menu_common, parent, false);
				// Passing the parent with attach=false gives the row the correct layout params
				// without adding it to the list.
				convertView = activity.getLayoutInflater().inflate(R.layout.item_menu_common, parent, false);
			}

			DratetoTextView tv = (DratetoTextView) convertView.findViewById(R.id.item);
			tv.setTextColor(Color.BLACK);
			tv.setBackgroundColor(Color.LTGRAY);
			tv.setGravity(Gravity.CENTER);
			// The base font size comes from an integer resource and is scaled through DisplayUtil,
			// in pixel units.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scaleTextSize(activity, getResources().getInteger(R.integer.list_font_size)));
			tv.setText(displayNames[position]);
			tv.invalidate();
			return convertView;
		}
	}

}
