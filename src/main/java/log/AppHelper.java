package log;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.util.Log;
import android.widget.Toast;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import com.drateto.securities.accounts.AccountHelper;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

import common.ByteStore;

/**
 * Shared helpers of the trade and account screens: stored data, id masking, commands, dates.
 */
public class AppHelper {
    public static String makeKey(String prefix, String accountId) {
        return prefix + "_" + accountId;
    }

    /** Hides the 4th to 7th characters of an id, e.g. "A123456789" gives "A12****789". */
    public static String maskId(String id) {
        if (id == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(id);
        for (int i = 3; i < Math.min(7, sb.length()); i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }

    public static String mask(String account) {
        return maskId(account);
    }

    public static String formatId(String id) {
        return maskId(id);
    }

    public static float measureTextWidth(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    public static KeyListener getDigitKeyListener() {
        return DigitsKeyListener.getInstance("0123456789");
    }

    public static void saveData(Context context, String key, String value) {
        ByteStore.save(context, key, value.getBytes(StandardCharsets.UTF_8));
    }

    /** The bytes saveData kept under the key, or null. */
    public static byte[] loadData(Context context, String key) {
        return ByteStore.get(context, key);
    }

    public static byte[] readPreference(Context context, String key) {
        return loadData(context, key);
    }

    /**
     * Fills the command's "{KEY}" fields from the maps, in order: a key given without braces
     * stands for "{key}". Then "{ID}" is the current user's id, and "{BID}" and "{AC}" the branch
     * and account selected in the account group of the command's "[kind]".
     */
    @SafeVarargs
    public static String processCommand(Context context, String command, Map<String, String>... values) {
        if (command == null) {
            return null;
        }
        String result = command;
        for (Map<String, String> map : values) {
            if (map == null) {
                continue;
            }
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                String key = entry.getKey().startsWith("{") ? entry.getKey() : "{" + entry.getKey() + "}";
                result = result.replace(key, entry.getValue());
            }
        }
        UserInfo user = UserGroup.getInstance().getCurrentUser();
        if (user != null && user.getAccountId() != null) {
            result = result.replace("{ID}", user.getAccountId());
            UserDetailInfo account = UserGroup.getInstance().getSelectedAccount(
                    AccountHelper.getGroup(AccountHelper.getAccountType(command)));
            if (account != null) {
                result = result.replace("{BID}", account.getBranchCode()).replace("{AC}", account.getAccountNo());
            }
        }
        return result;
    }

    /**
     * The fields of an order request: the client's fields plus product, version, device,
     * platform and system info.
     */
    public static Hashtable<String, String> buildRequest(Context context, Hashtable<String, String> client,
            Object tradeInfo, Object userInfo, String prodId, String tpProdId, Object version,
            Object deviceId, Object platform, Object systemInfo) {
        Hashtable<String, String> hash = new Hashtable<>();
        if (client != null) {
            hash.putAll(client);
        }
        putValue(hash, "PRODID", prodId);
        putValue(hash, "TPPRODID", tpProdId);
        putValue(hash, "VERSION", version);
        putValue(hash, "DEVICEID", deviceId);
        putValue(hash, "PLATFORM", platform);
        putValue(hash, "SYSINFO", systemInfo);
        return hash;
    }

    private static void putValue(Hashtable<String, String> hash, String key, Object value) {
        if (value != null) {
            hash.put(key, String.valueOf(value));
        }
    }

    /** Days from the first date to the second (yyyyMMdd, separators ignored). */
    public static int compareDates(String first, String second) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long from = format.parse(first.replaceAll("[^0-9]", "")).getTime();
            long to = format.parse(second.replaceAll("[^0-9]", "")).getTime();
            return (int) TimeUnit.MILLISECONDS.toDays(to - from);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A network interface other than loopback is up. */
    public static boolean isOnline() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && !ni.isLoopback()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isConnected() {
        return isOnline();
    }

    public static void onConnectionFailed(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "連線失敗，請稍後再試", Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void logPageView(Activity activity) {
        Log.i("AppHelper", "PageView " + activity.getClass().getSimpleName());
    }
}
