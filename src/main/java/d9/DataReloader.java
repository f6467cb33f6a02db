package d9;

import android.content.Context;

import c9.PrefStore;
import session.SessionUtil;

/**
 * After the process was rebuilt from saved state, reloads what lived only in memory from the
 * app's preferences.
 */
public class DataReloader {
    private static DataReloader instance;
    private Context context;

    public static synchronized DataReloader getInstance() {
        if (instance == null) {
            instance = new DataReloader();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void reload() {
        PrefStore store = new PrefStore(context);
        SessionUtil.setTradeMode(context, store.getBoolean("TradeMode", false));
    }
}
