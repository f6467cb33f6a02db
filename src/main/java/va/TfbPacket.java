package va;

/** The "tfb" server's login packet. */
public class TfbPacket {
    public static String build(String time) {
        return "TFB|>" + time;
    }
}
