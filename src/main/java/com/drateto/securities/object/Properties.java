package com.drateto.securities.object;

/**
 * Process-wide login properties.
 */
public class Properties {

    private static Properties instance;

    public boolean smFlag;
    public boolean enableLogging;
    public boolean enableCache;

    public static synchronized Properties getInstance() {
        if (instance == null) {
            instance = new Properties();
        }
        return instance;
    }
}
