package com.drateto.securities.object;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;
import android.app.Activity;
import android.net.Uri;
import ca.CaProvider;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.DatePickerHelper;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.drateto.variable.object.AppConfig;

/**
 * Helpers of the trade pages' views.
 */
public class TradeHelper {
    /** Products with custom fonts show the text in bold. */
    public static void applyFont(Context context, TextView view) {
        if (view != null && ACCInfo.getInstance().isUseCustomFonts()) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static void setProgressVisible(Activity activity, final CaProvider provider, final boolean visible) {
        if (activity == null || provider == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                provider.setProgressVisible(visible);
            }
        });
    }

    /**
     * Keeps the link's DratetoAction as the url-call-app code and the whole link as its parameter,
     * for the login to route to once it is done, and returns the link's text.
     */
    public static String parseUri(Uri uri) {
        if (uri == null) {
            return "";
        }
        String data = uri.toString();
        String action = uri.isHierarchical() ? uri.getQueryParameter("DratetoAction") : null;
        if (action != null && action.length() > 0) {
            ACCInfo.getInstance().setUrlcallappCode(action);
            ACCInfo.getInstance().setUrlcallappParam(data);
        }
        return data;
    }

    private static final HashMap<String, Integer> marketIndexes = new HashMap<>();

    private static final HashMap<String, String> queryParams = new HashMap<>();

    /** The layout of the query dialog now open. */
    private static LinearLayout tempLayout;

    /**
     * "yyyyMMdd" as "yyyy-MM-dd"; other texts as they are.
     */
    public static String formatDate(String date) {
        if (date == null || date.length() != 8) {
            return date;
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    public static int getSavedMarketIndex(String commandKey) {
        Integer index = marketIndexes.get(commandKey);
        return index == null ? 0 : index;
    }

    public static void saveMarketIndex(String commandKey, int index) {
        marketIndexes.put(commandKey, index);
    }

    public static void saveQueryParams(String commandKey, String params) {
        queryParams.put(commandKey, params);
    }

    /**
     * Forgets the layout of the query dialog once it is closed.
     */
    public static void clearTempData() {
        tempLayout = null;
    }

    /**
     * The branch id of an account: a branch given by its name is turned into its code.
     */
    public static String getDisplayAccountId(String description, String branch, String account) {
        UserInfo user = UserGroup.getInstance().getCurrentUser();
        if (user != null) {
            for (UserDetailInfo info : user.getAllAccounts()) {
                if (branch.equals(info.getBranchName()) && account.equals(info.getAccountNo())) {
                    return info.getBranchCode();
                }
            }
        }
        return branch;
    }

    /**
     * Builds the inputs of a query spec. The spec is ";"-separated items "[tag,title,default,kind]"
     * where kind is T(list) an account spinner (list S, F, G, E, I, S|F, S|ALL:ALLS ...),
     * C a text field, L(name:code|...) or K(name:code|...) a choice, D(name:code|...) a date choice
     * (a code with "$" asks for a date, "$$" for a range) and F(name:code|...) a fund choice.
     * The i-th input has id i and the item's tag as its tag; the layout's content description
     * lists the kinds. A date choice's start and end date texts have the ids tag.charAt(0) and
     * +1, their rows +2 and +3.
     */
    public static LinearLayout buildQueryLayout(final Activity activity, ITPLoginHelper helper, String spec, String title,
                                                String commandKey, int textSize, boolean isTable, boolean flag) {
        if (TextUtils.isEmpty(spec)) {
            return null;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<String> kinds = new ArrayList<>();
        String[] items = spec.split(";");
        for (int i = 0; i < items.length; i++) {
            String[] fields = items[i].substring(1, items[i].length() - 1).split(",");
            String kind = fields.length > 3 ? fields[3] : "C";
            String defaultValue = fields.length > 2 ? fields[2] : "";
            String options = kind.indexOf("(") > -1 && kind.indexOf(")") > kind.indexOf("(")
                    ? kind.substring(kind.indexOf("(") + 1, kind.lastIndexOf(")")) : "";
            char letter = kind.charAt(0);

            LinearLayout row = new LinearLayout(activity);
            TextView tv = new TextView(activity);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setText(fields[1] + ":");
            View input;
            if (letter == 'T') {
                String[] labels = getAccountLabels(options);
                input = createSpinner(activity, labels, textSize);
                input.setContentDescription(kind);
                kinds.add(kind);
            } else if (letter == 'C') {
                EditText et = new EditText(activity);
                et.setSingleLine(true);
                et.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                et.setHint(TextUtils.isEmpty(defaultValue) ? "請輸入股票代碼" : defaultValue);
                input = et;
                kinds.add("C");
            } else {
                String[] names = getColumn(options, 0);
                Spinner sp = createSpinner(activity, names, textSize);
                sp.setContentDescription(TextUtils.join(",", getColumn(options, 1)));
                if (fields[1].contains("市場") && ACCInfo.getInstance().isGoSaveTemp()) {
                    sp.setSelection(Math.min(getSavedMarketIndex(commandKey), Math.max(names.length - 1, 0)));
                }
                input = sp;
                if (letter == 'D') {
                    kinds.add("D");
                } else if (letter == 'F') {
                    kinds.add("F");
                } else {
                    kinds.add("L");
                }
            }
            input.setId(i);
            input.setTag(fields[0]);
            row.addView(tv, lp0);
            row.addView(input, lp1);
            layout.addView(row);
            if (letter == 'D') {
                addDateRows(activity, layout, (Spinner) input, fields[0].charAt(0), textSize);
            }
        }
        layout.setContentDescription(TextUtils.join(",", kinds));
        tempLayout = layout;
        return layout;
    }

    private static Spinner createSpinner(Context context, String[] items, int textSize) {
        Spinner sp = new Spinner(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
        return sp;
    }

    /**
     * The accounts of the list: S securities, F futures, G sub-brokerage, E emerging, I funds,
     * S|F both securities and futures; S|ALL adds a "全部" entry.
     */
    private static String[] getAccountLabels(String list) {
        int group = 0;
        if (list.equals("F")) {
            group = 1;
        } else if (list.equals("G")) {
            group = 2;
        } else if (list.equals("E")) {
            group = 3;
        } else if (list.equals("I")) {
            group = 6;
        } else if (list.equals("S|F")) {
            group = 4;
        }
        List<String> labels = new ArrayList<>();
        for (UserDetailInfo info : UserGroup.getInstance().getAccountDetails(group)) {
            labels.add(info.getFullAccount());
        }
        if (list.startsWith("S|ALL")) {
            labels.add("全部");
        }
        return labels.toArray(new String[0]);
    }

    private static String[] getColumn(String options, int column) {
        if (TextUtils.isEmpty(options)) {
            return new String[0];
        }
        String[] pairs = options.split("\\|");
        String[] result = new String[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            String[] pair = pairs[i].split(":");
            result[i] = pair.length > column ? pair[column] : pair[0];
        }
        return result;
    }

    /**
     * The start (and, when a code asks for a range, end) date rows of a date choice, shown while a
     * code with "$" is picked.
     */
    private static void addDateRows(final Activity activity, LinearLayout layout, final Spinner choice, int id, int textSize) {
        final String[] codes = choice.getContentDescription().toString().split(",");
        boolean hasRange = false;
        for (String code : codes) {
            if (code.contains("$$")) {
                hasRange = true;
            }
        }
        final View startRow = createDateRow(activity, "起日", id, textSize);
        startRow.setId(id + 2);
        layout.addView(startRow);
        final View endRow = hasRange ? createDateRow(activity, "迄日", id + 1, textSize) : null;
        if (endRow != null) {
            endRow.setId(id + 3);
            layout.addView(endRow);
        }
        choice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                String code = position < codes.length ? codes[position] : "";
                startRow.setVisibility(code.contains("$") ? View.VISIBLE : View.GONE);
                if (endRow != null) {
                    endRow.setVisibility(code.contains("$$") ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private static View createDateRow(final Activity activity, String title, int id, int textSize) {
        LinearLayout row = new LinearLayout(activity);
        TextView tv = new TextView(activity);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setText(title + ":");
        final TextView date = new TextView(activity);
        date.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        date.setId(id);
        final Calendar calendar = Calendar.getInstance();
        date.setText(String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] ymd = date.getText().toString().trim().split("-");
                new DatePickerHelper(activity, new DatePickerHelper.DateSetListener() {
                    @Override
                    public void onDateSet(CustomDatePicker datePicker, int year, int month, int dayOfMonth) {
                        date.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2])).show();
            }
        });
        row.addView(tv);
        row.addView(date);
        row.setVisibility(View.GONE);
        return row;
    }

    /** The extra information an order carries when the trade server asks for it: the device's. */
    public static String getExtraInfo(Activity activity, UserInfo user) {
        return AppConfig.getPhoneInfo();
    }
}
