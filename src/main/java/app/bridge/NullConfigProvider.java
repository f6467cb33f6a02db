package app.bridge;

import android.content.Context;

import java.util.HashMap;

/**
 * getAllConfig returns null rather than an empty map, so callers must check for null.
 * getSocialType returns "".
 */
public class NullConfigProvider implements ConfigProvider {
    @Override public HashMap<String, String> getAllConfig() { return null; }
    @Override public String getSocialType() { return ""; }
    @Override public boolean isShowMonkeyView() { return false; }
    @Override public boolean isSocialLogin() { return false; }
    @Override public int getConnectionMode() { return 0; }
    @Override public void loadConfig(Context context) {}
    @Override public void setListener(TradeListener listener) {}
    @Override public boolean isUpdateRequired() { return false; }
    @Override public boolean isSessionTimeoutEnabled() { return false; }
}
