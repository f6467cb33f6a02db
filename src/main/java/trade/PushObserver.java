package trade;

public interface PushObserver {
    void onPushMessage(String serverName, String message);

    void onPushAlarm(String serverName, String idCode, byte[] data);
}
