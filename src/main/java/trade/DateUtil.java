package trade;

import java.util.Date;

public class DateUtil {
    public static long toMillis(Date date) {
        return date.getTime();
    }
}
