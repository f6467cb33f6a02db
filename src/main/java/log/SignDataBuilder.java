package log;

import com.drateto.securities.object.TradeInfo;

/**
 * The texts an order is signed on.
 */
public class SignDataBuilder {
    /** The sign data of an order whose source was formatted from its raw data template. */
    public static String buildSignData(TradeInfo tradeInfo, String source) {
        return source;
    }

    /** An overseas futures code: product, contract month and ".IF". */
    public static String joinCode(String product, String month) {
        return product + month + ".IF";
    }

    /**
     * The raw sign data of a delete: the fetched fields after [0], then the order's side, product
     * and number, joined by "|".
     */
    public static String buildRawSignData(TradeInfo tradeInfo, String[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < data.length; i++) {
            sb.append(data[i] == null ? "" : data[i]).append('|');
        }
        sb.append(tradeInfo.getSide()).append('|').append(tradeInfo.getProductCode()).append('|').append(tradeInfo.getOrderNo());
        return sb.toString();
    }
}
