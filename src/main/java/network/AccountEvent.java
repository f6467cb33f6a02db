package network;

public class AccountEvent {
    private final int action;
    public final String account;

    public AccountEvent(int action, String account) {
        this.action = action;
        this.account = account;
    }

    public int getAction() {
        return action;
    }
}
