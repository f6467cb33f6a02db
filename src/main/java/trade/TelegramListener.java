package trade;

public interface TelegramListener {
    void onEvent(ExchangeEvent event);
}
