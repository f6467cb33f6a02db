package com.drateto.securities.object;

/**
 * Process-wide login properties.
 */
public class Properties {

    private static Properties instance;

    public boolean smFlag;
    public boolean enableLogging;
    public boolean enableCache;

    /** Masks the longer stretch (ID_HIDE_LENGTH default "6,9") of a shown id. */
    public boolean longIdMask;
    public boolean directLogin;

    /** Milliseconds between the speed order's order-report queries. */
    public int timeout;
    /** Shows the speed order's reply details in its alerts. */
    public boolean debugAlert;

    public static synchronized Properties getInstance() {
        if (instance == null) {
            instance = new Properties();
        }
        return instance;
    }
}
