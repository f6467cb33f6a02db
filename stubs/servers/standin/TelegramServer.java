// Stand-in for the socket "telegram" servers the app talks to (quote "S", push "P", trade "p",
// and the rest): one loopback port serves every server key. It answers from the files in
// stubs/data (quotes.txt, ticks.txt, news.txt, alerts.txt, tpaccounts.txt, quoteusers.txt, otpcontacts.txt, files/) and from each request (orders through OrderBook, OTPs through OtpDesk); frames as in
// the README ("Wire format").
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class TelegramServer {
    private final File dataDir;
    private final Map<String, Map<String, String>> quotes = new LinkedHashMap<>();
    private final Map<String, List<String[]>> ticks = new HashMap<>();
    private final Map<String, String> alerts = new LinkedHashMap<>();
    private final List<String[]> news = new ArrayList<>();
    private final Map<String, String[]> tpAccounts = new HashMap<>();
    private final Map<String, String[]> quoteUsers = new HashMap<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService pusher = Executors.newSingleThreadScheduledExecutor();
    private final AtomicLong sessions = new AtomicLong(1000);
    private final OrderBook orderBook = new OrderBook(quotes);
    private final PositionBook positionBook;
    private final Map<String, String[]> otpContacts = new HashMap<>();
    private final OtpDesk otpDesk = new OtpDesk(tpAccounts, otpContacts);
    private final List<String> registrations = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;

    public TelegramServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        for (String row : lines("quotes.txt")) {
            Map<String, String> item = new LinkedHashMap<>();
            for (String field : row.split("[|]>")) {
                int eq = field.indexOf('=');
                item.put(field.substring(0, eq), field.substring(eq + 1));
            }
            quotes.put(item.get("code"), item);
        }
        for (String row : lines("ticks.txt")) {
            String[] f = row.split("[|]>");
            ticks.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
        }
        for (String row : lines("news.txt")) {
            news.add(row.split("[|]>"));
        }
        for (String row : lines("tpaccounts.txt")) {
            String[] f = row.split("[|]>");
            tpAccounts.put(f[0], f);
        }
        for (String row : lines("otpcontacts.txt")) {
            String[] f = row.split("[|]>", -1);
            otpContacts.put(f[0], f);
        }
        for (String row : lines("quoteusers.txt")) {
            String[] f = row.split("[|]>", -1);
            quoteUsers.put(f[0], new String[] {f[1], f[2]});
        }
        for (String row : lines("alerts.txt")) {
            String[] f = row.split("[|]>");
            alerts.put(f[0], f[1]);
        }
        positionBook = new PositionBook(quotes, lines("positions.txt"));
    }

    private List<String> lines(String name) throws IOException {
        List<String> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                rows.add(line.trim());
            }
        }
        return rows;
    }

    /** Listens on a free loopback port; returns it. */
    public int start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Client c = new Client(serverSocket.accept());
                    clients.add(c);
                    new Thread(c, "standin-client").start();
                }
            } catch (IOException e) {
                // closed
            }
        }, "standin-accept");
        accept.setDaemon(true);
        accept.start();
        return serverSocket.getLocalPort();
    }

    /** The OTP texts the trade server sent to a phone or mail. */
    public List<String> messagesTo(String contact) {
        return otpDesk.messagesTo(contact);
    }

    /** The push registrations taken (REGISTER), each "server|>body", oldest first. */
    public List<String> registrations() {
        return registrations;
    }

    /** Drops every open connection, as a network outage would. */
    public void dropConnections() {
        for (Client c : clients) {
            c.close();
        }
    }

    public void stop() throws IOException {
        pusher.shutdownNow();
        // no longer accepting first, so that a client reconnecting at the drop is not served on
        serverSocket.close();
        dropConnections();
    }

    private class Client implements Runnable {
        private final Socket socket;
        private final OutputStream out;
        private final Map<String, Integer> pushed = new HashMap<>();
        private String loginId;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try {
                InputStream in = socket.getInputStream();
                while (true) {
                    handle(readFrame(in));
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }

        synchronized void write(String kind, String server, String function, String tranNo, int status, int sub,
                                String body) {
            String text = kind + "\n" + server + "\n" + function + "\n" + tranNo + "\n" + status + "\n" + sub
                    + "\n" + body;
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            try {
                DataOutputStream d = new DataOutputStream(out);
                d.writeInt(data.length);
                d.write(data);
                d.flush();
            } catch (IOException e) {
                close();
            }
        }

        void handle(String[] f) {
            String kind = f[0], server = f[1], function = f[2], no = f[3];
            String body = f.length > 6 ? f[6] : "";
            if ("H".equals(kind)) {
                // the trade server hands out a session number, the quote server tells its clock
                write("E", server, "READY", "0", 0, 0, "p".equals(server) ? String.valueOf(sessions.incrementAndGet())
                        : "S".equals(server) ? String.valueOf(System.currentTimeMillis()) : "");
                return;
            }
            Map<String, String> p = params(body);
            switch (function) {
                case "GETSTK":
                    write("R", server, function, no, 0, 0, getStk(p.get("codes")));
                    break;
                case "GETTICK":
                case "GETRANGE":
                    String rows = tickRows(p.get("code"), Integer.parseInt(p.get("start")),
                            Integer.parseInt(p.get("count")));
                    if (rows == null) {
                        write("R", server, function, no, 0, 1, "E001|>" + p.get("code"));
                    } else {
                        write("R", server, function, no, 0, 0, rows);
                    }
                    break;
                case "GETFILE":
                    // row "name|>status|>version" (status 2: no such file), then the data
                    File file = new File(new File(dataDir, "files"), new File(p.get("name")).getName());
                    try {
                        String version = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(file.lastModified()));
                        write("R", server, function, no, 0, 0, p.get("name") + "|>0|>" + version + "\r\n"
                                + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        write("R", server, function, no, 0, 0, p.get("name") + "|>2|>");
                    }
                    break;
                case "SAVEGROUP":
                    // the account's groups change as the request says and get the next version
                    if (saveGroup(p.get("account"), p.get("name"), p.get("items"))) {
                        write("R", server, function, no, 0, 0, "");
                    } else {
                        write("R", server, function, no, 0, 1, "E001|>" + p.get("items"));
                    }
                    break;
                case "GROUPUPDATE":
                    // the groups of the user logged in on this connection, as version and text
                    synchronized (quoteUsers) {
                        quoteUsers.put(String.valueOf(loginId), new String[] {p.get("GSN"), p.get("GSTKS")});
                    }
                    write("R", server, function, no, 0, 0, "");
                    break;
                case "NEWS":
                    write("R", server, function, no, 0, 0, newsRows(p.get("code"), p.get("class")));
                    break;
                case "ALERTLIST":
                    write("R", server, function, no, 0, 0, alertList(p.get("codes")));
                    break;
                case "ALERTSET":
                    alerts.put(p.get("code"), p.get("conds"));
                    write("R", server, function, no, 0, 0, "000");
                    break;
                case "ALERTDEL":
                    boolean removed = false;
                    for (String code : p.get("codes").split(",")) {
                        removed |= alerts.remove(code) != null;
                    }
                    write("R", server, function, no, 0, 0, removed ? "000" : "005");
                    break;
                case "SUBSCRIBE":
                    write("R", server, function, no, 0, 0, "");
                    if (ticks.containsKey(body)) {
                        pushed.putIfAbsent(body, 0);
                        pusher.execute(() -> pushNext(body));
                    }
                    break;
                case "UNSUBSCRIBE":
                    pushed.remove(body);
                    write("R", server, function, no, 0, 0, "");
                    break;
                case "LOGIN":
                case "REGISTER":
                    if ("S".equals(server) && "LOGIN".equals(function)) {
                        // any id may use quotes; the reply carries the user's groups (GROUPUPDATE,
                        // else quoteusers.txt; version 0 and none for a new user) when GSN differs
                        loginId = p.get("ID");
                        write("R", server, function, no, 0, 0, quoteLogin(p.get("ID"), p.get("GSN")));
                    } else {
                        if ("REGISTER".equals(function)) {
                            registrations.add(server + "|>" + body);
                        }
                        write("R", server, function, no, 0, 0, "");
                    }
                    break;
                case "TP_SERVER":
                    // body "<prodId>|><FUN=id,...>": the reply names the function id it answers
                    String request = body.substring(body.indexOf("|>") + 2);
                    String id = request.startsWith("FUN=") ? request.substring(4).split(",")[0] : function;
                    Map<String, String> tp = new HashMap<>();
                    for (String pair : request.split(",")) {
                        int eq = pair.indexOf('=');
                        tp.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
                    }
                    String[] account = tpAccounts.get(tp.get("ID"));
                    if (OrderBook.handles(id)) {
                        String reply = orderBook.answer(id, request);
                        write("R", server, id, no, 0, 0, reply);
                        // a new order kept is reported on p, and its deal once it fills: function id
                        // the order number, body the report line
                        for (String report : orderBook.reports(id, reply)) {
                            write("P", server, report.split("[|]")[8], "0", 0, 0, report);
                        }
                    } else if (OtpDesk.handles(id)) {
                        String[] otp = otpDesk.answer(id, tp);
                        write("R", server, id, no, 0, Integer.parseInt(otp[0]), otp[1]);
                    } else if ("W7003".equals(id)) {
                        // the login: the password is checked against tpaccounts.txt
                        if (account == null || !account[1].equals(tp.get("PWD"))) {
                            write("R", server, id, no, 0, 1, "W7003|>" + (account == null ? "查無此帳號" : "密碼錯誤"));
                        } else {
                            // the account menu (MENU titles, the securities menu LIST): one order query,
                            // its command filled with the chosen account
                            write("R", server, id, no, 0, 0, "CODE=0\r\nMSG=" + tp.get("ID") + " 登入成功"
                                    + "\r\nMENU=委託查詢\r\nLIST=委託查詢,@W3611\r\n@W3611=[0.1]FUN=W3611,ID={ID},BID={BID},AC={AC}"
                                    // the stock order page's report tabs (pages soorder.html, sodeal.html), named
                                    // by the parameters that pick the tab for an order or deal report
                                    + "\r\nNLIST=委託回報,soorder.html;成交回報,sodeal.html\r\nSO_ORDER_MSG=soorder.html\r\nSO_DEAL_MSG=sodeal.html"
                                    + "\r\nEO_PRICE_TYPE=限價,LMT;停損限價,STL");
                        }
                    } else if ("W3611".equals(id) && account != null && account[2].contains(tp.get("BID") + "," + tp.get("AC"))) {
                        // the order query: the account's orders in the order book
                        write("R", server, id, no, 0, 0, "CODE=0\r\nCAP=委託查詢 " + tp.get("BID") + "-" + tp.get("AC")
                                + "\r\nDATA=" + String.join(";", orderBook.list(tp.get("BID") + "-" + tp.get("AC"))));
                    } else if (PositionBook.handles(id)) {
                        write("R", server, id, no, 0, 0, positionBook.answer(id, tp));
                    } else if ("GETFILE".equals(id)) {
                        write("R", server, id, no, 0, 0, tpFile(tp.get("NAME"), tp.get("EXT")));
                    } else if ("W9901".equals(id) && account != null) {
                        // the user's accounts: row 0 the code, then "<type>|>A<branch>|>B<account>" per account
                        StringBuilder accountRows = new StringBuilder("CODE=0");
                        for (String a : account[2].split(";")) {
                            String[] b = a.split(",");
                            accountRows.append("\r\n").append(b.length > 2 ? b[2] : "S").append("|>A").append(b[0]).append("|>B").append(b[1]);
                        }
                        write("R", server, id, no, 0, 0, accountRows.toString());
                    } else {
                        write("R", server, id, no, 0, 1, "W9999|>" + id);
                    }
                    break;
                default:
                    write("R", server, function, no, 1, 0, "E000|>" + function);
            }
        }

        /**
         * A trade-server file (stubs/data/tpfiles): the name in 21 bytes, the version
         * (yyyyMMddHHmmss) in 15, 5 unused, then the data. FILES is the index: "@count", then
         * "version;size;name" per file.
         */
        String tpFile(String name, String ext) {
            File[] files = new File(dataDir, "tpfiles").listFiles();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            StringBuilder data = new StringBuilder();
            long version = 0;
            if ("FILES".equals(name)) {
                data.append("@").append(files.length);
                for (File f : files) {
                    data.append("\r\n").append(format.format(new Date(f.lastModified()))).append(';')
                            .append(f.length()).append(';').append(f.getName());
                    version = Math.max(version, f.lastModified());
                }
            } else {
                File f = new File(new File(dataDir, "tpfiles"), new File(name).getName());
                try {
                    data.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                    version = f.lastModified();
                } catch (IOException e) {
                    data.setLength(0);
                }
            }
            return String.format("%-21s%-15s%5s", name + ext, format.format(new Date(version)), "") + data;
        }

        /** Pushes the code's next tick as the fields it changes, then the next one a second later. */
        void pushNext(String code) {
            Integer next = pushed.get(code);
            List<String[]> list = ticks.get(code);
            if (next == null || next >= list.size() || socket.isClosed()) {
                return;
            }
            pushed.put(code, next + 1);
            String[] t = list.get(next);
            Map<String, String> item = quotes.get(code);
            BigDecimal deal = new BigDecimal(t[2]);
            BigDecimal ref = new BigDecimal(item.get("yesterdayClose"));
            BigDecimal change = deal.subtract(ref);
            long volume = 0;
            for (int i = 0; i <= next; i++) {
                volume += Long.parseLong(list.get(i)[3]);
            }
            String flag = deal.compareTo(new BigDecimal(item.get("upLimitPrice"))) >= 0 ? "*"
                    : deal.compareTo(new BigDecimal(item.get("downLimitPrice"))) <= 0 ? "/"
                    : change.signum() > 0 ? "+" : change.signum() < 0 ? "-" : "=";
            String row = "code=" + code + "|>dealPrice=" + t[2] + "|>lastVolume=" + t[3] + "|>volume=" + volume
                    + "|>upDownPrice=" + change.abs().toPlainString() + "|>upDownFlag=" + flag
                    + "|>range=" + change.multiply(new BigDecimal(100)).divide(ref, 2, java.math.RoundingMode.HALF_UP).abs().toPlainString()
                    + "|>hour=" + t[1].substring(0, 2) + "|>minute=" + t[1].substring(2, 4) + "|>second=" + t[1].substring(4, 6);
            write("P", "P", code, "0", 0, 0, row);
            pusher.schedule(() -> pushNext(code), 1, TimeUnit.SECONDS);
        }
    }

    /** Rows KEY=value: CODE, MARKET (the exchanges of quotes.txt), HKT/UST/SST, GUID, SYSGSN, GSTKS. */
    private String quoteLogin(String id, String gsn) {
        java.util.Set<String> markets = new java.util.LinkedHashSet<>();
        for (Map<String, String> item : quotes.values()) {
            markets.add(item.get("exchange"));
        }
        String[] groupsOfUser;
        synchronized (quoteUsers) {
            groupsOfUser = quoteUsers.get(String.valueOf(id));
        }
        String sysGsn = groupsOfUser == null ? "0" : groupsOfUser[0];
        String gstks = groupsOfUser == null || sysGsn.equals(gsn) ? "" : groupsOfUser[1];
        return "CODE=0\r\nMARKET=" + String.join(",", markets)
                + "\r\nHKT=" + (markets.contains("HK") ? "1" : "0")
                + "\r\nUST=" + (markets.contains("US") ? "1" : "0")
                + "\r\nSST=" + (markets.contains("SS") ? "1" : "0")
                + "\r\nGUID=" + java.util.UUID.randomUUID()
                + "\r\nSYSGSN=" + sysGsn + "\r\nGSTKS=" + gstks;
    }

    /**
     * Applies a saved group to the account's groups text: items "gid=A,B," takes A and B out of
     * group gid; a name of the form "gid=C,D," (the group's key) sets the group's codes to C, D in
     * that order, else the name text "n1@n2@" names the groups in order. False for a bad gid.
     */
    private boolean saveGroup(String account, String name, String items) {
        int eq = items == null ? -1 : items.indexOf('=');
        if (eq < 1 || !items.substring(0, eq).matches("[0-9]+")) {
            return false;
        }
        int group = Integer.parseInt(items.substring(0, eq));
        synchronized (quoteUsers) {
            String[] user = quoteUsers.get(String.valueOf(account));
            List<String> names = new ArrayList<>();
            List<String> codes = new ArrayList<>();
            String[] entries = (user == null ? "" : user[1]).split("@", -1);
            // each entry is ended by "@", so the last piece is empty
            for (int i = 0; i < entries.length - 1; i++) {
                if (entries[i].startsWith("name") && entries[i].indexOf(':') > 4) {
                    names.add(entries[i]);
                } else {
                    codes.add(entries[i]);
                }
            }
            while (codes.size() < group) {
                codes.add("");
            }
            List<String> list = new ArrayList<>();
            int key = name == null ? -1 : name.indexOf('=');
            String kept = key > 0 && name.substring(0, key).equals(items.substring(0, eq)) ? name.substring(key + 1)
                    : codes.get(group - 1);
            for (String code : kept.split(",")) {
                if (!code.isEmpty() && !("," + items.substring(eq + 1)).contains("," + code + ",")) {
                    list.add(code);
                }
            }
            codes.set(group - 1, String.join(",", list));
            if (key < 0 && name != null && !name.isEmpty()) {
                names.clear();
                String[] n = name.split("@");
                for (int i = 0; i < n.length; i++) {
                    names.add("name" + (i + 1) + ":" + java.net.URLEncoder.encode(n[i], StandardCharsets.UTF_8));
                }
            }
            StringBuilder text = new StringBuilder();
            for (String entry : names) {
                text.append(entry).append('@');
            }
            for (String entry : codes) {
                text.append(entry).append('@');
            }
            long version = user == null ? 0 : Long.parseLong(user[0]);
            quoteUsers.put(String.valueOf(account), new String[] {String.valueOf(version + 1), text.toString()});
        }
        return true;
    }

    private String getStk(String codes) {
        StringBuilder sb = new StringBuilder();
        for (String code : codes.split(",")) {
            if (code.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("\r\n");
            }
            Map<String, String> item = quotes.get(code);
            if (item == null) {
                sb.append("code=").append(code).append("|>errorMessage=查無此商品");
                continue;
            }
            StringBuilder row = new StringBuilder();
            for (Map.Entry<String, String> e : item.entrySet()) {
                if (row.length() > 0) {
                    row.append("|>");
                }
                row.append(e.getKey()).append('=').append(e.getValue());
            }
            BigDecimal change = new BigDecimal(item.get("dealPrice")).subtract(new BigDecimal(item.get("yesterdayClose")));
            row.append("|>upDownPrice=").append(change.abs().toPlainString())
                    .append("|>upDownFlag=").append(change.signum() > 0 ? "+" : change.signum() < 0 ? "-" : "=")
                    .append("|>range=").append(change.multiply(new BigDecimal(100))
                            .divide(new BigDecimal(item.get("yesterdayClose")), 2, java.math.RoundingMode.HALF_UP).abs().toPlainString())
                    .append("|>buyPrice=").append(item.get("buyPrices").split(",")[0])
                    .append("|>sellPrice=").append(item.get("sellPrices").split(",")[0]);
            sb.append(row);
        }
        return sb.toString();
    }

    /** Rows "seq|>price|>volume|>total volume|>time"; start -1 gives the last count rows. */
    private String tickRows(String code, int start, int count) {
        List<String[]> list = ticks.get(code);
        if (list == null) {
            // a stock with no ticks yet has no rows; an unknown code is an error
            return quotes.containsKey(code) ? "" : null;
        }
        int from = start < 0 ? Math.max(0, list.size() - count) : Math.min(start, list.size());
        int to = Math.min(list.size(), from + count);
        long total = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < to; i++) {
            String[] t = list.get(i);
            total += Long.parseLong(t[3]);
            if (i >= from) {
                if (sb.length() > 0) {
                    sb.append("\r\n");
                }
                sb.append(i).append("|>").append(t[2]).append("|>").append(t[3]).append("|>").append(total)
                        .append("|>").append(t[1]);
            }
        }
        return sb.toString();
    }

    /** The code's news of the class (empty: all), newest first: "date time|>id|>source|>class|>title". */
    private String newsRows(String code, String classNo) {
        List<String[]> rows = new ArrayList<>();
        for (String[] n : news) {
            if (n[0].equals(code) && (classNo == null || classNo.isEmpty() || n[4].equals(classNo))) {
                rows.add(n);
            }
        }
        rows.sort((a, b) -> b[1].compareTo(a[1]));
        StringBuilder sb = new StringBuilder();
        for (String[] n : rows) {
            if (sb.length() > 0) {
                sb.append("\r\n");
            }
            sb.append(String.join("|>", java.util.Arrays.copyOfRange(n, 1, n.length)));
        }
        return sb.toString();
    }

    private String alertList(String codes) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : alerts.entrySet()) {
            if (codes == null || codes.isEmpty() || ("," + codes + ",").contains("," + e.getKey() + ",")) {
                sb.append("\r\n").append(e.getKey()).append("|>").append(e.getValue());
            }
        }
        return (sb.length() > 0 ? "000" : "005") + sb;
    }

    private static Map<String, String> params(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return p;
    }

    private static String[] readFrame(InputStream in) throws IOException {
        DataInputStream d = new DataInputStream(in);
        byte[] data = new byte[d.readInt()];
        d.readFully(data);
        return new String(data, StandardCharsets.UTF_8).split("\n", 7);
    }
}
