package va;

/** The "braum" server's login packet. */
public class LoginApi {
    public static String buildBraum(String time) {
        return "BRAUM|>" + time;
    }
}
