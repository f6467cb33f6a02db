package trade;

/**
 * A server reply: the HTTP status code and message, and the body as UTF-8 text and as bytes.
 */
public class ResponseError {
    public int code;
    public String message;
    public String data;
    public byte[] bytes;
}
