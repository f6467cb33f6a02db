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
     * Which watch-list groups a lookup covers.
     */
    public enum CustomListType {
        ALL
    }

    /**
     * The events EventCenter opens.
     */
    public enum EventType {
    }
}
