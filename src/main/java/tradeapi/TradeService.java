package tradeapi;

import network.TelegramData;

/**
 * The trade service's callbacks to an order page.
 */
public class TradeService {
    public interface TradeCallback {
        void onTelegramResult(TelegramData data);

        void onAccountChanged();
    }
}
