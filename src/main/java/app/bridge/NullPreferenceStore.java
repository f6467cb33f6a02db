/*
 * PreferenceStore implementation with no backing storage, where every answer is fixed in code;
 * Registry.preferenceStore can hold it like any other store.
 */
package app.bridge;

import java.util.HashSet;
import java.util.Set;

/**
 * Inert store. Getters return empty strings, zero, false or fresh empty arrays and sets, never
 * null (getHostIds excepted). Setters discard their input, so a later read never sees a written value.
 */
public class NullPreferenceStore implements PreferenceStore {
    @Override public String getProperty(String key) { return ""; }
    /**
     * Returns defaultValue as given, so the caller's default is the result every time and nothing
     * is put.
     */
    @Override public String getOrPutString(String key, String defaultValue) { return defaultValue; }
    /**
     * Likewise returns the fallback unchanged.
     */
    @Override public String getStringOrDefault(String key, String fallback) { return fallback; }
    /**
     * Every boolean method in this class answers false, so any feature gated on this store stays
     * off.
     */
    @Override public boolean isEnabled() { return false; }
    @Override public boolean isConnected() { return false; }
    @Override public boolean isFirstRun() { return false; }
    /**
     * Always 0, whatever setTabIndex received.
     */
    @Override public int getTabIndex() { return 0; }
    @Override public void setTabIndex(int index) {}
    /**
     * A new HashSet on each call; adding to it changes nothing for the next caller.
     */
    @Override public Set<String> getIpxStocks() { return new HashSet<String>(); }
    @Override public String getSessionKey() { return ""; }
    @Override public void setRegion(String region) {}
    @Override public String getServiceTel() { return ""; }
    /**
     * Token, password, device id and account fields all read as empty strings whatever the
     * matching setter received.
     */
    @Override public String getToken() { return ""; }
    @Override public void setThirdPartyData(String key) {}
    @Override public String getLanguage() { return ""; }
    @Override public int getDefaultTimeoutIndex() { return 0; }
    @Override public boolean isDarkMode() { return false; }
    @Override public void setThirdPartyAction(String token) {}
    /**
     * Arrays are freshly allocated with length zero, so loops over them don't run.
     */
    @Override public String[] getOrderTels() { return new String[0]; }
    @Override public boolean isAutoLogin() { return false; }
    @Override public void setInBackground(boolean enabled) {}
    @Override public String[] getCodeIps() { return new String[0]; }
    @Override public void setDeviceId(String deviceId) {}
    @Override public boolean isTimeoutEnabled() { return false; }
    @Override public boolean isTrialUser() { return false; }
    @Override public String getDeviceId() { return ""; }
    @Override public String[] getIpaCodes() { return new String[0]; }
    @Override public String getAccountId() { return ""; }
    @Override public void setPassword(String password) {}
    @Override public void setUniqueId(String item) {}
    @Override public String getPassword() { return ""; }
    @Override public long[] getTimeoutOptions() { return new long[0]; }
    @Override public void setFavoriteCodes(String[] codes) {}
    @Override public String getServerAddress() { return ""; }
    @Override public String getDefaultHost() { return ""; }
    @Override public void setRemembered(boolean remembered) {}
    @Override public boolean isFingerprintEnabled() { return false; }
    @Override public boolean isLoggedIn() { return false; }
    @Override public void setServerAddress(String address) {}
    @Override public String[] getRecentQueries() { return new String[0]; }
    @Override public void setCodeIps(String[] items) {}
    @Override public void setLoginFinished(boolean enabled) {}
    @Override public boolean isRemembered() { return false; }
    @Override public String getAccountName() { return ""; }
    @Override public void setLeaveTime(long time) {}
    @Override public String[] getSubscribedList() { return new String[0]; }
    @Override public boolean isVibrateEnabled() { return false; }
    @Override public void setAccountName(String name) {}
    /**
     * setLeaveTime keeps nothing, so this reads 0.
     */
    @Override public long getLeaveTime() { return 0; }
    @Override public String[] getHiddenItems() { return new String[0]; }
    @Override public String[] getDefaultCodes() { return new String[0]; }
    @Override public String[] getFavoriteCodes() { return new String[0]; }
    /**
     * Launch count stays 0, and isFirstLaunch and isFirstRun both answer false.
     */
    @Override public int getLaunchCount() { return 0; }
    @Override public boolean isSyncEnabled() { return false; }
    @Override public boolean isFirstLaunch() { return false; }
    @Override public String getPendingLogin() { return ""; }
    @Override public boolean needRefreshStatus() { return false; }
    @Override public boolean isExtraTopicEnabled() { return false; }
    @Override public boolean isSecListEditable() { return false; }
    @Override public boolean useDefaultListNames() { return false; }
    /**
     * "N", the mode that turns the after-login bundle path off.
     */
    @Override public String getAfterLoginMode() { return "N"; }
    @Override public boolean isAfterLoginForced() { return false; }
    /**
     * Null, not an empty array: callers read null as "no stored host ids" and then connect every
     * host.
     */
    @Override public String[] getHostIds() { return null; }
}
