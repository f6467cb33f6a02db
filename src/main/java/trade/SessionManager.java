package trade;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.drateto.variable.utility.ConfigLoader;

import da.ExchangeEventListener;
import da.StatusListener;
import da.NetworkObserver;
import da.TelegramRequest;
import network.AccountEvent;
import network.AccountEventListener;
import network.PushListener;

/**
 * The named connections to the telegram servers ("S" quote, "P" push, "p" trade, ...), the
 * server-IP table they are found in, and the listeners told of their events and pushes. Replies,
 * events and pushes are handed to the main thread.
 */
public class SessionManager implements SocketManager.FrameListener {
    public interface ReplyHandler {
        void onReply(TelegramResponse response);

        void onTimeout();
    }

    private static final String[] STATUS_KEYS = {"S", "P", "p", "E", "e", "HKQ", "HKP", "DHKQ", "DHKP", "SSQ",
            "SSP", "DSSQ", "DSSP", "USQ", "USP", "DUSQ", "DUSP", "ws"};
    private static final long TIMEOUT = 20000;
    private static SessionManager instance;

    public Context context;
    public volatile long networkStatus;
    public boolean isReconnecting;
    public boolean isTpPaused;
    public boolean debugMode;
    public boolean active;
    public long timeMargin;
    /** The network mode the configuration gave at the quote-server login. */
    public int connectionMode;

    private final Hashtable<String, ArrayList<String>> serverIps = new Hashtable<>();
    private final Map<String, String> servers = new LinkedHashMap<>();
    private final Map<String, SocketManager> sockets = new ConcurrentHashMap<>();
    private final Map<String, TelegramListener> listeners = new ConcurrentHashMap<>();
    private final Map<String, da.TelegramListener> networkListeners = new ConcurrentHashMap<>();
    private final Map<String, AccountEventListener> accountListeners = new ConcurrentHashMap<>();
    private final List<StatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private HashtableListener propertiesListener;
    private final List<Object> observers = new CopyOnWriteArrayList<>();
    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private final List<ExchangeEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, ReplyHandler> pending = new ConcurrentHashMap<>();
    private final Map<Integer, String> pendingKeys = new ConcurrentHashMap<>();
    private final Set<String> connecting = ConcurrentHashMap.newKeySet();
    private final AtomicInteger tranNo = new AtomicInteger();
    private byte[] tfbPassword;
    private byte[] braumPassword;
    private boolean loggedIn;
    private long sessionId;
    private boolean serverDate;
    private boolean autoConnect;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    // ---- server-IP table ----

    /** An added server whose addresses come after an auto connect is connected then. */
    public void putServerIps(String key, List<String> ips) {
        serverIps.put(key, new ArrayList<>(ips));
        if (autoConnect && hasServer(key)) {
            connectServer(key, false);
        }
    }

    public void removeIpCache(String key) {
        serverIps.remove(key);
    }

    public void flushIpCache(String key) {
        ArrayList<String> ips = serverIps.get(key);
        if (ips != null && ips.size() > 1) {
            ips.add(ips.remove(0));
        }
    }

    public void addAddress(String key, String url, int mode) {
        ArrayList<String> ips = new ArrayList<>();
        ips.add(url);
        serverIps.put(key, ips);
    }

    public ArrayList<String> getHostKeys() {
        return new ArrayList<>(serverIps.keySet());
    }

    /** The key's first address, or null when the table has none. */
    public MenuItemData getHost(String key) {
        ArrayList<String> ips = serverIps.get(key);
        if (ips == null || ips.isEmpty()) {
            return null;
        }
        String protocol;
        synchronized (servers) {
            protocol = servers.containsKey(key) ? servers.get(key) : key;
        }
        return new MenuItemData(key, protocol, ips.get(0));
    }

    /** The server key shown with its first address, or the key alone when it has none. */
    public String translate(String key) {
        MenuItemData host = getHost(key);
        return host == null ? key : key + "(" + host.address + ")";
    }

