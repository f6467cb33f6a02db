package da;

public class TelegramRequest {
    public String server;
    public String command;
    public String param;

    public static class Packet {
        public final int type;
        public final int version;
        public String content;

        public Packet(int type, int version) {
            this.type = type;
            this.version = version;
        }
    }
}
