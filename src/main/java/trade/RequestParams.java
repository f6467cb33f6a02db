package trade;

/**
 * One HTTP request: method "GET" or "POST", the body sent as is, timeout in ms for connect and
 * read (0 waits without limit), and how many more times a request that failed to connect is sent.
 */
public class RequestParams {
    public String url;
    public String method = "GET";
    public int mode;
    public int format;
    public byte[] body;
    public int timeout;
    public int retries;
    public String[][] headers;
    public ResponseCallback callback;
}
