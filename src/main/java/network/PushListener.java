package network;

public interface PushListener {
    void onPushMessage(String itemCode, String source);

    void onPushData(String itemCode, String source, byte[] buffer);
}
