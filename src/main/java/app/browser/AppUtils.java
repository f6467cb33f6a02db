package app.browser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

public class AppUtils {
    private static final Bundle sharedBundle = new Bundle();

    /** The items a stock screen hands to the next one: ItemSet, ItemPosition, ItemTable, stkItem. */
    public static Bundle getSharedBundle() {
        return sharedBundle;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
