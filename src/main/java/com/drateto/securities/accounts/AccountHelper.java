package com.drateto.securities.accounts;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The account query's rules: the query kind and type code of a command ("[13.2]FUN=..." is kind
 * "13.2", type "13"), the account group each type works on, and the selections kept between
 * queries.
 */
public class AccountHelper {
    public static final String TYPE_SUB_BROKERAGE = "複委託";
    public static final String TYPE_EMERGING = "興櫃";

    /**
     * An account the query dialog offers.
     */
    public static class AccountItem {
        public final UserDetailInfo detail;
        public final String label;

        public AccountItem(UserDetailInfo detail) {
            this.detail = detail;
            this.label = detail.getFullAccount();
        }
    }

    public static String[] getAccountLabels(List<AccountItem> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i).label;
        }
        return labels;
    }

    /**
     * The type code of a query kind: the part before ".".
     */
    public static String getTypeCode(String kind) {
        if (kind == null) {
            return "";
        }
        return kind.indexOf(".") > -1 ? kind.substring(0, kind.indexOf(".")) : kind;
    }

    /**
     * The query kind of a command: the text between "[" and "]", or "{" and "}".
     */
    public static String getQueryKind(String command) {
        if (command == null) {
            return null;
        }
        if (command.startsWith("[") && command.indexOf("]") > 0) {
            return command.substring(1, command.indexOf("]"));
        } else if (command.startsWith("{") && command.indexOf("}") > 0) {
            return command.substring(1, command.indexOf("}"));
        }
        return null;
    }

    /**
     * The account group a type code works on: 0 securities, 1 futures, 2 sub-brokerage,
     * 3 emerging.
     */
    public static int getGroup(String type) {
        if ((type.equals("1")) || (type.equals("3")) || (type.equals("8")) || (type.equals("10"))) {
            return 1;
        } else if ((type.equals("11")) || (type.equals("12")) || (type.equals("13")) || (type.equals("14")) || (type.equals("15"))) {
            return 2;
        } else if ((type.startsWith("16")) || (type.startsWith("17")) || (type.startsWith("18")) || (type.equals("19"))) {
            return 3;
        }
        return 0;
    }

    /**
     * The option last picked for the command, 0 when none.
     */
    public static int getSavedSelection(String commandKey) {
        Integer index = ACCInfo.accountsSaveSelectOld.get(commandKey);
        return index == null ? 0 : index;
    }

    /**
     * The type code of the command's query kind; it keys the filled command kept for it.
     */
    public static String getAccountType(String command) {
        return getTypeCode(getQueryKind(command));
    }

    public static String getBackfillKey(String commandKey, String command) {
        return commandKey + getAccountType(command);
    }

    /**
     * Keeps the filled command, so the next query of the same command and type sends it again.
     */
    public static void saveCommand(String commandKey, String accountType, String command) {
        UserGroup.getInstance().getCachedCommands().put(commandKey + accountType, command);
    }

    /**
     * The types whose dialog has a query-type choice (and so may ask for dates).
     */
    public static boolean hasQueryType(String type) {
        return (type.equals("2")) || (type.equals("3")) || (type.equals("7")) || (type.equals("10"));
    }

    /**
     * The query parameters of a spec with every field at its default value: "tag:value@" each.
     */
    public static String parseDefaultValue(String spec) {
        StringBuilder result = new StringBuilder();
        if (TextUtils.isEmpty(spec)) {
            return "";
        }
        for (String item : spec.split(";")) {
            String[] fields = item.substring(1, item.length() - 1).split(",");
            result.append(fields[0]).append(":").append(fields.length > 2 ? fields[2] : "").append("@");
        }
        return result.toString();
    }

    /**
     * "NO_ACCOUNT" when the type's group has no account, "SINGLE" when its one account is all
     * the query asks for, else "MULTI".
     */
    public static String getAccountMode(String kind, boolean braceFormat) {
        String type = getTypeCode(kind);
        int count = UserGroup.getInstance().getAccountDetails(getGroup(type)).size();
        if (count == 0) {
            return "NO_ACCOUNT";
        } else if (count == 1 && ((type.equals("0")) || (type.equals("1")))) {
            return "SINGLE";
        }
        return "MULTI";
    }

    public static String getNoAccountMessage(String type) {
        return "無可用帳號可操作功能。";
    }

    public static List<AccountItem> getAccounts(Context context, String type) {
        List<AccountItem> items = new ArrayList<>();
        for (UserDetailInfo detail : UserGroup.getInstance().getAccountList(context, getGroup(type))) {
            items.add(new AccountItem(detail));
        }
        return items;
    }

    public static void setTitleTextSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Makes the "branch-account" the selected account of the type's group.
     */
    public static void saveSelectedAccount(String fullAccount, String type) {
        String[] values = fullAccount.split("-");
        if (values.length > 1) {
            UserGroup.getInstance().setSelectedAccount(getGroup(type), values[0], values[1]);
        }
    }

    /**
     * True when the range is wrong: the start date (yyyyMMdd) is after the end date.
     */
    public static boolean checkDateRange(Context context, String startDate, String endDate) {
        return startDate.compareTo(endDate) > 0;
    }
}
