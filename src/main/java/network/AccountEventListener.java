package network;

public interface AccountEventListener {
    void onAccountEvent(AccountEvent event);
}
