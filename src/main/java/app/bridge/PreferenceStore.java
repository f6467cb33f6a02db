package app.bridge;

import java.util.Set;

/**
 * Settings and key-value access. Java binds arguments by position, so parameter names here need
 * not match the implementing class.
 */
public interface PreferenceStore {
    /**
     * NullPreferenceStore returns "" for every key.
     */
    String getStringByKey(String url);
    String getOrPutString(String url, String defValue);
    String getStringOrDefault(String filename, String defaultValue);
    boolean isEnabled();
    boolean isConnected();
    boolean isFirstRun();
    int getTabIndex();
    void setTabIndex(int index);
    void setRegion(String region);
    String getRegion();
    String getToken();
    void setSessionKey(String key);
    String getLanguage();
    int getFontSize();
    boolean isDarkMode();
    void setToken(String token);
    String[] getMarkets();
    boolean isAutoLogin();
    void setNotificationEnabled(boolean acctName);
    String[] getBookmarks();
    void setDeviceId(String deviceId);
    boolean isPrivacyAccepted();
    boolean isTrialUser();
    String getDeviceId();
    String[] getAlerts();
    String getVersion();
    void setPassword(String password);
    void addHiddenItem(String content);
    String getPassword();
    long[] getTimestamps();
    void setFavoriteCodes(String arr[]);
    String getServerAddress();
    String getUserId();
    void setRemembered(boolean b);
    boolean isFingerprintEnabled();
    boolean isLoggedIn();
    void setServerAddress(String serverAddress);
    String[] getRecentQueries();
    void setRecentQueries(String[] recentQueries);
    void setSoundEnabled(boolean acctName);
    boolean isRemembered();
    String getAccountName();
    void setLastUpdateTime(long lastUpdateTime);
    String[] getSubscribedList();
    boolean isVibrateEnabled();
    void setAccountName(String password);
    long getLastUpdateTime();
    String[] getHiddenItems();
    String[] getDefaultCodes();
    String[] getFavoriteCodes();
    int getLaunchCount();
    String getSessionKey();
    Set<String> getKeySet();
    boolean isAvailable();
    boolean isValid();
}
