package trade;

/** A server's reply: its number, status codes and body. */
public class TelegramResponse {
    public int tranNo;
    public String server;
    public String functionId;
    public int status;
    public int errorCode;
    public String message;
    public String content;

    public TelegramResponse(int tranNo, String server, String functionId, int resultCode, int subCode, String body) {
        this.tranNo = tranNo;
        this.server = server;
        this.functionId = functionId;
        this.status = resultCode;
        this.errorCode = subCode;
        this.content = body;
        if (resultCode != 0 || subCode != 0) {
            this.message = body;
        }
    }
}
