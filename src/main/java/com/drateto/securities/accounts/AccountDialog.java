/*
 * Collects query conditions for account commands in Android dialogs and turns them into a
 * substituted command string that a ResultListener receives. A start method first records the
 * command through setCommand. It then re-dispatches a cached command, substitutes defaults
 * directly when the command mode is 2, shows a dialog built from a parameter spec (text starting
 * with '{'), or builds a typed dialog with createQueryLayout (other text). On confirmation,
 * buildQueryParams or submitQuery reads the widgets by their ids and content-description tags into
 * a parameter map; processParameterCommand substitutes them through processCommand, and
 * dispatchCommand reports the result. The picked-date fields are shared by both date pickers, the
 * layout builder and updateDateText, while the static market fields and the query-type preference
 * under "thi" carry selections across dialogs and instances.
 */
package com.drateto.securities.accounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import c9.PrefStore;
import codec.StringCodec;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.Device;
import com.drateto.securities.object.ParamSettings;
import com.drateto.securities.object.TradeHelper;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.DatePickerHelper;
import com.drateto.variable.utility.DisplayUtil;

import res.LayoutIds;
import res.ViewIds;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import callback.AccountQueryCallback;
import callback.ParamCommandCallback;

import log.AppHelper;
import log.AppLog;
import log.SessionState;

/**
 * Implements AccountQueryCallback so buildQueryParams can hand this instance to the host
 * activity's ParamCommandCallback when a fund-list field takes over processing. The instance query
 * state (key, text, kind, format) is reset by setCommand on every start call, so one instance can
 * serve successive queries.
 */
public class AccountDialog implements AccountQueryCallback {
    /**
     * Position of the chosen market in the TPParameters market codes, or -1 for none. It is shared
     * by all instances and written by selectMarket and selectMarketByName. createQueryLayout uses
     * it to preselect the market spinner before falling back to the saved selection for the
     * command key.
     */
    public static int selectedMarketIndex = -1;
    public static String selectedMarketCode = "";
    /**
     * When true, createQueryLayout selects defaultMarket by name and disables the market spinner.
     * Otherwise, while useSavedMarket is true, the market stored under ParamSettings key 21 is
     * selected instead.
     */
    public static boolean marketFixed = false;
    public static String defaultMarket = "HK";
    public static boolean useSavedMarket = true;
    /**
     * Mirror of selectedMarketCode that each market setter updates together with it; it is cleared
     * to empty whenever the selection is reset to none.
     */
    public static String lastMarketCode = "";
    /**
     * Reset to false at the start of every buildQueryParams call and set true only when an
     * all-accounts choice expands into at least one branch_account list, so it reflects the most
     * recent build.
     */
    public static boolean userGroupSelected = false;
    /**
     * Value substituted for the FBSurlcallappPARAM key in processCommand. startQueryWithOptions
     * replaces it only with a non-empty argument, so an earlier value persists into later queries.
     */
    public static String fbsUrlCallParam = null;
    private final Activity activity;
    private final String queryCommand = "";
    /**
     * Kind derived from commandText by AccountHelper.getQueryKind. It selects the spec or layout
     * for the dialog and, wrapped in braces or brackets according to braceFormat, names the entry
     * that buildQueryParams stores in the backfill map.
     */
    private String queryKind;
    private String commandKey;
    private String commandText;
    private boolean braceFormat;
    /**
     * When true, executeStandardQuery treats every command as SINGLE and skips the dialog.
     */
    private boolean singleQueryMode;
    private ITPLoginHelper loginHelper;
    private SessionState sessionState;
    /**
     * Position of the option spinner (id 2) recorded by submitQuery. processParameterCommand
     * stores it in ACCInfo.accountsSaveSelectOld under the command key when the substituted
     * command contains ']'.
     */
    private int selectedQueryIndex;

    private AccountsObject accountsObject;
    private AccountVariable accountVariable;

    /**
     * Account text to match instead of asking the user. While it is non-empty, the query methods
     * select the matching item and submit without showing a dialog, then reset it to empty so it
     * applies once.
     */
    private String spinnerFilter;
    /**
     * Semicolon-separated spec kept for showRawQueryDialog and refreshQueryParams; the last comma
     * field of each entry holds the value that refreshQueryParams restores.
     */
    private String rawQueryParams;
    /**
     * Last 'tag:value@...' string built by the listener flavour of showQueryDialog;
     * refreshQueryParams rewrites it.
     */
    private String queryParams;

    /**
     * Scratch date shared by both pickers, the query-type listener and createQueryLayout.
     * updateDateText formats whatever is held here, so these fields must be set before it runs.
     * The month is zero-based, as in Calendar.
     */
    private int pickedYear;
    private int pickedMonth;
    private int pickedDay;
    /**
     * Compact year-month-day strings sent as SDATE and EDATE; an empty string means no date.
     * submitQuery clears startDateRaw after each submission, while endDateRaw stays until it is
     * overwritten.
     */
    private String startDateRaw = "";
    private String endDateRaw = "";

    /**
     * Layout from createQueryLayout that submitQuery reads by child id: 0 is the account spinner,
     * 1 the text field, 2 the option spinner, 3 the start-date row and 4 the end-date row.
     */
    private LinearLayout queryLayout;
    private TextView startDateView;
    private TextView endDateView;

    public int defaultIndex;

    private Device deviceType;
    private boolean isPad;
    private UserGroup userGroup;

    /**
     * Labels of the query-type spinner, possibly with the date options appended. queryTypeListener
     * indexes it by the selected position to decide which date rows to show.
     */
    private String[] queryTypes = null;

    private ACCInfo accInfo;

    private HashMap<String, String> savedParams = new HashMap<>();

    /**
     * Optional key listener attached to each dialog builder when non-null.
     */
    private DialogInterface.OnKeyListener keyListener;

    /**
     * Receives progress. onProcessed gets each command before and after substitution, onSubCommand
     * gets the full dispatched string and its part after the first ']' or '}', and onError gets
     * the no-account message.
     */
    public interface ResultListener{
        public void onProcessed(String command,String result);
        public void onSubCommand(String mainCommand,String subCommand);
        public void onError(String errorMsg);
    }

    /**
     * Called after parameters are gathered but before the command is processed. buildQueryParams
     * may pass a null dialog, while submitQuery calls it only with a real dialog.
     */
    public interface ConfirmListener {
        public void onConfirm(DialogInterface confirmOrCancelDialog,String dialogTitle,String commandKey,boolean isBraceFormat);
    }

    /**
     * The flag is true for back-button cancels and for the negative button of spec dialogs, and
     * false for the negative button of the typed dialog in executeStandardQuery.
     */
    public interface CancelListener {
        public void onCancelled(DialogInterface cancelledDialog, boolean byBackButtonOrParamCommand);
    }

    /**
     * Receives the parameter string built by the listener flavour of showQueryDialog, which
     * showRawQueryDialog uses.
     */
    public interface QueryListener {
        public void onQueryResult(String queryParams);
    }

