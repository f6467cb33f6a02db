package trade;

import java.nio.charset.StandardCharsets;

/** A server's reply: status codes, function id and body, as text and as bytes. */
public class TelegramResponse {
    public int tranNo;
    public int serialNumber;
    public String server;
    public String functionId;
    public int resultCode;
    public int subCode;
    public int subResultCode;
    public int statusCode;
    public int gatewayCode;
    public int peterCode;
    public int status;
    public int code;
    public int errorCode;
    public String message;
    public String errorMessage;
    public String body;
    public String content;
    public String json;
    public byte[] data;
    public byte[] raw;
    public byte[] rawData;
    public byte[] payload;

    /** A reply made on this side, not by a server: not a success until its fields say so. */
    public TelegramResponse() {
        this(0, "", "", -1, 0, "");
    }

    public TelegramResponse(int tranNo, String server, String functionId, int resultCode, int subCode, String body) {
        this.tranNo = tranNo;
        this.serialNumber = tranNo;
        this.server = server;
        this.functionId = functionId;
        this.resultCode = resultCode;
        this.gatewayCode = resultCode;
        this.status = resultCode;
        this.code = resultCode;
        this.subCode = subCode;
        this.subResultCode = subCode;
        this.statusCode = subCode;
        this.peterCode = subCode;
        this.errorCode = subCode;
        this.body = body;
        this.content = body;
        this.json = body;
        this.data = body.getBytes(StandardCharsets.UTF_8);
        this.raw = data;
        this.rawData = data;
        this.payload = data;
        if (!isSuccess()) {
            this.message = body.indexOf("|>") >= 0 ? body.substring(body.indexOf("|>") + 2) : body;
            this.errorMessage = message;
        }
    }

    public boolean isSuccess() {
        return resultCode == 0 && subCode == 0;
    }

    public boolean isOk() {
        return isSuccess();
    }
}
