package trade;

/** A server connection event: status 0 connected, 1 disconnected. */
public class ExchangeEvent {
    public String type;
    public String server;
    public String serverName;
    public String key;
    public String kind;
    public int code;
    public int status;
    public int state;
    public int resultCode;
    public int action;

    public ExchangeEvent(String server, int status) {
        this.type = server;
        this.server = server;
        this.serverName = server;
        this.key = server;
        this.kind = server;
        this.code = status;
        this.status = status;
        this.state = status;
        this.resultCode = status;
        this.action = status;
    }

    public int getAction() {
        return action;
    }
}
