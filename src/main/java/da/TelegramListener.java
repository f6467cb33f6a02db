package da;

public interface TelegramListener {
    default void onEvent(ExchangeEvent event) {
    }

    default void onPush(String service, String serverName, String message) {
    }
}
