package app.bridge;

import java.util.HashSet;
import java.util.Set;

/**
 * Inert store. Getters return empty strings, zero, false or fresh empty arrays and sets, never
 * null. Setters discard their input, so a later read never sees a written value.
 */
public class NullPreferenceStore implements PreferenceStore {
    @Override public String getStringByKey(String key) { return ""; }
    /**
     * Returns the default without storing it, so every call behaves as a first call.
     */
    @Override public String getOrPutString(String key, String defaultValue) { return defaultValue; }
    @Override public String getStringOrDefault(String key, String fallback) { return fallback; }
    @Override public boolean isEnabled() { return false; }
    @Override public boolean isConnected() { return false; }
    @Override public boolean isFirstRun() { return false; }
    @Override public int getTabIndex() { return 0; }
    @Override public void setTabIndex(int index) {}
    /**
     * A new set on every call, so a caller that modifies it does not affect later results.
     */
    @Override public Set<String> getKeySet() { return new HashSet<String>(); }
    @Override public String getSessionKey() { return ""; }
    @Override public void setRegion(String region) {}
    @Override public String getRegion() { return ""; }
    @Override public String getToken() { return ""; }
    @Override public void setSessionKey(String key) {}
    @Override public String getLanguage() { return ""; }
    @Override public int getFontSize() { return 0; }
    @Override public boolean isDarkMode() { return false; }
    @Override public void setToken(String token) {}
    /**
     * Zero-length arrays rather than null, so callers can loop over the result without a null
     * check.
     */
    @Override public String[] getMarkets() { return new String[0]; }
    @Override public boolean isAutoLogin() { return false; }
    @Override public void setNotificationEnabled(boolean enabled) {}
    @Override public String[] getBookmarks() { return new String[0]; }
    @Override public void setDeviceId(String deviceId) {}
    @Override public boolean isPrivacyAccepted() { return false; }
    @Override public boolean isTrialUser() { return false; }
    @Override public String getDeviceId() { return ""; }
    @Override public String[] getAlerts() { return new String[0]; }
    @Override public String getVersion() { return ""; }
    @Override public void setPassword(String password) {}
    @Override public void addHiddenItem(String item) {}
    @Override public String getPassword() { return ""; }
    @Override public long[] getTimestamps() { return new long[0]; }
    @Override public void setFavoriteCodes(String[] codes) {}
    @Override public String getServerAddress() { return ""; }
    @Override public String getUserId() { return ""; }
    @Override public void setRemembered(boolean remembered) {}
    @Override public boolean isFingerprintEnabled() { return false; }
    @Override public boolean isLoggedIn() { return false; }
    @Override public void setServerAddress(String address) {}
    @Override public String[] getRecentQueries() { return new String[0]; }
    @Override public void setRecentQueries(String[] items) {}
    @Override public void setSoundEnabled(boolean enabled) {}
    @Override public boolean isRemembered() { return false; }
    @Override public String getAccountName() { return ""; }
    @Override public void setLastUpdateTime(long time) {}
    @Override public String[] getSubscribedList() { return new String[0]; }
    @Override public boolean isVibrateEnabled() { return false; }
    @Override public void setAccountName(String name) {}
    @Override public long getLastUpdateTime() { return 0; }
    @Override public String[] getHiddenItems() { return new String[0]; }
    @Override public String[] getDefaultCodes() { return new String[0]; }
    @Override public String[] getFavoriteCodes() { return new String[0]; }
    @Override public int getLaunchCount() { return 0; }
    @Override public boolean isAvailable() { return false; }
    @Override public boolean isValid() { return false; }
}
