package account;

import android.app.Activity;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserDetailInfo;

/**
 * Keys and colours of the trade accounts.
 */
public class AccountHelper {
    /** The store key of an account's data: prefix and id joined by "_". */
    public static String buildKey(String prefix, String id) {
        return prefix + "_" + id;
    }

    /**
     * The "#rrggbb" colour an account's name is shown in: one of ACCInfo's custom account-name
     * colours, picked by the account's group (S, F, G, E, ...).
     */
    public static String getAccountColor(Activity activity, String type, String category) {
        String[] colors = ACCInfo.getInstance().getCustomDisplayAccNameColors();
        int group = new UserDetailInfo(type, "", "", "").getGroupType();
        return colors[group % colors.length];
    }
}
