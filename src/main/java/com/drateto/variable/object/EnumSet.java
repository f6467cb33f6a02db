package com.drateto.variable.object;

/**
 * Borrowed minimal version (prefs helper): only ObserverType, for AppPrefsHolder.WindowEvents.
 */
public class EnumSet {
    public enum ObserverType {
        NOTIFICATION_RECEIVER,
        NOTIFICATION_WINDOW_CHANGE,
        NOTIFICATION_ENABLE_VIEW_PAGER_SCROLL,
        NEWSTOCKDETAIL_SCROLLY_NOTIFY,
        WINDOW_CHANGE,
        WINDOW_TOUCH
    }

    /**
     * The events EventCenter opens.
     */
    public enum EventType {
        CHARGE,
        CUSTOM_FUNCTION,
        FINANCE_LIST_MANAGERV2,
        FINANCE_LIST_MANAGER_BIG_QUOTE_V3,
        FINANCE_LIST_MANAGER_SIMPLE_V3,
        FINANCE_LIST_MANAGER_V3,
        LOGIN_MANAGER,
        MENU,
        STOCK_DETAIL,
        SUB_BROKERAGE_ORDER,
        USAGE_PERMISSION_DESCRIPTION
    }

    public enum CustomListType {
        ALL
    }
}
