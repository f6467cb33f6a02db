package permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.ConfigLoader;

/**
 * Permission checks, and the stock pages' shared bundle: the stock item, the item list and the
 * position of the page in view.
 */
public class PermissionUtil {
    private static final Bundle sharedBundle = new Bundle();

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the function of code is offered for the item's market. */
    public static boolean isSupported(Context context, STKItem item, String code) {
        String[] codes = ConfigLoader.getFunctionCodes(context, item.exchange, item.marketType, item.code);
        if (codes != null) {
            for (String c : codes) {
                if (c.equals(code))
                    return true;
            }
        }
        return false;
    }

    public static Bundle getSharedBundle() {
        return sharedBundle;
    }

    public static Bundle getStockBundle() {
        return sharedBundle;
    }

    public static Bundle readSavedArgs() {
        return sharedBundle;
    }

    /** The position of the page in view: the shared one when set, else the one in args. */
    public static int getCurrentPage(Bundle args) {
        if (sharedBundle.containsKey("ItemPosition")) {
            return sharedBundle.getInt("ItemPosition");
        }
        return args.getInt("ItemPosition");
    }

    public static int getPageNumber(Bundle args) {
        return getCurrentPage(args);
    }

    /** Reply text without the NUL padding of its fixed-size buffer. */
    public static String normalize(String text) {
        return text == null ? "" : text.replace("\0", "").trim();
    }
}
