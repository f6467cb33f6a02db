package da;

/** type 0 connected, 1 disconnected, 2 reconnected, 7 company code (value). */
public class ExchangeEvent {
    public int type;
    public String source;
    public String value;
    public String code;
    public int action;

    public ExchangeEvent(int type, String source, String value) {
        this.type = type;
        this.source = source;
        this.value = value;
        this.code = source;
    }
}
