package app.bridge;

/**
 * Told when the trade login ends (the login flow's exit code).
 */
public interface TradeListener {
    void onExit();
}
