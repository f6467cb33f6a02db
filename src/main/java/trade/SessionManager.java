package trade;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * The telegram sessions (only what the server list uses): per server key the addresses GetServer
 * gave, the servers in use and the address each last connected to.
 */
public class SessionManager {
    private static SessionManager instance;
    private final Hashtable<String, ArrayList<String>> serverIps = new Hashtable<>();
    private final Hashtable<String, String> ipCache = new Hashtable<>();
    private final ArrayList<ServerItem> items = new ArrayList<>();
    private Date serverDate;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public static class ServerItem {
        public String key;
        private boolean enabled = true;
        private String ip;

        public boolean isEnabled() {
            return enabled;
        }

        public String ip() {
            return ip;
        }
    }

    /** The time the servers last gave, null before any. */
    public Date getServerDate() {
        return serverDate;
    }

    public ArrayList<ServerItem> getAllItems() {
        return new ArrayList<>(items);
    }

    public void putServerIps(String key, List<String> ips) {
        if (ips == null) {
            serverIps.remove(key);
        } else {
            serverIps.put(key, new ArrayList<>(ips));
        }
    }

    public ArrayList<String> getHostKeys() {
        return new ArrayList<>(serverIps.keySet());
    }

    public ArrayList<String> getConnectIps() {
        ArrayList<String> all = new ArrayList<>();
        for (ArrayList<String> ips : serverIps.values()) {
            all.addAll(ips);
        }
        return all;
    }

    public void removeIpCache(String key) {
        ipCache.remove(key);
    }

    /** The server with this key forgets its address, so it connects anew from the list. */
    public void flushIpCache(String key) {
        for (ServerItem item : items) {
            if (item.key.equals(key)) {
                item.ip = null;
            }
        }
    }
}
