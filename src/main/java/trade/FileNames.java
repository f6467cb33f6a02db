package trade;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileNames {
    /** The file name for a record made at time (epoch milliseconds): yyyyMMddHHmmss. */
    public static String toFileName(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time));
    }
}