    /** "host:port" shown as its host. */
    public String getHostDisplay(String address) {
        int colon = address.lastIndexOf(':');
        return colon < 0 ? address : address.substring(0, colon);
    }

    /** Reads "key=ip:port,ip:port;key=..." */
    public Hashtable<String, ArrayList<String>> parseServerInfo(String info) {
        Hashtable<String, ArrayList<String>> table = new Hashtable<>();
        if (info == null) {
            return table;
        }
        for (String entry : info.split(";")) {
            int eq = entry.indexOf('=');
            if (eq > 0) {
                ArrayList<String> ips = new ArrayList<>();
                for (String ip : entry.substring(eq + 1).split(",")) {
                    if (ip.length() > 0) {
                        ips.add(ip);
                    }
                }
                table.put(entry.substring(0, eq), ips);
            }
        }
        return table;
    }

    public String getServerInfo() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ArrayList<String>> e : serverIps.entrySet()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(e.getKey()).append('=').append(String.join(",", e.getValue()));
        }
        return sb.toString();
    }

    public void restore(String info) {
        serverIps.putAll(parseServerInfo(info));
    }

    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putString("ServerInfo", getServerInfo());
        bundle.putStringArrayList("Servers", new ArrayList<>(servers.keySet()));
        bundle.putLong("NetworkStatus", networkStatus);
        return bundle;
    }

    public void saveState(Bundle bundle) {
        bundle.putAll(saveState());
    }

    public void restoreState(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        restore(bundle.getString("ServerInfo"));
        ArrayList<String> keys = bundle.getStringArrayList("Servers");
        if (keys != null) {
            for (String key : keys) {
                addServer(key);
            }
        }
    }

    // ---- servers ----

    public void addServer(String key) {
        synchronized (servers) {
            if (servers.containsKey(key)) {
                return;
            }
            servers.put(key, key);
        }
        connectServer(key, false);
    }

    public void addServer(String key, String url, String protocol, int mode) {
        ArrayList<String> ips = new ArrayList<>();
        ips.add(url);
        serverIps.put(key, ips);
        synchronized (servers) {
            servers.put(key, protocol);
        }
        connectServer(key, false);
    }

    public boolean hasServer(String key) {
        synchronized (servers) {
            return servers.containsKey(key);
        }
    }

    public void removeServer(String key) {
        synchronized (servers) {
            servers.remove(key);
        }
        SocketManager socket = sockets.remove(key);
        if (socket != null) {
            socket.close();
        }
    }

    public void clearServers() {
        stopAll();
        synchronized (servers) {
            servers.clear();
        }
    }

    public void clear() {
        clearServers();
        serverIps.clear();
    }

    public MenuItemData[] getServers() {
        ArrayList<MenuItemData> items = new ArrayList<>();
        synchronized (servers) {
            for (Map.Entry<String, String> e : servers.entrySet()) {
                ArrayList<String> ips = serverIps.get(e.getKey());
                items.add(new MenuItemData(e.getKey(), e.getValue(), ips == null || ips.isEmpty() ? null : ips.get(0)));
            }
        }
        return items.toArray(new MenuItemData[0]);
    }

    /** The main menu's items, from the config lists MENU_Code and MENU_Name. */
    public MenuItemData[] getMenuItems() {
        return getMenuItems("MENU");
    }

    /** The items of the group with this code, from the parallel config lists <code>_Code and <code>_Name; none without them. */
    public MenuItemData[] getMenuItems(String group) {
        Properties config = ConfigLoader.getConfig(context);
        String codes = config.getProperty(group + "_Code");
        if (codes == null) {
            return new MenuItemData[0];
        }
        String[] ids = codes.split(",");
        String[] names = config.getProperty(group + "_Name").split(",");
        MenuItemData[] items = new MenuItemData[ids.length];
        for (int i = 0; i < ids.length; i++) {
            items[i] = new MenuItemData(ids[i], names[i]);
        }
        return items;
    }

    public List<MenuItemData> getAllItems() {
        return Arrays.asList(getServers());
    }

    public boolean isConnected(String key) {
        SocketManager socket = sockets.get(key);
        return socket != null && socket.isConnected();
    }

    public boolean isReady() {
        return isConnected("S");
    }

    /** Connects the quote server "S" and every added server that is not connected. */
    public void connect(boolean autoConnect, boolean isBack, boolean showMonkeyView) {
        this.autoConnect = autoConnect;
        addServer("S");
        ArrayList<String> keys;
        synchronized (servers) {
            keys = new ArrayList<>(servers.keySet());
        }
        for (String key : keys) {
            connectServer(key, false);
        }
    }

    /** Connects in the background; a server none of whose addresses answers raises status 1. */
    public void connectServer(final String key, final boolean tls) {
        final ArrayList<String> ips = serverIps.get(key);
        if (ips == null || ips.isEmpty() || sockets.containsKey(key) || !connecting.add(key)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = open(key, new ArrayList<>(ips));
                connecting.remove(key);
                if (!ok) {
                    lost(key);
                }
            }
        }, "connect-" + key).start();
    }

    /** The server is not connected: its status bit is cleared and status 1 raised. */
    private void lost(final String key) {
        setStatus(key, 1);
        post(new Runnable() {
            @Override
            public void run() {
                raise(key, 1, false);
            }
        });
    }

    private boolean open(String key, List<String> ips) {
        for (String ip : ips) {
            int colon = ip.lastIndexOf(':');
            SocketManager socket;
            try {
                socket = new SocketManager(key, ip.substring(0, colon),
                        Integer.parseInt(ip.substring(colon + 1)), this);
                socket.connect();
            } catch (IOException | RuntimeException e) {
                continue;
            }
            sockets.put(key, socket);
            byte[] password = "tfb".equals(key) ? tfbPassword : "braum".equals(key) ? braumPassword : null;
            socket.send("H", key, 0, password == null ? "" : new String(password, StandardCharsets.UTF_8));
            return true;
        }
        return false;
    }

    public void reconnect(final String key) {
        if (!hasServer(key)) {
            return; // removed or cleared since it was lost
        }
        isReconnecting = true;
        SocketManager old = sockets.remove(key);
        if (old != null) {
            old.close();
        }
        ArrayList<String> ips = serverIps.get(key);
        reconnected.put(key, Boolean.TRUE);
        boolean ok = ips != null && open(key, ips);
        isReconnecting = false;
        if (!ok) {
            reconnected.remove(key);
            lost(key);
        }
    }

    private final Map<String, Boolean> reconnected = new ConcurrentHashMap<>();

    public void stopAll() {
        for (String key : new ArrayList<>(sockets.keySet())) {
            SocketManager socket = sockets.remove(key);
            if (socket != null) {
                socket.close();
            }
            setStatus(key, 1);
        }
    }

    public void resetConnection() {
        stopAll();
        connect(true, false, false);
    }

    SocketManager getSocket(String key) {
        return sockets.get(key);
    }

    // ---- login ----

    public void login(String account, String token, String source, int mode) {
        send(source, "LOGIN", account + "|>" + token + "|>" + mode, null);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setConnectionMode(int mode) {
        connectionMode = mode;
    }

    public void setTfbPassword(byte[] password) {
        tfbPassword = password;
    }

    public void setBraumPassword(byte[] password) {
        braumPassword = password;
    }

    /** The session number the trade server gave when it became ready. */
    public long getSessionId() {
        return sessionId;
    }

    public long getServerTime() {
        return System.currentTimeMillis() + timeMargin;
    }

    /** The quote server's clock, or null before it told it. */
    public Date getServerDate() {
        return serverDate ? new Date(getServerTime()) : null;
    }

    // ---- requests ----

    public void send(TelegramRequest request) {
        send(request.server, request.command, request.param, null);
    }

    /** Sends a request; returns its tran no, or -1 when the server is not connected. */
    public int send(String key, String function, String body, final ReplyHandler reply) {
        SocketManager socket = sockets.get(key);
        final int no = tranNo.incrementAndGet();
        if (reply != null) {
            pending.put(no, reply);
            pendingKeys.put(no, key);
        }
        if (socket == null || !socket.send("Q", function, no, body)) {
            pending.remove(no);
            pendingKeys.remove(no);
            return -1;
        }
        if (reply != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pendingKeys.remove(no);
                    if (pending.remove(no) != null) {
                        reply.onTimeout();
                    }
                }
            }, TIMEOUT);
        }
        return no;
    }

    /** Drops the reply of one request; it is neither answered nor timed out. */
    public void cancel(int tranNo) {
        pending.remove(tranNo);
        pendingKeys.remove(tranNo);
    }

    /** Drops the replies still awaited from the server key. */
    public void cancel(String key) {
        for (Map.Entry<Integer, String> e : pendingKeys.entrySet()) {
            if (e.getValue().equals(key)) {
                pending.remove(e.getKey());
                pendingKeys.remove(e.getKey());
            }
        }
    }

    // ---- listeners ----

    public void addListener(String name, TelegramListener listener) {
        listeners.put(name, listener);
    }

    public void removeListener(String name) {
        listeners.remove(name);
    }

    public void setPropertiesListener(HashtableListener listener) {
        propertiesListener = listener;
    }

    /** Logs a login step of the account while logging is active. */
    public void logEvent(String event, String account) {
        if (active) {
            log.AppLog.log("SessionManager:" + event + "(" + account + ")");
        }
    }

    public void addNetworkListener(String name, da.TelegramListener listener) {
        networkListeners.put(name, listener);
    }

    public void removeListeners() {
        listeners.clear();
        networkListeners.clear();
        statusListeners.clear();
    }

    public void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public void addObserver(Object observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public boolean hasObserver(Object observer) {
        return observers.contains(observer);
    }

    public void removeObserver(Object observer) {
        observers.remove(observer);
    }

    public void addPushListener(PushListener listener) {
        if (!pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    public boolean hasPushListener(PushListener listener) {
        return pushListeners.contains(listener);
    }

    public void removePushListener(PushListener listener) {
        pushListeners.remove(listener);
    }

    public void addAccountListener(String name, AccountEventListener listener) {
        accountListeners.put(name, listener);
    }

    public void removeAccountListener(String name) {
        accountListeners.remove(name);
    }

    public boolean isRegistered(ExchangeEventListener listener) {
        return eventListeners.contains(listener);
    }

    public void register(ExchangeEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void unregister(ExchangeEventListener listener) {
        eventListeners.remove(listener);
    }

    public void registerByKey(String key, da.TelegramListener listener) {
        networkListeners.put(key, listener);
    }

    public void unregisterByKey(String key) {
        networkListeners.remove(key);
    }

    // ---- frames from the servers (reader threads) ----

    @Override
    public void onFrame(SocketManager socket, final String[] frame) {
        final String kind = frame[0];
        final String key = socket.getKey();
        final String function = frame[2];
        final int no = Integer.parseInt(frame[3]);
        final int status = Integer.parseInt(frame[4]);
        final int subStatus = Integer.parseInt(frame[5]);
        final String body = frame.length > 6 ? frame[6] : "";
        if ("R".equals(kind)) {
            pendingKeys.remove(no);
            final ReplyHandler reply = pending.remove(no);
            if (reply != null) {
                final TelegramResponse response = new TelegramResponse(no, key, function, status, subStatus, body);
                post(new Runnable() {
                    @Override
                    public void run() {
                        reply.onReply(response);
                    }
                });
            }
        } else if ("E".equals(kind)) {
            if ("READY".equals(function)) {
                if ("p".equals(key) && body.length() > 0) {
                    sessionId = Long.parseLong(body);
                } else if ("S".equals(key) && body.length() > 0) {
                    timeMargin = Long.parseLong(body) - System.currentTimeMillis();
                    serverDate = true;
                }
                setStatus(key, status);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if ("ACCOUNT".equals(function)) {
                        for (AccountEventListener l : accountListeners.values()) {
                            l.onAccountEvent(new AccountEvent(status, body));
                        }
                    } else if ("COMPANY".equals(function)) {
                        da.ExchangeEvent event = new da.ExchangeEvent(7, key, body);
                        for (da.TelegramListener l : networkListeners.values()) {
                            l.onEvent(event);
                        }
                    } else {
                        raise(key, status, reconnected.remove(key) != null);
                    }
                }
            });
        } else if ("P".equals(kind)) {
            post(new Runnable() {
                @Override
                public void run() {
                    push(key, function, body);
                }
            });
        }
    }

    @Override
    public void onClosed(final SocketManager socket) {
        final String key = socket.getKey();
        // a socket closed on purpose (stopAll, removeServer, reconnect) was taken out first: no loss
        if (sockets.remove(key, socket)) {
            lost(key);
        }
    }

    private void push(String key, String function, String body) {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        if (function.startsWith("@")) {
            for (da.TelegramListener l : networkListeners.values()) {
                l.onPush(function, key, body);
            }
            return;
        }
        if ("MSG".equals(function)) {
            for (Object o : observers) {
                if (o instanceof NetworkObserver) {
                    ((NetworkObserver) o).onPushMessage(key, body);
                } else if (o instanceof PushObserver) {
                    ((PushObserver) o).onPushMessage(key, body);
                }
            }
            for (PushListener l : pushListeners) {
                l.onPushMessage(function, key);
            }
            return;
        }
        if ("p".equals(key)) {
            // the trade server's order or deal report: function id = the order number, body = the
            // report line, led by its kind (ORDER or DEAL)
            for (Object o : observers) {
                if (o instanceof NetworkObserver) {
                    ((NetworkObserver) o).onOrderStatus(function, body.split("\\|", 2)[0], data);
                }
            }
            return;
        }
        for (Object o : observers) {
            if (o instanceof PushObserver) {
                ((PushObserver) o).onPushAlarm(key, function, data);
            }
        }
        for (PushListener l : pushListeners) {
            l.onPushData(function, key, data);
        }
    }

    /** status 0: the server is ready; 1: the connection is gone. */
    private synchronized void setStatus(String key, int status) {
        long bit = statusBit(key);
        if (status == 0) {
            networkStatus |= bit;
        } else {
            networkStatus &= ~bit;
        }
    }

    private void raise(String key, int status, boolean again) {
        ExchangeEvent event = new ExchangeEvent(key, status);
        for (TelegramListener l : listeners.values()) {
            l.onEvent(event);
        }
        da.ExchangeEvent daEvent = new da.ExchangeEvent(status == 0 ? (again ? 2 : 0) : 1, key, null);
        for (da.TelegramListener l : networkListeners.values()) {
            l.onEvent(daEvent);
        }
        for (StatusListener l : statusListeners) {
            l.onStatusChanged();
        }
        // the sub-brokerage push servers: action 0 registers the user ids, 1 forgets that
        if ("USP".equals(key) || "HKP".equals(key) || "SSP".equals(key)) {
            da.ExchangeEvent sub = new da.ExchangeEvent(status == 0 ? 0 : 1, key, null);
            sub.action = status == 0 ? 0 : 1;
            for (ExchangeEventListener l : eventListeners) {
                l.onSubBrokerageEvent(sub);
            }
        }
    }

    private static long statusBit(String key) {
        for (int i = 0; i < STATUS_KEYS.length; i++) {
            if (STATUS_KEYS[i].equals(key)) {
                return 1L << i;
            }
        }
        return 0;
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
