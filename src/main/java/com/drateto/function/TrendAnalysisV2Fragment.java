/*
 * Builds a split trend-analysis screen: an upper list whose rows and column headers come from
 * comma-separated config entries, and a lower panel with update-time headers, three icons and
 * three rating bars. The label arrays are filled in onCreate, from properties or from the saved
 * Bundle. onCreateView then sizes every view from them, so onCreate must run first. Window-change
 * and touch events arrive through the WindowEvents observer, and touch events are passed to a
 * Handler, which also refreshes the list adapter. Double taps go either to the parent fragment or
 * back out through WindowEvents, depending on designMode. Refreshes send a telegram for the saved
 * stock code, and the shared callback reports only timeouts and error codes.
 */
package com.drateto.function;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import permission.PermissionUtil;
import q9.AppPrefsHolder;
import q9.WindowObserver;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet;
import com.belbezo.R;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.SkinColorUtility;
import com.drateto.widget.VerticalRatingBar;
import trade.ExchangeEvent;
import trade.TelegramCallback;
import trade.TelegramResponse;
import request.RequestBuilder;
import theme.ThemeColors;
import com.belbezo.R;

/**
 * 走勢分析 v2
 */
public class TrendAnalysisV2Fragment extends BaseFragment implements WindowObserver {
    private final boolean enabled = false;

    private final String logTag = "TrendAnalysisV2";

    private final int labelTextSize = 14;               // 標簽文字大小

    /**
     * The dp values below are converted to pixels with DisplayUtil.dpToPx before use. headerHeight
     * sizes both update-time bars and both column-title rows.
     */
    private final int headerHeight = 24;                // 表頭高度(dp)
    private final int textSize = 14;                    // 文字大小(dp)
    private final int rowHeight = 30;                   // 列高(dp)
    /**
     * Used for both lower detail rows, the icon row and the rating row.
     */
    private final int detailRowHeight = 60;             // 明細資料列高(dp)
    /**
     * Passed to TrendAdapter.setIconSize for the five icons in each list row, while iconSize below
     * sizes only the three lower-panel icons.
     */
    private final int adapterIconSize = 15;             // Adapter 圖標大小(dp)
    private final int iconSize = 20;                    // 圖標大小(dp)
    /**
     * Used by rating bars A and C, while colorRatingHigh is used by bar B.
     */
    private final int colorRatingLow = 0xFFAF0000;      // 評分顏色-Low
    private final int colorRatingHigh = 0xFF008400;     // 評分顏色-High
    private final int dividerColor = 0xFF24292C;        // 分隔線顏色

    /**
     * 保存之股號
     */
    private String stockCode = "";

    /**
     * Read from the STATUS argument in onCreateView and overwritten with AFTER_STATUS on each
     * WINDOW_CHANGE notification.
     */
    private int status;                                 // 視窗的狀態

    /**
     * onCreateView reads entries 0 and 1 as the upper title and update-time label, so the
     * configured list needs at least two entries.
     */
    private String[] upWindowTop;                       // 上方資料-頂部欄位功能名稱
    /**
     * Its length gives the number of upper column headers and also divides the screen width. The
     * first header is created but stays invisible.
     */
    private String[] upWindowTopName;                   // 上方資料-頂部欄位名稱
    /**
     * Gives one list row per entry, since TrendAdapter.getCount returns its length and getView
     * indexes it by position.
     */
    private String[] upWindowLeftName;                  // 上方資料-左側欄位名稱
    private String[] downWindowTop;                     // 下方資料-頂部欄位功能名稱
    private String[] downWindowTopName;                 // 下方資料-頂部欄位名稱
    /**
     * Only entries 0 and 1 are shown, as titles of the two detail rows.
     */
    private String[] downWindowLeftName;                // 下方資料-左側欄位名稱

    /**
     * Screen width divided by the header count, e.g. 1080 px over 4 headers gives 270. It is only
     * the fit width for text, because the headers themselves share the row through layout weights.
     */
    private int upWindowItemWidth;                      // 上方資料-欄寬度
    private int downWindowItemWidth;                    // 下方資料-欄寬度
    /**
     * rowHeight in pixels. getView applies it to each new row and to its six cell layouts.
     */
    private int itemHeight;                             // 上方資料列的高度
    private int downItemHeight;                         // 下方資料列的高度

