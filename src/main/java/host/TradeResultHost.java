package host;

/**
 * An activity that shows the result of an order sent from one of its pages.
 */
public interface TradeResultHost {
    void showResult(String message);
}
