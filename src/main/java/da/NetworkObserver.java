package da;

public interface NetworkObserver {
    void onPushMessage(String message, String content);

    void onOrderStatus(String orderSerialNo, String statusId, byte[] statusContent);

    void sendAction(String sn, String type, String msgNo);
}
