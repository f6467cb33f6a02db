package network;

import trade.TelegramResponse;

public interface TelegramCallback {
    void onTimeout();

    default void onResult(TelegramResponse response) {
    }

    default void onResponse(TelegramData data) {
    }
}
