// Stand-in for the trade server's overseas futures account queries (E3083 open positions, E3084
// offsets, E3087 equity), answered from the positions in stubs/data/positions.txt and the deal
// prices of stubs/data/quotes.txt.
package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * positions.txt rows "branch-account|>code|>side B/S|>quantity|>average price". Reply rows as the
 * order functions': first "0<error code>|>1<message>", then one tagged row per record.
 */
public class PositionBook {
    private final Map<String, Map<String, String>> quotes;
    private final List<String[]> positions = new ArrayList<>();

    public PositionBook(Map<String, Map<String, String>> quotes, List<String> rows) {
        this.quotes = quotes;
        for (String row : rows) {
            positions.add(row.split("[|]>"));
        }
    }

    public static boolean handles(String function) {
        return function.matches("E308[347]");
    }

    /**
     * E3083 (COMMODITY): one row per side, "2<side and quantity>|>3<average price>|>4|>5|>
     * 6<gain per contract at the deal price>"; E3087: one row per position, "2<name>|>3<side>|>
     * 4<quantity>|>5<average price>|>6<value at the deal price>|>7<gain>"; E3084 (COMMODITY):
     * "2<name>|>3<gain of offsetting its positions at the deal price>".
     */
    public String answer(String function, Map<String, String> p) {
        String account = p.get("BID") + "-" + p.get("AC");
        StringBuilder rows = new StringBuilder("00|>1");
        BigDecimal offset = BigDecimal.ZERO;
        String name = "";
        for (String side : new String[] {"B", "S"}) {
            int quantity = 0;
            BigDecimal cost = BigDecimal.ZERO;
            BigDecimal gain = BigDecimal.ZERO;
            for (String[] position : positions) {
                Map<String, String> quote = quotes.get(position[1]);
                if (!position[0].equals(account) || !position[2].equals(side) || quote == null
                        || (!function.equals("E3087") && !position[1].equals(p.get("COMMODITY")))) {
                    continue;
                }
                int qty = Integer.parseInt(position[3]);
                BigDecimal size = new BigDecimal(quote.get("contractSize"));
                BigDecimal deal = new BigDecimal(quote.get("dealPrice"));
                BigDecimal price = new BigDecimal(position[4]);
                BigDecimal value = deal.multiply(size).multiply(BigDecimal.valueOf(qty));
                BigDecimal positionGain = deal.subtract(price).multiply(size).multiply(BigDecimal.valueOf(qty))
                        .multiply(BigDecimal.valueOf(side.equals("B") ? 1 : -1));
                quantity += qty;
                cost = cost.add(price.multiply(BigDecimal.valueOf(qty)));
                gain = gain.add(positionGain);
                name = quote.get("name");
                if (function.equals("E3087")) {
                    rows.append("\r\n2").append(name).append("|>3").append(side).append("|>4").append(qty).append("|>5")
                            .append(position[4]).append("|>6").append(value.toPlainString()).append("|>7").append(positionGain.toPlainString());
                }
            }
            offset = offset.add(gain);
            if (function.equals("E3083")) {
                rows.append("\r\n2").append(side.equals("B") ? "買進 " : "賣出 ").append(quantity).append("|>3")
                        .append(quantity == 0 ? "" : cost.divide(BigDecimal.valueOf(quantity), 4, java.math.RoundingMode.HALF_UP)
                                .stripTrailingZeros().toPlainString())
                        .append("|>4|>5|>6").append(quantity == 0 ? "" : gain.divide(BigDecimal.valueOf(quantity), 4, java.math.RoundingMode.HALF_UP)
                                .stripTrailingZeros().toPlainString());
            }
        }
        if (function.equals("E3084")) {
            rows.append("\r\n2").append(name).append("|>3").append(offset.toPlainString());
        }
        return rows.toString();
    }
}
