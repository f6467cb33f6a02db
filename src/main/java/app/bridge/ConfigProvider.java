package app.bridge;

import android.content.Context;

import java.util.HashMap;

/**
 * Configuration source. NullConfigProvider returns null from getAllConfig.
 */
public interface ConfigProvider {
    HashMap<String, String> getAllConfig();
    String getConfigValue();
    boolean isDebugMode();
    boolean isCached();
    int getVersionCode();
    void loadConfig(Context context);
    void setListener(ConfigListener listener);
    boolean isUpdateRequired();
    boolean isEnabled();
}
