package network;

public class TelegramData {
    public int resultCode;
    public int statusCode;
    public String functionName;
    public String content;
}
