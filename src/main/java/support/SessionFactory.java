package support;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.drateto.variable.object.trade.MyStockParams;

import java.util.UUID;

import app.bridge.MessageHandler;
import app.bridge.MyStockSession;

/**
 * Creates the stock sessions of the main activity. init keeps the application context the
 * sessions live in; each session holds its parameters and tells its handler when it is
 * refreshed (what 1) or cleared (what 0).
 */
public class SessionFactory {
    private static Context context;

    public static void init(Activity activity) {
        context = activity.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static MyStockSession createSession(Activity activity, final MessageHandler handler) {
        return new MyStockSession() {
            private final String sessionId = UUID.randomUUID().toString();
            private MyStockParams params;

            @Override
            public void refresh() {
                notifyHandler(1);
            }

            @Override
            public boolean isActive() {
                return params != null;
            }

            @Override
            public void applyParams(MyStockParams newParams, boolean unused) {
                params = newParams;
            }

            @Override
            public String getSessionId() {
                return sessionId;
            }

            @Override
            public String getParam(String unused) {
                return null;
            }

            @Override
            public void clearSession() {
                params = null;
                notifyHandler(0);
            }

            @Override
            public MyStockParams getParams() {
                return params;
            }

            private void notifyHandler(int what) {
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.obj = params;
                    handler.handleMessage(msg);
                }
            }
        };
    }
}