    // 介面物件
    private TextView
            upTitle,                                    // 上方資料標題
            upUpdateTime,                               // 上方資料更新時間-標題
            upUpdateTimeValue,                          // 上方資料更新時間-數值
            downTitle,                                  // 下方資料標題
            downUpdateTime,                             // 下方資料更新時間-標題
            downUpdateTimeValue;                        // 下方資料更新時間-數值
    private ListView trendListView;                     // 中間的走勢列表
    /**
     * Sized to iconSize in onCreateView. A and C show the up circle and B shows the down circle.
     */
    private ImageView
            iconA,                                      // 圖示
            iconB,                                      // 圖示
            iconC;                                      // 圖示
    private TextView
            iconAText,                                  // 圖示對應的文字
            iconBText,                                  // 圖示對應的文字
            iconCText;                                  // 圖示對應的文字
    /**
     * Given fixed ratings and colors in onCreateView.
     */
    private VerticalRatingBar
            ratingBarA,
            ratingBarB,
            ratingBarC;

    // 設定
    private final int firstIndex = 0;                   // 第一個
    private final int secondIndex = 1;                  // 第二個

    /**
     * Hidden or shown by handler message 1, and given the double-tap touch listener when the
     * fragment is active.
     */
    private View rootView;

    // 走勢界面的 Adapter
    private TrendAdapter trendAdapter;

    // 雙擊手勢
    private GestureDetector gestureDetector;

