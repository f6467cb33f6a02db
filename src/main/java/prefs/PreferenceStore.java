package prefs;

import android.content.Context;

import c9.PrefStore;

/**
 * Process-wide settings; ip is the news server's address (host or host:port), kept in the app's
 * settings under NewsIP. The app loads it at start; the server list (GetServer) sets it, and the
 * sub-brokerage hosts under qac.
 */
public class PreferenceStore {
    public static PreferenceStore instance = new PreferenceStore();
    private PrefStore store;

    public void load(Context context) {
        store = new PrefStore(context);
    }

    public String getIp() {
        return store == null ? null : store.getString("NewsIP", null);
    }

    public void setIp(String ip) {
        store.putString("NewsIP", ip);
    }

    public void setQac(String hosts) {
        store.putString("qac", hosts);
    }
}
