package log;

import android.content.Context;
import android.util.Log;

public class UsageLogger {
    /** Notes that the account of the product left the page. */
    public static void record(Context context, String prodId, String accountId) {
        Log.i("UsageLogger", context.getClass().getSimpleName() + "," + prodId + "," + accountId);
    }
}