    /**
     * 建構子
     */
    public TrendAnalysisV2Fragment() {

        // Built in the constructor, so it exists before any request is sent. A timeout shows the
        // configured message, and a response with a non-zero resultCode or statusCode shows that
        // response's message. Successful responses are not processed here.
        exchangeCallback = new TelegramCallback() {

            @Override
            public void onTimeout() {
                // 跳出 Server 逾時的 MessageBox
                AlertUtil.showMessage(activity, properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
            }

            @Override
            public void onResponse(final TelegramResponse tr) {
                // 如果有error code, 就跳出MessageBox
                if (tr.resultCode != 0 || tr.statusCode != 0) {
                    AlertUtil.showMessage(activity, tr.message);
                }
            }
        };
    }

    /**
     * Handles two codes, both sent from this class: 0 from TrendAdapter.setIconSize and 1 from
     * onObserverNotified on WINDOW_TOUCH. It is built without a Looper argument, so it runs on the
     * looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Bundle b;
            String touchType;
            switch (msg.what) {
                case 0:
                    // 更新畫面
                    trendAdapter.notifyDataSetChanged();
                    break;

                // Only a fragment whose PAGE argument differs from the current page reacts. This
                // keeps the page being touched visible while the other pages hide during a
                // touch-down.
                case 1:
                    // 如果視窗位置不等於此頁的位置，依觸控狀態隱藏或顯示畫面
                    if (args.getInt("PAGE ") != PermissionUtil.getCurrentPage(args)) {
                        // This bundle is the before bundle from onObserverNotified. A TOUCH value
                        // equal to "TOUCH_DOWN " hides the whole view, and any other value shows
                        // it again.
                        b = msg.getData();
                        touchType = b.getString("TOUCH ");
                        if (touchType.equals("TOUCH_DOWN ")) {
                            rootView.setVisibility(View.GONE);
                        } else {
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                default:
                    // Unknown codes return false so the Handler reports them as not handled.
                    return false;
            }
            return true;
        }
    });

    /**
     * 要求走勢資料
     *
     * @param strMethod 股號
     */
    private void requestTrendData(final String strMethod) {
        // Builds the request for the given code and sends it with exchangeCallback. The returned
        // telegram is passed to trackTelegram.
        trackTelegram(PublishTelegram.getInstance().send(RequestBuilder.getInstance().build(strMethod), exchangeCallback));
    }

    /**
     * 保存 Bundle
     *
     * @param outState Bundle
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the six label arrays and both column widths so that onCreate can restore them
        // without reading properties again. Heights and views are not saved because onCreateView
        // rebuilds them, and it also recomputes both widths from the screen width.
        super.onSaveInstanceState(outState);

        outState.putStringArray("upWindowTop", upWindowTop);
        outState.putStringArray("upWindowTopName", upWindowTopName);
        outState.putStringArray("upWindowLeftName", upWindowLeftName);
        outState.putStringArray("downWindowTop", downWindowTop);
        outState.putStringArray("downWindowTopName", downWindowTopName);
        outState.putStringArray("downWindowLeftName", downWindowLeftName);
        outState.putInt("upWindowItemWidth", upWindowItemWidth);
        outState.putInt("downWindowItemWidth", downWindowItemWidth);
    }

    /**
     * Only the code is kept. The request is sent later, when onRefresh runs.
     */
    @Override
    public void setStockItem(STKItem item) {
        // 保存股號
        stockCode = item.code;
    }

    /**
     * Responses carry nothing this screen uses. Errors are reported by exchangeCallback instead.
     */
    @Override
    protected void onTelegramResult(ExchangeEvent data) {
        // 目前沒有需要處理的資料
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only an active instance in designMode 3 notifies its parent. Medium is checked before
        // Simple, and if neither is set no call is made. Both branches pass FunctionCode in the
        // Intent, and the Simple branch also passes the Area argument as the result code.
        if (active) {
            if (AppConfig.designMode == 3) {
                if (args.getBoolean("Medium")) {
                    // 1.中間選單
                    Intent intent = new Intent();
                    intent.putExtra("FunctionCode", args.getString("FunctionCode"));
                    getParentFragment().onActivityResult(1, 0, intent);
                } else if (args.getBoolean("Simple")) {
                    // 2.股號+功能碼
                    Intent intent = new Intent();
                    intent.putExtra("FunctionCode", args.getString("FunctionCode"));
                    getParentFragment().onActivityResult(111, args.getInt("Area"), intent);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        // Loaded on every create, restores included, because exchangeCallback reads its timeout
        // message from these properties.
        properties = ConfigLoader.getProperties(activity);

        // A null bundle means a fresh start, so each label array is split from a comma-separated
        // property, e.g. "A,B,C" gives three entries, and each key must be present. Otherwise the
        // arrays and both widths are restored from the keys written in onSaveInstanceState.
        if (paramBundle == null) {
            // 上方-頂部欄位功能
            upWindowTop = properties.getProperty("TREND_ANALYSIS_V2_UP_WINDOW_TOP_FUNCTION_NAME").split(",");

            // 上方-頂部欄位名稱
            upWindowTopName = properties.getProperty("TREND_ANALYSIS_V2_UP_WINDOW_TOP_TITLE_NAME").split(",");

            // 上方-左側欄位名稱
            upWindowLeftName = properties.getProperty("TREND_ANALYSIS_V2_UP_WINDOW_LEFT_TITLE_NAME").split(",");

            // 下方-頂部欄位功能
            downWindowTop = properties.getProperty("TREND_ANALYSIS_V2_DOWN_WINDOW_TOP_FUNCTION_NAME").split(",");

            // 下方-頂部欄位名稱
            downWindowTopName =
                    properties.getProperty("TREND_ANALYSIS_V2_DOWN_WINDOW_TOP_TITLE_NAME").split(",");

            // 下方-左側欄位名稱
            downWindowLeftName = properties.getProperty("TREND_ANALYSIS_V2_DOWN_WINDOW_LEFT_TITLE_NAME")
                    .split(",");
        } else {

            // 上方-頂部欄位功能
            upWindowTop = paramBundle.getStringArray("upWindowTop");
            // 上方-頂部欄位名稱
            upWindowTopName = paramBundle.getStringArray("upWindowTopName");
            // 上方-左側欄位名稱
            upWindowLeftName = paramBundle.getStringArray("upWindowLeftName");

            // 下方-頂部欄位功能
            downWindowTop = paramBundle.getStringArray("downWindowTop");
            // 下方-頂部欄位名稱
            downWindowTopName = paramBundle.getStringArray("downWindowTopName");
            // 下方-左側欄位名稱
            downWindowLeftName = paramBundle.getStringArray("downWindowLeftName");

            // 上方-欄寬度
            upWindowItemWidth = paramBundle.getInt("upWindowItemWidth");
            // 下方-欄寬度
            downWindowItemWidth = paramBundle.getInt("downWindowItemWidth");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle paramBundle) {
        isViewCreated = true;

        super.onCreateView(inflater, container, paramBundle);

        // 載入 Layout
        rootView = inflater.inflate(R.layout.fragment_trend_analysis_v2, container, false);

        // status comes from the arguments, defaulting to 0, before any observer can overwrite it.
        status = args.getInt("STATUS", 0);

        // 註冊分割視窗事件與動作觸控監聽者
        if (!active) {
            // Inactive instances register here. Active ones register after their views and touch
            // listeners are built further down. Either way both observer types are added once per
            // view creation, matching the two removals in onDestroyView.
            AppPrefsHolder.WindowEvents.addObserver(this, EnumSet.ObserverType.WINDOW_CHANGE);
            AppPrefsHolder.WindowEvents.addObserver(this, EnumSet.ObserverType.WINDOW_TOUCH);
        }

        // 設定背景
        rootView.setBackgroundColor(SkinColorUtility.getSkinColor(ThemeColors.background));

        // 上方標題
        RelativeLayout upUpdateTimeLayout = (RelativeLayout) rootView.findViewById(R.id.up_update_time_layout);
        upUpdateTimeLayout.getLayoutParams().height = (int) DisplayUtil.dpToPx(
                activity, headerHeight);
        upUpdateTimeLayout.setBackgroundColor(Color.DKGRAY);

        upTitle = (TextView) rootView.findViewById(R.id.up_title);
        upTitle.setTextColor(SkinColorUtility.getSkinColor(ThemeColors.text));
        // The title gets a third of the screen width as its fit width, while the update-time label
        // and value get two thirds, e.g. 360 and 720 px on a 1080 px screen. The int cast applies
        // to the width before the multiply and divide.
        DisplayUtil.fitText(upTitle, upWindowTop[firstIndex],
                (int) DisplayUtil.getScreenWidth(activity) / 3, DisplayUtil.dpToPx(activity, textSize));

        upUpdateTime = (TextView) rootView.findViewById(R.id.up_update_time);
        upUpdateTime.setTextColor(SkinColorUtility.getSkinColor(ThemeColors.text));
        DisplayUtil.fitText(upUpdateTime, upWindowTop[secondIndex],
                2 * (int) DisplayUtil.getScreenWidth(activity) / 3, DisplayUtil.dpToPx(activity, textSize));

        upUpdateTimeValue = (TextView) rootView.findViewById(R.id.up_update_time_value);
        upUpdateTimeValue.setTextColor(SkinColorUtility.getSkinColor(ThemeColors.text));
        // Shows a placeholder until a time value is shown.
        DisplayUtil.fitText(upUpdateTimeValue, "-/- -:-",
                2 * (int) DisplayUtil.getScreenWidth(activity) / 3, DisplayUtil.dpToPx(activity, textSize));

        // 中間 TrendList 標題
        LinearLayout upTrendTopTitleLayout = (LinearLayout) rootView.findViewById(R.id.up_trend_top_title_layout);

        upTrendTopTitleLayout.getLayoutParams().height = (int) DisplayUtil.dpToPx(activity,
                headerHeight);
        upTrendTopTitleLayout.setBackgroundColor(SkinColorUtility.getSkinColor(ThemeColors.titleBackground));

        // upWindowTopName must not be empty, since its length divides the screen width.
        int size = upWindowTopName.length;
        upWindowItemWidth = (int) (DisplayUtil.getScreenWidth(activity) / size);
        itemHeight = (int) DisplayUtil.dpToPx(activity, rowHeight);
        // A single LayoutParams with width 0 and weight 1 is reused for every header in both rows.
        // The headers therefore split each row equally, whatever upWindowItemWidth is.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        for (int i = 0; i < size; ++i) {
            TextView titleView = new TextView(activity);
            DisplayUtil.fitTextWithColor(titleView, upWindowTopName[i], upWindowItemWidth, DisplayUtil.dpToPx(
                    activity, textSize), SkinColorUtility.getSkinColor(ThemeColors.titleText));
            titleView.setGravity(Gravity.CENTER);

            // 第一個欄位不顯示
            if (i == 0) {
                // INVISIBLE rather than GONE, so the first header still takes its weighted share
                // and the later headers keep their positions.
                titleView.setVisibility(View.INVISIBLE);
            }

            upTrendTopTitleLayout.addView(titleView, params);
        }

        // 走勢 ListView
        trendListView = (ListView) rootView.findViewById(R.id.up_trend_listview);
        trendAdapter = new TrendAdapter();
        // setIconSize posts handler message 0. notifyDataSetChanged therefore runs after this
        // method returns, by which time trendAdapter is assigned.
        trendAdapter.setIconSize((int) DisplayUtil.dpToPx(activity, adapterIconSize),
                (int) DisplayUtil.dpToPx(activity, adapterIconSize));
        trendListView.setAdapter(trendAdapter);

        // 下方標題
        RelativeLayout downUpdateTimeLayout = (RelativeLayout) rootView.findViewById(R.id.down_update_time_layout);
        downUpdateTimeLayout.getLayoutParams().height = (int) DisplayUtil.dpToPx(
                activity, headerHeight);
        downUpdateTimeLayout.setBackgroundColor(Color.DKGRAY);

        downTitle = (TextView) rootView.findViewById(R.id.down_title);
        downTitle.setTextColor(SkinColorUtility.getSkinColor(ThemeColors.text));
        DisplayUtil.fitText(downTitle, downWindowTop[firstIndex],
                (int) DisplayUtil.getScreenWidth(activity) / 3, DisplayUtil.dpToPx(activity, textSize));

        downUpdateTime = (TextView) rootView.findViewById(R.id.down_update_time);
        downUpdateTime.setTextColor(SkinColorUtility.getSkinColor(ThemeColors.text));
        DisplayUtil.fitText(downUpdateTime, downWindowTop[secondIndex],
                2 * (int) DisplayUtil.getScreenWidth(activity) / 3, DisplayUtil.dpToPx(activity, textSize));

        downUpdateTimeValue = (TextView) rootView.findViewById(R.id.down_update_time_value);
        downUpdateTimeValue.setTextColor(SkinColorUtility.getSkinColor(ThemeColors.text));
        DisplayUtil.fitText(downUpdateTimeValue, "-/- -:-",
                2 * (int) DisplayUtil.getScreenWidth(activity) / 3, DisplayUtil.dpToPx(activity, textSize));

        // 中間 TrendList 標題
        LinearLayout downTrendTopTitleLayout = (LinearLayout) rootView
                .findViewById(R.id.down_trend_top_title_layout);

        downTrendTopTitleLayout.getLayoutParams().height = (int) DisplayUtil.dpToPx(activity,
                headerHeight);
        downTrendTopTitleLayout.setBackgroundColor(SkinColorUtility.getSkinColor(ThemeColors.titleBackground));

        int downSize = downWindowTopName.length;
        // Same derivation as the upper width, from the lower header count, which also must not be
        // empty.
        downWindowItemWidth = (int) (DisplayUtil.getScreenWidth(activity) / downSize);
        downItemHeight = (int) DisplayUtil.dpToPx(activity, rowHeight);
        for (int i = 0; i < downSize; ++i) {
            TextView titleView = new TextView(activity);
            DisplayUtil.fitTextWithColor(titleView, downWindowTopName[i], downWindowItemWidth, DisplayUtil.dpToPx(
                    activity, textSize), SkinColorUtility.getSkinColor(ThemeColors.titleText));
            titleView.setGravity(Gravity.CENTER);

            // 第一個欄位不顯示
            if (i == 0) {
                titleView.setVisibility(View.INVISIBLE);
            }

            // Reuses the upper row's weighted params, so the lower headers also share the row
            // equally.
            downTrendTopTitleLayout.addView(titleView, params);
        }

        // 資料一
        View dataOneLayout = (LinearLayout) rootView
                .findViewById(R.id.down_trend_data_one_layout);
        dataOneLayout.setBackgroundColor(SkinColorUtility.getSkinColor(ThemeColors.background));
        dataOneLayout.getLayoutParams().height = (int) DisplayUtil.dpToPx(activity,
                detailRowHeight);

        TextView titleOneView = (TextView) rootView.findViewById(R.id.title_one);
        // The two detail rows take their titles from downWindowLeftName[0] and [1], so that array
        // needs at least two entries. Both are fitted to the lower column width.
        DisplayUtil.fitTextWithColor(titleOneView, downWindowLeftName[0], downWindowItemWidth, DisplayUtil.dpToPx(
                activity, textSize), SkinColorUtility.getSkinColor(ThemeColors.text));

        iconA = (ImageView) rootView.findViewById(R.id.icon_a);
        iconA.getLayoutParams().height = (int) DisplayUtil.dpToPx(activity, iconSize);
        iconA.getLayoutParams().width = (int) DisplayUtil.dpToPx(activity, iconSize);
        // Icon images are fixed here: A and C show the up circle and B shows the down circle.
        // Their texts start as "-".
        iconA.setImageResource(R.drawable.icon_circle_up);

        iconAText = (TextView) rootView.findViewById(R.id.icon_a_text);
        DisplayUtil.fitTextWithColor(iconAText, "-", downWindowItemWidth, DisplayUtil.dpToPx(activity,
                textSize), SkinColorUtility.getSkinColor(ThemeColors.text));

        iconB = (ImageView) rootView.findViewById(R.id.icon_b);
        iconB.getLayoutParams().height = (int) DisplayUtil.dpToPx(activity, iconSize);
        iconB.getLayoutParams().width = (int) DisplayUtil.dpToPx(activity, iconSize);
        iconB.setImageResource(R.drawable.icon_circle_down);

        iconBText = (TextView) rootView.findViewById(R.id.icon_b_text);
        DisplayUtil.fitTextWithColor(iconBText, "-", downWindowItemWidth, DisplayUtil.dpToPx(activity,
                textSize), SkinColorUtility.getSkinColor(ThemeColors.text));

        iconC = (ImageView) rootView.findViewById(R.id.icon_c);
        iconC.getLayoutParams().height = (int) DisplayUtil.dpToPx(activity, iconSize);
        iconC.getLayoutParams().width = (int) DisplayUtil.dpToPx(activity, iconSize);
        iconC.setImageResource(R.drawable.icon_circle_up);

        iconCText = (TextView) rootView.findViewById(R.id.icon_c_text);
        DisplayUtil.fitTextWithColor(iconCText, "-", downWindowItemWidth, DisplayUtil.dpToPx(activity,
                textSize), SkinColorUtility.getSkinColor(ThemeColors.text));

        // 分隔線
        rootView.findViewById(R.id.divide_line).getLayoutParams().height = 1;
        // The height set just above is a raw 1 px and is not converted from dp. The color is the
        // fixed dividerColor.
        rootView.findViewById(R.id.divide_line).setBackgroundColor(dividerColor);

        // 資料二
        View dataTwoLayout = (LinearLayout) rootView
                .findViewById(R.id.down_trend_data_two_layout);
        dataTwoLayout.setBackgroundColor(SkinColorUtility.getSkinColor(ThemeColors.background));
        dataTwoLayout.getLayoutParams().height = (int) DisplayUtil.dpToPx(activity,
                detailRowHeight);

        TextView titleTwoView = (TextView) rootView.findViewById(R.id.title_two);
        DisplayUtil.fitTextWithColor(titleTwoView, downWindowLeftName[1], downWindowItemWidth, DisplayUtil.dpToPx(
                activity, textSize), SkinColorUtility.getSkinColor(ThemeColors.text));

        ratingBarA = (VerticalRatingBar) rootView.findViewById(R.id.rating_bar_a);
        // Ratings and colors are fixed: A is 1 and C is 2 in the low color, and B is 5 in the high
        // color.
        ratingBarA.setRating(1, colorRatingLow);
        ratingBarB = (VerticalRatingBar) rootView.findViewById(R.id.rating_bar_b);
        ratingBarB.setRating(5, colorRatingHigh);
        ratingBarC = (VerticalRatingBar) rootView.findViewById(R.id.rating_bar_c);
        ratingBarC.setRating(2, colorRatingLow);

        // 註冊監聽者與雙擊手勢
        if (active) {
            status = args.getInt("STATUS", 0);

            // 註冊分割視窗事件與動作觸控監聽者
            AppPrefsHolder.WindowEvents.addObserver(this, EnumSet.ObserverType.WINDOW_CHANGE);
            AppPrefsHolder.WindowEvents.addObserver(this, EnumSet.ObserverType.WINDOW_TOUCH);

            // 開始實作雙擊功能
            gestureDetector = new GestureDetector(activity, new TrendGestureListener());

            // root
            rootView.setOnTouchListener(new View.OnTouchListener() {
                // Every event goes to the shared detector, which calls
                // TrendGestureListener.onDoubleTap. Returning true consumes the event, so this
                // view keeps receiving the rest of the gesture.
                @Override
                public boolean onTouch(View v, final MotionEvent event) {
                    // 設定手勢觸控
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });

            // 列表
            trendListView.setOnTouchListener(new View.OnTouchListener() {
                // Works like the root listener. Because it returns true, the ListView's own
                // onTouchEvent does not run for these events.
                @Override
                public boolean onTouch(View v, final MotionEvent event) {
                    // 設定手勢觸控
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removing pending messages keeps notifyDataSetChanged and visibility changes from running
        // against a torn-down view. Both observer types are unregistered to match the registration
        // in onCreateView.
        super.onDestroyView();

        // 釋放資料源
        release();

        // 移除所有未被處理的 Handler 訊息
        handler.removeCallbacksAndMessages(null);

        // 取消監聽者的註冊
        AppPrefsHolder.WindowEvents.removeObserver(this, EnumSet.ObserverType.WINDOW_CHANGE);
        AppPrefsHolder.WindowEvents.removeObserver(this, EnumSet.ObserverType.WINDOW_TOUCH);
    }

    /**
     * 自動更新模式的更新
     */
    @Override
    public void onRefresh() {
        // 送出資料請求
        requestTrendData(stockCode);
    }

    /**
     * ObserverListener 的實作
     */
    @Override
    public void onObserverNotified(EnumSet.ObserverType type, Bundle after, Bundle before) {

        /*
         * 1. 視窗的狀態改變
         * 2. 視窗上的觸控動作
         */
        if (type == EnumSet.ObserverType.WINDOW_CHANGE) {
            // 狀態改變
            status = after.getInt("AFTER_STATUS");
        } else if (type == EnumSet.ObserverType.WINDOW_TOUCH) {
            // A touch notification is passed as message 1 with the before bundle instead of
            // changing views here. The after bundle is not used for touches.
            Message msg = new Message();
            msg.what = 1;
            msg.setData(before);
            handler.sendMessage(msg);
        }
    }

    /**
     * 監聽器
     */
    private class TrendGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * In designMode 3, the parent gets request code 100 with Area as the result code when
         * Simple is set, and 101 with 0 otherwise, both without an Intent. In other modes the
         * FRAME argument is broadcast as NOTIFICATION_WINDOW_CHANGE. Without FRAME nothing is
         * sent, but the tap still counts as handled.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            if (AppConfig.designMode == 3) {
                if (args.getBoolean("Simple")) {
                    getParentFragment().onActivityResult(
                            100, args.getInt("Area"), null);
                } else {
                    getParentFragment().onActivityResult(101, 0,
                            null);
                }
            } else {
                String frame = args.getString("FRAME");
                if (frame == null) {
                    return true;
                }
                Bundle localBundle = new Bundle();
                localBundle.putString("FRAME", frame);
                AppPrefsHolder.WindowEvents.notifyObservers(EnumSet.ObserverType.NOTIFICATION_WINDOW_CHANGE, localBundle,
                        null);
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // Consumes every event that belongs to the double tap.
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    /**
     * Holds the title and five icon views of one row in that row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    private class TrendViewHolder {
        TextView titleView;
        ImageView iconAView;
        ImageView iconBView;
        ImageView iconCView;
        ImageView iconDView;
        ImageView iconEView;
    }

    /**
     * 走勢的 Adapter
     */
    private class TrendAdapter extends BaseAdapter {
        /**
         * Icon width and height in pixels, both 0 until setIconSize runs.
         */
        private int w;
        private int h;

        /**
         * 設定圖標的大小
         *
         * @param width  - 寬
         * @param height - 高
         */
        public void setIconSize(final int width, final int height) {
            w = width;
            h = height;

            // 更新畫面
            handler.sendEmptyMessage(0);
        }

        @Override
        public int getCount() {
            // One row per upper left-side label. A null array gives an empty list.
            return (upWindowLeftName == null) ? 0 : upWindowLeftName.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, because rows are looked up by index in
            // upWindowLeftName.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 提高 ListView 的讀取效率
            TrendViewHolder holder;
            View v = convertView;
            // A new row is inflated only when no recycled view is passed in. Its row height and
            // all six cell heights are set once to itemHeight, and its views are cached in a
            // TrendViewHolder tag.
            if (v == null) {

                holder = new TrendViewHolder();

                v = activity.getLayoutInflater().inflate(R.layout.item_trend_analysis_v2_layout,
                        parent, false);

                // 背景顏色
                v.setBackgroundColor(SkinColorUtility.getSkinColor(ThemeColors.background));

                // 高度
                v.getLayoutParams().height = itemHeight;

                // 設定 ListView item 的高度
                RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.title_layout);
                layout.getLayoutParams().height = itemHeight;

                layout = (RelativeLayout) v.findViewById(R.id.icon_a_layout);
                layout.getLayoutParams().height = itemHeight;
                layout = (RelativeLayout) v.findViewById(R.id.icon_b_layout);
                layout.getLayoutParams().height = itemHeight;
                layout = (RelativeLayout) v.findViewById(R.id.icon_c_layout);
                layout.getLayoutParams().height = itemHeight;
                layout = (RelativeLayout) v.findViewById(R.id.icon_d_layout);
                layout.getLayoutParams().height = itemHeight;
                layout = (RelativeLayout) v.findViewById(R.id.icon_e_layout);
                layout.getLayoutParams().height = itemHeight;

                holder.titleView = (TextView) v.findViewById(R.id.title);
                holder.iconAView = (ImageView) v.findViewById(R.id.icon_a);
                holder.iconBView = (ImageView) v.findViewById(R.id.icon_b);
                holder.iconCView = (ImageView) v.findViewById(R.id.icon_c);
                holder.iconDView = (ImageView) v.findViewById(R.id.icon_d);
                holder.iconEView = (ImageView) v.findViewById(R.id.icon_e);

                v.setTag(holder);
            } else {
                holder = (TrendViewHolder) v.getTag();
            }

            // 初始化資料
            holder.titleView.setText("");

            // Recycled rows are cleared first, both text and images, and resized to w by h, so
            // nothing from an earlier position remains.
            holder.iconAView.setImageResource(0);
            // 設定圖標的大小
            holder.iconAView.getLayoutParams().width = w;
            holder.iconAView.getLayoutParams().height = h;

            holder.iconBView.setImageResource(0);
            holder.iconBView.getLayoutParams().width = w;
            holder.iconBView.getLayoutParams().height = h;

            holder.iconCView.setImageResource(0);
            holder.iconCView.getLayoutParams().width = w;
            holder.iconCView.getLayoutParams().height = h;

            holder.iconDView.setImageResource(0);
            holder.iconDView.getLayoutParams().width = w;
            holder.iconDView.getLayoutParams().height = h;

            holder.iconEView.setImageResource(0);
            holder.iconEView.getLayoutParams().width = w;
            holder.iconEView.getLayoutParams().height = h;

            // 設定大小
            DisplayUtil.fitTextWithColor(holder.titleView, upWindowLeftName[position],
                    upWindowItemWidth, DisplayUtil.dpToPx(activity, textSize),
                    SkinColorUtility.getSkinColor(ThemeColors.text));
            // 設定圖檔
            holder.iconAView.setImageResource(R.drawable.icon_trend_analysis_down);
            // Icons are the same for every row: A to D show the down image and E shows the up
            // image.
            holder.iconBView.setImageResource(R.drawable.icon_trend_analysis_down);
            holder.iconCView.setImageResource(R.drawable.icon_trend_analysis_down);
            holder.iconDView.setImageResource(R.drawable.icon_trend_analysis_down);
            holder.iconEView.setImageResource(R.drawable.icon_trend_analysis_up);

            return v;
        }
    }

    /**
     * Assigned in the constructor, and passed by requestTrendData with every request.
     */
    private TelegramCallback exchangeCallback;
}
