package record;

/**
 * A trade record: an order or a deal reported by the trade server.
 */
public interface TradeRecord {
}
