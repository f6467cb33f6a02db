package va;

/** The "ws" server's login packet. */
public class WsPacket {
    public static String build(String branch, String uuid, String version) {
        return branch + "|>" + uuid + "|>" + version;
    }
}
