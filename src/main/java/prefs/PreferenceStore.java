package prefs;

/**
 * Process-wide settings; ip is the news server's address (host or host:port).
 */
public class PreferenceStore {
    public static PreferenceStore instance = new PreferenceStore();
    public String ip;

    public String getIp() {
        return ip;
    }
}
