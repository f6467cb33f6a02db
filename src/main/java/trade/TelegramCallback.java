package trade;

public interface TelegramCallback {
    void onTimeout();

    void onResponse(TelegramResponse response);
}