    private ResultListener resultListener;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    /**
     * Opens a date picker for the start date, defaulting to yesterday. When date periods are saved
     * and a saved start date exists, the picker is moved to that date instead.
     */
    private View.OnClickListener startDateClickListener = new View.OnClickListener() {
        public void onClick(View wiEW) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE,  - 1);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerHelper datePickerDialog = new DatePickerHelper(activity,
                    new DatePickerHelper.DateSetListener() {
                        public void onDateSet(CustomDatePicker dp,
                                              int year, int month, int dayOfMonth) {
                            // Id 4 is the end-date row. When it exists but is hidden, the query is
                            // a single-date one, so the picked date is also written to the end
                            // date and both raw dates match.
                            View view2 = dp.findViewById(4);

                            pickedYear = year;
                            pickedMonth = month;
                            pickedDay = dayOfMonth;
                            updateDateText("S");
                            if ((view2 != null) && (view2.getVisibility() == View.GONE))
                                updateDateText("E");
                        }}, year, month, dayOfMonth);
            if (accInfo.isAccountSaveDatePeriod()) {
                if (accInfo.getAccountSavedDate("S") != null) {
                    String queryDate = TradeHelper.formatDate(accInfo.getAccountSavedDate("S"));
                    // The formatted saved date is split on '-' into year, month and day. The month
                    // is reduced by one because the picker, like Calendar, counts months from
                    // zero, so a value Y-MM-DD gives setDate(Y, MM-1, DD).
                    String[] savedQueryDateSplit = queryDate.split("-");
                    datePickerDialog.setDate(Integer.parseInt(savedQueryDateSplit[0]) , Integer.parseInt(savedQueryDateSplit[1]) - 1, Integer.parseInt(savedQueryDateSplit[2]));
                    datePickerDialog.updateDate(null , Integer.parseInt(savedQueryDateSplit[0]) , Integer.parseInt(savedQueryDateSplit[1]) - 1 , Integer.parseInt(savedQueryDateSplit[2]));
                }

            }
            datePickerDialog.show();
        }
    };

    /**
     * Follows the start picker's flow, but the picked date only ever updates the end date, and the
     * saved end date presets the picker.
     */
    private View.OnClickListener endDateClickListener = new View.OnClickListener() {
        public void onClick(View wiEW) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE,  - 1);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerHelper datePickerDialog = new DatePickerHelper(activity,
                    new DatePickerHelper.DateSetListener(){
                        public void onDateSet(CustomDatePicker dp,
                                              int year, int month, int dayOfMonth) {
                            pickedYear = year;
                            pickedMonth = month;
                            pickedDay = dayOfMonth;
                            updateDateText("E");
                        }}, year, month, dayOfMonth);
            if (accInfo.isAccountSaveDatePeriod()) {
                if (accInfo.getAccountSavedDate("E") != null) {
                    String queryDate = TradeHelper.formatDate(accInfo.getAccountSavedDate("E"));
                    String[] savedQueryDateSplit = queryDate.split("-");
                    datePickerDialog.setDate(Integer.parseInt(savedQueryDateSplit[0]) , Integer.parseInt(savedQueryDateSplit[1]) - 1, Integer.parseInt(savedQueryDateSplit[2]));
                    datePickerDialog.updateDate(null , Integer.parseInt(savedQueryDateSplit[0]) , Integer.parseInt(savedQueryDateSplit[1]) - 1 , Integer.parseInt(savedQueryDateSplit[2]));
                }

            }
            datePickerDialog.show();
        }
    };


    /**設定點選--查詢類別--ITEM後,觸發的事件*/
    private AdapterView.OnItemSelectedListener queryTypeListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The query-type spinner carries id 2, so findViewById on the parent returns the
            // spinner itself, and its selected position indexes queryTypes.
            Spinner sp = (Spinner) parent.findViewById(2);
            int selected = sp.getSelectedItemPosition();

            if(queryTypes != null) {
                View lv = queryLayout.findViewById(3);// startDate
                View lv2 = queryLayout.findViewById(4);// endDate
                // Any option other than the two date labels hides both date rows and clears the
                // raw dates, so submitQuery sends an empty SDATE.
                if (!queryTypes[selected].equals("選擇區間") && !queryTypes[selected].equals("指定日期")) {
                    if (lv != null) {
                        lv.setVisibility(View.GONE);
                    }

                    if (lv2 != null) {
                        lv2.setVisibility(View.GONE);
                    }

                    startDateRaw = "";
                    endDateRaw = "";
                } else {
                    // A date option shows the start row. It is filled from the saved date when
                    // date periods are saved, or else from the picked fields.
                    lv.setVisibility(View.VISIBLE);
                    if (accInfo.isAccountSaveDatePeriod()) {
                        setDateText("S");
                    } else{
                        updateDateText("S");
                    }
                        // The end row exists only in range-capable layouts. The '指定日期' label
                        // retitles the start row and hides the end row. The range label restores
                        // the start title and shows the end row with its date.
                        if (lv2 != null) {
                            TextView tvSDateTitle  = (TextView) lv.findViewById(ViewIds.tv_sdate_title);
                            if (queryTypes[selected]
                                    .equals("指定日期")) {
                                tvSDateTitle.setText("指定日期");
                                lv2.setVisibility(View.GONE);
                            } else {
                                tvSDateTitle.setText("區間起日:");
                                lv2.setVisibility(View.VISIBLE);
                                if (accInfo.isAccountSaveDatePeriod()) {
                                    setDateText("E");
                                } else{
                                    updateDateText("E");
                                }
                            }
                        }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Takes the host activity from the helper and caches the ACCInfo and UserGroup singletons.
     * Query state starts empty, so setCommand, which each start method calls, must run before any
     * dialog is built.
     */
    public AccountDialog(ITPLoginHelper helper, AccountsObject accountsObject, AccountVariable accountVariable) {
        this.loginHelper = helper;
        this.activity = loginHelper.getHostActivity();
        this.sessionState = new SessionState();
        this.accountsObject = accountsObject;
        this.accountVariable = accountVariable;
        this.defaultIndex = 0;
        this.accInfo = ACCInfo.getInstance();
        this.userGroup = UserGroup.getInstance();
        // The device type depends on whether a login is in progress at construction time. isPad is
        // derived from it here and later steers the layout and text-size choices.
        this.deviceType = (loginHelper.isLoginInProgress()) ? Device.phone : Device.pad;
        this.isPad = this.deviceType.isPhone();
        this.queryKind = null;
        this.braceFormat = false;
        this.singleQueryMode = false;
        this.spinnerFilter = "";
    }

    /**
     * Loads the list stored for the current product and unique id, decodes it, and rewrites its
     * comma-separated 'code:name' entries as a parenthesised, pipe-separated option list. For a
     * decoded value 'A:x,B:y' it returns '(A:x|B:y)'. Each entry needs a colon, and only the first
     * two colon parts are kept.
     */
    private static String buildMarketOptions(Context context) {
        byte[] marketParam = AppHelper.loadData(context, "LIST_NAME_" + ACCInfo.getInstance().getTpProdId() + "_" + ACCInfo.getInstance().getTPUniqueID());
        String paramValue = StringCodec.decode(marketParam);
        String[] paramValueSplit = paramValue.split(",");
        String rtn = "";
        for (String marketSplit : paramValueSplit) {
            String[] pair = marketSplit.split(":");
            rtn = rtn + pair[0] + ":" + pair[1] + "|";
        }
        // The loop leaves a trailing '|', which is dropped before the parentheses are added.
        rtn = "(" + rtn.substring(0, rtn.length() - 1) + ")";
        return rtn;
    }
    public static int getSelectedMarketIndex() {
        return selectedMarketIndex;
    }

    /**
     * Builds the typed dialog content as a vertical layout whose rows depend on the type code
     * taken from extra. Child ids follow a fixed scheme that submitQuery and queryTypeListener
     * rely on: 0 account spinner, 1 text field, 2 option or market spinner, 3 start-date row, 4
     * end-date row. As side effects it also sets queryTypes and the picked date fields.
     */
    private LinearLayout createQueryLayout(String extra, List<AccountHelper.AccountItem> accList, String commandKey) {
        LinearLayout sv = new LinearLayout(this.activity);
        // Orientation 1 is LinearLayout.VERTICAL for the outer layout, and 0 is HORIZONTAL for
        // each label-plus-widget row.
        sv.setOrientation(1);
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout ly = new LinearLayout(this.activity);
        ly.setOrientation(0);

        ly.setFocusable(true);
        ly.setFocusableInTouchMode(true);

        String[] key = AccountHelper.getAccountLabels(accList);
        String type = AccountHelper.getTypeCode(extra);
        TextView tv = null;
        Spinner sp = null;

        // For codes 13, 14 and 15, codes 13 and 14 get an account row and all three get a market
        // or option row with id 2. Codes 14 and 15 also get a product text field with id 1.
        if ((type.equals("13")) || (type.equals("14")) || (type.equals("15")))
        {
            if ((type.equals("13")) || (type.equals("14")))
            {
                tv = new TextView(this.activity);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("TEXT_SIZE"));
                tv.setText("帳號:");
                sp = new Spinner(this.activity);
                sp.setAdapter(createSpinnerAdapter(this.activity, key, !this.isPad));
                sp.setSelection(this.userGroup.getSelectedIndex(this.activity, 2));
                sp.setId(0);
                ly.addView(tv, lp0);
                ly.addView(sp, lp1);
                sv.addView(ly);
            }
            LinearLayout ly1 = new LinearLayout(this.activity);

            tv = new TextView(this.activity);
            tv.setText("市場:");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("TEXT_SIZE"));
            String tempType;
            String[] sValue = null;
            if (type.equals("13"))
            {
                // The text after the first '.' in extra selects the option set, defaulting to '0';
                // for extra 'X.5' the set is '5'.
                tempType = (extra.indexOf(".") != -1) ? extra.substring(extra.indexOf(".") + 1) : "0";
                sValue = TPParameters.getInstance().getQueryDataOptions(tempType);
                tv.setText(TPParameters.getInstance().getQueryDataTitle(tempType) + ":");
            } else {
                sValue = (type.equals("14")) || (type.equals("15")) ? TPParameters.getInstance().getMarketNames() : null;
            }
            sp = new Spinner(this.activity);
            sp.setAdapter(createSpinnerAdapter(this.activity, sValue, !this.isPad));

            sp.setId(2);

            // Market preselection runs in order, and later setSelection calls win. First, the
            // fixed default or saved setting 21 updates the static index. Then come, in turn, the
            // static index or the command's saved selection, the @QRYGSTK override, a pending
            // go-search market and a temp-saved index.
            if (marketFixed) {
                selectMarketByName(defaultMarket);
                sp.setEnabled(false);
            } else if (useSavedMarket) {
                ParamSettings param = new ParamSettings(activity,ACCInfo.getInstance().getTpProdId());
                if (param.hasValue(21)) {
                    selectMarketByName(param.getValue(21));
                }
            }

            if (AccountDialog.selectedMarketIndex != -1) {
                sp.setSelection(AccountDialog.selectedMarketIndex);
            } else {
                int index = AccountHelper.getSavedSelection(commandKey);
                sp.setSelection(index);
            }

            if (commandKey.equals("@QRYGSTK")) {
                sp.setSelection(AccountDialog.selectedMarketIndex);
            }

            // A non-empty goSearchItemText marks a pending search jump. Its market index wins
            // here, and its text fills the product field below.
            if (!accInfo.goSearchItemText.equals("")) {
                sp.setSelection(accInfo.goSearchMarketSelect);
            }

            // When temp saving is on for @W36 keys or @QRYGSTK, the stored market index is
            // restored and every later change is saved back under the same key.
            if (accInfo.isGoSaveTemp() && (commandKey.contains("@W36") || commandKey.equals("@QRYGSTK"))) {
                sp.setSelection(TradeHelper.getSavedMarketIndex(commandKey));

                final String key_save = commandKey;
                final Spinner marketSpinner = sp;
                sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        TradeHelper.saveMarketIndex(key_save, marketSpinner.getSelectedItemPosition());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }


            ly1.addView(tv, lp0);
            ly1.addView(sp, lp1);
            sv.addView(ly1);
            if ((type.equals("14")) || (type.equals("15"))) {
                LinearLayout ly2 = new LinearLayout(this.activity);

                tv = new TextView(this.activity);
                tv.setText("商品:");
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("TEXT_SIZE"));
                EditText et = new EditText(this.activity);

                // The product field's text size is set only when no login is in progress.
                if(!loginHelper.isLoginInProgress())
                    et.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("TEXT_SIZE"));
                et.setSingleLine(true);
                et.setId(1);
                et.setHint("不輸入為查詢全部");
                // Gravity 17 is Gravity.CENTER.
                et.setGravity(17);

                // The go-search text is copied into the field and then cleared, so the jump is
                // applied only once.
                if (!accInfo.goSearchItemText.equals("")) {
                    et.setText(accInfo.goSearchItemText);
                    accInfo.goSearchItemText = "";
                }

                ly2.addView(tv, lp0);
                ly2.addView(et, lp1);
                sv.addView(ly2);
            }
        }
        else if (type.equals("17") || type.equals("18")) {
            // For codes 17 and 18, an account spinner is preselected from user group 3. A second
            // spinner with id 2 follows, holding query options for 18 or exchange names for 17.
            tv = new TextView(this.activity);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("TEXT_SIZE"));
            tv.setText("帳號:");
            sp = new Spinner(this.activity);
            sp.setAdapter(createSpinnerAdapter(this.activity, key, !this.isPad));
            sp.setSelection(this.userGroup.getSelectedIndex(this.activity, 3));
            sp.setId(0);
            ly.addView(tv, lp0);
            ly.addView(sp, lp1);
            sv.addView(ly);

            LinearLayout ly2 = new LinearLayout(this.activity);

            tv = new TextView(this.activity);
            tv.setText("");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("TEXT_SIZE"));
            String[] tempContentAry = null;
            int selIndex = 0;
            if (type.equals("18")) {
                String tempType = (extra.indexOf(".") != -1) ? extra.substring(extra.indexOf(".") + 1) : "0";
                tempContentAry = TPParameters.getInstance().getQueryDataOptions(tempType);
                tv.setText(TPParameters.getInstance().getQueryDataTitle(tempType) + ":");
            } else if (type.equals("17")) {
                tempContentAry = TPParameters.getInstance().getExchangeNames();
                tv.setText("交易所:");
                // Code 17 restores the exchange index that submitQuery stored under
                // GO_QUERY_W67010; the stored text must parse as an integer.
                byte[] jumpData = AppHelper.loadData(this.activity, "GO_QUERY_W67010");
                if (jumpData != null) {
                    selIndex = Integer.parseInt(StringCodec.decode(jumpData));
                }
            }
            sp = new Spinner(this.activity);
            sp.setAdapter(createSpinnerAdapter(this.activity, tempContentAry, !this.isPad));
            sp.setId(2);
            sp.setSelection(selIndex);
            // The saved selection for the command key is applied after selIndex and so replaces
            // it.
            int index = AccountHelper.getSavedSelection(commandKey);
            sp.setSelection(index);
            ly2.addView(tv, lp0);
            ly2.addView(sp, lp1);
            sv.addView(ly2);
        }
        else if ((!type.equals("20")) && (!type.equals("0")) && (!type.startsWith("1")) && (!type.equals("2")) && (!type.equals("3")) && (!type.equals("6")) && (!type.equals("7")) && (!type.equals("8")))
        {
            // Reached for codes outside 0, 2, 3, 6, 7, 8 and 20 that do not start with '1'. Codes
            // 4 and 5 add nothing, and code 9 adds a user-id spinner with id 0.
            if ((type.equals("4")) || (type.equals("5"))) {
            }
            else {
                if (type.equals("9"))
                {

                    tv = new TextView(this.activity);
                    tv.setText(ACCInfo.getMessageText("LOGIN_TITLE1"));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("TEXT_SIZE"));

                    String[] tempAccArry = this.userGroup.getUserIds();
                    // When personal ids are hidden, each id is masked in place before it reaches
                    // the adapter.
                    if ((tempAccArry != null) && (this.accInfo.isHidePersonalId())) {
                        for (int i = 0; i < tempAccArry.length; i++) {
                            tempAccArry[i] = AppHelper.maskId(tempAccArry[i]);
                        }
                    }

                    Spinner spinner = new Spinner(this.activity);

                    spinner.setAdapter(createSpinnerAdapter(this.activity, tempAccArry, !this.isPad));
                    spinner.setId(0);
                    ly.addView(tv, lp0);
                    ly.addView(spinner, lp1);
                    sv.addView(ly);
                }
            }
        }
        else {
            // Covers 0, 2, 3, 6, 7, 8, 20 and the remaining codes starting with '1' by adding one
            // account spinner with id 0. Its label and preselected index come from the user group
            // that matches the code: 2 for 11 and 12, 3 for 16 and 19, 0 for 0, 2, 6, 7 and 20,
            // and 1 for 1, 3, 8 and 10; any other code gets index 0.
            tv = new TextView(this.activity);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("TEXT_SIZE"));
            int index;
            if ((type.equals("11")) || (type.equals("12")) || (type.equals("13")) || (type.equals("14")) || (type.equals("15"))) {
                index = this.userGroup.getSelectedIndex(this.activity, 2);
                tv.setText("複委託帳號:");
            } else if ((type.equals("16")) || (type.equals("19"))) {
                index = this.userGroup.getSelectedIndex(this.activity, 3);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("TEXT_SIZE"));
                tv.setText("帳號:");
            }
            else if ((type.equals("20")) || (type.equals("0")) || (type.equals("2"))|| (type.equals("6"))|| (type.equals("7"))) {
                index = this.userGroup.getSelectedIndex(this.activity, 0);
                tv.setText("證券帳號:");
            } else if ((type.equals("1")) || (type.equals("3")) || (type.equals("8")) || (type.equals("10"))) {
                index = this.userGroup.getSelectedIndex(this.activity, 1);
                tv.setText("期權帳號:");
            } else {
                index = 0;
            }

            // A stored index past the end of the list is clamped to the last item; with three
            // accounts and a stored index of 5, item 2 is selected.
            if ((index >= key.length) && (index != 0)) {
                index = key.length - 1;
            }
            Spinner sp1 = new Spinner(this.activity);
            sp1.setAdapter(createSpinnerAdapter(this.activity, key, !this.isPad));

            sp1.setSelection(index);
            sp1.setId(0);
            ly.addView(tv, lp0);
            ly.addView(sp1, lp1);
            sv.addView(ly);

            // Codes 6 and 7 add a stock-code field with id 1 that accepts at most six characters
            // through a digit key listener.
            if ((type.equals("6")) || (type.equals("7"))) {
                LinearLayout ly1 = new LinearLayout(this.activity);
                tv = new TextView(this.activity);
                tv.setText("股票代號:");
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("TEXT_SIZE"));
                EditText et = new EditText(this.activity);
                et.setSingleLine(true);

                et.setId(1);

                if (!isPad)
                    et.setTextSize(TypedValue.COMPLEX_UNIT_PX,this.loginHelper.getTextSize("TEXT_SIZE"));

                et.setHint("全部查詢");
                et.setGravity(17);
                et.setMaxLines(1);
                et.setEllipsize(TextUtils.TruncateAt.START);
                et.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(6) });
                et.setKeyListener(AppHelper.getDigitKeyListener());
                ly1.addView(tv, lp0);
                ly1.addView(et, lp1);
                sv.addView(ly1);
            }
            // When the type has a query type, a spinner with id 2 lists the options for the extra
            // suffix. Date option 1 appends '指定日期', 2 appends '選擇區間', and 3 appends both, so
            // options 'A,B' with date option 3 become A, B, '指定日期', '選擇區間'. Date option 0 keeps
            // the plain list.
            if (AccountHelper.hasQueryType(type))
            {
                LinearLayout ly2 = new LinearLayout(this.activity);
                tv  = new TextView(this.activity);
                tv.setText(ACCInfo.getMessageText("ACCOUNTS_QTYPE_TEXT"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("TEXT_SIZE"));
                String index1 = (extra.indexOf(".") != -1) ? extra.substring(extra.indexOf(".") + 1) : "0";
                String[] sValue1 = null;
                sValue1 = TPParameters.getInstance().getQueryTypes(index1);
                int qTypeOption = TPParameters.getInstance().getDateOption(Integer.parseInt(index1));
                if ((qTypeOption == 0) || (!AccountHelper.hasQueryType(type)))
                {
                    queryTypes = sValue1;// 普通查詢的情況
                }
                else
                {
                    StringBuffer strBuf = new StringBuffer();
                    if (sValue1 != null) {
                        for (int i = 0; i < sValue1.length; i++) {
                            strBuf.append(sValue1[i]).append(",");
                        }
                    }

                    if (qTypeOption == 2)
                    {
                        strBuf.append("選擇區間");
                    }
                    else if (qTypeOption == 1) {
                        strBuf.append("指定日期");
                    } else if (qTypeOption == 3) {
                        strBuf.append("指定日期,選擇區間");
                    }
                    queryTypes = strBuf.toString().split(",");
                }

                Spinner sp_q = new Spinner(this.activity);
                sp_q.setAdapter(createSpinnerAdapter(activity, queryTypes, !isPad));

                // Attaching queryTypeListener makes selection changes show or hide the date rows
                // added below.
                sp_q.setOnItemSelectedListener(queryTypeListener);

                sp_q.setId(2);
                sp_q.setSelection(AccountHelper.getSavedSelection(commandKey));
                ly2.addView(tv, lp0);
                ly2.addView(sp_q, lp1);
                sv.addView(ly2);

                // The default date is today shifted by the first value of the
                // Account_Query_Check_Day extra, or today when that extra is absent. Calendar
                // fields 5, 1 and 2 are DATE, YEAR and MONTH.
                int beforeDay = 0;
                if ((loginHelper.isValidAccount("Account_Query_Check_Day"))) {
                    beforeDay = Integer.parseInt(((String[])loginHelper.getExtra("Account_Query_Check_Day"))[0]);
                }


                // Range-capable layouts get both date rows, with ids 3 and 4, filled from saved or
                // picked dates. Both rows start hidden, and queryTypeListener reveals them when a
                // date option is chosen.
                if ((AccountHelper.hasQueryType(type)) && ((qTypeOption == 2) || (qTypeOption == 3))) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(5, beforeDay);

                    this.pickedYear = calendar.get(1);
                    this.pickedMonth = calendar.get(2);
                    this.pickedDay = calendar.get(5);


                    LayoutInflater inflater = LayoutInflater.from(this.activity);
                    View view = inflater.inflate(LayoutIds.account_sdate, null);
                    startDateView = (TextView)view.findViewById(ViewIds.tv_sdate_data);
                    view.setId(3);
                    if (accInfo.isAccountSaveDatePeriod()) {
                        setDateText("S");
                    } else{
                        updateDateText("S");
                    }
                    Button button = (Button)view.findViewById(ViewIds.btn_sdate);
                    button.setOnClickListener(startDateClickListener);
                    view.setVisibility(View.GONE);

                    View view2 = inflater.inflate(LayoutIds.account_edate, null);
                    endDateView = (TextView)view2.findViewById(ViewIds.tv_edate_data);
                    view2.setId(4);
                    if (accInfo.isAccountSaveDatePeriod()) {
                        setDateText("E");
                    } else{
                        updateDateText("E");
                    }
                    Button button2 = (Button)view2.findViewById(ViewIds.btn_edate);
                    button2.setOnClickListener(endDateClickListener);
                    TextView tview = (TextView)view.findViewById(ViewIds.tv_sdate_title);

                    TextView tview2 = (TextView)view2.findViewById(ViewIds.tv_edate_title);


                    startDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("ICON_TEXT_SIZE"));
                    endDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("ICON_TEXT_SIZE"));
                    tview.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("TEXT_SIZE"));

                    tview2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("TEXT_SIZE"));
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("ICON_TEXT_SIZE"));
                    button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("ICON_TEXT_SIZE"));
                    view2.setVisibility(View.GONE);
                    sv.addView(view);
                    sv.addView(view2);
                } else if ((AccountHelper.hasQueryType(type)) && (qTypeOption == 1)) {
                    // Single-date layouts get only the start row, retitled '指定日期', and the end
                    // date is copied from the start so both raw values match.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(5, beforeDay);

                    this.pickedYear = calendar.get(1);
                    this.pickedMonth = calendar.get(2);
                    this.pickedDay = calendar.get(5);


                    LayoutInflater inflater = LayoutInflater.from(this.activity);
                    View view = inflater.inflate(LayoutIds.account_sdate, null);
                    startDateView = (TextView)view.findViewById(ViewIds.tv_sdate_data);
                    TextView tview = (TextView)view.findViewById(ViewIds.tv_sdate_title);
                    tview.setText("指定日期");
                    view.setId(3);
                    updateDateText("S");
                    Button button = (Button)view.findViewById(ViewIds.btn_sdate);
                    button.setOnClickListener(startDateClickListener);
                    view.setVisibility(View.GONE);
                    sv.addView(view);
                    endDateRaw = startDateRaw;
                }

            }

            // Code 8 adds a currency spinner with id 2; submitQuery maps its selected name back to
            // a currency code.
            if (type.equals("8")) {
                LinearLayout ly2 = new LinearLayout(this.activity);
                tv = new TextView(this.activity);
                tv.setText("幣別:");
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.loginHelper.getTextSize("TEXT_SIZE"));

                String index2 = extra.indexOf(".") != -1 ? extra.substring(extra.indexOf(".") + 1) : "0";
                String[] sValue2 = TPParameters.getInstance().getCurrencyNames(index2);

                Spinner sp2 = new Spinner(this.activity);
                sp2.setAdapter(createSpinnerAdapter(activity, sValue2, !isPad));

                sp2.setId(2);

                sp2.setSelection(AccountHelper.getSavedSelection(commandKey));
                ly2.addView(tv, lp0);
                ly2.addView(sp2, lp1);
                sv.addView(ly2);
            }
        }
        return sv;
    }

    /**
     * Resolves the command to run, substitutes the collected values and dispatches the result. The
     * text is the explicit argument, else commandText, else the link function registered under the
     * key. Any exception raised inside is caught and shown to the user as a message naming the
     * key.
     */
    private void processParameterCommand(String CommandString, HashMap<String, String> backfillColumnHMap, String commandKey) {
        AppLog.debug("processParameterCommand() == " + CommandString);

        try {
            String orgCMDStr = "";
            if (CommandString == null)
            {
                if (TextUtils.isEmpty(commandText))
                    orgCMDStr = (String)this.accountsObject.getLinkFunc().get(commandKey);
                else {
                    orgCMDStr = commandText;
                }
            }
            else {
                orgCMDStr = CommandString;
            }

            String accountType = "";
            // In command mode 1, the account type is read from the unsubstituted text, and
            // AccountHelper.saveCommand stores it alongside the result.
            if (TPParameters.getInstance().getCommandMode() == 1)
                accountType = AccountHelper.getAccountType(orgCMDStr);

            String parameterCmd = processCommand(orgCMDStr, backfillColumnHMap);

            // With an empty key in mode 1, the key is rebuilt from the text between the first ']'
            // (or '}') and the first ',', with 'FUN=' removed and '@' prefixed; '[Q]FUN=ABC,...'
            // yields '@ABC'.
            if ((TPParameters.getInstance().getCommandMode() == 1) && (commandKey.equals("")) && (parameterCmd.indexOf("]") > -1)) {
                commandKey = parameterCmd.substring(parameterCmd.indexOf("]") + 1, parameterCmd.indexOf(",")).replace("FUN=", "");
                commandKey = "@" + commandKey;
            } else if ((TPParameters.getInstance().getCommandMode() == 1) && (commandKey.equals("")) && (parameterCmd.indexOf("}") > -1)) {
                commandKey = parameterCmd.substring(parameterCmd.indexOf("}") + 1, parameterCmd.indexOf(",")).replace("FUN=", "");
                commandKey = "@" + commandKey;
            }

            // @W6601 is stored and tracked under @QRYGSTK, so both share saved state.
            if (commandKey.equals("@W6601"))
                commandKey = "@QRYGSTK";

            AccountHelper.saveCommand(commandKey, accountType, parameterCmd);

            // Bracketed commands record the query-spinner position under the key. For one product
            // id, the two paired keys in each branch receive the same value.
            if (parameterCmd.indexOf("]") > -1) {
                if ((ACCInfo.getInstance().getTpProdId().equals("TSS")) && ((commandKey.equals("@W3403")) || (commandKey.equals("@W3004")))) {
                    ACCInfo.accountsSaveSelectOld.put("@W3403", Integer.valueOf(this.selectedQueryIndex));
                    ACCInfo.accountsSaveSelectOld.put("@W3004", Integer.valueOf(this.selectedQueryIndex));
                } else if ((ACCInfo.getInstance().getTpProdId().equals("TSS")) && ((commandKey.equals("@W4005")) || (commandKey.equals("@W40011")))) {
                    ACCInfo.accountsSaveSelectOld.put("@W4005", Integer.valueOf(this.selectedQueryIndex));
                    ACCInfo.accountsSaveSelectOld.put("@W40011", Integer.valueOf(this.selectedQueryIndex));
                } else {
                    ACCInfo.accountsSaveSelectOld.put(commandKey, Integer.valueOf(this.selectedQueryIndex));
                }
            }
            dispatchCommand(parameterCmd, true);
        } catch (Exception e) {
            e.printStackTrace();
            this.loginHelper.showMessage("[" + commandKey + "]參數處理異常，無法執行功能。");
        }
    }

    /**
     * Sets the static market index and derives its code from the TPParameters market codes. An
     * index of -1 clears both codes, and an empty code list or an index past its end falls back to
     * 'HK'. lastMarketCode always follows selectedMarketCode.
     */
    public static void selectMarket(int index) {
        AccountDialog.selectedMarketIndex = index;

        if (index == -1) {
            selectedMarketCode = "";
            lastMarketCode = "";
        } else {
            TPParameters param = TPParameters.getInstance();
            if ( (param.getMarketCodes() != null) && (param.getMarketCodes().length > 0) ) {
                if (index < param.getMarketCodes().length) {
                    selectedMarketCode = param.getMarketCodes()[index];
                } else {
                    selectedMarketCode = "HK";
                }
            } else {
                selectedMarketCode =  "HK";
            }
            lastMarketCode = selectedMarketCode;
        }
    }
    // Selects the market whose code matches the given one, ignoring case
    public static void selectMarketByName(String marketCode) {
        // An empty code resets the selection to none. Otherwise all codes are scanned without
        // stopping, so with duplicate codes the last match wins, and no match leaves the previous
        // selection unchanged.
        if (TextUtils.isEmpty(marketCode)) {
            selectedMarketCode = "";
            selectedMarketIndex = -1;
            lastMarketCode = "";
        } else {
            String[] markets = TPParameters.getInstance().getMarketCodes();
            if (markets != null) {
                for (int i = 0; i < markets.length; i++) {
                    String market = markets[i];
                    if (market.equalsIgnoreCase(marketCode)) {
                        selectedMarketIndex = i;
                        selectedMarketCode = market;
                        lastMarketCode = market;
                    }
                }
            }
        }
    }
    // Select the filtered items
    private void selectFilteredItems(LinearLayout layout) {
        // The layout's content description is a comma list of tags whose positions equal the child
        // ids. For each account tag (one starting with 'T'), the first spinner item whose text,
        // with dashes removed and trimmed, contains the filter is selected, so '123-456' matches
        // filter '123456'. With no match, the selection stays as it is.
        if (!TextUtils.isEmpty(getSpinnerFilter())) {
            String[] tag = layout.getContentDescription().toString().split(",");
            for(int i = 0; i < tag.length;i++) {
                if(tag[i].startsWith("T")) {
                    Spinner sp = (Spinner)layout.findViewById(i);
                    int len = sp.getAdapter().getCount();
                    for (int j = 0; j < len; ++j) {
                        if (sp.getAdapter().getItem(j).toString().replace("-", "").trim().contains(spinnerFilter)) {
                            sp.setSelection(j);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the saved dates when a saved start date exists, and otherwise falls back to the picked
     * fields through updateDateText. In the saved case, the end view changes only when a saved end
     * date also exists.
     */
    private void setDateText(String sdateOrEdate) {
        if (accInfo.getAccountSavedDate("S") != null) {
            if ("S".equals(sdateOrEdate)) {
                String queryDate = TradeHelper.formatDate(accInfo.getAccountSavedDate("S"));
                startDateView.setText("　" + queryDate + "　");
                startDateRaw = accInfo.getAccountSavedDate("S");
            }
            if ("E".equals(sdateOrEdate)) {
                if (accInfo.getAccountSavedDate("E") != null) {
                    String queryDate = TradeHelper.formatDate(accInfo.getAccountSavedDate("E"));
                    endDateView.setText("　" + queryDate + "　");
                    endDateRaw = accInfo.getAccountSavedDate("E");
                }
            }
        } else {
            updateDateText(sdateOrEdate);
        }
    }

    /**
     * Records the command and derives queryKind and the brace or bracket format from its text; the
     * text must be non-null.
     */
    private void setCommand(String commandKey,String commandText) {
        this.commandKey = commandKey;
        this.commandText = commandText;
        this.queryKind = AccountHelper.getQueryKind(commandText);
        this.braceFormat = commandText.startsWith("{");
    }

    /**
     * Shows a dialog built by TradeHelper.buildQueryLayout from a spec string. With extListener,
     * OK builds parameters without a dialog, stores them in queryParams and passes them on.
     * Without it, OK builds parameters against the dialog, and every exit clears the TradeHelper
     * temp data. A pending spinner filter skips the dialog: items are preselected and parameters
     * are built at once against a created but unshown dialog.
     */
    private void showQueryDialog(String spec,String dialogTitle,String commandKey,String rootCommand,final QueryListener extListener) {
        final LinearLayout content = TradeHelper.buildQueryLayout(activity, loginHelper, spec, dialogTitle, commandKey, loginHelper.getTextSize("TEXT_SIZE"), !isPad, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (extListener != null) {
            TextView title = new TextView(activity);

            title.setText("查詢條件");

            if (!isPad) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, loginHelper.getTextSize("ICON_TEXT_SIZE"));
                title.setPadding(10, 10, 0, 10);
                title.setTextColor(Color.WHITE);
            } else {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, loginHelper.getTextSize("TABLE_TEXT_SIZE"));
                title.setPadding(10, 10, 0, 10);
                title.setTextColor(Color.WHITE);
            }
            builder.setCustomTitle(title).setView(content).setPositiveButton(ACCInfo.getMessageText("OK"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    AccountDialog.this.queryParams = AccountDialog.this.buildQueryParams(content,spec,null,dialogTitle,commandKey,rootCommand);
                    extListener.onQueryResult(queryParams);
                    dialog.dismiss();
                }
            }).setNegativeButton(ACCInfo.getMessageText("CANCEL"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    cancelQuery(dialog);
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    cancelQuery(dialog);
                }
            });

            if (keyListener != null) {
                builder.setOnKeyListener(keyListener);
            }

            // The filter is cleared before buildQueryParams runs, so the processing that follows
            // sees no filter.
            if (!TextUtils.isEmpty(getSpinnerFilter())) {
                selectFilteredItems(content);
                spinnerFilter = "";
                this.buildQueryParams(content, spec, builder.create(), dialogTitle, commandKey, rootCommand);
            } else if (content != null) {
                builder.show();
            }
        } else {
            TextView title = new TextView(activity);

            title.setText("查詢條件");

            if (!isPad) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, loginHelper.getTextSize("ICON_TEXT_SIZE"));
                title.setPadding(10, 10, 0, 10);
                title.setTextColor(Color.WHITE);
            } else {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, loginHelper.getTextSize("TABLE_TEXT_SIZE"));
                title.setPadding(10, 10, 0, 10);
                title.setTextColor(Color.WHITE);
            }

            builder.setCustomTitle(title).setView(content).setPositiveButton(ACCInfo.getMessageText("OK"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    AccountDialog.this.buildQueryParams(content,spec,dialog,dialogTitle,commandKey,rootCommand);
                    TradeHelper.clearTempData();
                    dialog.dismiss();
                }
            }).setNegativeButton(ACCInfo.getMessageText("CANCEL"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    cancelQuery(dialog);
                    TradeHelper.clearTempData();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    cancelQuery(dialog);
                    TradeHelper.clearTempData();
                }
            });

            if (keyListener != null) {
                builder.setOnKeyListener(keyListener);
            }

            if (!TextUtils.isEmpty(getSpinnerFilter())) {
                selectFilteredItems(content);
                // Only this flavour stores the query type for the kind's code before building; the
                // account branch of buildQueryParams can read it back through getSavedQueryType.
                saveQueryTypeForCode(AccountHelper.getTypeCode(queryKind));
                spinnerFilter = "";
                this.buildQueryParams(content, spec, builder.create(), dialogTitle, commandKey, rootCommand);
            } else if (content != null) {
                builder.show();
            }
        }
    }

    /**
     * Notifies the cancel listener with the flag set, then dismisses the dialog; every cancel path
     * of showQueryDialog uses it.
     */
    private void cancelQuery(DialogInterface dialog) {
        if(cancelListener != null)
            cancelListener.onCancelled(dialog,true);
        dialog.dismiss();
    }
    /**
     * Turns the spec dialog's widgets into a 'tag:value@' string. It walks the content-description
     * tags in order (the child id equals the position) and dispatches on the tag letter: T account
     * spinner, C text field, L list, D date option, F fund list. The result is stored under the
     * query kind in the backfill map, saved for the key and confirmed, then processed unless an F
     * field delegated to the host; for example 'A:AB12@M:HK@'.
     */
    private String buildQueryParams(LinearLayout layout,String queryCommand,DialogInterface dialog,String dialogTitle,String commandKey,String rootCommand) {
        userGroupSelected = false;
        // Each spec entry is bracketed and comma-separated, with the tag first and its label
        // second. The entry whose label contains '市場' supplies the tag that later triggers
        // selectMarket, so '[M,市場,...]' sets marketTag to 'M'.
        String[] temp = queryCommand.split(";");
        String marketTag = "";
        for (int i = 0; i < temp.length; i++) {
            String item = temp[i];
            item = item.substring(1, item.length() - 1);
            String[] fields = item.split(",");
            if (fields[1].contains("市場")) marketTag = String.valueOf(fields[0]);
        }
        HashMap<String,String> backfillColumnHMap = new HashMap<>();
        StringBuffer qParam = new StringBuffer();
        String[] tag = layout.getContentDescription().toString().split(",");
        boolean isProcessParameterCommand = false;
        for(int i = 0; i < tag.length;i++) {
            if (tag[i].startsWith("T")) {
                Spinner sp = (Spinner)layout.findViewById(i);
                String sText = sp.getSelectedItem().toString();
                // When any of the three account-name flags is on, the query type is stored. It
                // comes from the account list type, or else from the parenthesised code in the
                // tag: S, S|F, S|ALL and T store '證券', F stores '期權', E emerging, G sub-brokerage
                // and I '基金'.
                if ((accInfo.isShowAccName()) || (this.accInfo.use7003Name) || (this.accInfo.use7005Name)) {
                    int id = ((Spinner)layout.findViewById(i)).getSelectedItemPosition();

                    if (!TextUtils.isEmpty(this.accountVariable.getListType())) {
                        if (this.accountVariable.getListType().equals("LIST")) {
                            saveQueryType("證券");
                        } else if (this.accountVariable.getListType().equals("FOLIST")) {
                            saveQueryType("期權");
                        } else if (this.accountVariable.getListType().equals("GLIST")) {
                            saveQueryType(AccountHelper.TYPE_SUB_BROKERAGE);
                        } else if (this.accountVariable.getListType().equals("ELIST")) {
                            saveQueryType(AccountHelper.TYPE_EMERGING);
                        } else if (this.accountVariable.getListType().equals("ILIST")) {
                            saveQueryType("基金");
                        }
                    } else {
                        String tempGetLin = tag[i];
                        String tempSDate = tempGetLin.substring(tempGetLin.indexOf("(") + 1, tag[i].indexOf(")"));

                        if ((tempSDate.equals("S")) || (tempSDate.equals("S|F")) || (tempSDate.equals("S|ALL")) || (tempSDate.equals("T"))) {
                            saveQueryType("證券");
                        } else if (tempSDate.equals("F")) {
                            saveQueryType("期權");
                        } else if (tempSDate.equals("E")) {
                            saveQueryType(AccountHelper.TYPE_EMERGING);
                        } else if (tempSDate.equals("G")) {
                            saveQueryType(AccountHelper.TYPE_SUB_BROKERAGE);
                        } else if (tempSDate.equals("I")) {
                            saveQueryType("基金");
                        }
                    }
                }

                String sValue = (String)layout.findViewById(i).getTag();
                String[] sArray = sText.split("-");

                // Choosing '全部' expands every spec entry whose fourth field has a parenthesised
                // code starting with 'S|ALL'. The code after the next '|' picks a user list (ALLS
                // 0, ALLF 1, ALLG 2, ALLE 3, ALLI 6, else 5), whose accounts are joined as
                // branch_account pairs separated by '|'. Each non-empty list appends 'tag:list@'
                // and sets userGroupSelected.
                if (sText.equals("全部")) {
                    String[] stockNoAry = queryCommand.split(";");
                    for (int k = 0; k < stockNoAry.length; k++) {
                        stockNoAry[k] = stockNoAry[k].replace("[", "");
                        stockNoAry[k] = stockNoAry[k].replace("]", "");
                        String[] stockNoAryItem = stockNoAry[k].split(",");
                        String tempSDate = stockNoAryItem[3];
                        tempSDate = tempSDate.substring(tempSDate.indexOf("(") + 1, tempSDate.indexOf(")"));
                        StringBuffer tempBran = new StringBuffer();
                        if (tempSDate.startsWith("S|ALL")) {
                            String[] tempListAry = tempSDate.split("\\|");
                            String[] tempSET = tempListAry[1].split(":");
                            if ((tempSET != null) && (tempSET.length > 1)) {
                                int type = 5;
                                if (tempSET[0].equals("ALLS")) {
                                    type = 0;
                                } else if (tempSET[0].equals("ALLF")) {
                                    type = 1;
                                } else if (tempSET[0].equals("ALLG")) {
                                    type = 2;
                                } else if (tempSET[0].equals("ALLE")) {
                                    type = 3;
                                } else if (tempSET[0].equals("ALLI"))
                                    type = 6;
                                else {
                                    type = 5;
                                }
                                List userAry = this.userGroup.getUserList(type);
                                if (userAry != null) {
                                    for (int d = 0; d < userAry.size(); d++) {
                                        if (d == 0)
                                            tempBran.append(((UserDetailInfo)userAry.get(d)).getBranchId() + "_" + ((UserDetailInfo)userAry.get(d)).getAccountId());
                                        else {
                                            tempBran.append("|" + ((UserDetailInfo)userAry.get(d)).getBranchId() + "_" + ((UserDetailInfo)userAry.get(d)).getAccountId());
                                        }
                                    }
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(tempBran)) {
                            userGroupSelected = true;
                            qParam.append(sValue).append(":").append(tempBran).append("@");
                        }
                    }
                } else {
                    // A single account is resolved through the group for the saved query type:
                    // '證券' becomes group 4 when the spec has an S|F entry, and unknown types use
                    // 5. The spinner position is used as the index into that group's account
                    // array.
                    int id = ((Spinner)layout.findViewById(i)).getSelectedItemPosition();

                    String query_tag = getSavedQueryType();

                    int choiceWhat = 0;
                    if (query_tag.equals("證券")) {
                        if (hasStockAndFutures(queryCommand).booleanValue()) {
                            choiceWhat = 4;
                        }else {
                            choiceWhat = 0;
                        }
                    }
                    else if (query_tag.equals("期權")) {
                        choiceWhat = 1;
                    } else if (query_tag.equals(AccountHelper.TYPE_SUB_BROKERAGE)) {
                        choiceWhat = 2;
                    } else if (query_tag.equals(AccountHelper.TYPE_EMERGING)) {
                        choiceWhat = 3;
                    } else if (query_tag.equals("基金")) {
                        choiceWhat = 6;
                    } else{
                        choiceWhat = 5;
                    }
                    UserDetailInfo[] temp1 = this.userGroup.getAccountArray(this.activity, choiceWhat);
                    // The full account splits on '-' into a first part, optionally replaced by a
                    // display id, and a second part. The pair is stored as the selected account
                    // and appended without a separator, so 'AB-12' gives 'tag:AB12@'.
                    String[] codeCode = temp1[id].getFullAccount().split("-");
                    String finalPersonalId = codeCode[0];

                    if(accInfo.isShowBranchName()) {
                        finalPersonalId = TradeHelper.getDisplayAccountId(layout.findViewById(i).getContentDescription().toString(), codeCode[0], codeCode[1]);
                    }
                    if (query_tag.equals("證券")) {
                        if (hasStockAndFutures(queryCommand).booleanValue()) {
                            this.userGroup.setSelectedAccount(4, finalPersonalId, codeCode[1]);
                        }
                        else {
                            this.userGroup.setSelectedAccount(0, finalPersonalId, codeCode[1]);
                        }
                    }
                    else if (query_tag.equals("期權"))
                        this.userGroup.setSelectedAccount(1, finalPersonalId, codeCode[1]);
                    else if (query_tag.equals(AccountHelper.TYPE_SUB_BROKERAGE))
                        this.userGroup.setSelectedAccount(2, finalPersonalId, codeCode[1]);
                    else if (query_tag.equals(AccountHelper.TYPE_EMERGING))
                        this.userGroup.setSelectedAccount(3, finalPersonalId, codeCode[1]);
                    else if (query_tag.equals("基金"))
                        this.userGroup.setSelectedAccount(6, finalPersonalId, codeCode[1]);
                    else{
                        this.userGroup.setSelectedAccount(5, finalPersonalId, codeCode[1]);
                    }
                    qParam.append(sValue).append(":").append(finalPersonalId).append(codeCode[1]).append("@");
                }

            } else if (tag[i].equals("C")) {
                String sValue = (String)layout.findViewById(i).getTag();
                String exchangeName = ((EditText)layout.findViewById(i)).getText().toString();
                // An empty field falls back to its hint, except the stock-code placeholder hint,
                // which becomes an empty value.
                if (TextUtils.isEmpty(exchangeName)) {
                    exchangeName = ((EditText)layout.findViewById(i)).getHint().toString();
                    if (TextUtils.equals(exchangeName, "請輸入股票代碼"))
                        exchangeName = "";
                }
                qParam.append(sValue).append(":").append(exchangeName).append("@");
            } else if (tag[i].equals("L")) {
                // List fields keep their value options in the view's content description. The
                // index comes from a spinner position, or from a TextView hint parsed as a number
                // (0 if parsing fails), and -1 maps to the first option.
                String sValue = (String)layout.findViewById(i).getTag();
                String[] action_response = layout.findViewById(i).getContentDescription().toString().split(",");
                View v = layout.findViewById(i);
                int id = -1;

                if ((v instanceof Spinner)) {
                    id = ((Spinner)v).getSelectedItemPosition();
                } else if ((v instanceof TextView)) {
                    try {
                        id = Integer.parseInt(((TextView)v).getHint().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        id = 0;
                    }
                }

                // When this list is the market field, the static market selection is updated from
                // the chosen code.
                if (sValue.equals(marketTag)) {
                    selectMarket(TPParameters.getInstance().getMarketIndex(
                            action_response[(id == -1 ? 0 : id)]));
                }
                qParam.append(sValue).append(":").append(action_response[(id == -1 ? 0 : id)]).append("@");
            } else if (tag[i].equals("D")) {
                // For date fields, the first character code of the tag value is the id of the
                // start-date TextView, and the next id is the end date; tag 'A' (65) reads views
                // 65 and 66. Dashes and spaces are stripped, and dateStatus records which of the
                // two views exist.
                String sValue = (String)layout.findViewById(i).getTag();

                String sDate = "";
                String eDate = "";

                String sText = "";
                String eText = "";
                int sDateInt = sValue.charAt(0);
                int dateStatus = 0;

                if (layout.findViewById(sDateInt) != null) {
                    sDate = ((TextView)layout.findViewById(sDateInt)).getText().toString();
                    sDate = sDate.replace("-", "");
                    sDate = sDate.replace(" ", "");
                    sText = sDate;

                    sDate = sDate.replace("-", "");
                    dateStatus = 1;
                }

                int eDateInt = sDateInt + 1;
                if (layout.findViewById(eDateInt) != null) {
                    eDate = ((TextView)layout.findViewById(eDateInt)).getText().toString();
                    eDate = eDate.replace("-", "");
                    eDate = eDate.replace(" ", "");
                    eText = eDate;

                    eDate = eDate.replace("-", "");
                    dateStatus = 2;
                }

                String[] action_response = layout.findViewById(i).getContentDescription().toString().split(",");
                Spinner QTypeSP = (Spinner)layout.findViewById(i);

                int id = QTypeSP.getSelectedItemPosition();

                // Options containing '$' take dates. With only a start view, the start is appended
                // when the view two ids past the start is visible. With both views, 'start.end' is
                // appended when the view three ids past the start is visible. Otherwise nothing is
                // appended for a '$' option, and other options append themselves.
                if (action_response[id].contains("$")) {
                    if ((dateStatus == 1) && (action_response[id].contains("$")) &&
                            (layout.findViewById(eDateInt + 1).getVisibility() == View.VISIBLE))
                    {
                        qParam.append(sValue).append(":");
                        qParam.append(sText).append("@");
                    } else if (
                            (dateStatus == 2) && (action_response[id].contains("$")) &&
                                    (layout.findViewById(eDateInt + 1 + 1).getVisibility() == View.VISIBLE))
                    {
                        qParam.append(sValue).append(":");
                        qParam.append(sText).append(".");
                        qParam.append(eText).append("@");
                    }

                } else{
                    qParam.append(sValue).append(":");
                    qParam.append(action_response[id]).append("@");
                }
                // Both dates are remembered for next time only when saving is on and both are
                // non-empty.
                if (accInfo.isAccountSaveDatePeriod()) {
                    if (!"".equals(sText) && !"".equals(eText)) {
                        accInfo.putAccountsSavedDate("S", sText);
                        accInfo.putAccountsSavedDate("E", eText);
                    }
                }

            } else if ((tag[i].equals("F")) && (qParam.toString().contains("C:3"))) {
                // A fund-list field that follows a 'C:3' value hands processing to the host
                // activity, passing the 1-based position and the parameters so far. The flag then
                // stops the normal processing at the end.
                String index = String.valueOf(((Spinner)layout.findViewById(i)).getSelectedItemPosition() + 1);
                String fundNoPara = this.braceFormat ? "{" + this.queryKind + "}" : "[" + this.queryKind + "]";
                backfillColumnHMap.put(fundNoPara, qParam.toString());
                ((ParamCommandCallback)activity).processParameterCommand(index, rootCommand, fundNoPara, backfillColumnHMap, commandKey, this);
                isProcessParameterCommand = true;
            }
        }
        // The map key wraps the kind in braces or brackets to match braceFormat.
        String qParamKey = this.braceFormat ? "{" + this.queryKind + "}" : "[" + this.queryKind + "]";
        backfillColumnHMap.put(qParamKey, qParam.toString());

        TradeHelper.saveQueryParams(commandKey, qParam.toString());

        if (confirmListener != null)
            confirmListener.onConfirm(dialog, dialogTitle, commandKey, braceFormat);

        if (!isProcessParameterCommand)
            processParameterCommand(rootCommand, backfillColumnHMap, commandKey);
        return qParam.toString();
    }

    /**
     * Handles command mode 2 without any dialog. For brace commands (tag 1), the spec's default
     * value fills the '{kind}' entry, while bracket commands get no values; the text is then
     * substituted and dispatched.
     */
    private void executeDirectQuery(int tag, String commandKey, String typeKey, String commandText)
    {
        this.queryKind = typeKey;
        HashMap<String,String> params = new HashMap<>();
        TPParameters parameters = TPParameters.getInstance();
        if (tag == 1) {
            String keyValue = parameters.getQuerySpec(typeKey);

            String vipNo = AccountHelper.parseDefaultValue(keyValue);

            String valueParamKey = "{" + typeKey + "}";
            params.put(valueParamKey, vipNo);
        }

        commandText = processCommand(commandText, params);

        dispatchCommand(commandText, true);
    }

    /**
     * Formats the picked fields into the start ('S') or end ('E') view and raw string; any other
     * type does nothing. The month is shifted from zero-based, and month and day are zero-padded,
     * so year Y, month 2, day 5 shows 'Y-03-05' and stores 'Y0305'. The target view must already
     * exist.
     */
    private void updateDateText(String type) {
        String dateM = "";
        String dateD = "";
        if (pickedMonth + 1 < 10)
            dateM = "0" + String.valueOf(pickedMonth + 1);
        else {
            dateM = String.valueOf(pickedMonth + 1);
        }
        if (pickedDay < 10)
            dateD = "0" + String.valueOf(pickedDay);
        else {
            dateD = String.valueOf(pickedDay);
        }
        if (type.equals("S")) {
            startDateView.setText("　" + pickedYear + "-" + (
                    pickedMonth + 1 < 10 ? "0" + (pickedMonth + 1) : Integer.valueOf(pickedMonth + 1)) + "-" + (
                    pickedDay < 10 ? "0" + pickedDay : Integer.valueOf(pickedDay)) + "　");
            startDateRaw = "" + pickedYear + dateM + dateD;
        } else if (type.equals("E")) {
            endDateView.setText("　" + pickedYear + "-" + (
                    pickedMonth + 1 < 10 ? "0" + (pickedMonth + 1) : Integer.valueOf(pickedMonth + 1)) + "-" + (
                    pickedDay < 10 ? "0" + pickedDay : Integer.valueOf(pickedDay)) + "　");
            endDateRaw = "" + pickedYear + dateM + dateD;
        }
    }


    /**
     * Spec-driven path for brace commands. When rules are given and a non-empty cached command
     * exists for the key, that command is dispatched directly. Otherwise, the spec for the kind is
     * looked up and shown.
     */
    private void executeBraceQuery(String queryCommand,String commandKey,String backfillColumnRules,String rootCommand) {
        if (backfillColumnRules != null) {
            String cacheCommand = (String) userGroup.getCachedCommands().get(commandKey);
            if (!TextUtils.isEmpty(cacheCommand)) {
                dispatchCommand(cacheCommand, true);
                return;
            }
        }
        String spec = TPParameters.getInstance().getQuerySpec(queryCommand);

        // Specs with a custom-list field get the stored market options inserted right after the
        // first 'K', so 'xK,...' becomes 'xK(A:x|B:y),...'.
        if (spec.contains("[F,自選")) {
            StringBuilder temp = new StringBuilder(spec);
            String sTemp = temp.insert(spec.indexOf("K") + 1, buildMarketOptions(this.activity)).toString();
            spec = sTemp;
        }
        showQueryDialog(spec,queryCommand,commandKey,rootCommand,null);
    }

    private void executeStandardQuery(String queryCommand,String commandKey,String backfillColumnRules,String rootCommand) {
        if (backfillColumnRules != null) {
            String cacheCommand = (String) userGroup.getCachedCommands().get(commandKey);
            if (!TextUtils.isEmpty(cacheCommand)) {
                dispatchCommand(cacheCommand, true);
                return;
            }
        }
        String flag = singleQueryMode?"SINGLE":AccountHelper.getAccountMode(queryCommand,braceFormat);
        String type = AccountHelper.getTypeCode(queryCommand);
        // extra is the suffix after the first '.', or '0'; submitQuery later parses it as an
        // integer.
        String extra = queryCommand.indexOf(".") > -1 ? queryCommand.substring(queryCommand.indexOf(".") + 1) : "0";

        if ((flag.equals("SINGLE")) || (commandKey.equals("@OPENCA"))) {
            if(!TextUtils.isEmpty(getSpinnerFilter())){
                syncUserGroupSelection(type);
                spinnerFilter = "";
            }
            HashMap<String,String> sParam = new HashMap<>();

            if(!savedParams.isEmpty()){
                processParameterCommand(rootCommand, savedParams, commandKey);
            } else {
                processParameterCommand(rootCommand, sParam, commandKey);
            }
        } else if (flag.equals("NO_ACCOUNT")) {
            String errorMsg = AccountHelper.getNoAccountMessage(type);
            if(resultListener != null)
                    resultListener.onError(errorMsg);
        } else {
            final List<AccountHelper.AccountItem> accountList = AccountHelper.getAccounts(this.activity, type);
            if (accountList.isEmpty()) {
                if(resultListener != null)
                    resultListener.onError(AccountHelper.getNoAccountMessage(type));
                return;
            }

            queryLayout = createQueryLayout(queryCommand,accountList,commandKey);

            TextView title = new TextView(this.activity);
            title.setText("查詢條件");

            if (!isPad) {
                AccountHelper.setTitleTextSize(title, this.loginHelper.getTextSize("ICON_TEXT_SIZE"));
            } else {
                AccountHelper.setTitleTextSize(title, this.loginHelper.getTextSize("TABLE_TEXT_SIZE"));
            }

            // Under a filter, the selection is synced and submitQuery runs with a null dialog, so
            // the confirm listener is not called.
            if(!TextUtils.isEmpty(getSpinnerFilter())){
                syncUserGroupSelection(type);
                this.submitQuery(null,accountList, type, extra, commandKey,rootCommand);
                spinnerFilter = "";
                return;
            }

            // OK submits the query. The negative button reports a cancel with false, and a back or
            // outside cancel reports one with true.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setCustomTitle(title).setView(queryLayout).setPositiveButton(ACCInfo.getMessageText("OK"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    submitQuery(dialog,accountList, type, extra, commandKey,rootCommand);
                }
            }).setNegativeButton(ACCInfo.getMessageText("CANCEL"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                if (cancelListener != null)
                    cancelListener.onCancelled(dialog, false);
                    dialog.dismiss();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    if (cancelListener != null)
                        cancelListener.onCancelled(dialog,true);
                    dialog.dismiss();
                }
            });

            if (keyListener != null) {
                builder.setOnKeyListener(keyListener);
            }
            builder.show();
        }
    }

    private String getSpinnerFilter() {
        return spinnerFilter;
    }
    /**
     * Returns the stored 'thi' preference, with a default set by the first account list present:
     * the plain list gives '證券', else the FO list gives '期權', else the G list gives sub-brokerage,
     * else emerging. saveQueryType and saveQueryTypeForCode write this preference.
     */
    public String getSavedQueryType()
    {
        String typeKey;
        if(accountsObject.getList() == null){
            if (accountsObject.getFoList() != null)
                typeKey = "期權";
            else if (accountsObject.getGList() != null )
                typeKey = AccountHelper.TYPE_SUB_BROKERAGE;
            else{
                typeKey = AccountHelper.TYPE_EMERGING;
            }
        }
        else
            typeKey = "證券";
        PrefStore p = new PrefStore(activity);
        p.open("thi", 0);
        return p.getString("thi", typeKey);
    }

    public AccountVariable getAccountVariable()
    {
        return accountVariable;
    }

    /**
     * Returns true when any spec entry's fourth field has the parenthesised code exactly 'S|F';
     * every entry must have at least four fields, with parentheses in the fourth.
     */
    public Boolean hasStockAndFutures(String queryCommand)
    {
        Boolean haveStockAndFutures = Boolean.valueOf(false);
        String[] temp = queryCommand.split(";");
        for (int i = 0; i < temp.length; i++) {
            String item = temp[i];
            item = item.replace("[", "");
            item = item.replace("]", "");
            String tempGetLin = item.split(",")[3];
            String tempSDate = tempGetLin.substring(tempGetLin.indexOf("(") + 1, tempGetLin.indexOf(")"));
            if ((tempSDate.equals("S|F"))) {
                haveStockAndFutures = Boolean.valueOf(true);
            }

        }
        return haveStockAndFutures;
    }

    /**
     * Maps the type code to account group 0 to 3 (unknown codes use 0). It then selects each
     * account whose first two dash parts, joined, equal the spinner filter, so '123-456' matches
     * '123456'; with several matches, the last one set wins.
     */
    public void syncUserGroupSelection(String type) {
        UserGroup groupObj = UserGroup.getInstance();
        int typeGroup = 0;

        if ( (type.equals("0")) || (type.equals("2")) || (type.equals("6")) || (type.equals("7")) || (type.equals("20")) ) {
            typeGroup = 0;
        } else if ( (type.equals("1")) || (type.equals("3")) || (type.equals("8")) || (type.equals("10")) ) {
            typeGroup = 1;
        } else if ( (type.equals("11")) || (type.equals("12")) || (type.equals("13")) || (type.equals("14")) || (type.equals("15")) ) {
            typeGroup = 2;
        } else if ( (type.startsWith("16")) || (type.startsWith("17")) || (type.startsWith("18")) || (type.equals("19"))) {
            typeGroup = 3;
        }

        List<UserDetailInfo> userList = groupObj.getAccountList(this.activity, typeGroup);

        for (UserDetailInfo user : userList) {
            String[] values = user.getFullAccount().split("-");

            if (spinnerFilter.equals(values[0] + values[1]))
                groupObj.setSelectedAccount(typeGroup, values[0], values[1]);
        }
    }

    /**
     * Adds four extra substitution keys (the static call parameter and three account-variable
     * values) and delegates to AppHelper.processCommand together with the account variable's user,
     * account and system values. The result listener sees the text before and after substitution.
     */
    public String processCommand(String cmd,HashMap<String,String> columnDataList) {
        HashMap<String,String> temp = new HashMap<>();
        temp.put("FBSurlcallappPARAM", fbsUrlCallParam);
        temp.put("HKT", accountVariable.getHkt());
        temp.put("SST", accountVariable.getSst());
        temp.put("UST", accountVariable.getUst());
        String command = AppHelper.processCommand(activity,cmd,columnDataList,accountVariable.userValues,accountVariable.accountValues,accountVariable.systemValues,temp);
        if(resultListener != null)
            resultListener.onProcessed(cmd,command);
        AppLog.debug("AccountDialog::processCommand() after == " + command);
        return command;
    }

    /**
     * Rewrites each '@' entry of queryParams, keeping the part up to its ':' and replacing the
     * value with the last comma field (minus ']') of the raw spec entry at the same position. Raw
     * '[A,x,1];[B,y,2]' with 'A:9@B:8@' gives 'A:1@B:2@', which is saved under an empty key and
     * kept.
     */
    public String refreshQueryParams() {
        String qParm = rawQueryParams;
        if (!TextUtils.isEmpty(qParm))
        {
            String[] detail = qParm.split(";");
            String[] orgiDataAry = new String[detail.length];
            for (int i = 0; i < detail.length; i++) {
                String[] data = detail[i].split(",");

                if (!TextUtils.isEmpty(data[data.length - 1])) {
                    orgiDataAry[i] = data[(data.length - 1)].replace("]", "");
                }
            }
            if ((!TextUtils.isEmpty(queryParams)) && (!TextUtils.equals(queryParams, ""))) {
                String[] entries = queryParams.split("@");
                String newDataFull = "";
                for (int i = 0; i < entries.length; i++) {
                    Object[] values = entries[i].split(":");
                    String preValue = entries[i].substring(0, entries[i].indexOf(":") + 1);
                    entries[i] = (preValue + orgiDataAry[i]);

                    newDataFull =  newDataFull + entries[i] + "@";
                }
                TradeHelper.saveQueryParams("",newDataFull);
                queryParams = newDataFull;
            }
        }
        return queryParams;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void setSpinnerFilter(String filter) {
        spinnerFilter = filter;
    }

    public void setRawQueryParams(String qParamsString) {
        this.rawQueryParams = qParamsString;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setSingleQueryMode(boolean flag) {
        singleQueryMode = flag;
    }

    /**
     * Stores the type label under the preference file and key 'thi', which getSavedQueryType
     * reads.
     */
    public void saveQueryType(String sType_org)
    {
        PrefStore p = new PrefStore(activity);
        p.open("thi", 0);
        p.putString("thi", sType_org);
    }

    /**
     * Groups codes like syncUserGroupSelection: securities codes, FO codes, 11 to 15 as
     * sub-brokerage, and codes starting with 16, 17 or 18 or equal to 19 as emerging. Any other
     * code stores nothing.
     */
    public void saveQueryTypeForCode(String code) {

        if ( (code.equals("0")) || (code.equals("2")) || (code.equals("6")) || (code.equals("7")) || (code.equals("20")) ) {
            saveQueryType("證券");
        } else if ( (code.equals("1")) || (code.equals("3")) || (code.equals("8")) || (code.equals("10")) ) {
            saveQueryType("期權");
        } else if ( (code.equals("11")) || (code.equals("12")) || (code.equals("13")) || (code.equals("14")) || (code.equals("15")) ) {
            saveQueryType(AccountHelper.TYPE_SUB_BROKERAGE);
        } else if ( (code.startsWith("16")) || (code.startsWith("17")) || (code.startsWith("18")) || (code.equals("19"))) {
            saveQueryType(AccountHelper.TYPE_EMERGING);
        }
    }

    public void setAccountVariable(AccountVariable accountVariable)
    {
        this.accountVariable = accountVariable;
    }

    /**
     * For one product id, spinners use SpinnerItemAdapter so their text shrinks to fit; other
     * products use a plain ArrayAdapter. isTable picks the pad layouts, and the non-pad plain
     * adapter uses the small item layout.
     */
    protected ArrayAdapter<String> createSpinnerAdapter(Context activity, String[] conArray, boolean isTable) {
        ArrayAdapter<String> response = null;
        if(ACCInfo.getInstance().getTpProdId().equals("CBS"))
        {
            if (isTable) {
                response = new SpinnerItemAdapter(activity, LayoutIds.spinner_textview_pad, conArray);
                response.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
            } else {
                response = new SpinnerItemAdapter(activity, LayoutIds.spinner_textview, conArray);
                response.setDropDownViewResource(LayoutIds.spinner_drop_textview);
            }
        }
        else {
            if (isTable) {
                response = new ArrayAdapter<>(activity, LayoutIds.spinner_textview_pad, conArray);
                response.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
            } else {
                response = new ArrayAdapter<>(activity, LayoutIds.spinner_textview_small, conArray);
                response.setDropDownViewResource(LayoutIds.spinner_drop_textview);
            }
        }
        return response;
    }

    /**
     * Reuses the raw spec as the dialog spec, with an empty title, key and root command; nothing
     * happens when no raw spec is set.
     */
    public void showRawQueryDialog(QueryListener listener) {
        if(!TextUtils.isEmpty(rawQueryParams)) {
            showQueryDialog(rawQueryParams, "", "", "", listener);
        }
    }

    /**
     * Reports the command together with its body after the first ']', else after the first '}',
     * else the whole string, so '[X]DO' yields 'DO'. Null or empty input is ignored.
     */
    public void dispatchCommand(String commandString , boolean isLinkFirst) {
        AppLog.debug("subStart() == " + commandString);
        if ((commandString != null) && (!commandString.equals(""))) {
            String cmd = "";
            if (commandString.indexOf("]") != -1)
                cmd = commandString.substring(commandString.indexOf("]") + 1);
            else if (commandString.indexOf("}") != -1)
                cmd = commandString.substring(commandString.indexOf("}") + 1);
            else
                cmd = commandString;
           if(resultListener != null)
               resultListener.onSubCommand(commandString,cmd);
        }
    }

    /**
     * Reads the typed layout by id and fills the parameter map: the account selection is saved,
     * then GSTOCKID, QDATA or STKID, then CURR, QDATA, MARK or QTYPE, then SDATE and EDATE. It
     * then confirms and processes the command. Which key each widget feeds depends on the type
     * code.
     */
    protected void submitQuery(DialogInterface dialog, List<AccountHelper.AccountItem> accountList, String type,String extra,String commandKey,String rootCommand) {
        HashMap<String, String> sParam = new HashMap<>();
        if (queryLayout.findViewById(0) != null) {
            Spinner sp_a = (Spinner)queryLayout.findViewById(0);
            int spID = sp_a.getSelectedItemPosition();

            // Unlike buildQueryParams, '證券' always maps to group 0 here; the spinner position
            // indexes that group's account array.
            String query_tag = getSavedQueryType();
            int choiceWhat = 0;
            if (query_tag.equals("證券"))
                choiceWhat = 0;
            else if (query_tag.equals("期權"))
                choiceWhat = 1;
            else if (query_tag.equals(AccountHelper.TYPE_SUB_BROKERAGE))
                choiceWhat = 2;
            else if (query_tag.equals(AccountHelper.TYPE_EMERGING))
                choiceWhat = 3;
            else if (query_tag.equals("基金"))
                choiceWhat = 6;
            else{

                choiceWhat = 5;
            }

            UserDetailInfo[] userDetailInfoList = this.userGroup
                    .getAccountArray(this.activity, choiceWhat);
            String sAcc = ((UserDetailInfo)userDetailInfoList[spID]).getFullAccount();
            AccountHelper.saveSelectedAccount(sAcc, type);
        }

        if (queryLayout.findViewById(1) != null) {
            // For code 20, the id-1 view is read as a spinner whose position picks the query data
            // value; other codes read it as a text field.
            if (type.equals("14"))
                sParam.put("GSTOCKID", ((EditText)queryLayout.findViewById(1)).getText().toString());
            else if (type.equals("20"))
                sParam.put("QDATA", (String) TPParameters.getInstance().getQueryDataValues(extra).get(
                        ((Spinner)queryLayout.findViewById(1)).getSelectedItemPosition()));
            else {
                String stkid = ((EditText)queryLayout.findViewById(1)).getText().toString();
                // For one product id, the placeholder text '全部查詢' is sent as an empty STKID.
                sParam.put("STKID", (accInfo.getTpProdId().equals("GCSC")) && (((EditText)queryLayout.findViewById(1)).getText().toString().equals("全部查詢")) ? "" : stkid);
            }

        }

        Spinner spView = (Spinner)queryLayout.findViewById(2);
        if (spView != null) {
            // Currency names map to codes through the currency map, with the foreign-currency map
            // as a fallback.
            if (type.equals("8")) {
                String[] code = TPParameters.getInstance().getCurrencyNames(extra);
                String key = code[spView.getSelectedItemPosition()].trim();
                String val = (String)TPParameters.getInstance().getCurrencyMap().get(key);
                if (val == null) {
                    val = (String)TPParameters.getInstance().getForeignCurrencyMap().get(key);
                }
                sParam.put("CURR", val);
            } else if (type.equals("13")) {
                sParam.put("QDATA", spView.getSelectedItem().toString());
            } else if (type.equals("18")) {
                sParam.put("QDATA", spView.getSelectedItem().toString());
            } else if (type.equals("17")) {
                TPParameters param = TPParameters.getInstance();
                int id =  spView.getSelectedItemPosition();
                AppHelper.saveData(activity, "GO_QUERY_W67010", StringCodec.encode(Integer.toString(id)));
                param.setExchange(param.getExchangeCodes()[id]);
            } else if (type.equals("14")) {
                // For code 14, a position past the end of the market codes clears the market
                // selection and sends the first code; otherwise the market is selected and its
                // code is sent.
                String[] codeMark = TPParameters.getInstance().getMarketCodes();
                int id =  spView.getSelectedItemPosition();
                if (id >= codeMark.length) {
                    selectMarket(-1);
                    id = -1;
                }else
                    selectMarket(id);
                sParam.put("MARK", codeMark[ (id == -1 ? 0 : id)] );
            } else {
                sParam.put("QTYPE", spView.getSelectedItem().toString());
            }

            this.selectedQueryIndex = spView.getSelectedItemPosition();
        }

        // A '指定日期' choice makes the end date equal the start.
        if ( (sParam.get("QTYPE") != null) &&
                (sParam.get("QTYPE").equals("指定日期"))) {
            this.endDateRaw = this.startDateRaw;
        }

        // SDATE is always set. When the numeric extra has date option 1, the start date is also
        // sent as EDATE.
        if (!this.startDateRaw.equals("")) {
            sParam.put("SDATE", this.startDateRaw);
            if (TPParameters.getInstance().getDateOption(Integer.parseInt(extra)) == 1) {
                sParam.put("EDATE", this.startDateRaw);
            }
        } else {
            sParam.put("SDATE", "");
        }

        // With an end row present, one product id sends EDATE only when a date is missing, or when
        // both dates exist, the range check fails and the code is 2 or 7. Other products send the
        // end date or an empty value. Without an end row, an empty end date sends an empty EDATE.
        if (queryLayout.findViewById(4) != null) {
            if (accInfo.getTpProdId().equals("GCSC")) {
                if ((startDateRaw.length() > 0) && (endDateRaw.length() > 0)) {
                    if (!AccountHelper.checkDateRange(activity, startDateRaw, endDateRaw))
                    {
                        if ((type.equals("2")) || (type.equals("7")))
                            sParam.put("EDATE", endDateRaw);
                    }
                }
                else
                {
                    sParam.put("EDATE", endDateRaw);
                }
            } else if (!endDateRaw.equals(""))
                sParam.put("EDATE", endDateRaw);
            else
                sParam.put("EDATE", "");
        }
        else if (endDateRaw.equals("")) {
            sParam.put("EDATE", "");
        }
        // Only the start date is cleared after each submission.
        this.startDateRaw = "";

        if (accInfo.isAccountSaveDatePeriod()) {
            if (!"".equals(sParam.get("SDATE")) && !"".equals(sParam.get("EDATE"))) {
                accInfo.putAccountsSavedDate("S", sParam.get("SDATE"));
                accInfo.putAccountsSavedDate("E", sParam.get("EDATE"));
            }
        }

        if(confirmListener != null  && dialog != null)
                confirmListener.onConfirm(dialog,queryKind,commandKey,braceFormat);
        processParameterCommand(rootCommand, sParam, commandKey);
    }
    /**
     * Equivalent to startQueryWithOptions with no call parameter, so the static call parameter is
     * left unchanged.
     */
    public void startQuery(String commandKey, String queryCommand, String backfillColumnRules,String rootCommand) {
        startQueryWithOptions(commandKey,queryCommand,backfillColumnRules,rootCommand,null);
    }

    /**
     * Records the command first. When rules are given, it dispatches the cached command for the
     * key; a missing entry gives null, which dispatchCommand ignores. Otherwise it requires a kind
     * and routes by format. In that branch the rules are null, so the cache checks inside the
     * execute methods do not run.
     */
    public void startQueryWithOptions(String commandKey, String queryCommand, String backfillColumnRules,String rootCommand,String fbsUrlCallParam) {
        setCommand(commandKey, queryCommand);
        if(!TextUtils.isEmpty(fbsUrlCallParam)) {
            AccountDialog.fbsUrlCallParam = fbsUrlCallParam;
        }
        if (backfillColumnRules != null) {
            String cacheCommand = (String)userGroup.getCachedCommands().get(commandKey);
            dispatchCommand(cacheCommand, true);
        }
        else {
            if(TextUtils.isEmpty(queryKind))
                throw new NullPointerException("queryKind is null , setupQueryDialogInfo() must called before executeQuery()! ");
            if(braceFormat) {
                executeBraceQuery(queryKind, commandKey, backfillColumnRules,rootCommand);
            }
            else {
                executeStandardQuery(queryKind, commandKey, backfillColumnRules, rootCommand);
            }
        }
    }

    /**
     * Mode 2 runs a direct query. In mode 1, the backfill key from AccountHelper replaces the key
     * when a cached command exists under it, and that command becomes the rules, so
     * startQueryWithOptions re-dispatches it.
     */
    public void startQueryForCommand(String commandKey,String queryCommand,String rootCommand) {
        setCommand(commandKey,queryCommand);

        if (TPParameters.getInstance().getCommandMode() == 2 ) {
            executeDirectQuery((this.braceFormat ? 1 : 0), commandKey, this.queryKind, queryCommand);
            return;
        }
        String backfillColumnRules = null;
        if ((TPParameters.getInstance().getCommandMode() != 0) &&
                (TPParameters.getInstance().getCommandMode() == 1)) {
            String newCommandKey = AccountHelper.getBackfillKey(commandKey, queryCommand);

            if (this.userGroup.getCachedCommands().containsKey(newCommandKey)) {
                commandKey = newCommandKey;
                backfillColumnRules = (String)this.userGroup
                        .getCachedCommands().get(newCommandKey);
            }
        }
        startQuery(commandKey, queryCommand,backfillColumnRules, rootCommand);
    }

    /**
     * Array adapter that fits each item's text to the screen width at a scaled size and, for one
     * product id, applies the custom font. The context must be an Activity for the screen
     * measurements.
     */
    public class SpinnerItemAdapter extends ArrayAdapter<String> {
        private Context context;
        private String[] items;
        public SpinnerItemAdapter(Context context, int textViewResourceId,String[] items) {
            super(context, textViewResourceId,items);
            this.context =context;
            this.items = items;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(LayoutIds.spinner_drop_textview, parent, false);
            }

            TextView label = (TextView) convertView.findViewById(ViewIds.sp_drop_text);
           DisplayUtil.setFitText(label, items[position], (int) DisplayUtil
                    .getScreenWidth((Activity) context), DisplayUtil.getScaledSize((Activity) context, 18));

            if(ACCInfo.getInstance().getTpProdId().equals("CBS")){
                TradeHelper.applyFont(context,label);
            }
            // The filled view is handed to the superclass as the convert view.
            return super.getDropDownView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(LayoutIds.spinner_textview, parent, false);
            }

            TextView label = (TextView) convertView.findViewById(ViewIds.sp_text);
            DisplayUtil.setFitText(label, items[position], (int) DisplayUtil
                    .getScreenWidth((Activity) context), DisplayUtil.getScaledSize((Activity) context, 18));

            if(ACCInfo.getInstance().getTpProdId().equals("CBS")){
                TradeHelper.applyFont(context,label);
            }
            return convertView;
        }
    }
}
