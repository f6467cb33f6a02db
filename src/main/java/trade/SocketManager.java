package trade;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * One socket to one telegram server. A frame is a 4-byte big-endian length and that many bytes of
 * UTF-8 text: kind, server key, function id, tran no, status, sub status, each ended by "\n",
 * then the body. Kinds: H hello, Q request, R reply, P push, E event.
 */
public class SocketManager {
    public interface FrameListener {
        void onFrame(SocketManager socket, String[] frame);

        void onClosed(SocketManager socket);
    }

    private final String key;
    private final String host;
    private final int port;
    private final FrameListener listener;
    private Socket socket;
    private OutputStream out;
    private volatile boolean connected;
    private String password;

    public SocketManager(String key, String host, int port, FrameListener listener) {
        this.key = key;
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    /** The web-socket ("ws") server's socket, or an unconnected one before it is connected. */
    public static SocketManager getInstance() {
        SocketManager socket = SessionManager.getInstance().getSocket("ws");
        return socket != null ? socket : new SocketManager("ws", null, 0, SessionManager.getInstance());
    }

    public boolean isWebSocket() {
        return SessionManager.getInstance().getHost("ws") != null;
    }

    public String getKey() {
        return key;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Connects on the calling thread, then reads frames on a thread of its own. */
    public void connect() throws IOException {
        Socket s = new Socket();
        s.connect(new InetSocketAddress(host, port), 5000);
        socket = s;
        out = s.getOutputStream();
        connected = true;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    while (true) {
                        listener.onFrame(SocketManager.this, readFrame(in));
                    }
                } catch (IOException | RuntimeException e) {
                    close();
                }
            }
        }, "telegram-" + key);
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized boolean send(String kind, String function, int tranNo, String body) {
        if (!connected) {
            return false;
        }
        try {
            writeFrame(out, kind, key, function, tranNo, 0, 0, body);
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    public void close() {
        boolean was;
        synchronized (this) {
            was = connected;
            connected = false;
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
        if (was) {
            listener.onClosed(this);
        }
    }

    public static void writeFrame(OutputStream out, String kind, String server, String function, int tranNo,
                                  int status, int subStatus, String body) throws IOException {
        String text = kind + "\n" + server + "\n" + (function == null ? "" : function) + "\n" + tranNo + "\n"
                + status + "\n" + subStatus + "\n" + (body == null ? "" : body);
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream buf = new ByteArrayOutputStream(data.length + 4);
        DataOutputStream d = new DataOutputStream(buf);
        d.writeInt(data.length);
        d.write(data);
        out.write(buf.toByteArray());
        out.flush();
    }

    /** Returns {kind, server, function, tranNo, status, subStatus, body}. */
    public static String[] readFrame(InputStream in) throws IOException {
        DataInputStream d = new DataInputStream(in);
        int length = d.readInt();
        byte[] data = new byte[length];
        d.readFully(data);
        return new String(data, StandardCharsets.UTF_8).split("\n", 7);
    }
}
