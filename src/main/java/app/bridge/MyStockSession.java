/*
 * Session that holds MyStockParams: apply, read, refresh and clear them, and report its id and
 * activity.
 */
package app.bridge;

import com.drateto.variable.object.trade.MyStockParams;

public interface MyStockSession {
    void refresh();
    boolean isActive();
    void applyParams(MyStockParams params, boolean unused);
    String getSessionId();
    String getParam(String unused);
    void clearSession();
    MyStockParams getParams();
}
