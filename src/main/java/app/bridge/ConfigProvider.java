/*
 * Configuration source with a load step and a TradeListener hook; Registry.configProvider holds it
 * and NullConfigProvider gives empty answers.
 */
package app.bridge;

import android.content.Context;

import java.util.HashMap;

public interface ConfigProvider {
    HashMap<String, String> getAllConfig();
    String getSocialType();
    boolean isShowMonkeyView();
    boolean isSocialLogin();
    int getConnectionMode();
    void loadConfig(Context context);
    void setListener(TradeListener listener);
    boolean isUpdateRequired();
    boolean isSessionTimeoutEnabled();
}
