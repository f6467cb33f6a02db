package app.bridge;

import android.content.Context;

import java.util.HashMap;

/**
 * getAllConfig returns null rather than an empty map, so callers must check for null.
 * getConfigValue returns "".
 */
public class NullConfigProvider implements ConfigProvider {
    @Override public HashMap<String, String> getAllConfig() { return null; }
    @Override public String getConfigValue() { return ""; }
    @Override public boolean isDebugMode() { return false; }
    @Override public boolean isCached() { return false; }
    @Override public int getVersionCode() { return 0; }
    @Override public void loadConfig(Context context) {}
    @Override public void setListener(ConfigListener listener) {}
    @Override public boolean isUpdateRequired() { return false; }
    @Override public boolean isEnabled() { return false; }
}
