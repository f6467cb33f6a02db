// Stands in for the app's HTTP servers, which can't be had here: GetServer (the server list), the
// sub-brokerage API (public/v1/login, public/v1/logininfo, public/v1/uss/form), the news API
// (news_* actions) and the telco subscriber check (HamiPass/AuthCS). Answers are computed from
// stubs/data (getserver.txt, subbrokerage.json, news.json, authcs.txt) and the request.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpStandIn {
    private final List<String> serverKeys;
    private final JsonArray accounts;
    private final JsonArray news;
    private final JsonArray channels;
    private final JsonArray events = new JsonArray();
    private final List<String> logins = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final String telegramAddress;
    private final File dataDir;
    private final Map<String, Integer> clicks = new HashMap<>();
    private final Map<String, String> subscribers = new HashMap<>();
    private String authKey;
    private HttpServer server;

    /** telegramAddress is host:port of the telegram stand-in, given for every server key. */
    public HttpStandIn(File dataDir, String telegramAddress) throws IOException {
        this.telegramAddress = telegramAddress;
        this.dataDir = dataDir;
        serverKeys = Files.readAllLines(new File(dataDir, "getserver.txt").toPath(), StandardCharsets.UTF_8);
        accounts = read(new File(dataDir, "subbrokerage.json")).getAsJsonArray("accounts");
        news = read(new File(dataDir, "news.json")).getAsJsonArray("news");
        channels = read(new File(dataDir, "news.json")).getAsJsonArray("channels");
        for (String row : Files.readAllLines(new File(dataDir, "authcs.txt").toPath(), StandardCharsets.UTF_8)) {
            if (row.contains("|>")) {
                subscribers.put(row.substring(0, row.indexOf("|>")), row.substring(row.indexOf("|>") + 2).trim());
            }
        }
    }

    private static JsonObject read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The key the app encrypts the subscriber id (IMSI) with: the one both sides are set up with. */
    public void setAuthKey(String key) {
        authKey = key;
    }

    /** Starts on a free loopback port; returns the base URL, ending in "/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        try {
            if (path.endsWith("/GetServer")) {
                StringBuilder sb = new StringBuilder();
                for (String key : serverKeys) {
                    if (!key.trim().isEmpty()) {
                        sb.append(key.trim()).append('=').append(telegramAddress).append('\n');
                    }
                }
                sb.append("ClientIP=").append(ex.getRemoteAddress().getAddress().getHostAddress()).append('\n');
                sb.append("news=127.0.0.1:").append(server.getAddress().getPort()).append('\n');
                sb.append("qac=http://127.0.0.1:").append(server.getAddress().getPort()).append("/\n");
                reply(ex, 200, "text/plain", sb.toString());
            } else if (path.endsWith("/public/v1/login") && "POST".equals(ex.getRequestMethod())) {
                JsonObject req = JsonParser.parseString(body(ex)).getAsJsonObject();
                logins.add(string(req, "account") + "|>" + string(req, "password"));
                answerAccount(ex, string(req, "account"), string(req, "password"), true);
            } else if (path.endsWith("/public/v1/logininfo")) {
                answerAccount(ex, q.get("pid"), q.get("uid"), false);
            } else if (path.endsWith("/public/v1/uss/form")) {
                reply(ex, 200, "text/html", form());
            } else if (path.endsWith("/HamiPass/AuthCS") && "POST".equals(ex.getRequestMethod())) {
                String imsi = ex.getRequestHeaders().getFirst("IMSI");
                String subNo = imsi == null ? null : subscribers.get(decrypt(imsi));
                reply(ex, 200, "text/xml", subNo == null
                        ? "<auth><result>fail</result><message>非本公司用戶</message></auth>"
                        : "<auth><result>success</result><subNo>" + subNo + "</subNo><message></message></auth>");
            } else if (path.contains("news_")) {
                String action = path.substring(path.lastIndexOf("news_"));
                reply(ex, 200, "application/json", news(q.containsKey("action") ? q.get("action") : action, q));
            } else if (path.endsWith("/native_after")) {
                reply(ex, 200, "application/json", nativeAfter(q.get("kind"), q.get("code")));
            } else {
                reply(ex, 404, "text/plain", "");
            }
        } catch (RuntimeException e) {
            reply(ex, 400, "text/plain", e.toString());
        }
    }

    private String decrypt(String imsi) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(authKey.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(imsi)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The entitlements of the product's account on the device whose id the password hashes
     * (SHA-1, hex); roles only for login.
     */
    private void answerAccount(HttpExchange ex, String account, String password, boolean withRoles) throws IOException {
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            if (string(a, "account").equals(account) && sha1(string(a, "device")).equals(password)) {
                JsonArray out = new JsonArray();
                for (JsonElement item : a.getAsJsonArray("entitlements")) {
                    JsonObject o = item.getAsJsonObject().deepCopy();
                    if (!withRoles) {
                        o.remove("roles");
                    }
                    out.add(o);
                }
                reply(ex, 200, "application/json", out.toString());
                return;
            }
        }
        reply(ex, 401, "application/json", "[]");
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String form() {
        return "<html><body><form id='f'>"
                + "<input name='clientId'/><input name='serverId'/><input name='env'/><input name='appKey'/>"
                + "<input name='org'/><input name='sdk'/><input name='deviceId'/><input name='enabled'/><input name='wvprops'/>"
                + "</form><button onclick=\"external.notify('cmd=back')\">back</button><script>"
                + "function setPreFormData(){var f=document.getElementById('f');"
                + "for(var i=0;i<arguments.length;i++){f.elements[i].value=decodeURIComponent(arguments[i]);}}"
                + "</script></body></html>";
    }

    private String news(String action, Map<String, String> q) {
        JsonArray items = new JsonArray();
        if (action.equals("news_getnewsinfo")) {
            JsonObject n = find(q.get("newsID"));
            if (n != null) {
                items.add(item(n));
            }
        } else if (action.equals("news_clickvideo")) {
            String id = q.get("UrlID");
            int count;
            synchronized (clicks) {
                count = clicks.getOrDefault(id, 0) + 1;
                clicks.put(id, count);
            }
            JsonObject o = new JsonObject();
            o.addProperty("UrlID", id);
            o.addProperty("clicks", count);
            // A news article's click record carries the article's related stocks.
            JsonObject n = find(id);
            if (n != null) {
                o.add("stocks", item(n).get("stocks"));
            }
            items.add(o);
        } else if (action.equals("news_getnewslist")) {
            // Newest first; the cursor is the last NewsID the client has, the page 50 unless asked.
            String gid = q.get("gid");
            String cursor = q.get("lastNewsID");
            int size = q.containsKey("pageSize") ? Integer.parseInt(q.get("pageSize")) : 50;
            boolean past = cursor == null || cursor.isEmpty();
            for (JsonElement e : news) {
                JsonObject n = e.getAsJsonObject();
                if (past && (gid == null ? matches(q.get("clientCmd"), n) : gid.equals(string(n, "gid"))) && items.size() < size) {
                    items.add(item(n));
                }
                if (!past && string(n, "NewsID").equals(cursor)) {
                    past = true;
                }
            }
        } else if (action.equals("news_getinitdata")) {
            // The channels, and one of the stocks chosen (selfchoice) when there are any.
            for (JsonElement e : channels) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("name", encode(string(c, "name")));
                items.add(c);
            }
            String codes = q.getOrDefault("selfchoice", "");
            if (!codes.isEmpty()) {
                JsonObject c = new JsonObject();
                c.addProperty("id", "self");
                c.addProperty("name", encode("自選股"));
                c.addProperty("clientCmd", "GetStkNewsList::" + codes);
                items.add(c);
            }
        } else if (action.equals("news_getsearchtop")) {
            // The ranking: the stocks by how many news items name them.
            Map<String, JsonObject> ranks = new java.util.LinkedHashMap<>();
            for (JsonElement e : news) {
                for (JsonElement st : e.getAsJsonObject().getAsJsonArray("stocks")) {
                    JsonObject r = ranks.computeIfAbsent(string(st.getAsJsonObject(), "code"), code -> new JsonObject());
                    r.addProperty("code", string(st.getAsJsonObject(), "code"));
                    r.addProperty("keyword", encode(string(st.getAsJsonObject(), "name")));
                    r.addProperty("count", r.has("count") ? r.get("count").getAsInt() + 1 : 1);
                }
            }
            java.util.List<JsonObject> sorted = new java.util.ArrayList<>(ranks.values());
            sorted.sort((a, b) -> b.get("count").getAsInt() - a.get("count").getAsInt());
            for (JsonObject r : sorted) {
                r.addProperty("rank", items.size() + 1);
                items.add(r);
            }
        } else if (action.equals("news_getvideolist")) {
            // The video news of the command's channel (all for none), after lastUrlID.
            String cursor = q.get("lastUrlID");
            boolean past = cursor == null || cursor.isEmpty();
            for (JsonElement e : news) {
                JsonObject n = e.getAsJsonObject();
                String channel = q.get("clientCmd").substring(q.get("clientCmd").indexOf("::") + 2);
                if (past && "1".equals(string(n, "mediaType")) && (channel.isEmpty() || channel.equals(string(n, "channel")))) {
                    JsonObject v = new JsonObject();
                    v.addProperty("VideoID", string(n, "url"));
                    v.addProperty("UrlID", string(n, "NewsID"));
                    v.addProperty("Title", encode(string(n, "title")));
                    items.add(v);
                }
                past |= string(n, "NewsID").equals(cursor);
            }
        } else if (action.equals("news_postevent")) {
            JsonObject o = new JsonObject();
            o.addProperty("event", q.get("event"));
            o.addProperty("value", q.get("value"));
            events.add(o);
            items.add(o);
        } else {
            throw new IllegalArgumentException(action);
        }
        JsonObject root = new JsonObject();
        root.add("item", items);
        JsonObject out = new JsonObject();
        out.add("root", root);
        return out.toString();
    }

    /**
     * The after-hours data (native_after?code=&kind=): the stock's rows in stubs/data/nativeafter/
     * &lt;kind&gt;.json (an object keyed by code), none for a stock not there.
     */
    private String nativeAfter(String kind, String code) throws IOException {
        File file = new File(dataDir, "nativeafter/" + kind + ".json");
        if (kind == null || !kind.matches("\\w+") || !file.isFile()) {
            throw new IllegalArgumentException("kind " + kind);
        }
        JsonObject rows = read(file);
        JsonObject root = new JsonObject();
        root.add("item", code != null && rows.has(code) ? rows.get(code) : new JsonArray());
        JsonObject out = new JsonObject();
        out.add("root", root);
        return out.toString();
    }

    /** A news list command: GetChannelNewsList::channel, GetStkNewsList::code,code,...; none lists all. */
    private static boolean matches(String clientCmd, JsonObject n) {
        if (clientCmd == null) {
            return true;
        }
        String arg = clientCmd.substring(clientCmd.indexOf("::") + 2);
        if (clientCmd.startsWith("GetChannelNewsList::")) {
            return arg.equals(string(n, "channel"));
        } else if (clientCmd.startsWith("GetStkNewsList::")) {
            return java.util.Arrays.asList(arg.split(",")).contains(string(n, "gid"));
        }
        throw new IllegalArgumentException(clientCmd);
    }

    private JsonObject find(String newsId) {
        for (JsonElement e : news) {
            if (string(e.getAsJsonObject(), "NewsID").equals(newsId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A news item as the app reads it: all three id names, texts URL-encoded. */
    private static JsonObject item(JsonObject n) {
        JsonObject o = n.deepCopy();
        o.addProperty("id", string(n, "NewsID"));
        o.addProperty("newsId", string(n, "NewsID"));
        o.addProperty("title", encode(string(n, "title")));
        o.addProperty("source", encode(string(n, "source")));
        o.getAsJsonObject("viewState").addProperty("text", encode(string(n.getAsJsonObject("viewState"), "text")));
        for (JsonElement s : o.getAsJsonArray("stocks")) {
            JsonObject stock = s.getAsJsonObject();
            stock.addProperty("StockID", string(stock, "code"));
            stock.addProperty("name", encode(string(stock, "name")));
        }
        return o;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Starts again on the port it had, after stop(): a server that comes back. */
    public void restart() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getAddress().getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The sub-brokerage logins taken (public/v1/login), each "account|>password", oldest first. */
    public List<String> logins() {
        return logins;
    }

    /** The news events posted (news_postevent), each {event, value}, oldest first. */
    public JsonArray events() {
        return events;
    }
}
