package trade;

/**
 * One reply from a telegram server: its function id, the status codes of the broker (peter) and
 * the gateway, an error text, and the body bytes.
 */
public class TelegramResponse {

    public String functionId;
    public int peterCode;
    public int gatewayCode;
    public String errorMessage;
    public byte[] payload;
}
