package time;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Request dates and times, and the mobile-auth account kept in the saved state.
 */
public class TimeUtil {
    public static String currentDate = today();

    private static String account;

    /** Today as yyyyMMdd. */
    public static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Now as yyyyMMddHHmmss. */
    public static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static String getAccount() {
        return account;
    }

    public static void fromJson(JSONObject json) {
        account = json.optString("account", null);
    }

    public static JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("account", account);
        return json;
    }
}
