package telegram;

/** Requests of the extra-topic servers ("E"/"e"), in RequestBuilder's form. */
public class CommandBuilder {
    private static final CommandBuilder instance = new CommandBuilder();

    public static CommandBuilder getInstance() {
        return instance;
    }

    public String getStockInfo(String code) {
        return "GETSTK?codes=" + code;
    }

    public String getRange(String code, int start, int count) {
        return "GETRANGE?market=&code=" + code + "&start=" + start + "&count=" + count;
    }

    public String getFile(String name, String fileName, String prefix, String extension) {
        return "GETFILE?name=" + name + "&file=" + fileName + "&prefix=" + prefix + "&ext=" + extension;
    }
}
