package log;

/**
 * Report timestamps are digit strings, so the longer one is the later one and equal lengths
 * compare digit by digit.
 */
public class TimestampUtil {
    public static int compare(String a, String b) {
        String x = a == null ? "" : a.trim();
        String y = b == null ? "" : b.trim();
        if (x.length() != y.length()) {
            return x.length() < y.length() ? -1 : 1;
        }
        return Integer.signum(x.compareTo(y));
    }
}
