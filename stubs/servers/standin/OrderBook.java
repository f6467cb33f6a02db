// Stand-in for the trade server's order functions (TP, server key "p", target TP_SERVER): places,
// deletes and lists orders, kept per account while the stand-in runs. Prices are checked against
// the limits of the quotes in stubs/data/quotes.txt.
package standin;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Order functions, market letter first: S stock, F futures/options, E overseas futures.
 * xx2001 places (KIND=N) or deletes (KIND=D, ORDNO) an order; xx3085 lists the account's orders.
 * Reply rows split by "\r\n", fields by "|>", each led by a tag: first row 0 error code ("0" ok),
 * 1 message; then one row per order: 2 order no, 3 code, 4 side, 5 price, 6 quantity,
 * 7 state (0 live, 1 deleted).
 */
public class OrderBook {
    private final Map<String, Map<String, String>> quotes;
    private final List<Map<String, String>> orders = new ArrayList<>();
    private int next = 0;

    public OrderBook(Map<String, Map<String, String>> quotes) {
        this.quotes = quotes;
    }

    public static boolean handles(String function) {
        return function.matches("[SFE](2001|3085)");
    }

    /** request: "FUN=id,NAME=value,..." as TelegramBuilder wraps it. */
    public synchronized String answer(String function, String request) {
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : request.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String market = function.substring(0, 1);
        String account = p.get("BID") + "-" + p.get("AC");
        if (function.endsWith("3085")) {
            StringBuilder rows = new StringBuilder(header("0", ""));
            for (Map<String, String> order : orders) {
                if (order.get("market").equals(market) && order.get("account").equals(account)) {
                    rows.append("\r\n").append(row(order));
                }
            }
            return rows.toString();
        }
        if ("D".equals(p.get("KIND"))) {
            for (Map<String, String> order : orders) {
                if (order.get("no").equals(p.get("ORDNO")) && order.get("account").equals(account)) {
                    if (order.get("state").equals("1")) {
                        return header("E12", "委託已刪除");
                    }
                    order.put("state", "1");
                    return header("0", "刪單成功 " + order.get("no")) + "\r\n" + row(order);
                }
            }
            return header("E11", "查無委託單");
        }
        Map<String, String> quote = quotes.get(p.get("CODE"));
        if (quote == null) {
            return header("E01", "查無此商品");
        }
        if (!p.getOrDefault("QTY", "").matches("[1-9][0-9]*")) {
            return header("E02", "委託數量錯誤");
        }
        String price = p.getOrDefault("PRICE", "");
        if (!price.isEmpty()) {
            BigDecimal value;
            try {
                value = new BigDecimal(price);
            } catch (NumberFormatException e) {
                return header("E03", "委託價格錯誤");
            }
            if (value.compareTo(new BigDecimal(quote.get("upLimitPrice"))) > 0
                    || value.compareTo(new BigDecimal(quote.get("downLimitPrice"))) < 0) {
                return header("E04", "委託價格超出漲跌停");
            }
        }
        Map<String, String> order = new LinkedHashMap<>();
        order.put("market", market);
        order.put("account", account);
        order.put("no", String.format("%s%04d", market, ++next));
        order.put("code", p.get("CODE"));
        order.put("side", p.get("SIDE"));
        order.put("price", price);
        order.put("qty", p.get("QTY"));
        order.put("state", "0");
        orders.add(order);
        return header("0", "委託成功 " + order.get("no")) + "\r\n" + row(order);
    }

    /** The account's orders, "no,code,side,price,qty,state" each. */
    public synchronized List<String> list(String account) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> order : orders) {
            if (order.get("account").equals(account)) {
                rows.add(order.get("no") + "," + order.get("code") + "," + order.get("side") + "," + order.get("price")
                        + "," + order.get("qty") + "," + order.get("state"));
            }
        }
        return rows;
    }

    private static String header(String code, String message) {
        return "0" + code + "|>1" + message;
    }

    private static String row(Map<String, String> order) {
        return "2" + order.get("no") + "|>3" + order.get("code") + "|>4" + order.get("side") + "|>5" + order.get("price")
                + "|>6" + order.get("qty") + "|>7" + order.get("state");
    }

    /**
     * The reports pushed for a new order that xx2001 kept (reply is its answer): ORDER, then DEAL
     * when its price meets the best price on the other side (a market order always does), dealt
     * there in full; the order's row stays as it is. Line: kind|market|branch|account|Y|code|time
     * (HHmmssSSS)|iacType|order no|side|price|order quantity|deal quantity.
     */
    public synchronized List<String> reports(String function, String reply) {
        List<String> reports = new ArrayList<>();
        String[] rows = reply.split("\r\n");
        if (!function.endsWith("2001") || !rows[0].startsWith("00|>") || rows.length < 2 || !rows[1].endsWith("|>70")) {
            return reports;
        }
        String no = rows[1].substring(1, rows[1].indexOf("|>"));
        for (Map<String, String> order : orders) {
            if (order.get("no").equals(no)) {
                String line = order.get("market") + "|" + order.get("account").replace('-', '|') + "|Y|" + order.get("code")
                        + "|" + new SimpleDateFormat("HHmmssSSS").format(new Date()) + "||" + no + "|" + order.get("side") + "|";
                reports.add("ORDER|" + line + order.get("price") + "|" + order.get("qty") + "|0");
                boolean buy = "B".equals(order.get("side"));
                String best = quotes.get(order.get("code")).getOrDefault(buy ? "sellPrices" : "buyPrices", "").split(",")[0];
                String price = order.get("price");
                if (!best.isEmpty() && (price.isEmpty() || new BigDecimal(price).compareTo(new BigDecimal(best)) * (buy ? 1 : -1) >= 0)) {
                    reports.add("DEAL|" + line + best + "|" + order.get("qty") + "|" + order.get("qty"));
                }
            }
        }
        return reports;
    }
}
