package stock;

/**
 * The stock-page side of the main activity's host roles.
 */
public interface StockHost {
}
