/*
 * Opens modules by feature id, sends them commands and creates MyStockSession objects bound to a
 * MessageHandler.
 */
package app.bridge;

import android.app.Activity;

public interface ModuleFactory {
    void openModule(String featureId, String title, Activity activity);
    String getCurrentModule();
    String resolveName(String action);
    void sendCommand(String featureId, int code, String message);
    MyStockSession createSession(MessageHandler handler);
}
