/*
 * Settings contract covering login, account, server addresses, stock code lists, timeouts and UI
 * options. Registry.preferenceStore holds the active implementation. NullPreferenceStore answers
 * with fixed values and stores nothing, so code written against this interface can't rely on
 * reading back what a setter was given.
 */
package app.bridge;

import java.util.Set;

public interface PreferenceStore {
    String getProperty(String url);
    /**
     * Takes a key and a default; NullPreferenceStore returns the default without storing it.
     */
    String getOrPutString(String url, String defValue);
    String getStringOrDefault(String filename, String defaultValue);
    boolean isEnabled();
    boolean isConnected();
    boolean isFirstRun();
    int getTabIndex();
    void setTabIndex(int index);
    void setRegion(String region);
    String getServiceTel();
    String getToken();
    void setThirdPartyData(String key);
    String getLanguage();
    int getDefaultTimeoutIndex();
    boolean isDarkMode();
    void setThirdPartyAction(String token);
    String[] getOrderTels();
    boolean isAutoLogin();
    void setInBackground(boolean acctName);
    String[] getCodeIps();
    void setDeviceId(String deviceId);
    boolean isTimeoutEnabled();
    boolean isTrialUser();
    String getDeviceId();
    String[] getIpaCodes();
    String getAccountId();
    void setPassword(String password);
    void setUniqueId(String content);
    String getPassword();
    long[] getTimeoutOptions();
    void setFavoriteCodes(String arr[]);
    String getServerAddress();
    String getDefaultHost();
    void setRemembered(boolean b);
    boolean isFingerprintEnabled();
    boolean isLoggedIn();
    void setServerAddress(String serverAddress);
    String[] getRecentQueries();
    void setCodeIps(String[] recentQueries);
    void setLoginFinished(boolean acctName);
    boolean isRemembered();
    String getAccountName();
    void setLeaveTime(long lastUpdateTime);
    String[] getSubscribedList();
    boolean isVibrateEnabled();
    void setAccountName(String password);
    long getLeaveTime();
    String[] getHiddenItems();
    String[] getDefaultCodes();
    String[] getFavoriteCodes();
    int getLaunchCount();
    String getSessionKey();
    /**
     * Set-valued, unlike the other code lists, which are arrays.
     */
    Set<String> getIpxStocks();
    boolean isSyncEnabled();
    boolean isFirstLaunch();
    String getPendingLogin();
    boolean needRefreshStatus();
    boolean isExtraTopicEnabled();
    boolean isSecListEditable();
    boolean useDefaultListNames();
    String getAfterLoginMode();
    boolean isAfterLoginForced();
    /**
     * May return null, as NullPreferenceStore does, so callers must check before use.
     */
    String[] getHostIds();
}
